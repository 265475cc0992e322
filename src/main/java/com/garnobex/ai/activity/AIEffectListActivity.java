package com.garnobex.ai.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garnobex.ai.R;
import com.garnobex.ai.beans.AIEffectBeanMaterial;
import com.garnobex.ai.fragments.EnhanceShowFragment;
import com.garnobex.ai.fragments.ItemClickCallBack;
import com.garnobex.ai.utis.FlurryEventUtils;

import prefs.EffectOrderStore;
import rewardad.RewardAdManager;

/**
 * The AI box's list of effects. It preloads the reward ad that the processing screen asks for, and
 * a tapped effect goes to openGallery, which the app's screen extends to pick the photo.
 */
public abstract class AIEffectListActivity extends AppCompatActivity implements ItemClickCallBack {

    protected abstract RewardAdManager getRewardAdManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_effect_list);
        findViewById(R.id.ai_list_back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ai_list_content, new EnhanceShowFragment()).commit();
        }
        getRewardAdManager().preload(this, null);
    }

    @Override
    public void onItemClick(AIEffectBeanMaterial material) {
        openGallery(material);
    }

    public void openGallery(AIEffectBeanMaterial material) {
        FlurryEventUtils.sendFlurryEvent("ai_effect_click_" + material.getGroup_name(), material.getName(), "click");
    }

    /** True until the gallery tips of this material have been marked as shown. */
    protected boolean isAIBoxFirstOpenGallery(AIEffectBeanMaterial material) {
        return !"true".equals(EffectOrderStore.get(this, "AIBoxGalleryTips", material.getName()));
    }
}
