package com.photoart.libmultieffecter.pre;

import java.util.List;

/**
 * The plan built from one parsed effect, one group per model.
 */
public class PreEffectSession extends PreEffect {

    PreEffectSession(List<PreProcessingBean> models) {
        for (PreProcessingBean model : models) {
            groups.add(new EffectGroup(model.getPre()));
        }
    }

    public int getModelCount() {
        return size();
    }
}
