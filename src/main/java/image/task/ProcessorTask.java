/*
 * Adapts a BitmapRecognizer from a subclass to the task interface: each execute builds a new
 * recognizer and forwards its result or error to the listener.
 */
package image.task;

import android.content.Context;
import android.graphics.Bitmap;

import app.bitmap.BitmapRecognizer;

/**
 * Effect Processor 图像后处理器
 */
public abstract class ProcessorTask extends ImageTask {

    int errorCode;
    String errorMessage;
    protected Context context;

    public ProcessorTask(Context context) {
        this.context = context;
    }

    // 构造BitmapRecognizer
    protected abstract BitmapRecognizer createProcessor();

    @Override
    public void execute(Bitmap bitmap) {
        BitmapRecognizer processor = createProcessor();
        // The callback is attached before recognize, so a result delivered during that call is not
        // lost.
        processor.setCallback(new BitmapRecognizer.ResultCallback() {
            @Override
            public void onSuccess(Bitmap value) {
                if (listener != null) {
                    listener.onSuccess(ProcessorTask.this, value);
                }
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                // The error is stored before onFailed so the listener can read errorCode and
                // errorMessage.
                ProcessorTask.this.errorCode = errorCode;
                ProcessorTask.this.errorMessage = errorMsg;
                if (listener != null) {
                    listener.onFailed(ProcessorTask.this);
                }
            }
        });
        processor.recognize(bitmap);
    }

}
