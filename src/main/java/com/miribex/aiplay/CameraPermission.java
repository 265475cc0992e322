/*
 * Opens the activity's default photo picker only once the camera permission is held, asking the
 * system for it first when needed and reopening the picker from the result callback.
 */
package com.miribex.aiplay;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permission.PermissionUtil;

abstract class CameraPermission {
    private static final String[] permissions = {Manifest.permission.CAMERA};

    static void requestCameraPermission(MultiModelPhotoSelector activity) {
        if (PermissionUtil.hasPermissions(activity, permissions)) {
            activity.pickPhotosDefault();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 12);
        }
    }

    static void onPermissionResult(MultiModelPhotoSelector activity, int requestCode,
                                   int[] grantResults) {
        // Request code 12 ties this callback to the request above; a denial, or any other code,
        // leaves the activity as it is.
        if (requestCode == 12 && PermissionUtil.allGranted(grantResults)) {
            activity.pickPhotosDefault();
        }
    }
}
