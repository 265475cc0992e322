/*
 * Application subclass that, at startup, stores the application context in a static field and
 * sorts the device into low, middle or large memory classes through three static flags. It also
 * holds an overlay Intent and a swap Bitmap on the instance, which other code can set and read
 * back.
 */
package com.miribex.piceditor.Application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.List;

public class PicEditorApplication extends Application {
	
	static Context context;
	static List<Typeface> tfList;
	public static boolean isLowMemoryDevice = false;
	public static boolean islargeMemoryDevice = false;
	public static boolean isMiddleMemoryDevice = false;

	private Intent intentOverlay;
	private Bitmap swapBitmap;

	int memoryVolume;
	int memClass;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Until onCreate runs, the static context is null, so getContext returns null.
		PicEditorApplication.context = getApplicationContext();

		ActivityManager activityMgr = (ActivityManager) getApplicationContext()
				.getSystemService(ACTIVITY_SERVICE);
		// The memory class is the per-app heap limit in megabytes; memoryVolume and memClass both
		// hold this same value.
		memoryVolume = activityMgr.getMemoryClass();
		isLowMemoryDevice = activityMgr.getMemoryClass() <= 32;

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityMgr.getMemoryInfo(mi);
		
		memClass = activityMgr.getMemoryClass();
		// The bands are: 32 or less is low, 33 to 63 is middle, 64 or more is large. For example,
		// a class of 48 sets only the middle flag.
		if (activityMgr.getMemoryClass() > 32
				&& activityMgr.getMemoryClass() < 64) {
			isMiddleMemoryDevice = true;
		}
		islargeMemoryDevice = activityMgr.getMemoryClass() < 64 ? false : true;
	}

	public int getMemClass() {
		return memClass;
	}

	public static Context getContext() {
		return PicEditorApplication.context;
	}

	public Bitmap getSwapBitmap() {
		return swapBitmap;
	}

	public void setSwapBitmap(Bitmap swapBitmap) {
		this.swapBitmap = swapBitmap;
	}

	public Intent getIntentOverlay() {
		return intentOverlay;
	}

	public void setIntentOverlay(Intent intentOverlay) {
		this.intentOverlay = intentOverlay;
	}

}
