/*
 * Keeps a caller-owned source bitmap and a shown bitmap, which is either the source or a filtered
 * copy, over a background. drawContent paints both for onDraw and for createOutputBitmap. Filter
 * and adjustment changes go through renderFilters, which works on a background thread and uses
 * renderVersion so that only the newest render reaches the screen. Background effects are built
 * from effectBase, a small centre crop of the source. An effect bitmap takes precedence over
 * bgDrawable, which takes precedence over bgColor. Touches move, pinch-scale and rotate the
 * picture through the base class's matrices, unless straw mode is on.
 */
package com.miribex.libfacesnap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.factory.FilterFactory;
import blur.BitmapBlurrer;

import org.aurona.lib.imagezoom.ImageViewTouchBase;
import org.obvivex.instafilter.filter.gpu.GPUFilterType;
import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;
import org.obvivex.instafilter.resource.FilterResource;
import org.obvivex.lib.filter.gpu.father.GPUFilterGroup;
import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;

/**
 * The Snap editor's canvas: the picture (fitted or filling the canvas, then zoomed, rotated,
 * mirrored or moved by the user) over a background, which is a colour, an image (tiled or
 * stretched) or an effect made from the picture itself (blur, mosaic, directional blur, tilt
 * blur). The picture may cast a shadow, have feathered edges or an enlarged faded copy behind it
 * (overlap), and may be filtered and adjusted. createOutputBitmap renders the same at another size.
 */
public class SizeViewRename extends ImageViewTouchBase {
    public enum BGType {
        COLOR, IMAGE, EFFECT
    }

    /** Side of the small copy of the picture that the background effects are made from. */
    private static final int EFFECT_SIZE = 256;

    /**
     * The last fallback fill, used when there is neither an effect nor a drawable; straw mode
     * overwrites it.
     */
    public int bgColor = Color.WHITE;
    /**
     * Ignored while bgEffect holds a live bitmap.
     */
    private Drawable bgDrawable;
    /**
     * Owned by this view and recycled when replaced.
     */
    private Bitmap bgEffect;
    /**
     * False only for the mosaic, so its tiles stay hard-edged when stretched.
     */
    private boolean bgEffectSmooth = true;
    /**
     * Belongs to the caller and is never recycled here.
     */
    private Bitmap source;
    /**
     * Either the source itself or a filtered copy that this view owns.
     */
    private Bitmap shown;
    private FilterResource filterRes;
    /**
     * Strength passed to the filter's setMix.
     */
    private float filterMix = 1f;
    private GPUFilterGroup adjustFilter;
    /**
     * Blur radius in dp, scaled by density; the shadow's offset is radius/3 canvas pixels.
     */
    private int shadowRadius;
    private boolean feather;
    private boolean overlapping;
    /**
     * dblur and tblur remember the two toggles; every other background setter clears both, so the
     * next toggle turns its effect on.
     */
    private boolean dblur;
    private boolean tblur;
    private boolean strawable;
    private boolean rotationEnable;
    private boolean scaleEnable;
    /**
     * Carries finished renders back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Raised by each render and by clearPicture; a finished render is shown only while its number
     * is still the latest.
     */
    private int renderVersion;

    public SizeViewRename(Context context) {
        this(context, null);
    }

