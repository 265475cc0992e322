// Stand-in for the Aviary editor SDK: image details that DecodeUtils may fill (none are read by the app).
package com.aviary.android.feather.library.utils;

public class ImageInfo {
}
