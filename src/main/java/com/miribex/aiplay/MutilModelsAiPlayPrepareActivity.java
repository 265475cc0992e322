/*
 * Screen that runs the preprocessing steps of a multi-model effect and then hands off to the main
 * effect screen. onCreate reads the effect name, effect bean, step count and mp4 flag from the
 * intent and shows the first original image. It registers a broadcast receiver for step-done and
 * step-failed actions, then parses the bean into a session and submits one loader task per model
 * to a shared executor. The receiver counts finished steps into a LiveData. An observer added in
 * onResume shows "Step n / total" and, when the count reaches the step count, launches the main
 * screen or simply finishes.
 */
package com.miribex.aiplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import nativead.AdRequestBuilder;

import app.dialog.DialogHelper;

import broadcast.TaskBroadcast;

import com.miribex.piceditor.R;
import com.bumptech.glide.Glide;
import com.photoart.libmultieffecter.pre.PreEffectBean;
import com.photoart.libmultieffecter.pre.PreEffectExecutor;
import com.photoart.libmultieffecter.pre.PreEffectParser;
import com.photoart.libmultieffecter.pre.PreEffectSession;
import com.photoart.libmultieffecter.pre.PreProcessingBean;

import effect2.EffectLoader;
import effect2.EffectPaths;

import image.task.ImageBatchTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.systembars.ImmersiveModeHelper;
import ui.systembars.StatusBarHelper;

public class MutilModelsAiPlayPrepareActivity extends AppCompatActivity {

    String effectResName;
    String effectPath;
    PreEffectBean effectBean;
    ImageButton backButton;
    TextView progressText;
    private PreEffectParser preProcessor;
    private PreEffectSession modelSession;
    private boolean isResumed;
    BroadcastReceiver progressReceiver;
    boolean isReady = false;

    boolean started = false;
    /**
     * Expected number of steps, read from the "model_num" extra (-1 when absent); completion is
     * detected by an exact match with the step counter.
     */
    int modelNum = 0;

    private DialogHelper dialogHelper = new DialogHelper();
    /**
     * Incremented by the receiver for each done or tolerated failed step; its value is pushed into
     * progressData after every change.
     */
    int completedCount = 0;
    List tasks = new ArrayList();
    /**
     * Carries the step counter as an Integer; set directly when tasks are submitted and posted
     * from the receiver, so the observer reads values of both kinds.
     */
    MutableLiveData progressData = new MutableLiveData();
    private boolean isMp4;

