/*
 * Adds analytics to the face-editing screen. Each tool the user picks is recorded in the session
 * and logged, and its name is added once to a local list. Pressing back shows a confirmation view;
 * confirming finishes the activity and submits the session marked as a back exit. When saving
 * finishes, the share screen opens, the session is submitted as a non-back exit, and each distinct
 * tool used is logged as a save event.
 */
package com.miribex.squarephoto.activity;

import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsLogger;
import app.session.AnalyticsSession;

import com.miribex.libfacesnap.activity.SnapLibFaceActivity;
import com.miribex.piceditor.BackView;
import com.garnobex.ai.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SnapLibFaceActivityNew extends SnapLibFaceActivity {
    private BackView backView;
    private boolean fromShare;
    /**
     * Distinct tool names in first-use order; onToolSelected skips duplicates with a contains
     * check.
     */
    private final List<String> selectedFunctions = new ArrayList<>();

    private void finishEditing() {
        // The isFinishing guard keeps a repeated confirm tap from finishing again and submitting
        // the session a second time.
        if (!isFinishing()) {
            finish();
            AnalyticsSession.setBackExit(true);
            AnalyticsSession.submit();
        }
    }

    @Override
    protected void onToolSelected(String toolName) {
        super.onToolSelected(toolName);
        AnalyticsSession.addFunction(toolName);
        AnalyticsLogger.logEvent("FunctionClickEdit", "df", toolName);
        String key = toolName;
        // Picking "crop", "blur", "crop" leaves ["crop", "blur"] in the list, while addFunction
        // and the click event each run three times.
        if (!selectedFunctions.contains(key)) {
            selectedFunctions.add(key);
        }
    }

    @Override
    protected void onBackImpl() {
        // backView is assigned in onCreate, so this works only after onCreate has run.
        backView.show();
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromShare = getIntent().getBooleanExtra("fromShare", false);
        backView = findViewById(R.id.back_view);
        backView.setBackDialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEditing();
            }
        });
    }

    @Override
    public void onSaveFinished() {
        openShareActivity();
        AnalyticsSession.setBackExit(false);
        AnalyticsSession.submit();
        // Iterates the distinct names, so a tool picked several times produces one SaveClickEdit
        // event.
        Iterator<String> it = selectedFunctions.iterator();
        while (it.hasNext()) {
            String f = it.next();
            AnalyticsLogger.logEvent("SaveClickEdit", "df", f);
        }
    }
}
