/*
 * Shows the background entries of one category as adapter cells and draws each preview according
 * to the entry's type. loadCategory frees the old bitmaps, then copies the entries of a new
 * CategoryBackgroundList into the adapter's own list. getView fills a ViewHolder for each cell:
 * image entries get a bitmap, colour entries get a ColorDrawable background and gradient entries
 * get a GradientDrawable background. The holders list tracks each holder that getView has bound
 * since the last clear, so recycleHolders can free their bitmaps. New cells take their root size
 * from the current fields, so setItemSizes should run before cells are created.
 */
package app.background;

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
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.miribex.piceditor.R;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.sysresource.resource.ColorRes;
import org.obvivex.sysresource.resource.WBRes;
import com.miribex.libcollage.view.BorderImageView1;

import util.DensityUtil;
import resource.DrawableResource;
import resource.ImageResource;

public class ResourceGridAdapter extends BaseAdapter {
	private final Context context;
	private final List items = new ArrayList();
	private final List holders = new ArrayList();

	/**
	 * Cell sizes in pixels. Height defaults to 50dp, while width and spacing stay 0 until
	 * setItemSizes is called.
	 */
	int itemHeight;
	int itemWidth;
	int itemSpacing;

	public ResourceGridAdapter(Context context) {
		this.context = context;
		itemHeight = DensityUtil.dpToPx(context, 50.0F);
	}

