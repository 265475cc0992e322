/*
 * Hosts the photo editor screen: it wires the layout, loads the incoming image, and serves as the
 * view side for the presenter, which calls back through the EditorHost methods to update bitmaps,
 * undo/redo buttons, crop and ratio. Each bottom-bar tool builds its panel lazily through
 * ToolBase; apply records the use, obtainView caches the panel and makes it activeTool, and
 * showTool slides it up while collapsing the top bar. onUnchangedExit reverses that animation. The
 * shared flags menuAnimating, contentAnimating and textMode gate back presses, tool switching and
 * ratio changes, and the presenter must exist before bindViews and loadImage run.
 */
package com.miribex.piceditor.editor.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.miribex.fotocollage.activity.ShareActivity;
import com.miribex.libfacesquare.view.InstaTextView21;
import com.miribex.piceditor.BackView;
import com.miribex.piceditor.R;
import com.miribex.piceditor.editor.view.view.CloseableFrameLayout;
import com.miribex.piceditor.editor.view.view.CropImageView;
import com.miribex.piceditor.editor.view.view.EditImageView;
import com.miribex.piceditor.editor.view.view.FilterView;
import com.miribex.piceditor.editor.view.view.RatioView;
import com.miribex.piceditor.editor.view.view.StickerView;
import com.miribex.piceditor.effect.EffectBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import app.image.TouchTransformer;
import app.effect2.FilterConfig;
import app.effect2.FilterItem;
import app.effect2.ImageSet;
import app.effect2.LabelInfo;
import app.editor.EditorPresenter;
import app.editor.EditorView;

import sticker.ImageItem;
import bannerad.BannerAd;
import bannerad.BannerAdLoader;
import adconfig.AppAdConfig;
import tracking.ClickTracker;
import app.session.AnalyticsSession;
import app.spec.EffectSpec;
import nativead.AdRequestBuilder;
import analytics.AnalyticsLogger;
import com.miribex.libfacesnap.sticker.StickerInitializer;
import effect.EffectDataWrapper;
import effect.EffectGroup;
import util.DensityUtil;
import tooladapter.ToolAdapter;

import ui.systembars.ImmersiveModeHelper;
import ui.systembars.NavigationBarHeight;
import ui.systembars.StatusBarHelper;

import app.host.EditorHost;

