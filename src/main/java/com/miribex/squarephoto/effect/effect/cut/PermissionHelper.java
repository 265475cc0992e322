/*
 * Gates the previews and the collage, AI box, effect and edit galleries of EffectGalleryActivity
 * behind runtime permissions. Each request method opens its destination at once when the
 * permissions are held; otherwise it asks the system with its own request code, and the activity
 * must pass the result to onPermissionResult, which repeats the same open call only if every
 * permission was granted. The two preview flows also need the chosen resource, so they park a
 * callback in a static field until the result arrives; the gallery flows carry no state beyond the
 * request code. Menu entries check the storage pair and home entries READ_MEDIA_IMAGES.
 */
package com.miribex.squarephoto.effect.effect.cut;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.miribex.squarephoto.effect.effect.spiral.EffectOnlineRes;

abstract class PermissionHelper {

    /* ================= 权限请求码 ================= */
    private static final int REQUEST_STORAGE_PREVIEW_NOTE = 0;
    /**
     * Codes 0 and 1 route results to the parked preview callbacks and 2 to 9 each pair one request
     * method with one switch branch, so all values must stay distinct.
     */
    private static final int REQUEST_MEDIA_PREVIEW_NOTE = 1;
    // REQUEST PERMISSION
    private static final int REQ_IMAGE_COLLAGE_MENU = 2;
    private static final int REQ_IMAGE_COLLAGE_HOME = 3;
    private static final int REQ_IMAGE_AI_BOX_MENU = 4;
    private static final int REQ_IMAGE_AI_BOX_HOME = 5;
    private static final int REQ_IMAGE_EFFECT_MENU = 6;
    private static final int REQ_IMAGE_EFFECT_HOME = 7;
    private static final int REQ_IMAGE_EDIT_MENU = 8;
    private static final int REQ_IMAGE_EDIT_HOME = 9;

    /* ================= 权限列表 ================= */

    private static final String[] STORAGE_PERMISSIONS_PREVIEW = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Below API 33 hasSelfPermissions skips READ_MEDIA_IMAGES, so every single-entry media array
     * counts as held there without a check.
     */
    private static final String[] MEDIA_PERMISSIONS_PREVIEW = {
            Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * The collage, AI box, effect and edit arrays repeat the preview pair; each gallery request
     * method uses the storage array for its menu entry and the media array for its home entry.
     */
    private static final String[] STORAGE_PERMISSIONS_COLLAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static final String[] MEDIA_PERMISSIONS_COLLAGE = {
            Manifest.permission.READ_MEDIA_IMAGES
    };

    private static final String[] STORAGE_PERMISSIONS_AI_BOX = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static final String[] MEDIA_PERMISSIONS_AI_BOX = {
            Manifest.permission.READ_MEDIA_IMAGES
    };

    private static final String[] STORAGE_PERMISSIONS_EFFECT = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static final String[] MEDIA_PERMISSIONS_EFFECT = {
            Manifest.permission.READ_MEDIA_IMAGES
    };

    private static final String[] STORAGE_PERMISSIONS_EDIT = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static final String[] MEDIA_PERMISSIONS_EDIT = {
            Manifest.permission.READ_MEDIA_IMAGES
    };

    /* ================= 权限请求状态 ================= */
    private static GrantableRequest pendingStorageCallback;
    /**
     * At most one parked callback per kind: a new request replaces an unanswered one, and
     * onPermissionResult clears the field after any result.
     */
    private static GrantableRequest pendingMediaCallback;


    /* ================= 权限请求逻辑 ================= */

    static void onPermissionResult(EffectGalleryActivity activity, int requestCode, int[] grantResults) {
        // Results with any other request code match no case and are ignored.
        switch (requestCode) {
            case REQUEST_STORAGE_PREVIEW_NOTE:
                // 授权后继续执行原逻辑
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // The callback runs only on a full grant, but the field is cleared below on
                    // grant, denial or an empty result alike, so a later result with the same code
                    // does nothing.
                    if (pendingStorageCallback != null) {
                        pendingStorageCallback.grant();
                    }
                }
                pendingStorageCallback = null;
                break;
            case REQUEST_MEDIA_PREVIEW_NOTE:
                // 授权后继续执行原逻辑
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingMediaCallback != null) {
                        pendingMediaCallback.grant();
                    }
                }
                pendingMediaCallback = null;
                break;

