/*
 * Lays out up to nine photo cells over a background layer, a frame layer and a sticker canvas to
 * form a collage, and edits those cells in place. setCollageStyle stores a CollageTemplate and the
 * collage size, and adjustLayout turns each template piece into a cell's margins, size and clip
 * path; setCollageImages then fills the cells with photos or a shared placeholder. bitmapList
 * holds each cell's source photo at that cell's index, and filteredBitmaps maps a source photo to
 * the filtered copy on screen, so the filter, rotate, mirror and swap calls read and rewrite both
 * together. Most edits act on selectedView, which getSelect moves back to the first cell when it
 * is null or lies beyond the template's cell count. A long press followed by a tap on another cell
 * swaps the two photos, and sticker events from the canvas are recorded and passed on to every
 * registered StickerCallback.
 */
package com.miribex.libfacesnap.collage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.miribex.piceditor.R;
import com.miribex.libfacesnap.collage.CollageLibMaskImageViewTouch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import blur.BitmapBlurrer;
import app.factory.FilterFactory;
import bitmap.BitmapLoader;
import imageutil.BitmapScaler;
import app.effect.MosaicMaker;
import sticker.ImageItem;
import clip.ClipPiece;
import com.miribex.libcollage.frame.FramesViewProcess1;
import com.miribex.libcollage.frame.res.FrameBorderRes4;
import org.obvivex.syscollage.resource.collage.LibCollagePoint;
import template.CollageTemplate;

import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;
import org.obvivex.instafilter.resource.FilterResource;
import org.obvivex.lib.sticker.drawonview.StickerCanvasView;
import org.obvivex.lib.sticker.util.StickerCallback;
import org.obvivex.instatextview.textview.ShowTextStickerView;
import org.obvivex.syscollage.LibMaskImageViewTouch;
import org.obvivex.syslayerselector.widget.pointer.TouchPointView;
import org.obvivex.sysresource.resource.ColorRes;
import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysutillib.view.image.IgnoreRecycleImageView;

/**
 * Receives sticker events because initViews registers it as the sticker canvas's callback; each
 * touch cell is a child of the inflated FrameLayout container.
 */
public class TemplateView1 extends RelativeLayout implements AdapterView.OnItemClickListener, StickerCallback {
    final List viewList = new ArrayList();
    /**
     * Upper bound on the number of cells; setCollageStyle clamps the template's count to it.
     * touchViews is built with a literal 9 in initViews and several loops also count to 9, so
     * those must change together with this value.
     */
    public final int maxViews = 9;
    /**
     * Key is a source bitmap from bitmapList and value is the filtered copy the cell shows.
     * Filters always start from the key, so a second filter replaces the first instead of
     * stacking, and rotate and mirror re-key the entry under the new source.
     */
    private final HashMap<Bitmap, Bitmap> filteredBitmaps = new HashMap<>();
    /**
     * One entry per cell; setCollageImages clears the entries of cells that are at or beyond
     * imageCount.
     */
    public String[] tags;
    int defaultSize = 612;
    FrameLayout container;
    ImageView foregroundView;
    /**
     * Cell whose photo was picked by a long press, waiting for the tap that swaps it with another
     * cell.
     */
    CollageLibMaskImageViewTouch originalView;
    /**
     * Scratch slot for the bitmap that is moving during a swap; setExchangeViewBitmap writes
     * whatever it holds into a cell's bitmapList slot.
     */
    public Bitmap tempBitmap;
    /**
     * Indexed like touchViews. The list is the caller's own object, so swaps and replacements
     * written here also change the caller's list.
     */
    public List<Bitmap> bitmapList;
    CollageLibMaskImageViewTouch[] touchViews;
    /**
     * The cell edits act on; null means none is selected, and getSelect replaces null with the
     * first cell.
     */
    CollageLibMaskImageViewTouch selectedView;
    StickerCanvasView stickerView;
    private final String logTag = "ImageCollageView";
    final Context context;
    /**
     * 圆角半径，默认为0
     */
    private float radius = 0;
    private int selectedIndex;
    private IgnoreRecycleImageView backgroundView;
    /**
     * Colour painted on backgroundView; setViewGradientBackground sets it to 0 when a drawable
     * takes over.
     */
    public int backgroundColor = Color.WHITE;
    private Drawable backgroundDrawable;
    /**
     * Background picture owned by this view: the next background change recycles it.
     */
    private Bitmap backgroundBitmap;
    /**
     * Image resource of the current background; createTiledBackground reads its fit type to choose
     * between stretching and tiling.
     */
    private WBImageRes backgroundRes;
    /**
     * Number of cells the current template needs (at most maxViews); cells at this index or higher
     * stay hidden.
     */
    private int requiredCount = 1;
    /**
     * Count of cells that get real photos in setCollageImages; setCollageStyle resets it to
     * requiredCount.
     */
    public int imageCount = 1;
    /**
     * True from a long press until the next tap on a cell or cancelSelection.
     */
    public Boolean originalMode = false;
    /**
     * Photos last given to setCollageImages; the blur and mosaic backgrounds are made from the
     * first one.
     */
    private List<Bitmap> collageImages = null;
    private final float scaleLarge = 2.5f;
    private final float scaleSmall = 0.3f;
    /**
     * Placeholder decoded on first need and shared by every empty cell; releaseBitmaps recycles
     * it.
     */
    private Bitmap addPicBitmap = null;
    /**
     * Sticker bitmaps handed over by addSticker; onStickerDelete recycles a sticker's bitmap only
     * when it is listed here.
     */
    private final List<Bitmap> recycleList = new ArrayList<>();
    /**
     * Forwarders added by addTextView; each sticker callback below is repeated to every one of
     * them.
     */
    private List listeners;
    public boolean hasBackground = false;
    private FilterResource filterResource;
    private TouchPointView touchPointView;
    /**
     * Created on the first setStrawable call and then reused.
     */
    private StrawPicker strawPicker;
    private boolean strawEnabled = false;
    /**
     * Cached source bitmap of the selected cell, refreshed after each tap and after rotate or
     * mirror.
     */
    private Bitmap selBitmap;
    /**
     * Collage size in px from setCollageStyle; layout, tiling, the straw picker and the frame all
     * read it.
     */
    int collageWidth;
    int collageHeight;
    int maxSide = 720;
    /**
     * Sticker most recently selected or edited; onStickerDelete removes this one.
     */
    ImageItem currentItem;
    /**
     * Gap between neighbouring cells and gap to the collage edge, in px; taken from each template
     * until setBorderWidth sets bordersSet.
     */
    int innerWidth = 0;
    int outerWidth = 0;
    /**
     * Tilt applied to rotatable cells; adjustLayout reapplies it after every layout.
     */
    int rotationDegree = 0;
    /**
     * Shadow size given to every cell while shadowOn is true.
     */
    int shadowValue = 10;
    private FramesViewProcess1 framesView;
    int frameWidth = 0;
    private int shadowColor = Color.BLACK;
    private boolean shadowOn = false;
    /**
     * Once true, setCollageStyle keeps the current border widths instead of the template's.
     */
    private boolean bordersSet = false;
    private CollageTemplate template;
    /**
     * Upper limit on stickers; addSticker ignores bitmaps once the canvas holds this many.
     */
    public int maxStick = 9;
    public OnMessageShowListener messageShowListener;
    public OnMessageHideListener messageHideListener;
    public OnImageSelectListener imageSelectListener;
    private PopupWindow popupWindow;

