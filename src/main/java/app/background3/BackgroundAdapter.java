/*
 * Supplies the background swatches of a picker: loadBackgrounds fills the item list from a
 * BackgroundSource, and getView binds each item as a bitmap icon, a solid rounded color or a
 * rounded drawable background. When the given data yields no items, the bundled "background" asset
 * list is extracted and loaded instead. Every bound row holder is tracked so that clearAndRecycle
 * can recycle the bitmaps of all rows before a reload. loadBackgrounds calls clearAndRecycle
 * first, so rows still on screen must be rebound before they are drawn again.
 */
package app.background3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout.LayoutParams;

import com.miribex.libcollage.view.BorderImageView1;
import com.miribex.piceditor.R;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.sysresource.resource.ColorRes;
import org.obvivex.sysresource.resource.WBRes;
import resource.DrawableResource;
import resource.ImageResource;
import loader.ListLoader;
import util.DensityUtil;

public class BackgroundAdapter extends BaseAdapter {

  /**
   * Row height in pixels, 50dp by default or the value given to setIconSizeDp; it also caps the
   * icon size at this height minus 8dp.
   */
  int itemHeight;
  private final Context context;
  private final List<WBRes> items = new ArrayList<>();
  /**
   * Every holder getView binds, so clearAndRecycle reaches the bitmaps of those holders.
   */
  private final List<ViewHolder> holders = new ArrayList<>();

  public BackgroundAdapter(Context context) {
    this.context = context;
    this.itemHeight = DensityUtil.dpToPx(context, 50.0F);
  }

