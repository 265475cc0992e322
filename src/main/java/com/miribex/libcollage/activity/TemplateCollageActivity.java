/*
 * Builds and edits a photo collage from image URIs passed in the launching intent. onCreate parses
 * the "uris" extra, sizes the canvas in initViews, loads the bitmaps asynchronously and, once they
 * arrive, lays them into a template on the TemplateView. The bottom bar then opens one editing
 * panel at a time (templates, adjust, background, frame, text, sticker, common tools) inside the
 * shared subFunctionLayout. Each opener reached from the bottom bar calls closeAllPanels first,
 * and that method nulls every panel field, so a non-null field means its panel is open. Picker and
 * sticker results come back through onActivityResult, and onDestroy recycles the bitmaps this
 * activity holds.
 */
package com.miribex.libcollage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.libcollage.CollageConfig;
import com.miribex.libcollage.R;
import com.miribex.libcollage.filter.LibCollageFilterBarView;
import com.miribex.libcollage.frame.res.FrameBorderRes4;
import app.loader.UriBitmapLoader;
import com.miribex.libcollage.resource.background.GradientBackgroundRes;
import com.miribex.libcollage.resource.background.ImageBackgroundRes;
import collage.template.TemplateProvider;
import com.miribex.libcollage.view.TemplateView;
import com.miribex.libcollage.widget.background.CollageBackgroundView1;
import com.miribex.libcollage.widget.collage.CollageOverlay;
import com.miribex.libcollage.widget.collage.CommonBarView;
import com.miribex.libcollage.widget.collage.TemplateTopBar;
import com.miribex.libcollage.widget.collage.ViewShadowBar;
import com.miribex.libcollage.widget.collage.ViewTemplateAdjust1;
import com.miribex.libcollage.widget.collage.ViewTemplateBg;
import com.miribex.libcollage.widget.collage.ViewTemplateBottomBar;
import com.miribex.libcollage.widget.collage.ViewTemplateFilter;
import com.miribex.libcollage.widget.collage.ViewTemplateFrame;
import com.miribex.libcollage.widget.collage.ViewTemplateHorizonList1;
import com.miribex.libcollage.widget.collage.ViewTemplatePhotoEditorBar;
import com.miribex.libcollage.widget.gradient.GradientBarView;
import com.obvivex.libsticker.sticker.StickerNewBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.obvivex.instafilter.resource.FilterRes;
import org.obvivex.instatextview.font.manager.FontManager;
import org.obvivex.instatextview.textview.InstaTextConfig;
import org.obvivex.instatextview.textview.InstaTextView;
import org.obvivex.instatextview.textview.InstaTextView3;
import org.obvivex.lib.activity.FragmentActivityTemplate;
import org.obvivex.lib.bitmap.AssetUtil;
import org.obvivex.lib.bitmap.BitmapUtil;
import template.CollageTemplate;
import org.obvivex.lib.collagelib.template.TemplateXmlParser;
import org.obvivex.lib.filter.cpu.blur.BlurFilter;
import org.obvivex.lib.io.FileLocation;
import org.obvivex.lib.io.UriUtil;
import org.obvivex.lib.resource.ColorRes;
import org.obvivex.lib.resource.WBImageRes;
import org.obvivex.lib.resource.WBRes;
import org.obvivex.lib.sticker.enumoperations.StickerTypeOperation;
import org.obvivex.lib.sticker.manager.StickerManager;
import org.obvivex.lib.util.ScreenInfoUtil;

/**
 * Acts as the listener for the bottom bar, the common tools bar and the template list. Through
 * setFilterOnClickListener it also listens to the TemplateView, so all user actions come back to
 * methods of this class.
 */
public class TemplateCollageActivity extends FragmentActivityTemplate implements CommonBarView.CommonClickListener, ViewTemplateHorizonList1.TemplateChangeListener, TemplateView.TemplateViewListener, ViewTemplateBottomBar.BottomBarListener {
    private final int baseSize = 960;

    /**
     * Removes the given layout from subFunctionLayout. It does not null any panel field, so the
     * matching show method still treats that panel as open until closePanels runs.
     */
    @Override
    public void removeLayout(RelativeLayout layout) {
        subFunctionLayout.removeView(layout);
    }

    /**
     * Bitmaps decoded by UriBitmapLoader, in URI order, and null until onLoadFinished runs. This
     * activity recycles each of them in onDestroy. bitmaps.get(0) is also the default blur source.
     */
    protected List<Bitmap> bitmaps;
    CollageOverlay collageOverlay;
    /** Store Frame Tag */
    private String frameTag = "";
    /** Store Template Tag */
    private String templateTag = "";

    /**
     * Mirrors the shadow state pushed to templateView. onTemplateSelected applies it again after a
     * template change, and common item 4 toggles it.
     */
    private boolean shadowEnabled = false;
    /**
     * collageWidth and collageHeight mirror the TemplateView size set in initViews or
     * setCollageScale and are passed to every setCollageStyle call. The 720 defaults hold only
     * until initViews runs.
     */
    private int collageWidth = 720;
    /**
     * backgroundRequested and stickerRequested are set in onActivityResult from result codes 257
     * and 256. onResume, which runs after it, consumes them to reopen the background or sticker
     * panel.
     */
    private boolean backgroundRequested;
    /**
     * Results for this request code go to addStickerFromIntent. Request code 3 is used for the
     * blur image picker.
     */
    private final int stickerRequestCode = 291;
    private boolean stickerRequested;
    /**
     * True while an editing panel is open. onKeyDown uses it to choose between closing panels and
     * asking to leave, and closePanels sets it back to false.
     */
    public boolean inEditMode = false;
    private InstaTextView textView;
    /**
     * Shared container for the editing panels. closePanels empties it with removeAllViews, and the
     * openers set its bottom margin.
     */
    public RelativeLayout subFunctionLayout;
    private CommonBarView commonBar;
    private StickerNewBarView stickerBar;
    private LibCollageFilterBarView filterBar;
    /**
     * Recycled and nulled by closePanels and by onDestroy.
     */
    private Bitmap tempBitmap;
    private ViewTemplateAdjust1 adjustBar;
    private ViewTemplateBg backgroundBar;
    private ViewTemplateFrame frameBar;
    private GradientBarView gradientBar;
    private ViewTemplateFilter templateFilterBar;
    private CollageBackgroundView1 collageBackgroundView;
    CollageTemplate currentTemplate;

    private ViewTemplateHorizonList1 templateList;
    private ViewTemplatePhotoEditorBar photoEditorBar;
    public ViewTemplateBottomBar bottomBar;
    int index = 0;
    List<Uri> imageUris;
    Bitmap collageBitmap = null;
    public TemplateTopBar topBar;
    private View backContainer;
    public TemplateView templateView;
    private View collageImageContainer;

    /**
     * Template info loaded from collagetemplate/TemplateInfo.xml
     */
    CollageTemplate initialTemplate;
    int templateIndex = 0;
    /**
     * Supplies templates for the current image count. initViews creates it when there is more than
     * one image. For a single image, onLoadFinished creates it from the bitmap's size, and
     * setupCollageStyle creates a count-only provider if it is still null.
     */
    private TemplateProvider collageManager;

    /**
     * Image that applyBlur blurs into the collage background. It can be the same object as
     * bitmaps.get(0), so onActivityResult recycles it only after checking that it is not that
     * shared bitmap, and onDestroy relies on isRecycled checks instead.
     */
    private Bitmap blurSourceBitmap;
    private SeekBar blurSeekBar;
    private FrameLayout seekbarContainer;
    private ViewShadowBar shadowBar;
    private SeekBar shadowSeekBar;
    /**
     * Main-thread Handler used for the delayed re-apply in setCollageScale.
     */
    final Handler handler = new Handler();
    /**
     * Blur slider position from 0 to 100, kept across openings of the blur bar. The default 20
     * gives a radius of (int)(0.2 * 55) = 11 in applyBlur.
     */
    int blurProgress = 20;

    private TextView messageText;

    /**
     * Chooses the layout in onCreate: NoAD runs layoutWithoutAd, and TopAD runs layoutWithTopAd
     * plus addAdBanner. getAdType in this class returns NoAD.
     */
    public enum EnumAd {
        TopAD, BottomAD, NoAD,
    }

