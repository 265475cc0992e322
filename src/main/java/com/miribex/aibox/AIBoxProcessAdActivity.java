/*
 * Runs the AI processing screen reached from the gallery, supplying the ad managers and the
 * navigation targets that the base processing activity calls. jumpPhotoSelectorActivity sends the
 * user back to the gallery and rebuilds the same follow-up intent chain, which points to this
 * class again, before finishing. When the base class passes a finished bitmap to topToShare, the
 * image is saved and the callback stores its URI in shareUri. startShareActivity then opens
 * ShareActivity with that URI and closes this screen, so sharing depends on the save finishing
 * first.
 */
package com.miribex.aibox;

import com.miribex.piceditor.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.miribex.fotocollage.activity.ShareActivity;
import com.miribex.piceditor.gallery.view.GalleryActivity;
import com.garnobex.ai.activity.MainProcessBeforeAdActivity;
import com.garnobex.ai.beans.AIEffectBeanMaterial;

import adconfig.AppAdConfig;
import imagesave.ImageSaveCallback;
import imagesave.ImageSaver;
import nativead.AdRequestBuilder;
import rewardad.RewardAdManager;

import ui.systembars.StatusBarHelper;

import org.obvivex.sysutillib.bitmap.output.save.SaveDIR;

public class AIBoxProcessAdActivity extends MainProcessBeforeAdActivity {

    /**
     * Stays null until a save succeeds; startShareActivity returns without doing anything while it
     * is null.
     */
    private Uri shareUri;

    @Override
    protected AdRequestBuilder getNativeManger() {
        return AdRequestBuilder.create(getApplicationContext(), AppAdConfig.getNativeAdKey());
    }

    @Override
    protected RewardAdManager getReWardAdManager() {
        return RewardAdManager.getInstance(AppAdConfig.getRewardAdKey());
    }

    @Override
    protected void jumpAIListActivity() {
        Intent i = new Intent(this, AIBoxEffectListActivity.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, R.color.black);
    }

    @Override
    protected void jumpPhotoSelectorActivity(AIEffectBeanMaterial proceedingMaterial) {
        Intent intent = new Intent(this, GalleryActivity.class);
        // If a gallery is already in the back stack, the activities above it are cleared, so
        // reselecting does not stack a second gallery.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", 4);
        intent.putExtra("ai_material", proceedingMaterial);
        intent.putExtra("AIBoxFirstOpenGallery", false);
        // Marks this as a reselection, unlike the first entry from AIBoxEffectListActivity, and
        // the tips flag is forced off.
        intent.putExtra("reselect", true);
        Intent nextIntent = new Intent(getApplicationContext(), AIBoxProcessAdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shareActivity", ShareActivity.class);
        nextIntent.putExtras(bundle);
        intent.putExtra("next_activity_intent", nextIntent);
        intent.putExtra("max_select_pic_number_key", 1);
        startActivity(intent);
        // This instance closes; after the new picture is chosen, the gallery starts a fresh
        // AIBoxProcessAdActivity from nextIntent.
        finish();
    }

    void startShareActivity() {
        if (shareUri == null) {
            return;
        }
        Intent intent = new Intent(this, ShareActivity.class);
        // The URI is passed as a string, so ShareActivity gets the saved file's location rather
        // than the bitmap.
        intent.putExtra("uri", shareUri.toString());
        intent.putExtra("isFromAIBox", true);
        // proceedingMaterial is inherited from the base activity and holds the effect being
        // processed.
        intent.putExtra("ai_material", proceedingMaterial);
        intent.putExtra("from", 4);
        startActivity(intent);
        // Finishing here means pressing back from the share screen does not return to processing.
        finish();
    }

    @Override
    public void topToShare(Bitmap bitmap) {
        super.topToShare(bitmap);
        // The image is saved as JPEG under "piceditor" in Pictures. Share opens only from onSaved,
        // so a failed save leaves the user here with a short error message.
        ImageSaver.save(getApplicationContext(), bitmap, SaveDIR.PICTURES, "piceditor", Bitmap.CompressFormat.JPEG, new ImageSaveCallback() {
            @Override
            public void onSaved(Uri uri) {
                AIBoxProcessAdActivity.this.shareUri = uri;
                AIBoxProcessAdActivity.this.shareUri = uri;
                Toast.makeText(AIBoxProcessAdActivity.this, "picture save successfully", Toast.LENGTH_SHORT).show();
                // Runs only after shareUri has been set above, so the null guard in
                // startShareActivity passes.
                startShareActivity();
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                Toast.makeText(AIBoxProcessAdActivity.this, "picture save failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Each resume starts a load for the result screen's native ad, and a failure is caught
            // so that it cannot crash the screen.
            AdRequestBuilder.create(getApplicationContext(), AppAdConfig.getResultNativeAdKey()).load(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