  /**
   * Empties the items and, for each tracked holder, recycles both the bitmap the icon shows and
   * the holder's own bitmap, then forgets all holders.
   */
  public void clearAndRecycle() {
    if (items != null) {
      items.clear();
    }
    for (int i = 0; i < holders.size(); i++) {
      ViewHolder holder = holders.get(i);
      // The cast requires the icon's drawable to be a BitmapDrawable or null.
      BitmapDrawable bmpDraw = (BitmapDrawable) holder.icon.getDrawable();
      if (bmpDraw != null) {
        holder.icon.setBackgroundResource(0);
        bmpDraw.setCallback(null);
        Bitmap bmp = bmpDraw.getBitmap();
        if (bmp != null && !bmp.isRecycled()) {
          bmp.recycle();
        }
      }
      // Clears the image after recycling so the view no longer points at the recycled bitmap.
      holder.icon.setImageBitmap(null);
      if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
        holder.bitmap.recycle();
      }
      holder.bitmap = null;
    }
    holders.clear();
  }

  public void loadBackgrounds(int type, List data) {
    // Old bitmaps are recycled before new items are loaded, so views bound to the old list are not
    // valid afterwards.
    clearAndRecycle();
    BackgroundSource source = new BackgroundSource(context, type, data);
    int count = source.getCount();
    if (count <= 0) {
      // nothing in the given list: reload the "background" list instead
      Log.i("SquareMaker", "BgAdapter count:0");

      // The assets are extracted first so that loadList can read the "background" list from them.
      ListLoader.extractAssets(context, "background");

      List file = ListLoader.loadList("background");
      source = new BackgroundSource(context, type, file);
      count = source.getCount();
    }
    // Only logs; items stay empty, so getCount returns 0.
    if (count <= 0) {
      Log.i("SquareMaker", "BgAdapter2 count:0");
    }

    for (int i = 0; i < count; i++) {
      items.add(source.getResource(i));
    }
  }

  public void setIconSizeDp(int size) {
    this.itemHeight = DensityUtil.dpToPx(context, size);
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    // A new row is inflated with a round 20px-radius icon and registered so clearAndRecycle can
    // reach it.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.view_template_icon_item, parent, false);
      holder = new ViewHolder();
      holder.icon = convertView.findViewById(R.id.img_icon);
      holder.icon.setCircleState(true);
      holder.icon.setRadius(20);
      holder.frame = convertView.findViewById(R.id.FrameLayout1);
      convertView.setTag(holder);
      holders.add(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
      // A reused row may predate the last clearAndRecycle, which emptied holders, so it is
      // registered again.
      if (!holders.contains(holder)) {
        holders.add(holder);
      }
      // The image is cleared before its bitmap is recycled so the view never draws a recycled
      // bitmap.
      holder.icon.setImageBitmap(null);
      if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
        holder.bitmap.recycle();
      }
      holder.bitmap = null;
    }
    WBRes res = items.get(position);
    // Image items hand their icon bitmap to the holder, which recycles it on the next rebind or on
    // clearAndRecycle.
    if (res instanceof ImageResource) {
      holder.frame.getLayoutParams().height = itemHeight;
      ImageResource imgRes = (ImageResource) res;

      if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
        holder.bitmap.recycle();
      }
      holder.bitmap = null;
      holder.bitmap = imgRes.getIconBitmap();
      // Removes a color or drawable background left from an earlier binding of this row.
      holder.icon.setBackgroundResource(0);
      holder.icon.setImageBitmap(holder.bitmap);

      // Icon side is a sixth of the screen width less 30dp, capped at itemHeight minus 8dp; at
      // density 2 with a 360dp screen that is 660/6 = 110px, capped to 100 - 16 = 84px.
      int size = (DensityUtil.dpToPx(context, DensityUtil.getScreenWidthDp(context) - 30)) / 6;
      if (size > itemHeight - DensityUtil.dpToPx(context, 8.0F)) {
        size = itemHeight - DensityUtil.dpToPx(context, 8.0F);
      }
      LayoutParams lp = (LayoutParams) holder.icon.getLayoutParams();
      if (lp == null) {
        lp = new LayoutParams(size, size);
      } else {
        lp.width = size;
        lp.height = size;
      }
      holder.icon.setLayoutParams(lp);
    } else if (res instanceof ColorRes) {
      holder.frame.getLayoutParams().height = itemHeight;
      ColorRes colorRes = (ColorRes) res;
      holder.icon.setImageBitmap(null);
      int size = (DensityUtil.dpToPx(context, DensityUtil.getScreenWidthDp(context) - 30)) /6;
      if (size > itemHeight - DensityUtil.dpToPx(context, 8.0F)) {
        size = itemHeight - DensityUtil.dpToPx(context, 8.0F);
      }
      LayoutParams lp = (LayoutParams) holder.icon.getLayoutParams();
      if (lp == null) {
        lp = new LayoutParams(size, size);
      } else {
        lp.width = size;
        lp.height = size;
      }
      holder.icon.setLayoutParams(lp);
      holder.icon.setImageBitmap(null);
      // Two stops of the same color give a solid fill, drawn with 20px rounded corners.
      GradientDrawable draw = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
          new int[] { colorRes.getColor(), colorRes.getColor() });
      draw.setCornerRadius(20.0F);
      holder.icon.setBackground(draw);
      holder.icon.invalidate();
      // Color rows own no bitmap, so any bitmap left from an earlier binding is released here.
      if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
        holder.bitmap.recycle();
      }
      holder.bitmap = null;
    } else if (res instanceof DrawableResource) {
      holder.frame.getLayoutParams().height = itemHeight;
      DrawableResource drawRes = (DrawableResource) res;
      if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
        holder.bitmap.recycle();
      }
      int size = (DensityUtil.dpToPx(context, DensityUtil.getScreenWidthDp(context) - 30)) /6;
      LayoutParams lp = (LayoutParams) holder.icon.getLayoutParams();
      if (size > itemHeight - DensityUtil.dpToPx(context, 8.0F)) {
        size = itemHeight - DensityUtil.dpToPx(context, 8.0F);
      }
      if (lp == null) {
        lp = new LayoutParams(size, size);
      } else {
        lp.width = size;
        lp.height = size;
      }
      holder.icon.setLayoutParams(lp);
      holder.icon.setImageBitmap(null);
      Drawable d;
      d = drawRes.createDrawable();
      d.setBounds(0, 0, holder.icon.getWidth(), holder.icon.getHeight());
      // The cast requires the created drawable's constant state to yield a GradientDrawable; the
      // radius is set on this new drawable before it becomes the background.
      GradientDrawable t = (GradientDrawable) d.getConstantState().newDrawable();
      t.setCornerRadius(20.0F);
      holder.icon.setBackground(t);
    }
    holder.icon.invalidate();
    return convertView;
  }

  /**
   * Views of one row plus the bitmap that row owns and must recycle.
   */
  public static final class ViewHolder {
    public BorderImageView1 icon;
    public View frame;
    public Bitmap bitmap;
  }
}
