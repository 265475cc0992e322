package helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image path or URL into an ImageView, showing a placeholder until it arrives.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(String path, ImageView view, int placeholderRes) {
        if (view == null) {
            return;
        }
        // A bare relative path (bundled effects) names a file in the assets.
        if (path != null && !path.contains("://") && !path.startsWith("/")) {
            path = "file:///android_asset/" + path;
        }
        Glide.with(view.getContext()).load(path).placeholder(placeholderRes).into(view);
    }
}
