/*
 * Runs one AI image-effect request for a material. startProcess may shrink the bitmap with
 * RequestToSeverTypeNormal to fit the material's request area. startEnhanceProcess then builds an
 * AIImageProcess, points it at a randomly chosen server URL and submits the image. The return code
 * of that submission is stored and logged by pointInstantError, while results arrive later through
 * the inner AIImageProcessListener, which sends success to aiSuccess and failure to
 * flurryPointProcessError before calling the EnhanceProcessListener. The isCancelProcess and
 * isProcessingImage flags are shared between the public methods and those callbacks.
 */
package com.garnobex.ai.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.garnobex.ai.beans.AIEffectBeanMaterial;
import com.garnobex.ai.utis.FlurryEventUtils;

import java.util.Random;

import org.aurona.aiimage.AIImageError;
import org.aurona.aiimage.AIImageProcess;
import org.aurona.aiimage.AIResult;
import org.aurona.aiimage.AIResultImage;

public class AIProcess {

    Context context;
    private EnhanceProcessListener mEnhanceProcessLitener;
    AIImageProcess mAiEnhanceProcess;
    Toast toast;
    private long mProcessId;
    /**
     * Set by cancelEnhanceProcess and cleared at each start; the callbacks read it to hold back
     * the results of a cancelled request.
     */
    private boolean isCancelProcess = false;
    /**
     * Becomes true when a request is submitted and is cleared by either callback, or by
     * pointInstantError when processImage returns a failure code.
     */
    private boolean isProcessingImage = false;
    AIEffectBeanMaterial proceedMaterial;

    /**
     * Holds the code returned by processImage until flurryPointProcessError overwrites it with the
     * code of a later asynchronous failure.
     */
    AIImageError.AIImageErrorCode enhanceImageErrorCode;

    AIImageProcess.AIImageProcessListener mAiProcessListener;


    public AIProcess(Context context, EnhanceProcessListener mEnhanceProcessLitener, AIEffectBeanMaterial proceedMaterial) {
        this.context = context;
        this.mEnhanceProcessLitener = mEnhanceProcessLitener;
        this.proceedMaterial = proceedMaterial;

    }

    public void cleanAndRelease() {
        if (mAiEnhanceProcess != null) {
            mAiEnhanceProcess.releaseAndClean();
        }
    }

    /**
     * The parameters hide the fields of the same names and carry the values read when the callback
     * fired. The busy flag is cleared and the success toast shown even for a cancelled request;
     * only delivery is skipped. The bitmap is passed through BackFromSeverTypeNormal using the
     * material's ai_output_scale, and a success event is sent before the listener receives the
     * bitmap.
     */
    private void aiSuccess(Bitmap resultBitmap, long mProcessId, boolean isCancelProcess) {
        isProcessingImage = false;

        AIViewConfig.showStateToast(context, "处理成功");
        if (isCancelProcess) {
            return;
        }
        if (proceedMaterial != null) {
            float scale = proceedMaterial.getAi_output_scale();
            BackFromSever backFromSever = new BackFromSeverTypeNormal();
            backFromSever.setScaleToRestore(scale);
            if (mEnhanceProcessLitener != null && !isCancelProcess) {
                FlurryEventUtils.sendFlurryEvent("ai_effect_response_" + proceedMaterial.getGroup_name(), proceedMaterial.getName(), "process_SUCCESS");
                mEnhanceProcessLitener.onImageProcessed(backFromSever.getResultBmp(resultBitmap), mProcessId, isCancelProcess);
            }
        }


    }

    /**
     * Reuses one Toast, so a new message replaces the text of the toast already showing instead of
     * queuing another.
     */
    private void showToast(String string) {
        if (toast == null) {
            toast = Toast.makeText(context, string, Toast.LENGTH_LONG);
        }
        toast.setText(string);
        toast.show();
    }

