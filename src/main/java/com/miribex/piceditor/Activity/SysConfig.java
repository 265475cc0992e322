/*
 * Holds app-wide constants for the save folder, ad and analytics ids and the ad switch, and reads
 * size settings from shared preferences. The quality lookups return pixel limits chosen from
 * stored values or from the application's device-memory flags.
 */
package com.miribex.piceditor.Activity;

import android.content.Context;

import com.miribex.lib.sysutillib.PreferencesUtil;
import com.miribex.piceditor.Application.PicEditorApplication;

public class SysConfig {
	public static final String saved_folder = "picEditor";
	public static final String facebook_bannerad_id = "YOUR_FACEBOOK_BANNER_AD_ID";
	public static final String facebook_nativead_chart_id = "YOUR_FACEBOOK_NATIVE_AD_ID";
	public static final String flurry_id = "YOUR_FLURRY_API_KEY";
	static final String prefsName = "Config";
	static final String key_save_pix = "key_save_pix";
	public static final boolean isShowAD = true;

	public static final String admob_interstitial_id = "YOUR_ADMOB_INTERSTITIAL_ID";
	public static final String admob_id = "YOUR_ADMOB_BANNER_ID";

	public SysConfig() {

	}

	public void setSavePix(Context context, int pix) {
		PreferencesUtil.save(context, prefsName, key_save_pix, String.valueOf(pix));
	}

	/**
	 * Values are stored as strings; a missing or unparsable value gives the default of 612.
	 */
	public int getSavePix(Context context) {
		int pix = 612;
		String strValue = PreferencesUtil.get(context, prefsName, key_save_pix);
		if (strValue != null) {
			try {
				pix = Integer.parseInt(strValue);
			} catch (Exception e) {
			}
		}
		return pix;
	}

	public static String getAppid() {
		return "com.miribex.stylephotomirror.activity";
	}


	/**
	 * Reads "ImgQuality" from the "Setting" preferences, with a default of 960 when it is missing
	 * or unparsable.
	 */
	public static int getImageQuality() {
		int value = 960;
		String quality = PreferencesUtil.get(PicEditorApplication.getContext(), "Setting", "ImgQuality");
		if (quality != null) {
			try {
				value = Integer.parseInt(quality);
			}
			catch (Exception e) {
			}
		}
		return value;
	}



	/**
	 * Tags are compared with ==, so a match rests on reference identity, as with literals such as
	 * the "high" passed by OverlayActivity. Limits for low, normal and large memory are: high 800,
	 * 900, 1024; middle 600, 800, 960; lower 480, 612, 800. Any other tag gives 960. For high, the
	 * low-memory flag wins even when the large flag is also set.
	 */
	public static int getImageQuality(String str) {
		if (str == "high") {
			int value = 800;
			if (!PicEditorApplication.isLowMemoryDevice) {
				if (PicEditorApplication.islargeMemoryDevice) {
					value = 1024;
				} else
					value = 900;
			}
			return value;
		} else if (str == "middle") {
			if (PicEditorApplication.isLowMemoryDevice) {
				return 600;
			} else if (!PicEditorApplication.islargeMemoryDevice)
				return 800;
			else {
				return 960;
			}
		} else if (str == "lower") {
			if (PicEditorApplication.isLowMemoryDevice) {
				return 480;
			} else if (!PicEditorApplication.islargeMemoryDevice)
				return 612;
			else {
				return 800;
			}
		}
		return 960;
	}
}
