/*
 * Runs one AI image-processing step on a bitmap: the input is shrunk by a scaling strategy picked
 * from the style id, passed to AIImageProcess with that id, and the returned image is size-limited
 * by the same strategy before it goes to the listener. The style "sr" selects StepScaler, which
 * shrinks large inputs and keeps each output side below 2048; any other style, null included, uses
 * RatioScaler, which shrinks only inputs over 1920x1080 and leaves the output as it is.
 * sourceBitmap and scaledBitmap are fields so the callbacks can free the scaled copy once the
 * engine answers, without touching the caller's bitmap.
 */
package image.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.aurona.aiimage.AIImageError;
import org.aurona.aiimage.AIImageProcess;
import org.aurona.aiimage.AIResult;
import org.aurona.aiimage.AIResultImage;

public class BitmapProcessTask extends ImageTask {
    Context context;
    Bitmap sourceBitmap;
    Bitmap scaledBitmap;
    /**
     * Set by the failure callback before onFailed runs, so a listener can read the cause; a
     * failing return code from processImage leaves it unchanged.
     */
    AIImageError error;
    String style = null;

    public BitmapProcessTask(Context context) {
        this.context = context;
    }

    public void setStyle(String id) {
        this.style = id;
    }

    /**
     * Frees only a scaled copy: when the scaler returned its input (RatioScaler at or under its
     * budget), the references match and the caller's bitmap stays alive.
     */
    private void releaseScaled() {
        if (scaledBitmap != sourceBitmap) {
            if (!scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
                scaledBitmap = null;
            }
        }
    }

    @Override
    public void execute(Bitmap value) {
        // A null or recycled input fails at once, before any scaling or engine work.
        if ((value == null) || value.isRecycled()) {
            if (listener != null) {
                listener.onFailed(this);
            }
            return;
        }
        String id = style;
        sourceBitmap = value;
        // The callback captures this selector, so the output is limited by the same strategy that
        // scaled the input.
        final ScalerSelector selector = new ScalerSelector();
        selector.setStyle(id);
        scaledBitmap = selector.scale(value);
        int sw = scaledBitmap.getWidth();
        int sh = scaledBitmap.getHeight();
        AIImageProcess process = new AIImageProcess(this.context, new AIImageProcess.AIImageProcessListener() {
            protected void handleImage(AIResultImage image) {
                Bitmap result = image.getBitmap();
                // StepScaler may return a new, smaller bitmap here; RatioScaler returns result
                // itself.
                Bitmap limited = selector.limitSize(result, 2048);

                // The engine's bitmap is recycled only when a smaller copy replaced it, so the
                // bitmap passed on is never freed here.
                if (result != limited) {
                    if ((result != null) && !result.isRecycled())
                        result.recycle();
                }

                if (listener != null) {
                    listener.onSuccess(BitmapProcessTask.this, limited);
                }
            }
            @Override
            public void onImageProcessFailed(AIImageError imageError) {
                releaseScaled();
                error = imageError;
                if (listener != null) {
                    listener.onFailed(BitmapProcessTask.this);
                }
            }

            @Override
            public void onImageProcessed(AIResult result) {
                releaseScaled();
                // Only image results reach the listener; any other result type ends the step with
                // no callback.
                if(result != null && result instanceof AIResultImage){
                    AIResultImage imageResult=(AIResultImage)result;
                    handleImage(imageResult);

                }
            }
        });
        AIImageError.AIImageErrorCode r = process.processImage(scaledBitmap, id);
        // A non-success return code fails the step right away and frees the scaled copy.
        if (r != AIImageError.AIImageErrorCode.AIIMAGE_SUCCESS) {
            releaseScaled();
            if (listener != null) {
                listener.onFailed(this);
            }
        }
    }

    /**
     * scale prepares an input for the engine and limitSize bounds its output; either may return
     * its argument, so callers compare references before recycling.
     */
    interface ScaleStrategy {
        Bitmap limitSize(Bitmap bitmap, int sizeLimit);
        Bitmap scale(Bitmap srcBitmap);
    }

    /**
     * scaler stays null until setStyle runs, so setStyle must come before scale or limitSize.
     */
    class ScalerSelector {
        private String style;
        public void setStyle(String style) {
            this.style = style;
            if ("sr".equals(style)) {
                scaler = new StepScaler();
            } else {
                scaler = new RatioScaler();
            }
        }
        public Bitmap scale(Bitmap bitmap) {
            return scaler.scale(bitmap);
        }
        public Bitmap limitSize(Bitmap bitmap, int sizeLimit) {
            return scaler.limitSize(bitmap, sizeLimit);
        }
        ScaleStrategy scaler;
    }
    class RatioScaler implements ScaleStrategy {
        /**
         * Budget of 1920x1080 = 2,073,600 pixels; an image exactly at the budget is returned
         * unchanged.
         */
        Long maxPixels = 1920l * 1080;

        // returns scale factor
        private  float computeScale(Bitmap bitmap) {
            // A return of 0 is treated by scale like 1, so the input comes back unchanged.
            if (bitmap == null || bitmap.isRecycled())
                return 0;
            int pixels = bitmap.getHeight() * bitmap.getWidth();
            if (pixels > maxPixels) {
                // The square root of the area ratio plus 2%; e.g. 3840x2160 is four times the
                // budget, giving 2.04, and scaleBitmap divides each side by 2.04.
                float scale = (float) Math.sqrt((double) pixels / maxPixels);
                return scale * 1.02f;
            }
            else {
                return 1;
            }
        }

