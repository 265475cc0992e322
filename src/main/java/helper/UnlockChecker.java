package helper;

import android.content.Context;

import utils.PreferenceStore;

/**
 * Remembers which locked effects the user has unlocked by watching a reward ad.
 */
public final class UnlockChecker {
    private static final String FILE = "EffectUnlock";

    private UnlockChecker() {
    }

    public static boolean isUnlocked(Context context, String effectName) {
        return "true".equals(PreferenceStore.get(context, FILE, effectName));
    }

    public static void unlock(Context context, String effectName) {
        PreferenceStore.put(context, FILE, effectName, "true");
    }
}
