/*
 * Hosts EnhanceShowFragment and receives its item clicks through ItemClickCallBack, opening the
 * gallery for the clicked material after logging the click. Unlike the AI box flow, the gallery
 * intent carries no follow-up intent, no source code and no picture limit.
 */
package com.miribex.aibox;

import com.miribex.piceditor.R;
import android.content.Intent;
import android.os.Bundle;

import com.miribex.piceditor.gallery.view.GalleryActivity;
import com.garnobex.ai.beans.AIEffectBeanMaterial;
import com.garnobex.ai.fragments.EnhanceShowFragment;
import com.garnobex.ai.fragments.ItemClickCallBack;
import com.garnobex.ai.utis.FlurryEventUtils;

import org.obvivex.lib.activity.FragmentActivityTemplate;

public class EnhanceActivity extends FragmentActivityTemplate implements ItemClickCallBack {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enhance_show);
        // After recreation, the fragment manager restores the fragment itself, so adding it again
        // here would place a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_enhance, new EnhanceShowFragment()).commit();
        }
    }

    @Override
    public void onItemClick(AIEffectBeanMaterial material) {
        openGallery(material);
    }

    public void openGallery(AIEffectBeanMaterial material) {
        // The event name joins the group name to a prefix, so a material in group "Enhance" logs
        // "ai_effect_click_Enhance" with its own name.
        FlurryEventUtils.sendFlurryEvent("ai_effect_click_" + material.getGroup_name(), material.getName(), "click");
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("ai_material", material);
        intent.putExtra("AIBoxFirstOpenGallery", false);
        startActivity(intent);
    }
}
