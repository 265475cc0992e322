/*
 * Feeds the background picker's list view with swatch views for the items BgItemProvider builds
 * for a given kind. loadItems first releases everything tied to the previous set, then copies the
 * provider's resources into a local list. getView inflates or reuses a row, writes its caption,
 * then draws the row as an icon bitmap, a solid color or a gradient depending on the item's class.
 * Each holder bound by getView is remembered in holders, so releaseHolders can recycle the bitmaps
 * still shown. setSizes should be called before rows are created, since only the height has a
 * default.
 */
package collage.bg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.libcollage.R;

import java.util.ArrayList;
import java.util.List;

import app.background2.CacheImageRes;
import app.background2.GradientRes;
import org.obvivex.sysresource.resource.ColorRes;
import org.obvivex.sysresource.resource.WBRes;
import com.miribex.libcollage.view.BorderImageView1;
import util.DensityUtil;

public class CollageBgAdapter extends BaseAdapter {
    private final Context context;
    /**
     * releaseHolders empties this list, so getCount is 0 between a release and the next loadItems.
     */
    private final List items = new ArrayList();
    /**
     * Every ViewHolder bound by getView, without duplicates, so their bitmaps can be freed
     * together; releaseHolders clears it.
     */
    private final List holders = new ArrayList();

    public CollageBgAdapter(Context context, int kind) {
        super();
        this.context = context;
        // Only the height gets a default here, 50 dp. itemWidth and spacing stay 0 until setSizes,
        // so rows created earlier are 0 pixels wide.
        itemHeight = DensityUtil.dpToPx(context, 50);
        loadItems(kind);
    }

