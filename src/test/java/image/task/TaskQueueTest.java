/*
 * Tests the chaining in TaskQueue with three helpers: a subclass that adds tasks with a queue
 * callback, a task that doubles its input's width or answers null, and a listener that records
 * events as strings. The success case checks that each task receives the previous task's output
 * and that events come in order. The failure case checks that a null result ends the chain.
 */
package image.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    /** A step that doubles the bitmap's width, or fails by answering null. */
    static class WidenTask extends ImageTask {
        /**
         * When true, execute reports success with a null bitmap, which the second test expects to
         * stop the chain.
         */
        final boolean answerNull;
        Bitmap input;
        WidenTask(boolean answerNull) { this.answerNull = answerNull; }
        /**
         * Reports through the listener inside execute, so the queue's next step runs within this
         * call.
         */
        @Override public void execute(Bitmap bitmap) {
            input = bitmap;
            listener.onSuccess(this, answerNull ? null
                    : Bitmap.createBitmap(bitmap.getWidth() * 2, bitmap.getHeight(), Bitmap.Config.ARGB_8888));
        }
    }

    static class Queue extends TaskQueue {
        /**
         * Each task needs a QueueCallback before start, because execute reports through it; tasks
         * run in the order they were added.
         */
        void add(ImageTask task) {
            task.setListener(new QueueCallback());
            tasks.add(task);
        }
    }

    static class Recorder implements TaskQueue.Listener {
        final List<String> events = new ArrayList<>();
        Bitmap last;
        public void onTaskStarted(ImageTask task) { events.add("started"); }
        public void onProgress(ImageTask task, int completed, int total) { events.add("progress " + completed + "/" + total); }
        /**
         * Keeps the latest result so that the test can check the size of the final output.
         */
        public void onTaskDone(ImageTask clazz, Bitmap result, ImageTask next, int completed, int total) {
            last = result;
            events.add("done " + completed + "/" + total);
        }
        public void onQueueEmpty() { events.add("empty"); }
    }

    @Test
    public void eachTaskGetsThePreviousOutputAndTheQueueReportsProgress() {
        Queue queue = new Queue();
        WidenTask first = new WidenTask(false), second = new WidenTask(false);
        queue.add(first);
        queue.add(second);
        Recorder recorder = new Recorder();

        // All steps run on the calling thread, so every event has been recorded once start
        // returns.
        queue.start(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888), recorder);

        // The first task doubles 3 to 6, the second task receives 6 and doubles it to 12.
        assertEquals(6, second.input.getWidth());
        assertEquals(12, recorder.last.getWidth());
        // No started event appears on success, and each task's done comes before the progress
        // count rises.
        assertEquals(List.of("done 0/2", "progress 1/2", "done 1/2", "empty"), recorder.events);
    }

    @Test
    public void aNullResultStopsTheChainAndReportsTheFailedTask() {
        Queue queue = new Queue();
        WidenTask failing = new WidenTask(true), next = new WidenTask(false);
        queue.add(failing);
        queue.add(next);
        Recorder recorder = new Recorder();

        queue.start(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888), recorder);

        // The second task never ran, so its input stays null.
        assertSame(null, next.input);
        assertTrue(recorder.events.contains("started"));
        // The failed task is reported through onTaskStarted as the last event, with no empty event
        // after it.
        assertEquals("started", recorder.events.get(recorder.events.size() - 1));
    }
}