    public SizeViewRename(Context context, AttributeSet attrs) {
        super(context, attrs);
        // BlurMaskFilter (the shadow) draws only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Resets to a white colour background and drops any effect; the picture is untouched.
     */
    public void initSizeView() {
        bgColor = Color.WHITE;
        setSquareBackground(new ColorDrawable(bgColor), BGType.COLOR);
    }

    /**
     * Rotation and scale gestures are both off until enabled; dragging is never gated.
     */
    public void setSizeRotationEnable(boolean enable) {
        rotationEnable = enable;
    }

    public void setSizeScaleEnable(boolean enable) {
        scaleEnable = enable;
    }

    public void setPictureImageBitmap(Bitmap bitmap) {
        setPictureImageBitmap(bitmap, true);
    }

    /** Shows a new picture; resetDisplay false keeps the user's zoom, rotation and mirror. */
    public void setPictureImageBitmap(Bitmap bitmap, boolean resetDisplay) {
        // Shown before it becomes the source, so the caller's previous source is not recycled.
        showBitmap(bitmap);
        // The old source is dropped without recycling because the caller owns it.
        source = bitmap;
        if (resetDisplay) {
            resetDisplay();
        }
        // Re-applies the current filter and adjustments to the new picture; with neither set, this
        // just shows the source.
        renderFilters(null);
    }

    /**
     * The previous shown bitmap is recycled only when it is a filtered copy, neither the source
     * nor the incoming bitmap. The supplementary matrix is saved and restored around
     * setImageBitmap so that the zoom, rotation and mirror carry over to the new bitmap.
     */
    private void showBitmap(Bitmap bitmap) {
        if (shown != null && shown != source && shown != bitmap && !shown.isRecycled()) {
            shown.recycle();
        }
        shown = bitmap;
        Matrix keep = getSuppMatrix();
        setImageBitmap(bitmap);
        setSuppMatrix(keep);
    }

    /** The picture's centre filling the canvas, at a small size. */
    private Bitmap effectBase() {
        if (source == null || source.isRecycled()) {
            return null;
        }
        // Uses the canvas size, or the source's size before layout.
        int w = getWidth() > 0 ? getWidth() : source.getWidth();
        int h = getHeight() > 0 ? getHeight() : source.getHeight();
        // Shrinks only, never enlarges, so the longer side is at most 256; for example, a
        // 1080x1350 canvas gives a scale of about 0.19 and a 205x256 bitmap.
        float scale = Math.min(1f, (float) EFFECT_SIZE / Math.max(w, h));
        int ow = Math.max(1, Math.round(w * scale));
        int oh = Math.max(1, Math.round(h * scale));
        Bitmap out = Bitmap.createBitmap(ow, oh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The larger ratio makes the source cover the whole bitmap, with the overflow centred. For
        // example, a 4000x3000 source into 205x256 uses 0.0853, becomes 341x256, and is shifted
        // left by 68.
        float s = Math.max((float) ow / source.getWidth(), (float) oh / source.getHeight());
        Matrix m = new Matrix();
        m.postScale(s, s);
        m.postTranslate((ow - source.getWidth() * s) / 2f, (oh - source.getHeight() * s) / 2f);
        canvas.drawBitmap(source, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private void setEffectBackground(Bitmap effect, boolean smooth) {
        if (bgEffect != null && bgEffect != effect && !bgEffect.isRecycled()) {
            bgEffect.recycle();
        }
        bgEffect = effect;
        bgEffectSmooth = smooth;
        invalidate();
    }

    /** Blurred picture behind the picture; amount 0..1 (1 is a radius of a tenth of the canvas). */
    public void setBlurBackground(float amount) {
        dblur = false;
        tblur = false;
        Bitmap base = effectBase();
        if (base == null) {
            return;
        }
        // The radius is at least 1, so an amount of 0 still blurs slightly; for example, 0.5 on a
        // 256 side gives 13.
        int radius = Math.max(1, Math.round(amount * Math.max(base.getWidth(), base.getHeight()) / 10f));
        setEffectBackground(BitmapBlurrer.blur(base, radius, true), true);
    }

    /** The picture in square tiles of tileSize canvas pixels behind the picture. */
    public void setMosaicBackground(int tileSize) {
        dblur = false;
        tblur = false;
        if (source == null || source.isRecycled()) {
            return;
        }
        Bitmap base = effectBase();
        int w = getWidth() > 0 ? getWidth() : source.getWidth();
        // The tile count comes from the canvas width, with tileSize 0 treated as 1. For example, a
        // 1080 px width with 40 px tiles gives 27 across, and a 205x256 base then gives 34 down.
        float tilesAcross = Math.max(1f, (float) w / Math.max(1, tileSize));
        int tw = Math.max(1, Math.round(tilesAcross));
        int th = Math.max(1, Math.round(tilesAcross * base.getHeight() / base.getWidth()));
        Bitmap tiles = Bitmap.createScaledBitmap(base, tw, th, true);
        // createScaledBitmap can return its input when the size is unchanged, so base is recycled
        // only when a new bitmap was made.
        if (tiles != base) {
            base.recycle();
        }
        setEffectBackground(tiles, false);
    }

    /** Switches the directional (horizontal motion) blur background on or off. */
    public void setDblur() {
        // Turning the toggle off restores a plain background. If there is no picture, the flag
        // stays on and nothing is drawn.
        dblur = !dblur;
        tblur = false;
        if (!dblur) {
            clearEffectBackground();
            return;
        }
        Bitmap base = effectBase();
        if (base == null) {
            return;
        }
        int w = base.getWidth();
        int h = base.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        base.getPixels(in, 0, w, 0, 0, w, h);
        // Each pixel becomes the mean of a 2r+1 wide row window, with positions past the edges
        // clamped to the edge pixel; for example, a width of 205 gives r = 17, a 35 px window.
        int r = Math.max(1, w / 12);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = -r; k <= r; k++) {
                    int c = in[y * w + Math.min(w - 1, Math.max(0, x + k))];
                    // An unsigned shift keeps alpha within 0..255; the other channels are masked
                    // to one byte.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[y * w + x] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        // effectBase returns a new mutable bitmap, so the result is written back into it.
        base.setPixels(out, 0, w, 0, 0, w, h);
        setEffectBackground(base, true);
    }

    /** Switches the tilt blur background on or off: sharp in the middle, blurred towards the edges. */
    public void setTblur() {
        tblur = !tblur;
        dblur = false;
        if (!tblur) {
            clearEffectBackground();
            return;
        }
        Bitmap sharp = effectBase();
        if (sharp == null) {
            return;
        }
        int w = sharp.getWidth();
        int h = sharp.getHeight();
        // The blur radius is a twentieth of the longer side; for example, 256 gives 12.
        Bitmap blurred = BitmapBlurrer.blur(sharp, Math.max(1, Math.max(w, h) / 20), false);
        Bitmap center = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(center);
        c.drawBitmap(sharp, 0, 0, null);
        Paint mask = new Paint();
        // The mask is opaque out to 40% of half the longer side, then fades to transparent at that
        // radius. Through DST_IN it keeps the sharp copy only in the middle; drawn over the
        // blurred copy, it fades into the blur, and the corners beyond the radius are fully
        // blurred.
        mask.setShader(new RadialGradient(w / 2f, h / 2f, Math.max(w, h) / 2f,
                new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT}, new float[]{0f, 0.4f, 1f}, Shader.TileMode.CLAMP));
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        c.drawRect(0, 0, w, h, mask);
        new Canvas(blurred).drawBitmap(center, 0, 0, null);
        sharp.recycle();
        center.recycle();
        setEffectBackground(blurred, true);
    }

    /**
     * Falls back to a colour drawable of the current bgColor when no drawable was ever set.
     */
    private void clearEffectBackground() {
        setEffectBackground(null, true);
        if (bgDrawable == null) {
            bgDrawable = new ColorDrawable(bgColor);
        }
    }

    /**
     * The drawable shows only because any effect is dropped here and both toggles are cleared.
     */
    public void setSquareBackground(Drawable drawable, BGType type) {
        dblur = false;
        tblur = false;
        bgDrawable = drawable;
        setEffectBackground(null, true);
    }

    /** A picture resource as the background: tiled (FitType.TITLE) or stretched over the canvas. */
    public void setSquareBackGround(WBRes res) {
        // A plain WBRes, such as the colour entries of the background bar, is ignored and leaves
        // the background unchanged.
        if (!(res instanceof WBImageRes)) {
            return;
        }
        WBImageRes imageRes = (WBImageRes) res;
        Bitmap bitmap = imageRes.getLocalImageBitmap();
        if (bitmap == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Only TITLE tiles; any other fit type stretches the bitmap to the canvas bounds.
        if (imageRes.getFitType() == WBImageRes.FitType.TITLE) {
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        setSquareBackground(drawable, BGType.IMAGE);
    }

    public void scalePicture(float scale) {
        // The factor multiplies the current zoom; it does not set an absolute size.
        postScale(scale);
    }

    public void setShadow(int radius) {
        // A radius of 0 or less draws no shadow.
        shadowRadius = radius;
        invalidate();
    }

    public void setFeatherBitmap(boolean enable) {
        feather = enable;
        invalidate();
    }

    public void setOverlapping(boolean enable) {
        overlapping = enable;
        invalidate();
    }

    /** Turns the picture, scaled to keep its fit to the canvas (a quarter turn swaps its sides). */
    public void setSizeRotation(int degrees) {
        // Without a picture there are no bounds to compare, so it only rotates.
        if (shown == null) {
            postRotate(degrees);
            return;
        }
        RectF before = new RectF(0, 0, shown.getWidth(), shown.getHeight());
        RectF after = new RectF(before);
        // before is mapped before the turn and after after it. The scale then keeps the largest
        // canvas-relative side unchanged. For example, on a 1000x800 canvas a picture at 1000x500
        // turned 90 degrees maps to 500x1000, giving ratios of 1 and 1.25, so it is scaled by 0.8
        // to 400x800.
        getImageViewMatrix().mapRect(before);
        postRotate(degrees);
        getImageViewMatrix().mapRect(after);
        postScale(Math.max(before.width() / getWidth(), before.height() / getHeight())
                / Math.max(after.width() / getWidth(), after.height() / getHeight()));
    }

    /** 180 mirrors left-right, 0 top-bottom. */
    public void setSizeReversal(int degrees) {
        // Any value other than 180 mirrors top to bottom.
        postMirror(degrees == 180);
    }

    /** Undoes the user's zoom, rotation, mirror and shift. */
    public void setOrignial() {
        resetDisplay();
    }

    public void switchFillScale() {
        // Toggles between fitting inside the canvas and filling it.
        setDisplayType(getDisplayType() == DisplayType.FIT_TO_SCREEN ? DisplayType.FILL_SCREEN : DisplayType.FIT_TO_SCREEN);
    }

    /** Filters the picture at the given strength (0..1); a null resource removes the filter. */
    public void setFilter(FilterResource res, float mix, FilterCallback callback) {
        filterRes = res;
        filterMix = mix;
        renderFilters(callback);
    }

    public void setAdjustFilter(GPUFilterGroup group) {
        adjustFilter = group;
        renderFilters(null);
    }

    /** Renders the source through the filter and then the adjustments, off the main thread. */
    private void renderFilters(final FilterCallback callback) {
        // The version and the source are captured so that the result can later be checked against
        // newer renders and a changed picture.
        final int version = ++renderVersion;
        final Bitmap src = source;
        // With nothing to apply, the source is shown at once and only onComplete is called,
        // synchronously.
        if (src == null || src.isRecycled() || (filterRes == null && adjustFilter == null)) {
            if (src != null && !src.isRecycled()) {
                showBitmap(src);
            }
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        // NOFILTER counts as no filter; the filter is created here on the calling thread and
        // applied on the worker.
        final GPUImageFilter filter = filterRes == null || filterRes.getFilterType() == GPUFilterType.NOFILTER
                ? null : FilterFactory.createFilter(getContext(), filterRes.getFilterType());
        if (filter != null) {
            filter.setMix(filterMix);
        }
        // Captured so that a later setAdjustFilter does not change this render.
        final GPUFilterGroup adjust = adjustFilter;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap result = src;
                if (filter != null) {
                    result = FilterFactory.applyFilter(result, filter);
                }
                if (adjust != null) {
                    Bitmap adjusted = FilterFactory.applyFilter(result, adjust);
                    // The intermediate filtered copy is recycled when it is neither the source nor
                    // the adjusted result.
                    if (result != src && adjusted != result) {
                        result.recycle();
                    }
                    result = adjusted;
                }
                final Bitmap done = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result that is outdated by a newer render, clearPicture or a new
                        // source is not shown; the callback still runs.
                        if (version == renderVersion && source == src) {
                            showBitmap(done);
                        }
                        if (callback != null) {
                            // filterRes is read when the result arrives, so it names the filter
                            // current at that moment.
                            callback.onResult(filterRes == null ? null : filterRes.getName());
                            callback.onComplete();
                        }
                    }
                });
            }
        }).start();
    }

