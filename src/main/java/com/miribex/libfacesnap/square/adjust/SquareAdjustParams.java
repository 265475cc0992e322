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
 * The fourteen adjustments of a picture, kept as the weights A..N of ProbabilityConfig (0..100):
 * brightness, contrast, saturation, exposure, temperature, tint, hue, gamma, vibrance and
 * highlights are neutral at 50; sharpen, vignette, shadows and haze are off at 0.
 */
public class SquareAdjustParams extends ProbabilityConfig {
    public static final int BRIGHTNESS = 0, CONTRAST = 1, SATURATION = 2, EXPOSURE = 3, TEMPERATURE = 4,
            TINT = 5, HUE = 6, SHARPEN = 7, VIGNETTE = 8, SHADOWS = 9, GAMMA = 10, VIBRANCE = 11,
            HIGHLIGHTS = 12, HAZE = 13;
    public static final int COUNT = 14;

    public static int get(ProbabilityConfig p, int item) {
        switch (item) {
            case BRIGHTNESS: return p.getWeightA();
            case CONTRAST: return p.getWeightB();
            case SATURATION: return p.getWeightC();
            case EXPOSURE: return p.getWeightD();
            case TEMPERATURE: return p.getWeightE();
            case TINT: return p.getWeightF();
            case HUE: return p.getWeightG();
            case SHARPEN: return p.getWeightH();
            case VIGNETTE: return p.getWeightI();
            case SHADOWS: return p.getWeightJ();
            case GAMMA: return p.getWeightK();
            case VIBRANCE: return p.getWeightL();
            case HIGHLIGHTS: return p.getWeightM();
            default: return p.getWeightN();
        }
    }

    public static void set(ProbabilityConfig p, int item, int value) {
        switch (item) {
            case BRIGHTNESS: p.setWeightA(value); break;
            case CONTRAST: p.setWeightB(value); break;
            case SATURATION: p.setWeightC(value); break;
            case EXPOSURE: p.setWeightD(value); break;
            case TEMPERATURE: p.setWeightE(value); break;
            case TINT: p.setWeightF(value); break;
            case HUE: p.setWeightG(value); break;
            case SHARPEN: p.setWeightH(value); break;
            case VIGNETTE: p.setWeightI(value); break;
            case SHADOWS: p.setWeightJ(value); break;
            case GAMMA: p.setWeightK(value); break;
            case VIBRANCE: p.setWeightL(value); break;
            case HIGHLIGHTS: p.setWeightM(value); break;
            default: p.setWeightN(value); break;
        }
    }

    /** The neutral value of an item: 0 for sharpen, vignette, shadows and haze, else 50. */
    public static int neutral(int item) {
        return item == SHARPEN || item == VIGNETTE || item == SHADOWS || item == HAZE ? 0 : 50;
    }

    /** One GPU filter for each adjustment that is away from its neutral value, in item order. */
    public static List<GPUImageFilter> createFilters(ProbabilityConfig p) {
        List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
        int a = p.getWeightA(), b = p.getWeightB(), c = p.getWeightC(), d = p.getWeightD();
        int e = p.getWeightE(), f = p.getWeightF(), g = p.getWeightG(), h = p.getWeightH();
        int i = p.getWeightI(), j = p.getWeightJ(), k = p.getWeightK(), l = p.getWeightL();
        int m = p.getWeightM(), n = p.getWeightN();
        if (a != 50) filters.add(new GPUImageBrightnessFilter((a - 50) / 200f));
        if (b != 50) filters.add(new GPUImageContrastFilter(1f + (b - 50) / 100f));
        if (c != 50) filters.add(new GPUImageSaturationFilter(c / 50f));
        if (d != 50) filters.add(new GPUImageExposureFilter((d - 50) / 50f));
        if (e != 50 || f != 50) filters.add(new GPUImageWhiteBalanceFilter(5000f + (e - 50) * 40f, (f - 50) * 2f));
        if (g != 50) filters.add(new GPUImageHueFilter((g - 50) * 3.6f));
        if (h != 0) filters.add(new GPUImageSharpenFilter(h / 25f));
        if (i != 0) filters.add(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.75f - i * 0.0045f, 0.75f));
        if (j != 0 || m != 50) filters.add(new GPUImageHighlightShadowFilter(j / 100f, Math.max(0f, Math.min(1f, 1f - (m - 50) / 50f))));
        if (k != 50) filters.add(new GPUImageGammaFilter((float) Math.pow(2, (50 - k) / 50f)));
        if (l != 50) filters.add(new GPUImageVibranceFilter((l - 50) / 50f));
        if (n != 0) filters.add(new GPUImageHazeFilter(n / 500f, 0f));
        return filters;
    }
}
