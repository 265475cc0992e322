/*
 * Exactly one of the two is called for each save, on the main thread.
 */
package org.obvivex.lib.share;

public interface OnCameraRollSaveEventListener {
    void onSaveFinish();

    void onSaveFail();
}
