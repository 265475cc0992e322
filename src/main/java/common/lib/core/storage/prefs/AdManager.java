package common.lib.core.storage.prefs;

import android.content.Context;

import utils.PreferenceStore;

/**
 * String values kept at launch (remote settings, the Firebase token and version) in named
 * preference files.
 */
public final class AdManager {
    private AdManager() {
    }

    public static void put(Context context, String file, String key, String value) {
        PreferenceStore.put(context, file, key, value);
    }

    /** null when the key was never stored. */
    public static String get(Context context, String file, String key) {
        return PreferenceStore.get(context, file, key);
    }
}
