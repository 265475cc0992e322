package com.garnobex.ai.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Settings of the AI views: the state toasts ("succeeded", "failed") of a request are shown only
 * while stateToastEnabled is set.
 */
public final class AIViewConfig {
    public static boolean stateToastEnabled = false;

    private AIViewConfig() {
    }

    public static void showStateToast(Context context, String state) {
        if (stateToastEnabled) {
            Toast.makeText(context, state, Toast.LENGTH_SHORT).show();
        }
    }
}
