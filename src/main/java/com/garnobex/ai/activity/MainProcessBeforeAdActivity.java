/*
 * Reads the photo once, downsampled, then starts an AIProcess whose callbacks switch between the
 * progress view, the retry view and the shown image. resultBitmap links processing to saving: it
 * is cleared on each start and set only by onImageProcessed, and save does nothing while it is
 * null. Subclasses supply the ad managers and the navigation to the list and the photo selector.
 */
package com.garnobex.ai.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garnobex.ai.R;
import com.garnobex.ai.beans.AIEffectBeanMaterial;
import com.garnobex.ai.utis.FlurryEventUtils;
import com.garnobex.ai.view.AIProcess;

import java.io.InputStream;

import nativead.AdRequestBuilder;
import network.NetworkUtil;
import org.aurona.aiimage.AIImageError;
import rewardad.RewardAdManager;

/**
 * Runs the chosen AI effect (extra "ai_material") on the picked photo (extra "uri") and shows the
 * result. Saving it first asks for the reward ad: a watched ad (onAdEarn, then close) hands the
 * result to topToShare, and so does an ad that fails or times out while the network is up; without
 * a network a message shows.
 */
public abstract class MainProcessBeforeAdActivity extends AppCompatActivity implements AIProcess.EnhanceProcessListener {
    /** Longest side of the photo as it is read. */
    private static final int MAX_SIDE = 2048;

    /**
     * Set from the intent in onCreate; the reselect button passes it to jumpPhotoSelectorActivity.
     */
    protected AIEffectBeanMaterial proceedingMaterial;
    private AIProcess aiProcess;
    private Bitmap photo;
    private Bitmap resultBitmap;
    /**
     * Set only by onAdEarn and read when the ad closes, which relies on the reward callback coming
     * before the close.
     */
    private boolean rewarded;
    private ImageView imageView;
    private View progress;
    private View retry;

    protected abstract AdRequestBuilder getNativeManger();

    protected abstract RewardAdManager getReWardAdManager();

    protected abstract void jumpAIListActivity();

    protected abstract void jumpPhotoSelectorActivity(AIEffectBeanMaterial proceedingMaterial);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_process);
        imageView = findViewById(R.id.ai_process_image);
        progress = findViewById(R.id.ai_process_progress);
        retry = findViewById(R.id.ai_process_retry);
        findViewById(R.id.ai_process_back).setOnClickListener(v -> onBackPressed());
        // Stops a running request before choosing another photo.
        findViewById(R.id.ai_process_reselect).setOnClickListener(v -> {
            cancelProcess();
            jumpPhotoSelectorActivity(proceedingMaterial);
        });
        findViewById(R.id.ai_process_save).setOnClickListener(v -> saveResult());
        retry.setOnClickListener(v -> startProcess());

        proceedingMaterial = (AIEffectBeanMaterial) getIntent().getSerializableExtra("ai_material");
        Uri uri = getIntent().getParcelableExtra("uri");
        photo = uri == null ? null : readPhoto(uri);
        // Either a missing extra or an unreadable photo ends the screen before any processing
        // starts.
        if (proceedingMaterial == null || photo == null) {
            Toast.makeText(this, R.string.ai_photo_unreadable, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        imageView.setImageBitmap(photo);
        startProcess();
        getNativeManger().load(this, null);
    }

    /**
     * Decodes twice: a bounds-only pass reads the size, then the real pass decodes with the chosen
     * sample size; each pass opens a fresh stream because the first one is consumed.
     */
    private Bitmap readPhoto(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits MAX_SIDE: 5000x3000 goes 1, 2, 4
            // and decodes at 1250x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void startProcess() {
        resultBitmap = null;
        retry.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        // A new AIProcess per attempt, and the photo field is never replaced, so a retry starts
        // from the photo as read.
        aiProcess = new AIProcess(this, this, proceedingMaterial);
        aiProcess.startProcess(photo);
        // A request refused at once, or never started, gets no callback.
        if (!aiProcess.isProcessingImage()) {
            onImageProcessFailed(null, 0, false);
        }
    }

    private void cancelProcess() {
        if (aiProcess != null && aiProcess.isProcessingImage()) {
            aiProcess.cancelEnhanceProcess();
        }
    }

    @Override
    public void onImageProcessed(Bitmap bitmap, long processId, boolean isCancelProcess) {
        progress.setVisibility(View.GONE);
        // The only place a result is stored; saveResult shares it with the ad callbacks.
        resultBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onImageProcessFailed(AIImageError aiImageError, long processId, boolean isCancelProcess) {
        progress.setVisibility(View.GONE);
        // Retry runs startProcess again with the same photo and material.
        retry.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.ai_process_failed, Toast.LENGTH_SHORT).show();
    }

    private void saveResult() {
        if (resultBitmap == null) {
            return;
        }
        // Reset so a reward from an earlier ad does not count for this save.
        rewarded = false;
        getReWardAdManager().showAd(this, 15000, new RewardAdManager.RewardAdCallback() {
            @Override
            public void showSucc() {
            }

            @Override
            public void reloadAd() {
            }

            @Override
            public void showFail(int errorCode) {
                // A failed ad still hands over the result when the network is up; offline only a
                // message shows and nothing is handed over.
                if (NetworkUtil.isNetworkAvailable(MainProcessBeforeAdActivity.this)) {
                    topToShare(resultBitmap);
                } else {
                    Toast.makeText(MainProcessBeforeAdActivity.this, R.string.ai_check_network, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdTimeOut() {
                // A timeout is handled exactly like a failure with error code 0.
                showFail(0);
            }

            @Override
            public void onAdColse() {
                // Closing the ad without onAdEarn having fired leaves rewarded false, so the
                // result is held back and a message shows.
                if (rewarded) {
                    topToShare(resultBitmap);
                } else {
                    Toast.makeText(MainProcessBeforeAdActivity.this, R.string.ai_reward_watch_full, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdEarn() {
                rewarded = true;
            }
        });
    }

    /**
     * Logs the save event keyed by the material's group and name; bitmap is not used here.
     */
    public void topToShare(Bitmap bitmap) {
        FlurryEventUtils.sendFlurryEvent("ai_effect_save_" + proceedingMaterial.getGroup_name(), proceedingMaterial.getName(), "save");
    }

    @Override
    public void onBackPressed() {
        // Cancels any running request, opens the list screen and closes this one, without calling
        // super.
        cancelProcess();
        jumpAIListActivity();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // aiProcess is null when onCreate finished early on unreadable input.
        if (aiProcess != null) {
            aiProcess.cleanAndRelease();
        }
    }
}