    /**
     * Every constructor runs initViews, which builds touchViews and finds the child views that the
     * other methods use without null checks.
     */
    public TemplateView1(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TemplateView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public TemplateView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Finishes a swap started by a long press. With the picked cell A and tapped cell B:
     * tempBitmap takes A's photo, B shows it and B's slot gets it, A shows B's old photo, then
     * tempBitmap takes B's photo and A's slot gets it, so both views and both bitmapList slots end
     * up exchanged.
     */
    private void swapViews(View view) {

        // Swap mode ends here whether or not a different cell was tapped; tapping the picked cell
        // again simply cancels it.
        if (originalMode) {
            originalMode = false;

            if (view != originalView) {
                CollageLibMaskImageViewTouch newImage = (CollageLibMaskImageViewTouch) view;
                getResources();
                tempBitmap = getViewBitmap(originalView);
                Bitmap viewBitmap = getViewBitmap(view);
                // A cell beyond the end of bitmapList gives null, and its view keeps its image;
                // only the slots are rewritten.
                if (tempBitmap != null) {
                    newImage.setImageBitmap(tempBitmap, true, null, 2.5f);
                }
                setExchangeViewBitmap(view);
                // setlongclickEnable
                newImage.setlongclickEnable(false);

                if (viewBitmap != null) {
                    originalView.setImageBitmap(viewBitmap, true, null, 2.5f);
                }

                tempBitmap = viewBitmap;
                setExchangeViewBitmap(originalView);
                originalMode = false;
                // set draw Rectangle true
                newImage.setDrowRectangle(true);
            }
            // The message shown on the long press is hidden once swap mode ends, including when
            // the same cell was tapped again.
            if (messageHideListener != null) {
                messageHideListener.onHide();
            }
        }
    }

    /**
     * 设置背景图片
     *
     * @param bitmap
     * @param isTitle 是否铺满
     */
    public void setBackgroundImageBitmap(Bitmap bitmap, boolean isTitle) {
        // Only the stored colour value changes here; backgroundView keeps its current colour.
        backgroundColor = Color.WHITE;
        if (backgroundDrawable != null) {
            backgroundView.setImageDrawable(null);
            backgroundDrawable = null;
        }
        // The old picture is detached from backgroundView before it is recycled, so the view never
        // draws a recycled bitmap. The new bitmap therefore must not be the current
        // backgroundBitmap, which would already be recycled by the check below.
        if (backgroundBitmap != null) {
            backgroundView.setImageBitmap(null);
            BitmapLoader.recycleBitmap(backgroundBitmap, false);
            backgroundBitmap = null;
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            hasBackground = true;
            backgroundBitmap = bitmap;
            // Tiling is done by a repeating BitmapDrawable with fixed 1280 x 1280 bounds;
            // otherwise the picture is shown once, as backgroundView scales it.
            if (isTitle) {
                BitmapDrawable drawable = new BitmapDrawable(backgroundBitmap);
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                drawable.setDither(true);
                drawable.setBounds(0, 0, 1280, 1280);
                backgroundView.setImageDrawable(drawable);
            } else {
                backgroundView.setImageBitmap(bitmap);
            }
        } else {
            hasBackground = false;
            backgroundView.setImageBitmap(null);
        }
    }

    /**
     * The view must already have layout params, since they are read and resized here; framesView
     * gets the same size so the frame covers the collage exactly. For a template with 12 pieces,
     * requiredCount and imageCount become 9.
     */
    public void setCollageStyle(CollageTemplate res, int height, int width) {
        collageHeight = height;
        collageWidth = width;
        template = res;
        requiredCount = Math.min(res.getItems().size(), maxViews);
        imageCount = requiredCount;
        if (!bordersSet) {
            innerWidth = res.getPadding();
            outerWidth = res.getOuterMargin();
        }
        ViewGroup.LayoutParams param = this.getLayoutParams();

        param.height = height;
        param.width = width;
        setLayoutParams(param);
        adjustLayout(height, width);

        ViewGroup.LayoutParams param2 = framesView.getLayoutParams();
        param2.height = height;
        param2.width = width;
        framesView.setLayoutParams(param2);
        framesView.invalidate();

        requestLayout();
    }

    /**
     * Reuses the size of the last three-argument call; before such a call both are 0, which sizes
     * the view to 0 and makes adjustLayout return without placing cells.
     */
    public void setCollageStyle(CollageTemplate res) {
        setCollageStyle(res, collageHeight, collageWidth);
    }

    public void setShadow(boolean isShow) {
        shadowOn = isShow;
        applyShadow();
    }

    /** Turns the cells' shadow on or off, in the given colour. */
    public void setShadow(boolean isShow, int color) {
        shadowColor = color;
        setShadow(isShow);
    }

    /**
     * Every cell gets the current colour; a switched-off shadow is a size of 0 rather than a
     * separate state.
     */
    private void applyShadow() {
        for (int i = 0; i < maxViews; i++) {
            touchViews[i].setShadow(shadowOn ? shadowValue : 0, shadowColor);
        }
    }

    /** Tilts every rotatable cell of the template by the given degrees (the adjust bar gives -15..15). */
    public void setRotationDegree(int degree) {
        // The degree is stored first so that a later adjustLayout can reapply it. Cells past the
        // template's pieces, and pieces that are not rotatable, are reset to 0, so switching to a
        // template with fixed pieces straightens them.
        rotationDegree = degree;
        List<ClipPiece> pieces = template == null ? null : template.getItems();
        for (int i = 0; i < maxViews; i++) {
            boolean rotatable = pieces != null && i < pieces.size() && pieces.get(i).isRotatable();
            touchViews[i].setRotation(rotatable ? degree : 0);
        }
    }

    /**
     * Sets the frame, inner and outer border widths in px; -1 keeps a value. The inner border is
     * the gap between two cells, the outer one the gap between a cell and the collage edge.
     */
    public void setBorderWidth(int frame, int inner, int outer) {
        // From here on new templates no longer overwrite the widths; setBorderWidth(-1, 8, -1),
        // for example, changes only the gap between cells and relays the cells at once.
        bordersSet = true;
        if (frame >= 0) {
            frameWidth = frame;
        }
        if (inner >= 0) {
            innerWidth = inner;
        }
        if (outer >= 0) {
            outerWidth = outer;
        }
        adjustLayout(collageHeight, collageWidth);
    }

    /**
     * 给SelView 设置滤镜
     *
     * @param resource
     */
    public void setFilter(FilterResource resource) {
        // An open popup is closed before the cell's image changes.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }

        filterResource = resource;
        // A null resource only clears the field; the cell keeps the filter it has.
        if (filterResource != null) {
            getSelect();
            selBitmap = getSelBitmap();
            if (selBitmap == null) {
                return;
            }
            // A cell showing the placeholder is never filtered.
            if (!selectedView.isHasImage()) {
                return;
            }
            // The cell lets go of its current image before the previous filtered copy is recycled,
            // so it never draws a recycled bitmap.
            selectedView.setImageBitmapWithStatKeep(null);
            Bitmap bt = filteredBitmaps.get(selBitmap);
            if (bt != null && !bt.isRecycled())
                bt.recycle();
            filteredBitmaps.remove(selBitmap);

            // The filter runs on the unfiltered source, and the result is stored under that source
            // so rotate, mirror and the next filter can find it.
            bt = FilterFactory.applyFilter(selBitmap, FilterFactory.createFilter(context, filterResource.getFilterType()));
            filteredBitmaps.put(selBitmap, bt);
            setPictureImageBitmapNoReset(bt);
        }
    }

    public void setFilter(GPUImageFilter filter) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }

        // getSelect guarantees a cell, so selectedView is not null from here on.
        getSelect();
        if (!selectedView.isHasImage()) {
            return;
        }
        selBitmap = getSelBitmap();
        if (selBitmap == null) {
            return;
        }
        Bitmap bt = FilterFactory.applyFilter(selBitmap, filter);
        // Unlike the other setFilter, the new copy is shown first and the old copy is recycled
        // afterwards; the identity check keeps a bitmap returned unchanged by applyFilter from
        // being recycled while on screen.
        Bitmap old = filteredBitmaps.put(selBitmap, bt);

        setPictureImageBitmapNoReset(bt);
        if (old != null && old != bt && !old.isRecycled()) {
            old.recycle();
        }
    }

    /**
     * Shows a bitmap in the selected cell without touching bitmapList or filteredBitmaps, so the
     * source photo stays available for the next filter; the cell's image is cleared before the new
     * one is set.
     */
    public void setPictureImageBitmapNoReset(Bitmap bitmap) {
        getSelect();
        selectedView.setImageBitmapWithStatKeep(null);
        selectedView.setImageBitmap(bitmap, false);
        selectedView.invalidate();
    }

    // 选中view: falls back to the first view when the selection lies beyond the needed count
    private void getSelect() {
        // The chain is the same as asking whether the selected cell's index is at or above
        // requiredCount: with requiredCount 4, a selected touchViews[5] falls back to
        // touchViews[0].
        if (selectedView == null
                || (selectedView == touchViews[8] && requiredCount < 9)
                || (selectedView == touchViews[7] && requiredCount < 8)
                || (selectedView == touchViews[6] && requiredCount < 7)
                || (selectedView == touchViews[5] && requiredCount < 6)
                || (selectedView == touchViews[4] && requiredCount < 5)
                || (selectedView == touchViews[3] && requiredCount < 4)
                || (selectedView == touchViews[2] && requiredCount < 3)
                || (selectedView == touchViews[1] && requiredCount < 2)) {
            selectedView = touchViews[0];

            // The fallback cell is outlined and its click listener is fired only when it is not
            // outlined already.
            if (!selectedView.getDrowRectangle()) {
                selectedView.setDrowRectangle(true);
                selectedView.performClick();
            }
        }
    }

    /**
     * 创建 CollageLibMaskImageViewTouch
     *
     * @return
     */
    private CollageLibMaskImageViewTouch createTouchView() {
        CollageLibMaskImageViewTouch newView = new CollageLibMaskImageViewTouch(context);
        newView.setFitToScreen(true);
        newView.setVisibility(View.INVISIBLE);

        return newView;
    }

    /**
     * Scales or tiles the background bitmap to the given width at the collage aspect ratio.
     */
    private Bitmap createTiledBackground(int screenWidth) {
        // Height follows the collage aspect ratio, rounded: width 1024 for a 600 x 900 collage
        // gives 1536. collageWidth and backgroundBitmap must both be set before this runs.
        int screenHeight = (int) (screenWidth * ((float) collageHeight / collageWidth) + 0.5f);

        int width = backgroundBitmap.getWidth();
        int height = backgroundBitmap.getHeight();
        // Ceiling divisions give the tile counts: a 300 x 400 picture needs (1024 + 299) / 300 = 4
        // columns and (1536 + 399) / 400 = 4 rows; the last column and row are cut off at the
        // edge.
        int col = ((screenWidth + width - 1) / width);
        int row = ((screenHeight + height - 1) / height);
        Bitmap createBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);

        // A SCALE resource is stretched over the whole bitmap; any other fit type, or no resource,
        // is tiled from the top-left corner.
        if (backgroundRes != null && backgroundRes.getFitType() == WBImageRes.FitType.SCALE) {
            Rect dstRect = new Rect(0, 0, screenWidth, screenHeight);
            canvas.drawBitmap(backgroundBitmap, null, dstRect, null);
        } else {
            for (int i = 0; i < col; i++) {
                int dstLeft = i * width;
                int dstTop = 0;
                canvas.drawBitmap(backgroundBitmap, dstLeft, dstTop, null);
                for (int j = 1; j < row; j++) {

                    dstTop = j * height;
                    canvas.drawBitmap(backgroundBitmap, dstLeft, dstTop, null);
                }
            }
        }
        return createBitmap;
    }

    /**
     * Looks for the cell only among the first bitmapList.size() cells, so a cell without a slot,
     * or a view that is not a cell, gives null.
     */
    private Bitmap getViewBitmap(View view) {
        if (touchViews == null) {
            return null;
        }
        if (bitmapList == null) {
            return null;
        }
        for (int i = 0; i < bitmapList.size(); i++) {
            if (view == touchViews[i]) {
                return (Bitmap) bitmapList.get(i);
            }
        }
        return null;
    }

    /**
     * bitmapList must already have a slot at the cell's index, because List.set fails on an index
     * past the end.
     */
    private void setExchangeViewBitmap(View view) {
        for (int i = 0; i < 9; i++) {
            if (view == touchViews[i]) {
                bitmapList.set(i, tempBitmap);
                break;
            }
        }
    }

    /**
     * Sets the drawable as backgroundView's View background, which lies under the image it shows.
     */
    private void setMyViewBackgroud(Drawable drawable) {
        applyBackgroundTo(backgroundView, drawable);
    }


    /**
     * Loads the cell's photo into tempBitmap as the first half of a swap; a cell without a slot
     * gives null.
     */
    private void setOriginalBitmap(View view) {
        if (touchViews == null) {
            return;
        }
        if (bitmapList == null) {
            return;
        }
        for (int i = 0; i < 9; i++) {
            if (view == touchViews[i]) {
                if (i < bitmapList.size()) {
                    tempBitmap = (Bitmap) bitmapList.get(i);
                } else {
                    tempBitmap = null;
                }
                break;
            }
        }
    }

    private void initViews() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must provide img_bg, imgvwlayout, img_fg, frame_fv, img_facial and
        // img_pointer, which are looked up right after.
        li.inflate(R.layout.view_collage_template, this, true);

        backgroundView = (IgnoreRecycleImageView) findViewById(R.id.img_bg);
        backgroundView.setBackgroundColor(backgroundColor);
        tags = new String[9];

        container = (FrameLayout) findViewById(R.id.imgvwlayout);
        foregroundView = (ImageView) findViewById(R.id.img_fg);

        viewList.clear();
        touchViews = new CollageLibMaskImageViewTouch[9];
        // Cells are added to the container at their own index, so a cell with a higher index is
        // drawn over the ones before it where their bounds overlap.
        for (int i = 0; i < 9; i++) {
            CollageLibMaskImageViewTouch newTouchView = createTouchView();
            newTouchView.setTag(i);
            newTouchView.setOnClickListener(new IndexClickListener(i));
            touchViews[i] = newTouchView;
            newTouchView.setIndex(i);
            newTouchView.touchListener = new LibMaskImageViewTouch.TouchListener() {
                @Override
                public void onTouchDown(int index) {
                }

                @Override
                public void onTouchUp(int index) {
                    // The touch listener reports the cell's index, and that index picks the cell
                    // here.
                    selectedView = touchViews[index];

                    // record drawRectangle state of selected view after click
                    Boolean flag = selectedView.getDrowRectangle();
                    // Only one cell can be outlined: all outlines are cleared before the tapped
                    // cell gets one back.
                    for (int i = 0; i < 9; i++) {
                        touchViews[i].setDrowRectangle(false);
                    }
                    // 交换
                    swapViews(selectedView);

                    // recover the selected view drawRectangle state;
                    if (!flag) {
                        selectedView.setDrowRectangle(true);
                    }
                    if (imageSelectListener != null) {
                        if (!flag) {
                            imageSelectListener.onImageSelected();
                            // The editor bar clears the selection as it opens, so the tapped cell
                            // is selected and outlined again for the bar to edit.
                            selectedView = touchViews[index];
                            selectedView.setDrowRectangle(true);
                        } else {
                            imageSelectListener.onImageUnselected();
                        }
                    }

                    // 如果PopupWindow不为空时，且正在显示，则需要关闭Popup
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    // The selection may have changed and swapViews may have rewritten bitmapList,
                    // so the cached selBitmap is refreshed; a cell tapped again leaves none selected.
                    selBitmap = selectedView == null ? null : getSelBitmap();
                }
            };

            // The anonymous long-click listener needs a final copy of the loop index; the touch
            // listener gets its index as a parameter instead.
            final int index = i;
            newTouchView.setCustomeLongClickListener(new LibMaskImageViewTouch.LongClickListener() {

                @Override
                public void onLongClick(int cmdType) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // A long press picks this cell's photo for a swap: the next tapped cell
                    // trades photos with it.
                    selectedView = touchViews[index];
                    setOriginalView();
                    if (messageShowListener != null) {
                        messageShowListener.onShow();
                    }
                }
            });

            container.addView(newTouchView, i);
        }
        // framesView and stickerView sit in the inflated layout, so they are found after the cells
        // are built.
        framesView = (FramesViewProcess1) findViewById(R.id.frame_fv);

        stickerView = (StickerCanvasView) findViewById(R.id.img_facial);
        // The sticker canvas is started, made touchable and wired to this view's callbacks, which
        // then forward to listeners.
        stickerView.startRender();
        stickerView.enableTouch();
        stickerView.setStickerCallBack(this);
        listeners = new ArrayList<>();

        touchPointView = (TouchPointView) findViewById(R.id.img_pointer);
    }

    /**
     * Places each of the template's cells: the piece's polygon, from the 3060 x 3060 canvas scaled
     * to width x height, is pulled in by the outer border where it meets the collage edge and by
     * half the inner border elsewhere (towards the piece's centre); the cell view covers the
     * polygon's bounds and clips the photo to it.
     */
    private void adjustLayout(int height, int width) {
        // With no template or no size there is nothing to place, which is what happens before the
        // first sized setCollageStyle.
        if (template == null || width <= 0 || height <= 0) {
            return;
        }
        List<ClipPiece> pieces = template.getItems();
        // Template points are on a 3060 x 3060 canvas; sx and sy scale them to px, so a 1080 px
        // wide collage gives sx = 1080 / 3060.
        float sx = width / 3060f;
        float sy = height / 3060f;
        for (int i = 0; i < maxViews; i++) {
            CollageLibMaskImageViewTouch view = touchViews[i];
            if (i >= pieces.size()) {
                // Cells past the template's pieces are hidden, though their images stay.
                view.setVisibility(View.INVISIBLE);
                continue;
            }
            ClipPiece piece = pieces.get(i);
            List<LibCollagePoint> points = piece.getPoints();
            // The centre used for the inner gap is the mean of the scaled vertices, not the centre
            // of the bounds.
            float cx = 0;
            float cy = 0;
            for (LibCollagePoint p : points) {
                cx += p.getPoint().x * sx / points.size();
                cy += p.getPoint().y * sy / points.size();
            }
            float[] xs = new float[points.size()];
            float[] ys = new float[points.size()];
            float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
            for (int k = 0; k < points.size(); k++) {
                Point p = points.get(k).getPoint();
                // Worked case at 1080 x 1080 with outer 20 and inner 10: the piece (0,0),
                // (1530,0), (1530,3060), (0,3060) has centre (270, 540); edge coordinates move 20
                // px inward, and the shared x of 1530 (540 px) moves 5 px towards the centre to
                // 535, giving bounds 20..535 by 20..1060.
                xs[k] = inset(p.x, p.x * sx, cx);
                ys[k] = inset(p.y, p.y * sy, cy);
                left = Math.min(left, xs[k]);
                right = Math.max(right, xs[k]);
                top = Math.min(top, ys[k]);
                bottom = Math.max(bottom, ys[k]);
            }
            // The path is made relative to the bounds' top-left, since the cell view is placed at
            // those bounds.
            Path path = new Path();
            for (int k = 0; k < xs.length; k++) {
                if (k == 0) {
                    path.moveTo(xs[k] - left, ys[k] - top);
                } else {
                    path.lineTo(xs[k] - left, ys[k] - top);
                }
            }
            path.close();
            // In the worked case the cell is 515 x 1040 px at margins (20, 20); a size of at least
            // 1 keeps a collapsed piece from getting a zero or negative size.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Math.max(1, Math.round(right - left)), Math.max(1, Math.round(bottom - top)));
            lp.leftMargin = Math.round(left);
            lp.topMargin = Math.round(top);
            view.setLayoutParams(lp);
            view.setPath(path);
            view.setMaskBitmap(piece.getMaskBitmap());
        }
        // Rotation is reapplied because the new template may mark different pieces as rotatable.
        setRotationDegree(rotationDegree);
    }

    /** One coordinate of a vertex pulled in by the borders: canvas value c, view value v, centre m. */
    private float inset(int c, float v, float m) {
        // The edge test uses the canvas coordinate c, so only points exactly on the 0 or 3060
        // edges get the outer border, and the sign pushes them inward on each side.
        if (c <= 0) {
            return v + outerWidth;
        }
        if (c >= 3060) {
            return v - outerWidth;
        }
        // Other points move half the inner width towards the centre, so two cells sharing an edge
        // each give up half and together leave a gap of innerWidth; a point level with the centre
        // (signum 0) does not move.
        return v + Math.signum(m - v) * innerWidth / 2f;
    }

    /**
     * Only a BitmapDrawable has a bitmap to recycle here; other drawables are left alone.
     */
    private void recycleDrawable(Drawable bgDrawable) {
        if (bgDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) bgDrawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

        }
    }

    private void applyBackground(ImageView bg, Drawable drawable) {

        bg.setBackground(drawable);
    }

    private void applyBackgroundTo(View bg, Drawable drawable) {
        bg.setBackground(drawable);
    }

    /**
     * Puts the new bitmap into both the cell view and its bitmapList slot; the previous bitmap is
     * not recycled here, which mirrorRotate and rotateSelected do themselves. A view that is not a
     * cell changes nothing.
     */
    private void replaceBitmap(View view, Bitmap newBitmap) {
        CollageLibMaskImageViewTouch oldView = null;
        for (int i = 0; i < 9; i++) {
            if (touchViews[i] == view) {
                oldView = touchViews[i];
                oldView.setImageBitmap(newBitmap);

                this.bitmapList.set(i, newBitmap);
                maxSide = newBitmap.getWidth() / 2;
                return;
            }
        }


    }

    public void setBitmapList(List<Bitmap> bitmapList) {
        this.bitmapList = bitmapList;
    }

    /**
     * Applies the getSelect fallback before the lookup, so it may return the first cell's photo
     * when the selection was out of range.
     */
    public Bitmap getSelBitmap() {
        getSelect();
        Bitmap bmp = getViewBitmap(selectedView);
        return bmp;
    }

    public CollageLibMaskImageViewTouch getSelView() {
        getSelect();
        return selectedView;
    }

    /**
     * Flips the selected photo upside down and then turns it by r degrees. Since a vertical flip
     * followed by a half turn maps (x, y) to (-x, y), mirrorRotate(180) mirrors left to right and
     * mirrorRotate(0) mirrors top to bottom.
     */
    public void mirrorRotate(float r) {
        getSelect();
        Bitmap bmp = getViewBitmap(selectedView);
        if (bmp == null) {
            return;
        }
        if (bmp.isRecycled()) {
            return;
        }

        Bitmap ft = null;
        if (filteredBitmaps.get(bmp) != null) {
            ft = filteredBitmaps.get(bmp);
        }


        Matrix matrix = new Matrix();
        // 镜像：以视图中心垂直翻转后再旋转
        matrix.postScale(1, -1, getWidth() / 2, getHeight() / 2);
        matrix.postRotate(r, getWidth() / 2, getHeight() / 2);

        // Bitmap.createBitmap places the transformed image at the new bitmap's origin, so the
        // pivot at this view's centre does not shift the result.
        Bitmap newBit = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);


        // The old filtered entry is dropped before its key is recycled; the new copy is stored
        // under newBit below.
        if (ft != null) {
            filteredBitmaps.remove(bmp);
        }

        if (!bmp.isRecycled()) {
            bmp.recycle();
        }

        // setViewBitmap writes the new source into the cell and its bitmapList slot; the filtered
        // copy, if any, is then transformed the same way and shown over it.
        setViewBitmap(newBit, "");

        if (ft != null) {
            matrix = new Matrix();
            // 镜像旋转
            matrix.postScale(1, -1, getWidth() / 2, getHeight() / 2);
            matrix.postRotate(r, getWidth() / 2, getHeight() / 2);

            Bitmap newFiltered = Bitmap.createBitmap(ft, 0, 0, ft.getWidth(), ft.getHeight(), matrix, true);
            setPictureImageBitmapNoReset(newFiltered);
            filteredBitmaps.put(newBit, newFiltered);
            if (!ft.isRecycled()) {
                ft.recycle();
            }
        }
        // The cached selected bitmap is refreshed, because the old one has just been recycled.
        selBitmap = getSelBitmap();
    }

    /**
     * Turns the selected photo and its filtered copy, if any, by r degrees; a 400 x 300 photo
     * turned by 90 becomes 300 x 400. The order matches mirrorRotate, except that the new source
     * is shown before the old one is recycled.
     */
    public void rotateSelected(float r) {
        getSelect();
        Bitmap bmp = getViewBitmap(selectedView);
        if (bmp == null) {
            return;
        }
        if (bmp.isRecycled()) {
            return;
        }

        Bitmap ft = null;
        if (filteredBitmaps.get(bmp) != null) {
            ft = filteredBitmaps.get(bmp);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(r, getWidth() / 2, getHeight() / 2);

        Bitmap newBit = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        setViewBitmap(newBit, "");

        // filteredbitmap
        if (ft != null) {
            filteredBitmaps.remove(bmp);
        }

        if (!bmp.isRecycled()) {
            bmp.recycle();
        }

        if (ft != null) {
            matrix = new Matrix();
            matrix.postRotate(r, getWidth() / 2, getHeight() / 2);

            Bitmap newFiltered = Bitmap.createBitmap(ft, 0, 0, ft.getWidth(), ft.getHeight(), matrix, true);
            setPictureImageBitmapNoReset(newFiltered);
            filteredBitmaps.put(newBit, newFiltered);
            if (!ft.isRecycled()) {
                ft.recycle();
            }
        }

        selBitmap = getSelBitmap();
    }

    /**
     * 设置背景
     *
     * @param type 2 颜色背景，其他为图片背景
     * @param bg
     */
    public void setBackground(int type, WBRes bg) {
        // backgroundRes is cleared first so that a colour background never leaves a stale fit type
        // for createTiledBackground; a null resource does nothing more.
        backgroundRes = null;
        if (bg == null) {
            return;
        }
        if (type == 2) {
            ColorRes colorRes = (ColorRes) bg;
            setBackgroundColor(colorRes.getColor());
        } else {
            // A TITLE fit type is shown tiled, any other as a single picture.
            backgroundRes = (WBImageRes) bg;
            setBackgroundImageBitmap(backgroundRes.getLocalImageBitmap(), backgroundRes.getFitType() == WBImageRes.FitType.TITLE);
        }
    }

    public float getRadius() {
        return radius;
    }

    public float getInnerWidth() {
        return innerWidth;
    }

    public float getOuterWidth() {
        return outerWidth;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getRotaitonDegree() {
        return rotationDegree;
    }

    /**
     * Shows a drawable as backgroundView's View background. The previous drawable's bitmap is
     * recycled unless the same drawable is passed again, and any owned background picture is
     * detached and recycled; hasBackground is left as it was.
     */
    public void setBackgroundBitmapDrawable(Drawable drawable) {
        if (backgroundDrawable instanceof BitmapDrawable) {
            if (backgroundDrawable != drawable) {
                recycleDrawable(backgroundDrawable);
            }
        }
        backgroundView.setImageBitmap(null);
        if (backgroundBitmap != null) {
            backgroundView.setImageBitmap(null);
            BitmapLoader.recycleBitmap(backgroundBitmap, false);
            backgroundBitmap = null;
        }
        backgroundDrawable = drawable;
        applyBackground(backgroundView, drawable);
    }

    /**
     * Unlike the two-argument form, the picture is tiled into a 1024 px wide image at the
     * collage's aspect ratio and combined with itself by maskBitmap before being shown. The given
     * bitmap becomes backgroundBitmap and is recycled by the next change; null falls back to plain
     * white.
     */
    public void setBackgroundImageBitmap(Bitmap bitmap) {
        if (backgroundBitmap != null) {
            backgroundView.setImageBitmap(null);
            BitmapLoader.recycleBitmap(backgroundBitmap, false);
            backgroundBitmap = null;
        }

        if (backgroundDrawable instanceof BitmapDrawable) {
            applyBackground(backgroundView, null);
            recycleDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }

        if (bitmap != null) {
            hasBackground = true;
            backgroundBitmap = bitmap;
            Bitmap createTiledBackground = createTiledBackground(1024);
            backgroundView.setImageBitmap(maskBitmap(bitmap, createTiledBackground));
        } else {
            hasBackground = false;
            setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * The result has srcBitmap's size. Both draws use the paint's alpha of 240; the second uses
     * XOR, which keeps each layer only where the other is transparent.
     */
    public Bitmap maskBitmap(Bitmap srcBitmap, Bitmap maskBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int transparent = Color.argb(240, 255, 255, 255);

        Paint paint = new Paint();
        paint.setColor(transparent);

        paint.setDither(false);
        Canvas canvas = new Canvas(bitmap);
        paint.setAntiAlias(true);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        return bitmap;
    }

    /**
     * 设置背景颜色
     *
     * @param sColor
     */
    @Override
    public void setBackgroundColor(int sColor) {
        backgroundColor = Color.WHITE;
        if (backgroundDrawable != null) {
            recycleDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }

        if (backgroundBitmap != null) {
            backgroundView.setImageBitmap(null);
            BitmapLoader.recycleBitmap(backgroundBitmap, false);
            backgroundBitmap = null;
        }
        backgroundColor = sColor;
        backgroundView.setBackgroundColor(backgroundColor);
    }

    /**
     * 背景高斯
     *
     * @param value
     */
    public void setBlurBackground(final float value) {
        if (collageImages != null && collageImages.size() > 0) {
            Bitmap bmp = null;
            if (collageImages.get(0) != null && (!collageImages.get(0).isRecycled())) {
                bmp = collageImages.get(0);
            }
            if (bmp != null && (!bmp.isRecycled())) {

                bmp = BitmapScaler.scale(bmp, 300, 300);

                Log.i("blur", "BlurStart");
                if (value != 0)
                    bmp = BitmapBlurrer.blur(bmp, (int) (value * 55), true);
                Log.i("blur", "BlurEnd");
                if (bmp != null && (!bmp.isRecycled())) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
                    drawable.setDither(true);
                    setBackgroundBitmapDrawable(drawable);
                }
            }
        }
    }

    /**
     * Cells below imageCount show their photo, or the placeholder when it is missing, null or
     * recycled; later cells are marked empty and get the placeholder if the template still needs
     * them. Locked cells keep their image. With requiredCount 4 and two photos, cells 0 and 1 show
     * photos, 2 and 3 placeholders, and 4 to 8 are hidden.
     */
    public void setCollageImages(List<Bitmap> images, boolean fit) {
        collageImages = images;
        // The first cell can start a swap only when the collage has more than one image.
        touchViews[0].setIsLongclick(imageCount != 1);
        for (int i = 0; i < 9; i++) {
            touchViews[i].setTag(i);
            touchViews[i].setIndex(i);
            if (i < imageCount) {
                // missing or recycled images get the "add picture" placeholder
                if ((i >= images.size() || images.get(i) == null || images.get(i).isRecycled())
                        && !touchViews[i].isImageLocked()) {
                    if (addPicBitmap == null || addPicBitmap.isRecycled()) {
                        addPicBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.square_collage_add_pic);
                    }
                    touchViews[i].setImageBitmap(addPicBitmap, true, null, 1.0f);
                    // The sample flag and hasImage false mark a placeholder cell, which filters
                    // and setOrignial skip and getRequestAddBitmapCount counts.
                    touchViews[i].setSampleBitmapFlag(true);
                    touchViews[i].setHasImage(false);
                } else if (i < images.size()) {
                    touchViews[i].setImageBitmap(images.get(i), fit, null, 4.0f);
                    touchViews[i].setSampleBitmapFlag(false);
                    touchViews[i].setHasImage(true);
                }
            } else {
                tags[i] = null;
                touchViews[i].setHasImage(false);
                if (i < requiredCount && !touchViews[i].isImageLocked()) {
                    if (addPicBitmap == null || addPicBitmap.isRecycled()) {
                        addPicBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.square_collage_add_pic);
                    }
                    touchViews[i].setImageBitmap(addPicBitmap, true, null, 1.0f);
                    touchViews[i].setSampleBitmapFlag(true);
                }
            }
            // Visibility follows requiredCount, not imageCount, so a needed cell without a photo
            // still shows its placeholder.
            if (i < requiredCount) {
                touchViews[i].setVisibility(View.VISIBLE);
            } else {
                touchViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置背景马赛克
     *
     * @param value
     */
    public void setMosicBackground(int value) {
        if (collageImages != null && collageImages.size() > 0) {

            Bitmap bmp = collageImages.get(0);
            if (bmp == null) {
                return;
            }
            if (bmp.isRecycled()) {
                return;
            }
            if (value < 2) {
                value = 2;
            }

            int width = 300;
            int height = 300;
            // The side becomes the smallest multiple of value above 300 so the blocks fit evenly:
            // value 7 gives 7 + 300 - 6 = 301, and value 10 gives 310.
            width = value + width - width % value;
            height = width;
            final Bitmap scaled = BitmapScaler.scale(bmp, width, height);

            if (scaled != null && (!scaled.isRecycled())) {
                MosaicMaker.applyMosaic(scaled, value, new MosaicMaker.MosaicCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (bitmap != null && (!bitmap.isRecycled())) {
                            // The scaled copy is recycled only when the mosaic came back as a
                            // different bitmap, since otherwise it is the bitmap being shown.
                            if (bitmap != scaled) {
                                if (scaled != null && (!scaled.isRecycled())) {
                                    scaled.recycle();
                                }
                            }

                            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                            drawable.setDither(true);
                            setBackgroundBitmapDrawable(drawable);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.i("SquareMaker", " AsyncMosaicProcess:" + error);
                    }
                }, true);
            }
        }
    }

    public void setRequestAddBitmapListener(CollageLibMaskImageViewTouch.RequestAddBitmapListener listener) {
        for (int i = 0; i < 9; i++) {
            // A null listener leaves each cell's previous listener in place.
            if (listener != null) {
                touchViews[i].setRequestAddBitmapListener(listener);
            }
        }
    }

    public interface FilterClickListener {


    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos, String path);
    }

    public void setItemOnClickListener(ItemClickListener listener) {
    }

    public void setFilterOnClickListener(FilterClickListener filterClickListener) {
    }

    /**
     * Attached to every cell in initViews, so getSelect's performClick reaches it.
     */
    class IndexClickListener implements OnClickListener {
        final int index;

        public IndexClickListener(int i) {
            selectedIndex = i;
            index = i;
        }

        @Override
        public void onClick(View v) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();


            if (params != null) {
            }
        }
    }

    @Override
    public void onSelectionCleared() {
        // The selected sticker is forgotten before listeners hear of it, so a later delete does
        // nothing to this view's bitmaps.
        currentItem = null;
        if (listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                StickerCallback sl = (StickerCallback) it.next();
                sl.onSelectionCleared();
            }
        }
    }

    @Override
    public void onCanvasTouch() {

        if (listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                StickerCallback sl = (StickerCallback) it.next();
                sl.onCanvasTouch();
            }
        }
    }

    @Override
    public void onCanvasRelease() {

    }

    @Override
    public void onStickerDelete() {
        //recycle bmp
        if (currentItem != null) {
            // The sticker is removed from the canvas first; its bitmap is recycled only if
            // addSticker recorded it, so bitmaps added by other means are left to their owners.
            stickerView.removeCurSticker();
            Bitmap bmp = currentItem.getBitmap();

            for (int i = 0; i < recycleList.size(); i++) {
                if (bmp == recycleList.get(i)) {
                    recycleList.remove(bmp);
                    bmp.recycle();
                    bmp = null;
                }
            }
            currentItem = null;
        }

        if (listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                StickerCallback sl = (StickerCallback) it.next();
                sl.onStickerDelete();
            }
        }
    }

    @Override
    public void onStickerSelected(ImageItem item) {
        // Recorded so onStickerDelete knows which sticker to remove and recycle.
        currentItem = item;
        if (listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                StickerCallback sl = (StickerCallback) it.next();
                sl.onStickerSelected(item);
            }
        }
    }

    @Override
    public void onStickerEdit(ImageItem item) {
        currentItem = item;
    }

    public StickerCanvasView getSfcView_faces() {
        return stickerView;
    }

    public void setSfcView_faces(StickerCanvasView view) {
        stickerView = view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 判断是否还需要更多的位图
     */
    public int getRequestAddBitmapCount() {
        // Counts the needed cells still without a real photo, placeholders included: two
        // placeholders out of four needed cells give 2.
        int count = 0;
        for (int i = 0; i < requiredCount; i++) {
            if (i < touchViews.length) {
                if (!touchViews[i].isHasImage()) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * 返回当前View所选 总共需要几张图片
     * 不选中为1张
     */
    public int getTotalNeedBitmapCount() {
        //取拼图的数量
        return requiredCount;
    }

    /**
     * Starts swap mode with the selected cell as the picked one; its photo is loaded into
     * tempBitmap, and the next tapped cell completes the swap in swapViews.
     */
    public void setOriginalView() {
        setOriginalBitmap(selectedView);
        originalView = selectedView;
        originalMode = true;
    }


    /**
     * Returns the selected photo to its unmirrored, unrotated state at zoom 1; a placeholder cell
     * is left as it is.
     */
    public void setOrignial() {
        getSelect();
        if (!selectedView.isHasImage()) {
            return;
        }
        Bitmap bmp = selectedView.getImageBitmap();
        selectedView.setImageBitmap(bmp);
        //获得需要Crop水平镜像的Flag
        if (!selectedView.isHMirrorIsCorrect()) {
            // mirrorRotate(180) mirrors left to right and mirrorRotate(0) top to bottom, each
            // undoing one crop mirror flag.
            mirrorRotate(180);
            selectedView.setHMirrorIsCorrect(true);
        }
        //获得需要Crop垂直镜像的Flag
        if (!selectedView.isVMirrorIsCorrect()) {
            mirrorRotate(0);
            selectedView.setVMirrorIsCorrect(true);
        }

        //判断图片的旋转角度
        float r = selectedView.getCurRotation();
        if (r != 0) {
            // Turning by 360 - r completes a full turn: a photo at 90 degrees is turned another
            // 270.
            rotateSelected(360 - r);
            selectedView.setCurRotation(0);
        }
        selectedView.scaleTo(1);
    }


    public int getCollageHeight() {
        return collageHeight;
    }

    public int getCollageWidth() {
        return collageWidth;
    }

    public int getShadowValue() {
        return shadowValue;
    }

    /**
     * The new size is applied to every cell at once, as 0 while the shadow is off.
     */
    public void setShadowValue(int shadowValue) {
        this.shadowValue = shadowValue;
        applyShadow();
    }

    public int getStickerCount() {

        if (stickerView != null) {
            return stickerView.getStickersCount();
        }

        return 0;
    }


    /**
     * The flag is unboxed for the comparison, so it must not be null; calling with the current
     * state does nothing.
     */
    public void setStrawable(Boolean flag) {
        if (strawEnabled == flag)
            return;

        strawEnabled = flag;

        if (strawPicker == null) {
            strawPicker = new StrawPicker(context, touchPointView);
            strawPicker.setListeners(new StrawPicker.StrawPickListener() {

                @Override
                public void onStrawChanged(Boolean enable) {
                }
            }, new StrawPicker.ColorPickListener() {

                @Override
                public void onColorPicked(int color) {
                    // A colour picked with the straw becomes the background colour through
                    // setBackgroundColor.
                    setBackgroundColor(color);
                }
            });
        }

        if (strawEnabled) {
            // The picker is bound to this view at the collage size only when enabling.
            strawPicker.bindTarget(this, collageWidth, collageHeight);
        }
        strawPicker.setStrawEnabled(strawEnabled);
    }


    /**
     * Applies the getSelect fallback before replacing, so the first cell receives the bitmap when
     * the selection is out of range; the corner radius is then reapplied to every cell.
     */
    public void setSelViewBitmap(Bitmap bmp, String path) {
        getSelect();
        if (selectedView != null) {
            replaceBitmap(selectedView, bmp);
            int radiu = (int) radius;
            setRadius(radiu);
        }
    }

    /**
     * Unlike setSelViewBitmap, this uses selectedView as it is and does nothing when no cell is
     * selected.
     */
    public void setViewBitmap(Bitmap bmp, String path) {
        if (selectedView != null) {
            replaceBitmap(selectedView, bmp);
            // radius is a float field, so the reapplied radius is cut to an int.
            int radiu = (int) radius;
            setRadius(radiu);
        }
    }

    /**
     * 重新设置圆角
     *
     * @param radius
     */
    public void setRadius(int radius) {

        // The radius goes to all nine cells, hidden ones included, so cells shown later already
        // have it.
        for (int i = 0; i < 9; i++) {
            touchViews[i].setCornerRadius(radius);
        }
        this.radius = radius;
    }


    /**
     * Shows a gradient, or any drawable, as backgroundView's View background. The drawable must
     * not be null, and must not be the current BitmapDrawable, whose bitmap is recycled first.
     */
    public void setViewGradientBackground(Drawable drawable) {
        backgroundColor = Color.WHITE;
        if (backgroundDrawable != null) {
            recycleDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }
        if (backgroundBitmap != null) {
            backgroundView.setImageBitmap(null);
            BitmapLoader.recycleBitmap(backgroundBitmap, false);
            backgroundBitmap = null;
        }
        backgroundColor = 0;
        backgroundDrawable = drawable;
        // Bounds come from the current view size, which is 0 before the first layout.
        backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        setMyViewBackgroud(backgroundDrawable);
    }

    public interface OnMessageShowListener {
        void onShow();
    }

    public interface OnMessageHideListener {
        void onHide();
    }

    public interface OnImageSelectListener {
        void onImageSelected();

        void onImageUnselected();
    }

    public interface OnBitmapCreatedListener {
        void onBitmapCreated(Bitmap bitmap);
    }

    /**
     * Adds a sticker at the collage's centre, a quarter of the collage wide, selected; past maxStick
     * stickers nothing is added.
     */
    public void addSticker(Bitmap bitmap) {
        // Stickers beyond maxStick are ignored, with no message.
        if (bitmap == null || getStickerCount() >= maxStick) {
            return;
        }
        // Before layout, getWidth and getHeight are 0, so the collage size stands in.
        int width = getWidth() > 0 ? getWidth() : collageWidth;
        int height = getHeight() > 0 ? getHeight() : collageHeight;
        ImageItem item = new ImageItem(width);
        item.setBitmap(bitmap);
        item.id = item.hashCode();
        // The sticker's bitmap now belongs to this view, which recycles it when the sticker is
        // deleted.
        recycleList.add(bitmap);
        Matrix scale = new Matrix();
        // The sticker is scaled to a quarter of the collage width and centred: a 540 x 540 bitmap
        // on a 1080 x 1080 collage gets s = 0.5, a size of 270 and an offset of (405, 405).
        float s = width / 4f / bitmap.getWidth();
        scale.postScale(s, s);
        Matrix trans = new Matrix();
        trans.postTranslate((width - bitmap.getWidth() * s) / 2f, (height - bitmap.getHeight() * s) / 2f);
        stickerView.addSticker(item, new Matrix(), trans, scale);
        // The new sticker becomes the only one selected.
        stickerView.cancelSelected();
        stickerView.setCurSelected(item.id);
        stickerView.invalidate();
    }

    /** Lets the text layer follow this collage's sticker canvas (selection, deletion, touches). */
    public void addTextView(final ShowTextStickerView textView) {
        // Each call adds one more forwarder, and there is no call that removes them.
        listeners.add(new StickerCallback() {
            @Override
            public void onStickerDelete() {
                textView.onStickerDelete();
            }

            @Override
            public void onStickerSelected(ImageItem item) {
                textView.onStickerSelected(item);
            }

            @Override
            public void onStickerEdit(ImageItem item) {
                textView.onStickerEdit(item);
            }

            @Override
            public void onCanvasTouch() {
                textView.onCanvasTouch();
            }

            @Override
            public void onCanvasRelease() {
                textView.onCanvasRelease();
            }

            @Override
            public void onSelectionCleared() {
                textView.onSelectionCleared();
            }
        });
    }

    /** Clears the selected cell and its outline. */
    public void cancelSelection() {
        for (int i = 0; i < maxViews; i++) {
            touchViews[i].setDrowRectangle(false);
        }
        selectedView = null;
        // Clearing originalMode also drops a swap that a long press had started.
        originalMode = false;
    }

    /**
     * Draws the collage (background, cells, frame, stickers) into a new bitmap size px wide,
     * keeping the collage's aspect ratio, and hands it to the listener.
     */
    public void createOutputBitmap(int size, OnBitmapCreatedListener listener) {
        // Selection outlines are cleared before drawing so they do not appear in the output.
        cancelSelection();
        stickerView.cancelSelected();
        int w = getWidth() > 0 ? getWidth() : collageWidth;
        int h = getHeight() > 0 ? getHeight() : collageHeight;
        // The output keeps the view's aspect ratio: size 2048 for a 1080 x 1350 view gives 2560
        // rows and a scale of about 1.896 on both axes.
        int outHeight = Math.round(size * (float) h / w);
        Bitmap out = Bitmap.createBitmap(size, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.scale(size / (float) w, outHeight / (float) h);
        // The bitmap is drawn and handed to the listener on the calling thread before this
        // returns; the listener must not be null.
        draw(canvas);
        listener.onBitmapCreated(out);
    }

    /** Shows a frame over the collage; null removes it. */
    public void setFrameBorder(FrameBorderRes4 res) {
        // The frame view is given the collage size before its resource, so the frame is fitted to
        // the collage.
        framesView.viewWidth = collageWidth;
        framesView.viewHeight = collageHeight;
        framesView.setCurrentRes(res);
    }

    /** Lays the cells out again after the view came back (e.g. from another screen). */
    public void refreshView() {
        // Uses the stored collage size; before the first sized setCollageStyle nothing is placed.
        adjustLayout(collageHeight, collageWidth);
        invalidate();
    }

    /** Drops the views' bitmaps (the background, the frame, the placeholders) before the screen ends. */
    public void releaseViews() {
        // Run before releaseBitmaps, so no view still shows a bitmap that is about to be recycled.
        for (int i = 0; i < maxViews; i++) {
            touchViews[i].setImageBitmap(null);
        }
        backgroundView.setImageBitmap(null);
        framesView.clear();
    }

    /** Recycles the bitmaps this view made: filtered copies, the background and the placeholder. */
    public void releaseBitmaps() {
        // Only this view's own bitmaps are recycled here; bitmapList and collageImages belong to
        // the caller.
        for (Bitmap b : filteredBitmaps.values()) {
            BitmapLoader.recycleBitmap(b, false);
        }
        filteredBitmaps.clear();
        if (backgroundBitmap != null) {
            BitmapLoader.recycleBitmap(backgroundBitmap, false);
            backgroundBitmap = null;
        }
        BitmapLoader.recycleBitmap(addPicBitmap, false);
        addPicBitmap = null;
    }

    /** Zooms the selected cell's photo by the factor (above 1 in, below 1 out), keeping its position. */
    public void scaleSelected(float factor) {
        // getSelect supplies the first cell when nothing valid is selected, so the zoom always has
        // a target.
        getSelect();
        selectedView.zoomBy(factor);
    }
}