    /** Takes the picture off the canvas (the caller keeps the source bitmap). */
    public void clearPicture() {
        // Makes any render still running skip showing its result.
        renderVersion++;
        if (shown != null && shown != source && !shown.isRecycled()) {
            shown.recycle();
        }
        shown = null;
        source = null;
        setImageBitmap(null);
        // The effect is dropped as well, since it was made from this picture.
        setEffectBackground(null, true);
    }

    /** While on, touching the canvas makes the colour under the finger the background colour. */
    public void setStrawable(boolean enable) {
        strawable = enable;
    }

    /** The canvas as a picture whose longer side is size (the other as the canvas' proportions give). */
    public Bitmap createOutputBitmap(int size) {
        int w = getWidth();
        int h = getHeight();
        // Before layout, the canvas is taken as a size-by-size square.
        if (w <= 0 || h <= 0) {
            w = h = size;
        }
        // For example, a 1080x1350 canvas at size 2048 gives a 1638x2048 bitmap.
        int outW = Math.max(1, Math.round((float) size * w / Math.max(w, h)));
        int outH = Math.max(1, Math.round((float) size * h / Math.max(w, h)));
        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Scaling the canvas lets drawContent work in the view's own w by h coordinates.
        canvas.scale((float) outW / w, (float) outH / h);
        drawContent(canvas, w, h);
        return out;
    }

