/*
 * Drives a collage editing screen: it turns the string URIs from the launching Intent into Uri
 * objects, loads them asynchronously at a size chosen by image count, and hands the loaded bitmaps
 * to a square TemplateView1 once a template is available. Tool buttons open one sub bar at a time
 * (template list, background, shadow, border adjust or photo editor) into shared containers.
 * clearEditor tears all of these bars down and resets the editing flag that the back key checks.
 * Saving renders the view at the configured high size, writes a JPEG and starts the share activity
 * with the saved Uri. Loaded bitmaps, the collage view's bitmaps and the result bitmap are
 * recycled in onDestroy.
 */
package com.miribex.libfacecollage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.loader.UriBitmapLoader;
import blur.BitmapBlurrer;
import palette.ImagePalette;
import collage.template.TemplateProvider;
import com.miribex.libcollage.frame.res.FrameBorderRes4;
import com.miribex.libfacesnap.collage.view.TemplateView1;
import com.miribex.libfacesnap.collage.ViewTemplateHorizonList;
import com.miribex.libcollage.widget.collage.ViewTemplatePhotoEditorBar;
import com.miribex.libfacecollage.R;
import com.miribex.libfacecollage.view.CollageAdjustBar1;
import com.miribex.libfacecollage.view.CollageBgBar;
import com.miribex.libfacecollage.view.CollageShadowBar;
import com.miribex.libfacecollage.view.TemplateBar;
import com.miribex.libfacesquare.view.InstaTextView21;
import com.miribex.libfacesnap.sticker.StickerInitializer;
import bitmap.BitmapLoader;
import imageutil.BitmapScaler;
import imagesave.ImageSaveCallback;
import imagesave.ImageSaver;
import org.obvivex.instafilter.resource.FilterResource;
import util.DensityUtil;
import colors.CollageColors;
import resolution.ResolutionConfig;
import template.CollageTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.lib.activity.FragmentActivityTemplate;
import org.obvivex.sysutillib.bitmap.output.save.SaveDIR;

/**
 * Collage editor. It reads image URIs from the "uris" extra, loads them asynchronously, and lays
 * them out in a square TemplateView1. On confirm it saves the result as a JPEG and opens the Class
 * passed in "shareActivity". At most one tool bar is open at a time, and clearEditor closes it.
 */
public class TemplateCollageLibFaceActivity extends FragmentActivityTemplate implements ViewTemplateHorizonList.OnTemplateChangedListener, UriBitmapLoader.LoadListener, TemplateView1.FilterClickListener {
    /**
     * Bitmaps delivered by the loader in onLoadFinished; the first one feeds the palette colors
     * and the blur background, and onDestroy recycles every entry and clears the list.
     */
    private List<Bitmap> bitmaps;
    private CollageAdjustBar1 adjustBar;
    /**
     * Set to true the first time the shadow bar reports a change, and passed back to the view when
     * the template changes, so a new template keeps the shadow state.
     */
    private boolean shadowOn = false;
    private RelativeLayout subFunctionLayout;
    private ViewTemplatePhotoEditorBar photoEditorBar;
    private FrameLayout photoEditorLayout;
    private FrameLayout seekBarLayout;
    private FrameLayout highBarLayout;
    private SeekBar seekBar;
    private TemplateView1 collageView;
    /**
     * Pixel size of the collage area, fixed in initViews and passed with collageHeight to every
     * setCollageStyle call.
     */
    private int collageWidth;
    private TextView messageView;
    private View backView;
    /**
     * Activity started after a save; when the launching Intent carries no "shareActivity" class,
     * saveCollage returns at once and nothing is saved.
     */
    private Class shareActivity;
    /**
     * Uri objects parsed in onCreate from the "uris" string extra; its size picks the sample size,
     * the initial template provider and whether the swap hint may show.
     */
    List uris;
    private TemplateBar templateBar;
    protected FrameLayout stickerBar;
    final int highSize = 960;
    private TemplateProvider templateProvider;
    private ViewTemplateHorizonList templateList;
    private CollageBgBar bgBar;
    private CollageShadowBar shadowBar;
    /**
     * Pixel height left for the collage after reserving 240 dp of the screen height, computed in
     * initViews.
     */
    int maxHeight;
    int screenWidth;
    /**
     * Matched in onActivityResult before the "stickers" result list is read.
     */
    private final int stickerRequestCode = 291;
    private final String initialTemplateName = "";

