package com.garnobex.ai.beans;

import java.io.Serializable;

/**
 * One AI effect of the material list: its name and group, its icon (an asset path), the AI style
 * the service applies (ai_type), the service's base URLs, the photo area to send, the scale that
 * restores the service's output, and how many faces the effect expects in the photo.
 */
public class AIEffectBeanMaterial implements Serializable {
    private String name;
    private String group_name;
    private String icon;
    private String ai_type;
    private String[] ai_url;
    private float ai_output_scale;
    private long ai_request_area;
    private int ai_face_num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAi_type() {
        return ai_type;
    }

    public void setAi_type(String ai_type) {
        this.ai_type = ai_type;
    }

    public String[] getAi_url() {
        return ai_url;
    }

    public void setAi_url(String[] ai_url) {
        this.ai_url = ai_url;
    }

    public float getAi_output_scale() {
        return ai_output_scale;
    }

    public void setAi_output_scale(float ai_output_scale) {
        this.ai_output_scale = ai_output_scale;
    }

    public Long getAi_request_area() {
        return ai_request_area;
    }

    public void setAi_request_area(long ai_request_area) {
        this.ai_request_area = ai_request_area;
    }

    public int getAi_face_num() {
        return ai_face_num;
    }

    public void setAi_face_num(int ai_face_num) {
        this.ai_face_num = ai_face_num;
    }
}