    /**
     * Receives the rendered collage from shareCollage about 100 ms after rendering, and does
     * nothing in this class. The bitmap stays owned here and is recycled at the next share or in
     * onDestroy, so an override must not keep it beyond that.
     */
    public void onBlurredBitmapReady(Bitmap collage) {
    }

    /**
     * Names the bottom-bar items to hide. The null returned here makes setupBottomBarItems leave
     * every item in place.
     */
    public List<ViewTemplateBottomBar.TemplateBottomItem> getUnshownItems() {
        return null;
    }

    /**
     * Receives the emptied ad_banner layout when getAdType is TopAD, and adds nothing to it in
     * this class.
     */
    public void addAdBanner(LinearLayout adBanner) {
    }

    /**
     * Renders the collage for sharing behind a progress dialog. The previous collageBitmap is
     * recycled before the new render is requested, so a bitmap passed to onBlurredBitmapReady by
     * an earlier share is invalid once this call begins. The rendered bitmap arrives through
     * BitmapReadyListener and is passed on after a delay.
     */
    private void shareCollage() {
        showProcessDialog();
        shareInProgress = true;
        if (frameTag != null && frameTag != "") {
            new HashMap<String, String>().put("FrameUse", frameTag);
        }
        if (templateTag != null && templateTag != "") {
            new HashMap<String, String>().put("TemplateUse", templateTag);
        }

        // The "middle" alignment key is resolved by CollageConfig and handed to
        // requestCollageBitmap.
        int alignment = CollageConfig.getAlignment("middle");
        if (collageBitmap != null) {
            if (!collageBitmap.isRecycled()) {
                collageBitmap.recycle();
            }
            collageBitmap = null;
        }
        templateView.requestCollageBitmap(alignment, new TemplateView.BitmapReadyListener() {
            @Override
            public void onBitmapReady(Bitmap image) {
                collageBitmap = image;
                // The no-argument Handler binds to the looper of the thread running this callback,
                // and the hand-off runs on it 100 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBlurredBitmapReady(collageBitmap);
                    }
                }, 100);
            }
        });
    }

    /**
     * Turns the shadow off and paints the TemplateView background white. Common item 0 calls it.
     */
    private void resetShadow() {
        shadowEnabled = false;
        templateView.setShadow(false);
        templateView.setBackgroundColor(Color.WHITE);
    }

    /**
     * Resizes the top bar, bottom bar, seek-bar area and banner for a top banner, and sets
     * panelBottomMargin to 80 so later panels clear the taller bottom bar. It does this only when
     * isTopAdShown is true and getAdType is TopAD. In this class those hooks return false and
     * NoAD, so the method returns at once.
     */
    private void adjustAdLayout() {

        if (isTopAdShown() == false) {
            return;
        }
        if (getAdType() == EnumAd.TopAD) {
            FrameLayout.LayoutParams topLayout = (FrameLayout.LayoutParams) topBar.getLayoutParams();
            int topMarginPx = ScreenInfoUtil.dip2px(this, 80.f);
            topLayout.height = topMarginPx;
            topBar.adjustForAd();


            RelativeLayout.LayoutParams bottomLayout = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
            bottomLayout.height = ScreenInfoUtil.dip2px(this, 80.f);
            bottomBar.adjustForAd();


            RelativeLayout.LayoutParams seekLayout = (RelativeLayout.LayoutParams) seekbarContainer.getLayoutParams();
            int sybmargin = ScreenInfoUtil.dip2px(this, 180.f);
            seekLayout.bottomMargin = sybmargin;

            View adBanner = findViewById(R.id.ad_banner);
            RelativeLayout.LayoutParams adLayout = (RelativeLayout.LayoutParams) adBanner.getLayoutParams();
            adLayout.topMargin = ScreenInfoUtil.dip2px(this, 80.f);
            adLayout.height = ScreenInfoUtil.dip2px(this, 100.f);

            // panelBottomMargin is stored in dp, and each opener converts it with dip2px when it
            // sets subFunctionLayout's bottom margin.
            panelBottomMargin = 80;
        }

    }

    /**
     * Picks the size handed to UriBitmapLoader from the image count: more images, smaller
     * images. Example: 4 images give 600, or 400 when CollageConfig.compactLayout is set; counts
     * outside 1 to 9 give 612.
     */
    public int getTemplateSize(int size, int num) {
        boolean flag = !CollageConfig.compactLayout;
        switch (num) {
            case 1: {
                int i = flag ? 960 : 800;
                return i;
            }
            case 2: {
                int i = flag ? 800 : 600;
                return i;
            }
            case 3: {
                int i = flag ? 700 : 500;
                return i;
            }
            case 4: {
                int i = flag ? 600 : 400;
                return i;
            }
            case 5: {
                int i = flag ? 520 : 340;
                return i;
            }
            case 6: {
                int i = flag ? 460 : 300;
                return i;
            }

            case 7: {
                int i = flag ? 450 : 300;
                return i;
            }

            case 8: {
                int i = flag ? 430 : 280;
                return i;
            }
            case 9: {
                int i = flag ? 400 : 260;
                return i;
            }
            default: {
                return 612;
            }
        }
    }


    /**
     * Finds the views, wires the TemplateView listeners and sizes the canvas. It reads imageUris,
     * so onCreate must fill that list first. The container height is the screen height minus 175
     * dp, and the TemplateView becomes the largest square that fits both that height and the
     * screen width.
     */
    protected void initViews() {

        subFunctionLayout = (RelativeLayout) findViewById(R.id.ly_sub_function);
        seekbarContainer = (FrameLayout) findViewById(R.id.seekbarlayout);
        photoEditorContainer = (FrameLayout) findViewById(R.id.ly_photoeditor);

        // With several images the provider is built now from the count alone. A single image waits
        // for onLoadFinished, which can pass the bitmap's width and height.
        if (imageUris.size() > 1) {
            collageManager = new TemplateProvider(this, imageUris.size());
        }

        bottomBar = (ViewTemplateBottomBar) findViewById(R.id.viewTemplateBottomBar1);
        bottomBar.setOnTemplateBottomBarItemClickListener(this);
        topBar = (TemplateTopBar) findViewById(R.id.templateTopBar);
        topBar.setOnTemplateTopBarListener(new TemplateTopBar.TopBarListener() {
            @Override
            public void onTopBarItemClick(TemplateTopBar.TemplateTopBarType bar) {
                if (bar == TemplateTopBar.TemplateTopBarType.TOP_SHARE) {
                    shareCollage();
                }
            }
        });
        backContainer = findViewById(R.id.ly_back_container);
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackImpl();
            }
        });

        templateView = (TemplateView) findViewById(R.id.templateView);

        templateView.setFilterOnClickListener(this);
        messageText = (TextView) findViewById(R.id.txtmessage);

        // A single image has nothing to exchange, so the swap hint stays hidden. onShowMessage
        // checks the same condition.
        if (imageUris != null && imageUris.size() == 1) {
            messageText.setVisibility(View.INVISIBLE);
        }

        templateView.exchangeHintListener = new TemplateView.ExchangeHintListener() {
            @Override
            public void onHideHint() {
                messageText.setVisibility(View.INVISIBLE);
            }
        };

        // The hint text is always set, but it is made visible only when more than one URI was
        // given.
        templateView.messageListener = new TemplateView.MessageListener() {
            @Override
            public void onShowMessage() {
                String hintText = getString(R.string.exchangeimage);
                messageText.setText(hintText);
                if (imageUris == null) {
                    return;
                }
                if (imageUris.size() == 1) {
                    return;
                }
                messageText.setVisibility(View.VISIBLE);
            }
        };

        // Selecting an image in the collage opens the photo editor bar, and unselecting it closes
        // every panel.
        templateView.viewStateListener = new TemplateView.ViewStateListener() {
            @Override
            public void onImageSelected() {
                showPhotoEditorBar();
            }

            @Override
            public void onImageUnselected() {
                closeAllPanels();
            }
        };

        collageImageContainer = findViewById(R.id.collage_image_container);

        EnumAd adType = getAdType();
        adType = EnumAd.NoAD;

        CollageConfig.initScreen(this);
        // Example: on a screen 640 dp tall, the canvas gets dip2px of 465 dp. The 175 dp left over
        // is kept for the bars.
        canvasHeight = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - 175);

        screenWidth = ScreenInfoUtil.screenWidthPx(this);

        RelativeLayout.LayoutParams containerLayout = (RelativeLayout.LayoutParams) collageImageContainer.getLayoutParams();
        containerLayout.height = canvasHeight;

        // When the canvas is taller than the screen is wide, the width limits the square. Example:
        // width 1080 px and canvasHeight 1395 px give a 1080 x 1080 view. With canvasHeight 900 px
        // the else branch gives 900 x 900. aspectRatio starts at 1 either way.
        if (canvasHeight > (int) (screenWidth + 0.5f)) {
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)
                    templateView.getLayoutParams();
            fl.width = screenWidth;
            fl.height = (int) (screenWidth + 0.5f);
            aspectRatio = 1.0f;
            collageWidth = fl.width;
            collageHeight = fl.height;
        } else {
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)
                    templateView.getLayoutParams();
            fl.width = (int) (canvasHeight + 0.5f);
            fl.height = canvasHeight;
            aspectRatio = 1.0f;
            collageWidth = fl.width;
            collageHeight = fl.height;
        }
    }
    int collageHeight = 720;
    /**
     * Both values are set once in initViews, and setCollageScale reuses them as the bounds for
     * every ratio.
     */
    int screenWidth = 0;
    int canvasHeight = 0;

    /**
     * Handles common bar items: 0 resets the shadow, 1 cycles the aspect ratio, 2 handles blur, 3
     * opens the gradient bar and 4 toggles the shadow. Every tap first removes the blur and shadow
     * seek bars.
     */
    @Override
    public void onCommonItemSelected(int pos) {
        // blurChanged becomes true only when this tap removed a visible blur bar. Item 2 uses it
        // to tell a first tap, which shows the bar, from a second tap, which opens the picker.
        if (blurSeekBar != null) {
            blurChanged = true;
            blurSeekBar.destroyDrawingCache();
            seekbarContainer.removeView(blurSeekBar);
            if (commonBar != null) {
                commonBar.setImgAddVisible(false);
            }
            blurSeekBar = null;
        } else {
            blurChanged = false;
        }

        if (shadowSeekBar != null) {
            shadowSeekBar.destroyDrawingCache();
            seekbarContainer.removeView(shadowSeekBar);
            shadowSeekBar = null;
        }

        if (shadowBar != null) {
            shadowBar.destroyDrawingCache();
            seekbarContainer.removeView(shadowBar);
            shadowBar = null;
        }


        if (pos == 0) {// shadow
            resetShadow();
        }

        if (pos == 1) {// ratio
            // Cycles height over width through 1, then 1/0.75 (taller than wide), then 0.75, then
            // back to 1. Exact float comparison works because this class sets aspectRatio only to
            // 1.0f or to the values passed to setCollageScale here.
            if (aspectRatio == 1) {
                setCollageScale(1 / 0.75f);
            } else if (aspectRatio == 1 / 0.75f) {
                setCollageScale(0.75f);
            } else {
                setCollageScale(1);
            }
        } else if (pos == 2) {// blur

            // a second tap while the blur bar is shown picks a new blur source image
            if (blurSourceBitmap != null && blurChanged) {
                // The result for request code 3 returns to onActivityResult, which loads the
                // picked image as the new blur source and shows the blur bar again.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                intent.setType("image/*");
                startActivityForResult(intent, 3);
                return;
            } else {
                showBlurBar();
            }
        } else if (pos == 3) {// gradient
            showGradientBar();
        } else if (pos == 4) {// shadow
            // The shadow seek bar was removed above, so a tap while the shadow is on just turns it
            // off. The next tap builds a fresh bar that starts from the saved shadowProgress.
            if (shadowEnabled == false) {
                shadowEnabled = true;
                if (shadowSeekBar == null) {
                    shadowSeekBar = new SeekBar(this);
                    // Shadow strength runs from 0 to 25. Each move stores the value in
                    // shadowProgress and passes it directly to setShadowValue.
                    shadowSeekBar.setMax(25);
                    shadowSeekBar.setProgress(shadowProgress);
                    shadowSeekBar.setThumb(getResources().getDrawable(
                            R.drawable.collage_xml_seekthumb));
                    shadowSeekBar.setProgressDrawable(getResources().getDrawable(
                            R.drawable.collage_xml_seekbar));
                    shadowSeekBar.setOnSeekBarChangeListener(
                            new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                }

                                @Override
                                public void onProgressChanged(SeekBar seekBar,
                                                              int progress, boolean fromUser) {
                                    try {
                                        shadowProgress = progress;
                                        templateView.setShadowValue(progress);

                                    } catch (Exception e) {
                                    }
                                }
                            });
                }
                RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams)
                        shadowSeekBar.getLayoutParams();
                if (fl == null) {
                    fl = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The bar is added only if it is not already a child, so repeated calls do not
                // attach it twice.
                if (seekbarContainer.indexOfChild(shadowSeekBar) < 0) {
                    seekbarContainer.addView(shadowSeekBar, fl);
                }
                templateView.setShadow(shadowEnabled);

            } else {
                shadowEnabled = false;
                templateView.setShadow(false);
            }

        }

    }

    /**
     * Toggles the adjust panel. If it is open, it closes all panels and clears the Adjust
     * highlight. Otherwise it opens the panel with sliders preset from templateView's outer width,
     * inner width, corner radius and rotation. closeAllPanels must run before setInSelectorStat,
     * because it resets every bottom-bar highlight.
     */
    public void showAdjustBar() {
        if (adjustBar != null) {
            closeAllPanels();
            bottomBar.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Adjust, false);
            return;
        }
        closeAllPanels();
        inEditMode = true;
        bottomBar.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Adjust, true);
        adjustBar = new ViewTemplateAdjust1(this);
        RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams)
                adjustBar.getLayoutParams();
        // Panel height of 80 dp, which is also the starting offset of the 300 ms slide-up
        // animation.
        int adjustHeight = ScreenInfoUtil.dip2px(this, 80);
        if (fl == null) {
            fl = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, adjustHeight);
        }
        adjustBar.setLayoutParams(fl);
        TranslateAnimation an = new TranslateAnimation(0, 0, adjustHeight, 0);
        an.setDuration(300);
        subFunctionLayout.addView(adjustBar);
        ((RelativeLayout.LayoutParams) subFunctionLayout.getLayoutParams())
                .bottomMargin = ScreenInfoUtil.dip2px(this, panelBottomMargin);
        adjustBar.setOuterValue((int) templateView.getOuterWidth());
        adjustBar.setInnerValue((int) templateView.getInnerWidth());
        adjustBar.setCornerValue((int) templateView.getRadius());
        // The slider holds rotation shifted by 15, so slider position 15 means no rotation and a
        // degree of -5 shows as 10.
        adjustBar.setRotationValue(templateView.getRotaitonDegree() + 15);
        adjustBar.adjustListener = new ViewTemplateAdjust1.AdjustListener() {
            @Override
            public void onAdjust(int type, int value) {

                templateView.clearSelection();
                // Every slider change first clears the image selection. After either border
                // change, the current rotation degree is set again on templateView.
                if (type == 1) {
                    // outer
                    templateView.setBorderWidths(value, -1,
                            value * 2);
                    templateView.setRotationDegree(templateView.getRotaitonDegree());

                } else if (type == 2) {
                    // inner
                    templateView.setBorderWidths(value, value, -1);
                    templateView.setRotationDegree(templateView.getRotaitonDegree());
                } else if (type == 3) {
                    // corner
                    int unit = ScreenInfoUtil.dip2px(TemplateCollageActivity.this, value);
                    templateView.setCornerRadius(unit);
                } else {
                    // rotate, snapping values near the middle to no rotation
                    if (value >= 13 && value <= 17) {
                        value = 15;
                    }
                    // Example: slider 20 gives 5 degrees, 14 snaps to 15 and gives 0, and 10 gives
                    // -5.
                    templateView.setRotationDegree(value - 15);
                }
            }
        };
        adjustBar.startAnimation(an);
    }

    /**
     * Opens or closes the common tools bar. Opening requires bitmaps to be loaded, because the
     * blur preview falls back to bitmaps.get(0). The add-image control starts hidden, and
     * showBlurBar reveals it when the blur slider appears.
     */
    protected void toggleCommonBar() {
        if (commonBar != null) {
            closeAllPanels();
            commonBar = null;
        } else {
            closeAllPanels();
            if (commonBar == null) {
                commonBar = new CommonBarView(this);
                commonBar.setOnCommonClickedListener(this);
            }
            inEditMode = true;
            RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams)
                    commonBar.getLayoutParams();
            if (fl == null) {
                fl = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The bar is added and animated only when it is not already in the layout.
            if (subFunctionLayout.indexOfChild(commonBar) < 0) {
                int sHeight =
                        ScreenInfoUtil.dip2px(TemplateCollageActivity.this, 70);
                TranslateAnimation an = new TranslateAnimation(0, 0, sHeight, 0);
                an.setDuration(300);
                subFunctionLayout.addView(commonBar, fl);
                ((RelativeLayout.LayoutParams) subFunctionLayout.getLayoutParams())
                        .bottomMargin = ScreenInfoUtil.dip2px(this, panelBottomMargin);
                commonBar.startAnimation(an);
            }
            bottomBar.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Common, true);

            if (blurSourceBitmap == null) {
                blurSourceBitmap = bitmaps.get(0);
            }
            commonBar.setBlurImage(blurSourceBitmap);
            commonBar.setImgAddVisible(false);

        }

    }

    /**
     * Shows the gradient bar on top of the current panels without closing them, and drops
     * subFunctionLayout's bottom margin to 0 while it is shown. onClose removes it and restores
     * panelBottomMargin. A call while the bar exists does nothing.
     */
    protected void showGradientBar() {
        if (gradientBar == null) {
            gradientBar = new GradientBarView(this, null);
            gradientBar.setOnGradientBgChangedListener(
                    new GradientBarView.GradientListener() {
                        @Override
                        public void onGradientSelected(WBRes res) {
                            templateView.clearSelection();
                            GradientBackgroundRes grd = (GradientBackgroundRes) res;

                            templateView.setViewGradientBackground(grd.getGradient());
                        }

                        @Override
                        public void onGradientChanged(WBRes res) {
                            templateView.clearSelection();
                            GradientBackgroundRes grd = (GradientBackgroundRes) res;

                            templateView.setViewGradientBackground(grd.getGradient());
                        }

                        @Override
                        public void onClose() {
                            if (gradientBar != null) {
                                RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams)
                                        subFunctionLayout.getLayoutParams();
                                fl.bottomMargin = ScreenInfoUtil.dip2px(TemplateCollageActivity.this, panelBottomMargin);
                                subFunctionLayout.removeView(gradientBar);
                                subFunctionLayout.removeView(gradientBar);
                                gradientBar = null;
                            }
                        }

                        @Override
                        public void onHueChanged(float value) {
                            templateView.setHueValue(value);
                            templateView.applyHue();

                        }

                    });
            ScreenInfoUtil.dip2px(this, 120);

            subFunctionLayout.addView(gradientBar);
            ((RelativeLayout.LayoutParams) subFunctionLayout.getLayoutParams())
                    .bottomMargin = 0;
        }

    }

    /**
     * Toggles the frame panel the same way showAdjustBar toggles its panel. A chosen frame is kept
     * in frameRes, which onResume and setCollageScale apply again, and is recorded in frameTag as
     * "FrameUse_" plus its name. A null selection only clears the image selection.
     */
    public void showFrameBar() {
        if (frameBar != null) {
            closeAllPanels();
            bottomBar.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Frame, false);
            return;
        }
        closeAllPanels();
        bottomBar.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Frame, true);
        inEditMode = true;
        frameBar = new ViewTemplateFrame(this, null);
        RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams)
                frameBar.getLayoutParams();
        int frameHeight = ScreenInfoUtil.dip2px(this, 70);
        if (fl == null) {
            fl = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, frameHeight);
        }
        frameBar.setLayoutParams(fl);
        TranslateAnimation an = new TranslateAnimation(0, 0, frameHeight, 0);
        an.setDuration(300);
        subFunctionLayout.addView(frameBar);

        ((RelativeLayout.LayoutParams) subFunctionLayout.getLayoutParams())
                .bottomMargin = ScreenInfoUtil.dip2px(this, panelBottomMargin);
        frameBar.setOnTemplateFrameSeletorListener(
                new ViewTemplateFrame.FrameSelectListener() {
                    @Override
                    public void onFrameSelected(WBRes frameres) {
                        templateView.clearSelection();
                        if (frameres == null) {
                            return;
                        }
                        frameRes = (FrameBorderRes4) frameres;
                        templateView.setFrame(frameRes);
                        frameTag = "FrameUse_" + frameres.getName();
                    }
                });
        frameBar.startAnimation(an);
    }

    /**
     * Adds a text item through the InstaTextView and highlights the label item for 500 ms instead
     * of keeping a panel open. inEditMode stays false after the closeAllPanels call.
     */
    public void showTextBar() {
        closeAllPanels();
        bottomBar.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.label, true);
        if (textView != null) {
            textView.addText();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    bottomBar.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.label, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Hides the items named by getUnshownItems. With the null returned in this class, the bottom
     * bar is left unchanged.
     */
    private void setupBottomBarItems() {
        List<ViewTemplateBottomBar.TemplateBottomItem> items = getUnshownItems();
        if (items != null) {
            bottomBar.setUnShowItems(items);
        }
    }

    /**
     * Adds a sticker chosen in another activity, reached for RESULT_OK on request 291. The intent
     * must carry "stickerResName" and a numeric "stickerType". Missing values or type 0 return
     * silently, and a non-number or a type outside 1 to 3 shows a toast. Types 1, 2 and 3 select
     * EMOJI, HEART and CUTE, and the image loads asynchronously before being added to
     * templateView.
     */
    private void addStickerFromIntent(Intent intent) {
        closeAllPanels();
        // get Sticker Resource from selection BackIntent
        String stickerResName = intent.getStringExtra("stickerResName");
        String stickerTypeStr = intent.getStringExtra("stickerType");
        if (stickerResName == null || stickerResName.length() <= 0
                || stickerTypeStr == null || stickerTypeStr.length() <= 0) {
            return;
        }

        int stickerType;
        try {
            stickerType = Integer.valueOf(stickerTypeStr);
        } catch (Exception e) {
            Toast.makeText(
                    this, "Sticker Add faile !", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (stickerType == 0) {
            return;
        }
        StickerTypeOperation.StickerType sticType = StickerTypeOperation.StickerType.EMOJI;
        if (stickerType == 1) {
            sticType = StickerTypeOperation.StickerType.EMOJI;
        } else if (stickerType == 2) {
            sticType = StickerTypeOperation.StickerType.HEART;
        } else if (stickerType == 3) {
            sticType = StickerTypeOperation.StickerType.CUTE;
        } else {
            Toast.makeText(
                    this, "Sticker Add faile !", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // The manager for the chosen type gets this context and is initialised before the named
        // resource is looked up.
        StickerTypeOperation typeOper = new StickerTypeOperation(this);
        StickerManager typeOp = typeOper
                .getStickerManager(sticType);
        if (typeOp == null) {
            return;
        }
        typeOp.setContext(this);
        typeOp.init();
        typeOp.getRes(stickerResName).getImageBitmap(this,
                new WBImageRes.OnResImageLoadListener() {
                    @Override
                    public void onImageLoaded(Bitmap image) {
                        templateView.addSticker(image);
                    }

                    @Override
                    public void onImageLoadFailed() {
                        Toast.makeText(
                                TemplateCollageActivity.this,
                                "Resource Load faile !", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Opens the sticker picker at full screen height with no bottom margin, so it covers the panel
     * area. Unlike the other openers it does not toggle. A second call disposes the old bar
     * through closeAllPanels and builds a new one.
     */
    public void showStickerBar() {
        closeAllPanels();
        bottomBar.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Sticker, true);
        inEditMode = true;
        stickerBar = new StickerNewBarView(this);
        RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams)
                stickerBar.getLayoutParams();
        int stickerHeight = ScreenInfoUtil.screenHeightPx(this);
        if (fl == null) {
            fl = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, stickerHeight);
        }
        stickerBar.setLayoutParams(fl);
        TranslateAnimation an = new TranslateAnimation(0, 0, stickerHeight, 0);
        an.setDuration(300);
        subFunctionLayout.addView(stickerBar);

        ((RelativeLayout.LayoutParams) subFunctionLayout.getLayoutParams()).bottomMargin = ScreenInfoUtil.dip2px(this, 0);

        stickerBar
                .setOnStickerNewChooseListener(new StickerNewBarView.StickerChooseListener() {

                    @Override
                    public void onStickersChosen(List<WBRes> stickerList) {
                        // An empty choice dismisses the bar, and the loop below then has nothing
                        // to load.
                        if (stickerList.size() == 0) {
                            dismissStickerBar();
                        }

                        // Each chosen sticker loads separately. The first successful load
                        // dismisses the bar. A sticker that arrives when templateView already
                        // holds 8 is not added, and a toast is shown instead.
                        Iterator<WBRes> it = stickerList.iterator();
                        while (it.hasNext()) {
                            WBRes op = it.next();
                            ((WBImageRes) op).getImageBitmap(TemplateCollageActivity.this, new WBImageRes.OnResImageLoadListener() {

                                @Override
                                public void onImageLoaded(Bitmap image) {
                                    if (templateView.getStickerCount() < 8) {
                                        templateView.addSticker(image);
                                        dismissStickerBar();
                                    } else {
                                        String string = getResources().getString(R.string.max_sticker_toast);
                                        Toast.makeText(TemplateCollageActivity.this, string, Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onImageLoadFailed() {
                                    dismissStickerBar();
                                    Toast.makeText(TemplateCollageActivity.this,
                                            "Resource Load faile !", Toast.LENGTH_LONG).show();
                                }
                            });
                        }


                    }

                    @Override
                    public void onClose() {
                        dismissStickerBar();
                    }

                    // Removes and disposes the bar, nulls the field and clears the Sticker
                    // highlight. Removal and dispose are skipped when the field is already null,
                    // so repeated calls from later image loads only clear the highlight.
                    public void dismissStickerBar() {

                        if (stickerBar != null) {
                            subFunctionLayout.removeView(stickerBar);
                            stickerBar.dispose();
                        }
                        stickerBar = null;

                        bottomBar.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Sticker, false);
                    }

                });

    }

    /**
     * Toggles the background panel. A tapped item is applied by its type: ColorRes sets a solid
     * color, GradientBackgroundRes sets a gradient, and ImageBackgroundRes sets an image. Other
     * resource types are ignored.
     */
    public void showBackgroundBar() {
        if (collageBackgroundView != null) {
            closeAllPanels();
            bottomBar.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Background, false);
        } else {
            closeAllPanels();
            bottomBar.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Background, true);
            inEditMode = true;

            collageBackgroundView = new CollageBackgroundView1(this, null);

            int bgHeight = ScreenInfoUtil.dip2px(this, 120);
            TranslateAnimation an = new TranslateAnimation(0, 0, bgHeight, 0);
            an.setDuration(300);
            ((RelativeLayout.LayoutParams) subFunctionLayout.getLayoutParams())
                    .bottomMargin = ScreenInfoUtil.dip2px(this, panelBottomMargin);
            subFunctionLayout.addView(collageBackgroundView);


            collageBackgroundView.setOnNewBgItemClickListener(new CollageBackgroundView1.BgItemClickListener() {

                @Override
                public void onBgItemClick(WBRes resouce, int logoColor) {
                    if (resouce instanceof ColorRes) {
                        ColorRes backgroundRes = (ColorRes) resouce;
                        templateView.clearSelection();
                        int color = backgroundRes.getColor();
                        templateView.setBackgroundColor(color);

                    } else if (resouce instanceof GradientBackgroundRes) {
                        GradientBackgroundRes grd = (GradientBackgroundRes) resouce;
                        templateView.clearSelection();
                        templateView.setViewGradientBackground(grd.getGradient());
                    } else if (resouce instanceof ImageBackgroundRes) {
                        // Copies the tapped resource into a new ImageBackgroundRes that uses this
                        // activity as its context. It carries over the file name, an ASSERT or
                        // CACHE location, and a TITLE or SCALE fit. Other location or fit values
                        // are not copied, so the new resource keeps its own defaults for them.
                        WBImageRes imgRes = (WBImageRes) resouce;
                        ImageBackgroundRes imgbackgroundRes = new ImageBackgroundRes();
                        imgbackgroundRes.setContext(TemplateCollageActivity.this);
                        String imgName = imgRes.getImageFileName();
                        imgbackgroundRes.setImageFileName(imgName);
                        if (imgRes.getImageType() == WBRes.LocationType.ASSERT) {
                            imgbackgroundRes.setImageType(WBRes.LocationType.ASSERT);
                        } else if (imgRes.getImageType() == WBRes.LocationType.CACHE) {
                            imgbackgroundRes.setImageType(WBRes.LocationType.CACHE);
                        }
                        if (imgRes.getFitType() == WBImageRes.FitType.TITLE) {
                            imgbackgroundRes.setScaleType(WBImageRes.FitType.TITLE);

                        } else if (imgRes.getFitType() == WBImageRes.FitType.SCALE) {
                            imgbackgroundRes.setScaleType(WBImageRes.FitType.SCALE);

                        }
                        templateView.setBackground(1, imgbackgroundRes);
                    }
                }
            });

            collageBackgroundView.startAnimation(an);
        }

    }

    /**
     * Toggles the template list and hands it collageManager. Choices return through
     * onTemplateSelected. onLoadFinished opens this list automatically after setupCollageStyle.
     */
    public void showTemplateList() {
        if (templateList != null) {
            closeAllPanels();
            bottomBar.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Template, false);
            return;
        }
        closeAllPanels();
        inEditMode = true;
        bottomBar.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Template, true);
        templateList = new ViewTemplateHorizonList1(this, null);
        RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams)
                templateList.getLayoutParams();
        int listHeight = ScreenInfoUtil.dip2px(this, 70);
        if (fl == null) {
            fl = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, listHeight);
        }
        templateList.setLayoutParams(fl);
        TranslateAnimation an = new TranslateAnimation(0, 0, listHeight, 0);
        an.setDuration(300);
        subFunctionLayout.addView(templateList);

        ((RelativeLayout.LayoutParams) subFunctionLayout.getLayoutParams())
                .bottomMargin = ScreenInfoUtil.dip2px(this, panelBottomMargin);
        templateList.setManager(collageManager);
        templateList.setOnTemplateChangedListener(this);
        templateList.startAnimation(an);

    }


    /**
     * Closes every panel and also resets the photo editor state on templateView.
     */
    public void closeAllPanels() {
        closePanels(true);
    }

    /**
     * Tears down every panel. It clears the image selection, empties the panel, photo-editor and
     * seek-bar containers, disposes each panel that has a dispose method and nulls its field. It
     * also recycles tempBitmap, clears all bottom-bar highlights and leaves edit mode. Because the
     * fields become null, each toggle method can read a non-null field as an open panel.
     */
    public void closePanels(boolean shouldResetPhotoEditor) {
        templateView.clearSelection();
        subFunctionLayout.removeAllViews();

        if (photoEditorBar != null) {
            photoEditorBar.dispose();
            photoEditorBar = null;
            // showPhotoEditorBar passes false here, so opening the editor for a newly selected
            // image skips templateView.resetPhotoEditor.
            if (shouldResetPhotoEditor) {
                templateView.resetPhotoEditor();
            }
        }
        photoEditorContainer.removeAllViews();

        // Detaches the blur and shadow seek bars together with any other child of the seek-bar
        // area.
        seekbarContainer.removeAllViews();
        blurSeekBar = null;
        shadowBar = null;

        if (adjustBar != null) {
            adjustBar = null;
        }

        if (templateList != null) {
            try {
                templateList.dispose();
                templateList = null;
            } catch (Throwable e) {

            }
        }

        if (backgroundBar != null) {
            backgroundBar.dispose();
            backgroundBar = null;
        }

        if (frameBar != null) {
            frameBar.dispose();
            frameBar = null;
        }

        if (stickerBar != null) {
            stickerBar.dispose();
            stickerBar = null;
        }

        if (collageBackgroundView != null) {
            collageBackgroundView.dispose();
            collageBackgroundView = null;
        }

        if (commonBar != null) {
            commonBar = null;
        }

        gradientBar = null;

        if (templateFilterBar != null) {
            templateFilterBar.dispose();
            templateFilterBar = null;
        }

        if (filterBar != null) {
            filterBar.dispose();
            filterBar = null;
        }

        if (tempBitmap != null && !tempBitmap.isRecycled()) {
            tempBitmap.recycle();
        }
        tempBitmap = null;

        // This runs after the panels are gone, so callers must set any new highlight after calling
        // closePanels.
        bottomBar.resetSelectorStat();
        inEditMode = false;
        collageOverlay = null;
    }


    /**
     * Top-banner layout: canvas margins of 50 dp at the top and 120 dp at the bottom, panels 50 dp
     * up, seek bars 105 dp up, and the bottom bar flush. The banner is placed 50 dp from the top
     * and made visible.
     */
    protected void layoutWithTopAd() {

        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)
                collageImageContainer.getLayoutParams();
        if (layout != null) {
            layout.bottomMargin = ScreenInfoUtil.dip2px(this, 120);
            layout.topMargin = ScreenInfoUtil.dip2px(this, 50);
        }

        View relativeLayout = findViewById(R.id.ly_sub_function);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        if (lp != null) {
            lp.bottomMargin = ScreenInfoUtil.dip2px(this, 50);
        }

        View seekBarLayout = findViewById(R.id.seekbarlayout);
        RelativeLayout.LayoutParams f1 = (RelativeLayout.LayoutParams) seekBarLayout.getLayoutParams();
        if (f1 != null) {
            f1.bottomMargin = ScreenInfoUtil.dip2px(this, 105);
        }
        seekBarLayout.setLayoutParams(f1);


        View bottomBarLayout = findViewById(R.id.viewTemplateBottomBar1);
        RelativeLayout.LayoutParams f2 = (RelativeLayout.LayoutParams) bottomBarLayout.getLayoutParams();
        if (f2 != null) {
            f2.bottomMargin = ScreenInfoUtil.dip2px(this, 0);
        }


        View adBanner2 = findViewById(R.id.ad_banner);
        RelativeLayout.LayoutParams f3 = (RelativeLayout.LayoutParams) adBanner2.getLayoutParams();
        if (f3 != null) {
            f3.topMargin = ScreenInfoUtil.dip2px(this, 50);
        }

        adBanner2.setVisibility(View.VISIBLE);


    }

    /**
     * Uses the same margins as layoutWithTopAd, except that the seek bars sit 120 dp up and the
     * banner is made invisible. onCreate uses it when getAdType returns NoAD, which is the value
     * returned in this class.
     */
    protected void layoutWithoutAd() {

        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)
                collageImageContainer.getLayoutParams();
        if (rl != null) {
            rl.bottomMargin = ScreenInfoUtil.dip2px(this, 120);
            rl.topMargin = ScreenInfoUtil.dip2px(this, 50);
        }


        View relativeLayout = findViewById(R.id.ly_sub_function);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                relativeLayout.getLayoutParams();
        if (lp != null) {
            lp.bottomMargin = ScreenInfoUtil.dip2px(this, 50);
        }


        View seekBarLayout = findViewById(R.id.seekbarlayout);
        RelativeLayout.LayoutParams f1 = (RelativeLayout.LayoutParams) seekBarLayout.getLayoutParams();
        if (f1 != null) {
            f1.bottomMargin = ScreenInfoUtil.dip2px(this, 120);
        }
        seekBarLayout.setLayoutParams(f1);


        View bottomBarLayout = findViewById(R.id.viewTemplateBottomBar1);
        RelativeLayout.LayoutParams f2 = (RelativeLayout.LayoutParams) bottomBarLayout.getLayoutParams();
        if (f2 != null) {
            f2.bottomMargin = ScreenInfoUtil.dip2px(this, 0);
        }


        View adBanner = findViewById(R.id.ad_banner);
        adBanner.setVisibility(View.INVISIBLE);
    }


    /**
     * Handles the sticker request (291) and the blur picker request (3) only when the result is
     * RESULT_OK. Independently of the request, result codes 256 and 257 raise the sticker and
     * background flags that onResume consumes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == stickerRequestCode) {
                addStickerFromIntent(data);
            } else if (requestCode == 3) {
                // The picker can return the image in three ways, tried in order: as a URI, as a
                // URI that UriUtil.fromIntent recovers, or as a Bitmap under the "data" extra.
                Uri uri = data.getData();

                // The first collage image and the default blur source. It must not be recycled
                // here, because the collage still draws it.
                Bitmap preBitmap = bitmaps.get(0);
                if (uri == null) {
                    if (data.getExtras() != null) {
                        uri = UriUtil.fromIntent(this, data);
                        if (uri == null) {
                            Bundle extras = data.getExtras();
                            // Recycles the old blur source only when it is a separately loaded
                            // bitmap, then takes the returned Bitmap directly.
                            if (blurSourceBitmap != preBitmap) {
                                if (blurSourceBitmap != null && !blurSourceBitmap.isRecycled()) {
                                    blurSourceBitmap.recycle();
                                    blurSourceBitmap = null;
                                }
                            }
                            blurSourceBitmap = (Bitmap) extras.get("data");
                            showBlurBar();
                            return;
                        }
                    }
                }
                if (uri != null) {
                    if (blurSourceBitmap != null && !blurSourceBitmap.isRecycled()) {
                        // only recycle the old blur source when it is not one of the collage images
                        if (preBitmap != null && blurSourceBitmap != preBitmap) {
                            blurSourceBitmap.recycle();
                            blurSourceBitmap = null;
                        }
                        // With no first image to protect, the old source is recycled without the
                        // identity check.
                        if (preBitmap == null) {
                            blurSourceBitmap.recycle();
                            blurSourceBitmap = null;
                        }
                    }

                    // Decodes the picked image through BitmapUtil.loadBitmap with 400 as its size
                    // argument. applyBlur scales the result to 300 x 300 in any case.
                    blurSourceBitmap = BitmapUtil.loadBitmap(this, uri, 400);
                    showBlurBar();
                } else {
                    Toast.makeText(this, "The image does not exist!", Toast.LENGTH_LONG).show();
                }


            }
        }
        // Both flags are cleared on every result, so an earlier request cannot reopen a panel on a
        // later resume.
        backgroundRequested = false;
        stickerRequested = false;
        if (resultCode == 256) {
            stickerRequested = true;
        }
        if (resultCode == 257) {
            backgroundRequested = true;
        }
    }

    /**
     * Asks before leaving. The positive button, labelled with com_back_canel, only dismisses the
     * dialog, and the negative button, com_back_yes, finishes the activity.
     */
    public void onBackImpl() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getResources().getString(
                R.string.com_back_title));
        builder.setMessage(getResources().getString(
                R.string.com_back_message));
        builder.setPositiveButton(getResources().getString(
                R.string.com_back_canel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(
                R.string.com_back_yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        AlertDialog ban = builder.create();
        ban.show();


    }

    /**
     * Order matters here. "uris" is parsed into imageUris before initViews reads it, fonts are
     * registered, the starting template is read and loading starts. The text layer is wired after
     * initViews because it needs templateView. The launching intent must carry the "uris" string
     * list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.collage_activity_template);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        CollageConfig.initConfig(this);
        List<String> strList = getIntent()
                .getStringArrayListExtra("uris");
        imageUris = new ArrayList<Uri>();
        for (int i = 0; i < strList.size(); i++) {
            Uri uri = Uri.parse(strList.get(i));
            imageUris.add(uri);
        }

        // Collects every font whose Typeface loads, skipping nulls, and hands the list to
        // InstaTextView3 as a static setting.
        List<Typeface> tfList = new LinkedList<Typeface>();
        FontManager textfonts = new FontManager(
                this);
        int count = textfonts.getCount();
        for (int i = 0; i < count; i++) {
            Typeface tf = textfonts.getRes(i).getTypeface(this);
            if (tf != null) {
                tfList.add(tf);
            }
        }
        InstaTextView3.setTfList(tfList);

        initViews();
        LinearLayout adBanner = (LinearLayout) findViewById(R.id.ad_banner);
        adBanner.removeAllViews();


        // Null when the asset is missing or fails to parse. setupCollageStyle then takes a
        // template from collageManager instead.
        initialTemplate = loadTemplateInfo();


        // The load size comes from the URI count through getTemplateSize. For example, three URIs
        // give 700, or 500 with compactLayout.
        int templateWidth = getTemplateSize(baseSize, imageUris.size());

        // Loads every URI in the background behind a progress dialog. onLoadFinished stores the
        // list as bitmaps and builds the collage. A null or empty result only shows a toast, and
        // an error only dismisses the dialog.
        UriBitmapLoader.loadAsync(TemplateCollageActivity.this, imageUris, templateWidth, new UriBitmapLoader.LoadListener() {
            @Override
            public void onLoadStart() {
                showProcessDialog();
            }

            @Override
            public void onLoadFinished(List loaded) {
                List<Bitmap> bitmaps2 = loaded;
                bitmaps = bitmaps2;

                if (bitmaps2 != null && bitmaps2.size() >= 1) {

                    // A single image gets a provider built from its width and height. A null
                    // bitmap or zero width falls back to the count-only provider.
                    if (bitmaps.size() == 1) {
                        if (bitmaps2.get(0) != null && bitmaps2.get(0).getWidth() > 0) {
                            collageManager = new TemplateProvider(
                                    TemplateCollageActivity.this,
                                    bitmaps.size(), bitmaps2.get(0).getWidth(), bitmaps2.get(0).getHeight());
                        } else {
                            collageManager = new TemplateProvider(
                                    TemplateCollageActivity.this,
                                    bitmaps.size());
                        }
                    }
                    // setupCollageStyle needs bitmaps and collageManager, which are set above, and
                    // the template list opens right after it.
                    setupCollageStyle();
                    showTemplateList();
                    dismissProcessDialog();
                } else {
                    dismissProcessDialog();
                    Toast.makeText(TemplateCollageActivity.this,
                            "Image is not exist!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onLoadError() {
                dismissProcessDialog();
            }
        });


        // The text view draws onto templateView's face canvas and is added as a text layer, which
        // places text inside the collage view.
        textView = (InstaTextView) findViewById(R.id.instaTextView);

        InstaTextConfig.init(this);
        textView.getShowTextView().setStickerCanvasView(templateView.getSfcView_faces());
        templateView.addTextLayer(textView.getShowTextView());


        if (getAdType() == EnumAd.NoAD) {
            layoutWithoutAd();
        } else if (getAdType() == EnumAd.TopAD) {
            layoutWithTopAd();
            addAdBanner(adBanner);
        }

        // adjustAdLayout comes last because it overrides margins that layoutWithTopAd has just
        // set, such as the banner's top margin.
        setupBottomBarItems();
        adjustAdLayout();


    }

    /**
     * Decides whether adjustAdLayout and showPhotoEditorBar make room for a top banner. It returns
     * false in this class.
     */
    public boolean isTopAdShown() {
        return false;
    }

    /**
     * Picks the layout in onCreate and gates adjustAdLayout. It returns NoAD in this class.
     */
    public EnumAd getAdType() {
        return EnumAd.NoAD;
    }

    /**
     * Frees bitmaps before the activity goes away. Rendering stops first so the view no longer
     * draws them. Then the view's list, the shared collage, the blur source, the loaded bitmaps
     * and tempBitmap are recycled. The same bitmap can sit in several of these, since the view's
     * list may repeat bitmaps.get(0), which may also be the blur source. Every recycle is
     * therefore guarded by isRecycled, and closeAllPanels runs last, before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (templateView != null) {
            templateView.stopRendering();
            templateView.clearCollage();
            if (templateView.bitmapList != null) {
                for (int i = 0; i < templateView.bitmapList.size(); i++) {
                    Bitmap thBmp = templateView.bitmapList.get(i);
                    if (thBmp != null && !thBmp.isRecycled()) {
                        thBmp.recycle();
                    }
                }

            }
        }


        if (collageBitmap != null) {
            if (!collageBitmap.isRecycled()) {
                collageBitmap.recycle();
            }
            collageBitmap = null;
        }


        if (blurSourceBitmap != null) {
            if (!blurSourceBitmap.isRecycled()) {
                blurSourceBitmap.recycle();
            }

            blurSourceBitmap = null;
        }

        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.size(); i++) {
                if (bitmaps.get(i) != null && !bitmaps.get(i).isRecycled()) {
                    bitmaps.get(i).recycle();
                }
            }
            bitmaps.clear();
            bitmaps = null;
        }

        if (tempBitmap != null && !tempBitmap.isRecycled()) {
            tempBitmap.recycle();
        }
        tempBitmap = null;

        closeAllPanels();
        super.onDestroy();
    }


    /**
     * Handles the Back key in this order: an open text editor, then collageOverlay, then any open
     * panel, and only then the leave dialog. Every path returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (textView != null && textView.handleBackKey()) {
                return false;
            }
            if (collageOverlay == null || !collageOverlay.handleBackPress()) {
                if (inEditMode) {
                    closeAllPanels();
                } else {
                    onBackImpl();
                }
            }
        }
        return false;
    }

    /**
     * Runs after onActivityResult, so the sticker or background panel flagged there reopens here.
     * It also applies the saved frame again, plus the current rotation once the images and
     * provider exist.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (frameRes != null) {
            templateView.setFrame(frameRes);
        }
        templateView.refreshView();
        if (bitmaps != null && collageManager != null) {
            if (templateView != null) {
                templateView.setRotationDegree(templateView.getRotaitonDegree());
            }
        }

        if (stickerRequested) {
            closeAllPanels();
            showStickerBar();
            stickerRequested = false;
        }

        if (backgroundRequested) {
            closeAllPanels();
            showBackgroundBar();
            backgroundRequested = false;
        }
    }

    /**
     * Applies a template chosen from the list at the current canvas size, resets rotation to 0,
     * applies the shadow setting again and records templateTag as "template_" plus the name.
     * setCollageStyle takes the height before the width.
     */
    @Override
    public void onTemplateSelected(WBRes temp) {
        templateView.clearSelection();
        currentTemplate = (CollageTemplate) temp;
        templateTag = "template_" + temp.getName();
        templateView.setCollageStyle(currentTemplate, collageHeight, collageWidth);
        templateView.setRotationDegree(0);
        templateView.setShadow(shadowEnabled);
    }


    /**
     * Resizes the TemplateView to the given height-over-width ratio within the canvas. Example:
     * ratio 1/0.75 on a 1080 px wide screen needs 1440 px of height, which does not fit a
     * canvasHeight of 1395. The width then becomes (int)(1395 * 0.75 + 0.5) = 1046, with a height
     * of 1395. Ratio 0.75 fits and gives 1080 x 810.
     */
    public void setCollageScale(float ratio) {

        aspectRatio = ratio;
        if (canvasHeight > (int) (screenWidth * ratio + 0.5f)) {
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)
                    templateView.getLayoutParams();
            fl.width = screenWidth;
            fl.height = (int) (screenWidth * ratio + 0.5f);
            collageWidth = fl.width;
            collageHeight = fl.height;
        } else {
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)
                    templateView.getLayoutParams();
            fl.width = (int) (canvasHeight / ratio + 0.5f);
            fl.height = canvasHeight;
            collageWidth = fl.width;
            collageHeight = fl.height;
        }


        // Uses currentTemplate, which the provider branch of setupCollageStyle or
        // onTemplateSelected sets. The initialTemplate branch leaves it unset.
        templateView.setCollageStyle(currentTemplate, collageHeight, collageWidth);

        templateView.setRotationDegree(templateView.getRotaitonDegree());


        // 10 ms later the frame and the rotation are applied once more at the new size.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (frameRes != null) {
                    templateView.setFrame(frameRes);
                }
                templateView.setRotationDegree(templateView.getRotaitonDegree());
            }
        }, 10);
    }

    /**
     * Routes each bottom-bar item to its panel opener, and any other item does nothing.
     */
    @Override
    public void onBottomItemSelected(
            ViewTemplateBottomBar.TemplateBottomItem item) {
        if (item == ViewTemplateBottomBar.TemplateBottomItem.Template) {
            showTemplateList();
        } else if (item == ViewTemplateBottomBar.TemplateBottomItem.Adjust) {
            showAdjustBar();
        } else if (item == ViewTemplateBottomBar.TemplateBottomItem.Background) {
            showBackgroundBar();
        } else if (item == ViewTemplateBottomBar.TemplateBottomItem.label) {
            showTextBar();
        } else if (item == ViewTemplateBottomBar.TemplateBottomItem.Frame) {
            showFrameBar();
        } else if (item == ViewTemplateBottomBar.TemplateBottomItem.Sticker) {
            showStickerBar();
        } else if (item == ViewTemplateBottomBar.TemplateBottomItem.Common) {
            toggleCommonBar();
        }
    }


    /**
     * Holds the photo editor bar outside subFunctionLayout, so closePanels clears it separately.
     */
    private FrameLayout photoEditorContainer;
    /**
     * The last chosen frame, kept across panel closes so that onResume and setCollageScale can
     * apply it again.
     */
    FrameBorderRes4 frameRes;
    boolean shareInProgress = false;
    /**
     * Collage height divided by width, where 1 is square.
     */
    float aspectRatio = 1.0f;
    protected final int animationDuration = 300;
    private final int defaultOffset = 0;
    private final EnumAd adType = EnumAd.TopAD;
    /**
     * In dp. adjustAdLayout raises it to 80 for a top banner.
     */
    protected int panelBottomMargin = 50;
    int currentPosition = 0;
    /**
     * Shadow slider value from 0 to 25, kept so that a rebuilt shadow bar starts where the last
     * one stopped.
     */
    int shadowProgress = 10;


    /** Retrieve the Template info from assets */
    private CollageTemplate loadTemplateInfo() {

        // Starts from an empty template object, which the parser fills and returns.
        CollageTemplate mgr = new CollageTemplate();
        try {

            // Any read or parse exception is swallowed and turns into a null return.
            mgr = TemplateXmlParser.parse(
                    AssetUtil.readAsset(this,
                            "collagetemplate/TemplateInfo.xml"), mgr);

            mgr.setFileLocation(FileLocation.SDCARD);
            return mgr;
        } catch (Exception e) {

        }


        return null;
    }

    /**
     * Set by onCommonItemSelected: true when that tap removed a visible blur bar.
     */
    private boolean blurChanged;

    /**
     * Shows the blur slider and blurs the background right away at the saved blurProgress. The
     * add-image control on the common bar is revealed only when the slider is newly attached.
     */
    private void showBlurBar() {
        if (blurSourceBitmap != null) {
            if (commonBar != null) {
                commonBar.setBlurImage(blurSourceBitmap);
            }
        }
        if (blurSeekBar == null) {
            blurSeekBar = new SeekBar(this);
            blurSeekBar.setMax(100);
            blurSeekBar.setProgress(blurProgress);
            blurSeekBar.setThumb(getResources().getDrawable(
                    R.drawable.collage_xml_seekthumb));
            blurSeekBar.setProgressDrawable(getResources().getDrawable(
                    R.drawable.collage_xml_seekbar));
            blurSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // A blur is computed only when the drag ends. During the drag only
                            // progress 0 is applied, which shows the unblurred thumbnail.
                            blurProgress = blurSeekBar.getProgress();
                            float factor = (float) blurSeekBar.getProgress() / (float) 100;
                            applyBlur(factor);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {
                            try {
                                if (blurSeekBar != null) {
                                    float factor = (float) blurSeekBar.getProgress() / (float) 100;
                                    if (factor == 0) {
                                        applyBlur(factor);
                                    }
                                }

                            } catch (Exception e) {
                            }
                        }
                    });
        }
        RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams)
                blurSeekBar.getLayoutParams();
        if (fl == null) {
            fl = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (seekbarContainer.indexOfChild(blurSeekBar) < 0) {
            seekbarContainer.addView(blurSeekBar, fl);
            if (commonBar != null) {
                commonBar.setImgAddVisible(true);
            }
        }

        // Example: blurProgress 20 gives factor 0.2 and radius 11.
        float factor = (float) blurProgress / (float) 100;
        applyBlur(factor);

    }

    /**
     * Scales the blur source to 300 x 300, blurs it with radius (int)(ratio * 55) and sets the
     * result as templateView's dithered background drawable. Ratio 0 uses the thumbnail unblurred,
     * and 0.5 gives radius 27. It does nothing before the bitmaps have loaded.
     */
    private void applyBlur(float ratio) {
        if (bitmaps != null && bitmaps.size() > 0) {
            // A missing or already recycled source falls back to the first collage image.
            if (blurSourceBitmap == null || blurSourceBitmap.isRecycled()) {
                blurSourceBitmap = bitmaps.get(0);
            }
            Bitmap thumb = BitmapUtil.scaleBitmap(blurSourceBitmap, 300, 300);

            Bitmap blured = null;
            Log.i("blur", "BlurStart");
            if (ratio == 0) {
                blured = thumb;
            } else {
                blured = BlurFilter.blur(thumb, (int) (ratio * 55), true);
            }
            Log.i("blur", "BlurEnd");
            if (blured != null && !blured.isRecycled()) {
                BitmapDrawable tex = new BitmapDrawable(getResources(), blured);
                tex.setDither(true);
                templateView.setBackgroundBitmapDrawable(tex);
            }
        }

    }

    /**
     * Opens the editor for the selected image. It closes the other panels without resetting the
     * photo editor, then wires the controls to templateView: flip (0 for horizontal, -180 for
     * vertical), ±90 rotation, filter and close. The 111 dp bar slides up, or 141 dp when
     * isTopAdShown is true.
     */
    private void showPhotoEditorBar() {
        closePanels(false);
        inEditMode = true;
        photoEditorBar = new ViewTemplatePhotoEditorBar(this, null);
        photoEditorBar.setOnViewFreePhotoEditorBarListener(new ViewTemplatePhotoEditorBar.PhotoEditorListener() {
            @Override
            public void onFlipHorizontal() {
                templateView.setFlipRotation(0);
            }

            @Override
            public void onClose() {
                closeAllPanels();
            }

            @Override
            public void onRotateRight() {
                templateView.rotateBy(90);
            }

            @Override
            public void onRotateLeft() {
                templateView.rotateBy(-90);
            }

            @Override
            public void onFlipVertical() {
                templateView.setFlipRotation(-180);
            }

            @Override
            public void onFilterSelected(WBRes filter) {
                templateView.setFilter((FilterRes) filter);
            }
        });


        FrameLayout.LayoutParams lyParam = (FrameLayout.LayoutParams) photoEditorBar.getLayoutParams();
        int photoHeight = ScreenInfoUtil.dip2px(this, 111);
        if (isTopAdShown()) {
            photoHeight = ScreenInfoUtil.dip2px(this, 111 + 30);
        }
        if (lyParam == null) {
            lyParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, photoHeight);
        }
        photoEditorBar.setLayoutParams(lyParam);
        TranslateAnimation an = new TranslateAnimation(0, 0, photoHeight, 0);
        an.setDuration(300);
        photoEditorContainer.addView(photoEditorBar);
        photoEditorBar.startAnimation(an);
    }


    /**
     * Lays the loaded bitmaps into the first template. When TemplateInfo.xml parsed, its photo
     * count sets the number of slots and every slot gets bitmaps.get(0), so a 3-photo template
     * gets that one bitmap three times. Otherwise the provider's first template is used with all
     * loaded bitmaps, and nothing is laid out if the provider returns null.
     */
    private void setupCollageStyle() {
        if (initialTemplate != null) {
            templateView.imageCount = initialTemplate.getPhotoCount();
            List<Bitmap> newlist = new ArrayList<Bitmap>();
            for (int i = 0; i < templateView.imageCount; i++) {
                newlist.add(bitmaps.get(0));
            }
            templateView.setCollageStyle(initialTemplate, collageHeight, collageWidth);
            templateView.setBitmapList(newlist);
            templateView.setCollageImages(newlist, true);
        } else {
            if (collageManager == null) {
                collageManager = new TemplateProvider(TemplateCollageActivity.this, bitmaps.size());
            }
            currentTemplate = collageManager.getResource(0);
            if (currentTemplate == null) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("TemplateResIsNull", "TemplateResIsNull_"
                        + bitmaps.size());
            }
            if (currentTemplate != null && bitmaps.size() > 0) {
                templateView.imageCount = bitmaps.size();

                templateView.setCollageStyle(currentTemplate, collageHeight, collageWidth);

                templateView.setBitmapList(bitmaps);
                templateView.setCollageImages(bitmaps, true);
            }
        }
    }
}
