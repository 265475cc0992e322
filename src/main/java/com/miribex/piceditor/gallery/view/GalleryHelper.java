package com.miribex.piceditor.gallery.view;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Camera steps of the picker: the camera permission before the camera opens, and the cleanup when
 * the camera is cancelled.
 */
public class GalleryHelper {
    public static final int REQUEST_CAMERA_PERMISSION = 7;

    /** Opens the camera, asking for the camera permission first when it is not granted. */
    public static void requestCamera(GalleryActivity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            activity.openCamera();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    public static void onPermissionsResult(GalleryActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            activity.openCamera();
        }
    }

    /** The camera wrote nothing: the entry made for its picture is removed. */
    public static void onCameraCancelled(GalleryActivity activity) {
        activity.deleteTempUri();
    }
}
