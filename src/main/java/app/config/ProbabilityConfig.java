package app.config;

/**
 * Plain holder of fourteen integer picture adjustments. Brightness, contrast, saturation, exposure,
 * temperature, tint, hue, gamma, vibrance and highlights default to 50, while sharpen, vignette,
 * shadows and haze default to 0. Setters store values exactly as given. Nothing here limits a
 * value's range or the values' sum, so callers must not assume they add up to anything.
 */
public class ProbabilityConfig {

    private int brightness = 50;
    private int contrast = 50;
    private int saturation = 50;
    private int exposure = 50;
    private int temperature = 50;
    private int tint = 50;
    private int hue = 50;
    private int sharpen = 0;
    private int vignette = 0;
    private int shadows = 0;
    private int gamma = 50;
    private int vibrance = 50;
    private int highlights = 50;
    private int haze = 0;

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setHaze(int haze) {
        this.haze = haze;
    }

    public int getHighlights() {
        return highlights;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public int getExposure() {
        return exposure;
    }

    public int getVibrance() {
        return vibrance;
    }

    public int getHue() {
        return hue;
    }

    public int getShadows() {
        return shadows;
    }

    public int getSharpen() {
        return sharpen;
    }

    public int getGamma() {
        return gamma;
    }

    public int getSaturation() {
        return saturation;
    }

    public int getVignette() {
        return vignette;
    }

    public int getTint() {
        return tint;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getHaze() {
        return haze;
    }

    public void setHighlights(int highlights) {
        this.highlights = highlights;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    public void setVibrance(int vibrance) {
        this.vibrance = vibrance;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public void setShadows(int shadows) {
        this.shadows = shadows;
    }

    public void setSharpen(int sharpen) {
        this.sharpen = sharpen;
    }

    public void setGamma(int gamma) {
        this.gamma = gamma;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public void setVignette(int vignette) {
        this.vignette = vignette;
    }

    public void setTint(int tint) {
        this.tint = tint;
    }
}
