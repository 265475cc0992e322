/*
 * Holds one image adjustment slider (kind, label, current and committed value), plus static
 * builders that turn a slider value into a ColorMatrix or a GPU filter. Callers change the value
 * with setValue, then call commit to keep it or revert to return to the last committed value. The
 * channel subclass keeps three separate values and routes get, set, commit and revert through its
 * selected mode.
 */
package app.effect2;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.PointF;

import com.miribex.piceditor.R;

import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;

import app.brightness.BrightnessFilter;
import app.spec.EffectSpec;
import app.vignette.VignetteFilter;

public class ColorAdjust {
    /**
     * All-zero RGB, used as the vignette color.
     */
    private static final float[] zeroOffset = new float[]{0.0f, 0.0f, 0.0f};
    /**
     * Normalized image center, used as the vignette center.
     */
    private static final PointF centerPoint = new PointF(0.5f, 0.5f);
    private EffectSpec spec;
    private String label;
    private int kind;
    /**
     * Last committed value, restored by revert.
     */
    private int previousValue;
    private int value;

    public ColorAdjust(int kind, EffectSpec spec) {
        this.kind = kind;
        this.spec = spec;
    }

    public ColorAdjust(int kind, String label, EffectSpec spec) {
        this.kind = kind;
        this.spec = spec;
        this.label = label;
    }

    /**
     * Saturation is 1 + 0.006 * value: 0 keeps colors as they are, -100 gives 0.4 and +100 gives
     * 1.6.
     */
    public static ColorMatrix saturationMatrix(int value) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(value * 0.006f + 1.0f);
        return colorMatrix;
    }

    /**
     * Multiplies each color channel by its factor and keeps alpha unchanged.
     */
    public static ColorMatrix scaleMatrix(float red, float green, float blue) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setScale(red, green, blue, 1.0f);
        return colorMatrix;
    }

    /**
     * Scales R, G and B by 1 + 0.003 * value with no offset, so 100 gives 1.3 and -100 gives 0.7.
     * Alpha stays at 1.
     */
    public static ColorMatrix contrastMatrix(int value) {
        float f = value * 0.003f + 1.0f;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(new float[]{f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        return colorMatrix;
    }

    /**
     * Same diagonal form as contrastMatrix but with a step of 0.002, so 100 gives 1.2 and -100
     * gives 0.8.
     */
    public static ColorMatrix brightnessMatrix(int value) {
        float f = value * 0.002f + 1.0f;
        return new ColorMatrix(new float[]{f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
    }

    /**
     * Adds 0.4 * value to each of R, G and B in 0–255 units, e.g. 50 adds 20. Scales and alpha are
     * left at identity.
     */
    public static ColorMatrix offsetMatrix(int value) {
        float f = value * 0.4f;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(new float[]{1.0f, 0.0f, 0.0f, 0.0f, f, 0.0f, 1.0f, 0.0f, 0.0f, f, 0.0f, 0.0f, 1.0f, 0.0f, f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        return colorMatrix;
    }

    /**
     * Passes value / 200 to the brightness filter, e.g. 100 becomes 0.5.
     */
    public static GPUImageFilter createBrightnessFilter(int value) {
        return new BrightnessFilter(((float) value) / 200.0f);
    }

    public static ColorMatrix warmthMatrix(int value, Context context) {
        // Index is 100 - value * 6 / 10 with integer division, e.g. value 50 gives index 70 and
        // value 0 gives 100. The three resource arrays must be long enough for every value passed
        // in.
        int index = 100 - ((value * 6) / 10);
        int[] reds = context.getResources().getIntArray(R.array.red);
        int[] greens = context.getResources().getIntArray(R.array.green);
        int[] blues = context.getResources().getIntArray(R.array.blue);
        int red = reds[index];
        int green = greens[index];
        int blue = blues[index];
        ColorMatrix colorMatrix = new ColorMatrix();
        // Each looked-up 0–255 entry becomes a 0–1 scale factor for its own channel.
        colorMatrix.set(new float[]{((float) red) / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, ((float) green) / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, ((float) blue) / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        return colorMatrix;
    }

    public static GPUImageFilter createVignetteFilter(int value) {
        VignetteFilter vignetteFilter = new VignetteFilter();
        vignetteFilter.setCenter(centerPoint);
        vignetteFilter.setColor(zeroOffset);
        // The vignette starts at 0.68 - value * 0.0045, e.g. value 100 gives 0.23, and always ends
        // at 0.8. Higher values start the darkening closer to the center.
        vignetteFilter.setStart(0.68f - value / 1000.0f * 4.5f);
        vignetteFilter.setEnd(0.8f);
        return vignetteFilter;
    }

    public void commit() {
        // Marks the current value as the one revert will return to.
        this.previousValue = this.value;
    }

    public EffectSpec getSpec() {
        return this.spec;
    }

    public int getKind() {
        return this.kind;
    }

    public int getPreviousValue() {
        return this.previousValue;
    }

    public int getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }

    public void revert() {
        this.value = this.previousValue;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Keeps three independent values, one per mode, each starting at 100. The mode picks which of
     * them getValue, setValue and getPreviousValue act on. The inherited value field only changes
     * through super.commit and super.revert.
     */
    public static class ColorChannelAdjust extends ColorAdjust {
        private int mode;
        private int saved0 = 100;
        private int saved1 = 100;
        private int saved2 = 100;
        private int value0 = 100;
        private int value1 = 100;
        private int value2 = 100;

        public ColorChannelAdjust(int kind, EffectSpec spec) {
            super(kind, spec);
            setLabel("Color");
        }

        @Override
        public void commit() {
            // Commits all three channel values at once, not just the one for the selected mode.
            super.commit();
            this.saved0 = this.value0;
            this.saved1 = this.value1;
            this.saved2 = this.value2;
        }

        @Override
        public int getPreviousValue() {
            int current = this.mode;
            // Mode 0 returns saved0, mode 1 returns saved1, and any other mode returns saved2.
            return current != 0 ? current != 1 ? this.saved2 : this.saved1 : this.saved0;
        }

        @Override
        public int getValue() {
            int current = this.mode;
            // Mode 0 returns value0, mode 1 returns value1, and any other mode returns value2.
            return current != 0 ? current != 1 ? this.value2 : this.value1 : this.value0;
        }

        public int getValue2() {
            return this.value2;
        }

        public int getValue1() {
            return this.value1;
        }

        public int getMode() {
            return this.mode;
        }

        public int getValue0() {
            return this.value0;
        }

        @Override
        public void revert() {
            // Restores all three channel values, whatever the current mode.
            super.revert();
            this.value0 = this.saved0;
            this.value2 = this.saved2;
            this.value1 = this.saved1;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public void setValue(int value) {
            // Mode 0 sets value0, mode 1 sets value1 and mode 2 sets value2. Any other mode drops
            // the value.
            int current = this.mode;
            if (current != 0) {
                if (current != 1) {
                    if (current == 2) {
                        this.value2 = value;
                        return;
                    }
                    return;
                }
                this.value1 = value;
                return;
            }
            this.value0 = value;
        }
    }
}