        /**
         * Divides each side by scale, unlike StepScaler.scaleBitmap, which multiplies; filtering
         * is on.
         */
        private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
            float rscale = 1f / scale;
            Matrix matrix = new Matrix();
            matrix.postScale(rscale, rscale);
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return bmp;
        }

        @Override
        public Bitmap scale(Bitmap bitmap) {
            float scale = computeScale(bitmap);
            if (scale <= 1) {
                return bitmap;
            }
            return scaleBitmap(bitmap, scale);
        }

        @Override
        public Bitmap limitSize(Bitmap bitmap, int sizeLimit) {
            // Output is never reduced, so handleImage passes the engine's bitmap on without
            // recycling it.
            return bitmap;
        }
    }

    class StepScaler implements ScaleStrategy {
        /**
         * Thresholds below are a quarter, one and four budgets: 518,400, 2,073,600 and 8,294,400
         * pixels.
         */
        Long maxPixels = 1920l * 1080;

        // returns scale factor
        private  float computeScale(Bitmap bitmap) {
            if (bitmap == null || bitmap.isRecycled())
                return 0;
            float scale = 1;
            int sh = bitmap.getHeight();
            int sw = bitmap.getWidth();
            int tmpHeight = sh;
            int tmpWidth = sw;
            // Large inputs are halved until under four budgets, then trimmed in 10% steps until
            // under one, raising scale by 2 or about 1.111 each time. E.g. 4000x3000 (12,000,000)
            // halves to 2000x1500, then trims to 1800x1350 and 1620x1215 (1,968,300), giving a
            // scale of about 2.469.
            if (tmpHeight * tmpWidth >= 4 * maxPixels) {
                while (tmpHeight * tmpWidth >= 4 * maxPixels) {
                    tmpHeight = (int)(tmpHeight / 2.0f + 0.5f);
                    tmpWidth = (int)(tmpWidth / 2.0f + 0.5f);
                    scale *= 2.0f;
                }
                while (tmpHeight * tmpWidth >= maxPixels) {
                    tmpHeight = (int)(tmpHeight * 0.9f);
                    tmpWidth = (int)(tmpWidth * 0.9f);
                    scale *= 1.1111112f;
                }
            }
            sh = tmpHeight;
            sw = tmpWidth;
            // Reached only by inputs that skipped the loops: one to four budgets get a fixed
            // divisor of 2, e.g. 2560x1440 becomes 1280x720.
            if ((sh * sw >= maxPixels) && (sh * sw < 4 * maxPixels)) {
                scale = 2.0f;
            }
            if ((sh * sw >= maxPixels / 4) && (sh * sw < maxPixels)) {
                while (sh * sw >= maxPixels) {
                    sh = (int)(sh * 0.9f + 0.5f);
                    sw = (int)(sw * 0.9f + 0.5f);
                    scale *= 1.1111112f;
                }
            }
            // Inputs below one budget keep scale 1 from its initial value, so only images of at
            // least 2,073,600 pixels are shrunk.
            if (sh * sw < maxPixels / 4) {
                return 1;
            } else {
                return scale;
            }
        }

        /**
         * Shrinks both sides in 10% steps until each is strictly below maxDim, then scales once by
         * the product of the steps. E.g. 2400x1800 with 2048 goes to 2160x1620, then 1944x1458,
         * factor 0.81; null or recycled input returns null.
         */
        private Bitmap downscaleToFit(Bitmap bitmap, int maxDim) {
            if (bitmap == null || bitmap.isRecycled())
                return null;
            float scale = 1;
            int sh = bitmap.getHeight();
            int sw = bitmap.getWidth();
            int tmpHeight = sh;
            int tmpWidth = sw;
            while (tmpHeight >= maxDim || tmpWidth >= maxDim) {
                tmpHeight = (int)(tmpHeight * 0.9f + 0.5f);
                tmpWidth = (int)(tmpWidth * 0.9f + 0.5f);
                scale *= 0.9f;
            }
            sh = tmpHeight;
            sw = tmpWidth;
            if (scale != 1) {
                Bitmap r = scaleBitmap(bitmap, scale);
                return r;
            }
            return bitmap;
        }

        /**
         * Multiplies each side by scale with filtering off; callers pass a factor below 1 to
         * shrink.
         */
        private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
            if (bitmap == null)
                return null;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.preScale(scale, scale);
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            result.equals(bitmap);
            return result;
        }

        @Override
        public Bitmap scale(Bitmap bitmap) {
            float scale = computeScale(bitmap);
            // computeScale gives a divisor, so its inverse is passed; a divisor of 1 still goes
            // through createBitmap with an identity matrix.
            Bitmap result = scaleBitmap(bitmap, 1f / scale);
            return result;
        }

        @Override
        public Bitmap limitSize(Bitmap bitmap, int sizeLimit) {
            return downscaleToFit(bitmap, sizeLimit);
        }
    }
}
