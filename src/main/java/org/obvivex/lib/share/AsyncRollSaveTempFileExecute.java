/*
 * Starts a new thread for each call, which writes the bitmap through
 * ShareOtherApp.saveToCameraRoll. It then posts the outcome to the main thread as onSaveFinish or
 * onSaveFail.
 */
package org.obvivex.lib.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Saves a bitmap to the camera roll (Pictures/folder/fileName) off the main thread and reports on
 * the main thread.
 */
public class AsyncRollSaveTempFileExecute {
    public static void executeAsyncTask(final Context context, final String folder, final Bitmap bitmap, final String fileName,
                                        final OnCameraRollSaveEventListener listener, final Bitmap.CompressFormat format) {
        // Bound to the main looper, so it can be created from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread, so the bitmap must stay unrecycled until this returns.
                final boolean saved = ShareOtherApp.saveToCameraRoll(context, folder, fileName, bitmap, format);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // listener must not be null, since it is called without a check.
                        if (saved) {
                            listener.onSaveFinish();
                        } else {
                            listener.onSaveFail();
                        }
                    }
                });
            }
        }).start();
    }
}
