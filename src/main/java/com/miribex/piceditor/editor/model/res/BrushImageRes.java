package com.miribex.piceditor.editor.model.res;

/**
 * A brush texture or a bundled sticker image.
 */
public class BrushImageRes extends ImageRes {
}
