/*
 * Progress overlay for saving: inflating its layout wires up a progress bar and a looping animated
 * image loaded through Glide. Callers drive it by setting the bar value, jumping it to 100 with
 * setFinish, and removing the view from layout with hide.
 */
package com.miribex.aiplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.miribex.piceditor.R;
import com.bumptech.glide.Glide;

public class AiplaySaveProgressView extends ConstraintLayout {

    private Context context;
    private ProgressBar progressBar;

    public AiplaySaveProgressView(Context context) {
        super(context);
        initView(context);
    }

    public AiplaySaveProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AiplaySaveProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching the inflated layout to this view makes its children ours, which is why the
        // findViewById lookups below succeed.
        LayoutInflater.from(context).inflate(R.layout.view_aiplay_save_progress, this, true);
        this.context = context;

        // 获取ProgressBar并允许修改进度
        progressBar = findViewById(R.id.progress_save_video);

        // 加载 GIF 动画
        ImageView gifImageView = findViewById(R.id.save_gif_container);
        Glide.with(context)
                .load(R.mipmap.save_progress)
                .into(gifImageView);
    }

    public void setFinish(){
        // Fills the bar to the top of its stated 0–100 range in one call.
        progressBar.setProgress(100);
    }

    /**
     * 逐步更新进度条
     * @param progress 0-100
     */
    public void setProgressValue(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * 隐藏当前控件
     */
    public void hide() {
        // GONE, unlike INVISIBLE, also frees the layout space the overlay took.
        setVisibility(GONE);
    }
}
