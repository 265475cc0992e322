/*
 * Builds and runs a per-image pipeline on TaskQueue: setSource resets the queue to a single load
 * of the given URI, process appends the tasks of one effect group and a save, and run executes the
 * chain and reports the outcome as an ACTION_STEP_DONE or ACTION_STEP_FAILED broadcast. context is
 * assigned only in setSource, so setSource must come before run. A copy of the loaded image is
 * kept in resultBitmap so that, when a step fails, the rest of the queue can be replaced by a
 * plain save of that image.
 */
package image.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.photoart.libmultieffecter.pre.EffectGroup;
import com.photoart.libmultieffecter.pre.EffectItem;
import com.photoart.libmultieffecter.pre.EffectPlan;

import broadcast.TaskBroadcast;

import java.io.File;

/**
 * ImageTask Batch
 */
public abstract class ImageBatchTask extends TaskQueue implements Runnable {
    private Context context;
    private Bitmap resultBitmap;
    private int currentIndex = 0;
    private EffectPlan preEffects;
    private String sourceKey, resultKey;

    public ImageBatchTask(String sourceKey, String resultKey, EffectPlan preEffects) {
        this.sourceKey = sourceKey;
        this.resultKey = resultKey;
        this.preEffects = preEffects;
    }

    /*
     * 加入默认的保存task
     */
    private void enqueueDefault(Context context) {
        tasks.add(createSaveTask(context));
    }

    /**
     * 添加Task到队列中
     */
    private void enqueueEffects(Context context, EffectGroup effectGroup) {
        // A null or empty group still queues a save, so the loaded image is stored unchanged.
        if (effectGroup == null || effectGroup.count() <= 0) {
            enqueueDefault(context);
            return;
        }
        for (int i = 0; i < effectGroup.count(); i++) {
            EffectItem lutItem = effectGroup.item(i);
            // 效果信息
            if (lutItem == null) {
                // A null item stops enqueuing at once; tasks already added stay, and no save is
                // appended.
                return;
            }
            String type = lutItem.type();
            // Types other than "ai" and "cut" are skipped; "ai" passes the item's argument on as
            // the processing style.
            switch (type) {
                case "ai": {
                    ImageTask ai = createAiTask(context, lutItem.arg());
                    tasks.add(ai);
                }
                break;
                case "cut": {
                    ProcessorTask cutTask = createCutTask(context);
                    tasks.add(cutTask);
                }
                break;
                default:
                    break;
            }
        }
        tasks.add(createSaveTask(context));
    }

    private BitmapProcessTask createAiTask(Context context, String arg) {
        BitmapProcessTask proc = new BitmapProcessTask(context);
        proc.setStyle(arg);
        proc.setListener(new TaskQueue.QueueCallback());
        return proc;
    }

    // 裁剪Task创建
    protected abstract ProcessorTask createCutTask(Context context);

    private LoadUriTask createLoadTask(Context context, Uri uri) {
        // Decode limit is 1280 * 21 / 16 = 1680.
        LoadUriTask load = new LoadUriTask(context, uri, 1280 * 21 / 16);
        TaskQueue.QueueCallback cb = new TaskQueue.QueueCallback();
        load.setListener(cb);
        return load;
    }

    private SaveBitmapTask createSaveTask(Context context) {
        SaveBitmapTask save = new SaveBitmapTask(context, sourceKey, resultKey);
        save.setListener(new TaskQueue.QueueCallback());
        return save;
    }

    /**
     * 设置素材路径
     */
    public void setSource(Context context, String uri) {
        this.context = context;

        // 清除队列中任务
        tasks.clear();

        Uri load = Uri.parse(uri);
        // Absolute paths under /storage/ become file URIs; any other string is parsed as a URI as
        // it stands.
        if (uri.startsWith("/storage/")) {
            load = Uri.fromFile(new File(uri));
        }
        LoadUriTask loadTask = createLoadTask(context, load);
        tasks.add(loadTask);
    }

    // 处理效果链
    public void process(Context context, int padNum) {
        this.currentIndex = padNum;
        // No plan, or an index past its last group, queues only the save.
        if (preEffects == null || padNum >= preEffects.size()) {
            enqueueDefault(context);
            return;
        }
        EffectGroup group = preEffects.group(padNum);
        enqueueEffects(context, group);
    }

    @Override
    public void run() {
        // The first queued task is the load from setSource, which ignores its input, so the chain
        // starts from null.
        start(null, new Listener() {
            @Override
            public void onTaskStarted(ImageTask task) {
                // Failures and null results end up here: the remaining tasks are dropped and only
                // a save of the loaded image runs. If nothing was loaded, or the save itself
                // failed, a failure broadcast goes out instead.
                tasks.clear();
                if ((resultBitmap == null || resultBitmap.isRecycled()) || task instanceof SaveBitmapTask) {
                    Intent intent = new Intent();
                    intent.setAction(TaskBroadcast.ACTION_STEP_FAILED);
                    context.sendBroadcast(intent);
                    return;
                }
                // The fallback save reports to a QueueCallback, so its success reaches
                // onQueueEmpty and the run ends with ACTION_STEP_DONE; if it fails it comes back
                // here as a SaveBitmapTask and a failure is broadcast.
                enqueueDefault(context);
                ImageTask t = (ImageTask) tasks.poll();
                t.execute(resultBitmap);
            }

            @Override
            public void onProgress(ImageTask completedTask, int c, int t) {}

            @Override
            public void onTaskDone(ImageTask clazz, Bitmap result, ImageTask preClazz, int prev, int count) {
                if (clazz instanceof LoadUriTask) {
                    if ((result != null) && !result.isRecycled()) {
                        // A separate mutable ARGB_8888 copy, kept apart from the bitmaps the chain
                        // passes along; onQueueEmpty recycles it.
                        resultBitmap = result.copy(Bitmap.Config.ARGB_8888, true);
                    }
                }
            }

            @Override
            public void onQueueEmpty() {
                // Frees the kept copy before announcing completion, so it does not outlive the
                // run.
                if ((resultBitmap != null) && !resultBitmap.isRecycled()) {
                    resultBitmap.recycle();
                    resultBitmap = null;
                }
                Intent intent = new Intent();
                intent.setAction(TaskBroadcast.ACTION_STEP_DONE);
                context.sendBroadcast(intent);
            }
        });
    }
}
