package org.obvivex.lib.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.miribex.piceditor.R;

/**
 * Base activity of the maker's library screens. Its process indicator is the screen's view with
 * id progressBar, when the layout has one.
 */
public class FragmentActivityTemplate extends FragmentActivity {
    public void showProcessDialog() {
        setProgressVisibility(View.VISIBLE);
    }

    public void dismissProcessDialog() {
        setProgressVisibility(View.GONE);
    }

    /** Callers may be on a worker thread (a loader's start and error callbacks): the view is set on the UI thread. */
    private void setProgressVisibility(int visibility) {
        runOnUiThread(() -> {
            View progress = findViewById(R.id.progressBar);
            if (progress != null) {
                progress.setVisibility(visibility);
            }
        });
    }
}
