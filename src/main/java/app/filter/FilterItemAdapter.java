/*
 * An ArrayAdapter of WBRes items that inflates one icon-and-title cell per position, sizes it from
 * dp settings, and marks one selected position. The mark is a border plus a highlight title
 * background, or a check icon when checkIconMode is on. getView binds each item through a
 * ViewHolder stored as the view's tag. It recycles the bitmap the holder showed before, loads the
 * icon synchronously or through an async callback, and files the view in viewCache under its
 * position. setSelectedItem and the download-failed handler read viewCache to reach views on
 * screen, while selectedImage and selectedHolder remember the highlighted cell so its highlight
 * can be cleared later.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.piceditor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.DensityUtil;
import imaging.BitmapUtil;

import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysutillib.view.image.BorderImageView;

public class FilterItemAdapter extends ArrayAdapter {
    /**
     * Position to highlight; -1 matches no list position, so nothing is highlighted until
     * setSelectedItem is called or the field is set.
     */
    public int selectedPosition = -1;
    /**
     * The highlighted image view and its holder, kept so setSelectedItem can clear the old
     * highlight without looking it up.
     */
    BorderImageView selectedImage;
    ViewHolder selectedHolder;
    private final Context context;
    /**
     * Last synchronous icon of an async-loaded item. getView and the async callback never recycle
     * a holder bitmap that is this same object; releaseBitmaps does.
     */
    private Bitmap placeholderBitmap;
    private int borderColor = Color.rgb(0, 235, 232);
    /**
     * Maps a list position to the last view getView returned for it. Views are recycled, so a view
     * is filed only under the position it shows now. setSelectedItem and the download-failed
     * message look views up here.
     */
    final HashMap viewCache = new HashMap();
    /**
     * Icon and item sizes are in dp and converted with DensityUtil.dpToPx only when a view is
     * inflated, so changing them affects only views created afterwards.
     */
    private int iconWidth = 52;
    private int iconHeight = 52;
    private int itemHeight = 60;
    private int spacing = 0;
    /**
     * Every holder ever created, so releaseBitmaps can reach bitmaps of views that are no longer
     * in viewCache.
     */
    private final List viewHolders = new ArrayList();
    private int textColor = Color.BLACK;
    private int textBackground = 0;
    private int textWidth = 52;
    /**
     * Title height in dp; applied only when above zero, otherwise the layout's own height stays.
     */
    private int textHeight = -1;
    private int textSize = 11;// sp
    private boolean autoWidth = false;
    private int minWidth = 0;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private ImageView.ScaleType selectedScaleType = scaleType;
    private boolean useScaleType = false;
    private boolean filletEnabled = false;
    private boolean checkIconMode = false;
    /**
     * Check icon width in dp; applied only when above zero.
     */
    private int checkIconWidth = -1;
    private boolean circleBorder = false;
    private float circleBorderSize = 500f;
    float borderWidth = 5;
    private boolean useSelectedScaleType = false;
    private final LayoutInflater inflater;
    private int textMargin = 6;
    private final String packageName;
    /**
     * Number of items passed to the constructor, or 0 for a null array.
     */
    int count = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the adapter. Message
     * what 1 carries a position as msg.obj text; if a view is still cached there, its progress bar
     * is hidden, the download overlay shown again and a toast raised. Other what values do
     * nothing.
     */
    private final Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    break;

                case 1:// 下载失败
                    // msg.obj must print as an integer; autoboxing to Integer lets the lookup
                    // match the Integer keys getView puts in viewCache.
                    int state = Integer.parseInt(msg.obj.toString());
                    View downloadView = (View) viewCache.get(state);
                    if (downloadView != null) {
                        ViewHolder holder = (ViewHolder) downloadView.getTag();
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.backgroundImage.setVisibility(View.VISIBLE);
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "Download failed!",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public FilterItemAdapter(Context context, WBRes[] objects) {
        super(context, R.layout.res_view_widget_selectitem, objects);
        if (objects != null) {
            count = objects.length;
        }
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        packageName = context.getApplicationInfo().packageName;
    }

    /**
     * Asks BitmapUtil.scaleBitmap for a square of at most 90 px, or of the shorter side if that is
     * smaller, and recycles src when scaling returns a bitmap, so callers must not reuse src. It
     * then fills a disc inset 10 px, paints the bitmap into it with SRC_IN and strokes a white 3
     * px ring at radius r - 5. Example: a 200x150 source gives radius 90; if scaled to 90x90, the
     * disc spans 10 to 80 and the ring has radius 40. Returns null for a null or recycled source
     * or when drawing throws.
     */
    private Bitmap makeCircle(Bitmap src) {
        Bitmap bitmap = null;
        if (src != null && !src.isRecycled()) {
            int width = src.getWidth();
            int radius = 45 * 2;
            if (width > src.getHeight()) {
                width = src.getHeight();
            }
            if (width <= radius) {
                radius = width;
            }
            Bitmap smb = BitmapUtil.scaleBitmap(src, radius, radius);
            if (smb != null) {
                if (!src.isRecycled()) {
                    src.recycle();
                }
                src = smb;
            }
            try {
                bitmap = Bitmap.createBitmap(src.getWidth(),
                        src.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = null;
                try {
                    canvas = new Canvas(bitmap);
                } catch (Exception e3) {
                    e3.printStackTrace();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // If a Canvas can't wrap the new bitmap, a mutable ARGB_8888 copy of src is
                    // drawn on instead.
                    bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
                    canvas = new Canvas(bitmap);
                }

                Rect rect = new Rect(0, 0, radius, radius);
                final Paint paint = new Paint();
                paint.setAntiAlias(true);
                // Clears the canvas to fully transparent so only the disc drawn next is opaque.
                canvas.drawARGB(0, 255, 255, 255);
                paint.setColor(0xff424242);

                RectF oval = new RectF(10, 10, src.getWidth() - 10,
                        src.getHeight() - 10);
                canvas.drawArc(oval, 0, 360, true, paint);

                // SRC_IN keeps the source pixels only where the disc was drawn, cutting the image
                // to a circle.
                paint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.SRC_IN));

                canvas.drawBitmap(src, rect, rect, paint);

                Paint tempPaint = new Paint();
                tempPaint.setAntiAlias(true);
                tempPaint.setStrokeWidth(3);
                tempPaint.setStyle(Paint.Style.STROKE);
                tempPaint.setColor(0xffffffff);
                float r = src.getWidth() / 2.0f;
                canvas.drawCircle(r, r, r - 5, tempPaint);

            } catch (Exception e2) {
                e2.printStackTrace();
                bitmap = null;
            }

        }
        return bitmap;
    }

    /**
     * Sets a lasting alpha with a zero-length animation that keeps its end state; 0 hides the view
     * visually while its visibility flag stays as it was.
     */
    private void fadeView(View view, float value) {
        AlphaAnimation alpha = new AlphaAnimation(value, value);
        alpha.setDuration(0);
        alpha.setFillAfter(true);
        view.startAnimation(alpha);
    }

    /**
     * Each image view is cleared before its bitmap is recycled, so no view is left pointing at a
     * recycled bitmap.
     */
    public void releaseBitmaps() {

        if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
            placeholderBitmap.recycle();

        }
        for (int i = 0; i < viewHolders.size(); i++) {
            ViewHolder holder = (ViewHolder) viewHolders.get(i);
            holder.imageView.setImageBitmap(null);
            if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
                holder.bitmap.recycle();
            }
            holder.bitmap = null;
        }
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setIconSize(int widthDip, int heightDip) {
        iconWidth = widthDip;
        iconHeight = heightDip;
    }

    /**
     * Child views of one cell, stored as the root view's tag. bitmap is what the adapter last put
     * on imageView; the next bind recycles it unless it is the placeholder.
     */
    private static class ViewHolder {
        public BorderImageView imageView;
        public Bitmap bitmap;
        public ProgressBar progressBar;
        public ImageView downloadIcon;
        public ImageView backgroundImage;
        public TextView titleView;
        public ImageView selectIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // view is whatever exists when binding throws; the exception is printed and that view is
        // returned, which is null if inflation itself failed.
        View view = convertView;
        try {
            WBRes res = (WBRes) getItem(position);
            res.setContext(context);

            // Only WBImageRes items can be non-local; every other item counts as local, which
            // hides the download overlay.
            boolean local = true;
            if (res instanceof WBImageRes) {
                local = ((WBImageRes) res).isImageResInLocal(getContext());
            }

            // Sizes and styles are applied only in this branch, so a recycled view keeps the
            // settings it was created with.
            if (convertView == null) {

                view = inflater.inflate(
                        R.layout.filter_view_widget_selectitem,
                        parent, false);

                BorderImageView imageView = (BorderImageView) view
                        .findViewById(R.id.item_icon);
                if (filletEnabled) {
                    imageView.setFilletState(filletEnabled);
                }
                if (useScaleType) {
                    imageView.setScaleType(scaleType);
                }
                ViewGroup.LayoutParams pm = view.getLayoutParams();
                if (pm != null) {
                    pm.height = DensityUtil.dpToPx(getContext(), itemHeight);

                    // Item width is at least the icon width plus 8 dp; a positive minWidth then
                    // overrides it, even when smaller.
                    if (DensityUtil.dpToPx(getContext(), iconWidth + 8) > pm.width) {
                        pm.width = DensityUtil.dpToPx(getContext(), iconWidth + 8);
                    }
                    if (minWidth > 0) {
                        pm.width = DensityUtil.dpToPx(getContext(), minWidth);
                    }

                    if (autoWidth) {
                        float sw = DensityUtil.getScreenWidth(context);
                        int w = pm.width;
                        float v = sw / w;

                        // widen the item until the screen holds a number of items ending in about half an item
                        while (true) {
                            // Example: a 1080 px screen and a 200 px item give v = 5.4, whose
                            // fraction 0.4 fails the strict test; w grows past v = 5 and stops at
                            // 235, where v is about 4.596. The loop only ever widens the item.
                            double f = v - (int) v;
                            if (f > 0.4 && f < 0.6) {
                                pm.width = w;
                                break;
                            } else {
                                w++;
                                v = sw / w;
                            }
                        }
                    }
                }

                FrameLayout.LayoutParams pm_img = (FrameLayout.LayoutParams) imageView.getLayoutParams();

                if (pm_img != null) {
                    pm_img.width = DensityUtil.dpToPx(getContext(), iconWidth);
                    pm_img.height = DensityUtil.dpToPx(getContext(), iconHeight);
                }
                if (useSelectedScaleType) {
                    imageView.setScaleType(selectedScaleType);
                }
                FrameLayout layoutView = (FrameLayout) view.findViewById(R.id.item_layout);
                FrameLayout.LayoutParams pm_2 = (FrameLayout.LayoutParams) layoutView.getLayoutParams();

                if (pm_2 != null) {
                    pm_2.width = DensityUtil.dpToPx(getContext(), iconWidth);
                    pm_2.height = DensityUtil.dpToPx(getContext(), iconHeight);
                }
                // Leaves room under the icon frame for the title when the item shows text.
                if (res.getIsShowText()) {
                    pm_2.bottomMargin = DensityUtil.dpToPx(getContext(), textMargin);
                }

                ProgressBar progressBar = (ProgressBar) view
                        .findViewById(R.id.progressBar);
                ImageView downloadIcon = (ImageView) view
                        .findViewById(R.id.imageDownload);
                ImageView backgroundImage = (ImageView) view
                        .findViewById(R.id.imageBackGround);

                ImageView selectIcon = (ImageView) view
                        .findViewById(R.id.imgItemSelect);

                TextView titleView = (TextView) view
                        .findViewById(R.id.textView1);
                titleView.setTextColor(textColor);

                // A textBackground of 0 keeps the layout's own title background.
                if (textBackground != 0)
                    titleView.setBackgroundColor(textBackground);
                titleView.setWidth(DensityUtil.dpToPx(getContext(), textWidth));
                titleView.setTextSize(textSize);
                if (textHeight > 0) {
                    titleView.setHeight(DensityUtil.dpToPx(getContext(), textHeight));
                }
                // INVISIBLE rather than GONE keeps the title's space, so cells with and without
                // text lay out alike.
                if (res.getIsShowText()) {
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.INVISIBLE);
                }

                if (checkIconWidth > 0) {
                    FrameLayout.LayoutParams sl = (FrameLayout.LayoutParams) selectIcon
                            .getLayoutParams();
                    sl.width = DensityUtil.dpToPx(getContext(), checkIconWidth);
                    selectIcon.setLayoutParams(sl);
                }

                // The item is stored as the image view's tag; the async callback compares against
                // it to tell whether the view still shows the same item.
                imageView.setTag(res);

                ViewHolder holder = new ViewHolder();
                holder.imageView = imageView;
                holder.progressBar = progressBar;
                holder.downloadIcon = downloadIcon;
                holder.backgroundImage = backgroundImage;
                holder.selectIcon = selectIcon;
                holder.titleView = titleView;
                // Selected when inflated: remember this cell and draw the border with the
                // highlight title background, or the check icon in checkIconMode.
                if (selectedPosition == position) {

                    selectedImage = imageView;
                    selectedHolder = holder;

                    if (!checkIconMode) {

                        imageView.setBorderColor(borderColor);
                        holder.titleView.setBackgroundColor(Color
                                .parseColor("#88A47EFF"));

                        holder.imageView.setBorderWidth(borderWidth);
                        if (circleBorder) {
                            holder.imageView.setCircleBorder(circleBorder,
                                    circleBorderSize);
                        }
                        holder.imageView.invalidate();

                    } else {
                        selectIcon.setVisibility(View.VISIBLE);
                    }
                }

                // Non-local items show the download icon and background overlay; fadeView then
                // sets their alpha to 0.5 and 0.2, while local items get alpha 0.
                if (local) {

                    downloadIcon.setVisibility(View.INVISIBLE);
                    holder.backgroundImage.setVisibility(View.INVISIBLE);
                } else {
                    downloadIcon.setVisibility(View.VISIBLE);
                    holder.backgroundImage.setVisibility(View.VISIBLE);
                }

                if (local) {

                    fadeView(downloadIcon, 0.0f);
                    fadeView(backgroundImage, 0.0f);
                } else {
                    fadeView(downloadIcon, 0.5f);
                    fadeView(backgroundImage, 0.2f);
                }

                view.setTag(holder);
                // Holders are added only here, once per inflated view.
                viewHolders.add(holder);
            } else {
                // Recycled view: the highlight is reset for this position, since the view may have
                // shown the selected item before.
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.imageView.setTag(res);
                if (selectedPosition != position) {
                    holder.imageView.setBorderColor(Color.TRANSPARENT);
                    holder.imageView.setBorderWidth(0);
                    if (checkIconMode) {
                        holder.selectIcon.setVisibility(View.INVISIBLE);
                    } else {
                        holder.titleView.setBackgroundColor(Color
                                .parseColor("#88ffffff"));
                    }
                } else {
                    selectedImage = holder.imageView;
                    selectedHolder = holder;
                    if (checkIconMode) {
                        holder.selectIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageView.setBorderColor(borderColor);
                        holder.titleView.setBackgroundColor(Color
                                .parseColor("#88A47EFF"));
                        holder.imageView.setBorderWidth(borderWidth);
                        if (circleBorder) {
                            holder.imageView.setCircleBorder(circleBorder,
                                    circleBorderSize);
                        }
                    }
                }
                // The previous item's bitmap is dropped and recycled unless it is the shared
                // placeholder.
                holder.imageView.setImageBitmap(null);
                Bitmap oldBitmap = holder.bitmap;
                if (oldBitmap != placeholderBitmap && oldBitmap != null
                        && !oldBitmap.isRecycled()) {
                    holder.bitmap.recycle();
                }
                holder.bitmap = null;
                if (holder.downloadIcon != null) {
                    if (local) {
                        holder.downloadIcon.setVisibility(View.INVISIBLE);
                        holder.backgroundImage.setVisibility(View.INVISIBLE);
                        // The progress bar is hidden only for local items; a non-local item keeps
                        // the state it had.
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                        holder.backgroundImage.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Both branches stored the holder as the tag, so the binding below works the same for
            // fresh and recycled views.
            ViewHolder holder = (ViewHolder) view.getTag();

            if (res instanceof org.obvivex.sysresource.resource.b_2) {
                org.obvivex.sysresource.resource.b_2 cres = (org.obvivex.sysresource.resource.b_2) res;
                holder.imageView.setBackgroundColor(cres.a());
                holder.bitmap = null;

            } else {
                holder.imageView.setBackgroundColor(Color.TRANSPARENT);
                Bitmap oldBitmap = holder.bitmap;

                // getIconBitmap runs on every bind; for async items its result only becomes the
                // placeholder.
                Bitmap newBitmap = res.getIconBitmap();
                if (oldBitmap != placeholderBitmap && oldBitmap != null
                        && !oldBitmap.isRecycled()) {
                    holder.imageView.setImageBitmap(null);
                    oldBitmap.recycle();
                }

                if (res.getIsShowText()) {
                    // A per-item text color of 0 keeps the adapter-wide textColor.
                    if (res.getTextColor() != 0) {
                        holder.titleView.setTextColor(res.getTextColor());
                    }
                    holder.titleView.setText(res.getShowText());
                } else {
                    holder.titleView.setText("");
                }
                // The synchronous icon is kept as placeholderBitmap. The callback replaces the
                // image once a bitmap arrives, unless the view shows another item by then. A null
                // result leaves the view as it is.
                if (res.getAsyncIcon()) {
                    // The synchronous icon is never set on the view here; the image stays empty
                    // until the callback supplies a bitmap.
                    placeholderBitmap = newBitmap;
                    final ViewHolder tmpholder = holder;

                    res.getAsyncIconBitmap(new org.obvivex.sysresource.resource.a_2() {

                        @Override
                        public void a(Bitmap newBitmap) {

                            if (newBitmap != null) {
                                // Circle items are cut into a disc; the uncut bitmap is recycled
                                // only when makeCircle returns a usable result.
                                if (res.isCircle()) {
                                    Bitmap bitmap_new = makeCircle(newBitmap);

                                    if (bitmap_new != null && !bitmap_new.isRecycled()) {
                                        if (!newBitmap.isRecycled()) {
                                            newBitmap.recycle();
                                        }
                                        newBitmap = bitmap_new;

                                    }

                                }
                                // A different tag means the view was rebound to another item while
                                // loading, so the result is discarded and recycled.
                                if (tmpholder.imageView.getTag() != res) {
                                    if (!newBitmap.isRecycled()) {
                                        newBitmap.recycle();
                                    }
                                    return;
                                }
                                Bitmap prevBitmap = tmpholder.bitmap;
                                tmpholder.imageView.setImageBitmap(newBitmap);
                                // The previous bitmap is recycled only after the new one is set,
                                // and never when it is the placeholder or the same object.
                                if (prevBitmap != placeholderBitmap && prevBitmap != null
                                        && prevBitmap != newBitmap && !prevBitmap.isRecycled()) {
                                    prevBitmap.recycle();
                                }
                                tmpholder.bitmap = newBitmap;

                            }

                        }
                    });
                } else {
                    // With a null icon, makeCircle returns null and newBitmap stays as it was.
                    if (res.isCircle()) {
                        Bitmap bitmap_new = makeCircle(newBitmap);
                        if (bitmap_new != null && !bitmap_new.isRecycled()) {
                            if (newBitmap != null && !newBitmap.isRecycled()) {
                                newBitmap.recycle();
                            }
                            newBitmap = bitmap_new;
                        }

                    }
                    // holder.bitmap records what is shown so the next bind or releaseBitmaps can
                    // recycle it.
                    holder.imageView.setImageBitmap(newBitmap);
                    holder.bitmap = newBitmap;

                }

            }
            // The overlay alpha is set on every bind, since a recycled view may have held an item
            // with the other download state.
            if (local) {
                fadeView(holder.downloadIcon, 0.0f);
                fadeView(holder.backgroundImage, 0.0f);
            } else {
                fadeView(holder.downloadIcon, 0.5f);
                fadeView(holder.backgroundImage, 0.2f);
            }
            // A recycled view is unmapped from the position it showed before, so it stays filed
            // only under the position it shows now.
            viewCache.values().remove(view);
            viewCache.put(position, view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * All three values are dp and reach only views inflated after the call.
     */
    public void setItemSize(int itemHeight, int iconWidth, int iconHeight) {
        this.itemHeight = itemHeight;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;

    }

    // Set selected imageview's scale type
    public void setSelectedScaleType(ImageView.ScaleType type) {
        // The type is applied to every newly inflated image view, not only the selected one, after
        // any scaleType set through useScaleType.
        useSelectedScaleType = true;
        selectedScaleType = type;

    }

    /**
     * Views that are not cached only get selectedPosition updated. getView applies the highlight
     * when that position is next drawn. A cached view is updated at once, and the previous item's
     * border and title background or check icon are cleared first.
     */
    public void setSelectedItem(int position) {
        selectedPosition = position;
        View v = (View) viewCache.get(position);
        if (v != null) {
            ViewHolder holder = (ViewHolder) v.getTag();
            BorderImageView cimgV = holder.imageView;
            // The old highlight is cleared only when a different view was highlighted; selecting
            // the same cached view just reapplies the highlight.
            if (cimgV != selectedImage) {
                if (selectedImage != null) {
                    selectedImage.setBorderColor(Color.TRANSPARENT);
                    selectedImage.setBorderWidth(0);
                    if (!checkIconMode) {
                        if (selectedHolder != null) {
                            selectedHolder.titleView
                                    .setBackgroundColor(Color
                                            .parseColor("#88ffffff"));
                        }
                        selectedImage.invalidate();
                    } else {
                        if (selectedHolder != null) {
                            selectedHolder.selectIcon.setVisibility(View.INVISIBLE);
                        }

                    }

                }
                selectedImage = cimgV;
                selectedHolder = holder;
            }
            // Applies the border, highlight title background and circle border, or the check icon,
            // to the now-selected cell.
            if (selectedImage != null) {
                selectedImage.setBorderColor(borderColor);
                selectedImage.setBorderWidth(borderWidth);

                if (!checkIconMode) {
                    if (selectedHolder != null) {
                        selectedHolder.titleView.setBackgroundColor(Color
                                .parseColor("#88A47EFF"));

                    }

                    if (circleBorder) {
                        selectedImage.setCircleBorder(circleBorder,
                                circleBorderSize);
                    }
                    selectedImage.invalidate();
                } else {
                    if (selectedHolder != null) {
                        selectedHolder.selectIcon.setVisibility(View.VISIBLE);
                    }

                }

            }
        }

    }

    // Set text color
    public void setTextColor(int color) {
        // Reaches only views inflated later, and a non-zero per-item text color set during binding
        // still wins.
        textColor = color;

    }


}
