package org.aurona.lib.imagezoom.option;

import org.obvivex.sysresource.resource.WBImageRes;

/**
 * An image chosen as a background: where its file lives and whether it is tiled or stretched.
 */
public class ImageBgOption extends WBImageRes {
}
