/*
 * Builds the fixed list of background choices for one category and serves them by position through
 * the ResourceProvider interface. The constructor picks one of three preset sets by the category
 * number: 0 gives 30 plain colours, 1 gives 22 two-colour gradients and 2 gives 29 asset images,
 * while any other number leaves the list empty. Each entry comes from one of three factory
 * methods. Every factory attaches the context, turns on a caption made of a letter plus the
 * 1-based index, and reads the caption text and caption background colours from the same
 * resources. The list is filled only in the constructor and not changed afterwards, so getCount
 * and getResource agree for the object's life.
 */
package app.background;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

import com.miribex.piceditor.R;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.sysresource.resource.ColorRes;
import org.obvivex.sysresource.resource.WBImageRes.FitType;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysresource.resource.WBRes.LocationType;

import sticker.resource.ResourceProvider;
import resource.DrawableResource;
import resource.ImageResource;

/**
 * Each instance is independent and holds only the context and the list built at construction;
 * ResourceGridAdapter makes a new one for every category it loads.
 */
public class CategoryBackgroundList implements ResourceProvider {
	private final Context context;
	/**
	 * Raw list of ColorRes, DrawableResource or ImageResource entries in display order;
	 * getResource casts them back to WBRes.
	 */
	private final List items = new ArrayList();
	/**
	 * Stored as given; the list is chosen from it once, in the constructor.
	 */
	private final int category;

