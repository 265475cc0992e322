/*
 * Lets the user pick photos for a multi-model effect, then hands the configured effect to the
 * prepare screen. On creation it reads the effect's JSON on a background executor, parses it into
 * an effect bean, sets the minimum pick count to the number of groups and the maximum to the
 * number of models, and removes leftover temporary PNGs. When enough photos are chosen, each model
 * is given an original image from the selection and the bean is passed on. Taking a photo goes
 * through a camera permission request, and a captured photo is added to the selection as a
 * selected item.
 */
package com.miribex.aiplay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.miribex.piceditor.R;
import com.photoart.libmultieffecter.pre.PreEffectBean;
import com.photoart.libmultieffecter.pre.PreEffectExecutor;
import com.photoart.libmultieffecter.pre.PreEffectParser;
import com.photoart.libmultieffecter.pre.PreProcessingBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

import effect2.EffectPaths;
import camera.TempPathHolder;
import ui.systembars.ImmersiveModeHelper;
import ui.systembars.StatusBarHelper;

import org.obvivex.lib.sysphotoselector.MultiPhotoSelectorActivity;
import org.obvivex.lib.service.ImageMediaItem;

public class MultiModelPhotoSelector extends MultiPhotoSelectorActivity {

    private String effectResName;
    private boolean isMp4;

    /**
     * Calls the base camera action directly, skipping the permission request that openCamera in
     * this class adds.
     */
    public void pickPhotosDefault() {
        super.openCamera();
    }

    /**
     * Assign oriImages of every model according to GroupDetail.
     *
     * @param pList The selected image uris.
     */
    private void assignOriImages(List<Uri> pList) {
        // Requires pList to hold at least getGroups() images and modelList to be non-empty;
        // groupDetail holds how many models each group spans.
        int[] groupDetail = effectBean.getGroupDetail();
        List<PreProcessingBean> modelList = effectBean.getModel_list();

        // Assign the first image
        PreProcessingBean firstModel = modelList.get(0);
        firstModel.setOriImage(pList.get(0).toString());

        // Assign other "internal" images
        int idx = 0;
        for (int modelIteratorBaseline = 1; modelIteratorBaseline < groupDetail.length; modelIteratorBaseline++) {
            idx += groupDetail[modelIteratorBaseline - 1];
            modelList.get(idx).setOriImage(pList.get(modelIteratorBaseline).toString());
        }

        // Assign "external" image.
        int extraPicNum = pList.size() - effectBean.getGroups();
        if (extraPicNum > 0) {
            for (int i = 0; i < extraPicNum; i++) {
                for (int j = modelList.size(); j > 0; j--) {
                    PreProcessingBean model = modelList.get(j - 1);
                    if (model.getOriImage() == null) {
                        model.setOriImage(pList.get(effectBean.getGroups() + i).toString());
                        break;
                    }
                }
            }
        }
        // Any model still empty takes the image of its one-based group, so model 1 in group 1
        // receives image 0.
        for (PreProcessingBean model : modelList) {
            if (model.getOriImage() == null && model.getGroup() <= pList.size()) {
                model.setOriImage(pList.get(model.getGroup() - 1).toString());
            }
        }

    }

    PreEffectParser effectParser;

    PreEffectBean effectBean;
    /**
     * Stays zero when the effect cannot be parsed, so deleteTempImages then removes nothing.
     */
    int modelCount = 0;

