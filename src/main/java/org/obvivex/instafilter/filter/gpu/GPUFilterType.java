package org.obvivex.instafilter.filter.gpu;

/**
 * The library's filter presets; FilterFactory builds the GPU filter for each.
 */
public enum GPUFilterType {
    NOFILTER, HUDSON, LOFI, AMARO, BRANNAN, KELVIN, ABAO, RIXI, Y1970, TOASTER, HEFE, XPRO2, CHARMES,
    DAT_WEIMEI, DAT_HEIBAI, DAT_FENNEN, DAT_QINGXIN, DAT_LOMO, DAT_LANDIAO, DAT_XIAOZHEN,
    BLEND_SCREEN
}
