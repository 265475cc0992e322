package resource;

import app.background2.GradientRes;

/** A gradient background (colours, orientation, gradient type) in a background list. */
public class DrawableResource extends GradientRes {
}
