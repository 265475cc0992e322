package prefs;

import android.content.Context;

import utils.PreferenceStore;

/**
 * Small flags and order values of the effect screens, kept as strings in named preference files.
 */
public final class EffectOrderStore {
    private EffectOrderStore() {
    }

    public static String get(Context context, String file, String key) {
        return PreferenceStore.get(context, file, key);
    }

    public static void put(Context context, String file, String key, String value) {
        PreferenceStore.put(context, file, key, value);
    }
}
