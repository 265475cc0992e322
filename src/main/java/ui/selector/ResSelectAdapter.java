/*
 * Binds an array of resources (solid colors or icons that may still need downloading) into
 * fixed-size cells for a resource picker. getView inflates each cell once and sizes it from the
 * icon, cell and text settings in the fields. It caches the cell's child views in an ItemHolder,
 * then on every bind loads the icon, marks the selected cell with a border and sets the download
 * overlay's alpha. Each bound view is recorded in itemViews under its position, which is how
 * setSelectedPosition and the download-state methods reach a visible cell. Size and text setters
 * only affect cells inflated after they are called.
 */
package ui.selector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.piceditor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.obvivex.sysresource.resource.ColorRes;
import org.obvivex.sysresource.resource.IconBitmapCallback;
import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysresource.resource.widget.ResArrayAdapter;
import org.obvivex.sysutillib.view.image.BorderImageView;
import util.DensityUtil;

public class ResSelectAdapter extends ResArrayAdapter {
    private final LayoutInflater inflater;
    /**
     * itemView被选中时的边框颜色
     */
    private int borderColor = Color.rgb(0, 235, 232);
    /**
     * 保存itemView
     */
    final HashMap itemViews = new HashMap();
    /**
     * Icon, cell and text sizes are in dp and are converted to pixels with DensityUtil when a cell
     * is inflated.
     */
    private int iconWidth = 52;
    private int iconHeight = 52;
    private int cellHeight = 60;
    private final Context context;
    private final String packageName;
    /**
     * Every holder created by getView, one per inflated cell, kept so release can recycle their
     * bitmaps; entries are never removed.
     */
    private final List<ItemHolder> holders = new ArrayList<ItemHolder>();
    private int textColor = Color.BLACK;
    private int textBackgroundColor = Color.TRANSPARENT;
    private int textWidth = 52;
    /**
     * The default of -1 keeps the label height from the layout; only positive values are applied.
     */
    private int textHeight = -1;
    private int textSize = 11;
    /**
     * 是否拉伸itemView的宽度，使一排末尾约露出半个itemView
     */
    private boolean fitWidthToScreen = false;
    /**
     * When above 0 this replaces the computed cell width, in dp.
     */
    private int minItemWidth = 0;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * scaleType is applied to new icon views only when this flag is set.
     */
    private boolean scaleTypeEnabled = false;
    /**
     * Taken from the constructor's array length; stays 0 when the array is null.
     */
    int itemCount = 0;
    /**
     * The synchronous icon last shown for a resource with an async icon; the recycling in getView
     * skips it, and only release recycles it.
     */
    private Bitmap placeholderBitmap;

    public ResSelectAdapter(Context context, WBRes[] resList) {
        super(context, resList);
        if (resList != null)
            itemCount = resList.length;
        inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        packageName = context.getApplicationInfo().packageName;
    }

    /**
     * 当前选中的
     */
    public int selectedPosition = -1;
    /**
     * The icon view currently drawn with the selection border, or null; it lets
     * setSelectedPosition clear the old border without rebinding any cell.
     */
    BorderImageView selectedView;

