/*
 * Runs a single-picture editing screen: onCreate reads a picture Uri, decodes a size-capped bitmap
 * and hands it to the canvas view (sizeView), after which tool buttons open one bar at a time in
 * shared toolbar layouts for backgrounds, effects, editing, filters, adjustments, collage
 * templates, stickers, text and snap tags. Most handlers branch on inCollageMode, sending work
 * either to the single canvas or to the template view (collageView), and toggle on/off flags that
 * keep conflicting background and edge effects apart. resetToolbar is the shared teardown that
 * bar-opening handlers call first, so opening one tool releases the previous bar and nulls its
 * field. Sharing renders an output bitmap, draws the text layer and tags on it, saves a JPEG and
 * then starts the share activity with the saved Uri.
 */
package com.miribex.libfacesnap.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.piceditor.R;
import com.miribex.libfacesnap.background.BgResManager;
import com.miribex.libfacesnap.background.SquareBgBarView;
import com.miribex.libfacesnap.collage.CollageBitmapLoader;
import com.miribex.libfacesnap.collage.CollageLibMaskImageViewTouch;
import com.miribex.libfacesnap.collage.CollageMultiPhotoSelectorActivity;
import com.miribex.libfacesnap.collage.ViewTemplateHorizonList;
import com.miribex.libfacesnap.collage.adjust.ViewTemplateAdjust;
import com.miribex.libfacesnap.collage.view.TemplateView1;
import com.miribex.libfacesnap.config.ImageColors;
import com.miribex.libfacesnap.config.LocalSetting;
import com.miribex.libfacesnap.config.SelectedMediaHolder;
import com.miribex.libfacesnap.countdowntimer.view.ShowMessage;
import com.miribex.libfacesnap.filter.SquareFilterBarView2;
import com.miribex.libfacesnap.snap.DragSnapView;
import com.miribex.libfacesnap.snap.KeyboardLayout;
import com.miribex.libfacesnap.snap.TagNewBarView;
import com.miribex.libfacesnap.square.adjust.SquareAdjustBarView;
import com.miribex.libfacesnap.square.adjust.SquareAdjustParams;
import com.miribex.libfacesnap.square.bg.SquareBgGroupBarNewView;
import com.miribex.libfacesnap.sticker.FaceStickerNewBarView;
import com.miribex.libfacesnap.view.FilterCallback;
import com.miribex.libfacesnap.view.SizeViewRename;
import com.miribex.libfacesnap.widget.SquareBar;
import com.miribex.libfacesnap.widget.SquareBorderBarView;
import com.miribex.libfacesnap.widget.SquareEditBarView;
import com.miribex.libfacesnap.widget.label.ISInstaTextView1;
import com.miribex.libfacesnap.widget.label.ISShowTextStickerView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.aurona.lib.imagezoom.ImageViewTouchBase;
import org.aurona.lib.imagezoom.option.ImageBgOption;
import org.obvivex.instafilter.resource.FilterResource;
import org.obvivex.instatextview.textview.InstaTextHelper;
import org.obvivex.instatextview.textview.ShowTextStickerView;
import org.obvivex.lib.activity.FragmentActivityTemplate;
import org.obvivex.lib.bitmap.AssetBitmapUtil;
import org.obvivex.lib.bitmap.BitmapCropListener;
import org.obvivex.lib.bitmap.BitmapCropper;
import org.obvivex.lib.bitmap.BitmapDecoder;
import org.obvivex.lib.color.pick.ColorPickListener;
import org.obvivex.sysutillib.bitmap.output.save.SaveDIR;
import org.obvivex.instafilter.filter.gpu.GPUFilterType;
import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;
import org.obvivex.lib.filter.gpu.father.GPUFilterGroup;
import org.obvivex.lib.filter.gpu.param.GPUFloatParamFilter;
import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.lib.service.ImageMediaItem;
import org.obvivex.lib.sticker.drawonview.StickerCanvasView;
import org.obvivex.lib.widget.colorart.ColorArtAnalyzer;

import app.factory.FilterFactory;
import collage.template.TemplateProvider;
import template.CollageTemplate;
import com.miribex.lib.sysutillib.PreferencesUtil;
import display.DisplayUtil;
import imagesave.ImageSaveCallback;
import imagesave.ImageSaver;

public class SnapLibFaceActivity extends FragmentActivityTemplate implements ColorPickListener {

    private final int snapRequestCode = 291;
    /**
     * One flag per effect slot, written only through setEffectState. Each UsedEffectType except
     * CLEANALLEFFECT owns one index from 0 to 12. Indexes 13 and 14 are only ever reset, by
     * CLEANALLEFFECT.
     */
    final boolean[] effectStates;
    boolean isStrawing;
    private boolean resumeStickerSelect;
    /**
     * Working picture for single mode. It is replaced by the crop callbacks and by the filter
     * bar's fallback decode. It is also added to collageBitmaps, so recycling that list recycles
     * it too.
     */
    private Bitmap sourceBitmap;
    private Uri sourceUri;
    /**
     * Activity started after a successful save, read from the "shareActivity" intent extra. When
     * it is null, saveResult returns without drawing or saving anything.
     */
    private Class<?> shareActivityClass;
    /**
     * Last filter resource picked in single mode. Together with filterIndex and filterProgress (0
     * to 100), it lets a reopened filter bar show the previous choice and strength.
     */
    private FilterResource filterItem;
    private int filterIndex;
    private int filterProgress;
    /**
     * Adjustment values for single mode. The same instance is handed to every new adjust bar, so
     * slider positions carry over between openings.
     */
    private final SquareAdjustParams adjustParams;
    /**
     * Bitmaps shown in the collage cells. Entries are recycled as they are removed, so the list
     * owns anything placed in it, including the source bitmap once it has been added.
     */
    private List<Bitmap> collageBitmaps;
    /**
     * Size passed to setCollageStyle. initCollageView first sets it to a screen-width square, and
     * onCreate then overwrites the height with the space left after the bars.
     */
    private int collageWidth;
    private int collageHeight;
    /**
     * True once a template with at least one photo is chosen. Most handlers check it to decide
     * whether to act on collageView or on sizeView.
     */
    private boolean inCollageMode;
    private CollageTemplate collageTemplate;
    private int collageTemplateIndex;
    private FrameLayout toolbarLayout;
    private FrameLayout resetToolbarLayout;
    private FrameLayout closeToolbarLayout;
    private FrameLayout colorBarLayout;
    private FrameLayout stickerBarLayout;
    private ISInstaTextView1 textView;
    private ShowMessage showMessageView;
    private SquareBar bottomBar;
    private SizeViewRename sizeView;
    private SquareEditBarView editBarView;
    private SquareFilterBarView2 filterBarView;
    private SquareAdjustBarView adjustBarView;
    private GPUFilterGroup filterGroup;
    private TemplateView1 collageView;
    private SquareBorderBarView borderBarView;
    private SeekBar bottomSeekBar;
    private SquareBgGroupBarNewView bgGroupBarView;
    private SquareBgBarView bgBarView;
    private FaceStickerNewBarView stickerBarView;
    private StickerCanvasView stickerCanvasView;
    private Bitmap resultBitmap;
    private Bitmap filterBitmap;
    /**
     * Single-mode effect toggles. Switching on blur, mosaic, dblur or tblur clears the other three
     * flags. Switching on shadow, feather or overlap clears the other two.
     */
    private boolean blurBgOn;
    private boolean mosaicBgOn;
    private boolean shadowOn;
    private boolean featherOn;
    private boolean dblurOn;
    private boolean tblurOn;
    private boolean overlapOn;

    /**
     * Collage-mode toggles. Switching on blur or mosaic clears the other and also the feather and
     * overlap flags. Reset clears all of them together with the single-mode flags.
     */
    private boolean blurBgCollageOn;
    private boolean mosaicBgCollageOn;
    private boolean shadowCollageOn;
    private boolean featherCollageOn;
    private boolean overlapCollageOn;

    private boolean resumeFlag;
    /**
     * Set when the source is not square, or when blur or mosaic first shrinks the picture to 0.98.
     * While it stays set, that shrink is not repeated. The fill-scale edit action recomputes it
     * from the source size.
     */
    private boolean nonSquareImage;
    /**
     * Height of the picture area in pixels. It is computed in initToolbarListeners and used by
     * updateCanvasSize as the box the picture must fit into.
     */
    private int contentSize;
    /**
     * Running product of the zoom steps from the edit bar, starting at 1. It decides whether a
     * zoom button scales further or first undoes an earlier step in the other direction. Both
     * modes share it.
     */
    private float scaleFactor;
    /**
     * When true, onPause clears the canvas picture and resets this flag.
     */
    private boolean sizeDirty;
    /**
     * Uris of the pictures in use. setSourceBitmap adds the source Uri once, and onActivityResult
     * replaces the whole list with the selector's result.
     */
    private List<Uri> seleteds;
    private TemplateProvider templateManager;
    private ViewTemplateHorizonList templateList;
    private ViewTemplateAdjust templateAdjust;
    
    /*Snap*/
    boolean isLoading;
    boolean trackingTouch;
    boolean isFirstLoad;
    boolean isSaving;
    boolean isSelecting;
    boolean isDragging;
    boolean isCropping;
    boolean isPaused;
    boolean isEditing;
    boolean isTagging;
    boolean isShowingTip;
    boolean isReady;
    /**
     * Uri returned by the saver. openShareActivity starts the share screen only when this is set.
     */
    Uri savedUri;
    FrameLayout rootLayout;
    KeyboardLayout keyboardLayout;
    EditText tagEditText;
    DragSnapView snapView;
    ImageView snapPromptView;
    FrameLayout tagToolLayout;
    /**
     * Set while the tag bar is open and cleared by removeTagBar. tagEditing is also cleared when
     * hideTagInput hides the field.
     */
    boolean tagBarShowing;
    boolean tagEditing;
    TagNewBarView tagBarView;
    InputMethodManager inputMethodManager;
    Bitmap promptBitmap;

    /**
     * Tells which layout the next updateCanvasSize call produces: true means fit the picture's
     * aspect ratio, false means go back to a square. aspectRatio is width over height and stays
     * 1.0 until the crop callback sets it.
     */
    private boolean fitToScreen;
    private float aspectRatio;

    /**
     * Sets the starting state: no effects, full filter strength (100), a zoom factor of 1, and
     * fitToScreen true so the first updateCanvasSize call lays the picture out by its aspect
     * ratio. Views are not touched here; they are looked up later in initToolbarListeners and
     * initEditViews.
     */
    public SnapLibFaceActivity() {
        effectStates = new boolean[15];
        isStrawing = false;
        filterItem = null;
        filterIndex = 0;
        filterProgress = 100;
        adjustParams = new SquareAdjustParams();
        collageBitmaps = new ArrayList<>();
        collageWidth = 0;
        collageHeight = 0;
        inCollageMode = false;
        collageTemplate = null;
        collageTemplateIndex = 0;

        blurBgOn = false;
        mosaicBgOn = false;
        shadowOn = false;
        featherOn = false;
        dblurOn = false;
        tblurOn = false;
        overlapOn = false;

        blurBgCollageOn = false;
        mosaicBgCollageOn = false;
        shadowCollageOn = false;
        featherCollageOn = false;
        overlapCollageOn = false;

        resumeFlag = false;
        nonSquareImage = false;
        contentSize = 0;
        scaleFactor = 1.0f;
        sizeDirty = false;

        resumeStickerSelect = false;
        isLoading = false;
        trackingTouch = false;
        isFirstLoad = false;
        isSaving = false;
        isSelecting = false;
        isDragging = false;
        isCropping = false;
        isPaused = false;
        isEditing = false;
        isTagging = false;
        isShowingTip = false;
        isReady = false;
        savedUri = null;
        tagBarShowing = false;
        tagEditing = false;
        promptBitmap = null;

        fitToScreen = true;
        aspectRatio = 1.0f;
    }

    /**
     * Hides the effect bar and clears the selected state of the top tool icons, so that only the
     * icon the caller selects next is highlighted.
     */
    private void deselectTopTools(){
        bottomBar.setVisibility(View.INVISIBLE);
        findViewById(R.id.square_snap).setSelected(false);
        findViewById(R.id.square_effect).setSelected(false);
        findViewById(R.id.square_collage).setSelected(false);
        findViewById(R.id.square_colorfulbg).setSelected(false);
        findViewById(R.id.square_edit).setSelected(false);
        findViewById(R.id.square_filter).setSelected(false);
        findViewById(R.id.square_adjust).setSelected(false);
        findViewById(R.id.square_sticker).setSelected(false);
        findViewById(R.id.square_text).setSelected(false);
    }

