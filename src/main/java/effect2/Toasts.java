/*
 * Shows a short toast centered on screen with no offset.
 */
package effect2;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public abstract class Toasts {

  public static void showCenteredToast(Context context, String message) {
    Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();

  }
}
