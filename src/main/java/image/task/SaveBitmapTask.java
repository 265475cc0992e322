/*
 * Stores a bitmap through BitmapSaver under the source and output keys and relays the saver's
 * callback to the listener; a null or recycled bitmap fails without calling the saver.
 */
package image.task;

import android.content.Context;
import android.graphics.Bitmap;

import storage.BitmapSaver;

/**
 * Save Bitmap Task
 */
public class SaveBitmapTask extends ImageTask {
    private Context context;
    private String inputKey;
    private String outputKey;

    public SaveBitmapTask(Context context, String sourceKey, String saveKey) {
        this.context = context;
        this.inputKey = sourceKey;
        this.outputKey = saveKey;
    }

    @Override
    public void execute(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            if (listener != null) {
                listener.onFailed(this);
            }
            return;
        }

        // The outcome is reported from the saver's callback; on success the same bitmap is passed on.
        BitmapSaver.save(inputKey, outputKey, bitmap, new BitmapSaver.SaveCallback() {
            @Override
            public void onSaved() {
                if (listener != null) {
                    // The saved bitmap itself is the result handed to the next queued task, if
                    // any.
                    listener.onSuccess(SaveBitmapTask.this, bitmap);
                }
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFailed(SaveBitmapTask.this);
                }
            }
        });
    }
}
