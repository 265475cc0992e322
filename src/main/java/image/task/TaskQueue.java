/*
 * Runs a FIFO queue of ImageTasks as a chain: start executes the first task, and each
 * QueueCallback success polls the next one and feeds it the previous result. One Listener gets
 * onTaskDone after each success, onProgress before the next task, onQueueEmpty once a success
 * finds the queue empty, and onTaskStarted when a task fails or hands on a null or recycled bitmap
 * while tasks remain. total is taken at start, so tasks added later are not counted.
 */
package image.task;

import android.graphics.Bitmap;

import java.util.LinkedList;
import java.util.Queue;

public abstract class TaskQueue {

    protected Queue tasks;
    int completed = 0;
    int total;
    Listener listener;

    public TaskQueue() {
        tasks = new LinkedList<ImageTask>();
    }

    /**
     * 开始执行任务
     */
    public void start(Bitmap initValue, Listener listener) {
        this.listener = listener;
        this.total = tasks.size();
        this.completed = 0;
        ImageTask task = (ImageTask)tasks.poll();
        if (task != null) {
            task.execute(initValue);
        }
    }

    /**
     * Inner class that polls the enclosing queue, so each task needs a callback created by the
     * queue that runs it.
     */
    public class QueueCallback implements ImageTask.Listener {
        public void onSuccess(ImageTask clazz, Bitmap result) {
            ImageTask next = (ImageTask) tasks.poll();
            // completed is passed before it is incremented, so the first task reports 0.
            if (listener != null)
                listener.onTaskDone(clazz, result, next, completed, total);
            completed++;
            if (next != null) {
                if (listener != null) {
                    listener.onProgress(next, completed, total);
                }
                if ((result != null) && !result.isRecycled()) {
                    next.execute(result);
                } else {
                    if (listener != null) {
                        listener.onTaskStarted(clazz);
                    }
                }

            }
            if (next == null) {
                if (listener != null) {
                    listener.onQueueEmpty();
                }
            }
        }

        public void onFailed(ImageTask task) {
            if (listener != null) {
                listener.onTaskStarted(task);
            }
        }
    }

    public interface Listener {
        void onTaskStarted(ImageTask task);
        void onProgress(ImageTask task, int completed, int total);
        void onTaskDone(ImageTask clazz, Bitmap result, ImageTask nextClazz, int completed, int total);
        void onQueueEmpty();
    }

}
