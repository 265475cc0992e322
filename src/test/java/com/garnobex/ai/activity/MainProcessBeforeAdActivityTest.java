/*
 * Robolectric check that saving from MainProcessBeforeAdActivity with no active network shows the
 * network toast and shares nothing. A nested subclass supplies fixed ad managers, turns navigation
 * into no-ops and records any bitmap that reaches topToShare. The test writes a PNG to the cache
 * dir and starts the activity with "uri" and "ai_material" extras. It then hands the activity a
 * processed image, removes the network, clicks save and drains the main looper before asserting.
 */
package com.garnobex.ai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.garnobex.ai.R;
import com.garnobex.ai.beans.AIEffectBeanMaterial;

import java.io.File;
import java.io.FileOutputStream;

import nativead.AdRequestBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import rewardad.RewardAdManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainProcessBeforeAdActivityTest {
    /**
     * Subclass run by the test; the empty jump overrides keep a click from opening another screen.
     */
    public static class ProcessActivity extends MainProcessBeforeAdActivity {
        /**
         * Stays null unless topToShare runs, so null at the end means the save never reached
         * sharing.
         */
        Bitmap shared;

        @Override
        protected AdRequestBuilder getNativeManger() {
            return AdRequestBuilder.create(this, "ai_native");
        }

        @Override
        protected RewardAdManager getReWardAdManager() {
            return RewardAdManager.getInstance("base_rewardad");
        }

        @Override
        protected void jumpAIListActivity() {
        }

        @Override
        protected void jumpPhotoSelectorActivity(AIEffectBeanMaterial proceedingMaterial) {
        }

        @Override
        public void topToShare(Bitmap bitmap) {
            // The base implementation still runs, so the test exercises the real share path and
            // only adds the recording.
            super.topToShare(bitmap);
            shared = bitmap;
        }
    }

    @Test
    public void withoutANetworkSaveShowsItsMessageAndSharesNothing() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AIEffectBeanMaterial material = new AIEffectBeanMaterial();
        material.setName("Cartoon");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessActivity.class)
                .putExtra("uri", Uri.fromFile(file)).putExtra("ai_material", material);
        ProcessActivity activity = Robolectric.buildActivity(ProcessActivity.class, intent).setup().get();
        // Calling the listener callback directly gives the activity a result without running any
        // AI process; 0 is the process id and false means not cancelled.
        activity.onImageProcessed(photo, 0, false);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed only after setup, so just the save click sees it missing.
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.findViewById(R.id.ai_process_save).performClick();
        // Runs work posted to the main looper, so any toast or share queued by the click has
        // happened before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.shared);
        assertEquals(activity.getString(R.string.ai_check_network), ShadowToast.getTextOfLatestToast());
    }
}
