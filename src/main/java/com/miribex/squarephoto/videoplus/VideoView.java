/*
 * Shows an animated, video-style preview inside a frame layout. Construction inflates a layout,
 * finds an image view and creates a VideoDrawable from this view. As a render target, the view
 * supplies bitmaps sized to the image view plus three asset images, and startAnimation attaches
 * and starts the drawable. Taps on the container or a bottom element go to the callback set by
 * setiVideoViewR, and detaching from the window releases the drawable.
 */
package com.miribex.squarephoto.videoplus;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miribex.libcollage.util.AssetBitmapUtil;
import com.garnobex.ai.R;

import org.obvivex.instafilter.FilterHelper;
import org.obvivex.lib.filter.gpu.GPUFilterType;

public class VideoView extends FrameLayout implements VideoRenderer.RenderTarget {
    /**
     * Null until setiVideoViewR is called; both click handlers check it, so earlier taps do
     * nothing.
     */
    private VideoCallback callback;
    private ImageView imageView;
    private VideoDrawable animation;

    public VideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With a root and attachToRoot set to true, inflate adds the children to this FrameLayout
        // and returns this view, so rootView is this.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_video_display_view, this, true);
        imageView = rootView.findViewById(R.id.iv_video);
        // Created once for each view; onDetachedFromWindow releases it.
        animation = new VideoDrawable(this);
        setOnClickListener(this::onContainerClick);
        rootView.findViewById(2131298074).setOnClickListener(this::onBottomClick);
    }

    //点触发
    private void onContainerClick(View v) {
        if (null != callback) {
            callback.onAction();
        }
    }

    /**
     * Calls the same callback action as a tap on the container, so both targets behave the same.
     */
    private void onBottomClick(View v) {
        if (null != callback) {
            callback.onAction();
        }
    }

    @Override
    public void startAnimation() {
        try {
            if (null != imageView && null != animation) {
                // The drawable is set on the image view before start so that the view hosting it
                // is the one that draws it.
                imageView.setImageDrawable(animation);
                animation.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bitmap[] getBitmap() {
        try {
            // Before layout, the image view's width and height are 0, so this returns null. With a
            // 1080x720 view, the first entry is a blank 1080x720 ARGB_8888 bitmap, followed by the
            // three asset images in fixed order; any exception also gives null.
            if (imageView == null) return null;

            int viewWidth = imageView.getWidth();
            int viewHeight = imageView.getHeight();
            if (viewWidth > 0 && viewHeight > 0) {
                return new Bitmap[]{
                        Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888),
                        AssetBitmapUtil.getImageFromAsset(getResources(), "video/p_dolphin.png"),
                        AssetBitmapUtil.getImageFromAsset(getResources(), "video/p_water_drop.png"),
                        AssetBitmapUtil.getImageFromAsset(getResources(), "video/p_dolphin_sun.png")
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Release runs after the super call, and any failure is only printed, so detaching never
        // throws from here.
        super.onDetachedFromWindow();
        try {
            if (null != animation) {
                animation.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserPic(Bitmap bitmap) {
        // If filtering throws, bitmap keeps its original value and the unfiltered picture is still
        // shown below.
        try {
            bitmap = FilterHelper.applyFilter(getContext(), bitmap, GPUFilterType.HUDSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The lookup runs on every call; if the id is absent, the resulting exception is
            // caught and printed.
            ImageView iv = findViewById(R.id.imageView);
            iv.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setiVideoViewR(VideoCallback callback) {
        this.callback = callback;
    }

    /**
     * Has a single method, so a lambda can be passed to setiVideoViewR.
     */
    public interface VideoCallback {
        void onAction();
    }
}
