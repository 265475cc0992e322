/*
 * Told when a filter render ends: onResult with the filter name or null, then onComplete. A render
 * with nothing to apply calls only onComplete.
 */
package com.miribex.libfacesnap.view;

public interface FilterCallback {
    void onResult(String task);

    void onComplete();
}
