package com.photoart.libmultieffecter.pre;

import java.util.ArrayList;
import java.util.List;

/**
 * The preprocessing plan of an effect: the step group of each model, in model order.
 */
public class PreEffect implements EffectPlan {
    protected final List<EffectGroup> groups = new ArrayList<>();

    @Override
    public int size() {
        return groups.size();
    }

    @Override
    public EffectGroup group(int index) {
        return groups.get(index);
    }
}
