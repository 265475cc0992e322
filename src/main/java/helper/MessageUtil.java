/*
 * Shows a short toast. The caller must be on a thread with a Looper, normally the main thread.
 */
package helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages to the user.
 */
public final class MessageUtil {
    private MessageUtil() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
