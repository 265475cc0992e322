/*
 * Runs a multi-photo picker limited to nine images; once the user confirms, it starts
 * TemplateCollageActivity with the chosen URIs passed as strings under the extra "uris".
 */
package com.miribex.libcollage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.lib.sysphotoselector.MultiPhotoSelectorActivity;

public class TemplateMultiPhotoSelectorActivity extends MultiPhotoSelectorActivity {
    @Override
    public void onUrisSelected(List<Uri> uris) {
        ArrayList<String> selectedBitmapPathList = new ArrayList<String>();
        Intent intent = new Intent(TemplateMultiPhotoSelectorActivity.this, TemplateCollageActivity.class);
        int i = 0;
        for (i = 0; i < uris.size(); i++) {
            // URIs are stored as strings in selection order, since the extra is a string list.
            selectedBitmapPathList.add(uris.get(i).toString());
        }
        intent.putStringArrayListExtra("uris", selectedBitmapPathList);
        startActivity(intent);
        Log.v("CollageMultiPhotoSelectorActivity", "choosedClick");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        int mixPictureCount = 9;
        // The limit is set after super.onCreate so the parent selector is already initialised.
        setMaxSelectCount(mixPictureCount);
    }

}
