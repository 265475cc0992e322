package com.miribex.squarephoto.effect.effect.cut;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.miribex.aibox.AIBoxEffectListActivity;
import com.miribex.aiplay.AiPlayPreviewActivity;
import com.miribex.fotocollage.activity.ShareActivity;
import com.miribex.piceditor.R;
import com.miribex.piceditor.gallery.view.GalleryActivity;
import com.miribex.squarephoto.activity.SnapLibFaceActivityNew;
import com.miribex.squarephoto.effect.effect.spiral.EffectManager;
import com.miribex.squarephoto.effect.effect.spiral.EffectOnlineRes;
import com.miribex.squarephoto.effect.effect.spiral.EffectRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

/**
 * Home screen: group tabs over a two-column grid of the selected group's effects, and the entries
 * to collage, edit and AI box. Every entry goes through PermissionHelper: from Android 13 on the
 * "Home" requests (READ_MEDIA_IMAGES), before it the "Menu" requests (the storage pair, which
 * Android 13 no longer grants).
 */
public class EffectGalleryActivity extends AppCompatActivity
        implements EffectGalleryAdapter.OnEffectClickListener, GroupTabAdapter.OnGroupSelectedListener {

    /** The collage templates cover 1 to 9 photos. */
    private static final int COLLAGE_MAX_PHOTOS = 9;

    private RecyclerView groupRecyclerView;
    private RecyclerView effectRecyclerView;
    private GroupTabAdapter groupTabAdapter;
    private EffectGalleryAdapter effectAdapter;
    private int groupIndex = 0;
    /** The effect whose tile opened the picker; the permission result resumes with it. */
    private EffectRes selectedEffect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_gallery);

        groupRecyclerView = findViewById(R.id.groupRecyclerView);
        groupRecyclerView.setLayoutManager(new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        groupTabAdapter = new GroupTabAdapter(this, true);
        groupTabAdapter.setOnGroupSelectedListener(this);
        groupRecyclerView.setAdapter(groupTabAdapter);

        effectRecyclerView = findViewById(R.id.effectRecyclerView);
        effectRecyclerView.addItemDecoration(new EffectItemDecoration(this));
        showGroup(0);
        EventBus.getDefault().register(this);

        findViewById(R.id.btn_collage).setOnClickListener(v -> {
            if (useMediaPermission()) PermissionHelper.requestCollageGalleryFromHome(this);
            else PermissionHelper.requestCollageGalleryFromMenu(this);
        });
        findViewById(R.id.btn_edit).setOnClickListener(v -> {
            if (useMediaPermission()) PermissionHelper.requestEditGalleryFromHome(this);
            else PermissionHelper.requestEditGalleryFromMenu(this);
        });
        findViewById(R.id.btn_ai_box).setOnClickListener(v -> {
            if (useMediaPermission()) PermissionHelper.requestAiBoxFromHome(this);
            else PermissionHelper.requestAiBoxFromMenu(this);
        });

        // The group order and the group flags can change with the online list, so the grid is
        // rebuilt for the current tab once it has arrived.
        EffectManager.getInstance(this).getOnlineRes("home", new EffectManager.OnlineDataCallBack() {
            @Override
            public void getDataSucUIThread() {
                if (!isFinishing()) showGroup(groupIndex);
            }

            @Override
            public void getDataErrorUIThread() {
            }
        });
    }

    private static boolean useMediaPermission() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /**
     * An EffectGalleryAdapter serves one group and takes its flags from it when made, so a new one
     * is made for each group shown.
     */
    private void showGroup(int index) {
        int count = EffectManager.getInstance(this).getEffectGroupResForGallery().size();
        groupIndex = index < count ? index : 0;
        if (effectAdapter != null) {
            effectAdapter.release();
        }
        effectAdapter = new EffectGalleryAdapter(this, groupIndex);
        effectAdapter.setOnEffectClickListener(this);
        // EffectGalleryAdapter's gift card and footer span both columns through
        // StaggeredGridLayoutManager.LayoutParams. A fresh manager per group: a kept one holds the
        // old group's column ends, and when those pass the grid's bottom it lays out nothing.
        effectRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        effectRecyclerView.setAdapter(effectAdapter);
        groupTabAdapter.setSelectedIndex(groupIndex);
    }

    @Override
    public void onGroupSelected(EffectRes effectRes, int index) {
        showGroup(index);
        groupRecyclerView.smoothScrollToPosition(index);
    }

    @Override
    public void onEffectClick(EffectRes effect) {
        if (effect == null) {
            return;
        }
        if (effect instanceof EffectOnlineRes && ((EffectOnlineRes) effect).isIs_aiplay()) {
            if (useMediaPermission()) PermissionHelper.requestMediaPermissionForLoad(this, (EffectOnlineRes) effect);
            else PermissionHelper.requestStoragePermissionForLoad(this, (EffectOnlineRes) effect);
            return;
        }
        selectedEffect = effect;
        if (useMediaPermission()) PermissionHelper.requestEffectGalleryFromHome(this);
        else PermissionHelper.requestEffectGalleryFromMenu(this);
    }

    /** Claiming the gift is done by the adapter and EffectManager. */
    @Override
    public void onGiftOpen() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    void openEffectGalleryFromMenu() {
        openEffectGallery();
    }

    void openEffectGalleryFromHome() {
        openEffectGallery();
    }

    /**
     * One photo, then the cut-out editor on the selected effect (the photo goes as its data). An
     * online effect not downloaded yet is downloaded first, under the ring; onDownloadMessage opens
     * the picker when it has landed.
     */
    private void openEffectGallery() {
        if (selectedEffect == null) {
            return;
        }
        if (selectedEffect instanceof EffectOnlineRes && !((EffectOnlineRes) selectedEffect).isDownloaded()) {
            ((EffectOnlineRes) selectedEffect).downloadRes(this, 3);
            findViewById(R.id.download_progressBar).setVisibility(View.VISIBLE);
            ((RingProgressBar) findViewById(R.id.progress_bar_dl)).setProgress(0);
            return;
        }
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("max_select_pic_number_key", 1);
        Intent next = new Intent(this, CutSpiralActivity.class);
        next.putExtra("type", "uri");
        next.putExtra("SelIndex", EffectManager.getInstance(this).getSimpleItemIndexByName(selectedEffect.getName()));
        next.putExtra("SelName", selectedEffect.getName());
        intent.putExtra("next_activity_intent", next);
        startActivity(intent);
    }

    /** Download steps of the selected effect (type 3, as the share screen's effect cards). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessage(Message msg) {
        if (msg.arg2 != 3 || msg.obj != selectedEffect) {
            return;
        }
        View ring = findViewById(R.id.download_progressBar);
        switch (((EffectOnlineRes) msg.obj).getDownloadMessage()) {
            case "DownloadProgress":
                ((RingProgressBar) findViewById(R.id.progress_bar_dl)).setProgress(msg.arg1);
                break;
            case "DownloadFinish":
                // Only while the ring is shown: a progress step delivered late reads the same
                // finished state and must not open the picker twice.
                if (ring.getVisibility() == View.VISIBLE) {
                    ring.setVisibility(View.GONE);
                    openEffectGallery();
                }
                break;
            default:
                ring.setVisibility(View.GONE);
                break;
        }
    }

    void openCollageGalleryFromMenu() {
        openCollageGallery();
    }

    void openCollageGalleryFromHome() {
        openCollageGallery();
    }

    /** Several photos; GalleryActivity opens the collage editor with them. */
    private void openCollageGallery() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("max_select_pic_number_key", COLLAGE_MAX_PHOTOS);
        startActivity(intent);
    }

    void openEditGalleryFromMenu() {
        openEditGallery();
    }

    void openEditGalleryFromHome() {
        openEditGallery();
    }

    /** One photo, then the Snap editor, which opens the share screen after saving. */
    private void openEditGallery() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("max_select_pic_number_key", 1);
        Intent next = new Intent(this, SnapLibFaceActivityNew.class);
        next.putExtra("shareActivity", ShareActivity.class);
        intent.putExtra("next_activity_intent", next);
        startActivity(intent);
    }

    void openAiBoxFromMenu() {
        openAiBox();
    }

    void openAiBoxFromHome() {
        openAiBox();
    }

    private void openAiBox() {
        startActivity(new Intent(this, AIBoxEffectListActivity.class));
    }

    void openAiPlayPreview(EffectOnlineRes res) {
        startActivity(new Intent(this, AiPlayPreviewActivity.class).putExtra("effect_res", res));
    }

    void openAiPlayPreviewFromList(EffectOnlineRes res) {
        openAiPlayPreview(res);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        groupTabAdapter.release();
        if (effectAdapter != null) {
            effectAdapter.release();
        }
    }
}