import org.obvivex.lib.sticker.drawonview.StickerCanvasView;
import org.obvivex.lib.sticker.util.StickerCallback;
import org.obvivex.lib.activity.FragmentActivityTemplate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditorActivity extends FragmentActivityTemplate implements EditorHost {

    /**
     * Duration in milliseconds shared by all five layout animators.
     */
    private static final int CONTENT_ANIM_DURATION = 100;
    public RecyclerView toolRecycler;
    public View topBar;
    public FrameLayout bottomMenu;
    public FrameLayout bottomMenuRoot;
    public ConstraintLayout contentView;
    public EditImageView imageView;
    public CropImageView cropView;
    public StickerCanvasView stickerCanvas;
    public InstaTextView21 textView;
    public View undoButton;
    public View redoButton;
    public LottieAnimationView animationView;
    public View progressBar;
    public FrameLayout adBanner;
    BannerAd bannerAd;
    /**
     * Set when showTool collapses the ad banner during drawing, so onUnchangedExit knows to
     * restore it.
     */
    private boolean bannerHidden = false;
    /**
     * Top bar and banner heights captured by showTool before collapsing them; onUnchangedExit
     * animates back to these values.
     */
    private int savedTopBarHeight;
    private int savedBannerHeight;
    /**
     * Each animator drives one layout dimension through the update listener attached in bindViews,
     * and all of them run linearly over CONTENT_ANIM_DURATION.
     */
    private final ValueAnimator menuHeightAnimator = new ValueAnimator().setDuration(CONTENT_ANIM_DURATION);
    private final ValueAnimator rootHeightAnimator = new ValueAnimator().setDuration(CONTENT_ANIM_DURATION);
    private final ValueAnimator topBarAnimator = new ValueAnimator().setDuration(CONTENT_ANIM_DURATION);
    private final ValueAnimator bannerAnimator = new ValueAnimator().setDuration(CONTENT_ANIM_DURATION);
    private final ValueAnimator contentAnimator = new ValueAnimator().setDuration(CONTENT_ANIM_DURATION);
    /**
     * Writes each animated int straight into the layout params height and requests layout, so the
     * view resizes frame by frame; the root, top bar and banner listeners below follow the same
     * pattern.
     */
    private final ValueAnimator.AnimatorUpdateListener menuHeightListener = animation -> {
        bottomMenu.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        bottomMenu.requestLayout();
    };
    private final ValueAnimator.AnimatorUpdateListener rootHeightListener = animation -> {
        bottomMenuRoot.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        bottomMenuRoot.requestLayout();
    };
    private final ValueAnimator.AnimatorUpdateListener topBarListener = animation -> {
        topBar.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        topBar.requestLayout();
    };
    private final ValueAnimator.AnimatorUpdateListener bannerListener = animation -> {
        adBanner.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        adBanner.requestLayout();
    };
    /**
     * Only the menu height animator carries this listener, so menuAnimating reflects that
     * animation alone; while it is set, showTool, onBackPressed and onUnchangedExit do nothing.
     */
    private final Animator.AnimatorListener menuAnimatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            menuAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            menuAnimating = false;
            // Returns the root height to WRAP_CONTENT once the slide ends, so later changes to its
            // content size it normally.
            bottomMenuRoot.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomMenuRoot.requestLayout();

            // textMode is still true after an opening slide but already false after
            // onUnchangedExit, so only an open panel is released to WRAP_CONTENT; a closed one
            // keeps its animated end height of 0.
            if (textMode) {
                bottomMenu.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                bottomMenu.requestLayout();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

            menuAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    /**
     * Animates the content's aspect ratio by writing the value as width:1; for example, an
     * animated value of 1.5 becomes "1.5:1".
     */
    private final ValueAnimator.AnimatorUpdateListener contentListener = animation -> {
        if (contentView != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                    contentView.getLayoutParams();
            layoutParams.dimensionRatio = animation.getAnimatedValue() + ":1";
            contentView.requestLayout();
        }
    };
    private final Animator.AnimatorListener contentAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            contentAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            contentAnimating = false;

            // After a ratio animation the image view has its new size, so the preview layer is
            // rebuilt at those pixel dimensions.
            if (imageView != null && presenter != null) {
                presenter.createPreviewLayer(imageView.getWidth(), imageView.getHeight());
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            contentAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    RatioView ratioView;
    EffectBar effectBar;
    StickerView stickerView;
    FilterView filterView;
    EditorView presenter;
    private BackView backView;
    /**
     * menuAnimating and contentAnimating mirror running animations; textMode is true while a
     * bottom panel or text editing is open, and it makes back close that instead of showing the
     * exit dialog.
     */
    private boolean menuAnimating;
    private boolean contentAnimating;
    private boolean cropLocked;
    /**
     * Bitmap stored by setStickerBitmap and returned by getStickerSource.
     */
    private Bitmap updatedBitmap;
    private boolean textMode;
    /**
     * Loaded image, returned by getLayerSource and also handed to the presenter as the original.
     */
    private Bitmap sourceBitmap;
    /**
     * Panel last returned by a tool's obtainView; it is null after loading an image or starting
     * text entry, which is how onBackPressed chooses between cancelling text and closing a panel.
     */
    private CloseableFrameLayout activeTool;

    public EditorActivity() {

    }

    /**
     * Shows a toast and returns false once the canvas already holds 8 stickers; callers
     * add nothing on false.
     */
    private boolean canAddSticker() {
        boolean ok = stickerCanvas.getStickersCount() < 8;
        if (!ok) {
            Toast.makeText(this, "Add up to 8 stickers", Toast.LENGTH_SHORT).show();
        }
        return ok;
    }

    /**
     * Picks a divisor from 2 to 9 for sticker placement: (int)(random*10)+1 is 1 to 10, capped at
     * 9, and a result of 1 becomes 3. For example, random 0.05 gives 1 and so 3; random 0.97 gives
     * 10, which is capped to 9.
     */
    private int randomDivisor() {
        int result = Math.min((int) (Math.random() * 10.0) + 1, 9);
        if (result <= 1) {
            return 3;
        }
        return result;
    }

    /**
     * EventBus delivers sticker group lists here on the main thread; they are ignored until the
     * sticker panel has been created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerRequestResult(List<ImageSet> stickerNameList) {
        if (stickerView != null) {
            stickerView.setData(stickerNameList);
        }
    }


    /**
     * Builds the tool list in display order. The same FilterTool instance backs both Filter and
     * Adjust, so both share one panel, which FilterTool switches by args[0].
     */
    private void setupBottomBar() {
        List toolList = new ArrayList();

        toolList.add(new LabelInfo(R.drawable.btn_ratio, "Ratio", new RatioTool(this)));
        toolList.add(new LabelInfo(R.drawable.btn_square_effect, "Effect", new EffectTool(this)));
        FilterTool filter = new FilterTool(this);
        toolList.add(new LabelInfo(R.drawable.btn_filter, "Filter", filter));
        toolList.add(new LabelInfo(R.drawable.btn_crop, "Crop", new CropTool(this)));
        toolList.add(new LabelInfo(R.drawable.btn_adjust, "Adjust", filter));
        toolList.add(new LabelInfo(R.drawable.btn_sticker, "Sticker", new StickerTool(this)));
        // Text entry has no panel: it checks the sticker limit, starts the text editor and sets
        // textMode with activeTool null, so back cancels the text rather than closing a panel.
        toolList.add(new LabelInfo(R.drawable.btn_text, "Text", args -> {
            if (canAddSticker()) {
                presenter.recordFunctionUse("Text");
                textView.startAddText();
                presenter.markChanged();
                textMode = true;
                presenter.enterPreview();
                activeTool = null;
            }
            return null;
        }));
        toolList.add(new LabelInfo(R.drawable.btn_paint, "Paint", new PaintTool(this)));
        toolRecycler.setAdapter(new ToolAdapter(this, toolList));

        // Any exception from the default layout pass is caught and discarded rather than
        // propagated.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                }
            }
        };
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        toolRecycler.setLayoutManager(layoutManager);
        // 8dp converted to pixels for the current screen density.
        int padding = DensityUtil.dpToPx(this, 8.0f);
        toolRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = padding; // 设置右边距

                // Every item gets right padding and the first also gets left padding, so the row
                // is padded at both ends.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = padding;
                } else if (position == toolList.size() - 1) {
                    outRect.right = padding;
                }

            }
        });
    }

    /**
     * Clears bitmaps, the active tool, presenter state and stickers before the new load, so
     * nothing from the previous image remains; undo and redo stay disabled until the presenter
     * enables them.
     */
    private void loadImage(Uri uri) {
        updatedBitmap = null;
        sourceBitmap = null;
        activeTool = null;
        presenter.resetAll();
        setRedoEnabled(false);
        setUndoEnabled(false);
        stickerCanvas.clearStickers();
        showProgress();

        Glide.with(this).asBitmap()
                .load(uri).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // A failed load ends the activity; returning false lets Glide continue its
                        // normal failure handling.
                        finish();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide deliver the bitmap to the target below.
                        return false;
                    }
                }).into(new ImageViewTarget<Bitmap>(imageView) {

                    @Override
                    protected void setResource(final Bitmap bitmap) {
                        // A null bitmap is ignored. Otherwise, after a 1000 ms delay on a Handler
                        // bound to the current looper, the bitmap goes to both the crop and edit
                        // views, is stored as the source, and the background path is reset to
                        // null; the progress overlay stays until then.
                        if (bitmap != null) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    cropView.setImageBitmap(bitmap);
                                    imageView.setImageBitmap(bitmap);
                                    setSourceBitmap(bitmap);
                                    presenter.setBackgroundPath(null);
                                    hideProgress();
                                }
                            }, 1000);
                        }
                    }
                });
    }

    /**
     * Must run after presenter is created, because the click handlers, resetPreview and the touch
     * listener all use it. It also registers this activity with EventBus, which onDestroy
     * balances.
     */
    private void bindViews() {
        toolRecycler = findViewById(R.id.editor_bottomBar);
        topBar = findViewById(R.id.editor_topbar);
        bottomMenu = findViewById(R.id.editor_bottomMenu);
        bottomMenuRoot = findViewById(R.id.editor_bottomMenuRoot);
        contentView = findViewById(R.id.contentView);
        imageView = findViewById(R.id.contentSrc);
        cropView = findViewById(R.id.cropImageView);
        stickerCanvas = findViewById(R.id.sticker_root);
        textView = findViewById(R.id.instaTextView);

        undoButton = findViewById(R.id.undo);
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.undo();
            }
        });
        redoButton = findViewById(R.id.redo);
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.redo();
            }
        });
        animationView = findViewById(R.id.animation_view);
        progressBar = findViewById(R.id.progressBar);
        // A click listener makes the progress overlay consume taps, so views beneath it are not
        // touched while it is shown.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        adBanner = findViewById(R.id.ad_banner);


        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("edit_save");
                AnalyticsLogger.reportEvent("edit_save");
                // Deselects stickers, then renders contentView at its current size into an
                // ARGB_8888 bitmap and hands it to the presenter; the saved result comes back
                // through onSaved.
                stickerCanvas.cancelSelected();
                Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                contentView.draw(canvas);
                presenter.setPreviewBitmap(bitmap);
            }
        });

        setupBottomBar();
        backView = findViewById(R.id.back_dialog);
        backView.setBackDialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isFinishing check stops repeated taps from tracking and submitting the exit
                // twice.
                if (!isFinishing()) {
                    ClickTracker.track(EditorActivity.this, "back");
                    EditorActivity.this.finish();
                    AnalyticsSession.setBackExit(true);
                    AnalyticsSession.submit();
                }
            }
        });

        StickerInitializer.init(this);
        stickerCanvas.startRender();
        stickerCanvas.enableTouch();

        textView.getShowTextView().setStickerCanvasView(stickerCanvas);
        textView.setFinishEditTextCall(new InstaTextView21.FinishEditTextCall() {

            @Override
            public void onEditFinish() {
                // Ends text mode and notifies the presenter once; later finishes with textMode
                // already false do nothing.
                if (textMode) {
                    textMode = false;
                    presenter.onClose();
                }
            }

            @Override
            public void onEditStart() {

            }
        });
        stickerCanvas.setStickerCallBack(new StickerCallback() {
            @Override
            public void onStickerDelete() {
                textView.getShowTextView().onStickerDelete();
                // The removed sticker may be null, and only a real one is dropped from the
                // presenter by its id.
                if (stickerCanvas.getCurRemoveSticker() != null) {

                    presenter.removeSticker(stickerCanvas.getCurRemoveSticker().id);
                }
            }

            @Override
            public void onStickerSelected(ImageItem imageItem) {
                textView.getShowTextView().onStickerSelected(imageItem);

            }

            @Override
            public void onStickerEdit(ImageItem imageItem) {
                textView.getShowTextView().onStickerEdit(imageItem);
            }

            @Override
            public void onCanvasTouch() {
                textView.getShowTextView().onCanvasTouch();
            }

            @Override
            public void onCanvasRelease() {
                textView.getShowTextView().onCanvasRelease();
            }

            @Override
            public void onSelectionCleared() {
                textView.getShowTextView().onSelectionCleared();
            }
        });
        // Effect groups live in a shared singleton and are loaded only while its list is empty.
        if (EffectDataWrapper.getInstance().getGroups().isEmpty()) {
            EffectDataWrapper.getInstance().loadData(this);
        }
        menuHeightAnimator.setInterpolator(new LinearInterpolator());
        rootHeightAnimator.setInterpolator(new LinearInterpolator());
        topBarAnimator.setInterpolator(new LinearInterpolator());
        bannerAnimator.setInterpolator(new LinearInterpolator());
        contentAnimator.setInterpolator(new LinearInterpolator());
        menuHeightAnimator.addUpdateListener(menuHeightListener);
        topBarAnimator.addUpdateListener(topBarListener);
        bannerAnimator.addUpdateListener(bannerListener);
        rootHeightAnimator.addUpdateListener(rootHeightListener);
        menuHeightAnimator.addListener(menuAnimatorListener);
        contentAnimator.addUpdateListener(contentListener);
        contentAnimator.addListener(contentAnimatorListener);

        // Recolours every layer whose key path contains "Fill 1"; -1 as an ARGB int is opaque
        // white.
        animationView.addLottieOnCompositionLoadedListener(composition -> {
            List<KeyPath> keyPaths = animationView.resolveKeyPath(new KeyPath("**"));
            for (KeyPath keyPath : keyPaths) {
                if (keyPath.keysToString().contains("Fill 1")) {
                    animationView.addValueCallback(keyPath, LottieProperty.COLOR, frameInfo -> -1);
                }
            }
        });
        EventBus.getDefault().register(this);
        presenter.resetPreview();
        imageView.setOnTouchListener((v, event) -> presenter.onTouch(event));
        cropView.setTouchPaddingInDp(15);
    }

    /**
     * Ignored for null or while the menu is still sliding. The panel replaces the current child
     * only if it differs; then the menu grows to the panel's target height, the root grows from
     * the tool bar's height to its root target, and the top bar collapses to 0.
     */
    private void showTool(CloseableFrameLayout tool) {
        if (tool == null) return;
        if (menuAnimating) return;
        if (bottomMenu.getChildCount() > 0) {
            View old = bottomMenu.getChildAt(0);
            if (old != tool) {
                bottomMenu.removeAllViews();
                bottomMenu.addView(tool);
            }
        } else {
            bottomMenu.removeAllViews();
            bottomMenu.addView(tool);
        }
        // Heights are saved before any change so that onUnchangedExit can restore them.
        savedTopBarHeight = topBar.getLayoutParams().height;
        savedBannerHeight = adBanner.getLayoutParams().height;
        menuHeightAnimator.setIntValues(tool.getTargetHeight());
        rootHeightAnimator.setIntValues(toolRecycler.getHeight(), tool.getRootTargetHeight());
        topBarAnimator.setIntValues(savedTopBarHeight, 0);
        // The banner collapses only while the presenter reports drawing; PaintTool starts drawing
        // in obtainView, which runs before this method.
        if (presenter != null && presenter.isDrawing()) {
            bannerHidden = true;
            bannerAnimator.setIntValues(savedBannerHeight, 0);
            bannerAnimator.start();
        }
        menuHeightAnimator.start();
        rootHeightAnimator.start();
        topBarAnimator.start();
        presenter.enterPreview();
        // Marks a panel as open so that a back press closes it.
        textMode = true;
    }

    private void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        presenter.setOriginalBitmap(bitmap);
    }

    @Override
    public void restoreMask(FilterConfig name) {
        if (effectBar != null) {
            effectBar.setCurrentItem(name);
        }
    }

    @Override
    public int addStickerBitmap(Bitmap bitmap) {
        // Returns the new sticker id, or -1 when the bitmap is null or the canvas already holds 8
        // stickers.
        if (bitmap == null) return -1;
        if (!canAddSticker()) return -1;

        ImageItem item = new ImageItem(contentView.getWidth());
        item.setBitmap(bitmap);
        // The id is the item's hash code, and it is what presenter.removeSticker later receives.
        item.id = item.hashCode();
        // Scales the sticker to span a quarter of the content width: content of 1080 px and an
        // item width of 540 gives 1080/4/540 = 0.5.
        float wr = contentView.getWidth() / 4f / item.getWidth();
        Matrix matrix = new Matrix();
        Matrix transMatrix = new Matrix();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(wr, wr);
        // Translation is the content size divided by randomDivisor(); for example, a width of 1080
        // with divisor 3 gives x = 360.
        float px = contentView.getWidth() * 1f / randomDivisor();
        float py = contentView.getHeight() * 1f / randomDivisor();

        transMatrix.postTranslate(px, py);
        stickerCanvas.addSticker(item, matrix, transMatrix, scaleMatrix);
        stickerCanvas.cancelSelected();
        // The new sticker becomes the only selected one.
        stickerCanvas.setCurSelected(item.id);
        stickerCanvas.invalidate();

        return item.id;
    }

    @Override
    public void setRedoVisibility(int visibility) {
        redoButton.setVisibility(visibility);
    }

    @Override
    public void setLayerBitmap(Bitmap bitmap) {
        if (imageView != null) imageView.setImageBitmap(bitmap);
    }

    /**
     * The loaded banner is kept in bannerAd so that onPause, onResume and onDestroy can pass
     * lifecycle calls to it.
     */
    void loadBannerAd() {
        BannerAdLoader.getInstance(AppAdConfig.getBannerAdId()).loadBanner(this, 4_000L, adBanner, new BannerAdLoader.BannerAdListener() {
            @Override
            public void showFail(int errorCode) {
            }

            @Override
            public void onAdLoaded(BannerAd bannerAdWrapper) {
                bannerAd = bannerAdWrapper;
            }

            @Override
            public void reloadAd() {

            }
        });
    }

    @Override
    public void applyTransform(TouchTransformer.TransformState state) {
        imageView.setMatrixBean(state);
    }

    @Override
    public Bitmap getLayerSource() {
        return sourceBitmap;
    }

    @Override
    public void restoreBackgroundPath(String name) {
        if (ratioView != null) ratioView.setCurrentItem(name);
    }

    @Override
    public void updateBitmap(Bitmap bitmap) {
        if (imageView != null) imageView.setBlurBitmap(bitmap);
    }

    @Override
    public Bitmap getStickerSource() {
        return updatedBitmap;
    }

    @Override
    public void setRedoEnabled(boolean enabled) {
        redoButton.setEnabled(enabled);
    }

    @Override
    public void setUndoEnabled(boolean enabled) {
        undoButton.setEnabled(enabled);
    }

    @Override
    public void setUndoVisibility(int visibility) {
        undoButton.setVisibility(visibility);
    }

    @Override
    public void onSaved(Uri uri) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("uri", uri.toString());
        intent.putExtra("from", 2);
        startActivity(intent);
    }

    /**
     * Applies a ratio string such as "4:3" to the content area, and a null ratio falls back to the
     * image's crop size, for example "1080:720". It is skipped while a ratio animation runs. The
     * preview layer is rebuilt in a post, after layout gives the image view its new size, and only
     * once a source bitmap exists.
     */
    @Override
    public void applyBackgroundPath(String ratio) {
        if (contentAnimating) return;
        if (ratio == null) ratio = imageView.getCropWidth() + ":" + imageView.getCropHeight();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                contentView.getLayoutParams();
        params.dimensionRatio = ratio;
        contentView.requestLayout();
        contentView.post(() -> {
            if (imageView != null && presenter != null && sourceBitmap != null) {
                presenter.createPreviewLayer(imageView.getWidth(), imageView.getHeight());
            }
        });
    }


    @Override
    public void showError(Exception e) {

    }

    @Override
    public void hideProgress() {
        // Posts to the UI thread so that callers on other threads can use it; showProgress does
        // the same.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setStickerBitmap(Bitmap bitmap) {
        updatedBitmap = bitmap;

    }

    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void applyCropRect(RectF info) {
        // Unless cropLocked is set, sets cropView's frame and then copies cropView's resulting
        // crop rect into imageView, so the two views agree.
        if (!cropLocked) {
            cropView.setFrameRect(info);
            imageView.setCropRect(cropView.getCropRect());
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setUntouched(boolean isVisible) {

    }


    @Override
    public void showItems(List list) {
        imageView.setBrushPathList(list);
    }


    public void onProcessStart() {
        showProgress();
    }

    /**
     * Handles back in priority order: hide a visible progress overlay, ignore the press during a
     * menu slide, close the open panel or cancel text entry, otherwise show the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            onProcessEnd();
            return;
        }
        if (menuAnimating) {
            return;
        }
        if (textMode) {
            if (activeTool != null)
                activeTool.close();
            else {
                textView.cancelEdit();
                presenter.onClose();
            }
            return;
        }

        if (backView != null) {
            backView.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        ImmersiveModeHelper.setupImmersiveMode(this);
        ImmersiveModeHelper.enableShortEdgesCutout(this);
        ImmersiveModeHelper.setLightStatusBarIcons(this, true);
        ImmersiveModeHelper.setBarColors(this, R.color.black, true);
        getWindow().getDecorView().setBackgroundColor(0xFF000000);
        ViewGroup root = findViewById(R.id.root_layout);
        root.setBackgroundColor(getColor(R.color.black));
        StatusBarHelper.applyMarginInsets(this, root);
        // Bottom padding equal to the navigation bar height keeps the content above that bar.
        findViewById(R.id.ll_center_content)
                .setPadding(0, 0, 0, NavigationBarHeight.getNavigationBarHeight(this));
        // The presenter is created before bindViews and loadImage, because both call into it.
        presenter = new EditorPresenter(this);
        bindViews();
        loadImage(getIntent().getData());

        loadBannerAd();
        ClickTracker.track(this, "enter");
        AnalyticsLogger.logEvent("edit_show");
        AnalyticsLogger.reportEvent("edit_show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through onBackPressed and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this activity for a new image: the crop is reset and the full load path runs
        // again on the new data URI.
        setIntent(intent);
        imageView.resetCrop();
        loadImage(intent.getData());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Failures from the resume ad request or the banner resume are caught and printed, so they
        // do not interrupt resuming.
        try {
            AdRequestBuilder.create(getApplicationContext(), AppAdConfig.getResumeAdId()).load(this, null);
            if (bannerAd != null) {
                bannerAd.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onProcessEnd() {
        hideProgress();
    }

    @Override
    public float getDisplayScale() {
        return imageView.getViewScale();
    }

    @Override
    public TouchTransformer createTransformer(int width, int height) {

        return new TouchTransformer(imageView);
    }

    /**
     * Reverses showTool: the menu shrinks from its current height to 0, the root returns to the
     * tool bar's height, and the top bar returns to its saved height, as does the banner if
     * showTool hid it. textMode is cleared and the undo/redo offsets are reset.
     */
    @Override
    public void onUnchangedExit() {
        if (menuAnimating) return;

        menuHeightAnimator.setIntValues(bottomMenu.getHeight(), 0);
        rootHeightAnimator.setIntValues(bottomMenuRoot.getHeight(), toolRecycler.getHeight());
        topBarAnimator.setIntValues(savedTopBarHeight);
        topBarAnimator.start();

        if (bannerHidden) {
            bannerHidden = false;
            bannerAnimator.setIntValues(savedBannerHeight);
            bannerAnimator.start();
        }
        rootHeightAnimator.start();
        menuHeightAnimator.start();
        textMode = false;
        undoButton.setTranslationY(0);
        redoButton.setTranslationY(0);
    }

    @Override
    public void restoreEffect(FilterItem filterItem) {
        if (filterView != null) {
            filterView.setCurrentItem(filterItem);

        }
    }

    @Override
    public void restoreCropRect(RectF supposedRect) {
    }

    @Override
    public void onStickerDownloaded() {
        if (stickerView != null) {
            stickerView.refreshList();
        }
    }

    @Override
    public void setMenuVisibility(int visibility) {
        stickerCanvas.setVisibility(visibility);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEffectChange(String eventName) {
        // Events reach the effect bar only while it is activeTool; the string "EffectChanged"
        // makes it release.
        if ("EffectChanged".equals(eventName) && activeTool instanceof EffectBar) {
            ((EffectBar) activeTool).release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEffectChange(EffectGroup groupArg) {

        // A non-null effect group is passed to the effect bar as its selection, but only while the
        // bar is activeTool.
        if (groupArg != null && activeTool instanceof EffectBar) {
            ((EffectBar) activeTool).setSelectionListener(groupArg);

        }
    }

    /**
     * Base for tools with a bottom panel. apply records args[0] as the function name, so args must
     * hold at least one element, and then shows the panel returned by obtainView.
     */
    abstract class ToolBase implements EffectSpec {

        CloseableFrameLayout view;

        @Override
        public Void apply(Object... args) {

            presenter.recordFunctionUse(args[0].toString());
            showTool(obtainView(args));
            return null;
        }

        /**
         * Creates the panel once per tool and reuses it afterwards; every call also makes it
         * activeTool. The method is synchronized on the tool instance.
         */
        public synchronized CloseableFrameLayout obtainView(Object... ignored) {

            if (view == null) view = createView();
            activeTool = view;
            return view;
        }

        abstract CloseableFrameLayout createView();
    }
}
