/*
 * Full-screen detail panel for one effect group that lists the group's contents and has one button
 * that either applies the group or downloads it. Each press checks isContentExist again. When
 * content is missing, the press starts a download with this view as the DownloadListener and shows
 * progress until success or failure. On success the zip is unpacked into the content path and then
 * deleted. Applying finishes the hosting activity and posts the group on the default EventBus.
 * Closing, from the on-screen back button or the back key, is handed to the DetailCloseListener,
 * which has to detach the view.
 */
package com.miribex.piceditor.effect.onlinestore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miribex.piceditor.R;

import java.io.IOException;

import util.DensityUtil;

import effect.EffectGroup;

import adapter.EffectDetailAdapter;
import org.greenrobot.eventbus.EventBus;
import resdownload.ResDownloader.DownloadListener;
import network.NetworkUtil;

public class OLSEffectD2View extends FrameLayout implements View.OnClickListener, DownloadListener {

    /**
     * Implemented by the host, which removes the panel or finishes.
     */
    public interface DetailCloseListener {
        void onDetailClosed();
    }

    /**
     * Must be an Activity, because applyEffect casts it in order to finish it.
     */
    private Context context;
    private ViewGroup parentContainer;
    private EffectGroup effect;
    private DetailCloseListener detailCloseListener;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private EffectDetailAdapter contentAdapter;
    private TextView actionButton;
    private boolean fromHome = false;
    private boolean downloaded = false;

    public OLSEffectD2View(Context context, EffectGroup effect, ViewGroup parentContainer) {
        super(context);
        this.context = context;
        this.effect = effect;
        this.parentContainer = parentContainer;
        // With a null group nothing is inflated and the panel stays empty.
        if (effect != null) this.initViews();
    }

    private void resetState() {
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_ols_download_effectd2, this, true);
        // Focus lets onKeyDown receive the back key while the panel is shown.
        setFocusableInTouchMode(true);
        requestFocusFromTouch();

        recyclerView = findViewById(R.id.recyclerview);

        View backbutton = findViewById(R.id.btn_back);
        backbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailCloseListener != null) {
                    detailCloseListener.onDetailClosed();
                }
            }
        });

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(context);
        recyclerViewLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        contentAdapter = new EffectDetailAdapter(effect);
        recyclerView.setAdapter(contentAdapter);

        int padding = DensityUtil.dpToPx(context, 10.0F);

        // Every item gets left, right and bottom padding, and only the first item also gets top
        // padding, so neighbouring items are one padding apart, not two.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = padding;
                outRect.right = padding;
                outRect.left = padding;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = padding;
                }
            }
        });

        progressBar = findViewById(R.id.material_progress);


        actionButton = (TextView) findViewById(R.id.btn_download);
        //check downloaded or not.
        if (effect.isContentExist()) {
            actionButton.setText(context.getString(R.string.libui_ols_download_btn_apply));
        } else {
            actionButton.setText(context.getString(R.string.libui_ols_download_btn_download));
            resetState();
        }
        actionButton.setOnClickListener(this);
    }

    /**
     * Finishes the hosting activity and then posts the EffectGroup itself as the event, so
     * subscribers receive the chosen group.
     */
    private void applyEffect() {
        ((Activity) context).finish();


        EventBus.getDefault().post(effect);
    }

    @Override
    public void onDownloadCancelled() {
    }

    @Override
    public void onDownloadFailed() {
        // Re-enables the button that onClick disabled and restores its download background and
        // label.
        actionButton.setClickable(true);
        actionButton.setBackground(context.getResources().getDrawable(R.drawable.effect_download));
        actionButton.setText(context.getString(R.string.libui_ols_download_btn_download));
        Toast.makeText(context.getApplicationContext(), "Download failed, Please open the network!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDownloadProgress(int precent) {
        // Called repeatedly during a download; it clears the button background each time and
        // passes the percentage straight to the progress bar.
        actionButton.setBackground(null);
        progressBar.setProgress(precent);
        actionButton.setText(context.getString(R.string.libui_ols_download_btn_downloading));
    }

    @Override
    public void onDownloadSuccess(String downloadresult) {
        // The button switches to "apply" before unzipping. If unzipping throws, the stack trace is
        // printed, the zip is kept and the button shows "download" again. The next click checks
        // isContentExist again and decides
        // between applying and downloading.
        if (effect != null) {
            downloaded = true;
            actionButton.setClickable(true);

            Drawable actionButtonBg = context.getResources().getDrawable(R.drawable.effect_download);
            actionButton.setBackground(actionButtonBg);
            actionButton.setText(context.getString(R.string.libui_ols_download_btn_apply));

            try {
                effect.upZip(effect.getZipFilePath(), effect.getContentFilePath());
                effect.deleteZip(effect.getZipFilePath());
            } catch (IOException iOException) {
                iOException.printStackTrace();
                downloaded = false;
                actionButton.setText(context.getString(R.string.libui_ols_download_btn_download));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_download) {
            // Content present means apply. Otherwise a download starts, guarded by a network check
            // that shows a toast and leaves the button unchanged when offline.
            if (effect.isContentExist()) {
                applyEffect();
            } else {
                boolean isNetOk = NetworkUtil.isNetworkAvailable(context);
                if (!isNetOk) {
                    Toast.makeText(context.getApplicationContext(), "Download failed, Please open the network!", Toast.LENGTH_SHORT).show();
                    return;
                }
                actionButton.setBackground(null);
                progressBar.setProgress(0);
                actionButton.setText(context.getString(R.string.libui_ols_download_btn_downloading));

                effect.downloadcontentRes(context, effect.getGroupZipUrl(), effect.getZipFilePath(), this);
                // Disabled once the download starts so repeated taps cannot start another;
                // onDownloadFailed and onDownloadSuccess make it clickable again.
                actionButton.setClickable(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so no key event reaches other handlers while this view has
        // focus; only the back key triggers the close callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailCloseListener != null) {
                detailCloseListener.onDetailClosed();
            }
        }
        return true;
    }

    public void setIsFromHome(boolean isFromHome) {
        this.fromHome = isFromHome;
    }

    public void setOnOnlineStoreEffectD2ViewCallBack(DetailCloseListener detailCloseListener) {
        this.detailCloseListener = detailCloseListener;
    }
}
