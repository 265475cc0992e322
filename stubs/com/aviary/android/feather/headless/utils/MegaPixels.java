// Stand-in for the Aviary editor SDK: output size choices for the editor.
package com.aviary.android.feather.headless.utils;

public enum MegaPixels {
    Mp5
}
