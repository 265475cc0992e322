package com.photoart.libmultieffecter.pre;

import java.io.Serializable;

/**
 * One preprocessing step of a model: its type ("ai" or "cut") and an optional argument (the AI
 * style id).
 */
public class EffectItem implements Serializable {
    private final String type;
    private final String arg;

    public EffectItem(String type, String arg) {
        this.type = type;
        this.arg = arg;
    }

    public String type() {
        return type;
    }

    public String arg() {
        return arg;
    }
}
