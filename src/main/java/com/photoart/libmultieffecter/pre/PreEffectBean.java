package com.photoart.libmultieffecter.pre;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An effect's load.json: how many photos it needs at least (groups), how many models each photo
 * group covers (groupDetail) and its models.
 */
public class PreEffectBean implements Serializable {
    private int groups;
    private int[] groupDetail;
    private ArrayList<PreProcessingBean> model_list;

    public PreEffectBean(int groups, int[] groupDetail, List<PreProcessingBean> models) {
        this.groups = groups;
        this.groupDetail = groupDetail;
        this.model_list = new ArrayList<>(models);
    }

    public int getGroups() {
        return groups;
    }

    public int[] getGroupDetail() {
        return groupDetail;
    }

    public List<PreProcessingBean> getModel_list() {
        return model_list;
    }
}