    /**
     * Delete temp ext png file
     */
    protected void deleteTempImages() {
        try {
            String subEffectSubDir = EffectPaths.getSubDir(this, effectResName);
            for (int i = 0; i < modelCount; i++) {
                String pngName = EffectPaths.getPngName(this, effectResName, i);
                File extraPng = new File(subEffectSubDir + pngName);
                if (extraPng.exists()) extraPng.delete();
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveModeHelper.enableShortEdgesCutout(this);
        ImmersiveModeHelper.setLightStatusBarIcons(this,true);
        ImmersiveModeHelper.setBarColors(this, R.color.main_theme_bg_dark, true);
        ViewGroup root = findViewById(android.R.id.content);
        root.setBackgroundColor(getColor(R.color.main_theme_bg_dark));
        StatusBarHelper.applyMarginInsets(this,root.getChildAt(0));
        ImmersiveModeHelper.hideSystemBars(this);
        // Configures the base selector's selection mode before the effect limits are known.
        setSelectMode("1", false);
        Intent intent = getIntent();
        effectResName = intent.getStringExtra("effect_res_name");
        isMp4 = intent.getBooleanExtra("is_mp4", false);
        String jsonPath = EffectPaths.getLoadJsonPathForEffect(MultiModelPhotoSelector.this, effectResName);
        effectParser = new PreEffectParser();
        // The JSON is read and parsed off the main thread, so the pick limits are applied only
        // after it finishes.
        PreEffectExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStreamReader isr = new InputStreamReader(new FileInputStream(jsonPath));
                    BufferedReader br = new BufferedReader(isr);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // readLine drops line breaks, so the parser receives the whole JSON joined
                    // into one line.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    isr.close();
                    String data = sb.toString();
                    effectParser.parse(data); // 解析预览数据
                    effectBean = effectParser.getEffectBean();
                    // A missing bean closes the selector and skips the temporary file cleanup.
                    if (effectBean == null) {
                        finish();
                        return;
                    } else {
                        if(effectBean.getModel_list() != null) modelCount = effectBean.getModel_list().size();
                        // The minimum is the number of groups, because each group needs its own
                        // first image; the maximum is the number of models.
                        MultiModelPhotoSelector.this.setMinPickCount(effectBean.getGroups());
                        MultiModelPhotoSelector.this.setMaxSelectCount(modelCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
                // Also reached after a parse exception, when modelCount is still zero.
                deleteTempImages();
            }
        });
    }


    @Override
    public void onUrisSelected(List pList) {
        // effectBean is read here, so this relies on the background parse having finished.
        if (pList == null || pList.size() < effectBean.getGroups()) {
            Toast.makeText(this, "You should pick at least " + effectBean.getGroups() + " picture", Toast.LENGTH_SHORT).show();
        } else if (effectBean.getGroups() > pList.size()) {
            Toast.makeText(this, "You should pick " + effectBean.getGroups() + " pics", Toast.LENGTH_SHORT).show();
        } else {
            // Mutates the shared effect bean before it is put into the intent for the prepare
            // screen.
            assignOriImages(pList);
            Intent intent = new Intent(this, MutilModelsAiPlayPrepareActivity.class);
            intent.putExtra("effect_res_name", effectResName);
            intent.putExtra("effect_bean", effectBean);
            intent.putExtra("model_num", modelCount);
            intent.putExtra("is_mp4", isMp4);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void openCamera() {
        // The camera opens only through the permission flow, whose result is handled in
        // onRequestPermissionsResult.
        CameraPermission.requestCameraPermission(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with RESULT_OK marks a completed camera capture, whose file path is held
        // in TempPathHolder.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            if (TextUtils.isEmpty(TempPathHolder.photoPath)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MultiModelPhotoSelector.this, "Photo disappeared,please take another photo", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                File filePath = new File(TempPathHolder.photoPath);
                Uri uri = Uri.fromFile(filePath);
                // If the captured file no longer exists, nothing is added and no message is shown.
                if (filePath.exists()) {
                    ImageMediaItem imageMediaItem = new ImageMediaItem();
                    imageMediaItem.setPath(TempPathHolder.photoPath);
                    String oriPath = uri.getPath();
                    File oriFile = new File(oriPath);
                    // The file is exposed as a content URI through this package's ".fileprovider"
                    // authority, with the raw path kept on the item.
                    Uri oriUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", oriFile);
                    imageMediaItem.setUri(oriUri);
                    imageMediaItem.setSelected(true);
                    addMediaItem(imageMediaItem, null);

                }
            }
        }
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to CameraPermission first, then to the base class.
        CameraPermission.onPermissionResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
