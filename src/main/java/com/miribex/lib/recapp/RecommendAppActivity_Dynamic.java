/*
 * Shows a dialog naming the recommended app parsed from the popItemJson extra; OK opens that
 * package's store page through a market: URI, and every way out of the dialog finishes the
 * activity.
 */
package com.miribex.lib.recapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * The recommended-app popup: names the app of "popItemJson" and opens its store page, or closes.
 */
public class RecommendAppActivity_Dynamic extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecommendAppItem_Dynamic item = null;
        try {
            // Any exception while reading the extra or its JSON is swallowed and leaves item null,
            // as does JSON that lacks idflag or package.
            item = RecommendAppItem_Dynamic.fromJson(new JSONObject(getIntent().getStringExtra("popItemJson")));
        } catch (Exception e) {
        }
        if (item == null) {
            finish();
            return;
        }
        final String pkg = item.getBeRecAppPackageName();
        new AlertDialog.Builder(this).setMessage(item.getAppName())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        // If no app handles market: URIs, the launch fails quietly and the
                        // activity still finishes.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                    } catch (ActivityNotFoundException e) {
                    }
                    finish();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