    /**
     * Back goes through a wait/exit dialog: only confirming finishes the screen, while cancel and
     * back dismiss it and leave the running tasks alone.
     */
    private void backImpl() {
        if (dialogHelper != null) {
            dialogHelper.showWaitExitDialog(this, new DialogHelper.ThreeButtonListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onBack() {
                }
            });
        }
    }

    /**
     * Builds two aligned lists: for each index below modelNum whose user picture exists, the file
     * name and that index's model path are appended together, and missing files are skipped.
     * Example: modelNum 3 with no file for index 1 gives user_pics [name0, name2] and model_pics
     * [path0, path2].
     */
    private void openMainActivity() {

        ArrayList<String> user_pics = new ArrayList<String>();
        ArrayList<String> model_pics = new ArrayList<String>();

        List<PreProcessingBean> preProcessingBeans = effectBean.getModel_list();
        String targetPath = EffectPaths.getWorkDir(this, effectResName);
        for (int i = 0; i < modelNum; i++) {
            String fileName = EffectPaths.getUserPicName(this, effectResName, i);
            // Path is joined by plain concatenation, so the work-directory string has to end with
            // a separator.
            File file = new File(targetPath + fileName);
            if (file.exists()) {
                user_pics.add(fileName);
                // Indexes the model list by i, so that list needs at least modelNum entries.
                model_pics.add(preProcessingBeans.get(i).getModel_path());
            }
        }

        Intent intent = new Intent(this, MultiModelAiPlayMainActivity.class);
        intent.putExtra("effect_res_name", effectResName);
        intent.putExtra("effect_path", effectPath);
        intent.putStringArrayListExtra("user_pics", user_pics);
        intent.putStringArrayListExtra("model_pics", model_pics);
        intent.putExtra("model_num", modelNum);
        intent.putExtra("is_mp4", isMp4);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    /**
     * Parsing must come first, because createTasks reads modelSession for the task count and hands
     * it to each loader.
     */
    private void startModelTasks() {
        preProcessor = new PreEffectParser();
        preProcessor.parse(effectBean);
        modelSession = preProcessor.getSession();

        createTasks();
        // 提交所有任务并重置进度
        for (int i = 0; i < tasks.size(); i++) {
            // The raw list only ever receives EffectLoader instances from createTasks, so the cast
            // holds.
            EffectLoader task = (EffectLoader) tasks.get(i);
            if (task != null) {
                PreEffectExecutor.getInstance().execute(task);
                // The counter is set back to zero for each submitted task. Step broadcasts are
                // counted by the receiver registered in onCreate before the tasks are submitted.
                completedCount = 0;
                progressData.setValue(0);
            }
        }
    }

    /**
     * Uses a 15 s load timeout; the callbacks do nothing, so a failed ad just leaves the container
     * as it was.
     */
    public void loadNativeAd() {
        ViewGroup nativeAdContainer = findViewById(R.id.natvie_container);
        // 初始化广告请求
        AdRequestBuilder adRequestBuilder = AdRequestBuilder.create(this, "ai_native");

        // 加载并展示原生广告
        adRequestBuilder.showNativeAd(
                this,
                nativeAdContainer,
                15000L, // 设置广告加载超时时间为15秒
                R.layout.native_ad_style, // 传入自定义的原生广告展示样式
                new AdRequestBuilder.AdShowCallback() {
                    @Override
                    public void showFail(int i) {
                        // 广告展示失败时的回调
                    }

                    @Override
                    public void showSucc() {
                        // 广告展示成功时的回调
                    }

                    @Override
                    public void reloadAd() {
                        // 需要重新加载广告时的回调
                    }
                }
        );
    }

    /**
     * Creates one loader per model in the parsed session. Each loader reads from the effect's work
     * directory, writes to an output name derived from its index, and takes the original image of
     * the model with the same index. The model list therefore must be at least as long as the
     * session's model count. Tasks are only stored here and are submitted later by
     * startModelTasks.
     */
    public void createTasks() {
        List<PreProcessingBean> preProcessingBeans = effectBean.getModel_list();

        int taskCount = modelSession.getModelCount();

        String targetPath = EffectPaths.getWorkDir(this, effectResName);
        for (int task = 0; task < taskCount; task++) {
            String outputPath = EffectPaths.getTaskFileName(this, effectResName, task);

            ImageBatchTask effectTask = new EffectLoader(targetPath, outputPath, modelSession);

            effectTask.setSource(this, preProcessingBeans.get(task).getOriImage());
            effectTask.process(this, task);
            tasks.add(effectTask);
        }
    }

    /**
     * Does not call super, so the system back key can only leave through the dialog; an exception
     * thrown while showing the dialog is swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            backImpl();
        } catch (Exception ignored) {

        }
    }

    /**
     * Routes the on-screen back button through the same dialog path as the system back key.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aiplay_prepare);

        ImmersiveModeHelper.enableShortEdgesCutout(this);
        ImmersiveModeHelper.setLightStatusBarIcons(this, true);
        ImmersiveModeHelper.setBarColors(this, R.color.black, true);

        ViewGroup contentView = findViewById(android.R.id.content);
        contentView.setBackgroundColor(getColor(R.color.black));

        StatusBarHelper.applyMarginInsets(this, contentView.getChildAt(0));

        Intent intent = getIntent();
        effectResName = intent.getStringExtra("effect_res_name");
        effectBean = (PreEffectBean) intent.getSerializableExtra("effect_bean");
        backButton = findViewById(R.id.prepare_back);
        backButton.setOnClickListener(new BackClickListener());

        progressText = findViewById(R.id.pp_progress_text);
        // With the -1 default the counter, which starts at 0 and only grows, never matches, so no
        // completion is ever detected.
        modelNum = intent.getIntExtra("model_num", -1);
        isMp4 = intent.getBooleanExtra("is_mp4",false);
        // An empty or missing model list only skips the preview image, not the rest of setup.
        try {
            PreProcessingBean bean = effectBean.getModel_list().get(0);
            String imagePath = bean.getOriImage();
            ImageView imageView = findViewById(R.id.imageView2);
            Glide.with(this)
                    .load(imagePath)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failure before any step has finished closes the screen. A failure after one or more
        // steps is counted like a success, so the total can still be reached. Example: with 3
        // steps, the sequence done, failed, done gives 1, 2, 3 and opens the main screen.
        progressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (TaskBroadcast.ACTION_STEP_DONE.equals(intent.getAction())) {
                        completedCount++;
                        progressData.postValue(completedCount);
                    } else if (TaskBroadcast.ACTION_STEP_FAILED.equals(intent.getAction())) {
                        if (completedCount == 0) {
                            finish();
                        } else {
                            completedCount++;
                            progressData.postValue(completedCount);
                        }
                    }
                }
            }
        };

        // The filter also accepts the connectivity action, which matches neither branch of the
        // receiver and so has no effect on the count.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(TaskBroadcast.ACTION_STEP_DONE);
        intentFilter.addAction(TaskBroadcast.ACTION_STEP_FAILED);
        registerReceiver(progressReceiver, intentFilter,Context.RECEIVER_EXPORTED);

        startModelTasks();
        loadNativeAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a completion observed while paused finishes the screen instead of
        // launching the main screen.
        isResumed = false;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(progressReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        progressData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleProgress((Integer) o);
            }

            public void handleProgress(Integer progress) {
                if (progress != null) {
                    int progressValue = (int) progress;
                    // Reaching exactly modelNum means every step reported; the isFinishing check
                    // keeps a screen that is already closing from launching or finishing a second
                    // time.
                    if (progressValue == modelNum) {
                        if (!isFinishing()) {//判断是否正在退出
                            if (isResumed) {
                                openMainActivity();
                            } else {
                                finish();
                            }
                        }
                    } else {
                        // Shows the step in progress as the count plus one. Example: progress 1
                        // with modelNum 3 reads "Step 2 / 3".
                        progressText.setText("Loading ... Step " + String.valueOf(progress + 1) + " / " + String.valueOf(modelNum));
                    }
                }
            }
        });

        isResumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
