/*
 * Composites a user-positioned cut-out of a photo over an optional background, and a GPU filter
 * applies that composite to a playing effect video; the same result can also be saved as an MP4.
 * setupRes must run first: it allocates the working bitmaps, builds the touch helper and video
 * view, then stacks the preview image and loading overlay above them. onDraw rebuilds outputFrame
 * into the preview image, which is visible only while a touch is in progress. On release the
 * composite is redrawn into videoFrame and handed to the filter. exportResult renders with a
 * separate filter fed with videoFrame and reports progress on the UI thread.
 */
package com.miribex.squarephoto.effect.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.squarephoto.effect.effect.spiral.EffectRes;
import com.miribex.squarephoto.effect.effect.video_effect.render.MovieRenderer;
import com.miribex.squarephoto.effect.effect.video_effect.ui.EffectVideoView;
import com.blankj.utilcode.util.ThreadUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import common.lib.core.feature.video.effect.filter.VideoEffectFilter;
import common.lib.core.feature.video.effect.save.VideoSaver;
import org.obvivex.lib.filter.gpu.father.BaseGpuFilter;

public class VideoEfView extends EffectView {
    private BitmapTouchHelper touchView;
    private VideoEffectFilter videoFilter;
    private EffectVideoView videoView;
    private Bitmap bgBitmap;
    /**
     * Canvas target for the cut-out. This is distinct from the parent's maskBitmap, which
     * composeMask uses as the alpha mask.
     */
    private Bitmap maskBitmap;
    /**
     * View-sized composite given to the video filter; it changes only in drawVideoFrame.
     */
    private Bitmap videoFrame;
    /**
     * View-sized composite shown in previewImage during touches.
     */
    private Bitmap outputFrame;
    private ImageView previewImage;
    private FrameLayout loadingLayer;
    String videoPath = "";
    /**
     * Set by each exportResult call and null before the first one.
     */
    String savePath;

    public VideoEfView(Context context, int viewWidth, int viewHeight) {
        super(context, viewWidth, viewHeight);
        setWillNotDraw(false);
    }

    /**
     * Second precision in the default time zone, so two saves within the same second get the same
     * name.
     */
    public static String getCurrentTimeString() {
        Date aDate = new Date();
        String formatString = "yyyyMMddHHmmss";
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        String datetime = format.format(aDate);
        return datetime;
    }