    /**
     * Start and end alpha are equal, the duration is zero and fill-after is set, so the view's
     * drawn alpha is pinned at fromAlpha at once and stays there; setVisibility does not change
     * this alpha.
     */
    private void fadeView(final View v, float fromAlpha) {
        AlphaAnimation anim = new AlphaAnimation(fromAlpha, fromAlpha);
        anim.setDuration(0);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

    /**
     * Per-cell cache of child views, stored as the cell's tag, plus the bitmap currently shown so
     * reuse and release can recycle it.
     */
    private static class ItemHolder {
        public BorderImageView imageView;
        public Bitmap bitmap;
        public ProgressBar progressBar;
        public ImageView downloadIcon;
        public ImageView background;
        public TextView textView;
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // getView never recycles the placeholder, so this is the only place it is released.
        if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
            placeholderBitmap.recycle();
        }
        int size = holders.size();
        for (int i = 0; i < size; i++) {
            ItemHolder holder = holders.get(i);
            // Clearing the image first keeps the view from drawing the bitmap after it is
            // recycled.
            holder.imageView.setImageBitmap(null);
            if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
                holder.bitmap.recycle();
            }
            holder.bitmap = null;
        }
    }

    /**
     * 设置图标大小
     *
     * @param width
     * @param height
     */
    @Override
    public void setIconSize(int width, int height) {
        // Only cells inflated after this call get the new size, because getView sizes a cell only
        // when convertView is null.
        this.iconWidth = width;
        this.iconHeight = height;

    }

    /**
     * 设置单元格大小
     *
     * @param height
     * @param width
     * @param iconHeight
     */
    @Override
    public void setCellSize(int height, int width, int iconHeight) {
        // The width argument is stored as the icon width, so the cell width follows from it in
        // getView as at least width + 8 dp.
        this.cellHeight = height;
        this.iconWidth = width;
        this.iconHeight = iconHeight;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ItemHolder holder;
            // Each resource gets the adapter's context before any of its icon or location methods
            // are used.
            final WBRes itemResNew = (WBRes) getItem(position);
            itemResNew.setContext(context);
            //判断资源是否已经下载完成 如果是imageres
            WBImageRes resNew = null;
            WBRes.LocationType iconType = null;
            // Non-image resources count as present locally, so they never show the download
            // overlay.
            boolean isResExist = true;
            if (itemResNew instanceof WBImageRes) {
                resNew = (WBImageRes) itemResNew;
                isResExist = resNew.isImageResInLocal(getContext());
                iconType = itemResNew.getIconType();
            }
            // A new cell is sized and styled only here; a reused cell keeps the sizes it was
            // inflated with.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.res_view_widget_selectitem, parent, false);

                BorderImageView imageView = (BorderImageView) convertView.findViewById(R.id.item_icon);
                if (scaleTypeEnabled) {
                    imageView.setScaleType(scaleType);
                }
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                if (null != layoutParams) {
                    layoutParams.height = DensityUtil.dpToPx(getContext(), cellHeight);
                    // The cell is at least 8 dp wider than the icon; with an icon width of 52 the
                    // cell is at least 60 dp.
                    if (DensityUtil.dpToPx(getContext(), iconWidth + 8) > layoutParams.width)
                        layoutParams.width = DensityUtil.dpToPx(getContext(), iconWidth + 8);
                    // minItemWidth overrides the width just computed, even when it is smaller.
                    if (minItemWidth > 0)
                        layoutParams.width = DensityUtil.dpToPx(getContext(), minItemWidth);
                    // Widens the cell one pixel at a time until screen width divided by cell width
                    // has a fraction strictly between 0.4 and 0.6, so a row ends about half a cell
                    // into the screen. For a 1080 px screen and a 160 px cell: 160 gives 6.75, 161
                    // gives 6.71, 162 gives 6.67, 163 gives 6.63, and 164 gives 6.585, so the
                    // width becomes 164.
                    if (fitWidthToScreen) {
                        float screenWidth = (float) DensityUtil.getScreenWidth(context);
                        int radio = layoutParams.width;
                        while (true) {
                            float h = (float) screenWidth / radio;
                            double decimalFract = h - (int) h;
                            if (!(decimalFract <= 0.4 || decimalFract >= 0.6)) {
                                break;
                            }
                            radio++;
                        }
                        layoutParams.width = radio;
                    }
                }

                // The icon and the frame around it both get exactly the icon size.
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) imageView.getLayoutParams();

                if (null != param) {
                    param.width = DensityUtil.dpToPx(getContext(), iconWidth);
                    param.height = DensityUtil.dpToPx(getContext(), iconHeight);
                }
                FrameLayout mainLayout = (FrameLayout) convertView.findViewById(R.id.item_layout);
                FrameLayout.LayoutParams paramsLayout = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
                if (null != paramsLayout) {
                    paramsLayout.width = DensityUtil.dpToPx(getContext(), iconWidth);
                    paramsLayout.height = DensityUtil.dpToPx(getContext(), iconHeight);
                }
                // Adds a 6 dp bottom margin to icon and frame to leave room for the label.
                if (itemResNew.getIsShowText()) {
                    param.bottomMargin = DensityUtil.dpToPx(getContext(), 6.0f);
                    paramsLayout.bottomMargin = DensityUtil.dpToPx(getContext(), 6.0f);
                }

                ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                ImageView downloadIcon = (ImageView) convertView.findViewById(R.id.imageDownload);
                ImageView background = (ImageView) convertView.findViewById(R.id.imageBackGround);
                TextView textView = (TextView) convertView.findViewById(R.id.textView1);
                textView.setTextColor(textColor);
                if (textBackgroundColor != Color.TRANSPARENT) {
                    textView.setBackgroundColor(textBackgroundColor);
                }
                textView.setWidth(DensityUtil.dpToPx(getContext(), textWidth));
                textView.setTextSize(textSize);
                if (textHeight > 0) {
                    textView.setHeight(DensityUtil.dpToPx(getContext(), textHeight));
                }
                // INVISIBLE rather than GONE keeps the label's space in the cell.
                if (itemResNew.getIsShowText()) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.INVISIBLE);
                }
                // The resource is stored as the icon's tag so the async icon callback can check
                // that the view still shows this resource.
                imageView.setTag(itemResNew);
                holder = new ItemHolder();
                holder.imageView = imageView;
                holder.progressBar = progressBar;
                holder.downloadIcon = downloadIcon;
                holder.background = background;
                holder.textView = textView;
                // A new cell at the selected position becomes selectedView and draws the border.
                if (selectedPosition == position) {
                    selectedView = imageView;
                    imageView.setBorderColor(borderColor);
                    holder.imageView.setShowBorder(true);
                    holder.imageView.invalidate();
                }
                // For a local resource the overlay is hidden; otherwise it is shown with the
                // download icon at half opacity and the background at one fifth.
                if (isResExist) {
                    holder.downloadIcon.setVisibility(View.INVISIBLE);
                    holder.background.setVisibility(View.INVISIBLE);
                    fadeView(holder.downloadIcon, 0);
                    fadeView(holder.background, 0);
                } else {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.background.setVisibility(View.VISIBLE);
                    fadeView(holder.downloadIcon, 0.5f);
                    fadeView(holder.background, 0.2f);
                }

                convertView.setTag(holder);
                holders.add(holder);
            } else {
                // A reused cell gets the new resource as its tag first, so a pending async
                // callback for its old resource drops its result.
                holder = (ItemHolder) convertView.getTag();
                holder.imageView.setTag(itemResNew);
                // Clears any border left from the position this view showed before.
                if (selectedPosition != position) {
                    holder.imageView.setShowBorder(false);
                } else {
                    selectedView = holder.imageView;
                    selectedView.setBorderColor(borderColor);
                    holder.imageView.setShowBorder(true);
                }
                // The old bitmap is detached before it is recycled, and the placeholder is never
                // recycled here.
                holder.imageView.setImageBitmap(null);
                if (holder.bitmap != placeholderBitmap && holder.bitmap != null && !holder.bitmap.isRecycled()) {
                    holder.bitmap.recycle();
                }
                holder.bitmap = null;
                if (holder.downloadIcon != null) {
                    if (isResExist) {
                        holder.downloadIcon.setVisibility(View.INVISIBLE);
                        holder.background.setVisibility(View.INVISIBLE);
                        // For a local resource the progress bar is hidden only when its icon type
                        // is known and not ONLINE.
                        if (null != iconType && iconType != WBRes.LocationType.ONLINE) {
                            holder.progressBar.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                        holder.background.setVisibility(View.VISIBLE);
                    }
                }

            }

            // Color resources show as a solid background with no bitmap.
            if (itemResNew instanceof ColorRes) {
                ColorRes colorResNew = (ColorRes) itemResNew;
                holder.imageView.setBackgroundColor(colorResNew.getColor());
                holder.bitmap = null;
            } else {
                holder.imageView.setBackgroundColor(Color.TRANSPARENT);
                Bitmap oldBitmap = holder.bitmap;
                final Bitmap bitmap = itemResNew.getIconBitmap();
                if (oldBitmap != placeholderBitmap && oldBitmap != null && !oldBitmap.isRecycled()) {
                    holder.imageView.setImageBitmap(null);
                    oldBitmap.recycle();
                }
                holder.imageView.setImageBitmap(bitmap);
                holder.bitmap = bitmap;
                if (itemResNew.getIsShowText()) {
                    holder.textView.setText(itemResNew.getShowText());
                } else {
                    holder.textView.setText("");
                }
                // The synchronous bitmap stays visible as a placeholder and is kept in
                // placeholderBitmap so recycling skips it. The callback shows the loaded bitmap
                // only if the icon's tag is still this same resource object, so a late result for
                // a reused cell is ignored.
                if (itemResNew.getAsyncIcon()) {
                    placeholderBitmap = bitmap;
                    final ItemHolder choosedHolder = holder;
                    itemResNew.getAsyncIconBitmap(new IconBitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            if (bitmap != null && choosedHolder.imageView.getTag() == itemResNew) {
                                choosedHolder.imageView.setImageBitmap(bitmap);
                                choosedHolder.bitmap = bitmap;
                            }
                        }
                    });
                }
            }
            // Reapplies the overlay alpha on every bind, because a reused cell keeps whatever
            // alpha was pinned before.
            if (isResExist) {
                fadeView(holder.downloadIcon, 0);
                fadeView(holder.background, 0);
            } else {
                fadeView(holder.downloadIcon, 0.5f);
                fadeView(holder.background, 0.2f);
            }
            // A recycled view is unmapped from the position it showed before, so it stays mapped
            // only under the position it shows now.
            itemViews.values().remove(convertView);
            itemViews.put(position, convertView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * 设置getView时是否拉伸itemView宽度，以使一排末尾约露出半个itemView
     *
     * @param fitWidthToScreen
     */
    @Override
    public void setFitWidthToScreen(boolean fitWidthToScreen) {
        this.fitWidthToScreen = fitWidthToScreen;
    }

    /**
     * The new color is applied when a cell is next marked selected in getView or
     * setSelectedPosition.
     */
    @Override
    public void setBorderColor(int color) {
        this.borderColor = color;
    }


    /**
     * When the position has a bound cell, the border moves from the previous selectedView to that
     * cell and is redrawn at once. When no cell is mapped, the old border is cleared and
     * selectedView is dropped; getView adds the border when that position is bound later.
     * Selecting the current cell again redraws its border in the current color.
     */
    @Override
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        View itemView = (View) itemViews.get(selectedPosition);
        if (itemView != null) {
            ItemHolder holder = (ItemHolder) itemView.getTag();
            if (holder.imageView != selectedView) {
                if (selectedView != null) {
                    selectedView.setShowBorder(false);
                    selectedView.invalidate();
                }
                selectedView = holder.imageView;
            }
            if (selectedView != null) {
                selectedView.setBorderColor(borderColor);
                selectedView.setShowBorder(true);
                selectedView.invalidate();
            }
        } else if (selectedView != null) {
            selectedView.setShowBorder(false);
            selectedView.invalidate();
            selectedView = null;
        }
    }

    /**
     * 设置文字背景颜色
     *
     * @param textBackgroundColor
     */
    @Override
    public void setTextBackgroundColor(int textBackgroundColor) {
        this.textBackgroundColor = textBackgroundColor;
    }

    /**
     * 设置每个资源项文字颜色
     *
     * @param textColor
     */
    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置单元格文字区域高度
     *
     * @param height
     */
    @Override
    public void setTextHeight(int height) {
        this.textHeight = height;
    }

    /**
     * 设置文字区域宽度
     *
     * @param textWidth
     */
    @Override
    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }


    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that constructs the adapter. Message 1 carries a position as its object, read back
     * through toString; the cell's progress bar is hidden, the download overlay shown again and a
     * toast raised. Message 0 is ignored, and nothing happens when the position has no bound cell.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    int position = Integer.parseInt(msg.obj.toString());
                    View itemView = (View) itemViews.get(position);
                    if (itemView != null) {
                        ItemHolder holder = (ItemHolder) itemView.getTag();
                        holder.progressBar.setVisibility(View.INVISIBLE);

                        holder.background.setVisibility(View.VISIBLE);
                        holder.downloadIcon.setVisibility(View.VISIBLE);

                        Toast.makeText(context, "Download failed!", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * 显示下载失败
     *
     * @param position
     */
    @Override
    public void showDownloadFailed(int position) {
        // Posts to the handler instead of touching views, so the caller may be on another thread;
        // the position goes in boxed as the message object.
        handler.obtainMessage(1, position).sendToTarget();
    }

    /**
     * 隐藏下载
     *
     * @param position
     */
    @Override
    public void hideDownloading(int position) {
        // Runs on the calling thread and acts only on a position that has a bound cell; the
        // download icon is left as it is.
        View itemView = (View) itemViews.get(position);
        if (itemView != null) {
            ItemHolder holder = (ItemHolder) itemView.getTag();
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.background.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示下载
     *
     * @param position
     */
    @Override
    public void showDownloading(int position) {
        // The background is made VISIBLE but its alpha is pinned to 0, so of the overlay only the
        // progress bar shows.
        View itemView = (View) itemViews.get(position);
        if (itemView != null) {
            ItemHolder holder = (ItemHolder) itemView.getTag();
            holder.progressBar.setVisibility(View.VISIBLE);
            if (holder.downloadIcon != null) {
                holder.downloadIcon.setVisibility(View.INVISIBLE);
                holder.background.setVisibility(View.VISIBLE);
                fadeView(holder.downloadIcon, 0);
                fadeView(holder.background, 0);
            }
        }
    }

}
