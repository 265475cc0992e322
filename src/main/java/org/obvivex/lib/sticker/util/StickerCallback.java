package org.obvivex.lib.sticker.util;

import sticker.ImageItem;

/**
 * What happens on a sticker canvas.
 */
public interface StickerCallback {
    /** The selected sticker was removed with its delete handle (see getCurRemoveSticker). */
    void onStickerDelete();

    void onStickerSelected(ImageItem item);

    /** The selected sticker was tapped again. */
    void onStickerEdit(ImageItem item);

    void onCanvasTouch();

    void onCanvasRelease();

    /** A tap beside every sticker cleared the selection. */
    void onSelectionCleared();
}
