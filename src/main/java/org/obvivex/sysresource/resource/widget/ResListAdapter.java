/*
 * Adapts a fixed array of resources to item views sized in dp. Each item is a frame with a centred
 * icon, which is shown for image resources, and an optional bottom label. The selected position
 * gets a coloured background, and every setter calls notifyDataSetChanged so attached lists
 * rebuild.
 */
package org.obvivex.sysresource.resource.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;

/**
 * Shows resources as icons in a row; the selected one is highlighted.
 */
public class ResListAdapter extends BaseAdapter {
    private static final int SELECTED_COLOR = Color.rgb(255, 180, 0);
    private final Context context;
    private final WBRes[] resources;
    private int itemWidthDp = 60;
    private int itemHeightDp = 60;
    private int iconSizeDp = 50;
    /**
     * -1 means nothing is selected.
     */
    private int selectPosition = -1;
    private int selectColor = SELECTED_COLOR;

    public ResListAdapter(Context context, WBRes[] resources) {
        this.context = context;
        this.resources = resources;
    }

    public void setItemSize(int widthDp, int heightDp, int iconSizeDp) {
        this.itemWidthDp = widthDp;
        this.itemHeightDp = heightDp;
        this.iconSizeDp = iconSizeDp;
        notifyDataSetChanged();
    }

    public void setSelectBorderColor(int color) {
        this.selectColor = color;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as empty.
        return resources == null ? 0 : resources.length;
    }

    @Override
    public WBRes getItem(int position) {
        return resources[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example: 60 dp at density 2 gives a 120 px item.
        float density = context.getResources().getDisplayMetrics().density;
        // A fresh item view is built on every call; convertView is not used.
        FrameLayout item = new FrameLayout(context);
        item.setLayoutParams(new ViewGroup.LayoutParams((int) (itemWidthDp * density), (int) (itemHeightDp * density)));
        // The highlight is the frame's background around the icon.
        item.setBackgroundColor(position == selectPosition ? selectColor : Color.TRANSPARENT);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        WBRes res = resources[position];
        // The icon bitmap is decoded here, in getView, for image resources; other resources show
        // an empty icon.
        if (res instanceof WBImageRes) {
            icon.setImageBitmap(((WBImageRes) res).getIconBitmap());
        }
        int size = (int) (iconSizeDp * density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = android.view.Gravity.CENTER;
        item.addView(icon, lp);
        // The label is white 10 sp text at the bottom centre over the icon.
        if (res.getIsShowText()) {
            TextView label = new TextView(context);
            label.setText(res.getShowText());
            label.setTextColor(Color.WHITE);
            label.setTextSize(10);
            FrameLayout.LayoutParams tp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tp.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
            item.addView(label, tp);
        }
        return item;
    }
}