    /***
     * 释放所有bitmap,资源信息
     */
    public void releaseHolders() {
        if (items != null) {
            items.clear();
        }
        // For each holder, the bitmap inside the image view and the holder's own bitmap are
        // recycled if still live. The drawable's callback is cleared first so it stops referring
        // to the view.
        for (int i = 0; i < holders.size(); i++) {
            ViewHolder holder = (ViewHolder) holders.get(i);
            BitmapDrawable drawable = (BitmapDrawable) holder.image.getDrawable();

            if (drawable != null) {
                holder.image.setBackgroundResource(0);
                drawable.setCallback(null);
                Bitmap bm = drawable.getBitmap();
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
            }
            holder.image.setImageBitmap(null);
            if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
                holder.bitmap.recycle();
            }
            holder.bitmap = null;
        }
        holders.clear();
    }

    /***
     * 释放所有资源后，重新加载资源
     *
     * @param kind
     */
    public void loadItems(int kind) {
        // Releasing first empties items, so reloading replaces the old set instead of appending to
        // it.
        releaseHolders();
        BgItemProvider bip = new BgItemProvider(context, kind);
        // With an unknown kind the provider is empty and the adapter ends up with no rows.
        int count = bip.getCount();
        for (int i = 0; i < count; i++) {
            items.add(bip.getResource(i));
        }
    }

    /**
     * Pixel sizes read by getView; setSizes converts its dp arguments into these once.
     */
    int itemHeight;
    int itemWidth;
    int spacing;

    /*** 设置bitmap的宽高信息 */
    public void setSizes(int iconSize, int width, int spacing) {
        // All three arguments are in dp. Existing rows keep their old sizes until getView binds
        // them again, because these values are only read there.
        itemHeight = DensityUtil.dpToPx(context, iconSize);
        itemWidth = DensityUtil.dpToPx(context, width);
        this.spacing = DensityUtil.dpToPx(context, spacing);
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names whatever item sits at that position after
        // loadItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing the parent with attachToRoot false gives the root layout params from the
            // parent, which the next two lines then resize.
            convertView = inflater.inflate(R.layout.collage_view_image_bg_icon_item, parent, false);
            convertView.getLayoutParams().height = itemHeight;
            convertView.getLayoutParams().width = itemWidth;
            holder = new ViewHolder();
            holder.image = (BorderImageView1) convertView.findViewById(R.id.img_icon);
            holder.frame = (View) convertView.findViewById(R.id.FrameLayout1);
            holder.text = (TextView) convertView.findViewById(R.id.img_text);
            convertView.setTag(holder);

            holders.add(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A reused view may belong to a holder dropped by releaseHolders, so it is registered
            // again; the contains check keeps the list free of duplicates.
            if (!holders.contains(holder)) {
                holders.add(holder);
            }
            // The previous item's bitmap is detached and recycled before the new item is bound.
            holder.image.setImageBitmap(null);
            if (holder.bitmap != null) {
                if (!holder.bitmap.isRecycled()) {
                    holder.bitmap.recycle();
                }
            }
            holder.bitmap = null;
        }

        WBRes unit = (WBRes) items.get(position);
        if (unit.getIsShowText()) {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(unit.getShowText());
            holder.text.setTextColor(unit.getTextColor());
            // The caption bar is sized to the item width and colored only when the item reports a
            // text background color.
            if (unit.isSetTextBgColor()) {
                convertView.findViewById(R.id.img_text_container).getLayoutParams().width = itemWidth;
                convertView.findViewById(R.id.img_text_container).setBackgroundColor(unit.getTextBgColor());
            }
        } else {
            holder.text.setVisibility(View.GONE);
        }
        if (unit instanceof CacheImageRes) {
            CacheImageRes item = (CacheImageRes) unit;

            if (holder.bitmap != null) {
                if (!holder.bitmap.isRecycled()) {
                    holder.bitmap.recycle();
                }
            }

            holder.frame.getLayoutParams().height = itemHeight;
            // The frame is wider than the image by spacing, and the image gets half of it on each
            // side. For example, itemWidth 60 and spacing 10 give a 70 px frame with 5 px margins;
            // an odd spacing of 11 leaves 5 px each side and 1 px spare.
            holder.frame.getLayoutParams().width = itemWidth + spacing;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            } else {
                params.width = itemWidth;
                params.height = itemHeight;
            }
            params.leftMargin = spacing / 2;
            params.rightMargin = spacing / 2;
            holder.image.setLayoutParams(params);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.bitmap = null;
            // The icon bitmap is kept in the holder so the next bind of this row or releaseHolders
            // can recycle it.
            holder.bitmap = item.getIconBitmap();
            // Clears any color or gradient background left by an earlier bind of this row.
            holder.image.setBackgroundResource(0);
            holder.image.setImageBitmap(holder.bitmap);
        } else if (unit instanceof ColorRes) {
            ColorRes item = (ColorRes) unit;
            holder.image.setImageBitmap(null);
            holder.frame.getLayoutParams().height = itemHeight;
            holder.frame.getLayoutParams().width = itemWidth + spacing;

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            } else {
                params.width = itemWidth;
                params.height = itemHeight;
            }
            params.leftMargin = spacing / 2;
            params.rightMargin = spacing / 2;
            holder.image.setLayoutParams(params);
            holder.image.setImageBitmap(null);

            // Color items are drawn as the view's background rather than its image, so the image
            // is cleared first and no bitmap is held.
            Drawable d = new ColorDrawable(item.getColor());
            d.setBounds(0, 0, holder.image.getWidth(), holder.image.getHeight());
            holder.image.setBackground(d);
            holder.image.invalidate();

            if (holder.bitmap != null) {
                if (!holder.bitmap.isRecycled()) {
                    holder.bitmap.recycle();
                }
            }
            holder.bitmap = null;

        } else if (unit instanceof GradientRes) {
            GradientRes item = (GradientRes) unit;
            if (holder.bitmap != null) {
                if (!holder.bitmap.isRecycled()) {
                    holder.bitmap.recycle();
                }
            }

            holder.frame.getLayoutParams().height = itemHeight;
            holder.frame.getLayoutParams().width = itemWidth + spacing;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            } else {
                params.width = itemWidth;
                params.height = itemHeight;
            }
            params.leftMargin = spacing / 2;
            params.rightMargin = spacing / 2;
            holder.image.setLayoutParams(params);
            holder.image.setImageBitmap(null);

            Drawable d = item.createDrawable();
            d.setBounds(0, 0, holder.image.getWidth(), holder.image.getHeight());
            // A new drawable built from the gradient's constant state becomes the background, not
            // the instance createDrawable returned.
            GradientDrawable square = (GradientDrawable) d.getConstantState().newDrawable();
            holder.image.setBackground(square);
        }
        holder.image.invalidate();

        return convertView;
    }

    /**
     * Row state stored as the view tag. bitmap holds what image shows for icon items and is null
     * for color and gradient items.
     */
    public static final class ViewHolder {
        public BorderImageView1 image;
        public Bitmap bitmap;
        public View frame;
        public TextView text;
    }
}
