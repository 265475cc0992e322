package com.photoart.libmultieffecter.pre;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One model of an effect: its picture, the photo group it takes a photo from (1-based), the
 * steps run on that photo, and the photo assigned to it.
 */
public class PreProcessingBean implements Serializable {
    private String model_path;
    private int group;
    private ArrayList<EffectItem> pre = new ArrayList<>();
    private String oriImage;

    public PreProcessingBean(String modelPath, int group, List<EffectItem> pre) {
        this.model_path = modelPath;
        this.group = group;
        this.pre.addAll(pre);
    }

    public String getModel_path() {
        return model_path;
    }

    public int getGroup() {
        return group;
    }

    public List<EffectItem> getPre() {
        return pre;
    }

    public String getOriImage() {
        return oriImage;
    }

    public void setOriImage(String oriImage) {
        this.oriImage = oriImage;
    }
}
