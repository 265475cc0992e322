/*
 * Maps the adjustment indices to the getters and setters of any ProbabilityConfig, and turns a
 * config's values into a list of GPUImage filters. get and set switch on an index. neutral gives,
 * for each index, the value that createFilters tests with hard-coded numbers, so a config left at
 * neutral values yields an empty list. Every method is static and works on the config it is
 * passed, not on this instance. Temperature and tint share one white balance filter, and shadows
 * and highlights share one highlight/shadow filter.
 */
package com.miribex.libfacesnap.square.adjust;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import app.config.ProbabilityConfig;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * The fourteen adjustments of a picture, kept in the fields of ProbabilityConfig (0..100):
 * brightness, contrast, saturation, exposure, temperature, tint, hue, gamma, vibrance and
 * highlights are neutral at 50; sharpen, vignette, shadows and haze are off at 0.
 */
public class SquareAdjustParams extends ProbabilityConfig {
    /**
     * Indices accepted by get, set and neutral, running from 0 to 13 with no gaps.
     */
    public static final int BRIGHTNESS = 0, CONTRAST = 1, SATURATION = 2, EXPOSURE = 3, TEMPERATURE = 4,
            TINT = 5, HUE = 6, SHARPEN = 7, VIGNETTE = 8, SHADOWS = 9, GAMMA = 10, VIBRANCE = 11,
            HIGHLIGHTS = 12, HAZE = 13;
    /**
     * One more than the highest index, so a loop over 0..COUNT-1 visits every adjustment once.
     */
    public static final int COUNT = 14;

    /**
     * Any index not matched above falls to the default and reads haze, so out-of-range values such
     * as -1 or 14 read haze rather than failing.
     */
    public static int get(ProbabilityConfig p, int item) {
        switch (item) {
            case BRIGHTNESS: return p.getBrightness();
            case CONTRAST: return p.getContrast();
            case SATURATION: return p.getSaturation();
            case EXPOSURE: return p.getExposure();
            case TEMPERATURE: return p.getTemperature();
            case TINT: return p.getTint();
            case HUE: return p.getHue();
            case SHARPEN: return p.getSharpen();
            case VIGNETTE: return p.getVignette();
            case SHADOWS: return p.getShadows();
            case GAMMA: return p.getGamma();
            case VIBRANCE: return p.getVibrance();
            case HIGHLIGHTS: return p.getHighlights();
            default: return p.getHaze();
        }
    }

    /**
     * As in get, an unmatched index, including out-of-range values, writes haze.
     */
    public static void set(ProbabilityConfig p, int item, int value) {
        switch (item) {
            case BRIGHTNESS: p.setBrightness(value); break;
            case CONTRAST: p.setContrast(value); break;
            case SATURATION: p.setSaturation(value); break;
            case EXPOSURE: p.setExposure(value); break;
            case TEMPERATURE: p.setTemperature(value); break;
            case TINT: p.setTint(value); break;
            case HUE: p.setHue(value); break;
            case SHARPEN: p.setSharpen(value); break;
            case VIGNETTE: p.setVignette(value); break;
            case SHADOWS: p.setShadows(value); break;
            case GAMMA: p.setGamma(value); break;
            case VIBRANCE: p.setVibrance(value); break;
            case HIGHLIGHTS: p.setHighlights(value); break;
            default: p.setHaze(value); break;
        }
    }

    /** The neutral value of an item: 0 for sharpen, vignette, shadows and haze, else 50. */
    public static int neutral(int item) {
        return item == SHARPEN || item == VIGNETTE || item == SHADOWS || item == HAZE ? 0 : 50;
    }

    /** One GPU filter for each adjustment that is away from its neutral value, in item order. */
    public static List<GPUImageFilter> createFilters(ProbabilityConfig p) {
        List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
        int brightness = p.getBrightness(), contrast = p.getContrast(), saturation = p.getSaturation(), exposure = p.getExposure();
        int temperature = p.getTemperature(), tint = p.getTint(), hue = p.getHue(), sharpen = p.getSharpen();
        int vignette = p.getVignette(), shadows = p.getShadows(), gamma = p.getGamma(), vibrance = p.getVibrance();
        int highlights = p.getHighlights(), haze = p.getHaze();
        // Maps 0..100 to -0.25..0.25; for example, 70 gives (70-50)/200 = 0.1.
        if (brightness != 50) filters.add(new GPUImageBrightnessFilter((brightness - 50) / 200f));
        // Contrast factor runs from 0.5 at 0 to 1.5 at 100, with 1 at the neutral 50.
        if (contrast != 50) filters.add(new GPUImageContrastFilter(1f + (contrast - 50) / 100f));
        // Saturation factor runs from 0 to 2; for example, 25 gives 0.5.
        if (saturation != 50) filters.add(new GPUImageSaturationFilter(saturation / 50f));
        // Exposure runs from -1 to 1; for example, 75 gives 0.5.
        if (exposure != 50) filters.add(new GPUImageExposureFilter((exposure - 50) / 50f));
        // Either value away from 50 adds a single filter for both. Temperature spans 3000..7000
        // around 5000 (60 gives 5400), and tint spans -100..100.
        if (temperature != 50 || tint != 50) filters.add(new GPUImageWhiteBalanceFilter(5000f + (temperature - 50) * 40f, (tint - 50) * 2f));
        // Hue rotation in degrees, -180..180; for example, 75 gives 90.
        if (hue != 50) filters.add(new GPUImageHueFilter((hue - 50) * 3.6f));
        // Sharpness 0..4; for example, 50 gives 2.
        if (sharpen != 0) filters.add(new GPUImageSharpenFilter(sharpen / 25f));
        // Black vignette centred on the image, ending at 0.75. Its start moves inward as the value
        // grows: 20 gives 0.66, and 100 gives 0.30.
        if (vignette != 0) filters.add(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.75f - vignette * 0.0045f, 0.75f));
        // Shadows map to 0..1. Highlights map through 1-(h-50)/50 clamped to 0..1: 50 gives 1, 75
        // gives 0.5, 100 gives 0, and any value under 50 clamps to 1. A non-zero shadows value
        // alone still adds the filter, with highlights at 1.
        if (shadows != 0 || highlights != 50) filters.add(new GPUImageHighlightShadowFilter(shadows / 100f, Math.max(0f, Math.min(1f, 1f - (highlights - 50) / 50f))));
        // Gamma is 2^((50-g)/50): 0 gives 2, 50 gives 1, 100 gives 0.5, and 25 gives about 1.414.
        if (gamma != 50) filters.add(new GPUImageGammaFilter((float) Math.pow(2, (50 - gamma) / 50f)));
        // Vibrance runs from -1 to 1; for example, 100 gives 1.
        if (vibrance != 50) filters.add(new GPUImageVibranceFilter((vibrance - 50) / 50f));
        // Haze distance runs from 0 to 0.2 with the slope fixed at 0; for example, 50 gives 0.1.
        if (haze != 0) filters.add(new GPUImageHazeFilter(haze / 500f, 0f));
        return filters;
    }
}
