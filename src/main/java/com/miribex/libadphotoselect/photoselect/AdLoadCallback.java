package com.miribex.libadphotoselect.photoselect;

/**
 * Told when an ad image has been saved to the cache, or could not be.
 */
public interface AdLoadCallback {
    void onFailed();

    void onLoaded();
}
