/*
 * Checks that DialogHelper's download-failed and wait-exit dialogs each send a button click to the
 * matching method of one shared ThreeButtonListener. The listener adds a tag to a list on every
 * call, so the final assertion checks which methods ran, in what order, and that onBack never ran.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.miribex.piceditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void eachButtonCallsItsListenerMethodOnce() {
        // setup() takes the activity through create, start and resume, so the dialogs have a live
        // activity to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        DialogHelper.ThreeButtonListener listener = new DialogHelper.ThreeButtonListener() {
            public void onCancel() { calls.add("cancel"); }
            public void onConfirm() { calls.add("confirm"); }
            public void onBack() { calls.add("back"); }
        };
        DialogHelper helper = new DialogHelper();

        helper.showDownloadFailedDialog(activity, listener);
        // getLatestDialog returns the dialog shown most recently, so it has to be read right after
        // each show call; the wait-exit dialog is fetched the same way further down.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView confirm = dialog.findViewById(R.id.confirm);
        assertEquals("Try again", confirm.getText().toString());
        confirm.performClick();

        helper.showWaitExitDialog(activity, listener);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();

        // One click per dialog gives exactly two entries; an extra listener call from either
        // dialog would make the list longer.
        assertEquals(List.of("confirm", "cancel"), calls);
    }
}
