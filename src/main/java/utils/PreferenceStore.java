package utils;

import android.content.Context;

/**
 * String values kept in named preference files.
 */
public final class PreferenceStore {
    private PreferenceStore() {
    }

    /** Returns null when the key was never stored. */
    public static String get(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void put(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