    /*Snap*/
    private void initEditViews(){
        // Wires the snap-tag editor: the keyboard-aware layout, the tag text field and the
        // DragSnapView. onCreate runs this after initToolbarListeners, and it relies on views from
        // the activity_snap layout.
        rootLayout = (FrameLayout)findViewById(R.id.root);

        keyboardLayout = (KeyboardLayout)findViewById(R.id.root_tag_text);
        // Showing or hiding the keyboard resizes this layout. When the tag bar is open, it is told
        // about the change so it can reposition itself.
        keyboardLayout.setOnSizeChangedListener(new KeyboardLayout.OnSizeChangedListener(){
            @Override
            public void onSizeChanged(int w, int h, int oldh){
                if(tagBarView != null){
                    tagBarView.onKeyboardSizeChanged(w, h, oldh);
                }
            }
        });

        tagEditText = (EditText)findViewById(R.id.edit_tag_text);

        // Done on the keyboard closes the tag and commits the typed text through hideTagInput.
        // Returning true consumes every editor action, not only Done.
        tagEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(tagBarView != null){
                        tagBarView.closeTag();
                    }
                    hideTagInput();
                }
                return true;
            }
        });
        // Back while typing closes the tag input instead of leaving the screen. Other keys return
        // false so the field handles them normally.
        tagEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    if(tagBarView != null){
                        tagBarView.closeTag();
                    }
                    hideTagInput();
                    return true;
                }
                return false;
            }
        });
        inputMethodManager = (InputMethodManager)tagEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The snap view starts as a screen-width square. updateCanvasSize later gives it the
        // picture view's size so that tags line up with the image.
        FrameLayout.LayoutParams snapParams = (FrameLayout.LayoutParams)findViewById(R.id.snap_view).getLayoutParams();
        snapParams.height = snapParams.width = DisplayUtil.getScreenWidth(this);
        snapView = (DragSnapView)findViewById(R.id.snap_view);
        snapView.setOnSnapListener(new DragSnapView.OnSnapListener(){

            @Override
            public void onSnapChanged(){

            }

            @Override
            public void onTagClick(final TextView view){
                // Tapping a selected tag loads its text into the field with the cursor at the end.
                // A tag in edit state opens the tag bar in tagged mode, which keeps that text, and
                // shows the keyboard without clearing it.
                if(snapView.isSelectedTag(view)){
                    tagEditText.setText("");
                    tagEditText.setText(view.getText());
                    tagEditText.setSelection(tagEditText.length());
                }
                if(snapView.isEditTag(view)){
                    tagEditText.setVisibility(View.VISIBLE);
                    openTagBar();
                    showKeyboard(false);
                }
            }

        });

        // Tip image shown once per install by showSnapPrompt. It is removed from the root layout
        // when tapped.
        snapPromptView = (ImageView)findViewById(R.id.img_snap_prompt);

        tagToolLayout = (FrameLayout)findViewById(R.id.vw_tool);
    }

    /**
     * Hides the strength seek bar and clears the selected state of the bottom tool icons.
     */
    void deselectBottomTools(){
        findViewById(R.id.square_seekBar).setVisibility(View.INVISIBLE);
        findViewById(R.id.square_fill).setSelected(false);
        findViewById(R.id.square_collage).setSelected(false);
        findViewById(R.id.square_colorfulbg).setSelected(false);
        findViewById(R.id.square_edit).setSelected(false);
        findViewById(R.id.square_filter).setSelected(false);
        findViewById(R.id.square_adjust).setSelected(false);
        findViewById(R.id.square_sticker).setSelected(false);
        findViewById(R.id.square_text).setSelected(false);
    }

    void selectTool(int resId){
        findViewById(resId).setSelected(true);
    }
    
    /**
     * Builds the main editing screen: click handlers for every tool, the effect bar, the sizes of
     * the picture, text, sticker and touch layers, the filter group, the collage view and the seek
     * bar. Later handlers use sizeView, textView, collageView and stickerCanvasView, and those are
     * only set once this has run.
     */
    private void initToolbarListeners(){
        // Image the filter bars are built from. FilterClickListener reloads it if it has been
        // recycled.
        filterBitmap = AssetBitmapUtil.getImageFromAsset(getResources(), "filter/filter.jpg");
        resetToolbarLayout = (FrameLayout)findViewById(R.id.square_resettoolbar);
        resetToolbarLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                resetToolbar();
            }
        });
        closeToolbarLayout = (FrameLayout)findViewById(R.id.square_closetoolbar);
        // Close and OK do the same thing: both tear down the open bar and clear the tool
        // highlights.
        findViewById(R.id.square_closetoolbar_close).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                resetToolbar();
                deselectBottomTools();
            }
        });
        findViewById(R.id.square_closetoolbar_ok).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                resetToolbar();
                deselectBottomTools();
            }
        });
        findViewById(R.id.square_back).setOnClickListener(new BackClickListener());
        findViewById(R.id.square_share).setOnClickListener(new ShareClickListener());

        // Fill is ignored in collage mode. In single mode each tap flips updateCanvasSize between
        // the aspect-fit layout and a square.
        findViewById(R.id.square_fill_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inCollageMode){
                    return;
                }
                clearContainerSelection();
                updateCanvasSize();

                onToolSelected("fill");
            }
        });

        findViewById(R.id.square_colorfulbg_container).setOnClickListener(new ColorfulBgClickListener());
        findViewById(R.id.square_edit_container).setOnClickListener(new EditClickListener());
        findViewById(R.id.square_filter_container).setOnClickListener(new FilterClickListener());
        findViewById(R.id.square_adjust_container).setOnClickListener(new AdjustClickListener());
        findViewById(R.id.square_collage_container).setOnClickListener(new CollageClickListener());
        findViewById(R.id.square_sticker_container).setOnClickListener(new StickerClickListener());

       findViewById(R.id.square_text_container).setOnClickListener(new TextClickListener());

        /*Snap*/
        findViewById(R.id.square_snap_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearContainerSelection();
                // showTagBar(false) is a toggle. It closes the tag bar if one is open; otherwise
                // it opens a new one with the tag text cleared.
                showTagBar(false);
                onToolSelected("snap");
            }
        });

        // The effect button only highlights itself and shows the effect bar. The bar's own click
        // handler applies the effects.
        findViewById(R.id.square_effect_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectTopTools();
                findViewById(R.id.square_effect).setSelected(true);
                bottomBar.setVisibility(View.VISIBLE);
            }
        });
        bottomBar = (SquareBar)findViewById(R.id.squarebar);
        // Handles every item of the effect bar. Collage mode supports Reset, Blur, Mosaic and
        // Shadow, while Feather, Dblur, Tblur and Overlap do nothing there. Each item toggles its
        // own flag and clears the flags it conflicts with before calling the matching view method.
        bottomBar.setClickListener(new SquareBar.OnSquareBarClickListener(){
            @Override
            public void onSquareBarClick(SquareBar.SquareBarItem item, int index){
                // Reset puts back a plain white background and clears every single-mode and
                // collage-mode effect flag, whichever mode is active.
                if(item == SquareBar.SquareBarItem.Reset){
                    if(inCollageMode){
                        collageView.cancelSelection();
                        collageView.setBackgroundColor(Color.WHITE);
                    }else{
                        clearStrawables();
                        ColorDrawable drawable = new ColorDrawable(Color.WHITE);
                        sizeView.bgColor = Color.WHITE;
                        sizeView.setSquareBackground(drawable, SizeViewRename.BGType.COLOR);
                    }

                    blurBgOn = false;
                    mosaicBgOn = false;
                    shadowOn = false;
                    featherOn = false;
                    dblurOn = false;
                    tblurOn = false;
                    overlapOn = false;

                    blurBgCollageOn = false;
                    mosaicBgCollageOn = false;
                    shadowCollageOn = false;
                    featherCollageOn = false;
                    overlapCollageOn = false;
                }
                if(item == SquareBar.SquareBarItem.Blur){
                    if(inCollageMode){
                        if(blurBgCollageOn == false){
                            blurBgCollageOn = true;
                            mosaicBgCollageOn = false;
                            featherCollageOn = false;
                            overlapCollageOn = false;
                            if(collageView != null){
                                collageView.setBlurBackground(0.2f);
                            }
                        }else{
                            blurBgCollageOn = false;
                            collageView.cancelSelection();
                            collageView.setBackgroundColor(Color.WHITE);
                        }
                    }else{
                        // Turning blur on shrinks the picture to 0.98 once so the blurred
                        // background shows around it, then applies blur 0.2. The seek bar is set
                        // to 20 so that it matches (20 / 100 = 0.2). Turning blur off restores a
                        // white background.
                        if(blurBgOn == false){
                            blurBgOn = true;
                            mosaicBgOn = false;
                            dblurOn = false;
                            tblurOn = false;

                            enableEffect(UsedEffectType.FROSTEDGLASSEFFECT);
                            if(nonSquareImage == false){
                                sizeView.scalePicture(0.98f);
                                nonSquareImage = true;
                            }
                            isStrawing = false;
                            if(sizeView != null){
                                sizeView.setBlurBackground(0.2f);
                            }

                            bottomSeekBar.setMax(100);
                            bottomSeekBar.setProgress(20);
                        }else{
                            blurBgOn = false;
                            clearStrawables();
                            ColorDrawable drawable = new ColorDrawable(Color.WHITE);
                            sizeView.bgColor = Color.WHITE;
                            sizeView.setSquareBackground(drawable, SizeViewRename.BGType.COLOR);
                        }


                        // The seek bar is visible only while blur is on in single mode. Its
                        // release handler also serves mosaic.
                        bottomSeekBar.setVisibility(blurBgOn ? View.VISIBLE : View.INVISIBLE);
                        bottomSeekBar.invalidate();
                    }
                }
                if(item == SquareBar.SquareBarItem.Mosaic){
                    if(inCollageMode){
                        if(mosaicBgCollageOn == false){
                            mosaicBgCollageOn = true;
                            blurBgCollageOn = false;
                            featherCollageOn = false;
                            overlapCollageOn = false;
                            if(inCollageMode == true){
                                if(collageView != null){
                                    // Mosaic level 4 is what the seek bar formula gives for
                                    // progress 1: (1 + 1) * 2 = 4.
                                    collageView.setMosicBackground(4);
                                }
                            }

                        }else{
                            mosaicBgCollageOn = false;
                            collageView.cancelSelection();
                            collageView.setBackgroundColor(Color.WHITE);
                        }
                    }else{
                        if(mosaicBgOn == false){
                            mosaicBgOn = true;
                            blurBgOn = false;
                            dblurOn = false;
                            tblurOn = false;

                            if(nonSquareImage == false){
                                sizeView.scalePicture(0.98f);
                                nonSquareImage = true;
                            }
                            if(sizeView != null){
                                sizeView.setMosaicBackground(4);
                            }
                            enableEffect(UsedEffectType.MOSAICEFFECT);
                        }else{
                            mosaicBgOn = false;
                            clearStrawables();
                            ColorDrawable drawable = new ColorDrawable(Color.WHITE);
                            sizeView.bgColor = Color.WHITE;
                            sizeView.setSquareBackground(drawable, SizeViewRename.BGType.COLOR);
                        }
                    }
                }
                if(item == SquareBar.SquareBarItem.Shadow){
                    if(inCollageMode){
                        if(shadowCollageOn == false){
                            shadowCollageOn = true;
                            collageView.setShadow(true);
                        }else{
                            shadowCollageOn = false;
                            collageView.setShadow(false);
                        }
                    }else{
                        // Shadow is set to 15 when switched on and 0 when switched off. Switching
                        // it on also turns feather and overlap off, both in the view and in the
                        // flags.
                        if(shadowOn == false){
                            shadowOn = true;
                            featherOn = false;
                            overlapOn = false;
                            sizeView.setShadow(15);
                            sizeView.setFeatherBitmap(false);
                            sizeView.setOverlapping(false);
                        }else{
                            shadowOn = false;
                            sizeView.setShadow(0);
                        }
                    }

                }
                if(item == SquareBar.SquareBarItem.Feather){
                    if(inCollageMode){

                    }else{
                        if(featherOn == false){
                            featherOn = true;
                            shadowOn = false;
                            overlapOn = false;
                            sizeView.setShadow(0);
                            sizeView.setOverlapping(false);
                            sizeView.setFeatherBitmap(true);
                        }else{
                            featherOn = false;
                            sizeView.setFeatherBitmap(false);
                        }
                    }
                }
                if(item == SquareBar.SquareBarItem.Dblur){
                    if(inCollageMode){

                    }else{
                        // Both branches call setDblur with no argument; only the flags record
                        // whether the effect is on. Switching it on clears the tblur, blur and
                        // mosaic flags.
                        if(dblurOn == false){
                            dblurOn = true;
                            tblurOn = false;
                            blurBgOn = false;
                            mosaicBgOn = false;
                            sizeView.setDblur();
                        }else{
                            dblurOn = false;
                            sizeView.setDblur();
                        }
                    }
                }
                if(item == SquareBar.SquareBarItem.Tblur){
                    if(inCollageMode){

                    }else{
                        // Mirror of the Dblur case with the dblur and tblur roles swapped.
                        if(tblurOn == false){
                            dblurOn = false;
                            tblurOn = true;
                            blurBgOn = false;
                            mosaicBgOn = false;
                            sizeView.setTblur();
                        }else{
                            tblurOn = false;
                            sizeView.setTblur();
                        }
                    }
                }
                if(item == SquareBar.SquareBarItem.Overlap){
                    if(inCollageMode){

                    }else{
                        if(overlapOn == false){
                            overlapOn = true;
                            shadowOn = false;
                            featherOn = false;
                            sizeView.setShadow(0);
                            sizeView.setFeatherBitmap(false);
                            sizeView.setOverlapping(true);
                        }else{
                            overlapOn = false;
                            sizeView.setOverlapping(false);
                        }
                    }
                }

            }
        });
        // Hidden until the effect button is pressed.
        bottomBar.setVisibility(View.INVISIBLE);
        colorBarLayout = (FrameLayout)findViewById(R.id.square_color_bar);


        toolbarLayout = (FrameLayout)findViewById(R.id.square_toolbar);

        textView = (ISInstaTextView1)findViewById(R.id.square_instatextview);
        InstaTextHelper.init(this);
        int squareSide = DisplayUtil.getScreenWidth(this);
        int availableHeight = DisplayUtil.getScreenHeight(this) - DisplayUtil.dip2px(this, LocalSetting.isTablet ? 240 : 190);

        // contentSize is the larger of two values: the height left after reserving 240 (tablet) or
        // 190 units for the bars, and the square side. The picture area is therefore never
        // shorter than the square picture.
        contentSize = availableHeight > squareSide ? availableHeight : squareSide;
        findViewById(R.id.square_pic_content).getLayoutParams().height = contentSize;
        findViewById(R.id.squareImageView).getLayoutParams().height = squareSide;

        // the square image is centered vertically inside the content area
        int faceOffset = DisplayUtil.dip2px(this, 60) + (contentSize - squareSide) / 2;
        // faceOffset adds 60 units to half the spare height. Example: contentSize 1400 and
        // squareSide 1080 give 160 plus the 60-unit offset. The text rect and the touch overlay use
        // the same offset so they sit over the square picture.
        RectF textRect = new RectF(0, faceOffset, squareSide, faceOffset + squareSide);
        // The text layer is bounded by the on-screen square that the picture occupies, offset by
        // faceOffset.
        textView.setTextSize(textRect);
        findViewById(R.id.squareImageView).requestLayout();

        stickerCanvasView = (StickerCanvasView)findViewById(R.id.sticker_canvas_view);
        // The sticker canvas starts rendering and accepts touches at once. It is sized to the same
        // screen-width square as the picture.
        stickerCanvasView.startRender();
        stickerCanvasView.enableTouch();
        stickerCanvasView.getLayoutParams().width = squareSide;
        stickerCanvasView.getLayoutParams().height = squareSide;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)findViewById(R.id.square_top_touch_view).getLayoutParams();
        params.width = squareSide;
        params.height = squareSide;
        params.topMargin = faceOffset;
        // This listener returns false for every event, so the overlay never consumes a touch
        // itself.
        findViewById(R.id.square_top_touch_view).setOnTouchListener(new View.OnTouchListener() {
                                                        @Override
                                                        public boolean onTouch(View v, MotionEvent event) {
                                                            return false;
                                                        }
                                                    }
        );

        // Rotation and scaling gestures are enabled before initSizeView runs.
        sizeView = (SizeViewRename)findViewById(R.id.squareImageView);
        sizeView.setSizeRotationEnable(true);
        sizeView.setSizeScaleEnable(true);
        sizeView.initSizeView();

        // One float-parameter filter starting at 0. Every adjust bar receives this group and
        // reports changes back through onAdjustFilter.
        List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
        filters.add(new GPUFloatParamFilter(0f));
        filterGroup = new GPUFilterGroup(filters);
        initCollageView();

        showMessageView = (ShowMessage)findViewById(R.id.show_message);
        if(seleteds == null){
            seleteds = new ArrayList<Uri>();
        }
        blurBgOn = false;
        shadowOn = false;
        isStrawing = false;
        nonSquareImage = false;
        // Background resources are registered from the "background" asset folder before the
        // background bar can list them.
        BgResManager.init(this, "background");

        // applyToolbarLayout sizes ten buttons so 5.5 fit on screen. applyToolbarContainerWidths
        // at the end of this method then overrides the row and four of those buttons, so the order
        // of the two calls decides the final widths.
        applyToolbarLayout();

        bottomSeekBar = (SeekBar)findViewById(R.id.square_seekBar);
        bottomSeekBar.setMax(100);
        bottomSeekBar.setProgress(50);
        // Values are applied only when the finger lifts. With blur on, progress maps to progress /
        // 100, so 35 gives 0.35. Any other state is treated as mosaic and maps to (progress + 1) *
        // 2, so 50 gives 102. Each value goes to collageView or sizeView depending on the mode.
        bottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                int progress = seekbar.getProgress();
                if (blurBgOn) {
                    if (inCollageMode) {
                        if (collageView != null) {
                            collageView.setBlurBackground(progress / 100.0f);
                        }
                    }else{
                        float blur = progress / 100.0f;
                        if(sizeView != null){
                            sizeView.setBlurBackground(blur);
                        }
                    }

                } else {
                    if (inCollageMode) {
                        if (collageView != null) {
                            collageView.setMosicBackground((progress + 1) * 2);
                        }
                    } else {
                        if(sizeView != null){
                            sizeView.setMosaicBackground((progress + 1) * 2);
                        }
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress,
                                          boolean fromUser) {
            }
        });

        stickerBarLayout = (FrameLayout)findViewById(R.id.square_sticker_bar);

        applyToolbarContainerWidths();
    }

    /**
     * Stores the decoded source even when it is null or recycled, but in that case does nothing
     * else. A usable bitmap is shown with a 0.6 blurred background, marked non-square if needed,
     * appended to collageBitmaps, and its Uri is added to seleteds once.
     */
    private void setSourceBitmap(Bitmap bitmap){
        sourceBitmap = bitmap;
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        sizeView.setPictureImageBitmap(sourceBitmap);
        sizeView.setBlurBackground(0.6f);
        if(sourceBitmap.getWidth() != sourceBitmap.getHeight()){
            nonSquareImage = true;
        }

        if(collageBitmaps == null){
            collageBitmaps = new ArrayList<Bitmap>();
        }
        collageBitmaps.add(sourceBitmap);

        if(seleteds == null){
            seleteds = new ArrayList<Uri>();
        }
        if(seleteds.contains(sourceUri) == false)
        seleteds.add(sourceUri);

    }

    /**
     * Sets the chosen color as the square background. Unlike the white and black paths, it leaves
     * sizeView.bgColor unchanged.
     */
    @Override
    public void onColorPicked(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        sizeView.setSquareBackground(drawable, SizeViewRename.BGType.COLOR);

    }

    /**
     * Handles the multi-photo selector. Only result code 514 is used: the returned "uris" replace
     * seleteds, the collage views release their content, and the pictures load at a size chosen
     * for the current cell count. An empty list returns before any dialog is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 514) {
            if (data == null) {
                return;
            }
            List<String> uris = data.getStringArrayListExtra("uris");
            if (uris.size() <= 0) {
                return;
            }
            if (seleteds == null) {
                seleteds = new ArrayList<Uri>();
            }
            seleteds.clear();
            List<Uri> uriList = new ArrayList<Uri>();
            for (int i = 0; i < uris.size(); i++) {
                seleteds.add(Uri.parse(uris.get(i)));
                uriList.add(Uri.parse(uris.get(i)));
            }
            if (collageView != null) {
                collageView.releaseViews();
            }
            // getCollageMaxSize picks the per-picture limit. For example, 4 needed pictures load
            // at 700, or 600 on low-memory devices.
            CollageBitmapLoader.load(this, uriList, getCollageMaxSize(collageView.getTotalNeedBitmapCount()),
                    new CollageBitmapLoader.OnLoadListener() {
                @Override
                public void onLoaded(List<Bitmap> bitmaps) {
                    if (collageBitmaps == null) {
                        collageBitmaps = new ArrayList<Bitmap>();
                    }
                    // Before the new bitmaps are used, the picture view is cleared and the source
                    // and every old collage bitmap are recycled. The source is usually also in the
                    // list; recycleBitmap skips bitmaps that are already recycled.
                    int size = collageBitmaps.size();
                    if (sizeView != null) {
                        sizeView.clearPicture();
                    }
                    recycleBitmap(sourceBitmap);
                    for (int i = 0; i < size; i++) {
                        recycleBitmap(collageBitmaps.remove(0));
                    }
                    collageBitmaps.clear();
                    collageBitmaps.addAll(bitmaps);
                    if (collageBitmaps != null && collageBitmaps.size() >= 1) {
                        // With exactly one picture, the templates are rebuilt for that picture's
                        // size, or for a default size when its width is 0. With more pictures the
                        // existing template manager stays.
                        if (collageBitmaps.size() == 1) {
                            if (bitmaps.get(0) != null && bitmaps.get(0).getWidth() > 0) {
                                templateManager = new TemplateProvider(SnapLibFaceActivity.this, collageBitmaps.size(),
                                        bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight());
                            } else {
                                templateManager = new TemplateProvider(SnapLibFaceActivity.this, collageBitmaps.size());
                            }
                            if (templateList != null) {
                                templateList.setManager(templateManager);
                            }
                        }
                        refreshCollage();
                        dismissProcessDialog();
                        return;
                    }
                    // Nothing was loaded, so only the dialog is dismissed and the collage is not
                    // refreshed.
                    dismissProcessDialog();
                }

                @Override
                public void onFailed() {
                    dismissProcessDialog();
                }

                @Override
                public void onStart() {
                    showProcessDialog();
                }
            });
        }
    }

    /**
     * Lays out the collage with the last chosen template, or with the first template of a
     * one-picture provider when none was chosen. imageCount is set before setCollageStyle, which
     * takes height before width. Nothing is laid out when there is no template or no bitmap.
     */
    private void refreshCollage() {
        CollageTemplate res = collageTemplate;
        if (res == null) {
            if (templateManager == null) {
                templateManager = new TemplateProvider(this, 1);
            }
            res = templateManager.getResource(0);
        }
        if (res == null) {
            new HashMap<String, String>().put("TemplateResIsNull", "TemplateResIsNull_" + collageBitmaps.size());
        }
        if (res != null && collageBitmaps.size() > 0) {
            collageView.imageCount = collageBitmaps.size();
            collageView.setCollageStyle(res, collageHeight, collageWidth);
            collageView.setBitmapList(collageBitmaps);
            collageView.setCollageImages(collageBitmaps, true);
        }
    }

    /**
     * Hook called with "fill", "snap", "sticker" or "filter" after a tool opens. It does nothing
     * here and can be overridden.
     */
    protected void onToolSelected(String tool) {
    }

    /**
     * Loads each chosen sticker image and adds it to the text view's sticker layer, binding that
     * layer to the sticker canvas before each add. The count is checked before every add, so at
     * most 8 stickers are kept and each refused one shows a toast.
     */
    private void addStickers(List<WBRes> reses) {
        for (WBRes res : reses) {
            final WBImageRes imageRes = (WBImageRes) res;
            imageRes.getImageBitmap(this, new WBImageRes.LoadListener() {
                @Override
                public void onImageLoadFinish(Bitmap bmp) {
                    ISShowTextStickerView showView = (ISShowTextStickerView)textView.getShowTextView();
                    stickerCanvasView.setStickerCallBack(showView);
                    showView.setStickerCanvasView(stickerCanvasView);
                    if(showView.getStickerCount() >= 8)
                    {
                        Toast.makeText(SnapLibFaceActivity.this,R.string.max_sticker_toast , Toast.LENGTH_LONG).show();
                        return;
                    }
                    showView.addSticker(bmp);

                }

                @Override
                public void onImageLoadFail() {
                    Toast.makeText(SnapLibFaceActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Listener for the sticker bar. Closing slides the bar down by its height over 300 ms and
     * tears it down with resetToolbar when the animation ends. Choosing adds the stickers,
     * ignoring an empty choice or a missing canvas view.
     */
    private FaceStickerNewBarView.StickerNewChooseListener newChooseListener = new FaceStickerNewBarView.StickerNewChooseListener() {

        @Override
        public void onClose() {
            Animation anim = new TranslateAnimation(0, 0, 0, stickerBarView.getHeight());
            anim.setDuration(300);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    resetToolbar();
                }
            });
            stickerBarView.startAnimation(anim);
        }


        @Override
        public void onChoose(List<WBRes> reses) {
            if (reses.size() != 0)
            {
                if (sizeView != null)
                {
                    addStickers(reses);
                }
            }
        }
    };

    /**
     * Shows the snap tip once per install. The flag is stored as soon as the tip appears, so it is
     * not shown again even if the user never taps it. Tapping removes the view from the root
     * layout and recycles its bitmap.
     */
    private void showSnapPrompt(){
        if(isSnapPopupShown() == false){
            snapPromptView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v){
                    rootLayout.removeView(snapPromptView);
                    if(snapPromptView != null){
                        snapPromptView.setImageBitmap(null);
                        snapPromptView.setVisibility(View.INVISIBLE);
                    }
                    if (promptBitmap != null){
                        if (promptBitmap.isRecycled() == false)
                            promptBitmap.recycle();
                    }
                    promptBitmap = null;
                }
            });
            snapPromptView.setVisibility(View.VISIBLE);
            promptBitmap = AssetBitmapUtil.getImageFromAsset(getResources(), "snap_prompt.png");
            snapPromptView.setImageBitmap(promptBitmap);
            markSnapPopupShown();
        }
    }

    /**
     * Opens a new sticker bar. resetToolbar runs first so any previous bar is released. The text
     * view's sticker layer is then bound to the canvas, and its current count is passed to the bar
     * before it slides in.
     */
    public void showStickerBar() {
        resetToolbar();

        stickerBarView = new FaceStickerNewBarView(this);

        ISShowTextStickerView view = (ISShowTextStickerView)textView.getShowTextView();
        stickerCanvasView.setStickerCallBack(view);
        view.setStickerCanvasView(stickerCanvasView);

        stickerBarView.setCurStickerCount(view.getStickerCount());

        stickerBarView.setOnStickerNewChooseListener(newChooseListener);

        stickerBarLayout.addView(stickerBarView);
        Animation anim = new TranslateAnimation(0, 0, stickerBarView.getHeight(), 0);
        anim.setDuration(300);
        stickerBarView.startAnimation(anim);


        onToolSelected("sticker");
    }
    
    /**
     * Toggles the tag bar. An open bar is removed. Otherwise a new bar is created, back and share
     * are hidden until removeTagBar brings them back, and the text is cleared unless tagged is
     * true.
     */
    public void showTagBar(boolean tagged) {
        if(tagBarView != null){
            removeTagBar();
        }else{
            removeTagBar();
            tagBarShowing = true;
            tagBarView = new TagNewBarView(this, tagEditText, inputMethodManager);

            findViewById(R.id.square_back).setVisibility(View.GONE);
            findViewById(R.id.square_share).setVisibility(View.GONE);
            tagEditing = true;

            if(tagged == false){
                clearTagText();
            }

            // Done closes the tag, commits the text as a tag, shows the one-time tip and removes
            // the bar. Edit shows the input and keeps its current text.
            tagBarView.setOnTagNewListenerListener(new TagNewBarView.OnTagNewListener(){
                @Override
                public void onTagDone(){
                    tagBarView.closeTag();
                    hideTagInput();
                    showSnapPrompt();
                    removeTagBar();
                }
                @Override
                public void onEditTag(){
                    showTagInput(false);
                }

            });

            tagToolLayout.addView(tagBarView);
            tagToolLayout.setVisibility(FrameLayout.VISIBLE);
            tagBarView.showBar();
        }
    }

    public void openTagBar() {
        showTagBar(true);
    }

    /**
     * Restores back and share, closes and drops the tag bar, empties its container and clears both
     * tag flags. showTagBar also calls it when no bar exists; the null check and removeAllViews
     * cover that case.
     */
    private void removeTagBar(){
        findViewById(R.id.square_back).setVisibility(View.VISIBLE);
        findViewById(R.id.square_share).setVisibility(View.VISIBLE);

        if(tagBarView != null){
            tagToolLayout.removeView(tagBarView);
            tagBarView.closeTag();
            tagBarView = null;
        }
        tagToolLayout.removeAllViews();
        tagToolLayout.setVisibility(View.INVISIBLE);
        tagBarShowing = false;
        tagEditing = false;
    }

    /**
     * Gives tags white text on a translucent dark background before the keyboard opens. Passing
     * reset as true empties the field first.
     */
    public void showTagInput(boolean reset) {
        snapView.setTagTextColor(Color.WHITE);
        snapView.setTagBgColor(Color.parseColor("#88000000"));
        tagEditText.setVisibility(View.VISIBLE);
        showKeyboard(reset);
    }

    /**
     * Focus has to be re-enabled because hideTagInput turns it off. Only then can the field take
     * focus and receive the soft keyboard.
     */
    public void showKeyboard(boolean reset) {
        if(reset){
            tagEditText.setText("");
        }
        tagEditText.setFocusable(true);
        tagEditText.setFocusableInTouchMode(true);
        tagEditText.requestFocus();
        inputMethodManager.showSoftInput(tagEditText, 0);
    }

    public void clearTagText() {
        tagEditText.setText("");
    }

    /**
     * Commits the field's text as a new tag on the snap view when it is not empty, then hides the
     * field, drops its focus and closes the keyboard. An empty field adds no tag.
     */
    public void hideTagInput() {
        if(tagEditText.getText().toString() != null && tagEditText.getText().toString().equals("") == false){
            snapView.addTag(tagEditText.getText());
        }
        tagEditText.setFocusable(false);
        tagEditText.setFocusableInTouchMode(false);
        tagEditText.setVisibility(View.INVISIBLE);
        tagEditing = false;
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(tagEditText.getApplicationWindowToken(), 0);
        }
    }
    
    /**
     * Stores "1" under "snap_popup_flag" in the "bestsquare_popup_snap_flag" preferences.
     * isSnapPopupShown reads the same pair.
     */
    public void markSnapPopupShown() {
        PreferencesUtil.save(this, "bestsquare_popup_snap_flag", "snap_popup_flag", "1");
    }

    /**
     * True only when the stored value is exactly "1". A missing value means the tip has not been
     * shown.
     */
    public boolean isSnapPopupShown() {
        String value = PreferencesUtil.get(this, "bestsquare_popup_snap_flag", "snap_popup_flag");

        if (value == null)
            return false;
        if (value.compareTo("1") == 0)
            return true;
        else
            return false;
    }

    // smaller sizes are used on low-memory devices
    public int getCollageMaxSize(int count){
        // Per-picture size limit by picture count. Counts 1 to 9 each have their own value, and
        // any other count gets 612. The low-memory table is the normal one shifted by one place
        // for counts 1 to 8. For example, 3 gives 800 normally and 700 on low memory, which is the
        // normal value for 4.
        int size = 612;
        if(LocalSetting.isLowMemory == false){
            switch (count) {
                case 1:
                    size = 1080;
                    break;
                case 2:
                    size = 960;
                    break;
                case 3:
                    size = 800;
                    break;
                case 4:
                    size = 700;
                    break;
                case 5:
                    size = 600;
                    break;
                case 6:
                    size = 520;
                    break;
                case 7:
                    size = 460;
                    break;
                case 8:
                    size = 450;
                    break;
                case 9:
                    size = 430;
                    break;
                default:
                    size = 612;
                    break;
            }
        }else{
            switch (count) {
                case 1:
                    size = 960;
                    break;
                case 2:
                    size = 800;
                    break;
                case 3:
                    size = 700;
                    break;
                case 4:
                    size = 600;
                    break;
                case 5:
                    size = 520;
                    break;
                case 6:
                    size = 460;
                    break;
                case 7:
                    size = 450;
                    break;
                case 8:
                    size = 430;
                    break;
                case 9:
                    size = 400;
                    break;
                default:
                    size = 612;
                    break;
            }
        }
        return size;
    }

    /**
     * Called by the save callback once savedUri is set.
     */
    public void onSaveFinished() {
        openShareActivity();
    }

    /**
     * Starts the share activity with the saved Uri as the "uri" string extra, but only when a save
     * succeeded. The output bitmap is recycled in either case.
     */
    public void openShareActivity() {
        if (savedUri != null) {
            Intent intent = new Intent(this, shareActivityClass);
            intent.putExtra("uri", savedUri.toString());
            startActivity(intent);
        }
        recycleBitmap(resultBitmap);
    }

    /**
     * Flips the picture area between two layouts and copies the size to the snap and sticker
     * layers so tags and stickers stay over the picture. When fitToScreen is true, the picture
     * keeps its aspect ratio inside a screenWidth x contentSize box. When it is false, the area
     * becomes a square whose side is the smaller of the two.
     */
    private void updateCanvasSize(){

        int screenWidth = DisplayUtil.getScreenWidth(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)sizeView.getLayoutParams();

        if(fitToScreen == false){
            // Back to square: the side is the smaller of contentSize and the screen width.
            if(contentSize > screenWidth){
                params.width = screenWidth;
                params.height = screenWidth;
            }else{
                params.width =contentSize;
                params.height = contentSize;

            }

            fitToScreen = true;
        }else{
            // A picture narrower than the box fills the height; otherwise it fills the width. With
            // screenWidth 1080 and contentSize 1400 the box ratio is about 0.771, so a 0.75
            // picture becomes 1050 x 1400 and a 1.5 picture becomes 1080 x 720.
            if(aspectRatio < (float)screenWidth / (float)contentSize){
                params.width = (int)(contentSize  * aspectRatio);
                params.height = contentSize;
            }else{

                params.width = screenWidth;
                params.height = (int) (screenWidth / aspectRatio);
            }
            fitToScreen = false;
        }

        sizeView.setLayoutParams(params);

        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)findViewById(R.id.snap_view).getLayoutParams();
        params2.width = params.width;
        params2.height = params.height;

        FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams)findViewById(R.id.sticker_canvas_view).getLayoutParams();
        params3.width = params.width;
        params3.height = params.height;
    }

    /**
     * Prepares the hidden template view. Selecting a cell refreshes the adjust bar and, while the
     * filter bar is open, shows that cell's filter and strength. Asking for a bitmap opens the
     * photo selector. The view is sized as a screen-width square here, and onCreate later changes
     * its height.
     */
    private void initCollageView() {
        collageView = (TemplateView1)findViewById(R.id.squareCollageTemplateView);
        collageView.setVisibility(View.INVISIBLE);
        collageView.setFilterOnClickListener( new TemplateView1.FilterClickListener() {
        });
        collageView.imageSelectListener = new TemplateView1.OnImageSelectListener(){

            @Override
            public void onImageUnselected(){
            }

            @Override
            public void onImageSelected(){
                View view = collageView.getSelView();
                if(adjustBarView != null){
                    adjustBarView.setSquareAdjustParams(collageView.getSelView().getmAdjustParams());
                }

                // lastSelectedView stops repeated updates for the same cell. The update waits 100
                // ms and checks the bar again, because the bar may have been closed in the
                // meantime.
                if(filterBarOpen == true&& filterBarView != null){
                    if(lastSelectedView != view){
                        lastSelectedView = view;
                        new Handler(getMainLooper()).postDelayed(new Runnable(){
                            @Override
                            public void run(){
                                if (filterBarView == null) return;
                                filterBarView.setCurrentType(collageView.getSelView().getFilterTypeIndex());
                                filterBarView.setProgress(collageView.getSelView().getFilterTypeProgress());
                            }
                        }, 100);
                    }
                }
            }
        };

        collageView.setItemOnClickListener(new TemplateView1.ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, String path) {
            }
        });

        collageView.setRequestAddBitmapListener(new CollageLibMaskImageViewTouch.RequestAddBitmapListener() {
            @Override
            public void onRequestAddBitmap(final int pos) {
                // The selector is told how many pictures the template needs and is given the
                // source Uri. Its result arrives in onActivityResult.
                int count = collageView.getTotalNeedBitmapCount();

                Intent collageActivity = new Intent(SnapLibFaceActivity.this, CollageMultiPhotoSelectorActivity.class);
                collageActivity.putExtra("RequestAddPictureCount", count);
                collageActivity.putExtra("firstBitmapPath", sourceUri);
                startActivityForResult(collageActivity, 514);

            }
        });

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)collageView.getLayoutParams();
        params.width = DisplayUtil.getScreenWidth(this);
        params.height = DisplayUtil.getScreenWidth(this);
        collageWidth = params.width;
        collageHeight = params.height;
    }

    /**
     * True only while the filter bar is open in collage mode. resetToolbar clears it.
     */
    private boolean filterBarOpen = false;
    private View lastSelectedView = null;

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            onBackImpl();
        }
    }

    /**
     * Both the back button and the back key end up here, which ends the screen. Subclasses can
     * override it.
     */
    protected void onBackImpl(){
        finish();
    }

    /**
     * Toggles the background bar. Group 0 sets white, group 1 sets black, and any other group
     * applies the chosen image, in whichever mode is active. Strawing and the blur flag are turned
     * off first.
     */
    class ColorfulBgClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            deselectTopTools();
            deselectBottomTools();
            clearStrawables();
            blurBgOn = false;

            if (bgGroupBarView != null) {
                bgGroupBarView.disposeGroups();
                bgGroupBarView = null;

                resetToolbar();
            } else {
                resetToolbar();

                bgGroupBarView = new SquareBgGroupBarNewView(SnapLibFaceActivity.this);

                bgGroupBarView.setOnBgGroupClickedListener(new SquareBgGroupBarNewView.OnBgGroupClickedListener() {

                    @Override
                    public void onBgGroupClicked(WBRes res, int groupPostition) {
                        findViewById(R.id.square_seekBar).setVisibility(View.INVISIBLE);
                        if (groupPostition == 0) {
                            if (inCollageMode) {
                                collageView.cancelSelection();
                                collageView.setBackgroundColor(Color.WHITE);
                            } else {
                                clearStrawables();
                                ColorDrawable drawable = new ColorDrawable(Color.WHITE);
                                sizeView.bgColor = Color.WHITE;
                                sizeView.setSquareBackground(drawable, SizeViewRename.BGType.COLOR);
                                blurBgOn = false;
                            }
                            mosaicBgOn = false;

                        } else if (groupPostition == 1) {
                            if (inCollageMode) {
                                collageView.cancelSelection();
                                collageView.setBackgroundColor(Color.BLACK);
                            } else {
                                clearStrawables();
                                ColorDrawable drawable = new ColorDrawable(Color.BLACK);
                                sizeView.bgColor = Color.BLACK;
                                sizeView.setSquareBackground(drawable, SizeViewRename.BGType.COLOR);
                                blurBgOn = false;
                            }
                            mosaicBgOn = false;

                        } else {
                            // The option copies the resource's location (ASSERT or CACHE) and fit
                            // (TITLE or SCALE). Any other value leaves the option's default in
                            // place.
                            WBImageRes imageRes = (WBImageRes) res;
                            ImageBgOption image36Res = new ImageBgOption();
                            image36Res.setContext(SnapLibFaceActivity.this);
                            image36Res.setImageFileName(imageRes.getImageFileName());
                            if (imageRes.getImageType() == WBRes.LocationType.ASSERT) {
                                image36Res.setImageType(WBRes.LocationType.ASSERT);
                            } else if (imageRes.getImageType() == WBRes.LocationType.CACHE) {
                                image36Res.setImageType(WBRes.LocationType.CACHE);
                            }
                            if (imageRes.getFitType() == WBImageRes.FitType.TITLE) {
                                image36Res.setScaleType(WBImageRes.FitType.TITLE);
                            } else if (imageRes.getFitType() == WBImageRes.FitType.SCALE) {
                                image36Res.setScaleType(WBImageRes.FitType.SCALE);
                            }

                            if (inCollageMode) {
                                collageView.setBackground(1, image36Res);
                            } else {
                                blurBgOn = false;
                                mosaicBgOn = false;
                            }

                            if (inCollageMode == false) {
                                if(sizeView != null){
                                    sizeView.setSquareBackGround(res);
                                }
                            }
                        }
                    }
                });
                // A freshly made bar has no layout params yet, so it gets full width and wrap
                // height. It is added only if it is not already a child; the main tool row is then
                // hidden and the reset button shown.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bgGroupBarView.getLayoutParams();
                if (params == null) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                params.gravity = Gravity.CENTER;
                if (toolbarLayout.indexOfChild(bgGroupBarView) < 0) {
                    findViewById(R.id.square_bottom_layout).setVisibility(View.INVISIBLE);
                    toolbarLayout.addView(bgGroupBarView, params);
                    toolbarLayout.invalidate();
                    toolbarLayout.requestLayout();
                    resetToolbarLayout.setVisibility(View.VISIBLE);
                }

                // Slides up from 95 dp below its final place over 200 ms.
                Animation toolbarDA = createSlideAnimation(95);
                bgGroupBarView.startAnimation(toolbarDA);

                selectTool(R.id.square_colorfulbg);
            }
        }
    }

    /**
     * Highlights the text tool, binds the text view's sticker layer to the sticker canvas, and
     * starts adding text.
     */
    class TextClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            deselectTopTools();
            findViewById(R.id.square_text).setSelected(true);
            if (sizeView != null) {
                ShowTextStickerView showView = (ISShowTextStickerView) textView.getShowTextView();
                stickerCanvasView.setStickerCallBack(showView);
                showView.setStickerCanvasView(stickerCanvasView);
            }
            textView.startAddText();
        }
    }

    /**
     * Clears the container highlights, then opens a fresh sticker bar through showStickerBar.
     */
    class StickerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            clearContainerSelection();
            showStickerBar();
        }
    }

    /**
     * Toggles the edit bar. In collage mode a new bar shows the collage set (type 9). In single
     * mode its fill button starts as type 1 when the picture is fit to screen, and as type 2
     * otherwise.
     */
    class EditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            deselectTopTools();
            selectTool(R.id.square_edit);
            clearStrawables();

            if (editBarView != null) {
                editBarView = null;

                resetToolbar();
            } else {
                resetToolbar();

                if (editBarView == null) {
                    editBarView = new SquareEditBarView(SnapLibFaceActivity.this);
                    if (inCollageMode) {
                        editBarView.setShowType(9);
                    } else {
                        if(sizeView != null){
                            if (sizeView.getDisplayType() == ImageViewTouchBase.DisplayType.FIT_TO_SCREEN) {
                                if (editBarView != null) {
                                    editBarView.setFillScaleType(1);
                                }
                            } else {
                                if (editBarView != null) {
                                    editBarView.setFillScaleType(2);
                                }
                            }
                        }

                    }

                    editBarView.setOnSizeEditBarViewListener(new SquareEditBarView.OnSizeEditBarViewListener() {

                        @Override
                        public void onEditAction(int actionID) {
                            try {

                                final Map<String, String> map = new HashMap<String, String>();

                                String action = "Edit_" + actionID;
                                map.put(action, action);

                            } catch (Exception ex) {
                            }
                            // Every edit action marks the edit effect, even one that ends up
                            // changing nothing.
                            enableEffect(UsedEffectType.EDITEFFECT);
                            // Zoom in. If scaleFactor is at least 1, it grows by 1.1 (1 to 1.1 to
                            // 1.21). If it is below 0.95, one earlier zoom-out step is undone with
                            // 1 / 0.9 (0.9 back to about 1). Between 0.95 and 1, nothing happens.
                            if (actionID == 1) {
                                if (inCollageMode) {
                                    if (collageView != null) {
                                        collageView.refreshView();
                                        if (scaleFactor >= 1) {
                                            scaleFactor = scaleFactor * 1.1f;
                                            collageView.scaleSelected(1.1f);
                                        } else if (scaleFactor < 0.95f) {
                                            collageView.scaleSelected(1.f / 0.9f);
                                            scaleFactor = scaleFactor * 1.0f / 0.9f;
                                        }
                                    }
                                } else {
                                    if (scaleFactor >= 1) {
                                        sizeView.scalePicture(1.1f);
                                        scaleFactor = scaleFactor * 1.1f;
                                    } else if (scaleFactor < 0.95f) {
                                        sizeView.scalePicture(1.f / 0.9f);
                                        scaleFactor = scaleFactor * 1.0f / 0.9f;
                                    }
                                }

                            } else if (actionID == 2) {
                                if (inCollageMode) {
                                    if (collageView != null) {
                                        collageView.refreshView();
                                        if (scaleFactor <= 1) {
                                            collageView.scaleSelected(0.9f);
                                            scaleFactor = scaleFactor * 0.9f;
                                        } else if (scaleFactor > 1.05f) {
                                            collageView.scaleSelected(1.0f / 1.1f);
                                            scaleFactor = scaleFactor * 1.0f / 1.1f;
                                        }
                                    }
                                } else {
                                    if (scaleFactor <= 1) {
                                        sizeView.scalePicture(0.9f);
                                        scaleFactor = scaleFactor * 0.9f;
                                    } else if (scaleFactor > 1.05f) {
                                        sizeView.scalePicture(1.0f / 1.1f);
                                        scaleFactor = scaleFactor * 1.0f / 1.1f;
                                    }
                                }

                            } else if (actionID == 3) {
                                if (inCollageMode) {
                                    if (collageView != null) {
                                        collageView.refreshView();
                                        collageView.rotateSelected(90);
                                    }
                                } else {
                                    sizeView.setSizeRotation(90);
                                }
                            } else if (actionID == 4) {
                                if (inCollageMode) {
                                    if (collageView != null) {
                                        collageView.refreshView();
                                        collageView.rotateSelected(-90);
                                    }
                                } else {
                                    sizeView.setSizeRotation(-90);
                                }
                            } else if (actionID == 5) {
                                if (inCollageMode) {
                                    if (collageView != null) {
                                        collageView.refreshView();
                                        collageView.mirrorRotate(180);
                                    }
                                } else {
                                    sizeView.setSizeReversal(180);
                                }

                            } else if (actionID == 6) {
                                if (inCollageMode) {
                                    if (collageView != null) {
                                        collageView.refreshView();
                                        collageView.mirrorRotate(0);
                                    }
                                } else {
                                    sizeView.setSizeReversal(0);
                                }
                            } else if (actionID == 7) {
                                if (inCollageMode) {
                                    if (collageView != null) {
                                        collageView.refreshView();
                                        collageView.setOrignial();
                                    }

                                } else {
                                    sizeView.setOrignial();
                                }
                            } else if (actionID == 9) {
                                // Action 9 sets the bar's fill button to the opposite of the
                                // current display type, switches the fill scale, and recomputes
                                // nonSquareImage from the source size.
                                if(sizeView == null){
                                    return;
                                }
                                if (sizeView.getDisplayType() == ImageViewTouchBase.DisplayType.FIT_TO_SCREEN) {
                                    if (editBarView != null) {
                                        editBarView.setFillScaleType(2);
                                    }
                                } else {
                                    if (editBarView != null) {
                                        editBarView.setFillScaleType(1);
                                    }
                                }
                                sizeView.switchFillScale();
                                nonSquareImage = false;
                                if (sourceBitmap != null && sourceBitmap.getWidth() != sourceBitmap.getHeight()) {
                                    nonSquareImage = true;
                                }
                                enableEffect(UsedEffectType.FILLSCALEEFFECT);
                            }

                        }

                    });

                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editBarView.getLayoutParams();
                if (params == null) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                // This bar is anchored to the bottom, while the other bars are centered.
                params.gravity = Gravity.BOTTOM;
                if (toolbarLayout.indexOfChild(editBarView) < 0) {
                    findViewById(R.id.square_bottom_layout).setVisibility(View.INVISIBLE);
                    toolbarLayout.addView(editBarView, params);
                    resetToolbarLayout.setVisibility(View.VISIBLE);
                }

                Animation toolbarDA = createSlideAnimation(90);
                editBarView.startAnimation(toolbarDA);

                selectTool(R.id.square_edit);
            }
        }

    }

    /**
     * Toggles the filter bar; a second tap releases it. Otherwise a bar is made once a usable
     * picture exists. In collage mode that is the selected cell, else the first collage bitmap,
     * else the source. In single mode it is the source, else the first collage bitmap. Failing
     * those, the source is re-decoded from sourceUri at up to 1200. Every bar is built from
     * filterBitmap.
     */
    class FilterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clearContainerSelection();
            findViewById(R.id.square_filter_container).setSelected(true);

            if (filterBarView != null) {
                filterBarView.releaseResources();
                filterBarView = null;

                resetToolbar();

                deselectBottomTools();
            } else {
                clearStrawables();

                resetToolbar();

                if (filterBitmap == null || filterBitmap.isRecycled()) {
                    filterBitmap = AssetBitmapUtil.getImageFromAsset(getResources(), "filter/filter.jpg");
                }

                if (inCollageMode) {
                    filterBarOpen = true;
                    if (collageView != null && collageView.getSelBitmap() != null &&
                            collageView.getSelBitmap().isRecycled() == false) {
                        filterBarView = new SquareFilterBarView2(getApplicationContext(), filterBitmap);
                    } else {

                        if (collageBitmaps != null && collageBitmaps.size() > 0) {

                            if (collageBitmaps.get(0) != null && !collageBitmaps.get(0).isRecycled()) {
                                filterBarView = new SquareFilterBarView2(getApplicationContext(), filterBitmap);
                            } else {
                                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                                    filterBarView = new SquareFilterBarView2(getApplicationContext(), filterBitmap);
                                } else {
                                    if (sourceUri != null) {
                                        sourceBitmap = BitmapDecoder.decodeBitmap(SnapLibFaceActivity.this, sourceUri, 1200);
                                        filterBarView = new SquareFilterBarView2(getApplicationContext(), filterBitmap);
                                    }
                                }
                            }
                        } else {
                            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                                filterBarView = new SquareFilterBarView2(getApplicationContext(), filterBitmap);
                            } else {
                                if (sourceUri != null) {
                                    sourceBitmap = BitmapDecoder.decodeBitmap(SnapLibFaceActivity.this, sourceUri, 1200);
                                    filterBarView = new SquareFilterBarView2(getApplicationContext(), filterBitmap);
                                }
                            }
                        }
                    }

                    // In collage mode the bar shows the selected cell's filter and strength.
                    if (filterBarView != null) {
                        if (collageView != null) {
                            filterBarView.setCurrentType(collageView.getSelView().getFilterTypeIndex());
                            filterBarView.setProgress(collageView.getSelView().getFilterTypeProgress());
                        }
                    }
                } else {
                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        filterBarView = new SquareFilterBarView2(getApplicationContext(), filterBitmap);
                    } else {
                        if (collageBitmaps != null && collageBitmaps.size() > 0) {

                            if (collageBitmaps.get(0) != null && !collageBitmaps.get(0).isRecycled()) {
                                filterBarView = new SquareFilterBarView2(getApplicationContext(), filterBitmap);
                            } else {
                                if (sourceUri != null) {
                                    sourceBitmap = BitmapDecoder.decodeBitmap(SnapLibFaceActivity.this, sourceUri, 1200);
                                    filterBarView = new SquareFilterBarView2(getApplicationContext(), filterBitmap);
                                }
                            }
                        } else {
                            if (sourceUri != null) {
                                sourceBitmap = BitmapDecoder.decodeBitmap(SnapLibFaceActivity.this, sourceUri, 1200);
                                filterBarView = new SquareFilterBarView2(getApplicationContext(), filterBitmap);
                            }
                        }
                    }
                }

                // In single mode, when a filter was chosen before, the last filter, its seek bar
                // visibility and its strength are restored.
                if (filterBarView != null && collageView != null && !inCollageMode) {
                	if(filterItem!=null){
	                    filterBarView.setCurrentType(filterIndex);
	                    GPUFilterType type = filterItem.getFilterType();
	                    // The seek bar is hidden for NOFILTER and the six types listed with it,
	                    // and shown for all other types. The same list appears again below in the
	                    // item and seek handlers.
	                    filterBarView.setSeekBarVisible((type == GPUFilterType.NOFILTER || type == GPUFilterType.DAT_LANDIAO || type == GPUFilterType.ABAO || type == GPUFilterType.DAT_XIAOZHEN || type == GPUFilterType.DAT_WEIMEI || type == GPUFilterType.DAT_QINGXIN || type == GPUFilterType.DAT_FENNEN) ? false : true);
	                    filterBarView.setProgress(filterProgress);
                	}
                }

               // With no picture and no Uri the method stops here, leaving the toolbar reset and
               // no bar open.
               if(filterBarView == null){
                    return;
               }
                filterBarView.setOnFilterBarViewListener(new SquareFilterBarView2.OnFilterBarViewListener() {

                    @Override
                    public void onSeekProgress(int progress) {
                        if (filterBarView != null && filterBarView.getSeekBarStatus()) {
                            showMessage(" " + progress + " ");
                        }
                    }

                    @Override
                    public void onFilterItemClick(WBRes resItem, int itemPosition) {
                        if (resItem != null) {
                            FilterResource item = (FilterResource) resItem;
                            GPUFilterType type = item.getFilterType();
                            filterItem = item;
                            filterBarView.setSeekBarVisible((type == GPUFilterType.NOFILTER || type == GPUFilterType.DAT_LANDIAO || type == GPUFilterType.ABAO || type == GPUFilterType.DAT_XIAOZHEN || type == GPUFilterType.DAT_WEIMEI || type == GPUFilterType.DAT_QINGXIN || type == GPUFilterType.DAT_FENNEN) ? false : true);
                            if (inCollageMode) {
                                if (collageView != null) {
                                    collageView.setFilter(item);
                                    collageView.refreshView();
                                    collageView.getSelView().setFilterTypeIndex(itemPosition);
                                    collageView.getSelView().setFilterTypeProgress(100);
                                }

                                if (type != GPUFilterType.NOFILTER && type != GPUFilterType.DAT_LANDIAO && type != GPUFilterType.ABAO && type != GPUFilterType.DAT_XIAOZHEN && type != GPUFilterType.DAT_WEIMEI && type != GPUFilterType.DAT_QINGXIN && type != GPUFilterType.DAT_FENNEN) {
                                    filterBarView.setProgress(collageView.getSelView().getFilterTypeProgress());
                                }
                            } else {
                                filterIndex = itemPosition;
                                filterProgress = 100;
                                if(sizeView != null){
                                    if (item.getFilterType() == GPUFilterType.NOFILTER) {
                                        sizeView.setFilter(null, 0.0f, null);
                                    } else {
                                        sizeView.setFilter(filterItem, filterProgress / 100, new FilterCallback() {
                                            @Override
                                            public void onResult(String task) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                                    }
                                    enableEffect(UsedEffectType.FILTEREFFECT);
                                }
                            }

                        }

                    }

                    @Override
                    public void onSeekStop(int progress) {
                        if (filterItem.getFilterType() == GPUFilterType.NOFILTER)
                            return;

                        if (inCollageMode) {
                            if (filterItem != null) {
                                GPUImageFilter filter = FilterFactory.createFilter(SnapLibFaceActivity.this, filterItem.getFilterType());
                                filter.setMix(progress / 100.0f);
                                if (collageView != null) {
                                    collageView.setFilter(filter);
                                    collageView.refreshView();
                                    collageView.getSelView().setFilterTypeProgress(progress);
                                }
                            }
                        } else {
                            filterProgress = progress;
                            if(sizeView != null){
                                sizeView.setFilter(filterItem, progress / 100.0f, new FilterCallback() {
                                    @Override
                                    public void onResult(String task) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                                enableEffect(UsedEffectType.FILTEREFFECT);
                            }
                        }
                    }

                });

                // Added like the other bars, except that this one shows the close/OK bar instead
                // of the reset button.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) filterBarView.getLayoutParams();
                if (params == null) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                params.gravity = Gravity.CENTER;
                if (toolbarLayout.indexOfChild(filterBarView) < 0) {
                    findViewById(R.id.square_bottom_layout).setVisibility(View.INVISIBLE);
                    toolbarLayout.addView(filterBarView, params);
                    closeToolbarLayout.setVisibility(View.VISIBLE);
                }

                Animation toolbarDA = createSlideAnimation(96);
                filterBarView.startAnimation(toolbarDA);

                selectTool(R.id.square_filter);

                onToolSelected("filter");
            }
        }
    }

    /**
     * Opens the adjust bar, fed with the selected cell's values in collage mode and with the
     * shared adjustParams otherwise. A second tap just runs resetToolbar, which releases the bar's
     * filters. Changes arrive as a filter group and go to the cell or to sizeView.
     */
    class AdjustClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            deselectTopTools();
            selectTool(R.id.square_adjust);
            deselectBottomTools();
            clearStrawables();

            if (adjustBarView != null) {
                resetToolbar();
            } else {
                resetToolbar();

                adjustBarView = new SquareAdjustBarView(SnapLibFaceActivity.this);

                if (inCollageMode) {
                    if (collageView != null) {
                        adjustBarView.setSquareAdjustParams(collageView.getSelView().getmAdjustParams());
                    } else {
                        adjustBarView.setSquareAdjustParams(adjustParams);
                    }
                } else {
                    adjustBarView.setSquareAdjustParams(adjustParams);
                }
                adjustBarView.setFilterGroup(filterGroup);
                adjustBarView.setOnAdjustBarViewListener(new SquareAdjustBarView.OnAdjustBarViewListener() {

                    @Override
                    public void onAdjustProgress(int progress) {

                    }

                    @Override
                    public void onAdjustFilter(final GPUFilterGroup filter) {
                        if (inCollageMode) {
                            if (collageView != null) {
                                collageView.setFilter(filter);
                                collageView.refreshView();
                            }
                        } else {
                            if(sizeView != null){
                                sizeView.setAdjustFilter(filter);
                                enableEffect(UsedEffectType.ADJUSTEFFECT);
                            }
                        }
                    }

                });
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adjustBarView.getLayoutParams();
                if (params == null) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                params.gravity = Gravity.CENTER;
                if (toolbarLayout.indexOfChild(adjustBarView) < 0) {
                    findViewById(R.id.square_bottom_layout).setVisibility(View.INVISIBLE);
                    toolbarLayout.addView(adjustBarView, params);
                    resetToolbarLayout.setVisibility(View.VISIBLE);
                }

                Animation toolbarDA = createSlideAnimation(95);
                adjustBarView.startAnimation(toolbarDA);

                selectTool(R.id.square_adjust);
            }
        }

    }

    /**
     * Toggles the template list. Opening it adds the source bitmap to the collage list once and
     * lines up SelectedMediaHolder with it. It then shows templates and handles the template and
     * layout-adjust choices.
     */
    class CollageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            deselectTopTools();
            selectTool(R.id.square_collage);
            deselectBottomTools();

            if (templateList != null) {
                templateList.dispose();
                templateList = null;

                resetToolbar();
            } else {
                resetToolbar();
                if(collageBitmaps == null){
                    collageBitmaps = new ArrayList<Bitmap>();
                }

                boolean insert = true;
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    if (collageBitmaps.contains(sourceBitmap) == false) {
                        collageBitmaps.add(sourceBitmap);
                        int ind = -1;
                        // Searches the held items for one whose file Uri equals sourceUri. A match
                        // or a null slot stops the search and leaves the list unchanged. If
                        // neither is found, the first item is copied to the end and slot 0 is set
                        // to null, so [A, B] becomes [null, B, A]. An empty list gets a single
                        // null.
                        for (int i = 0; i < SelectedMediaHolder.selectedItems.size(); i++) {
                            ImageMediaItem item = SelectedMediaHolder.selectedItems.get(i);
                            if (item != null) {
                                Uri uri = Uri.fromFile(new File(item.getPath()));
                                if (uri.equals(sourceUri)) {
                                    ind = i;
                                    insert = false;
                                    break;
                                }
                            } else {
                                // the search stops at an empty slot without inserting
                                insert = false;
                                break;
                            }
                        }

                        if (insert) {
                            if (ind == -1) {
                                if (SelectedMediaHolder.selectedItems.size() > 0) {
                                    SelectedMediaHolder.selectedItems.add(SelectedMediaHolder.selectedItems.get(0));
                                    SelectedMediaHolder.selectedItems.set(0, null);
                                } else {
                                    SelectedMediaHolder.selectedItems.add(0, null);
                                }
                            } else {
                                if (ind != 0) {
                                    SelectedMediaHolder.selectedItems.set(ind, SelectedMediaHolder.selectedItems.get(ind));
                                    SelectedMediaHolder.selectedItems.set(0, null);
                                }
                            }
                        }
                    }
                }

                // The list bar is 90 dp tall and slides in from below over 200 ms.
                templateList = new ViewTemplateHorizonList(SnapLibFaceActivity.this, null);
                int toolBarHeight = DisplayUtil.dip2px(SnapLibFaceActivity.this, 90);
                Animation am = new TranslateAnimation(0, 0, toolBarHeight, 0);
                am.setDuration(200);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) templateList.getLayoutParams();
                if (params == null) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, toolBarHeight);
                }
                params.gravity = Gravity.CENTER;
                if (toolbarLayout.indexOfChild(templateList) < 0) {
                    findViewById(R.id.square_bottom_layout).setVisibility(View.INVISIBLE);
                    toolbarLayout.addView(templateList, params);
                    resetToolbarLayout.setVisibility(View.VISIBLE);
                }


                // If there is no provider yet, templates are made for two pictures at 1080 x 1080,
                // or 960 x 960 on low-memory devices.
                if (templateManager == null) {
                    if (LocalSetting.isLowMemory == false) {
                        templateManager = new TemplateProvider(SnapLibFaceActivity.this, 2, 1080, 1080);
                    } else {
                        templateManager = new TemplateProvider(SnapLibFaceActivity.this, 2, 960, 960);
                    }
                }
                templateList.setDefaultSelectItem(collageTemplateIndex);
                templateList.setManager(templateManager);
                templateList.setOnTemplateChangedListener(new ViewTemplateHorizonList.OnTemplateChangedListener() {

                    // Works only in collage mode. The adjust panel shows the current outer width,
                    // inner width, corner radius and rotation. The slider stores rotation plus 15,
                    // so a slider value of 15 means 0 degrees.
                    @Override
                    public void onAdjustClick() {
                        if (inCollageMode == false) {
                            return;
                        }

                        int ty = DisplayUtil.dip2px(SnapLibFaceActivity.this, 90);
                        if (templateAdjust == null) {
                            templateAdjust = new ViewTemplateAdjust(SnapLibFaceActivity.this);
                        }

                        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) templateAdjust.getLayoutParams();
                        if (params2 == null) {
                            params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ty);
                        }
                        templateAdjust.setLayoutParams(params2);
                        Animation ama = new TranslateAnimation(0, 0, ty, 0);
                        ama.setDuration(200);
                        templateAdjust.setOuterValue((int) collageView.getOuterWidth());
                        templateAdjust.setInnerValue((int) collageView.getInnerWidth());
                        templateAdjust.setCornerValue((int) collageView.getRadius());
                        int rotationValue = (int) (collageView.getRotaitonDegree()) + 15;
                        templateAdjust.setRotationValue(rotationValue);
                        templateAdjust.adjustListener = new ViewTemplateAdjust.OnAdjustValueChangedListener() {
                            @Override
                            public void onValueChanged(int type, int value) {
                                collageView.cancelSelection();
                                // Types 1 and 2 change the outer and inner border, passing the
                                // value, twice the value and -1 in different slots, then reapply
                                // the rotation. Type 3 sets the corner radius, converted from dp.
                                // Anything else is rotation: values 13 to 17 snap to 15 (0
                                // degrees), so 20 gives 5 and 14 gives 0.
                                if (type == 1) {
                                    collageView.setBorderWidth(value, -1, value * 2);
                                    collageView.setRotationDegree(collageView.getRotaitonDegree());
                                } else if (type == 2) {
                                    collageView.setBorderWidth(value, value * 2, -1);
                                    collageView.setRotationDegree(collageView.getRotaitonDegree());
                                } else if (type == 3) {
                                    int mor = DisplayUtil.dip2px(SnapLibFaceActivity.this, value);
                                    collageView.setRadius(mor);
                                } else {
                                    if (value >= 13 && value <= 17) {
                                        value = 15;
                                    }
                                    collageView.setRotationDegree(value - 15);
                                }
                            }
                        };
                        // templateAdjust goes into square_toolbartop, not toolbarLayout. resetToolbar
                        // clears that layer first, so the first reset closes only this panel.
                        if (((FrameLayout) findViewById(R.id.square_toolbartop)).indexOfChild(templateAdjust) < 0) {
                            findViewById(R.id.square_bottom_layout).setVisibility(View.INVISIBLE);
                            ((FrameLayout) findViewById(R.id.square_toolbartop)).addView(templateAdjust, params2);
                            resetToolbarLayout.setVisibility(View.VISIBLE);
                        }
                        templateAdjust.startAnimation(ama);


                    }

                    @Override
                    public void onTemplateChanged(Bitmap miniBitmap, WBRes tempRes, int index) {
                        collageTemplateIndex = index;
                        final CollageTemplate tempItem = (CollageTemplate) tempRes;
                        collageTemplate = tempItem;
                        if (tempItem.getPhotoCount() != 0) {
                            applyToolbarLayoutCompact();

                            collageView.setVisibility(View.VISIBLE);
                            collageView.cancelSelection();
                            collageView.imageCount = collageBitmaps.size();
                            collageView.setCollageStyle(tempItem, collageHeight, collageWidth);
                            collageView.setBitmapList(collageBitmaps);
                            collageView.setCollageImages(collageBitmaps, true);
                            collageView.setRotationDegree(0);
                            inCollageMode = true;

                            if (sizeView != null) {
                                sizeView.clearPicture();
                            }
                        } else {
                            if (inCollageMode) {
                                collageView.setVisibility(View.INVISIBLE);
                                inCollageMode = false;

                                applyToolbarLayout();

                                int csize = collageBitmaps.size();
                                for (int i = 0; i < csize; i++) {
                                    recycleBitmap(collageBitmaps.remove(0));
                                }
                                collageBitmaps.clear();

                                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                                    if (sizeView != null) {
                                        sizeView.setPictureImageBitmap(sourceBitmap, false);
                                    }
                                } else {
                                    if (sourceUri != null) {
                                        loadImage(sourceUri);
                                    }
                                }
                            }

                        }
                    }
                });
                templateList.startAnimation(am);
                selectTool(R.id.square_collage);
            }
        }

    }

    /**
     * Reloads the source picture. The decode limit follows the longest side: above 1920 it becomes
     * 1920 when LocalSetting.isMax is set and 1200 otherwise, and below 960 it becomes 960. So
     * 4000 gives 1920 or 1200, 800 gives 960, and 1500 stays. A failed crop ends the screen.
     * Unlike setSourceBitmap, the result is not added to the collage or Uri lists.
     */
    private void loadImage(final Uri sourceUri){
        if(sourceUri == null){
            Toast.makeText(this, this.getResources().getString(R.string.loadPicFailure), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        showProcessDialog();
        int resMax = decodeImageSize(sourceUri);
        // -1 means the size could not be read (the picture can't be opened or decoded). In that
        // case the screen closes with a toast instead of loading.
        if(resMax != -1){
            if(resMax > 1920){
                if(LocalSetting.isMax){
                    resMax = 1920;
                }else{
                    resMax = 1200;
                }
            }else if(resMax < 960){
                resMax = 960;
            }
            BitmapCropper.cropBitmap(this, sourceUri, resMax, new BitmapCropListener(){

                @Override
                public void onBitmapCropFinish(final Bitmap bitmap){
                    dismissProcessDialog();
                    Log.i("SquareMaker", "Reload Src Bitmap");

                    sourceBitmap = bitmap;
                    if(sourceBitmap != null && sourceBitmap.isRecycled() == false){
                        sizeView.setPictureImageBitmap(sourceBitmap, false);
                        if(sourceBitmap.getWidth() != sourceBitmap.getHeight()){
                            nonSquareImage = true;
                        }

                    }else{
                        finish();
                    }
                }
            });
        }else{
            dismissProcessDialog();
            Toast.makeText(this, this.getResources().getString(R.string.loadPicFailure), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
    }
    
    /**
     * Builds and saves the output after closing open bars and the background container. Collage
     * mode renders the template asynchronously. Single mode renders the canvas and draws the text
     * layer over it. Both then call saveResult.
     */
    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            colorBarLayout.setVisibility(View.INVISIBLE);

            resetToolbar();

            deselectBottomTools();
            findViewById(R.id.square_bg_container).setVisibility(View.INVISIBLE);
            ((FrameLayout) findViewById(R.id.square_bg_container)).removeAllViews();

            if (inCollageMode) {
                showProcessDialog();
                recycleBitmap(resultBitmap);

                // The "middle" output size is used on low-memory devices, or when the heap already
                // allocated exceeds 80% of its limit. For example, 200 MB allocated of a 256 MB
                // limit is about 0.78, which keeps "high".
                long maxMemory = Runtime.getRuntime().maxMemory();
                long totalMemory = Runtime.getRuntime().totalMemory();
                String maxSize = "high";
                if (LocalSetting.isLowMemory == true || (double) totalMemory / maxMemory > 0.8) {
                    maxSize = "middle";
                }
                collageView.createOutputBitmap(LocalSetting.getOutputSize(maxSize), new TemplateView1.OnBitmapCreatedListener(){

                    @Override
                    public void onBitmapCreated(Bitmap resultImage) {

                        resultBitmap = resultImage;
                        dismissProcessDialog();
                        saveResult();
                    }
                });
            } else {

                // Single mode needs a usable source. Without one, a toast appears and nothing is
                // saved.
                if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                    Toast.makeText(getApplicationContext(), "Bitmap is null", Toast.LENGTH_SHORT).show();
                    return;
                }
                recycleBitmap(resultBitmap);
                // The output's longer side is the source's longest side, e.g. 3000 x 4000 saves at 3000 x 4000.
                int saveSize = sourceBitmap.getWidth() > sourceBitmap.getHeight() ? sourceBitmap.getWidth() : sourceBitmap.getHeight();
                resultBitmap = sizeView.createOutputBitmap(saveSize);

                Canvas canvas = new Canvas(resultBitmap);
                // The text layer is scaled to cover the full output, so anti-aliasing and bitmap
                // filtering are turned on for that draw. The text bitmap is recycled afterwards.
                PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0,
                        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                canvas.setDrawFilter(filter);

                Bitmap fontBitmap =  textView.getResultBitmap();
                if (fontBitmap != null) {
                    Rect fontBitmapRect = new Rect(0, 0, fontBitmap.getWidth(), fontBitmap.getHeight());
                    RectF dstRectF = new RectF(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());

                    canvas.drawBitmap(fontBitmap, fontBitmapRect, dstRectF, null);

                    if (fontBitmap.isRecycled() == false) {
                        fontBitmap.recycle();
                    }
                }

                saveResult();
            }
        }

    }

    /*Snap*/
    private void saveResult(){
        // Without a share activity, nothing is drawn or saved. Otherwise the tags are drawn last,
        // on top of the picture and text, and the bitmap is then saved as a JPEG.
        if(shareActivityClass == null){
            return;
        }

        Canvas canvas = new Canvas(resultBitmap);

        snapView.drawTags(canvas);

        // On success savedUri is set before onSaveFinished opens the share screen. On failure the
        // dialog is dismissed and a toast tells the user.
        ImageSaver.save(this, resultBitmap, SaveDIR.PICTURESAPPDIR, "piceditor", Bitmap.CompressFormat.JPEG, new ImageSaveCallback() {

            @Override
            public void onSaved(Uri uri) {
                savedUri = uri;
                onSaveFinished();
            }

            @Override
            public void onError(Exception ex) {
                dismissProcessDialog();
                Toast.makeText(SnapLibFaceActivity.this, "Save failed!", Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * Effect kinds recorded in effectStates. CLEANALLEFFECT has no slot and clears all 15. Each
     * other value owns one slot, in declaration order from ADJUSTEFFECT at 0 to FILTEREFFECT at
     * 12.
     */
    enum UsedEffectType {
        CLEANALLEFFECT,
        ADJUSTEFFECT,
        COLORFULBACKGROUNDEFFECT,
        EDITEFFECT,
        FILLSCALEEFFECT,
        FRAMEEFFECT,
        FROSTEDGLASSEFFECT,
        GRADIENTEFFECT,
        SHADOWNEFFECT,
        STRAWEFFECT,
        TEXTEFFECT,
        MOSAICEFFECT,
        TRANSPARENT,
        FILTEREFFECT;
    }

    /**
     * Every call site in this class passes through here, so effect slots are only ever switched
     * on, apart from the full clear.
     */
    private void enableEffect(UsedEffectType type) {
        setEffectState(type, true);
    }

    
    /**
     * Writes one slot. Slots 1, 5, 6, 8 and 10 (colorful background, frosted glass, gradient,
     * straw, mosaic) exclude each other: switching one on clears the other four. Slots 7 and 11
     * (shadow, transparent) exclude each other in the same way. Switching a slot off leaves every
     * other slot alone.
     */
    private void setEffectState(UsedEffectType type, boolean state) {
        switch (type) {
            case CLEANALLEFFECT:
                // 15 matches the array length set in the constructor.
                int count = 15;
                for (int i = 0; i < count; i++) {
                    effectStates[i] = false;
                }
                return;
            case ADJUSTEFFECT:
                effectStates[0] = state;
                break;
            case COLORFULBACKGROUNDEFFECT:
                effectStates[1] = state;
                if (state) {
                    effectStates[5] = false;
                    effectStates[6] = false;
                    effectStates[8] = false;
                    effectStates[10] = false;
                }
                break;
            case EDITEFFECT:
                effectStates[2] = state;
                break;
            case FILLSCALEEFFECT:
                effectStates[3] = state;
                break;
            case FRAMEEFFECT:
                effectStates[4] = state;
                break;
            case FROSTEDGLASSEFFECT:
                effectStates[5] = state;
                if (state) {
                    effectStates[1] = false;
                    effectStates[6] = false;
                    effectStates[8] = false;
                    effectStates[10] = false;
                }
                break;
            case GRADIENTEFFECT:
                effectStates[6] = state;
                if (state) {
                    effectStates[1] = false;
                    effectStates[5] = false;
                    effectStates[8] = false;
                    effectStates[10] = false;
                }
                break;
            case SHADOWNEFFECT:
                effectStates[7] = state;
                if (state) {
                    effectStates[11] = false;
                }
                break;
            case STRAWEFFECT:
                effectStates[8] = state;
                if (state) {
                    effectStates[1] = false;
                    effectStates[5] = false;
                    effectStates[6] = false;
                    effectStates[10] = false;
                }
                break;
            case TEXTEFFECT:
                effectStates[9] = state;
                break;
            case MOSAICEFFECT:
                effectStates[10] = state;
                if (state) {
                    effectStates[1] = false;
                    effectStates[5] = false;
                    effectStates[6] = false;
                    effectStates[8] = false;
                }
                break;
            case TRANSPARENT:
                effectStates[11] = state;
                if (state) {
                    effectStates[7] = false;
                }
                break;
            case FILTEREFFECT:
                effectStates[12] = state;
                break;
            default:
                break;
        }
    }

    /**
     * Slides a view in from toY dp below its place back to it, over 200 ms by default.
     */
    private TranslateAnimation createSlideAnimation(int toY) {

        return createSlideAnimation(toY, 200);
    }

    private TranslateAnimation createSlideAnimation(int toY, int duration) {

        int begin = DisplayUtil.dip2px(this, toY);
        TranslateAnimation animation = new TranslateAnimation(0, 0, begin, 0);
        animation.setDuration(duration);

        return animation;
    }

    /**
     * Shows a large message at text size 72 with the show_message background, passing 500 and 1000
     * to setMessage as given.
     */
    private void showMessage(String message) {
        showMessageView.setTextSize(72);
        showMessageView.setMessage(message, 500, 1000);
        showMessageView.setBackgroundResource(R.drawable.show_message_view);

        showMessageView.show();

    }

    /**
     * Returns the picture's longest side in pixels without decoding its pixels, or -1 when the
     * size can't be found. File Uris are read from their path. Content Uris are looked up in
     * MediaStore, using their last path segment as an id, and otherwise read from the Uri's
     * stream. Other schemes give -1.
     */
    private int decodeImageSize(Uri mSourceUri) {
        String path = null;
        if (mSourceUri != null) {
            String scheme = mSourceUri.getScheme();
            if (scheme != null) {
                if (scheme.equalsIgnoreCase(ContentResolver.SCHEME_FILE)) {
                    path = mSourceUri.toString().substring(7);
                } else if (scheme.equalsIgnoreCase(ContentResolver.SCHEME_CONTENT)) {
                    String uri = mSourceUri.toString();

                    int index = -1;
                    int off = 0;

                    while (true) {
                        int i = uri.indexOf('/', off);
                        if (i < 0)
                            break;
                        index = i;
                        off = i + 1;
                    }
                    if (index != -1) {
                        uri = uri.substring(index + 1);
                        ImageMediaItem mtmp = null;
                        try {
                            // A non-numeric last segment makes parseInt throw. The exception is
                            // caught and path stays null.
                            mtmp = queryImageMediaItem(Integer.parseInt(uri));
                            if (mtmp != null)
                                path = mtmp.getPath();
                        } catch(Exception ep){
                            ep.printStackTrace();
                        }
                    }
                    // No file path (e.g. a FileProvider Uri): the bounds are read from the Uri's
                    // stream, and -1 is returned when it can't be opened or decoded.
                    if (path == null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        try (InputStream in = getContentResolver().openInputStream(mSourceUri)) {
                            BitmapFactory.decodeStream(in, null, options);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return options.outWidth > 0 ? Math.max(options.outWidth, options.outHeight) : -1;
                    }
                }
            }
        }

        // With inJustDecodeBounds only the size is read, so decodeFile returns null, which
        // recycleBitmap ignores. When the file can't be decoded the reported width and height are
        // -1, so -1 is returned.
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap mTmpBitmap = BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            int longerSide = outWidth;
            if (outHeight > outWidth) {
                longerSide = outHeight;
            }
            recycleBitmap(mTmpBitmap);
            return longerSide;
        }
        return -1;

    }
    
    /**
     * Looks up one MediaStore image by id and copies its id, bucket, path, date added and
     * orientation. It returns null when no row matches or when the query throws, including on a
     * null cursor. The cursor is closed either way.
     */
    public ImageMediaItem queryImageMediaItem(int id) {
        Cursor cursor = null;
        ImageMediaItem item = null;
        try {
            Context context = getApplicationContext();
            ContentResolver cr = context.getContentResolver();
            String[] PROJECTION =
                    {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED};

            String selection = "(" + MediaStore.Images.Media._ID + " = " + id + ")";
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, null, null);
            if (cursor.moveToFirst()) {
                int id_column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int bucketId_column = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int bucketDisplayName_column = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int data_column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                int dateToken_column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
                int oritentation_column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);

                item = new ImageMediaItem();
                item.setId(cursor.getString(id_column));
                item.setBucketId(cursor.getString(bucketId_column));
                item.setBucketDisplayName(cursor.getString(bucketDisplayName_column));
                item.setPath(cursor.getString(data_column));
                item.setDateAdded(cursor.getLong(dateToken_column));
                item.setOrientation(cursor.getInt(oritentation_column));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return item;
    }


    /**
     * Turns off the color-picking (straw) mode on both views.
     */
    private void clearStrawables() {
        isStrawing = false;
        if (collageView != null) {
            collageView.setStrawable(false);
        }
        if (sizeView != null) {
            sizeView.setStrawable(false);
        }

    }
    
    /**
     * Two-stage teardown. When the top layer has children, only they are removed and nothing else
     * changes. Otherwise the tool row shows the buttons of the current mode (collage hides fill,
     * feather, dblur, tblur and overlap) and the main row returns. Every bar is also released and
     * its field nulled, which is what lets the next tap on a tool open it again.
     */
    private void resetToolbar() {
        if (((FrameLayout) findViewById(R.id.square_toolbartop)).getChildCount() > 0) {
            ((FrameLayout) findViewById(R.id.square_toolbartop)).removeAllViews();
        } else {
            if(inCollageMode){
                findViewById(R.id.square_fill_container).setVisibility(View.GONE);
                findViewById(R.id.squaretool_bottom_feather).setVisibility(View.GONE);
                findViewById(R.id.squaretool_bottom_dblur).setVisibility(View.GONE);
                findViewById(R.id.squaretool_bottom_tblur).setVisibility(View.GONE);
                findViewById(R.id.squaretool_bottom_overlap).setVisibility(View.GONE);
            }else{
                findViewById(R.id.square_fill_container).setVisibility(View.VISIBLE);
                findViewById(R.id.squaretool_bottom_feather).setVisibility(View.VISIBLE);
                findViewById(R.id.squaretool_bottom_dblur).setVisibility(View.VISIBLE);
                findViewById(R.id.squaretool_bottom_tblur).setVisibility(View.VISIBLE);
                findViewById(R.id.squaretool_bottom_overlap).setVisibility(View.VISIBLE);
            }

            resetToolbarLayout.setVisibility(View.INVISIBLE);
            closeToolbarLayout.setVisibility(View.INVISIBLE);
            findViewById(R.id.square_bottom_layout).setVisibility(View.VISIBLE);
            toolbarLayout.removeAllViews();

            clearContainerSelection();


            clearStrawables();
            if (borderBarView != null) {
                borderBarView.dispose();
                borderBarView = null;
            }
            if (editBarView != null) {
                editBarView = null;
            }
            if (filterBarView != null) {
                filterBarView.releaseResources();
                filterBarView = null;
            }
            if (adjustBarView != null) {
                adjustBarView.releaseFilters();
                adjustBarView = null;
            }
            if (templateList != null) {
                templateList.dispose();
                templateList = null;
            }
            if (templateAdjust != null) {
                templateAdjust = null;
            }
            filterBarOpen = false;
            if (bgGroupBarView != null) {
                bgGroupBarView.disposeGroups();
                bgGroupBarView = null;
            }
            if (stickerBarView != null) {
                stickerBarLayout.removeAllViews();
                stickerBarView.release();
                stickerBarView = null;

            }
        }
    }


    /**
     * Recycles only a non-null bitmap that is not yet recycled. A bitmap held by two lists can
     * therefore be passed twice, and the second call does nothing.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
    
    /**
     * Reads the share activity and the picture Uri (the "SelectPicturePath" extra, else the intent
     * data), seeds SelectedMediaHolder with the passed media item, and starts cropping the picture
     * at a size-capped limit. The crop callback installs the bitmap, fills ImageColors from its
     * palette and sizes the canvas. The views are set up afterwards, and the collage view takes
     * the screen width and the height left after the bars.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap);

        Intent intent = getIntent();
        shareActivityClass = (Class) intent.getSerializableExtra("shareActivity");

        sourceUri = intent.getParcelableExtra("SelectPicturePath");
        if (sourceUri == null) {
            sourceUri = intent.getData();
        }
        if (sourceUri != null) {

            ImageMediaItem centerMediaItem = (ImageMediaItem) intent.getSerializableExtra("ImageMediaItem");
            SelectedMediaHolder.selectedItems.clear();
            SelectedMediaHolder.selectedItems.add(centerMediaItem);

            // Same size cap as loadImage; an unreadable picture shows a toast and ends the screen.
            // Without any Uri nothing is loaded, but the screen still builds.
            int resMax = decodeImageSize(sourceUri);
            if(resMax != -1){
                if(resMax > 1920){
                    if(LocalSetting.isMax){
                        resMax = 1920;
                    }else{
                        resMax = 1200;
                    }
                }else if(resMax < 960){
                    resMax = 960;
                }
                BitmapCropper.cropBitmap(this, sourceUri, resMax, new BitmapCropListener(){

                    @Override
                    public void onBitmapCropFinish(Bitmap bitmap){

                        setSourceBitmap(bitmap);
                        if(bitmap == null || bitmap.isRecycled()){
                           return;
                        }
                        ColorArtAnalyzer colorArt = new ColorArtAnalyzer(bitmap);
                        ImageColors.backgroundColor = colorArt.getBackgroundColor();
                        ImageColors.secondColor = colorArt.getPrimaryColor();
                        ImageColors.thirdColor = colorArt.getSecondaryColor();
                        ImageColors.strokeColor = colorArt.getDetailColor();
                        // Width over height, so 3000 x 4000 gives 0.75. Because fitToScreen starts
                        // true, updateCanvasSize then fits that ratio.
                        aspectRatio = (float)bitmap.getWidth() / bitmap.getHeight();

                        updateCanvasSize();

                    }
                });
            }else{
                Toast.makeText(this, this.getResources().getString(R.string.loadPicFailure), Toast.LENGTH_SHORT).show();
                finish();
            }

        }

        initToolbarListeners();

        /*Snap*/
        initEditViews();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)collageView.getLayoutParams();
        params.width = DisplayUtil.getScreenWidth(this);
        params.height = DisplayUtil.getScreenHeight(this) - DisplayUtil.dip2px(this, LocalSetting.isTablet ? 240 : 190);
        collageWidth = params.width;
        collageHeight = params.height;
        // On tablets with room to spare, the picture area is pushed 110 dp down.
        if(hasEnoughSpace(this) && LocalSetting.isTablet){
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)findViewById(R.id.square_pic_content).getLayoutParams();
            p.topMargin = DisplayUtil.dip2px(this,110);
        }

    }

    /**
     * True when the screen height, minus the top bar, the toolbar and a screen-width square,
     * leaves at least 115 dp. For example, 2400 - 150 - 300 - 1080 = 870 px, against 345 px for
     * 115 dp at 3x density.
     */
    private boolean hasEnoughSpace(Context context){
        int rh = DisplayUtil.getScreenHeight(context);
        int sw = DisplayUtil.getScreenWidth(context);
        int th = findViewById(R.id.square_topbar).getLayoutParams().height;
        int bh = findViewById(R.id.square_toolbar).getLayoutParams().height;
        if(rh - th - bh - sw >= DisplayUtil.dip2px(context, 115)){
            return true;
        }else return false;
    }

    /**
     * Releases everything in turn: open bars, then the source (only when SelectedMediaHolder says
     * it needs recycling), the holder's own bitmap, and the output. After those come the
     * background and border bars, the canvas, text and sticker views, every collage bitmap, and
     * finally the selection lists.
     */
    @Override
    protected void onDestroy() {
        lastSelectedView = null;
        resetToolbar();
        if(SelectedMediaHolder.needRecycle() &&(sourceBitmap != null)){
            recycleBitmap(sourceBitmap);
        }
        // sourceBitmap is reused here for the holder's bitmap, which is detached from the holder
        // before it is recycled.
        sourceBitmap = SelectedMediaHolder.getBitmap();
        if(sourceBitmap != null){
            SelectedMediaHolder.setBitmap(null);
            recycleBitmap(sourceBitmap);
        }

        recycleBitmap(resultBitmap);
        if (bgBarView != null) {
            ((FrameLayout) findViewById(R.id.square_bg_container)).removeAllViews();
            bgBarView.releaseBgBar();
            bgBarView = null;
        }
        toolbarLayout.removeAllViews();
        if (borderBarView != null) {
            borderBarView.dispose();
            borderBarView = null;
        }
        if (editBarView != null) {
            editBarView = null;
        }
        if (sizeView != null) {
            sizeView.releaseView();
            clearStrawables();
        }
        if (textView != null) {
            textView.release();
            textView = null;
        }
        if (stickerBarView != null) {
            stickerBarView.release();
            stickerBarView = null;
        }

        if (collageView != null) {
            collageView.releaseViews();
            collageView.releaseBitmaps();

            if (collageView.bitmapList != null) {
                for (int i = 0; i < collageView.bitmapList.size(); i++) {
                    Bitmap bitmap = collageView.bitmapList.get(i);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
        if (seleteds != null) {
            seleteds.clear();
        }
        if (collageBitmaps != null) {
            int size = collageBitmaps.size();
            for (int i = 0; i < size; i++) {
                recycleBitmap(collageBitmaps.remove(0));
            }
            collageBitmaps.clear();
        }
        SelectedMediaHolder.selectedItems.clear();
        System.gc();
        super.onDestroy();
    }

    /**
     * Back closes the sticker bar when it is open and otherwise ends the screen. The key is
     * consumed in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (stickerBarView != null) {
                stickerBarLayout.removeAllViews();
                stickerBarView.release();
                stickerBarView = null;
            } else {
                onBackImpl();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * When no template list is open, the toolbar is cleared and reset. An open template list is
     * kept across a pause.
     */
    @Override
    protected void onPause() {
        if (templateList == null) {
            toolbarLayout.removeAllViews();
            resetToolbar();
        }

        if (borderBarView != null) {
            borderBarView.dispose();
            borderBarView = null;
        }
        if (editBarView != null) {
            editBarView = null;
        }

        if(sizeDirty){
            if(sizeView != null){
                sizeView.clearPicture();
            }
            sizeDirty = false;
        }
        System.gc();
        super.onPause();
    }

    /**
     * Container highlights are cleared unless the template list is open. The sticker container is
     * highlighted again when resumeStickerSelect was set.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (resumeFlag) {
            resumeFlag = false;
        }
        if (templateList == null)
            clearContainerSelection();
        if (resumeStickerSelect) {
            findViewById(R.id.square_sticker_container).setSelected(true);
            resumeStickerSelect = false;
        }
    }
    
    /**
     * The tool row is 6/5.5 of the screen wide, and each of the ten buttons takes a sixth of it,
     * so 5.5 buttons fit on screen. At 1080 px that gives a 1178 px row with 196 px buttons. It
     * also shows the text and sticker layers.
     */
    private void applyToolbarLayout() {
        int width = (int) (DisplayUtil.getScreenWidth(this) / 5.5f * 6);
        findViewById(R.id.squareTools).getLayoutParams().width = width;

        int buttonWidth = width / 6;

        findViewById(R.id.square_snap_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_fill_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_effect_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_collage_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_colorfulbg_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_adjust_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_filter_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_edit_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_sticker_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_text_container).getLayoutParams().width = buttonWidth;

        textView.setVisibility(View.VISIBLE);
        stickerCanvasView.setVisibility(View.VISIBLE);
    }

    /**
     * Same widths as applyToolbarLayout, used when collage mode starts; unlike applyToolbarLayout,
     * it leaves the text and sticker layers as they are.
     */
    private void applyToolbarLayoutCompact() {
        int width = (int) (DisplayUtil.getScreenWidth(this) / 5.5f * 6);
        findViewById(R.id.squareTools).getLayoutParams().width = width;

        int buttonWidth = width / 6;

        findViewById(R.id.square_snap_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_fill_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_effect_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_collage_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_colorfulbg_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_adjust_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_filter_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_edit_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_text_container).getLayoutParams().width = buttonWidth;
        findViewById(R.id.square_sticker_container).getLayoutParams().width = buttonWidth;

    }

    /**
     * Clears the highlight of the four containers that use container-level selection.
     */
    private void clearContainerSelection(){
        findViewById(R.id.square_snap_container).setSelected(false);
        findViewById(R.id.square_fill_container).setSelected(false);
        findViewById(R.id.square_filter_container).setSelected(false);
        findViewById(R.id.square_sticker_container).setSelected(false);
    }



    /**
     * Makes the row full width with four quarter-width buttons, 270 px each at 1080.
     * initToolbarListeners runs this after applyToolbarLayout, so these widths stay in force until
     * applyToolbarLayout runs again when collage mode ends.
     */
    private void applyToolbarContainerWidths(){
        int w = DisplayUtil.getScreenWidth(this);
        int quarterWidth = (int)(DisplayUtil.getScreenWidth(this) / 4.0f);
        findViewById(R.id.squareTools).getLayoutParams().width = w;
        findViewById(R.id.square_snap_container).getLayoutParams().width = quarterWidth;
        findViewById(R.id.square_fill_container).getLayoutParams().width = quarterWidth;
        findViewById(R.id.square_sticker_container).getLayoutParams().width = quarterWidth;
        findViewById(R.id.square_filter_container).getLayoutParams().width = quarterWidth;
    }

    
}
