package org.obvivex.lib.io;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Reads the image a picker or camera app answers with.
 */
public class ImageIntentUtil {
    /** The first Uri among the result's extras (e.g. EXTRA_STREAM), or null. */
    public static Uri getImageUri(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof Uri) {
                    return (Uri) value;
                }
            }
        }
        return null;
    }
}
