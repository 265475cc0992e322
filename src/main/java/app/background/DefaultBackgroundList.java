/*
 * Supplies a fixed top-level list of five background kinds (White, Black, Color, Gradient, IMAGE)
 * as asset-backed image entries with captions from string resources, and serves them by position
 * through ResourceProvider.
 */
package app.background;

import android.content.Context;

import com.miribex.piceditor.R;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysresource.resource.WBRes.LocationType;

import sticker.resource.ResourceProvider;
import resource.ImageResource;

public class DefaultBackgroundList implements ResourceProvider {
	private final Context context;
	private final List items = new ArrayList();
	private static final List sharedItems = new ArrayList();

	/**
	 * Entries are added in display order, and each one passes the same asset path as both icon and
	 * image.
	 */
	public DefaultBackgroundList(Context context) {
		this.context = context;
		items.clear();
		items.add(createIconItem(context, "White", "bg/total/white.png", "bg/total/white.png", R.string.WhiteText));
		items.add(createIconItem(context, "Black", "bg/total/black.png", "bg/total/black.png", R.string.BlackText));

		items.add(createIconItem(context, "Color", "bg/total/color.png", "bg/total/color.png", R.string.ColorText));

		items.add(createIconItem(context, "Gradient", "bg/gradient/icon.png", "bg/gradient/icon.png", R.string.GradientText));

		items.add(createIconItem(context, "IMAGE", "bg/total/image.png", "bg/total/image.png", R.string.ImageText));
	}

	/**
	 * Valid positions are 0 to 4; any other index makes List.get throw IndexOutOfBoundsException.
	 */
	@Override
	public WBRes getResource(int index) {
		return (WBRes) items.get(index);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * The caption is read from the textRes string resource. A name starting with P replaces that
	 * caption with the name itself.
	 */
	protected ImageResource createIconItem(Context context, String name, String iconPath, String imagePath, int textRes) {
		ImageResource res = new ImageResource();
		res.setContext(this.context);
		res.setName(name);
		res.setIconFileName(iconPath);
		res.setIconType(LocationType.ASSERT);
		res.setImageFileName(imagePath);
		res.setImageType(LocationType.ASSERT);
		res.setShowText(this.context.getResources().getString(textRes));
		res.setIsShowText(true);
		if (name.startsWith("P")) {
			res.setShowText(name);
		}
		return res;
	}

}