	/**
	 * Empties the entry list and frees the bitmaps of known holders, both the icon's current
	 * BitmapDrawable and the holder's own bitmap, then forgets the holders. The cast assumes the
	 * icon's image drawable is null or a BitmapDrawable, which holds because getView only ever
	 * sets bitmaps or null as the image.
	 */
	public void recycleHolders() {
		if (items != null) {
			items.clear();
		}
		for (int i = 0; i < holders.size(); ++i) {
			final ViewHolder holder = (ViewHolder) holders.get(i);
			final BitmapDrawable bmpDmp = (BitmapDrawable) holder.icon.getDrawable();
			if (bmpDmp != null) {
				// Also clears the background, removing any colour or gradient left from an earlier
				// entry.
				holder.icon.setBackgroundResource(0);
				bmpDmp.setCallback(null);
				Bitmap bmp = bmpDmp.getBitmap();
				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
				}
			}
			holder.icon.setImageBitmap(null);

			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
		}
		// A holder is registered when its row is first inflated, and registered again when its
		// row is reused after this call.
		holders.clear();
	}

	/**
	 * Replaces the entries with those of the given category after freeing the old bitmaps; an
	 * unknown category leaves the adapter empty. It does not call notifyDataSetChanged, so the
	 * caller has to before the view shows the new set.
	 */
	public void loadCategory(int category) {
		recycleHolders();

		CategoryBackgroundList categoryBackgroundList = new CategoryBackgroundList(context, category);
		int count = categoryBackgroundList.getCount();

		for (int i = 0; i < count; i++) {
			items.add(categoryBackgroundList.getResource(i));
		}
	}

	/**
	 * Takes values in dp and converts them to pixels. For example, width 60 and spacing 10 give
	 * cells 70dp wide with roughly 5dp of margin on each side of the icon.
	 */
	public void setItemSizes(int itemHeight, int itemWidth, int itemSpacing) {
		this.itemHeight = DensityUtil.dpToPx(context, itemHeight);
		this.itemWidth = DensityUtil.dpToPx(context, itemWidth);
		this.itemSpacing = DensityUtil.dpToPx(context, itemSpacing);
	}

	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new cell is inflated and its root is sized from the fields. A reused cell keeps the root
	 * size it was inflated with and has its previous bitmap released before the new entry is
	 * bound.
	 */
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_template_icon_item, parent, false);
			ViewGroup.LayoutParams params = convertView.getLayoutParams();
			params.height = itemHeight;
			params.width = itemWidth;

			holder = new ViewHolder();
			holder.icon = (BorderImageView1) convertView.findViewById(R.id.img_icon);
			holder.container = convertView.findViewById(R.id.FrameLayout1);
			holder.text = (TextView) convertView.findViewById(R.id.img_text);

			convertView.setTag(holder);
			holders.add(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			if (!holders.contains(holder)) {
				holders.add(holder);
			}
			holder.icon.setImageBitmap(null);
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
		}
		WBRes res = (WBRes) items.get(position);

		// The caption is only switched on here. When the entry sets a caption background colour,
		// the text bar is stretched to the icon width.
		if (res.getIsShowText()) {
			holder.text.setVisibility(View.VISIBLE);
			holder.text.setText(res.getShowText());
			holder.text.setTextColor(res.getTextColor());
			if (res.isSetTextBgColor()) {
				convertView.findViewById(R.id.img_text_container).getLayoutParams().width = itemWidth;
				convertView.findViewById(R.id.img_text_container).setBackgroundColor(res.getTextBgColor());
			}
		}

		// Image entries: the icon bitmap becomes both the image and holder.bitmap, so it is
		// recycled when the cell is rebound or when recycleHolders runs.
		if (res instanceof ImageResource) {
			ImageResource imgres = (ImageResource) res;
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}

			holder.container.getLayoutParams().height = itemHeight;
			holder.container.getLayoutParams().width = itemWidth + itemSpacing;

			LayoutParams lp = (LayoutParams) holder.icon.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(itemWidth, itemHeight);
			} else {
				lp.width = itemWidth;
				lp.height = itemHeight;
			}

			// Integer halving: with 11px of spacing each margin is 5px, so the icon and its
			// margins come out one pixel narrower than the container.
			lp.leftMargin = itemSpacing / 2;
			lp.rightMargin = itemSpacing / 2;
			holder.icon.setLayoutParams(lp);
			holder.icon.setScaleType(ScaleType.CENTER_CROP);

			holder.bitmap = null;
			holder.bitmap = imgres.getIconBitmap();
			holder.icon.setBackgroundResource(0);
			holder.icon.setImageBitmap(holder.bitmap);
		} else if (res instanceof ColorRes) {
			ColorRes colorres = (ColorRes) res;
			holder.icon.setImageBitmap(null);

			holder.container.getLayoutParams().height = itemHeight;
			holder.container.getLayoutParams().width = itemWidth + itemSpacing;

			LayoutParams lp = (LayoutParams) holder.icon.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(itemWidth, itemHeight);
			} else {
				lp.width = itemWidth;
				lp.height = itemHeight;
			}
			lp.leftMargin = itemSpacing / 2;
			lp.rightMargin = itemSpacing / 2;
			holder.icon.setLayoutParams(lp);

			{
				holder.icon.setImageBitmap(null);
				ColorDrawable colors = new ColorDrawable(colorres.getColor());
				colors.setBounds(0, 0, holder.icon.getWidth(), holder.icon.getHeight());
				holder.icon.setBackground(colors);
				holder.icon.invalidate();
			}
			{
				if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
					holder.bitmap.recycle();
				}
				holder.bitmap = null;
			}
		} else if (res instanceof DrawableResource) {
			// Gradient entries: the entry's drawable must be a GradientDrawable with a constant
			// state. A new instance is made from that state, so each cell gets its own background
			// object instead of sharing the entry's.
			DrawableResource colorres = (DrawableResource) res;
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.container.getLayoutParams().height = itemHeight;
			holder.container.getLayoutParams().width = itemWidth + itemSpacing;

			LayoutParams lp = (LayoutParams) holder.icon.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(itemWidth, itemHeight);
			} else {
				lp.width = itemWidth;
				lp.height = itemHeight;
			}
			
			lp.leftMargin = itemSpacing / 2;
			lp.rightMargin = itemSpacing / 2;
			holder.icon.setLayoutParams(lp);

			holder.icon.setImageBitmap(null);
			Drawable d = colorres.getDrawable();
			d.setBounds(0, 0, holder.icon.getWidth(), holder.icon.getHeight());
			GradientDrawable gd = (GradientDrawable) d.getConstantState().newDrawable();
			holder.icon.setBackground(gd);
		}

		holder.icon.invalidate();
		return convertView;
	}

	/**
	 * Per-cell views plus the bitmap the cell owns. The bitmap is non-null only after an image
	 * entry is bound and is recycled when the cell is rebound or released.
	 */
	public static final class ViewHolder {
		public BorderImageView1 icon;
		public TextView text;
		public View container;
		public Bitmap bitmap;
	}
}
