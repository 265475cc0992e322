/*
 * Keeps a fixed, in-memory list of overlay image resources, each pairing an icon and a full image
 * stored in the app's assets. Callers read entries through WBManager by position or by name. The
 * list starts empty, so initResource must run before getCount and getRes return anything. A second
 * call to initResource appends the same fifteen entries again.
 */
package com.miribex.piceditor.manager;

import android.content.Context;

import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysresource.resource.WBRes.LocationType;
import org.obvivex.sysresource.resource.manager.WBManager;

import java.util.ArrayList;
import java.util.List;

public class LeakResManager implements WBManager {
	private Context mContext;

	public LeakResManager(Context c) {
		mContext = c;
	}

	/**
	 * Insertion order in initResource sets the positions that getRes(int) uses.
	 */
	List<WBRes> resList = new ArrayList<WBRes>();

	/**
	 * Each name here is the key for getRes(String) and isRes. Two entries are registered as
	 * img_6935 and img_6954, so lookups must use those exact strings.
	 */
	public void initResource() {

		WBRes r = initRes(mContext, "leak_6264", "overlay/leak/img_6264_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6264.jpg", LocationType.ASSERT);
		resList.add(r);

		r = initRes(mContext, "leak_6467", "overlay/leak/img_6467_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6467.jpg", LocationType.ASSERT);
		resList.add(r);

		r = initRes(mContext, "leak_6820", "overlay/leak/img_6820_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6820.jpg", LocationType.ASSERT);
		resList.add(r);

		r = initRes(mContext, "leak_6825", "overlay/leak/img_6825_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6825.jpg", LocationType.ASSERT);
		resList.add(r);

		r = initRes(mContext, "leak_6936", "overlay/leak/img_6936_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6936.jpg", LocationType.ASSERT);
		resList.add(r);

		r = initRes(mContext, "leak_6246", "overlay/leak/img_6246_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6246.jpg", LocationType.ASSERT);
		resList.add(r);

		r = initRes(mContext, "leak_6256", "overlay/leak/img_6256_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6256.jpg", LocationType.ASSERT);
		resList.add(r);

		r = initRes(mContext, "leak_6257", "overlay/leak/img_6257_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6257.jpg", LocationType.ASSERT);
		resList.add(r);

		r = initRes(mContext, "leak_6259", "overlay/leak/img_6259_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6259.jpg", LocationType.ASSERT);
		resList.add(r);

		r = initRes(mContext, "leak_6950", "overlay/leak/img_6950_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6950.jpg", LocationType.ASSERT);
		resList.add(r);

		r = initRes(mContext, "leak_6233", "overlay/leak/img_6233_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6233.jpg", LocationType.ASSERT);

		resList.add(r);

		r = initRes(mContext, "leak_6234", "overlay/leak/img_6234_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6234.jpg", LocationType.ASSERT);
		resList.add(r);

		r = initRes(mContext, "img_6935", "overlay/leak/img_6935_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6935.jpg", LocationType.ASSERT);

		resList.add(r);
		r = initRes(mContext, "img_6954", "overlay/leak/img_6954_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6954.jpg", LocationType.ASSERT);
		resList.add(r);

		r = initRes(mContext, "leak_6414", "overlay/leak/img_6414_icon.jpg",
				LocationType.ASSERT, "overlay/leak/img_6414.jpg", LocationType.ASSERT);
		resList.add(r);

	}

	@Override
	public int getCount() {
		return resList.size();
	}

	/**
	 * Only stores the file paths, location types and context on a new WBImageRes. No file is
	 * opened at this point.
	 */
	protected WBImageRes initRes(Context context, String name, String iconfile, LocationType icontype, String imagefile,
			LocationType fileType) {
		WBImageRes lastRes = new WBImageRes();
		lastRes.setContext(context);
		lastRes.setName(name);
		lastRes.setIconFileName(iconfile);
		lastRes.setIconType(icontype);
		lastRes.setImageFileName(imagefile);
		lastRes.setImageType(fileType);

		return lastRes;
	}

	@Override
	public WBRes getRes(int pos) {

		// Any position outside 0 to getCount()-1 throws IndexOutOfBoundsException. Before
		// initResource runs, that means every position.
		return resList.get(pos);
	}

	@Override
	public WBRes getRes(String name) {

		for (int i = 0; i < resList.size(); i++) {
			// compareTo returning 0 means the strings are equal. The scan is linear and returns
			// the first match, so a later entry with a duplicate name is never returned. A null
			// name throws NullPointerException.
			if (name.compareTo(resList.get(i).getName()) == 0) {

				return resList.get(i);
			}
		}
		return null;
	}

	@Override
	public boolean isRes(String name) {
		// Uses the same linear match as getRes(String), so the result is true exactly when that
		// method would return a non-null entry.
		boolean isRes = false;
		for (int i = 0; i < resList.size(); i++) {

			if (name.compareTo(resList.get(i).getName()) == 0) {

				isRes = true;
				break;
			}
		}
		return isRes;
	}

}
