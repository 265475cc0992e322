/*
 * Record that ties a label to a position and an effect spec, all set once in the constructor.
 */
package app.effect2;

import app.spec.EffectSpec;

public class LabelInfo {
    private String label;
    private int position;
    private EffectSpec spec;

    public LabelInfo(int position, String label, EffectSpec spec) {
        this.position = position;
        this.label = label;
        this.spec = spec;
    }

    public int getPosition() {
        return this.position;
    }

    public EffectSpec getSpec() {
        return this.spec;
    }

    public String getLabel() {
        return this.label;
    }
}