    public void releaseView() {
        // Like clearPicture, but the source reference survives, so a later filter change can
        // render and show it again.
        Bitmap s = source;
        clearPicture();
        source = s;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas, getWidth(), getHeight());
    }

    private void drawContent(Canvas canvas, int w, int h) {
        // Precedence is the effect bitmap, then the drawable, then the plain colour.
        if (bgEffect != null && !bgEffect.isRecycled()) {
            Paint paint = new Paint();
            paint.setFilterBitmap(bgEffectSmooth);
            canvas.drawBitmap(bgEffect, null, new RectF(0, 0, w, h), paint);
        } else if (bgDrawable != null) {
            bgDrawable.setBounds(0, 0, w, h);
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(bgColor);
        }
        if (shown == null || shown.isRecycled()) {
            return;
        }
        // Screen and export both pass the view's width and height here, so they place the picture
        // the same way.
        Matrix matrix = getImageViewMatrix(w, h);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (overlapping) {
            Matrix big = new Matrix(matrix);
            // The overlap copy is 15% larger around the canvas centre, at alpha 90 of 255, and is
            // drawn first so it lies beneath the picture.
            big.postScale(1.15f, 1.15f, w / 2f, h / 2f);
            Paint faded = new Paint(paint);
            faded.setAlpha(90);
            canvas.drawBitmap(shown, big, faded);
        }
        // The corners are mapped through the matrix so the shadow follows rotation and mirroring
        // as a quadrilateral.
        float[] corners = {0, 0, shown.getWidth(), 0, shown.getWidth(), shown.getHeight(), 0, shown.getHeight()};
        matrix.mapPoints(corners);
        if (shadowRadius > 0) {
            Path outline = new Path();
            outline.moveTo(corners[0], corners[1]);
            for (int i = 2; i < 8; i += 2) {
                outline.lineTo(corners[i], corners[i + 1]);
            }
            outline.close();
            Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadow.setColor(0x99000000);
            // The blur radius is in dp; the offset is radius/3 canvas pixels, so a radius of 12
            // shifts the shadow 4 px right and down.
            shadow.setMaskFilter(new BlurMaskFilter(shadowRadius * getResources().getDisplayMetrics().density, BlurMaskFilter.Blur.NORMAL));
            canvas.save();
            canvas.translate(shadowRadius / 3f, shadowRadius / 3f);
            canvas.drawPath(outline, shadow);
            canvas.restore();
        }
        if (feather) {
            RectF bounds = new RectF();
            matrix.mapRect(bounds, new RectF(0, 0, shown.getWidth(), shown.getHeight()));
            // The layer confines the DST_IN mask to the picture, so the background beneath is not
            // erased.
            int layer = canvas.saveLayer(bounds, null);
            canvas.drawBitmap(shown, matrix, paint);
            Paint mask = new Paint();
            // Half the diagonal makes the fade reach transparent exactly at the corners; for
            // example, 600x400 bounds give a radius of about 360, opaque to about 216.
            float radius = (float) Math.hypot(bounds.width(), bounds.height()) / 2f;
            mask.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius,
                    new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT}, new float[]{0f, 0.6f, 1f}, Shader.TileMode.CLAMP));
            mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(bounds, mask);
            canvas.restoreToCount(layer);
        } else {
            canvas.drawBitmap(shown, matrix, paint);
        }
    }

    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (strawable) {
            // On lift, the whole canvas is rendered at view size, so touch coordinates index it
            // directly, and the colour under the finger becomes the background. Every touch is
            // consumed, so no gesture runs in this mode.
            if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
                Bitmap snapshot = createOutputBitmap(Math.max(getWidth(), getHeight()));
                int x = Math.min(snapshot.getWidth() - 1, Math.max(0, (int) event.getX()));
                int y = Math.min(snapshot.getHeight() - 1, Math.max(0, (int) event.getY()));
                bgColor = snapshot.getPixel(x, y);
                snapshot.recycle();
                setSquareBackground(new ColorDrawable(bgColor), BGType.COLOR);
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pinch baseline is set only when the second finger lands; a third finger
                // leaves it as it is.
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float d = distance(event);
                    float a = angle(event);
                    // The lastDistance check guards the division, for example when both fingers
                    // started at the same point.
                    if (scaleEnable && lastDistance > 0) {
                        postScale(d / lastDistance);
                    }
                    if (rotationEnable) {
                        // Rotates by the change in angle between the two fingers, in degrees.
                        postRotate(a - lastAngle);
                    }
                    lastDistance = d;
                    lastAngle = a;
                } else {
                    // A single finger drags by the movement since the last event.
                    postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Resets the drag origin to a finger that stays down, so the picture does not jump
                // when one finger lifts: index 1 if index 0 lifted, otherwise index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent e) {
        // Only pointers 0 and 1 are measured, whatever the pointer count.
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        // atan2 gives -180..180 degrees, so a turn across that boundary changes the angle by
        // almost 360 in one move.
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
