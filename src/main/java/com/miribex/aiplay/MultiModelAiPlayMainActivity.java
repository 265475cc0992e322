/*
 * Previews and exports an AI effect built from the user's photos and model photos passed in the
 * launching intent. The first time the window gains focus, the effect is loaded into the GL view
 * and played on a loop, while a loading view covers the screen. Tapping OK saves either the effect
 * file (video mode) or the current frame as a PNG (image mode) under a timestamped name, then
 * opens the share screen. In video mode the GL view is released before sharing, and the saved
 * effect is reloaded and replayed from the start when focus returns.
 */
package com.miribex.aiplay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miribex.piceditor.R;
import com.picsjoin.sggl.core.SGException;
import com.picsjoin.sggl.core.SGGLView;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import app.dialog.DialogHelper;
import app.render.PlayManager;
import app.render.SaveCallback;
import effect2.EffectPaths;
import ui.systembars.StatusBarHelper;

public class MultiModelAiPlayMainActivity extends AppCompatActivity {

    /**
     * Stays true until the window first gains focus, so the effect is loaded only once.
     */
    boolean firstFocus = true;
    /**
     * Taken from the "is_mp4" extra, defaulting to false; it only decides whether the play/pause
     * icon is shown.
     */
    private boolean isMp4;

    private DialogHelper exitHelper = new DialogHelper();

    /**
     * Returns early when the GL view is missing, leaving the icon in its layout default.
     */
    private void initData() {
        if (this.glView == null) {
            return;
        }
        if (isMp4) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
    }

    SGGLView glView;
    ImageView playIcon;
    View loadingView;

    View okContainer;

    Bitmap playBitmap;
    Bitmap pauseBitmap;

    View backContainer;

