package com.photoart.libmultieffecter.pre;

/**
 * One group of preprocessing steps per model, by model index.
 */
public interface EffectPlan {
    int size();

    EffectGroup group(int index);
}
