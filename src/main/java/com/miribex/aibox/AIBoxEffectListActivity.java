/*
 * Opens the gallery for an AI effect chosen from the inherited effect list, with ad managers built
 * from keys in AppAdConfig. openGallery builds a gallery intent that carries the material, a
 * one-picture limit and an unstarted follow-up intent for AIBoxProcessAdActivity, so the gallery
 * decides when to launch processing. A gallery tips flag is written to EffectOrderStore and passed
 * on only when the material needs at least one face.
 */
package com.miribex.aibox;

import com.miribex.piceditor.R;
import android.content.Intent;
import android.os.Bundle;

import com.miribex.fotocollage.activity.ShareActivity;
import com.miribex.piceditor.gallery.view.GalleryActivity;
import com.garnobex.ai.activity.AIEffectListActivity;
import com.garnobex.ai.beans.AIEffectBeanMaterial;

import adconfig.AppAdConfig;
import nativead.AdRequestBuilder;
import prefs.EffectOrderStore;
import rewardad.RewardAdManager;
import ui.systembars.StatusBarHelper;

public class AIBoxEffectListActivity extends AIEffectListActivity {


    protected AdRequestBuilder getNativeManger() {
        return AdRequestBuilder.create(getApplicationContext(), AppAdConfig.getNativeAdKey());
    }

    @Override
    protected RewardAdManager getRewardAdManager() {
        return RewardAdManager.getInstance(AppAdConfig.getRewardAdKey());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, R.color.black);
    }

    @Override
    public void openGallery(AIEffectBeanMaterial material) {
        super.openGallery(material);
        // Starts a native ad load before the gallery opens, using the same key that
        // getNativeManger supplies elsewhere.
        getNativeManger().load(this, null);
        Intent intent = new Intent(this, GalleryActivity.class);
        // Not started here: the gallery receives it as "next_activity_intent" and launches it
        // after selection, with ShareActivity passed as the class for the later share step.
        Intent goalIntent = new Intent(getApplicationContext(), AIBoxProcessAdActivity.class);
        Bundle goalBundle = new Bundle();
        goalBundle.putSerializable("shareActivity", ShareActivity.class);
        goalIntent.putExtras(goalBundle);
        intent.putExtra("ai_material", material);
        intent.putExtra("from", 4);
        intent.putExtra("next_activity_intent", goalIntent);
        intent.putExtra("max_select_pic_number_key", 1);
        // Both checks must pass; a material with ai_face_num 0 always sends false, and the tip is
        // recorded under the material's name in the "AIBoxGalleryTips" group.
        if (isAIBoxFirstOpenGallery(material) && material.getAi_face_num() > 0) {
            EffectOrderStore.put(this, "AIBoxGalleryTips", material.getName(), "true");
            intent.putExtra("AIBoxFirstOpenGallery", true);
        } else {
            intent.putExtra("AIBoxFirstOpenGallery", false);
        }
        // A first entry from the list sends reselect false, while AIBoxProcessAdActivity sends
        // true when it returns to the gallery.
        intent.putExtra("reselect", false);
        startActivity(intent);
    }
}