    // cuts the source bitmap out with the alpha mask
    private void composeMask() {
        // If either input is missing, maskBitmap keeps whatever it held before.
        if (sourceBitmap == null) {
            return;
        }
        if (super.maskBitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        Canvas c = new Canvas(maskBitmap);
        c.drawBitmap(sourceBitmap, m, null);
        Paint paint = new Paint();
        c.drawBitmap(sourceBitmap, m, null);
        // DST_IN keeps the source pixels already drawn only where the mask has alpha, scaling them
        // by it; where the mask alpha is 0, the pixel becomes transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        c.drawBitmap(super.maskBitmap, m, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOutputFrame();
        previewImage.setImageBitmap(outputFrame);
    }

    private void drawOutputFrame() {
        // Refreshes the matrix from the current touch state; drawVideoFrame skips this and uses
        // the matrix as last updated.
        touchView.updateMatrix();
        Canvas outputCanvas = new Canvas(outputFrame);
        outputCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Clears to transparent so nothing from the previous frame survives where nothing new is
        // drawn.
        outputCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (bgBitmap != null) {
            // The background is stretched over the whole frame regardless of its aspect ratio;
            // both frames are viewWidth by viewHeight.
            Rect src = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
            Rect dst = new Rect(0, 0, videoFrame.getWidth(), videoFrame.getHeight());
            outputCanvas.drawBitmap(bgBitmap, src, dst, null);
        }
        composeMask();
        outputCanvas.drawBitmap(maskBitmap, touchView.getMatrix(), null);
    }

    private void drawVideoFrame() {
        Canvas vfCanvas = new Canvas(videoFrame);
        vfCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        vfCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (bgBitmap != null) {
            Rect src = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
            Rect dst = new Rect(0, 0, videoFrame.getWidth(), videoFrame.getHeight());
            vfCanvas.drawBitmap(bgBitmap, src, dst, null);
        }
        composeMask();
        vfCanvas.drawBitmap(maskBitmap, touchView.getMatrix(), null);
    }

    /**
     * Builds the Pictures/app_name/timestamp.mp4 path, creating the folder if needed; app_name is
     * read from the imported R class.
     */
    public static String buildSavePath(Context context) {
        String strPath = "";
        String appName = context.getResources().getString(R.string.app_name);
        String strDirct = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        String strFilePath = strDirct + "/" + appName;
        File newPath = new File(strFilePath);
        if (!newPath.exists()) {
            newPath.mkdirs();
        }
        strPath = strFilePath + "/" + getCurrentTimeString() + ".mp4";
        return strPath;
    }

    /**
     * Asks the media scanner to index the saved file so gallery apps list it; the completion
     * callback does nothing.
     */
    private static void scanMediaFile(String strPath, Context context) {
        try {
            MediaScannerConnection.scanFile(context,
                    new String[]{strPath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addPreviewImage() {
        // Stretched with FIT_XY over the view and hidden until a touch starts; it is added after
        // the video view, so it draws above it.
        previewImage = new ImageView(context);
        previewImage.setImageBitmap(outputFrame);
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        previewImage.setVisibility(View.INVISIBLE);
        addView(previewImage, new FrameLayout.LayoutParams(viewWidth, viewHeight));
    }

    private void addLoadingView() {
        // Clickable so taps during the wait are consumed by the overlay; 0x55000000 is black with
        // alpha 0x55.
        loadingLayer = new FrameLayout(context);
        loadingLayer.setClickable(true);
        loadingLayer.setBackgroundColor(0x55000000);
        loadingLayer.setVisibility(View.GONE);
        AVLoadingIndicatorView indeterminateDrawable = new AVLoadingIndicatorView(context);
        indeterminateDrawable.setIndicator("BallPulseIndicator");
        indeterminateDrawable.show();
        // The indicator is a tenth of the view in each dimension, centered; a 1080 by 1920 view
        // gives 108 by 192.
        loadingLayer.addView(indeterminateDrawable, new FrameLayout.LayoutParams((int)(viewWidth * 0.1), (int)(viewHeight * 0.1), Gravity.CENTER));
        addView(loadingLayer, new FrameLayout.LayoutParams(viewWidth, viewHeight));
    }

    private void setupTouchView(final Bitmap effectBitmap) {
        // fittingScale maps the bitmap's shorter side onto the view's shorter side: a 720 by 960
        // bitmap in a 1080 by 1920 view gives 1080 / 720 = 1.5.
        int viewSize = Math.min(viewWidth, viewHeight);
        int bitmapSize = Math.min(effectBitmap.getWidth(), effectBitmap.getHeight());
        final float fittingScale = 1.0f * viewSize / bitmapSize;
        touchView = new BitmapTouchHelper(this, maskBitmap, effectBitmap) {
            @Override
            public void onTouchStart() {
                super.onTouchStart();
                previewImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTouchEnd() {
                super.onTouchEnd();
                // Gives the filter the frame at the final position, then blocks touches and shows
                // the overlay for 1000 ms before restoring touch and hiding both layers.
                drawVideoFrame();
                touchView.setTouchEnabled(false);
                videoFilter.setBitmap(videoFrame);
                loadingLayer.setVisibility(View.VISIBLE);
                previewImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        touchView.setTouchEnabled(true);
                        previewImage.setVisibility(View.INVISIBLE);
                        loadingLayer.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        };
        int x = (viewWidth - effectBitmap.getWidth()) / 2;
        int y = (viewHeight - effectBitmap.getHeight()) / 2;
        if (contentRect != null) {
            int rectWidth = contentRect.right - contentRect.left;
            int rectHeight = contentRect.bottom - contentRect.top;
            int rectSize = Math.max(rectWidth, rectHeight);
            // The scale reduces to 0.8 * viewSize / rectSize, so the content rect's longer side
            // fills 80% of the view's shorter side. With viewSize 1080, fittingScale 1.5 and a 400
            // by 600 rect: 1.2 / (600 * 1.5 / 1080) = 1.44.
            float scale = fittingScale * 0.8f;
            float rectScale = rectSize * fittingScale * 1.0f / viewSize;
            scale = scale / rectScale;
            // The offsets move the content rect's center to the bitmap's horizontal middle and to
            // 45% of its height, times the scale; the centering offsets x and y are then added.
            float offsetX = (effectBitmap.getWidth() / 2.0f - contentRect.left - rectWidth / 2.0f) * scale;
            float offsetY = (effectBitmap.getHeight() * 0.45f - contentRect.top - rectHeight / 2.0f) * scale;
            touchView.setTransform(offsetX + x, offsetY + y, scale);
        } else {
            // Without a content rect the bitmap is only scaled to fit, with no offset.
            touchView.setTransform(0, 0, fittingScale);
        }
        // User zoom is limited to between 0.3 and 4 times.
        touchView.setMinScale(0.3f);
        touchView.setMaxScale(4.0f);
    }

    private void setupVideoView(EffectRes e) {
        // Needs touchView and videoFrame to exist already, since the filter must receive a
        // composed frame.
        drawVideoFrame();
        videoView = new EffectVideoView(context);
        // Online resources play from storage and built-in ones from assets.
        videoView.setVideo(videoPath, e.isOnlineRes()?MovieRenderer.VideoLocationType.SDCard:MovieRenderer.VideoLocationType.Asset);
        videoFilter = new VideoEffectFilter();
        videoFilter.setBitmap(videoFrame);
        videoView.setFilter(videoFilter);
        addView(videoView, new FrameLayout.LayoutParams(viewWidth, viewHeight));
    }

    @Override
    public String getVideoSavePath() {
        return savePath;
    }

    @Override
    public void exportResult(final ResultCallback callback) {
        // Each call creates a new timestamped path, and getVideoSavePath returns it even while
        // saving is still running.
        savePath = buildSavePath(context);
        try {
            // A filter separate from the preview one, given the current videoFrame.
            BaseGpuFilter saveFilter = new VideoEffectFilter();
            saveFilter.setBitmap(videoFrame);
            final VideoSaver videoSaver = VideoSaver.create(context, saveFilter, videoPath, effectRes.isOnlineRes()?MovieRenderer.VideoLocationType.SDCard:MovieRenderer.VideoLocationType.Asset, savePath, viewWidth, viewHeight);
            // Each report is posted to the UI thread. On the finished report, the file is scanned
            // and the saver released after the callback runs.
            videoSaver.setListener((source, finished, progress) -> {
                Log.d("devtest", "videosave listener:finished + progress " + finished + progress);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(finished, true, null, progress, savePath);
                        if (finished) {
                            scanMediaFile(savePath, context);
                            videoSaver.release();
                        }
                    }
                });
            });
            videoSaver.start();
        } catch (Exception e1) {
            e1.printStackTrace();
            // Failure to create or start the saver is reported as finished, with the second flag
            // false and progress 0.
            callback.onResult(true, false, null, 0, savePath);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Forwards only after setupRes has built all three. It returns true in every case so the
        // view keeps receiving the rest of the gesture.
        if (touchView != null && videoFilter!=null && videoFrame != null) {
            touchView.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void setupRes(EffectRes effectRes, Bitmap sourceBitmap, Bitmap alphaMask, Rect contentRect) {
        // Order matters: the bitmaps must exist before setupTouchView and setupVideoView use them,
        // and the preview and loading layers are added last so they sit above the video view.
        super.setupRes(effectRes, sourceBitmap, alphaMask, contentRect);
        videoPath = effectRes.getFgPath();
        // Sized to the source bitmap rather than the view; the touch matrix maps it into the
        // frames.
        maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.bgBitmap = effectRes.getBgBitmap(context);
        videoFrame = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        outputFrame = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        setupTouchView(sourceBitmap);
        touchView.updateMatrix();
        setupVideoView(effectRes);
        addPreviewImage();
        addLoadingView();
        invalidate();
    }

    @Override
    public void releaseEffect() {
        super.releaseEffect();
        // Set to null after release so later pause or resume calls skip it.
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }

    @Override
    public void pauseEffect() {
        super.pauseEffect();
        if (videoView != null) {
            videoView.pauseRender();
        }
    }

    @Override
    public void resumeEffect() {
        super.resumeEffect();
        if (videoView != null) {
            videoView.resumeRender();
        }
    }
}
