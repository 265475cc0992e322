package com.miribex.libfacesnap.config;

/**
 * The colours of the photo being edited, for decoration that matches it.
 */
public class ImageColors {
    public static int backgroundColor;
    public static int secondColor;
    public static int thirdColor;
    public static int strokeColor;
}
