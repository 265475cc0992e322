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

    private void setProgressVisibility(int visibility) {
        View progress = findViewById(R.id.progressBar);
        if (progress != null) {
            progress.setVisibility(visibility);
        }
    }
}
