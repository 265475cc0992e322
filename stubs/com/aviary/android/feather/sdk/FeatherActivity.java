// Stand-in for the Aviary editor SDK: the editor is not rebuilt; this screen closes at once as cancelled, so the caller keeps its image.
package com.aviary.android.feather.sdk;

import android.app.Activity;
import android.os.Bundle;

public class FeatherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
