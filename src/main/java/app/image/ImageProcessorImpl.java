/*
 * Carries out editor image work against an EditorView, which supplies the Context and receives the
 * results. Saving resizes a bitmap to dimensions derived from the device memory class before
 * writing a JPEG. Blurring and filtering produce a bitmap that is handed back on the main thread.
 * Filtering runs a chain of GPU filter, color filter, extra filter and config filter on the io
 * scheduler, then passes the result to an EffectSpec, and failures are reported through
 * editorView.showError.
 */
package app.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import com.miribex.piceditor.editor.model.StickerManager;
import com.miribex.piceditor.editor.model.res.ImageRes;

import analytics.AnalyticsLogger;
import app.blur.BlurUtils;
import app.spec.EffectSpec;
import app.editor.EditorView;
import app.effect2.FilterConfig;
import app.effect2.FilterItem;
import app.factory.FilterFactory;
import imagesave.ImageSaveCallback;
import imagesave.ImageSaver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;
import org.obvivex.sysutillib.bitmap.output.save.SaveDIR;

public class ImageProcessorImpl implements ImageProcessor {
    private final EditorView editorView;

    public ImageProcessorImpl(EditorView editorView) {
        this.editorView = editorView;
    }

    // Longest output side the memory class allows, between 800 and 1920 px.
    private int computeMaxSize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        if (memoryClass <= 48) {
            return 800;
        }
        // For a memory class of 96 this is 96 * 0.125 / 6 = 2, times 1048576 = 2097152, whose
        // square root gives 1448; at 192 the root is 2048 and the cap returns 1920.
        float value = (memoryClass * 0.125F / 6.0F) * 1024.0F * 1024.0F;
        double side = Math.sqrt(value);
        return (int) ((side > 1920.0 ? 1920.0 : side));
    }

    @Override
    public void onReset() {
        StickerManager.getInstance().refresh();
    }

    @Override
    public void saveBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // A 4000x3000 bitmap with maxSize 1920 has ratio 1.333, so computeSize gives 2560x1920,
        // and since 2560 < 4000 the bitmap is redrawn at that size. Only the widths are compared,
        // so when the computed width is not smaller the original is saved unchanged.
        Point point = computeSize((float) width * 1.0F / (float) height);
        Bitmap output;
        if (point.x < width) {
            output = Bitmap.createBitmap(point.x, point.y, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new Rect(0, 0, point.x, point.y), paint);
        } else {
            output = bitmap;
        }

        // Writes a JPEG into a "piceditor" folder under the pictures directory; the callback hands
        // the resulting Uri to editorView.saveTo, or the exception to editorView.showError.
        ImageSaver.save(
                editorView.getContext(),
                output,
                SaveDIR.PICTURES,
                "piceditor",
                Bitmap.CompressFormat.JPEG,
                new ImageSaveCallback() {
                    @Override
                    public void onSaved(Uri uri) {
                        ImageProcessorImpl.this.editorView.saveTo(uri);
                    }

                    @Override
                    public void onError(Exception exception) {
                        ImageProcessorImpl.this.editorView.showError(exception);
                    }
                }
        );
    }

    /**
     * Puts maxSize on one side of the result: ratios between 1 and 2, and ratios below 0.5, fix
     * the height, while all other ratios fix the width. With maxSize 1000, ratio 1.5 gives
     * 1500x1000, ratio 3 gives 1000x333, ratio 0.75 gives 1000x1333 and ratio 0.25 gives 250x1000.
     */
    public Point computeSize(float ratio) {
        int maxSize = computeMaxSize(editorView.getContext());

        if (ratio > 1.0F) {
            if (ratio < 2.0F) {
                return new Point((int) (maxSize * ratio), maxSize);
            } else {
                return new Point(maxSize, (int) (maxSize / ratio));
            }
        } else if (ratio < 0.5) {

            return new Point((int) (maxSize * ratio), maxSize);
        } else {

            return new Point(maxSize, (int) (maxSize / ratio));
        }
    }

    @Override
    public void applyBlur(Bitmap background) {
        if (background != null && !background.isRecycled()) {

            // The radius-25 blur runs here on the calling thread; the Observable below only
            // delivers the finished bitmap to editorView.updateBitmap on the main thread. A null
            // or recycled input, or a null blur result, leads to nothing being delivered.
            Bitmap blurBackground = BlurUtils.blur(this.editorView.getContext(), background, 25);

            if (blurBackground != null) {
                try {
                    Observable.create(emitter -> {
                        emitter.onNext(blurBackground);
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(blurred -> editorView.updateBitmap((Bitmap) blurred));
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            }
        }
    }

    @Override
    public void openFile(String uri) {
        // Only passes the path to AnalyticsLogger.logEvent; no file is read here.
        AnalyticsLogger.logEvent(uri, null, null);
    }

    @Override
    public void applyRes(ImageRes imageRes, ImageRes.ImageLoadCallback imageLoadCallback) {
        // A null resource is ignored, and the callback is then never called.
        if (imageRes != null) {
            imageRes.load(editorView.getContext(), imageLoadCallback);
        }

    }

    @Override
    public void applyFilter(FilterItem filterItem, FilterConfig filterConfig, Bitmap background, EffectSpec effectSpec) {
        if (background != null && !background.isRecycled()) {

            // Runs on the io scheduler. With no filterItem, the background passes through
            // unchanged; otherwise the type's GPU filter is applied if FilterFactory returns one,
            // then the item's color filter, then its own extra filter.
            Observable.create(emitter -> {
                        if (filterItem == null) {
                            emitter.onNext(background);
                            emitter.onComplete();
                        } else {
                            GPUImageFilter filter = FilterFactory.createFilter(editorView.getContext(), filterItem.getFilterType());
                            Bitmap result;
                            if (filter != null) {
                                result = FilterFactory.applyFilter(background, filter);
                            } else {
                                result = background;
                            }
                            if (filterItem.getColorFilter() != null) {
                                // 1 is Paint.ANTI_ALIAS_FLAG; the tinted copy takes the
                                // background's size, and the result so far is drawn into it at the
                                // origin.
                                Paint paint = new Paint(1);
                                paint.setColorFilter(filterItem.getColorFilter());
                                Bitmap tinted = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
                                new Canvas(tinted).drawBitmap(result, 0.0F, 0.0F, paint);
                                result = tinted;
                            }
                            GPUImageFilter extraFilter = filterItem.getFilter();
                            if (extraFilter != null) {
                                result = FilterFactory.applyFilter(result, extraFilter);
                            }

                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }).map(o -> {
                        // The config filter is layered on whatever the first stage emitted,
                        // including an unfiltered background; a null or recycled bitmap skips it.
                        // Under RxJava 3, a null returned here reaches onError as a
                        // NullPointerException.
                        Bitmap bitmap = (Bitmap) o;
                        if (filterConfig != null && bitmap != null && !bitmap.isRecycled()) {
                            GPUImageFilter configFilter = filterConfig.createFilter(this.editorView.getContext());
                            bitmap = FilterFactory.applyFilter(bitmap, configFilter);
                        }

                        return bitmap;
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {

                        // With a null effectSpec the result is computed and then dropped.
                        public void applyResult(Bitmap result) {
                            if (effectSpec != null) {
                                effectSpec.apply(result);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            Bitmap bitmap = (Bitmap) o;
                            applyResult(bitmap);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Throwables that are not Exceptions are wrapped, so showError always
                            // receives an Exception.
                            editorView.showError(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