    /**
     * True while a tool bar or the photo editor is open; clearEditor resets it, and the back key
     * finishes the activity only while it is false.
     */
    boolean editing = false;

    int collageIndex = 0;

    /**
     * Rendered collage from the last save; an older render is recycled before a new one, and
     * openShareActivity and onDestroy recycle it too.
     */
    Bitmap resultBitmap = null;

    private InstaTextView21 textView;
    /**
     * Checked in onResume to close the bars; every onActivityResult resets it.
     */
    private boolean needsClear;

    public TemplateCollageLibFaceActivity() {
        super();
    }

    final FrameBorderRes4 borderRes = null;
    int collageHeight = 0;

    /**
     * initViews sets it to 1 in both sizing branches.
     */
    float scale = 1;

    final int animDuration = 300;

    int outerSpace = 20;
    int stickerIndex = 0;
    int innerSpace = 10;

    /**
     * Builds the blurred background from the first loaded bitmap, scaled to 300 by 300 before
     * blurring so the blur cost does not grow with the source size. The drawable is set only when
     * BitmapBlurrer returns a bitmap that is non-null and not recycled. Does nothing before
     * loading finishes or when the list is empty.
     */
    private void applyBlurBackground() {
            if (bitmaps != null && bitmaps.size() > 0) {
                int blurSize = 300;
                Bitmap bitmap = bitmaps.get(0);
                bitmap = BitmapScaler.scale(bitmap, blurSize, blurSize);

                Log.i("blur", "BlurStart");

                bitmap = BitmapBlurrer.blur(bitmap, 49, true);

                Log.i("blur", "BlurEnd");


                if (bitmap != null && !bitmap.isRecycled()) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    drawable.setDither(true);
                    collageView.setBackgroundBitmapDrawable(drawable);
                }
            }
    }

    /**
     * Gives the tool strip a width of screenWidth / 5.5 * 6 and each of its six buttons a sixth of
     * that, so about five and a half buttons fit the screen width. For a 1080 px screen: 1080 /
     * 5.5 * 6 = 1178.18, truncated to 1178, and each button gets 1178 / 6 = 196 px.
     */
    private void layoutToolbar() {
        float space = 5.5F;
        int w = (int) (DensityUtil.getScreenWidth(this) / space * 6);
        findViewById(R.id.collagetools_layout).getLayoutParams().width = w;
        findViewById(R.id.template_layout).getLayoutParams().width = w / 6;
        findViewById(R.id.blur_layout).getLayoutParams().width = w / 6;
        findViewById(R.id.shadow_layout).getLayoutParams().width = w / 6;
        findViewById(R.id.adjust_layout).getLayoutParams().width = w / 6;
        findViewById(R.id.text_layout).getLayoutParams().width = w / 6;
        findViewById(R.id.sticker_layout).getLayoutParams().width = w / 6;
        View contentView = findViewById(R.id.image);
        RelativeLayout.LayoutParams currentLP = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        if (currentLP != null) {
            // Moves the collage area 110 dp down; the setLayoutParams call below is what applies
            // the changed margin.
            currentLP.topMargin = DensityUtil.dpToPx(this, 110);
        }
        contentView.setLayoutParams(currentLP);
    }

    /**
     * Passes the current shadowOn flag to the view together with a near-black color.
     */
    private void applyShadow() {
        int shadowColor = Color.rgb(249, 234, 0);
        int blackColor = Color.rgb(13, 13, 13);
        collageView.setShadow(shadowOn, blackColor);
    }

    /**
     * Applies the provider's first template to the loaded bitmaps, creating the provider here only
     * if neither initViews nor onLoadFinished did. The view is left unchanged when the provider
     * returns no template or the bitmap list is empty.
     */
    private void setupCollage() {

        if (templateProvider == null){
            templateProvider = new TemplateProvider(this, bitmaps.size());
        }

        CollageTemplate res = templateProvider.getResource(0);

        if (res == null){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("TemplateResIsNull","TemplateResIsNull_" + bitmaps.size());

        }
        if (res != null && bitmaps.size() > 0){
            // Limits the images the view accepts to the number actually loaded.
            collageView.maxStick = bitmaps.size();
            // Argument order is height, then width; both sizing branches of initViews make these
            // two values equal.
            collageView.setCollageStyle(res,collageHeight, collageWidth);
            collageView.setBitmapList(bitmaps);
            collageView.setCollageImages(bitmaps,true);
        }



    }

    public void onSaveClicked() {
        saveCollage();
    }

    /**
     * clearEditor cancels any image selection and closes the open bar before the view is rendered
     * at the "high" size. The rest runs asynchronously: the render is stored in resultBitmap and
     * saved as a JPEG to the pictures directory after a 100 ms delay. On success openResult starts
     * the share activity; on failure the progress dialog is dismissed and a toast is shown.
     */
    protected void saveCollage() {
        if (shareActivity == null) return;

        clearEditor();

        
        int saveSize = ResolutionConfig.getSize("high");

        // Recycles the previous render so repeated saves do not keep two full-size bitmaps alive.
        if (resultBitmap != null) {
            if (!resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }

            resultBitmap = null;
        }

        collageView.createOutputBitmap(saveSize, new TemplateView1.OnBitmapCreatedListener() {
            @Override
            public void onBitmapCreated(Bitmap cropped) {
                resultBitmap = cropped;

                // Handler() with no argument binds to the looper of the calling thread, so the
                // save is posted back on the thread that delivered the bitmap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageSaver.save(
                                TemplateCollageLibFaceActivity.this,
                                resultBitmap,
                                SaveDIR.PICTURES,
                                "piceditor",
                                Bitmap.CompressFormat.JPEG,
                                new ImageSaveCallback() {
                                    @Override
                                    public void onSaved(Uri uri) {
                                        resultUri = uri;
                                        openResult();
                                    }

                                    @Override
                                    public void onError(Exception error) {
                                        dismissProcessDialog();
                                        Toast.makeText(TemplateCollageLibFaceActivity.this, "Save failed!", Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                },100);
            }
        });

    }

    /**
     * Recycles only a bitmap that is non-null and not yet recycled, so calling it twice on the
     * same bitmap is harmless.
     */
    private void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * Wires the tool buttons, finds the bar containers and sizes the collage view. It reads uris,
     * so onCreate fills that list first, and onCreate starts loading only afterwards so
     * collageView exists when onLoadFinished arrives.
     */
    private void initViews() {
        templateBar = (TemplateBar) findViewById(R.id.bartemplate);
        templateBar.setListener(new TemplateBar.OnTemplateBarListener() {
            @Override
            public void onTemplateClick() {
                // The highlight is set after showTemplateList because that call runs clearEditor,
                // which clears every highlight; the text and sticker handlers leave no button
                // highlighted.
                clearBarSelection();
                showTemplateList();
                findViewById(R.id.template_layout).setSelected(true);
                onFunctionClicked("template");

            }

            @Override
            public void onBlurClick() {
                clearBarSelection();
                showBgBar();
                findViewById(R.id.blur_layout).setSelected(true);
                onFunctionClicked("blur");
            }

            @Override
            public void onShadowClick() {
                clearBarSelection();
                showShadowBar();
                findViewById(R.id.shadow_layout).setSelected(true);
                onFunctionClicked("shadow");
            }

            @Override
            public void onAdjustClick() {
                clearBarSelection();
                showAdjustBar();
                findViewById(R.id.adjust_layout).setSelected(true);
                onFunctionClicked("adjust");
            }

            @Override
            public void onTextClick() {
                clearBarSelection();
                textView.startAddText();
                onFunctionClicked("text");
            }

            @Override
            public void onStickerClick() {
                showSticker();
                clearBarSelection();
                onFunctionClicked("sticker");
            }
        });

        photoEditorLayout = (FrameLayout) findViewById(R.id.ly_photoeditor);
        subFunctionLayout = (RelativeLayout) findViewById(R.id.ly_sub_function);
        seekBarLayout = (FrameLayout) findViewById(R.id.seekbarlayout);
        highBarLayout = (FrameLayout) findViewById(R.id.highbarlayout);

        // With several images a provider for that count is ready before loading; a single image
        // waits for onLoadFinished, which builds one from the bitmap's dimensions.
        if (uris.size() > 1)
            templateProvider = new TemplateProvider(this, uris.size());

        findViewById(R.id.vOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });

        backView = findViewById(R.id.vBack);
        backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitActivity();
            }
        });


        collageView = ((TemplateView1) findViewById(R.id.templateView));
        collageView.setFilterOnClickListener(this);
        messageView = (TextView) findViewById(R.id.txtmessage);
        // A one-image collage has nothing to swap, so the swap hint is hidden from the start and
        // the show listener below never reveals it.
        if (uris != null && uris.size() == 1) {
            messageView.setVisibility(View.INVISIBLE);
        }
        collageView.messageHideListener = new TemplateView1.OnMessageHideListener() {
                @Override
                public void onHide() {
                    messageView.setVisibility(View.INVISIBLE);
                }
            };
        collageView.messageShowListener = new TemplateView1.OnMessageShowListener() {
            @Override
            public void onShow() {
                String text = getString(R.string.exchangeimage);
                messageView.setText(text);
                if (uris != null && uris.size() != 1) {
                    messageView.setVisibility(View.VISIBLE);
                }
            }
        };

        // Selecting an image in the collage opens the photo editor; unselecting it closes whatever
        // bar is open.
        collageView.imageSelectListener = new TemplateView1.OnImageSelectListener(){
            @Override
            public void onImageSelected() {
               showPhotoEditor();
            }

            @Override
            public void onImageUnselected() {
                clearEditor();
            }
        };

        maxHeight = DensityUtil.dpToPx(this, DensityUtil.getScreenHeightDp(this) - 240);
        screenWidth = DensityUtil.getScreenWidth(this);
        // The area becomes a square whose side is the smaller of screenWidth and maxHeight.
        // Example: with maxHeight 1620 px on a 1080 px wide screen the first branch gives 1080 by
        // 1080; with maxHeight 900 px the second branch gives 900 by 900.
        if (maxHeight > (int) (screenWidth + 0.5f)) {

            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) collageView.getLayoutParams());

            params.width = screenWidth;
            params.height = (int) (screenWidth + 0.5f);

            scale = 1;
            collageWidth = screenWidth;
            collageHeight = params.height;
        } else {
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) collageView.getLayoutParams());
            int maxW = (int) (maxHeight + 0.5f);
            params.width = maxW;
            params.height = maxHeight;
            scale = 1;
            collageWidth = maxW;
            collageHeight = maxHeight;

        }
        layoutToolbar();

        // clearEditor calls removeAllViews on stickerBar, so it has to be found here.
        stickerBar = (FrameLayout) findViewById(R.id.square_sticker_bar);
    }

    /**
     * Works as a toggle: a tap while the bar is open only closes it. Otherwise any other bar is
     * closed, and a new adjust bar is seeded with the view's inner width, half its outer width and
     * its corner radius in dp. The new bar then slides up from its own height over 300 ms.
     */
    public void showAdjustBar() {
        if (adjustBar != null) {
            clearEditor();
            setSubBarHeight(0);

            return;
        }

        clearEditor();

        editing = true;

        adjustBar = new CollageAdjustBar1(this, null);
        adjustBar.setSeekBarValue((int)collageView.getInnerWidth(), (int)collageView.getOuterWidth()/2, DensityUtil.pxToDp(this, collageView.getRadius()));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adjustBar.getLayoutParams();

        int height = DensityUtil.dpToPx(this, 80);

        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        adjustBar.setLayoutParams(layoutParams);
        adjustBar.setListener(new CollageAdjustBar1.OnAdjustListener() {
            @Override
            public void onAdjust(int value, CollageAdjustBar1.AdjustMode mode) {
                switch (mode){
                    case INNER:
                        // Inner mode passes the value as the first two widths and -1 as the third.
                        // Outer mode passes 2 * value as the third, undoing the halving used to
                        // seed the bar, so a value of 10 sets 20 and reopening shows 10 again.
                        // Rotation is reapplied after either change.
                        collageView.setBorderWidth(value , value , -1);
                        collageView.setRotationDegree(collageView.getRotaitonDegree());
                        break;
                    case OUTER:
                        collageView.setBorderWidth(value , -1 , 2 * value);
                        collageView.setRotationDegree(collageView.getRotaitonDegree());
                        break;
                    case CORNER:
                        // Corner values arrive in dp and are converted to pixels, matching the
                        // pxToDp conversion used to seed the bar.
                        int width = DensityUtil.dpToPx(TemplateCollageLibFaceActivity.this, value);
                        collageView.setRadius(width);
                        break;
                    default:
                        break;
                }
            }
        });

        Animation showAction = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
        showAction.setDuration(300);

        subFunctionLayout.addView(adjustBar);
        setSubBarHeight(60);

        adjustBar.startAnimation(showAction);

    }

    /**
     * Toggles the background bar the same way as the adjust bar. The gradient, black and white
     * choices cancel the image selection before changing the background; the blur choice goes
     * through applyBlurBackground and leaves the selection as it is.
     */
    public void showBgBar(){
        if (bgBar != null){
            clearEditor();
            setSubBarHeight(0);
            return;
        }

        clearEditor();
        editing = true;

        bgBar = new CollageBgBar(this, null);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgBar.getLayoutParams();

        int height = DensityUtil.dpToPx(this, 80);

        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        }

        bgBar.setListener(new CollageBgBar.OnBgSelectedListener() {
            @Override
            public void onBlurSelected() {
                applyBlurBackground();
            }

            @Override
            public void onGradientSelected(GradientDrawable drawable) {
                collageView.cancelSelection();
                collageView.setViewGradientBackground(drawable);
            }

            @Override
            public void onBlackSelected() {
                collageView.cancelSelection();
                collageView.setBackgroundColor(Color.BLACK);
            }

            @Override
            public void onWhiteSelected() {
                collageView.cancelSelection();
                collageView.setBackgroundColor(Color.WHITE);
            }
        });
        bgBar.setLayoutParams(layoutParams);

        Animation showAction = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
        showAction.setDuration(300);

        subFunctionLayout.addView(bgBar);
        setSubBarHeight(60);
        bgBar.startAnimation(showAction);
    }
    public void showSticker() {
    }

    /**
     * Called with 0 when a bar is closed by a second tap and with 60 or 70 when one opens; empty
     * here.
     */
    protected void setSubBarHeight(int height) {
    }

    /**
     * Toggles the template list; unlike the other bars, its close path does not call
     * setSubBarHeight(0). The list is fed from templateProvider as it stands when the list opens,
     * and this activity receives its onTemplateChanged calls.
     */
    public void showTemplateList() {

        if (templateList != null) {
            clearEditor();
            return;
        }

        clearEditor();

        editing = true;

        templateList = new ViewTemplateHorizonList(this, null);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) templateList.getLayoutParams();

        int height = DensityUtil.dpToPx(this, 80);

        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        }

        templateList.setLayoutParams(layoutParams);

        Animation showAction = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
        showAction.setDuration(300);

        subFunctionLayout.addView(templateList);

        templateList.setManager(templateProvider);
        templateList.setOnTemplateChangedListener(this);

        setSubBarHeight(70);
        templateList.startAnimation(showAction);
    }

    /**
     * Opens the per-image editor bar into its own container with no toggle check; it is reached
     * from image selection, not from a toolbar button. Filter, rotate and mirror actions go
     * straight to collageView, and close runs clearEditor. The bar is 150 dp high and slides up
     * from that height over 300 ms.
     */
    public void showPhotoEditor() {
        clearEditor();
        editing = true;

        photoEditorBar = new ViewTemplatePhotoEditorBar(this, null);
        photoEditorBar.setOnViewFreePhotoEditorBarListener(new ViewTemplatePhotoEditorBar.OnPhotoEditorBarListener() {
            public void onFilterSelected(WBRes resource) {
                collageView.setFilter((FilterResource) resource);
            }

            public void onClose() {
                clearEditor();
            }

            public void onMirrorVertical() {
                // mirrorRotate gets -180 for vertical and 0 for horizontal mirroring.
                collageView.mirrorRotate(-180);
            }

            public void onRotateLeft() {
                collageView.rotateSelected(-90);
            }

            public void onRotateRight() {
                collageView.rotateSelected(90);
            }

            public void onMirrorHorizontal() {
                collageView.mirrorRotate(0);
            }
        });

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoEditorBar.getLayoutParams();

        int height = DensityUtil.dpToPx(this, 150);

        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        }

        photoEditorBar.setLayoutParams(layoutParams);

        Animation showAction = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
        showAction.setDuration(300);

        photoEditorLayout.addView(photoEditorBar);
        photoEditorBar.startAnimation(showAction);


    }


    /**
     * Toggles the shadow bar, whose scale is three times that of the view: opening sets the
     * progress to the view's value times 3, and each change divides by 3 with integer division. So
     * a progress of 46 stores 15, and reopening shows 45. Any change also turns the shadow on.
     */
    public void showShadowBar() {
        if (shadowBar != null){
            clearEditor();
            setSubBarHeight(0);
            return;
        }
        clearEditor();
        editing = true;
        shadowBar = new CollageShadowBar(this, null);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shadowBar.getLayoutParams();

        int height = DensityUtil.dpToPx(this, 80);

        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        }

        shadowBar.setLayoutParams(layoutParams);
        shadowBar.setListener(new CollageShadowBar.OnShadowChangeListener() {
            @Override
            public void onShadowChanged(int value) {
                shadowOn = true;
                applyShadow();
                collageView.setShadowValue(value/3);
            }
        });
        shadowBar.setProgress(collageView.getShadowValue()*3);
        Animation showAction = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
        showAction.setDuration(300);

        subFunctionLayout.addView(shadowBar);
        setSubBarHeight(60);
        shadowBar.startAnimation(showAction);
    }

    /**
     * Closes every tool bar and the photo editor and resets editing. Emptying the containers takes
     * the bars off screen, and nulling the bar fields lets the next show call open a fresh bar
     * instead of treating the tap as a close.
     */
    public void clearEditor() {
        clearBarSelection();

        collageView.cancelSelection();
        subFunctionLayout.removeAllViews();
        photoEditorLayout.removeAllViews();
        seekBarLayout.removeAllViews();
        highBarLayout.removeAllViews();
        stickerBar.removeAllViews();

        seekBar = null;

        if (photoEditorBar != null) {
            photoEditorBar.dispose();
            photoEditorBar = null;
            collageView.cancelSelection();
        }

        if (templateList != null) {
            try {
                templateList.dispose();
                templateList = null;
            } catch (Throwable t) {
            }
        }

        if (bgBar != null) {
            bgBar = null;
        }

        if (adjustBar != null) {
            adjustBar = null;
        }

        if (shadowBar != null) {
            shadowBar = null;
        }

        editing = false;
    }

    /**
     * Unhighlights all six tool buttons.
     */
    private void clearBarSelection() {
        findViewById(R.id.template_layout).setSelected(false);
        findViewById(R.id.blur_layout).setSelected(false);
        findViewById(R.id.shadow_layout).setSelected(false);
        findViewById(R.id.adjust_layout).setSelected(false);
        findViewById(R.id.text_layout).setSelected(false);
        findViewById(R.id.sticker_layout).setSelected(false);
    }

    /**
     * Removes one bar from the sub-function container without resetting the bar fields or the
     * editing flag.
     */
    public void onBarClosed(RelativeLayout layout) {
        subFunctionLayout.removeView(layout);
    }

    @Override
    public void onLoadStart() {
        showProcessDialog();
    }

    protected void exitActivity() {
        finish();
    }

    /**
     * Stores the loaded bitmaps. For exactly one bitmap the provider is rebuilt with its width and
     * height when the width is positive, and with the count alone otherwise. The first bitmap's
     * palette fills the four shared CollageColors entries before setupCollage runs. A null or
     * empty list only dismisses the dialog and shows a toast.
     */
    @Override
    public void onLoadFinished(List bitmaps) {
        this.bitmaps = bitmaps;
        if (bitmaps != null && bitmaps.size() >= 1){

            if (this.bitmaps.size() == 1) {
                if (bitmaps.get(0) != null && ((Bitmap) bitmaps.get(0)).getWidth() > 0) {
                    templateProvider = new TemplateProvider(this, this.bitmaps.size(), ((Bitmap) bitmaps.get(0)).getWidth(), ((Bitmap)bitmaps.get(0)).getHeight());
                } else {
                    templateProvider = new TemplateProvider(this, this.bitmaps.size());
                }
            }

            ImagePalette ip = new ImagePalette((Bitmap)bitmaps.get(0));
            CollageColors.primaryColor = ip.getVibrantColor();
            CollageColors.secondaryColor = ip.getMutedColor();
            CollageColors.tertiaryColor = ip.getLightVibrantColor();
            CollageColors.quaternaryColor = ip.getDarkVibrantColor();

            setupCollage();
            dismissProcessDialog();
        }
        else {
            dismissProcessDialog();
            Toast.makeText(this, "Image is not exist!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLoadError() {
        dismissProcessDialog();
    }


    /**
     * The name is recorded before the item check, so a template with no items still updates
     * templateName but leaves the collage unchanged. Otherwise the style is applied, rotation is
     * reset to 0 and the current shadow flag is reapplied.
     */
    @Override
    public void onTemplateChanged(Bitmap miniBitmap, WBRes obj, int index) {
        collageView.cancelSelection();

        CollageTemplate res = (CollageTemplate) obj;

        templateName = "template_" + obj.getName();

        if (res.getItems().size() < 1) return;

        collageView.setCollageStyle(res, collageHeight, collageWidth);
        collageView.setRotationDegree(0);


        collageView.setShadow(shadowOn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds the "stickers" paths only for an OK result with request code 291. Both flags are
        // then cleared for every result, so the following onResume neither reopens nor clears the
        // bars.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == stickerRequestCode) {
                ArrayList<String> files = data.getStringArrayListExtra("stickers");
                addStickers(files);
            }
        }

        needsClear = false;
        needsRefresh = false;

        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean stickersAdded = false;

    /**
     * Loads each path with BitmapLoader and adds the bitmap to the view; each entry is cast to
     * String. A null list adds nothing but still sets stickersAdded.
     */
    private void addStickers(List stickers) {
        stickersAdded = true;

        if (stickers != null) {
            Iterator iterator = stickers.iterator();

            while (iterator.hasNext()) {
                String file = (String) iterator.next();

                Bitmap basictStickerBmp = BitmapLoader.loadBitmap(getResources(), file);
                collageView.addSticker(basictStickerBmp);
            }

        }
    }

    /**
     * The window feature is requested before setContentView, as Android requires for
     * requestWindowFeature. The URIs are then parsed and the views wired before loading starts.
     * The text view is linked to the collage last, after initViews has found collageView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_template);

        Intent intent = getIntent();

        shareActivity = (Class) intent.getSerializableExtra("shareActivity");

        List arrayList = intent.getStringArrayListExtra("uris");

        uris = new ArrayList();
        for (int i = 0; i < arrayList.size(); i++) {
            Uri sourceUri = Uri.parse((String) arrayList.get(i));
            uris.add(sourceUri);
        }

        initViews();
        // Example: three URIs give 700, or 500 when high resolution is on.
        int sampleSize = getSampleSize(uris.size());
        UriBitmapLoader.loadAsync(this, uris, sampleSize, this);

        textView = (InstaTextView21) findViewById(R.id.instaTextView);

        // The sticker groups are prepared before the text view is linked to the collage's face
        // canvas.
        StickerInitializer.init(this);
        textView.getShowTextView().setStickerCanvasView(collageView.getSfcView_faces());

        collageView.addTextView(textView.getShowTextView());
    }

    /**
     * Releases the view's resources, then recycles the view's bitmap list, the result and the
     * loaded bitmaps; the isRecycled checks skip any bitmap reached twice. clearEditor runs while
     * the views still exist, before super.onDestroy.
     */
    @Override
    protected void onDestroy() {

        if (collageView != null) {
            collageView.releaseViews();
            collageView.releaseBitmaps();
            if (collageView.bitmapList != null) {
                for (int i = 0; i < collageView.bitmapList.size(); i++) {
                    Bitmap bmp = (Bitmap) collageView.bitmapList.get(i);
                    recycleBitmap(bmp);
                }
            }
        }

        if (resultBitmap != null) {
            if (!resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }
            resultBitmap = null;
        }


        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bmp = bitmaps.get(i);
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }

            bitmaps.clear();
            bitmaps = null;
        }

        clearEditor();

        super.onDestroy();
    }

    /**
     * Handles back in steps. A visible progress bar is dismissed and the key consumed. If the text
     * view handles the key, false is returned. With no bar open the activity finishes; otherwise
     * the open bar is closed and false is returned. Other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById(R.id.progressBar).getVisibility() == View.VISIBLE){
                dismissProcessDialog();
                return true;
            }

            if (textView != null && textView.handleBackKey()){
                return false;
            }

            if (!editing){
                exitActivity();
                return true;
            }
            clearEditor();
        }
        return false;
    }

    private String templateName = "";
    /**
     * Checked in onResume to close the bars and call showSticker; every onActivityResult resets
     * it.
     */
    private boolean needsRefresh;

    /**
     * Reapplies the frame border when one is set and refreshes the view; once bitmaps and a
     * provider exist, it also reapplies the current rotation. needsRefresh closes the bars and
     * calls showSticker, while needsClear only closes them; each flag is reset after use.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (borderRes != null) {
            collageView.setFrameBorder(borderRes);
        }
        collageView.refreshView();
        if (bitmaps != null && templateProvider != null && collageView != null) {
            collageView.setRotationDegree(collageView.getRotaitonDegree());
        }

        if (needsRefresh == true) {
            clearEditor();
            showSticker();
            needsRefresh = false;
        }
        if (needsClear == true){
            clearEditor();
            needsClear = false;
        }
    }

    /**
     * Refuses a new sticker with a toast once the view holds 8 or more; does nothing while
     * collageView is null.
     */
    public void addSticker(Bitmap bitmap) {
        if (collageView != null) {
            if (collageView.getStickerCount() >= 8) {
                Toast.makeText(this, R.string.max_sticker_toast, Toast.LENGTH_LONG).show();
                return;
            }
            collageView.addSticker(bitmap);
        }
    }

    public void openResult() {
        openShareActivity();
    }

    /**
     * Maps the image count to the loader's size, with smaller values as the count rises: 960 for
     * one image down to 400 for nine. When ResolutionConfig.highRes is set the values are lower,
     * for example 800 for one image and 260 for nine. Any count outside 1 to 9, including 0, gets
     * 612.
     */
    public int getSampleSize(int size) {

        boolean useHighRes = ResolutionConfig.highRes;

        switch (size) {
            case 1:
                return useHighRes ? 960 - 160 : 960;
            case 2:
                return useHighRes ? 800 - 200 : 800;
            case 3:
                return useHighRes ? 700 - 200 : 700;
            case 4:
                return useHighRes ? 600 - 200 : 600;
            case 5:
                return useHighRes ? 520 - 180 : 520;
            case 6:
                return useHighRes ? 460 - 160 : 460;
            case 7:
                return useHighRes ? 450 - 150 : 450;
            case 8:
                return useHighRes ? 430 - 150 : 430;
            case 9:
                return useHighRes ? 400 - 140 : 400;
            default:
                return 612;
        }
    }

    /**
     * Starts the share activity only when a save produced a Uri, passing it as a string under
     * "uri" and 3 under "from"; resultBitmap is recycled either way.
     */
    public void openShareActivity() {
        if (resultUri != null) {
            Intent intent = new Intent(this, shareActivity);
            intent.putExtra("uri", resultUri.toString());
            intent.putExtra("from", 3);

            startActivity(intent);
        }

        recycleBitmap(resultBitmap);
    }

    /**
     * Set by the save callback and read by openShareActivity.
     */
    Uri resultUri = null;

    final Handler handler = new Handler();

    /**
     * Called with the tool's name after each toolbar tap; empty here, and protected, so a subclass
     * can override it.
     */
    protected void onFunctionClicked(String tabName) {
    }

}