    /**
     * 开始增强处理
     */
    private void startEnhanceProcess(Bitmap sourceBmp) {
        // Both flags are reset before the request is built, so a cancel from an earlier run does
        // not hold back this run's results.
        try {
            isCancelProcess = false;
            isProcessingImage = true;
            if (mEnhanceProcessLitener != null) {
                // The inner listener is only created when a caller listener exists. Otherwise the
                // field keeps its earlier value, null on the first run, and that value is what
                // AIImageProcess receives.
                mAiProcessListener = new AIImageProcess.AIImageProcessListener() {

                    @Override
                    public void onImageProcessed(AIResult aiResult) {
                        // Only image results are handled; a result of any other type is ignored.
                        if (aiResult.getResultType() == AIResult.AIResultType.AI_RESULT_TYPE_IMAGE) {
                            Bitmap result = ((AIResultImage) aiResult).getBitmap();
                            aiSuccess(result, mProcessId, isCancelProcess);
                        }
                    }


                    @Override
                    public void onImageProcessFailed(AIImageError aiImageError) {
                        isProcessingImage = false;
                        AIViewConfig.showStateToast(context, "处理失败");
                        // The error is logged and stored before the cancel check, so failures of
                        // cancelled requests are still recorded.
                        flurryPointProcessError(aiImageError);
                        if (isCancelProcess) {
                            return;
                        }
                        if (mEnhanceProcessLitener != null && !isCancelProcess) {
                            mEnhanceProcessLitener.onImageProcessFailed(aiImageError, mProcessId, isCancelProcess);
                        }
                    }
                };
            }

            mAiEnhanceProcess = new AIImageProcess(context, mAiProcessListener);
            try {
                // One URL is picked at random from the material's list; with three entries
                // nextInt(3) gives 0, 1 or 2. An empty entry sends an exception event and keeps
                // the processor's current base URL. Any exception here, such as from an empty
                // array, is swallowed and the image is still submitted.
                String url[] = proceedMaterial.getAi_url();
                int temp = new Random().nextInt(url.length);
                if (!TextUtils.isEmpty(url[temp])) {
                    mAiEnhanceProcess.updateBaseUrl(url[temp]);
                } else {
                    FlurryEventUtils.sendFlurryEvent("Exception", "AIUriException", proceedMaterial.getName());
                }
            } catch (Exception e) {

            }

            // The return code reports an immediate rejection. pointInstantError reads it straight
            // away to log the request and to clear the busy flag on failure codes.
            enhanceImageErrorCode = mAiEnhanceProcess.processImage(sourceBmp, proceedMaterial.getAi_type());

            pointInstantError();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Does nothing unless a material with a non-empty ai_type is set; exceptions are printed and
     * no request is made.
     */
    public void startProcess(Bitmap scaleBitmap) {
        if (proceedMaterial != null && !TextUtils.isEmpty(proceedMaterial.getAi_type())) {
            try {
                // A zero or negative area falls back to 2073600.
                Long aiRequestArea = proceedMaterial.getAi_request_area();
                if (aiRequestArea <= 0) {
                    aiRequestArea = 2073600L;
                }
                float scale;
                RequestToSeverTypeNormal backFromSever = new RequestToSeverTypeNormal();
                // A scale of 1 or 0 sends the bitmap unchanged; any other value sends the bitmap
                // returned by getScaledBmp.
                scale = backFromSever.getScale(scaleBitmap, aiRequestArea);

                if (scale != 1f && scale != 0f) {
                    Bitmap newBmp = backFromSever.getScaledBmp(scaleBitmap);
                    startEnhanceProcess(newBmp);

                } else {
                    startEnhanceProcess(scaleBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The flag is raised before cancelling, so a callback arriving afterwards returns before it
     * reaches the listener. The processor is also released, and a later startProcess builds a new
     * one.
     */
    public void cancelEnhanceProcess() {
        isCancelProcess = true;
        if (mAiEnhanceProcess != null) {
            mAiEnhanceProcess.cancelProcess();
            mAiEnhanceProcess.releaseAndClean();
        }
    }

    /**
     * processId and isCancelProcess pass on this object's field values at the time the callback
     * fired.
     */
    public interface EnhanceProcessListener {
        public void onImageProcessed(Bitmap bitmap, long processId, boolean isCancelProcess);

        public void onImageProcessFailed(AIImageError aiImageError, long processId, boolean isCancelProcess);

    }

    /**
     * 获取即时错误
     */
    public AIImageError.AIImageErrorCode getEnhanceImageErrorCode() {
        return enhanceImageErrorCode;
    }

    public boolean isProcessingImage() {
        return isProcessingImage;
    }

    /**
     * Turns the submission code into a request event; the three failure codes also end the busy
     * state. Codes not listed send nothing, and any exception raised here is caught and dropped,
     * so it never reaches startEnhanceProcess.
     */
    public void pointInstantError() {
        try {
            switch (getEnhanceImageErrorCode()) {
                case AIIMAGE_SUCCESS:
                    FlurryEventUtils.sendFlurryEvent("ai_effect_request_" + proceedMaterial.getGroup_name(), proceedMaterial.getName(), "request_SUCCESS");
                    break;
                case AIIMAGE_IMAGE_INVALID:
                    isProcessingImage = false;
                    FlurryEventUtils.sendFlurryEvent("ai_effect_request_" + proceedMaterial.getGroup_name(), proceedMaterial.getName(), "request_FAIL_" + "AIIMAGE_IMAGE_INVALID");
                    break;
                case AIIMAGE_IMAGE_THREAD_FAIL:
                    isProcessingImage = false;
                    FlurryEventUtils.sendFlurryEvent("ai_effect_request_" + proceedMaterial.getGroup_name(), proceedMaterial.getName(), "request_FAIL_" + "AIIMAGE_IMAGE_THREAD_FAIL");
                    break;
                case AIIMAGE_BUSY:
                    isProcessingImage = false;
                    FlurryEventUtils.sendFlurryEvent("ai_effect_request_" + proceedMaterial.getGroup_name(), proceedMaterial.getName(), "request_FAIL_" + "AIIMAGE_BUSY");
                    break;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Stores the asynchronous error's code so that getEnhanceImageErrorCode returns it afterwards,
     * then sends one response event for each listed code. A null error leaves everything
     * unchanged.
     */
    public void flurryPointProcessError(AIImageError aiImageError) {
        if (aiImageError != null) {
            enhanceImageErrorCode = aiImageError.mCode;
            switch (enhanceImageErrorCode) {
                case AIIMAGE_NETWORK_ERROR:
                    FlurryEventUtils.sendFlurryEvent("ai_effect_response_" + proceedMaterial.getGroup_name(), proceedMaterial.getName(), "process_FAIL_" + "NETWORK_ERROR");
                    break;
                case AIIMAGE_HTTP_ERROR:
                    FlurryEventUtils.sendFlurryEvent("ai_effect_response_" + proceedMaterial.getGroup_name(), proceedMaterial.getName(), "process_FAIL_" + "HTTP_ERROR");
                    break;
                case AIIMAGE_SERVER_ERROR:
                    // The reference code is appended straight after SERVER_ERROR with no
                    // separator, unlike the LOCAL_ERROR_ label below, which ends in an underscore.
                    FlurryEventUtils.sendFlurryEvent("ai_effect_response_" + proceedMaterial.getGroup_name(), proceedMaterial.getName(), "process_FAIL_" + "SERVER_ERROR" + aiImageError.mRefCode);
                    break;
                case AIIMAGE_UNKNOWN_ERROR:
                    FlurryEventUtils.sendFlurryEvent("ai_effect_response_" + proceedMaterial.getGroup_name(), proceedMaterial.getName(), "process_FAIL_" + "UNKNOWN_ERROR");
                    break;
                case AIIMAGE_LOCAL_ERROR:
                    FlurryEventUtils.sendFlurryEvent("ai_effect_response_" + proceedMaterial.getGroup_name(), proceedMaterial.getName(), "process_FAIL_" + "LOCAL_ERROR_" + aiImageError.mRefCode);
                    break;
                case AIIMAGE_BUSY:
                    FlurryEventUtils.sendFlurryEvent("ai_effect_response_" + proceedMaterial.getGroup_name(), proceedMaterial.getName(), "process_FAIL_" + "BUSY");
                    break;
                case AIIMAGE_TIMEOUT:
                    FlurryEventUtils.sendFlurryEvent("ai_effect_response_" + proceedMaterial.getGroup_name(), proceedMaterial.getName(), "process_FAIL_" + "TIMEOUT");
                    break;
                case AIIMAGE_UNSUPPORTED_TYPE:
                    FlurryEventUtils.sendFlurryEvent("ai_effect_response_" + proceedMaterial.getGroup_name(), proceedMaterial.getName(), "process_FAIL_" + "UNSUPPORTED_TYPE");
                    break;
            }
        }
    }


}
