/*
 * Calls showProcessDialog from a worker thread and checks that the progress view becomes visible
 * and that the last visibility change ran on the main thread.
 */
package org.obvivex.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miribex.piceditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentActivityTemplateTest {
    @Test
    public void progressShownFromAWorkerThreadAppearsOnTheUiThread() throws Exception {
        FragmentActivityTemplate activity = Robolectric.buildActivity(FragmentActivityTemplate.class).setup().get();
        Thread[] setOn = {null};
        // Records the thread of each visibility change, so the assertion sees the thread of the
        // latest one.
        FrameLayout progress = new FrameLayout(activity) {
            @Override public void setVisibility(int visibility) {
                super.setVisibility(visibility);
                setOn[0] = Thread.currentThread();
            }
        };
        // Given the progressBar id so that it is the view showProcessDialog is expected to show.
        progress.setId(R.id.progressBar);
        activity.setContentView(progress);

        Thread worker = new Thread(activity::showProcessDialog);
        worker.start();
        // join makes sure the worker has returned; idling the main looper then runs whatever the
        // worker posted.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(Looper.getMainLooper().getThread(), setOn[0]);
    }
}
