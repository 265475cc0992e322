/*
 * Task whose processor is an ImageUploadRequest built with the task's context, so each
 * createProcessor call yields a new request object.
 */
package app.upload;

import android.content.Context;

import app.bitmap.BitmapRecognizer;
import image.task.ProcessorTask;

public class UploadRequestFactory extends ProcessorTask {
    public UploadRequestFactory(Context context)
    {
        super(context);
    }

    @Override
    protected BitmapRecognizer createProcessor() {
        return new ImageUploadRequest(context);
    }

}