	/**
	 * Resources are read here, so the context must already resolve the app's colours. Gradient and
	 * caption colours are resolved at once, while plain colours are passed on as resource ids.
	 */
	public CategoryBackgroundList(Context context, int category) {
		this.context = context;
		items.clear();
		this.category = category;
		// Category 0: 30 plain colours, white then black then the palette. The caption follows the
		// index argument, not the number in the name: bg_fresh27 is passed index 27 and shows C28,
		// and the last entry shows C30.
		if (category == 0) {
			items.add(createColorItem("bg_fresh0", R.color.white, 0));
			items.add(createColorItem("bg_fresh30", R.color.black, 1));
			items.add(createColorItem("bg_fresh1", R.color.bg_fresh1, 2));
			items.add(createColorItem("bg_fresh2", R.color.bg_fresh2, 3));
			items.add(createColorItem("bg_fresh3", R.color.bg_fresh3, 4));
			items.add(createColorItem("bg_fresh4", R.color.bg_fresh4, 5));
			items.add(createColorItem("bg_fresh5", R.color.bg_fresh5, 6));
			items.add(createColorItem("bg_fresh6", R.color.bg_fresh6, 7));
			items.add(createColorItem("bg_fresh7", R.color.bg_fresh7, 8));
			items.add(createColorItem("bg_fresh8", R.color.bg_fresh8, 9));
			items.add(createColorItem("bg_fresh9", R.color.bg_fresh9, 10));
			items.add(createColorItem("bg_fresh10", R.color.bg_fresh10, 11));
			items.add(createColorItem("bg_fresh11", R.color.bg_fresh11, 12));
			items.add(createColorItem("bg_fresh12", R.color.bg_fresh12, 13));
			items.add(createColorItem("bg_fresh13", R.color.bg_fresh13, 14));
			items.add(createColorItem("bg_fresh14", R.color.bg_fresh14, 15));
			items.add(createColorItem("bg_fresh15", R.color.bg_fresh15, 16));
			items.add(createColorItem("bg_fresh16", R.color.bg_fresh16, 17));
			items.add(createColorItem("bg_fresh17", R.color.bg_fresh17, 18));
			items.add(createColorItem("bg_fresh18", R.color.bg_fresh18, 19));
			items.add(createColorItem("bg_fresh19", R.color.bg_fresh19, 20));
			items.add(createColorItem("bg_fresh20", R.color.bg_fresh20, 21));
			items.add(createColorItem("bg_fresh21", R.color.bg_fresh21, 22));
			items.add(createColorItem("bg_fresh22", R.color.bg_fresh22, 23));
			items.add(createColorItem("bg_fresh23", R.color.bg_fresh23, 24));
			items.add(createColorItem("bg_fresh24", R.color.bg_fresh24, 25));
			items.add(createColorItem("bg_fresh25", R.color.bg_fresh25, 26));
			items.add(createColorItem("bg_fresh27", R.color.bg_fresh27, 27));
			items.add(createColorItem("bg_fresh28", R.color.bg_fresh28, 28));
			items.add(createColorItem("bg_fresh29", R.color.bg_fresh29, 29));
		} else if (category == 1) {
			// Category 1: 22 gradients, each with an asset preview icon, two colour resources, a
			// start orientation and a corner radius; captions run from G1 to G22.
			items.add(createGradientItem("gradient1", "gradient/1.png", R.color.bg_gradient_1_1, R.color.bg_gradient_1_2, Orientation.TOP_BOTTOM, 0, 0));
			items.add(createGradientItem("gradient2", "gradient/2.png", R.color.bg_gradient_2_1, R.color.bg_gradient_2_2, Orientation.LEFT_RIGHT, 0, 1));
			// The second colour of the pair is passed first, and createGradientItem keeps argument
			// order, so this gradient starts from that colour.
			items.add(createGradientItem("gradient3", "gradient/3.png", R.color.bg_gradient_3_2, R.color.bg_gradient_3_1, Orientation.TR_BL, 0, 2));
			items.add(createGradientItem("gradient4", "gradient/4.png", R.color.bg_gradient_4_1, R.color.bg_gradient_4_2, Orientation.TL_BR, 0, 3));
			// This entry passes a corner radius of 1 instead of 0, as do the entries with index 9
			// and 14.
			items.add(createGradientItem("gradient5", "gradient/5.png", R.color.bg_gradient_5_2, R.color.bg_gradient_5_1, Orientation.TOP_BOTTOM, 1, 4));
			items.add(createGradientItem("gradient6", "gradient/6.png", R.color.bg_gradient_6_1, R.color.bg_gradient_6_2, Orientation.TOP_BOTTOM, 0, 5));
			items.add(createGradientItem("gradient7", "gradient/7.png", R.color.bg_gradient_7_1, R.color.bg_gradient_7_2, Orientation.LEFT_RIGHT, 0, 6));
			items.add(createGradientItem("gradient8", "gradient/8.png", R.color.bg_gradient_8_2, R.color.bg_gradient_8_1, Orientation.TR_BL, 0, 7));
			items.add(createGradientItem("gradient9", "gradient/9.png", R.color.bg_gradient_9_1, R.color.bg_gradient_9_2, Orientation.TL_BR, 0, 8));
			items.add(createGradientItem("gradient10", "gradient/10.png", R.color.bg_gradient_10_2, R.color.bg_gradient_10_1, Orientation.TOP_BOTTOM, 1, 9));
			items.add(createGradientItem("gradient11", "gradient/11.png", R.color.bg_gradient_11_1, R.color.bg_gradient_11_2, Orientation.TOP_BOTTOM, 0, 10));
			items.add(createGradientItem("gradient12", "gradient/12.png", R.color.bg_gradient_12_1, R.color.bg_gradient_12_2, Orientation.LEFT_RIGHT, 0, 11));
			items.add(createGradientItem("gradient13", "gradient/13.png", R.color.bg_gradient_13_2, R.color.bg_gradient_13_1, Orientation.TR_BL, 0, 12));
			items.add(createGradientItem("gradient14", "gradient/14.png", R.color.bg_gradient_14_1, R.color.bg_gradient_14_2, Orientation.TL_BR, 0, 13));
			items.add(createGradientItem("gradient15", "gradient/15.png", R.color.bg_gradient_15_2, R.color.bg_gradient_15_1, Orientation.TOP_BOTTOM, 1, 14));
			items.add(createGradientItem("gradient16", "gradient/16.png", R.color.bg_gradient_16_1, R.color.bg_gradient_16_2, Orientation.LEFT_RIGHT, 0, 15));
			items.add(createGradientItem("gradient17", "gradient/17.png", R.color.bg_gradient_17_1, R.color.bg_gradient_17_2, Orientation.TOP_BOTTOM, 0, 16));
			items.add(createGradientItem("gradient18", "gradient/18.png", R.color.bg_gradient_18_1, R.color.bg_gradient_18_2, Orientation.BL_TR, 0, 17));
			items.add(createGradientItem("gradient19", "gradient/19.png", R.color.bg_gradient_19_1, R.color.bg_gradient_19_2, Orientation.TL_BR, 0, 18));
			items.add(createGradientItem("gradient20", "gradient/20.png", R.color.bg_gradient_20_1, R.color.bg_gradient_20_2, Orientation.LEFT_RIGHT, 0, 19));
			items.add(createGradientItem("gradient21", "gradient/21.png", R.color.bg_gradient_21_1, R.color.bg_gradient_21_2, Orientation.TOP_BOTTOM, 0, 20));
			items.add(createGradientItem("gradient22", "gradient/22.png", R.color.bg_gradient_22_1, R.color.bg_gradient_22_2, Orientation.BL_TR, 0, 21));
		} else if (category == 2) {
			// Category 2: 29 images, each pairing a small _i.png icon with a full .jpg under
			// bg/basic in assets. Indexes 0 to 18 use FitType.SCALE and 19 to 28 use
			// FitType.TITLE, which is stored as the entry's scale type.
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_20_i.png", "bg/basic/basic_20.jpg", 0));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_21_i.png", "bg/basic/basic_21.jpg", 1));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_22_i.png", "bg/basic/basic_22.jpg", 2));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_23_i.png", "bg/basic/basic_23.jpg", 3));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_24_i.png", "bg/basic/basic_24.jpg", 4));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_25_i.png", "bg/basic/basic_25.jpg", 5));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_26_i.png", "bg/basic/basic_26.jpg", 6));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_31_i.png", "bg/basic/basic_31.jpg", 7));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_40_i.png", "bg/basic/basic_40.jpg", 8));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_41_i.png", "bg/basic/basic_41.jpg", 9));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_42_i.png", "bg/basic/basic_42.jpg", 10));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_43_i.png", "bg/basic/basic_43.jpg", 11));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_44_i.png", "bg/basic/basic_44.jpg", 12));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_45_i.png", "bg/basic/basic_45.jpg", 13));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_46_i.png", "bg/basic/basic_46.jpg", 14));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_30_i.png", "bg/basic/basic_30.jpg", 15));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_16_i.png", "bg/basic/basic_16.jpg", 16));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_33_i.png", "bg/basic/basic_33.jpg", 17));
			items.add(createImageItem(FitType.SCALE, "bg/basic/basic_32_i.png", "bg/basic/basic_32.jpg", 18));
			items.add(createImageItem(FitType.TITLE, "bg/basic/basic_50_i.png", "bg/basic/basic_50.jpg", 19));
			items.add(createImageItem(FitType.TITLE, "bg/basic/basic_51_i.png", "bg/basic/basic_51.jpg", 20));
			items.add(createImageItem(FitType.TITLE, "bg/basic/basic_52_i.png", "bg/basic/basic_52.jpg", 21));
			items.add(createImageItem(FitType.TITLE, "bg/basic/basic_53_i.png", "bg/basic/basic_53.jpg", 22));
			items.add(createImageItem(FitType.TITLE, "bg/basic/basic_60_i.png", "bg/basic/basic_60.jpg", 23));
			items.add(createImageItem(FitType.TITLE, "bg/basic/basic_61_i.png", "bg/basic/basic_61.jpg", 24));
			items.add(createImageItem(FitType.TITLE, "bg/basic/basic_62_i.png", "bg/basic/basic_62.jpg", 25));
			items.add(createImageItem(FitType.TITLE, "bg/basic/basic_7_i.png", "bg/basic/basic_7.jpg", 26));
			items.add(createImageItem(FitType.TITLE, "bg/basic/basic_70_i.png", "bg/basic/basic_70.jpg", 27));
			items.add(createImageItem(FitType.TITLE, "bg/basic/basic_71_i.png", "bg/basic/basic_71.jpg", 28));
		}
	}

	/**
	 * An index outside 0..getCount()-1, including any index when the category matched no branch,
	 * makes List.get throw IndexOutOfBoundsException.
	 */
	@Override
	public WBRes getResource(int index) {
		return (WBRes) items.get(index);
	}

	/**
	 * Gives 30, 22 or 29 for categories 0, 1 and 2, and 0 for any other category.
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Builds an image entry whose icon and full image are both read from assets. The fit type
	 * becomes the scale type, and the caption is P plus index+1, so index 0 shows P1.
	 */
	protected ImageResource createImageItem(FitType fittype, String icon, String image, int index) {
		ImageResource res = new ImageResource();
		res.setContext(this.context);
		res.setName("basic_01");
		res.setIconFileName(icon);
		res.setIconType(LocationType.ASSERT);
		res.setImageFileName(image);
		res.setImageType(LocationType.ASSERT);
		res.setScaleType(fittype);
		res.setShowText("P" + (index + 1));
		res.setIsShowText(true);
		// Caption text and caption background colours are resolved when the entry is built; all
		// three factories use the same two resources.
		res.setTextColor(this.context.getResources().getColor(R.color.new_text_color));
		res.setTextBgColor(this.context.getResources().getColor(R.color.new_text_bg_color));
		return res;
	}

	/**
	 * Builds a gradient entry: the preview icon comes from assets, while the gradient is described
	 * by the two resolved colours, the start orientation and the corner radius. The caption is G
	 * plus index+1.
	 */
	protected DrawableResource createGradientItem(String name, String icon, int color1, int color2, GradientDrawable.Orientation orientation, int cornerRadius, int index) {
		// Resolves the two resource ids to colour ints in argument order: element 0 comes from
		// color1 and element 1 from color2.
		int colors[] = new int[] { this.context.getResources().getColor(color1), this.context.getResources().getColor(color2) };
		DrawableResource res = new DrawableResource();
		res.setContext(this.context);
		res.setName(name);
		res.setIconFileName(icon);
		res.setIconType(LocationType.ASSERT);
		res.setColors(colors);
		res.setStartOrientation(orientation);
		res.setCornerRadius(cornerRadius);
		res.setShowText("G" + (index + 1));
		res.setIsShowText(true);
		res.setTextColor(this.context.getResources().getColor(R.color.new_text_color));
		res.setTextBgColor(this.context.getResources().getColor(R.color.new_text_bg_color));
		return res;
	}

	/**
	 * Builds a plain colour entry. Unlike the gradient factory, it hands the entry the colour
	 * resource id instead of resolving it here. The caption is C plus index+1.
	 */
	protected ColorRes createColorItem(String name, int color, int index) {
		ColorRes res = new ColorRes();
		res.setContext(this.context);
		res.setName(name);
		res.setColorResource(color);
		res.setShowText("C" + (index + 1));
		res.setIsShowText(true);
		res.setTextColor(this.context.getResources().getColor(R.color.new_text_color));
		res.setTextBgColor(this.context.getResources().getColor(R.color.new_text_bg_color));
		return res;
	}
}
