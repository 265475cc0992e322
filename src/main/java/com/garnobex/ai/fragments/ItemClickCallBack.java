/*
 * Receives the effect that the user tapped in the effect grid.
 */
package com.garnobex.ai.fragments;

import com.garnobex.ai.beans.AIEffectBeanMaterial;

public interface ItemClickCallBack {
    void onItemClick(AIEffectBeanMaterial material);
}
