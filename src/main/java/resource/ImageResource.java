package resource;

import app.resource.BaseImageResource;

/** A background picture (icon and image files) in a background list. */
public class ImageResource extends BaseImageResource {
}