    /**
     * Only the confirm button finishes the activity; back and cancel close the dialog and keep the
     * preview open.
     */
    private void showExitConfirm() {
        if (exitHelper != null) {
            exitHelper.showUnsavedVideoDialog(this, new DialogHelper.ThreeButtonListener() {
                @Override
                public void onBack() {

                }

                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Routes the top back button through the same unsaved-work dialog as the system back
            // key.
            onBackPressed();
        }
    }

    class PlayPauseClickListener implements View.OnClickListener {

        public PlayPauseClickListener() {

        }

        @Override
        public void onClick(View v) {
            // The play manager may not exist before the effect has loaded, so taps on the icon do
            // nothing until then.
            if (MultiModelAiPlayMainActivity.this.glView == null || MultiModelAiPlayMainActivity.this.glView.getPlayManager() == null) {
                return;
            }
            // PLAYING pauses, STOPPED and PAUSED resume. Any other state leaves playback as it is.
            int status = MultiModelAiPlayMainActivity.this.glView.getPlayManager().getState();
            switch (status) {
                case PlayManager.PLAYING:
                    pausePlayback();
                    break;
                case PlayManager.STOPPED:
                case PlayManager.PAUSED:
                    startPlayback();
                    break;
            }
        }

    }

    /**
     * Saves the current result and opens the share screen; the base name is built once per tap and
     * shared by the save and share steps through fileBaseName.
     */
    class ShareClickListener implements View.OnClickListener {

        private final String mp4Suffix = ".mp4";//MP4文件名后缀
        private final String pngSuffix = ".png";//封面文件名后缀

        /**
         * Overwritten on every tap, so each save callback restores its own name before opening the
         * share screen.
         */
        private String fileBaseName;//不带后缀

        /**
         * Video mode writes an effect JSON through saveVideo; image mode writes a PNG frame
         * through saveImage.
         */
        private void saveAndShare() {
            try {
                fileBaseName = this.buildFileName();
                if (glView.isVideoMode()) {//视频模式
                    saveVideo(glView);                    //保存Effect
                } else {//图片模式
                    saveImage(glView);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the pending path keeps onWindowFocusChanged from reloading an effect
                // that was never written.
                pendingEffectPath = null;
                loadingView.setVisibility(View.GONE);
                Toast.makeText(MultiModelAiPlayMainActivity.this, "save failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * The video output path goes into the bundle and the image path into an extra; putExtras
         * merges the bundle, so both travel on the same intent.
         */
        private void openShareScreen(boolean isVideo) {
            Intent shareIntent = new Intent(MultiModelAiPlayMainActivity.this, AiplayShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("effect_path", pendingEffectPath);
            bundle.putBoolean("key_share_video", isVideo);
            if (isVideo) {//视频模式下
                bundle.putString("out_path", getSaveDirectory() + fileBaseName + ".mp4");
            } else {//图片模式下
                shareIntent.putExtra("keyShareBmpPath", getSaveDirectory() + fileBaseName + ".png");
            }
            shareIntent.putExtras(bundle);
            startActivity(shareIntent);
        }

        /**
         * Shows the progress overlay for the duration of the save; it is hidden on the UI thread
         * whether or not the save succeeds.
         */
        private void saveImage(final SGGLView glView) {
            final FrameLayout a = (FrameLayout) findViewById(R.id.img_loading_or_save_progress);
            a.setVisibility(View.VISIBLE);
            // Captured so the callback uses the name of this save even if another tap has replaced
            // fileBaseName since.
            final String baseName = fileBaseName;
            SaveCallback saveCallback = new SaveCallback() {
                @Override
                public void onResult(final Boolean success, String path) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                fileBaseName = baseName;
                                openShareScreen(false);
                            } else {
                                Toast.makeText(MultiModelAiPlayMainActivity.this, "save failed, please try again", Toast.LENGTH_SHORT).show();
                            }
                            a.setVisibility(View.GONE);
                        }
                    });
                    // Runs on the callback's thread and is requested whether or not the save
                    // succeeded.
                    scanMediaFile(getSaveDirectory() + baseName + pngSuffix);
                }
            };
            glView.saveFrame(getSaveDirectory() + fileBaseName + pngSuffix, Bitmap.CompressFormat.PNG, 100, saveCallback);
        }

        private void scanMediaFile(String path) {
            try {
                // Any failure from the media scanner is ignored, so a save is never reported as
                // failed because of indexing.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
            } catch (Throwable t) {
            }
        }

        /**
         * 获得默认的图片与视频的保存路径
         */
        public String getSaveDirectory() {
            // Points to a "piceditor" folder inside the public Pictures directory and creates it
            // when it is missing.
            String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + "piceditor";
            File file = new File(directory);
            if (!file.exists()) {
                file.mkdirs();
            }
            String separator = File.separator;
            // Ensures a trailing separator so callers can append the base name and suffix
            // directly.
            if (!directory.endsWith(separator)) {
                directory = directory + separator;
            }
            return directory;
        }

        /**
         * 按当前时间生成图片视频名字
         */
        public String buildFileName() {
            // The base name is the prefix followed by year, month, day, hour, minute, second and
            // millisecond, joined with no separators or zero padding.
            String fileNameStr = "PicsCut_";
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so one is added to give the calendar month.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            int millisecond = calendar.get(Calendar.MILLISECOND);
            StringBuilder sb = new StringBuilder();
            sb.append(fileNameStr);
            sb.append(Integer.toString(year));
            sb.append(Integer.toString(month));
            sb.append(Integer.toString(day));
            sb.append(Integer.toString(hour));
            sb.append(Integer.toString(minute));
            sb.append(Integer.toString(second));
            sb.append(Integer.toString(millisecond));
            return sb.toString();
        }

        /**
         * 监听保存视频的回调
         */
        public void saveVideo(final SGGLView glView) throws SGException {
            // The effect file is named base name plus ".json" inside the GL view's effect
            // directory; on success that path becomes pendingEffectPath.
            final String baseName = fileBaseName;
            SaveCallback saveCallback = new SaveCallback() {
                @Override
                public void onMessage(String path) {
                    super.onMessage(path);
                }

                //保存效果文件的回调
                @Override
                public void onResult(final Boolean success, String path) {
                    if (success) {//保存到sdcard上的效果文件成功,进入分享界面.

                        fileBaseName = baseName;
                        pendingEffectPath = glView.getEffectPath() + baseName + ".json";
                        // The GL view is released before the share screen opens;
                        // onWindowFocusChanged later reloads the saved effect from
                        // pendingEffectPath.
                        MultiModelAiPlayMainActivity.this.glView.release();

                        openShareScreen(true);

                    } else {//保存到sdcard上的效果文件失败
                        pendingEffectPath = null;
                        // The overlay is not touched here, because saveVideo never shows it.
                        Toast.makeText(MultiModelAiPlayMainActivity.this, "save fail, please try again", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onStatus(int arg0, String arg1) {
                    super.onStatus(arg0, arg1);
                }
            };
            // Set before the save starts, so a throw from saveEffect reaches saveAndShare's catch,
            // which clears it again.
            pendingEffectPath = glView.getEffectPath() + fileBaseName + ".json";
            glView.saveEffect(fileBaseName + ".json", saveCallback);
        }

        @Override
        public void onClick(View v) {
            //防止ok按钮的重复点击
            okContainer.setClickable(false);
            // Disables the OK container for 100 ms so a quick second tap does not start a second
            // save.
            okContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    okContainer.setClickable(true);
                }
            }, 100);

            saveAndShare();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiplay_main);
        StatusBarHelper.setTransparentStatusBar(this, R.color.black);
        Intent prepareIntent = getIntent();
        effectResName = prepareIntent.getStringExtra("effect_res_name");
        userPics = prepareIntent.getStringArrayListExtra("user_pics");
        modelPics = prepareIntent.getStringArrayListExtra("model_pics");
        isMp4 = prepareIntent.getBooleanExtra("is_mp4", false);
        glView = findViewById(R.id.view_sggl);
        playIcon = (ImageView) this.findViewById(R.id.icon_main_paly);
        playIcon.setOnClickListener(new PlayPauseClickListener());
        loadingView = this.findViewById(R.id.img_loading_or_save_progress);
        // Stays visible until the first effect load reports success.
        loadingView.setVisibility(View.VISIBLE);
        okContainer = this.findViewById(R.id.pm_top_ok_container);
        okContainer.setOnClickListener(new ShareClickListener());
        backContainer = this.findViewById(R.id.pm_top_back_container);
        backContainer.setOnClickListener(new BackClickListener());
        // Both icons are decoded here; pausePlayback and startPlayback do nothing unless these
        // bitmaps exist and are not recycled.
        playBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.power_icon_play_main);
        pauseBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.power_icon_pause_main);
        initData();
    }