            // Gallery codes carry no saved state; a grant simply makes the open call that the
            // request method would have made.
            case REQ_IMAGE_COLLAGE_MENU:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openCollageGalleryFromMenu();
                }
                break;
            case REQ_IMAGE_COLLAGE_HOME:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openCollageGalleryFromHome();
                }
                break;
            case REQ_IMAGE_AI_BOX_MENU:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openAiBoxFromMenu();
                }
                break;
            case REQ_IMAGE_AI_BOX_HOME:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openAiBoxFromHome();
                }
                break;
            case REQ_IMAGE_EFFECT_MENU:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openEffectGalleryFromMenu();
                }
                break;
            case REQ_IMAGE_EFFECT_HOME:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openEffectGalleryFromHome();
                }
                break;
            case REQ_IMAGE_EDIT_MENU:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openEditGalleryFromMenu();
                }
                break;
            case REQ_IMAGE_EDIT_HOME:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openEditGalleryFromHome();
                }
                break;
        }
    }

    /**
     * Opens the preview for pendingRes directly when the storage pair is held; otherwise parks the
     * resource in a callback and asks, leaving onPermissionResult to finish on grant.
     */
    static void requestStoragePermissionForLoad(
            EffectGalleryActivity activity,
            EffectOnlineRes pendingRes
    ) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS_PREVIEW)) {
            activity.openAiPlayPreview(pendingRes);
        } else {
            // Replaces any earlier unanswered storage callback, so only the latest pending
            // resource is opened.
            pendingStorageCallback = new StoragePermissionCallback(activity, pendingRes);
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS_PREVIEW, REQUEST_STORAGE_PREVIEW_NOTE);
        }
    }

    /**
     * Same flow as the storage variant, but checks READ_MEDIA_IMAGES and resumes through
     * openAiPlayPreviewFromList.
     */
    static void requestMediaPermissionForLoad(
            EffectGalleryActivity activity,
            EffectOnlineRes pendingRes
    ) {
        if (PermissionUtils.hasSelfPermissions(activity, MEDIA_PERMISSIONS_PREVIEW)) {
            activity.openAiPlayPreviewFromList(pendingRes);
        } else {
            pendingMediaCallback = new MediaPermissionCallback(activity, pendingRes);
            ActivityCompat.requestPermissions(activity, MEDIA_PERMISSIONS_PREVIEW, REQUEST_MEDIA_PREVIEW_NOTE);
        }
    }

    /* ================= 权限请求 ================= */

    static void requestCollageGalleryFromMenu(
            EffectGalleryActivity activity
    ) {
        String[] permissions = STORAGE_PERMISSIONS_COLLAGE;

        if (PermissionUtils.hasSelfPermissions(
                activity, permissions)
        ) {
            activity.openCollageGalleryFromMenu();
        } else {
            // The dialog's answer comes back through onPermissionResult under
            // REQ_IMAGE_COLLAGE_MENU, which retries openCollageGalleryFromMenu.
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    REQ_IMAGE_COLLAGE_MENU
            );
        }
    }

    static void requestCollageGalleryFromHome(
            EffectGalleryActivity activity
    ) {
        // Below API 33 this check always passes because the only entry is skipped, so the home
        // entry opens without a dialog there.
        String[] permissions = MEDIA_PERMISSIONS_COLLAGE;

        if (PermissionUtils.hasSelfPermissions(
                activity, permissions)
        ) {
            activity.openCollageGalleryFromHome();
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    REQ_IMAGE_COLLAGE_HOME
            );
        }
    }

    static void requestAiBoxFromMenu(
            EffectGalleryActivity activity
    ) {
        // Same pattern as the collage pair: the menu entry uses the storage pair, the home entry
        // below the media permission.
        String[] permissions = STORAGE_PERMISSIONS_AI_BOX;

        if (PermissionUtils.hasSelfPermissions(
                activity, permissions)
        ) {
            activity.openAiBoxFromMenu();
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    REQ_IMAGE_AI_BOX_MENU
            );
        }
    }

    static void requestAiBoxFromHome(
            EffectGalleryActivity activity
    ) {
        String[] permissions = MEDIA_PERMISSIONS_AI_BOX;

        if (PermissionUtils.hasSelfPermissions(
                activity, permissions)
        ) {
            activity.openAiBoxFromHome();
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    REQ_IMAGE_AI_BOX_HOME
            );
        }
    }

    static void requestEffectGalleryFromMenu(
            EffectGalleryActivity activity
    ) {
        // Effect gallery menu entry; a denial leaves the user where they are, since
        // onPermissionResult only acts on a full grant.
        String[] permissions = STORAGE_PERMISSIONS_EFFECT;

        if (PermissionUtils.hasSelfPermissions(
                activity, permissions)
        ) {
            activity.openEffectGalleryFromMenu();
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    REQ_IMAGE_EFFECT_MENU
            );
        }
    }

    static void requestEffectGalleryFromHome(
            EffectGalleryActivity activity
    ) {
        String[] permissions = MEDIA_PERMISSIONS_EFFECT;

        if (PermissionUtils.hasSelfPermissions(
                activity, permissions)
        ) {
            activity.openEffectGalleryFromHome();
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    REQ_IMAGE_EFFECT_HOME
            );
        }
    }

    static void requestEditGalleryFromMenu(
            EffectGalleryActivity activity
    ) {
        // Edit gallery menu entry; the request code must match the REQ_IMAGE_EDIT_MENU branch that
        // retries openEditGalleryFromMenu.
        String[] permissions = STORAGE_PERMISSIONS_EDIT;

        if (PermissionUtils.hasSelfPermissions(
                activity, permissions)
        ) {
            activity.openEditGalleryFromMenu();
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    REQ_IMAGE_EDIT_MENU
            );
        }
    }

    static void requestEditGalleryFromHome(
            EffectGalleryActivity activity
    ) {
        // Edit gallery home entry; like the other home entries it opens directly below API 33.
        String[] permissions = MEDIA_PERMISSIONS_EDIT;

        if (PermissionUtils.hasSelfPermissions(
                activity, permissions)
        ) {
            activity.openEditGalleryFromHome();
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    REQ_IMAGE_EDIT_HOME
            );
        }
    }

    /**
     * A request that goes on once its permissions are granted.
     */
    private interface GrantableRequest {
        /**
         * Called at most once per parked request, because onPermissionResult clears the field
         * right after.
         */
        void grant();
    }

    private static final class PermissionUtils {
        /**
         * READ_MEDIA_IMAGES counts as held before Android 13, which does not know it.
         */
        static boolean hasSelfPermissions(Context context, String... permissions) {
            // Stops at the first permission not granted and returns true for an empty array.
            // Example below API 33 with a media array: its only entry is skipped, so the result is
            // true.
            for (String permission : permissions) {
                if (Build.VERSION.SDK_INT < 33 && Manifest.permission.READ_MEDIA_IMAGES.equals(permission)) continue;
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
            return true;
        }

        /**
         * An empty array counts as denied; otherwise every entry must equal PERMISSION_GRANTED.
         */
        static boolean verifyPermissions(int... grantResults) {
            if (grantResults.length == 0) return false;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) return false;
            }
            return true;
        }
    }

    private static final class StoragePermissionCallback
            implements GrantableRequest {

        /**
         * A weak reference, so the static pending field does not keep the activity alive; if the
         * activity is gone when the result arrives, grant does nothing.
         */
        private final java.lang.ref.WeakReference<EffectGalleryActivity> activityRef;
        private final EffectOnlineRes pendingRes;

        private StoragePermissionCallback(
                EffectGalleryActivity activity,
                EffectOnlineRes pendingRes
        ) {
            this.activityRef =
                    new java.lang.ref.WeakReference<EffectGalleryActivity>(activity);
            this.pendingRes = pendingRes;
        }

        @Override
        public void grant() {
            EffectGalleryActivity activity =
                    activityRef.get();
            if (activity == null) {
                return;
            }
            activity.openAiPlayPreview(pendingRes);
        }
    }

    private static final class MediaPermissionCallback
            implements GrantableRequest {

        /**
         * Weak for the same reason as in StoragePermissionCallback; grant returns without action
         * once the activity has been collected.
         */
        private final java.lang.ref.WeakReference<EffectGalleryActivity> activityRef;
        private final EffectOnlineRes pendingRes;

        private MediaPermissionCallback(
                EffectGalleryActivity activity,
                EffectOnlineRes pendingRes
        ) {
            this.activityRef =
                    new java.lang.ref.WeakReference<EffectGalleryActivity>(activity);
            this.pendingRes = pendingRes;
        }

        @Override
        public void grant() {
            EffectGalleryActivity activity =
                    activityRef.get();
            if (activity == null) {
                return;
            }
            activity.openAiPlayPreviewFromList(pendingRes);
        }
    }
}
