package com.photoart.libmultieffecter.pre;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps run, in order, on the photo of one model.
 */
public class EffectGroup {
    private final List<EffectItem> items = new ArrayList<>();

    public EffectGroup(List<EffectItem> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public int count() {
        return items.size();
    }

    public EffectItem item(int index) {
        return items.get(index);
    }
}