    String effectResName;

    List userPics;
    List modelPics;

    /**
     * 加载效果
     */
    private void loadAndPlayEffect() {
        // Loads the effect's index JSON with the user and model pictures; on success it hides the
        // loading view, prepares the view and starts looping playback.
        String indexJsonPath = EffectPaths.getIndexJsonPath(this, effectResName);
        try {
            int col = getResources().getColor(R.color.mainColor, this.getTheme());
            glView.setClearColor(col);
            glView.loadEffect(indexJsonPath, userPics, modelPics,
                    new SaveCallback() {
                        @Override
                        public void onResult(Boolean success, String path) {
                            if (success) {
                                // The callback may arrive off the main thread, so only the view
                                // change is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingView.setVisibility(View.GONE);
                                    }
                                });
                                try {
                                    // A NullPointerException from prepare is swallowed, and
                                    // playback is still started on the play manager.
                                    glView.prepare();
                                } catch (NullPointerException e) {
                                }
                                // Looping keeps the preview repeating until the user pauses it or
                                // the activity stops.
                                glView.getPlayManager().setLooping(true);
                                glView.getPlayManager().start();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (glView != null) {
            try {
                glView.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Setting the field to null makes later clicks, resumes and focus callbacks return
            // through their null checks.
            glView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first load there is no play manager, so this resume is a no-op then.
        startPlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses playback and switches the icon to "play" whenever the activity is no longer
        // visible.
        pausePlayback();
    }

    /**
     * Set only by a video save; non-null means the effect must be reloaded when the window regains
     * focus.
     */
    String pendingEffectPath;

    /**
     * 暂停视频预览
     */
    private void pausePlayback() {
        if (glView == null || glView.getPlayManager() == null || pauseBitmap == null || pauseBitmap.isRecycled()) {
            return;
        }
        // While paused the icon offers "play"; startPlayback shows "pause" while running.
        playIcon.setImageResource(R.mipmap.power_icon_play_main);
        glView.getPlayManager().pause();
    }

    /**
     * 开始视频预览
     */
    private void startPlayback() {
        if (glView == null || glView.getPlayManager() == null || playBitmap == null || playBitmap.isRecycled()) {
            return;
        }
        playIcon.setImageResource(R.mipmap.power_icon_pause_main);
        glView.getPlayManager().resume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Deferring the first load to window focus runs it once, after the layout is attached.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            loadAndPlayEffect();
        }
        // When returning from the share screen after a video save, the released view reloads the
        // saved JSON effect.
        if (hasFocus && pendingEffectPath != null && glView != null) {
            loadingView.setVisibility(View.VISIBLE);
            glView.loadEffect(pendingEffectPath, userPics, modelPics, new SaveCallback() {
                @Override
                public void onResult(Boolean success, String path) {
                    // The view may have been released and nulled by onDestroy before this callback
                    // fires.
                    if (success && glView != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.setVisibility(View.GONE);
                            }
                        });
                        try {
                            glView.prepare();
                        } catch (NullPointerException e) {
                        }
                        if (glView.getPlayManager() != null) {
                            // Restarts from the first frame instead of where playback stopped
                            // before the save.
                            glView.getPlayManager().seekTo(0);
                            glView.getPlayManager().resume();
                        }
                    }
                }
            });
            // Cleared right after the load is requested, so later focus changes do not load the
            // same effect again.
            pendingEffectPath = null;
        }
    }

}
