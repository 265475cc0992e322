/*
 * Batch image task over a source path, a destination path and a PreEffect, whose cut step is an
 * UploadRequestFactory reporting to a new TaskQueue.QueueCallback.
 */
package effect2;

import android.content.Context;

import com.photoart.libmultieffecter.pre.PreEffect;
import image.task.ImageBatchTask;
import image.task.ProcessorTask;
import image.task.TaskQueue;
import app.upload.UploadRequestFactory;

public class EffectLoader extends ImageBatchTask {

  public EffectLoader(String sourceImagePath, String destinationImagePath, PreEffect effect) {
    super(sourceImagePath, destinationImagePath, effect);
  }

  @Override
  protected ProcessorTask createCutTask(Context context) {
    UploadRequestFactory factory = new UploadRequestFactory(context);
    factory.setListener(new TaskQueue.QueueCallback());
    return factory;
  }
}
