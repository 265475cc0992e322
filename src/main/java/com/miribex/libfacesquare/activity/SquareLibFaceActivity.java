/*
 * Runs a photo editor that works either on one square-framed picture held by squareView or on a
 * multi-photo collage held by templateView, and the isCollage flag chooses which of the two
 * receives every edit. onCreate reads the picture Uri and the share target from the intent, crops
 * the picture asynchronously and builds the views in initViews. Bottom toolbar buttons open
 * slide-up tool panels (background, edit, filter, adjust, collage templates, stickers, text)
 * inside toolbarLayout, and hideToolPanels tears them down again. Sharing renders the result
 * bitmap, saves it as a JPEG and starts the share activity with the saved Uri. Bitmaps held in
 * srcBitmap, bitmapList and outputBitmap are recycled by hand when they are replaced, when the
 * collage changes and in onDestroy.
 */
package com.miribex.libfacesquare.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.miribex.libfacesnap.background.BackgroundInit;
import com.miribex.libfacesnap.collage.CollageBuilder;
import com.miribex.libfacesnap.collage.CollageLibMaskImageViewTouch;
import com.miribex.libfacesnap.collage.CollageMultiPhotoSelectorActivity;
import com.miribex.libfacesnap.collage.ViewTemplateHorizonList;
import com.miribex.libfacesnap.collage.adjust.ViewTemplateAdjust;
import collage.template.TemplateProvider;
import template.CollageTemplate;
import com.miribex.libfacesnap.collage.view.TemplateView1;
import com.miribex.libfacesnap.countdowntimer.view.ShowMessage;
import com.miribex.libfacesnap.filter.SquareFilterBarView2;
import com.miribex.libfacesnap.global.AppConfig;
import com.miribex.libfacesnap.global.ColorConfig;
import com.miribex.libfacesnap.config.SelectedMediaHolder;
import com.miribex.libfacesnap.square.adjust.AdjustParams;
import com.miribex.libfacesnap.square.adjust.SquareAdjustBarView;
import com.miribex.libfacesnap.square.bg.ImageBgBarView;
import com.miribex.libfacesnap.square.bg.SquareBgBarNewView;
import com.miribex.libfacesnap.square.bg.SquareBgGroupBarNewView;
import com.miribex.libfacesnap.sticker.FaceStickerNewBarView;
import com.miribex.libfacesnap.view.FilterCallback;
import com.miribex.libfacesnap.view.SizeViewRename;
import com.miribex.libfacesnap.widget.SquareBar;
import com.miribex.libfacesnap.widget.SquareBorderBarView;
import com.miribex.libfacesnap.widget.SquareEditBarView;
import com.miribex.libfacesnap.widget.label.ISShowTextStickerView;
import com.miribex.libfacesquare.R;
import com.miribex.libfacesquare.view.InstaTextView21;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.aurona.lib.imagezoom.ImageViewTouchBase;
import org.aurona.lib.imagezoom.option.ImageBgOption;
import org.obvivex.instafilter.GPUFilterFactory;
import org.obvivex.instafilter.res.FilterRes;
import org.obvivex.instatextview.textview.InstaTextHelper;
import org.obvivex.lib.activity.FragmentActivityTemplate;
import org.obvivex.lib.bitmap.AssetBitmapUtil;
import org.obvivex.lib.bitmap.BitmapCropListener;
import org.obvivex.lib.bitmap.BitmapCropper;
import org.obvivex.lib.bitmap.BitmapDecoder;
import org.obvivex.lib.bitmap.output.save.BitmapSaver;
import org.obvivex.lib.bitmap.output.save.SaveDIR;
import org.obvivex.lib.bitmap.output.save.SaveResultListener;
import org.obvivex.lib.color.pick.ColorPickListener;
import org.obvivex.lib.filter.gpu.GPUFilterType;
import org.obvivex.lib.filter.gpu.father.GPUFilterGroup;
import org.obvivex.lib.filter.gpu.father.GPUImageFilter;
import org.obvivex.lib.filter.gpu.param.GPUFloatParamFilter;
import org.obvivex.lib.resource.WBImageRes;
import org.obvivex.lib.resource.WBRes;
import org.obvivex.lib.screen.DisplayUtil;
import org.obvivex.lib.service.ImageMediaItem;
import org.obvivex.lib.sticker.drawonview.StickerCanvasView;
import org.obvivex.lib.widget.colorart.ColorArtAnalyzer;
import org.obvivex.lib.widget.colorgallery.ColorGalleryView;

public class SquareLibFaceActivity extends FragmentActivityTemplate implements ColorPickListener{
	/**
	 * setEffectUsed indexes effectUsed by ordinal() - 1, so CLEANALLEFFECT must stay first and
	 * reordering the constants moves every flag to a different slot.
	 */
	enum UsedEffectType{
		CLEANALLEFFECT,//清除处理
		ADJUSTEFFECT,
		COLORFULBACKGROUNDEFFECT,//纯色背景
		EDITEFFECT,//编辑
		FILLSCALEEFFECT,//放大图片
		FRAMEEFFECT,//边界
		FROSTEDGLASSEFFECT,//毛玻璃
		GRADIENTEFFECT,//渐变
		SHADOWNEFFECT,//阴影
		STRAWEFFECT,//取色器
		TEXTEFFECT,//文字
		MOSAICEFFECT,//马赛克
		TRANSPARENT,//透明
		FILTEREFFECT,//滤镜
	}
	// one slot per effect; CLEANALLEFFECT has none, so an effect's slot is ordinal - 1
	final boolean[] effectUsed = new boolean[15];
	/**
	 * Records whether an effect is in use and keeps two exclusive groups. Turning on colorful
	 * background, frosted glass, gradient, straw or mosaic clears the other four. Shadow and
	 * transparent clear each other. Turning an effect off clears only its own slot. Example:
	 * GRADIENTEFFECT true after COLORFULBACKGROUNDEFFECT true leaves only the gradient slot set.
	 */
	private void setEffectUsed(UsedEffectType effectName,boolean bInUse){
		switch (effectName) {
		case ADJUSTEFFECT:
			effectUsed[UsedEffectType.ADJUSTEFFECT.ordinal() - 1] = bInUse;
			break;
		case COLORFULBACKGROUNDEFFECT:
			effectUsed[UsedEffectType.COLORFULBACKGROUNDEFFECT.ordinal() - 1] =bInUse;
			if(bInUse){
				effectUsed[UsedEffectType.FROSTEDGLASSEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.GRADIENTEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.STRAWEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.MOSAICEFFECT.ordinal() - 1] =false;
			}
			break;
		// Resets every slot whatever bInUse is.
		case CLEANALLEFFECT:
			for (int i = 0; i < effectUsed.length; i++) {
				effectUsed[i] =false;
			}
			break;
		case EDITEFFECT:
			effectUsed[UsedEffectType.EDITEFFECT.ordinal() - 1] =bInUse;
			break;
		case FILLSCALEEFFECT:
			effectUsed[UsedEffectType.FILLSCALEEFFECT.ordinal() - 1] =bInUse;
			break;
		case FILTEREFFECT:
			effectUsed[UsedEffectType.FILTEREFFECT.ordinal() - 1] =bInUse;
			break;
		case FRAMEEFFECT:
			effectUsed[UsedEffectType.FRAMEEFFECT.ordinal() - 1] =bInUse;
			break;
		case FROSTEDGLASSEFFECT:
			effectUsed[UsedEffectType.FROSTEDGLASSEFFECT.ordinal() - 1] =bInUse;
			if(bInUse){
				effectUsed[UsedEffectType.COLORFULBACKGROUNDEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.GRADIENTEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.STRAWEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.MOSAICEFFECT.ordinal() - 1] =false;
			}
			break;
		case GRADIENTEFFECT:
			effectUsed[UsedEffectType.GRADIENTEFFECT.ordinal() - 1] =bInUse;
			if(bInUse){
				effectUsed[UsedEffectType.COLORFULBACKGROUNDEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.FROSTEDGLASSEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.STRAWEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.MOSAICEFFECT.ordinal() - 1] =false;
			}
			break;
		case MOSAICEFFECT:
			effectUsed[UsedEffectType.MOSAICEFFECT.ordinal() - 1] =bInUse;
			if(bInUse){
				effectUsed[UsedEffectType.GRADIENTEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.FROSTEDGLASSEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.COLORFULBACKGROUNDEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.STRAWEFFECT.ordinal() - 1] =false;
			}
			break;
		case SHADOWNEFFECT:
			effectUsed[UsedEffectType.SHADOWNEFFECT.ordinal() - 1] =bInUse;
			if(bInUse){
				effectUsed[UsedEffectType.TRANSPARENT.ordinal() - 1] =false;
			}
			break;
		case STRAWEFFECT:
			effectUsed[UsedEffectType.STRAWEFFECT.ordinal() - 1] =bInUse;
			if(bInUse){
				effectUsed[UsedEffectType.COLORFULBACKGROUNDEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.FROSTEDGLASSEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.GRADIENTEFFECT.ordinal() - 1] =false;
				effectUsed[UsedEffectType.MOSAICEFFECT.ordinal() - 1] =false;
			}
			break;
		case TEXTEFFECT:
			effectUsed[UsedEffectType.TEXTEFFECT.ordinal() - 1] =bInUse;
			break;
		case TRANSPARENT:
			effectUsed[UsedEffectType.TRANSPARENT.ordinal() - 1] =bInUse;
			if(bInUse){
				effectUsed[UsedEffectType.SHADOWNEFFECT.ordinal() - 1] =false;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only ever sets a flag; callers that need to clear one go through setEffectUsed.
	 */
	private void markEffectUsed(UsedEffectType effectName) {
		setEffectUsed(effectName, true);
	}
	/**
	 * 显示框
	 */
	private SizeViewRename squareView;
	
	/**
	 * 文件名
	 */
	private Uri pictureUri;
	/**
	 * 原图
	 */
	private Bitmap srcBitmap;
	/**
	 * 输出图片
	 */
	private Bitmap outputBitmap;
	/**
	 * 是否使用取色
	 */
	boolean strawEnabled = false;
	private FrameLayout colorBar;
	private FrameLayout stickerBarLayout;// sticker
	private InstaTextView21 instaTextView;// 文字
	private FrameLayout toolbarLayout;// bottomBar
	private FrameLayout resetToolbar;// resettoolbar

	private SquareFilterBarView2 filterBar;
	/**
	 * Last filter chosen in the filter bar, shared by both modes; it stays null until the first
	 * selection.
	 */
	private FilterRes currentFilter = null;
	/**
	 * Position and intensity (0-100) of the single-image filter, used to restore the filter bar
	 * when it is reopened.
	 */
	private int filterIndex = 0;
	private int filterProgress = 100;
	private SquareAdjustBarView adjustBar;
	/**
	 * Holds one GPUFloatParamFilter from initViews onward and is handed to every new adjust bar,
	 * so adjust settings carry over between openings.
	 */
	private GPUFilterGroup adjustFilterGroup;
	/**
	 * 拼接模板列表
	 */
	private ViewTemplateHorizonList templateList;
	/**
	 * 拼接显示图片与特效
	 */
	private TemplateView1 templateView;
	/**
	 * Uris of the pictures in use; onActivityResult replaces it with the selector's result.
	 */
	private List<Uri> uriList;
	/**
	 * Bitmaps shown in the collage. It usually contains srcBitmap as well, so recycling the list
	 * also recycles the source picture.
	 */
	private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	/**
	 * Target collage size, set to the screen width for both sides, so the collage is square.
	 */
	private int collageWidth = 0;
	private int collageHeight = 0;
	/**
	 * True while templateView is visible and edits go to the collage; false while squareView shows
	 * the single picture.
	 */
	private boolean isCollage = false;
	private CollageTemplate currentTemplate = null;
	/**
	 * Index of the chosen template, passed back to the template list as its default selection when
	 * the list is reopened.
	 */
	private int selectedTemplate = 0;
	private ViewTemplateAdjust templateAdjust;
	/**
	 * 显示消息对话框
	 */
	private ShowMessage messageView;
	/**
	 * True only while the filter bar is open in collage mode; the collage selection listener
	 * checks it before updating the bar.
	 */
	private boolean collageFilterOn = false;
	/**
	 * Collage cell selected last, so a repeated selection of the same cell does not refresh the
	 * filter bar.
	 */
	private View lastSelView = null;
	private SquareBar squareBar;
	/**
	 * Besides tracking blur, this flag decides what the shared seek bar controls: blur level when
	 * true, mosaic size when false.
	 */
	private boolean blurOn = false;
	private boolean mosaicOn = false;
	private boolean shadowOn = false;
	private boolean featherOn = false;
	private boolean dblurOn = false;
	private boolean tblurOn = false;
	private boolean overlapOn = false;
	private boolean collageBlurOn = false;
	private boolean collageMosaicOn = false;
	private boolean collageShadowOn = false;
	private boolean collageGradientOn = false;
	private boolean collageStrawOn = false;
	private boolean shareReturned = false;
	/**
	 * True once the picture is not square or has been shrunk, so the blur and mosaic actions
	 * shrink a square picture only once to show the background.
	 */
	private boolean imageNotSquare = false;
	private int picContentHeight = 0;
	private SquareBorderBarView borderBar;
	private SquareEditBarView editBar;
	private TemplateProvider collageManager;
	private FaceStickerNewBarView stickerBar;
	private SquareBgGroupBarNewView bgGroupBar;
	private SquareBgBarNewView bgBar;
	private SeekBar seekBar;
	/**
	 * Zoom factor applied by the edit bar's zoom buttons, shared by both modes. It moves in 1.1
	 * and 0.9 steps around 1.0.
	 */
	private float editScale=1.0f;

	private Bitmap filterIconBitmap = null;
	private StickerCanvasView stickerCanvasView = null;
	private boolean bgChanged = false;
	
	private ColorGalleryView colorGallery;
	private final int pickRequestCode = 291;
	private ImageBgBarView imageBgBar;
	private boolean pendingResume = false;
	/**
	 * Activity that receives the saved image; when the intent does not supply it, saveOutputImage
	 * returns without saving.
	 */
	private Class<?> shareActivityClass;

	boolean fillSelected = false;
	boolean collageSelected = false;
	boolean colorfulBgSelected = false;
	boolean editSelected = false;
	boolean filterSelected = false;
	boolean adjustSelected = false;
	boolean stickerSelected = false;
	boolean textSelected = false;
	boolean blurSelected = false;
	boolean mosaicSelected = false;
	boolean shadowSelected = false;
	boolean featherSelected = false;
	/**
	 * Uri of the last saved output, read by openShare.
	 */
	Uri savedUri = null;

	/**
	 * 背景bar视图
	 */
	class BackgroundClickListener implements View.OnClickListener {
		/**
		 * Toggles the background type picker: a second tap disposes it and closes all panels,
		 * otherwise every other panel is closed first and the picker slides up.
		 */
		@Override
		public void onClick(View v) {
			clearToolSelection();
			resetStrawState();
			blurOn = false;
			if (bgGroupBar != null) {
				// hide background type picker
				bgGroupBar.dispose();
				bgGroupBar = null;
				hideToolPanels(true);
			} else {
				// show the background type picker
				hideToolPanels(true);
				bgGroupBar = new SquareBgGroupBarNewView(SquareLibFaceActivity.this);
				bgGroupBar.setOnBgGroupClickedListener(new SquareBgGroupBarNewView.BgGroupClickListener() {

					@Override
					public void onBgGroupClick(WBRes res, int type) {
						// Any background choice hides the blur/mosaic seek bar.
						findViewById(R.id.square_seekBar).setVisibility(View.INVISIBLE);
						switch (type) {
						// Type 0 is plain white. Collage mode clears the collage background before
						// coloring it. Single mode turns off straw and blur and sets a white color
						// drawable.
						case 0: {
							if (isCollage) {
								templateView.resetBackground();
								templateView.setBackgroundColor(Color.WHITE);
							} else {
								// no color gradiant
								resetStrawState();
								ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
								squareView.bgColor = Color.WHITE;
								squareView.setSquareBackground(colorDrawable, SizeViewRename.BGType.COLOR);
								blurOn = false;
							}
							mosaicOn = false;
						}
							break;
						case 1: {
							// no color gradiant
							if (isCollage) {
								templateView.resetBackground();
								templateView.setBackgroundColor(Color.BLACK);
							} else {
								resetStrawState();
								ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
								squareView.bgColor = Color.BLACK;
								squareView.setSquareBackground(colorDrawable, SizeViewRename.BGType.COLOR);
								blurOn = false;
							}
							mosaicOn = false;
						}
							break;
						// Type 2 opens the color gallery over the picker, and onColorPicked then
						// applies the chosen color.
						case 2: {
							// 取色板
							toggleColorGallery();
						}
							break;
						// Types 3 and 4 open the image background bar with the "gradient" or
						// "image" resource set.
						case 3: {
							toggleImageBgBar("gradient");
						}
							break;
						case 4: {
							toggleImageBgBar("image");
						} break;
						// Any other type is an image background resource. Only the ASSERT and
						// CACHE location types and the TITLE and SCALE fit types are copied into
						// the option; other values leave the option's defaults.
						default: {
							WBImageRes bgRes = (WBImageRes) res;
							ImageBgOption bgOption = new ImageBgOption();
							bgOption.setContext(SquareLibFaceActivity.this);
							bgOption.setImageFileName(bgRes.getImageFileName());

							if (bgRes.getImageType() == WBRes.LocationType.ASSERT) {
								bgOption.setImageType(WBRes.LocationType.ASSERT);
							} else if (bgRes.getImageType() == WBRes.LocationType.CACHE) {
								bgOption.setImageType(WBRes.LocationType.CACHE);
							}

							if (bgRes.getFitType() == WBImageRes.FitType.TITLE) {
								bgOption.setScaleType(WBImageRes.FitType.TITLE);
							} else if (bgRes.getFitType() == WBImageRes.FitType.SCALE) {
								bgOption.setScaleType(WBImageRes.FitType.SCALE);
							}

							// Collage mode uses the built option. Single mode passes the resource
							// itself to squareView and drops the blur and mosaic flags.
							if (isCollage) {
								templateView.setBackground(1, bgOption);
							} else {
								blurOn = false;
								mosaicOn = false;
							}
							if (!isCollage) {
								if (squareView != null) {
									squareView.setSquareBackGround(res);
								}
							}
						}
							break;
						}
					}
				});

				// Reuses any layout params the view already has, otherwise fills the width, and
				// centers the bar in toolbarLayout.
				LayoutParams bgParams = (LayoutParams) bgGroupBar.getLayoutParams();
				if (bgParams == null) {
					bgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				}
				bgParams.gravity = Gravity.CENTER;
				// The bar is added only when it is not already a child. The bottom button row is
				// hidden while the panel shows, and resetToolbar is made visible so a tap there
				// can close it.
				if (toolbarLayout.indexOfChild(bgGroupBar) < 0) {
					findViewById(R.id.square_bottom_layout).setVisibility(View.INVISIBLE);

					toolbarLayout.addView(bgGroupBar, bgParams);
					toolbarLayout.invalidate();
					toolbarLayout.requestLayout();

					resetToolbar.setVisibility(View.VISIBLE);
				}

				// Slides the bar up from 95dp below its final position over 200 ms.
				bgGroupBar.startAnimation(createSlideUp(95));

			}
		}
	}

	class EditClickListener implements View.OnClickListener {
		/**
		 * Toggles the edit bar. Its commands act on the selected collage cell or on the single
		 * picture, and every command marks the edit effect.
		 */
		@Override
		public void onClick(View v) {
			clearToolSelection();
			resetStrawState();
			if (editBar != null) {
				editBar = null;
				hideToolPanels(true);
			} else {
				hideToolPanels(true);

				if (editBar == null) {
					editBar = new SquareEditBarView(SquareLibFaceActivity.this);
					if (isCollage) {
						// Item 9 is the fill-mode toggle, which applies only to the single
						// picture, so collage mode hides it.
						editBar.hideItem(9);
					} else {
						if (squareView != null) {
							// The fill indicator is 1 while the picture is in FIT_TO_SCREEN and 2
							// in any other display mode.
							if (squareView.getDisplayType() == ImageViewTouchBase.DisplayType.FIT_TO_SCREEN) {
								if (editBar != null) {
									editBar.setFillScaleType(1);
								}
							} else {
								if (editBar != null) {
									editBar.setFillScaleType(2);
								}
							}
						}
					}

					editBar.setOnSizeEditBarViewListener(new SquareEditBarView.EditBarListener() {
						@Override
						public void onEditItemClick(int cmdIndex) {
							try {
								String eventId = "Edit_" + cmdIndex;
								HashMap<String, String> map = new HashMap<String, String>();
								map.put(eventId, eventId);
							} catch (Exception ex) {
							}
							// Marked before the switch, so unknown command numbers still count as
							// an edit.
							markEffectUsed(UsedEffectType.EDITEFFECT);
							switch (cmdIndex) {
							// Zoom in follows a ladder around 1.0. At or above 1.0 it multiplies
							// by 1.1. Below 0.95 it undoes one 0.9 step by scaling by 1/0.9.
							// Example: 1.0 becomes 1.1 and then 1.21; from 0.81 it goes back to
							// about 0.9.
							case 1:{
								if (isCollage) {
									if (templateView != null) {
										templateView.refresh();
										if(editScale>=1.0f){
											editScale *= 1.1f;
											templateView.zoomSelImage(1.1f);
										}else if(editScale<0.95f){
											templateView.zoomSelImage(1.1111112f);
											editScale = editScale * 1.0f / 0.9f;
										}
										
									}
								} else {
									if(editScale>=1.0f){
										squareView.scaleImage(1.1f);
										editScale *= 1.1f;
									}else if(editScale<0.95f){
										squareView.scaleImage(1.1111112f);
										editScale = editScale * 1.0f / 0.9f;
									}
								}
								break;
							}
							// Zoom out mirrors zoom in. At or below 1.0 it multiplies by 0.9.
							// Above 1.05 it undoes one 1.1 step by scaling by 1/1.1. Example: 1.21
							// goes back to about 1.1 and then about 1.0; from 1.0 it goes to 0.9.
							case 2: {
								if (isCollage) {
									if (templateView != null) {
										templateView.refresh();
										if(editScale<=1.0f){
											templateView.zoomSelImage(0.9f);
											editScale *= 0.9f;
										}else if(editScale>1.05f){
											templateView.zoomSelImage(0.9090909f);
											editScale = editScale * 1.0f / 1.1f;
										}
										
									}
								} else {
									if(editScale<=1.0f){
										squareView.scaleImage(0.9f);
										editScale *= 0.9f;
									}else if(editScale>1.05f){
										squareView.scaleImage(0.9090909f);
										editScale = editScale * 1.0f / 1.1f;
									}
								}
								break;
							}
							// Commands 3 and 4 rotate by +90 and -90 degrees. Collage mode rotates
							// only the selected cell and refreshes the template first.
							case 3: {
								if (isCollage) {
									if (templateView != null) {
										templateView.refresh();
										templateView.rotateSelImage(90);
									}
								} else {
									squareView.setSizeRotation(90);
								}
							}
								break;
							case 4: {
								if (isCollage) {
									if (templateView != null) {
										templateView.refresh();
										templateView.rotateSelImage(-90f);
									}
								} else {
									squareView.setSizeRotation(-90);
								}
							}
								break;
							// Commands 5 and 6 mirror and flip. Single mode passes 180 or 0 to
							// setSizeReversal for the two directions.
							case 5: {
								if (isCollage) {
									if (templateView != null) {
										templateView.refresh();
										templateView.mirrorSelImage();
									}
								} else {
									squareView.setSizeReversal(180);
								}
							}
								break;
							case 6: {
								if (isCollage) {
									if (templateView != null) {
										templateView.refresh();
										templateView.flipSelImage();
									}
								} else {
									squareView.setSizeReversal(0);
								}
							}
								break;
							// Fill toggle. The indicator is set to the mode being entered (2 when
							// leaving FIT_TO_SCREEN, 1 when entering it), matching how the bar is
							// set up when it opens.
							case 9: {
								if(squareView==null){
									return;
								}
								if (squareView.getDisplayType() == ImageViewTouchBase.DisplayType.FIT_TO_SCREEN) {
									if (editBar != null) {
										editBar.setFillScaleType(2);
									}
								} else {
									if (editBar != null) {
										editBar.setFillScaleType(1);
									}
								}
								squareView.switchFillMode();
								// Switching fill mode changes how the background shows, so
								// imageNotSquare is recomputed from the source size: a 1080x1080
								// source gives false and 1080x720 gives true.
								if (srcBitmap == null) {
									imageNotSquare = false;
								} else {
									if (srcBitmap.getWidth() == srcBitmap.getHeight()) {
										imageNotSquare = false;
									} else {
										imageNotSquare = true;
									}
								}
								markEffectUsed(UsedEffectType.FILLSCALEEFFECT);
							}break;
							// Command 7 restores the original placement of the selected cell or of
							// the single picture.
							case 7: {
								if (isCollage) {
									if (templateView != null) {
										templateView.refresh();
										templateView.setOrignial();
									}
								} else {
									squareView.setOrignial();
								}
							}
								break;
							default:
								break;
							}
						}
					});
				}

				LayoutParams effectParams = (LayoutParams) editBar.getLayoutParams();
				if (effectParams == null) {
					effectParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				}
				effectParams.gravity = Gravity.BOTTOM;
				if (toolbarLayout.indexOfChild(editBar) < 0) {
					findViewById(R.id.square_bottom_layout).setVisibility(View.INVISIBLE);
					toolbarLayout.addView(editBar, effectParams);

					resetToolbar.setVisibility(View.VISIBLE);
				}

				editBar.startAnimation(createSlideUp(90));
			}
		}
	}
	class FilterClickListener implements View.OnClickListener {
		/**
		 * Toggles the filter bar. The bar is built only when some usable picture exists; otherwise
		 * filterBar stays null and the method returns before any listener or layout work.
		 */
		@Override
		public void onClick(View v) {
			clearToolSelection();

			if (filterBar != null) {
				filterBar.dispose();
				filterBar = null;

				hideToolPanels(true);
			} else {
				resetStrawState();
				hideToolPanels(true);
				// The preview icon is reloaded from assets when it is missing or has been recycled
				// by an earlier teardown.
				if (filterIconBitmap == null || filterIconBitmap.isRecycled()) {
					filterIconBitmap = AssetBitmapUtil.getImageFromAsset(getResources(), "filter/filter.jpg");
				}
				// Collage mode accepts the selected cell's bitmap, the first bitmap in the list,
				// srcBitmap, or, as a last resort, srcBitmap decoded again from pictureUri with at
				// most 1200 px.
				if (isCollage) {
					collageFilterOn = true;
					if (templateView != null && templateView.getSelBitmap() != null && !templateView.getSelBitmap().isRecycled()) {
						filterBar = new SquareFilterBarView2(getApplicationContext(), filterIconBitmap);
					} else if (bitmapList != null && bitmapList.size() > 0 && bitmapList.get(0) != null && !bitmapList.get(0).isRecycled()) {
						filterBar = new SquareFilterBarView2(getApplicationContext(), filterIconBitmap);
					} else if (srcBitmap != null && !srcBitmap.isRecycled()) {
						filterBar = new SquareFilterBarView2(getApplicationContext(), filterIconBitmap);
					} else if (pictureUri != null) {
						srcBitmap = BitmapDecoder.decodeBitmap(SquareLibFaceActivity.this, pictureUri, 1200);
						filterBar = new SquareFilterBarView2(getApplicationContext(), filterIconBitmap);
					}
					// Collage mode restores the bar from the selected cell's own filter index and
					// progress, so each cell keeps its own filter.
					if (filterBar != null && templateView != null) {
						filterBar.setCurrentType(templateView.getSelView().getFilterTypeIndex());
						filterBar.setProgress(templateView.getSelView().getFilterTypeProgress());
					}
				} else {
					if (srcBitmap != null && !srcBitmap.isRecycled()) {
						filterBar = new SquareFilterBarView2(getApplicationContext(), filterIconBitmap);
					} else if (bitmapList != null && bitmapList.size() > 0 && bitmapList.get(0) != null && !bitmapList.get(0).isRecycled()) {
						filterBar = new SquareFilterBarView2(getApplicationContext(), filterIconBitmap);
					} else {
						if (pictureUri != null) {
							srcBitmap = BitmapDecoder.decodeBitmap(SquareLibFaceActivity.this, pictureUri, 1200);

							filterBar = new SquareFilterBarView2(getApplicationContext(), filterIconBitmap);
						}
					}
				}

				// Single-image mode restores the last filter position and intensity kept in
				// filterIndex and filterProgress.
				if (filterBar != null && templateView != null && currentFilter != null) {
					filterBar.setCurrentType(filterIndex);
					GPUFilterType type = currentFilter.getFilterType();
					// No-filter and six fixed filter types have no intensity, so the seek bar is
					// hidden for them. The same list is used in onFilterSelected.
					filterBar.setSeekBarVisible(!(type == GPUFilterType.NOFILTER ||
							type==GPUFilterType.DAT_LANDIAO ||
							type==GPUFilterType.ABAO ||
							type==GPUFilterType.DAT_XIAOZHEN ||
							type==GPUFilterType.DAT_WEIMEI ||
							type==GPUFilterType.DAT_QINGXIN ||
							type==GPUFilterType.DAT_FENNEN));
					filterBar.setProgress(filterProgress);
				}

				if (filterBar == null) {
					return;
				}
				filterBar.setOnFilterBarViewListener(new SquareFilterBarView2.FilterBarListener() {
					@Override
					public void onProgressChanged(int progress) {
						
						// Intensity changes are ignored while no filter is selected.
						if(currentFilter.getFilterType() == GPUFilterType.NOFILTER){
							return;
						}

						if (isCollage) {
							if (currentFilter != null) {
								// Collage mode builds a fresh filter for each progress change,
								// scaling progress to 0-1 (75 gives 0.75), and stores the progress
								// on the selected cell.
								GPUImageFilter filter = GPUFilterFactory.createFilterForType(SquareLibFaceActivity.this, currentFilter.getFilterType());
								filter.setIntensity(progress / 100.0f);
								if (templateView != null) {
									templateView.setFilter(filter);
									templateView.refresh();
									templateView.getSelView().setFilterTypeProgress(progress);
								}
							}
						} else {
							if (squareView != null) {
								squareView.setFilter(currentFilter, progress / 100.0f, new FilterCallback() {
									@Override
									public void onFilterApplied(String filterAdjusterString) {
									}

									@Override
									public void onFilterFailed() {
									}
								});
								markEffectUsed(UsedEffectType.FILTEREFFECT);
							}
						}
					}

					@Override
					public void onFilterSelected(WBRes res, int pos) {
						if (res != null) {
							FilterRes filterRes = (FilterRes) res;
							GPUFilterType type = filterRes.getFilterType();
							currentFilter = filterRes;
							filterBar.setSeekBarVisible(!(type == GPUFilterType.NOFILTER ||
									type==GPUFilterType.DAT_LANDIAO ||
									type==GPUFilterType.ABAO ||
									type==GPUFilterType.DAT_XIAOZHEN ||
									type==GPUFilterType.DAT_WEIMEI ||
									type==GPUFilterType.DAT_QINGXIN ||
									type==GPUFilterType.DAT_FENNEN));

							// Collage mode applies the filter to the selected cell and resets that
							// cell's intensity to 100. For filters with intensity the seek bar is
							// then synced to the cell.
							if (isCollage) {
								if (templateView != null) {
									templateView.setFilter(filterRes);
									templateView.refresh();
									templateView.getSelView().setFilterTypeIndex(pos);
									templateView.getSelView().setFilterTypeProgress(100);
								}
								if(!(type == GPUFilterType.NOFILTER ||
									type==GPUFilterType.DAT_LANDIAO ||
									type==GPUFilterType.ABAO ||
									type==GPUFilterType.DAT_XIAOZHEN ||
									type==GPUFilterType.DAT_WEIMEI ||
									type==GPUFilterType.DAT_QINGXIN ||
									type==GPUFilterType.DAT_FENNEN)){
								filterBar.setProgress(templateView.getSelView().getFilterTypeProgress());}
							} else {
								// Single mode records the position, resets the intensity to 100,
								// and clears the filter for no-filter instead of applying it.
								filterIndex = pos;
								filterProgress = 100;
								if (squareView != null) {
									if (filterRes.getFilterType() == GPUFilterType.NOFILTER) {
										squareView.setFilter(null, 0f, null);
									} else {
										squareView.setFilter(currentFilter, filterProgress / 100, new FilterCallback() {
											@Override
											public void onFilterApplied(String filterAdjusterString) {
											}
											@Override
											public void onFilterFailed() {
											}
										});
									}
									markEffectUsed(UsedEffectType.FILTEREFFECT);
								}
							}
						}
					}

					@Override
					public void onProgressTip(int progress) {
						// The progress bubble shows only while the seek bar is visible.
						if (filterBar != null && filterBar.getSeekBarStatus()) {
							showMessage(" " + progress + " ");
						}

					}
				});

				LayoutParams filterParams = (LayoutParams) filterBar.getLayoutParams();
				if (filterParams == null) {
					filterParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				}
				filterParams.gravity = Gravity.CENTER;
				if (toolbarLayout.indexOfChild(filterBar) < 0) {
					findViewById(R.id.square_bottom_layout).setVisibility(View.INVISIBLE);
					toolbarLayout.addView(filterBar, filterParams);

					resetToolbar.setVisibility(View.VISIBLE);
				}

				filterBar.startAnimation(createSlideUp(90));
			}
		}
	}
	/**
	 * 调整bar视图
	 */
	class AdjustClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			clearToolSelection();

			resetStrawState();
			if (adjustBar != null) {
				hideToolPanels(true);
			} else {
				hideToolPanels(true);
				adjustBar = new SquareAdjustBarView(SquareLibFaceActivity.this);
				// Collage mode edits the selected cell's own AdjustParams, so each cell keeps
				// separate adjust values. Single mode, and collage mode without a template view,
				// use the shared adjustParams.
				if (isCollage) {
					if (templateView != null) {
						adjustBar.setSquareAdjustParams(templateView.getSelView().getmAdjustParams());
					} else {
						adjustBar.setSquareAdjustParams(adjustParams);
					}
				} else {
					adjustBar.setSquareAdjustParams(adjustParams);
				}
				adjustBar.setFilterGroup(adjustFilterGroup);
				adjustBar.setOnAdjustBarViewListener(new SquareAdjustBarView.AdjustBarListener() {
					@Override
					public void onAdjustFilterChanged(GPUFilterGroup g) {
						// The adjusted filter group goes to the collage cell or to squareView.
						// Only single mode marks the adjust effect.
						if (isCollage) {
							if (templateView != null) {
								templateView.setFilter(g);
								templateView.refresh();
							}
						} else {
							if (squareView != null) {
								squareView.setAdjustFilter(g);
								markEffectUsed(UsedEffectType.ADJUSTEFFECT);
							}
						}
					}

					@Override
					public void onAdjustItemClick(int pos) {

					}
				});
				LayoutParams effectParams = (LayoutParams) adjustBar.getLayoutParams();
				if (effectParams == null) {
					effectParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				}
				effectParams.gravity = Gravity.CENTER;
				if (toolbarLayout.indexOfChild(adjustBar) < 0) {
					findViewById(R.id.square_bottom_layout).setVisibility(View.INVISIBLE);
					toolbarLayout.addView(adjustBar, effectParams);

					resetToolbar.setVisibility(View.VISIBLE);
				}

				adjustBar.startAnimation(createSlideUp(95));

			}
		}
	}

	class CollageClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			resetBottomSelection();
			findViewById(R.id.square_collage).setSelected(true);
			clearSelectionStates();

			if (templateList != null) {
				templateList.dispose();
				templateList = null;

				hideToolPanels(true);
			} else {
				hideToolPanels(true);
				if (bitmapList == null) {
					bitmapList = new ArrayList<Bitmap>();
				}
				// srcBitmap is added only if it is usable and not already in the list, so repeated
				// openings do not duplicate it.
				if (srcBitmap != null && !srcBitmap.isRecycled()) {
					if (!bitmapList.contains(srcBitmap)) {
						bitmapList.add(srcBitmap);

						// The search stops at the first null slot or at the entry whose file Uri
						// equals pictureUri; either one means the first picture already has a
						// slot.
						boolean bInitPhotoFound = false;
						for (int i = 0; i < SelectedMediaHolder.selectedItems.size(); i++) {
							ImageMediaItem item = SelectedMediaHolder.selectedItems.get(i);
							if (item == null || Uri.fromFile(new File(item.getPath())).equals(pictureUri)) {
								bInitPhotoFound = true;
								break;
							}
						}
						// no empty slot and no entry for the first picture: free slot 0 for it
						if (!bInitPhotoFound) {
							// Example: [A, B] becomes [A, B, A] and then [null, B, A], keeping A
							// at the end; an empty list becomes [null].
							if (SelectedMediaHolder.selectedItems.size() > 0) {
								SelectedMediaHolder.selectedItems.add(SelectedMediaHolder.selectedItems.get(0));
								SelectedMediaHolder.selectedItems.set(0, null);
							} else {
								SelectedMediaHolder.selectedItems.add(0, null);
							}
						}
					}
				}

				// The list is 90dp high and slides up from 90dp below over 200 ms.
				templateList = new ViewTemplateHorizonList(SquareLibFaceActivity.this, null);
				int height = DisplayUtil.dip2px(SquareLibFaceActivity.this, 90.0f);
				TranslateAnimation anim = new TranslateAnimation(0f, 0f, height, 0f);
				anim.setDuration(200);

				LayoutParams templateParams = (LayoutParams) templateList.getLayoutParams();
				if (templateParams == null) {
					templateParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
				}
				templateParams.gravity = Gravity.CENTER;
				if (toolbarLayout.indexOfChild(templateList) < 0) {
					findViewById(R.id.square_bottom_layout).setVisibility(View.INVISIBLE);
					toolbarLayout.addView(templateList, templateParams);

					resetToolbar.setVisibility(View.VISIBLE);
				}
				// The template provider is created once here and reused. onActivityResult may
				// replace it after new photos are picked.
				if (collageManager == null) {
					collageManager = new TemplateProvider(SquareLibFaceActivity.this, 2, 960, 960);
				}
				templateList.setDefaultSelectItem(selectedTemplate);
				templateList.setManager(collageManager);
				templateList.setOnTemplateChangedListener(new ViewTemplateHorizonList.TemplateChangedListener() {
					@Override
					public void onTemplateChanged(Bitmap temp, WBRes res, int index) {
						// Each template choice is remembered so the list reopens on it and
						// refreshCollage can reuse it.
						selectedTemplate = index;
						CollageTemplate templateRes2 = (CollageTemplate) res;
						currentTemplate = templateRes2;
						// 选中默认
						if (templateRes2.getImageCount() == 0) {
							if (!isCollage) {
								return;
							}
							templateView.setVisibility(View.INVISIBLE);
							isCollage = false;
							resizeToolbarTools();

							// Recycles and empties bitmapList. srcBitmap is normally in it and
							// gets recycled too, which is why the following check reloads the
							// picture from pictureUri.
							int len = bitmapList.size();
							for (int i = 0; i < len; i++) {
								recycleBitmap(bitmapList.remove(0));
							}
							bitmapList.clear();
							if (srcBitmap != null && !srcBitmap.isRecycled()) {
								if (squareView != null) {
									squareView.setPictureImageBitmap(srcBitmap, false);
								}
							} else {
								if (pictureUri != null) {
									loadPicture(pictureUri);
								}
							}
						} else {
							// A template with slots switches to collage mode: the toolbar is
							// resized for 7 buttons, the collage shows the current bitmaps, its
							// rotation resets to 0, and squareView's background is released.
							resizeCollageTools();
							templateView.setVisibility(View.VISIBLE);
							templateView.resetBackground();

							templateView.imageCount = bitmapList.size();
							templateView.setCollageStyle(templateRes2, collageHeight, collageWidth);
							templateView.setBitmapList(bitmapList);
							templateView.setCollageImages(bitmapList, true);
							templateView.setRotationDegree(0);

							isCollage = true;
							if (squareView != null) {
								squareView.releaseBackground();
							}
						}
						
					}

					@Override
					public void onTemplateAdjust() {
						if (!isCollage) {
							return;
						}
						int height = DisplayUtil.dip2px(SquareLibFaceActivity.this, 90.0f);
						if (templateAdjust == null) {
							templateAdjust = new ViewTemplateAdjust(SquareLibFaceActivity.this);
						}

						LayoutParams adjustParams = (LayoutParams) templateAdjust.getLayoutParams();
						if (adjustParams == null) {
							adjustParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
						}

						templateAdjust.setLayoutParams(adjustParams);
						TranslateAnimation anim = new TranslateAnimation(0f, 0f, height, 0f);
						anim.setDuration(200);

						// The adjuster is seeded with the current values. Rotation is shifted by
						// +15 so that a rotation of 0 sits at 15 on the adjuster.
						templateAdjust.setOuterValue((int) templateView.getOuterWidth());
						templateAdjust.setInnerValue((int) templateView.getInnerWidth());
						templateAdjust.setCornerValue((int) templateView.getRadius());
						templateAdjust.setRotationValue(templateView.getRotaitonDegree() + 15);
						templateAdjust.adjustChangeListener = new ViewTemplateAdjust.AdjustChangeListener() {
							@Override
							public void onAdjustChanged(int type, int value) {
								templateView.resetBackground();
								// Types 1 and 2 set border sizes from the value and its double,
								// passing -1 in the remaining slot, and then reapply the current
								// rotation. Type 3 sets the corner radius from dp.
								if (type == 1) {
									templateView.setBorderSizes(value, -1, value * 2);
									templateView.setRotationDegree(templateView.getRotaitonDegree());
								} else if (type == 2) {
									templateView.setBorderSizes(value, value * 2, -1);
									templateView.setRotationDegree(templateView.getRotaitonDegree());
								} else if (type == 3) {
									int resutl = DisplayUtil.dip2px(SquareLibFaceActivity.this, value);
									templateView.setCornerRadius(resutl);
								} else {
									// snap to no rotation near the middle of the seek range
									if (value >= 13 && value <= 17) {
										value = 15;
									}
									// Example: 20 gives a rotation of 5, 3 gives -12, and any
									// value from 13 to 17 gives 0.
									value -= 15;
									templateView.setRotationDegree(value);
								}
							}
						};
						// The adjuster goes into square_toolbartop, which hideToolPanels empties
						// first and then returns early, so a reset tap closes only this adjuster.
						if (((FrameLayout) findViewById(R.id.square_toolbartop)).indexOfChild(templateAdjust) < 0) {
							findViewById(R.id.square_bottom_layout).setVisibility(View.INVISIBLE);
							((FrameLayout) findViewById(R.id.square_toolbartop)).addView(templateAdjust, adjustParams);

							resetToolbar.setVisibility(View.VISIBLE);
						}
						templateAdjust.startAnimation(anim);
					}

				});
				templateList.startAnimation(anim);
				findViewById(R.id.square_collage).setSelected(true);
			}
		}
	}

	class StickerClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			clearToolSelection();
			showStickerBar();
		}
	}
	class TextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			clearToolSelection();
			if (squareView != null) {
				ISShowTextStickerView isv = (ISShowTextStickerView) instaTextView.getShowTextView();
				stickerCanvasView.setStickerCallBack(isv);
				isv.setStickerCanvasView(stickerCanvasView);
			}
			instaTextView.addText();
		}
	}
	
    /**
     * Toggles the color gallery over the background picker. Closing it calls
     * hideToolPanels(false), which keeps the picker and shows it again.
     */
    private void toggleColorGallery(){
        clearToolSelection();
        resetStrawState();
        blurOn = false;
        
        if(colorGallery!=null){
            colorGallery = null;
            hideToolPanels(false);
        }else{
          if(bgGroupBar!=null){
              bgGroupBar.setVisibility(View.INVISIBLE);
          }
          // The activity is the gallery's listener, so picked colors arrive in onColorPicked.
          colorGallery = new ColorGalleryView(this, null);
          
          colorGallery.setFocusable(true);
          colorGallery.setGalleryItemSize(36, 60, 6, true);          
          colorGallery.setListener(this);
          
          LayoutParams bgParams = (LayoutParams) colorGallery.getLayoutParams();
          if (bgParams == null) {
              bgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
          // The gallery is 70dp high, centered in toolbarLayout.
          bgParams.height = (DisplayUtil.dip2px(SquareLibFaceActivity.this, 70));
          bgParams.gravity = Gravity.CENTER;
          
          if (toolbarLayout.indexOfChild(colorGallery) < 0) {
              findViewById(R.id.square_bottom_layout).setVisibility(View.INVISIBLE);

              toolbarLayout.addView(colorGallery, bgParams);
              toolbarLayout.invalidate();
              toolbarLayout.requestLayout();

              resetToolbar.setVisibility(View.VISIBLE);
            }

          colorGallery.startAnimation(createSlideUp(95));
        }
    }

	/**
	 * Adjust values shared by single mode; collage cells keep their own AdjustParams.
	 */
	private final AdjustParams adjustParams = new AdjustParams();
	/**
	 * Saves outputBitmap as a JPEG to the app's pictures folder. On success it stores the Uri and
	 * opens the share screen; on failure it only dismisses the progress dialog.
	 */
	private void saveOutputImage() {
		if (shareActivityClass == null) {
			return;
		}

		BitmapSaver.saveImage(this, outputBitmap, SaveDIR.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, new SaveResultListener() {
			@Override
			public void onSaveFailed(Exception e) {
				dismissProcessDialog();
			}

			@Override
			public void onSaveDone(String str, Uri uri) {
				savedUri = uri;
				shareOutput();
			}
		});
	}

	/**
	 * Closes tool panels. bRemoveIt true clears toolbarLayout, the background picker and the tool
	 * selection. False keeps the background picker so closing one of its sub-panels returns to it.
	 */
	private void hideToolPanels(boolean bRemoveIt) {
		// When the collage adjuster is showing in the top toolbar, only it is removed and
		// everything else stays as it is.
		if (((FrameLayout) findViewById(R.id.square_toolbartop)).getChildCount() > 0) {
			((FrameLayout) findViewById(R.id.square_toolbartop)).removeAllViews();
			return;
		}
		// Fill, feather, dblur, tblur and overlap work only on the single picture, so collage mode
		// hides them whenever panels close.
		if (isCollage) {
			findViewById(R.id.square_fill_container).setVisibility(View.GONE);
			findViewById(R.id.squaretool_bottom_feather).setVisibility(View.GONE);
			findViewById(R.id.squaretool_bottom_dblur).setVisibility(View.GONE);
			findViewById(R.id.squaretool_bottom_tblur).setVisibility(View.GONE);
			findViewById(R.id.squaretool_bottom_overlap).setVisibility(View.GONE);
		} else {
			findViewById(R.id.square_fill_container).setVisibility(View.VISIBLE);
			findViewById(R.id.squaretool_bottom_feather).setVisibility(View.VISIBLE);
			findViewById(R.id.squaretool_bottom_dblur).setVisibility(View.VISIBLE);
			findViewById(R.id.squaretool_bottom_tblur).setVisibility(View.VISIBLE);
			findViewById(R.id.squaretool_bottom_overlap).setVisibility(View.VISIBLE);
		}
		if (bRemoveIt) {
			resetToolbar.setVisibility(View.INVISIBLE);
			clearToolSelection();
		}
		findViewById(R.id.square_bottom_layout).setVisibility(View.VISIBLE);
		if (bRemoveIt) {
			toolbarLayout.removeAllViews();
		}
		// The bars are dropped even when bRemoveIt is false; only the background picker survives.
		resetStrawState();
		if (borderBar != null) {
			borderBar.dispose();
			borderBar = null;
		}
		if (editBar != null) {
			editBar = null;
		}
		if (filterBar != null) {
			filterBar.dispose();
			filterBar = null;
		}
		if (adjustBar != null) {
			adjustBar.dispose();
			adjustBar = null;
		}
		if (templateList != null) {
			templateList.dispose();
			templateList = null;
		}
		if (templateAdjust != null) {
			templateAdjust = null;
		}
		collageFilterOn = false;

		if (bgGroupBar != null && bRemoveIt) {
			bgGroupBar.dispose();
			bgGroupBar = null;
		}
		// Closing the color gallery or the image background bar removes it directly and shows the
		// background picker again.
		if(colorGallery!=null){
		    toolbarLayout.removeView(colorGallery);
		    colorGallery = null;
		    if (bgGroupBar != null) {
                bgGroupBar.setVisibility(View.VISIBLE);
            }
		}
		if(imageBgBar!=null){
		    toolbarLayout.removeView(imageBgBar);
		    imageBgBar.dispose();
		    imageBgBar = null;
		    if (bgGroupBar != null) {
                bgGroupBar.setVisibility(View.VISIBLE);
            }
		}

		// The sticker bar lives in its own layout and is always removed here.
		if (stickerBar != null) {
			stickerBarLayout.removeAllViews();
			stickerBar.dispose();
			stickerBar = null;
		}
	}

	/**
	 * bottom选择器未被选中
	 */
	private void clearToolSelection() {
		// Clears only the container highlights; clearSelectionStates and resetBottomSelection
		// clear the icon highlights.
		findViewById(R.id.square_fill_container).setSelected(false);
		findViewById(R.id.square_edit_container).setSelected(false);
		findViewById(R.id.square_colorfulbg_container).setSelected(false);
		findViewById(R.id.square_sticker_container).setSelected(false);
		findViewById(R.id.square_text_container).setSelected(false);
		findViewById(R.id.square_filter_container).setSelected(false);
		findViewById(R.id.square_adjust_container).setSelected(false);
	}

	/**
	 * Also hides the seek bar and clears the fill icon, which resetBottomSelection leaves alone.
	 */
	void clearSelectionStates() {
		findViewById(R.id.square_seekBar).setVisibility(View.INVISIBLE);
		findViewById(R.id.square_fill).setSelected(false);
		findViewById(R.id.square_collage).setSelected(false);
		findViewById(R.id.square_colorfulbg).setSelected(false);
		findViewById(R.id.square_edit).setSelected(false);
		findViewById(R.id.square_filter).setSelected(false);
		findViewById(R.id.square_adjust).setSelected(false);
		findViewById(R.id.square_sticker).setSelected(false);
		findViewById(R.id.square_text).setSelected(false);
	}

	private void resetBottomSelection() {
		findViewById(R.id.square_collage).setSelected(false);
		findViewById(R.id.square_colorfulbg).setSelected(false);
		findViewById(R.id.square_edit).setSelected(false);
		findViewById(R.id.square_filter).setSelected(false);
		findViewById(R.id.square_adjust).setSelected(false);
		findViewById(R.id.square_sticker).setSelected(false);
		findViewById(R.id.square_text).setSelected(false);
	}

	/**
	 * Shows a large text bubble, used for the filter intensity tip.
	 */
	private void showMessage(String msg) {
		messageView.setTextSize(72);
		messageView.setMessage(msg, 500, 1000);
		messageView.setBackgroundResource(R.drawable.show_message_view);
		messageView.show();
	}

	/**
	 * Null and already recycled bitmaps are skipped, so callers can pass any slot.
	 */
	private void recycleBitmap(Bitmap b) {
		if (b != null && !b.isRecycled()) {
			b.recycle();
		}
	}

	/**
	 * Each sticker image loads through its own callback. Once the text view holds 8 stickers,
	 * further stickers are refused with a toast instead of added.
	 */
	private void addStickers(List<WBRes> list) {
		for (WBRes res : list) {
			WBImageRes imageRes = (WBImageRes) res;
			imageRes.getImageBitmap(SquareLibFaceActivity.this, new WBImageRes.LoadListener() {

				@Override
				public void onImageLoadFinish(Bitmap bitmap) {
					// 加载成功
					ISShowTextStickerView showTextView = (ISShowTextStickerView) instaTextView.getShowTextView();
					// The canvas and text view are linked again for each loaded sticker, so
					// stickers land on the shared sticker layer.
					stickerCanvasView.setStickerCallBack(showTextView);
					showTextView.setStickerCanvasView(stickerCanvasView);
					if (showTextView.getStickerCount() >= 8) {
						Toast.makeText(SquareLibFaceActivity.this, R.string.max_sticker_toast, Toast.LENGTH_LONG).show();
					} else {

						showTextView.addSticker(bitmap);
					}
				}

				@Override
				public void onImageLoadFail() {
					Toast.makeText(SquareLibFaceActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	/**
	 * Reloads the single picture from a Uri; a null Uri or unreadable size shows a toast and
	 * finishes the activity.
	 */
	private void loadPicture(final Uri uri) {
		if (uri == null) {
			Toast.makeText(this, getResources().getString(R.string.loadPicFailure), Toast.LENGTH_SHORT).show();
			finish();
			return;
		} else {
			showProcessDialog();
			int size = loadBitmapSize(uri);
			if (size != -1) {
				// The longest side is clamped: above 1200 it becomes 1200 on high-end devices and
				// 960 otherwise, and below 300 it becomes 300. Example: 4000 gives 1200 or 960,
				// 250 gives 300, and 800 stays 800.
				if (size > 1200) {
					size = AppConfig.isHighEnd ? 1200 : 960;
				} else if (size < 300) {
					size = 300;
				}
				loadCroppedBitmap(uri, size);
			} else {
				dismissProcessDialog();
				Toast.makeText(this, getResources().getString(R.string.loadPicFailure), Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * Crops asynchronously to the given size. Unlike setPictureBitmap, it does not add the result
	 * to bitmapList, and a null or recycled result finishes the activity.
	 */
	private void loadCroppedBitmap(Uri uri, int size) {
		BitmapCropper.cropBitmap(this, uri, size, new BitmapCropListener() {
			@Override
			public void onBitmapCropFinish(Bitmap bmp) {
				dismissProcessDialog();
				Log.i("SquareMaker", "Reload Src Bitmap");
				srcBitmap = bmp;
				if (srcBitmap != null && !srcBitmap.isRecycled()) {
					squareView.setPictureImageBitmap(srcBitmap, false);
					if (srcBitmap.getWidth() != srcBitmap.getHeight()) {
						imageNotSquare = true;
					}
				} else {
					finish();
				}
			}
		});
	}
    public void shareOutput() {
        openShare();
    }
	/**
	 * Returns the longer side of the image behind the Uri, or -1 when no file path can be found.
	 */
	private int loadBitmapSize(Uri uri) {
		int r = -1;
		String path = null;
		if (uri != null) {
			String scheme = uri.getScheme();
			if (scheme != null) {
				if (scheme.equalsIgnoreCase("file")) {
					path = uri.toString().substring(7);
				} else if (scheme.equalsIgnoreCase("content")) {
					String filePath = uri.toString();
					// Finds the last '/'; the text after it is the media id. Example:
					// ".../images/media/42" gives "42".
					int i = filePath.indexOf('/', 0);
					int end = -1;
					while (i >= 0) {
						end = i;
						i = filePath.indexOf('/', i + 1);
					}

					String id = null;
					if (end != -1) {
						id = filePath.substring(end + 1);

						try {
							// A non-numeric id throws, which is caught and leaves path null, so
							// the method returns -1.
							ImageMediaItem mediaItem = queryMediaItem(Integer.parseInt(id));
							if (mediaItem != null) {
								path = mediaItem.getPath();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		if (path != null) {
			// Bounds-only decoding reads the dimensions without allocating pixels, so localBitmap
			// is normally null here.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;

			Bitmap localBitmap = BitmapFactory.decodeFile(path, opts);
			opts.inJustDecodeBounds = false;
			int outw = opts.outWidth;
			int outh = opts.outHeight;

			r = Math.max(outw, outh);
			recycleBitmap(localBitmap);
		}
		return r;
	}

	/**
	 * Looks up one MediaStore image row by id and copies its id, bucket, path, date added and
	 * orientation. It returns null when there is no row or when any step throws.
	 */
	public ImageMediaItem queryMediaItem(int id) {
		ImageMediaItem item = null;
		Cursor cursor = null;
		try {
			ContentResolver resolver = getApplicationContext().getContentResolver();
			String[] projection = { "_id", "_data", "datetaken", "bucket_id", "bucket_display_name",
					"orientation", "_size", "date_added", "date_modified" };
			// The selection is built from an int, so only digits enter the query.
			String idString = "" + id;
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					"(_id = " + idString + ")", null, null);
			if (cursor.moveToFirst()) {
				int idColumn = cursor.getColumnIndexOrThrow("_id");
				int bucketIdColumn = cursor.getColumnIndex("bucket_id");
				int bucketNameColumn = cursor.getColumnIndex("bucket_display_name");
				int dataColumn = cursor.getColumnIndexOrThrow("_data");
				int dateAddedColumn = cursor.getColumnIndexOrThrow("date_added");
				int orientationColumn = cursor.getColumnIndexOrThrow("orientation");
				item = new ImageMediaItem();
				item.setId(cursor.getString(idColumn));
				item.setBucketId(cursor.getString(bucketIdColumn));
				item.setBucketName(cursor.getString(bucketNameColumn));
				item.setPath(cursor.getString(dataColumn));
				item.setDateAdded(cursor.getLong(dateAddedColumn));
				item.setOrientation(cursor.getInt(orientationColumn));
			}
			return item;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	/**
	 * 显示每个的bottom按钮
	 */
	private void resizeToolbarTools() {
		// Sizes the 8 tool buttons so that about 5.5 fit across the screen. Example: width 1080
		// gives (int)(196.36 x 8) = 1570, and each button is 196 px.
		int tempSize = DisplayUtil.getScreenWidth(this);
		tempSize = (int) ((tempSize / 5.5f) * 8);
		findViewById(R.id.squareTools).getLayoutParams().width = tempSize;
		findViewById(R.id.square_fill_container).getLayoutParams().width = tempSize / 8;
		findViewById(R.id.square_collage_container).getLayoutParams().width = tempSize / 8;
		findViewById(R.id.square_colorfulbg_container).getLayoutParams().width = tempSize / 8;
		findViewById(R.id.square_adjust_container).getLayoutParams().width = tempSize / 8;
		findViewById(R.id.square_filter_container).getLayoutParams().width = tempSize / 8;
		findViewById(R.id.square_edit_container).getLayoutParams().width = tempSize / 8;
		findViewById(R.id.square_sticker_container).getLayoutParams().width = tempSize / 8;
		findViewById(R.id.square_text_container).getLayoutParams().width = tempSize / 8;

		// Single mode shows the text and sticker layers that collage mode works without.
		instaTextView.setVisibility(View.VISIBLE);// 设置文字显示效果
		stickerCanvasView.setVisibility(View.VISIBLE);// 贴纸显示效果
	}

	/**
	 * Collage mode uses 7 widths of screen/5.5. Example: 1080 gives 1374, and each button is 196
	 * px.
	 */
	private void resizeCollageTools() {
		int tempSize = DisplayUtil.getScreenWidth(this);
		tempSize = (int) ((tempSize / 5.5f) * 7);
		findViewById(R.id.squareTools).getLayoutParams().width = tempSize;
		findViewById(R.id.square_fill_container).getLayoutParams().width = tempSize / 7;
		findViewById(R.id.square_collage_container).getLayoutParams().width = tempSize / 7;
		findViewById(R.id.square_colorfulbg_container).getLayoutParams().width = tempSize / 7;
		findViewById(R.id.square_adjust_container).getLayoutParams().width = tempSize / 7;
		findViewById(R.id.square_filter_container).getLayoutParams().width = tempSize / 7;
		findViewById(R.id.square_edit_container).getLayoutParams().width = tempSize / 7;
		findViewById(R.id.square_text_container).getLayoutParams().width = tempSize / 7;
		findViewById(R.id.square_sticker_container).getLayoutParams().width = tempSize / 7;
	}

	/**
	 * Maximum side length for each loaded collage photo, shrinking as the photo count grows, with
	 * smaller values on low-end devices. Example: 4 photos give 600 or 400.
	 */
	public int getCollageMaxSize(int size) {
		boolean highQuality = !AppConfig.isLowEnd;
		switch (size) {
		case 1: {
			return highQuality ? 960 : 800;
		}
		case 2: {
			return highQuality ? 800 : 600;
		}
		case 3: {
			return highQuality ? 700 : 500;
		}
		case 4: {
			return highQuality ? 600 : 400;
		}
		case 5: {
			return highQuality ? 520 : 340;
		}
		case 6: {
			return highQuality ? 460 : 300;
		}
		case 7: {
			return highQuality ? 450 : 300;
		}
		case 8: {
			return highQuality ? 430 : 280;
		}
		case 9: {
			return highQuality ? 400 : 260;
		}

		}

		// Counts outside 1 to 9, such as 0, get 612.
		return 612;
	}

	/**
	 * Starts the share activity only when a save has produced a Uri. The output bitmap is recycled
	 * in either case.
	 */
	public void openShare() {
		if(savedUri!=null){
			Intent shareIntent = new Intent(SquareLibFaceActivity.this, shareActivityClass);
			shareIntent.putExtra("uri", savedUri.toString());
			startActivity(shareIntent);
		}
		
		recycleBitmap(outputBitmap);
	}

	/**
	 * Turns off color picking in the flag and in both views. Most panel toggles call it first.
	 */
	private void resetStrawState() {
		strawEnabled = false;
		if (templateView != null) {
			templateView.setStrawable(false);
		}
		if (squareView != null) {
			squareView.setStrawable(false);
		}
	}

	/**
	 * Closes every panel and slides the sticker picker in from the left over 300 ms. The picker
	 * receives the current sticker count.
	 */
	public void showStickerBar() {
		hideToolPanels(true);
		stickerBar = new FaceStickerNewBarView(this);
		ISShowTextStickerView isv = (ISShowTextStickerView) instaTextView.getShowTextView();
		stickerCanvasView.setStickerCallBack(isv);
		isv.setStickerCanvasView(stickerCanvasView);
		stickerBar.setCurStickerCount(isv.getStickerCount());
		stickerBar.setOnStickerNewChooseListener(new FaceStickerNewBarView.StickerNewChooseListener() {
			@Override
			public void onChoose(List<WBRes> list) {
				// An empty choice adds nothing, and stickers are added only while squareView
				// exists.
				if (list.size() == 0) {
					return;
				}
				if (squareView != null) {
					addStickers(list);
				}
			}

			@Override
			public void onClose() {
				// Closing slides the bar off to the left and tears the panels down only when the
				// animation ends.
				TranslateAnimation showAnim = new TranslateAnimation(0, -DisplayUtil.getScreenWidth(SquareLibFaceActivity.this), 0, 0);
				showAnim.setDuration(300);

				showAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						hideToolPanels(true);
					}
				});
				stickerBar.startAnimation(showAnim);
			}
		});
		stickerBarLayout.addView(stickerBar);

		TranslateAnimation showAnim = new TranslateAnimation(-DisplayUtil.getScreenWidth(SquareLibFaceActivity.this), 0, 0, 0);
		showAnim.setDuration(300);
		stickerBar.startAnimation(showAnim);
	}

	/** Called when the activity is first created. */
	@Override					
	protected void onCreate(Bundle savedInstanceState) {
		
	
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_square);

		Intent intent = getIntent();

		// Reads the share target class from the "shareActivity" extra; saving depends on it.
		shareActivityClass = (Class<?>) intent.getSerializableExtra("shareActivity");

		// load Picture
		pictureUri = (Uri) intent.getParcelableExtra("SelectPicturePath");
		// Without a "SelectPicturePath" Uri no picture is loaded, and only the views are built.
		if (pictureUri != null) {
			ImageMediaItem imageMediaItem = (ImageMediaItem) intent.getSerializableExtra("mediaItem");
			// The shared selection is reset to the single media item from the intent, and the
			// collage picker later works from this list.
			SelectedMediaHolder.selectedItems.clear();
			SelectedMediaHolder.selectedItems.add(imageMediaItem);
			// The crop size is 1080 on high-end devices and 720 otherwise.
			int size = 720;
			if (AppConfig.isHighEnd) {
				size = 1080;
			}

			BitmapCropper.cropBitmap(this, pictureUri, size, new BitmapCropListener() {
				@Override
				public void onBitmapCropFinish(Bitmap bmp) {
					// The cropped picture becomes srcBitmap, and its analysed background, primary,
					// secondary and detail colors are published in ColorConfig.
					setPictureBitmap(bmp);
					if(bmp!=null&&!bmp.isRecycled()){
					    ColorArtAnalyzer colorArtAnalyzer = new ColorArtAnalyzer(bmp);
					    ColorConfig.backgroundColor = colorArtAnalyzer.getBackgroundColor();
					    ColorConfig.primaryColor = colorArtAnalyzer.getPrimaryColor();
					    ColorConfig.secondaryColor = colorArtAnalyzer.getSecondaryColor();
					    ColorConfig.detailColor = colorArtAnalyzer.getDetailColor();
					}
		        }
		    });
		}

		// Builds all views and listeners. templateView is set up here, which the following lines
		// rely on.
		initViews();

		// The collage is made square at the screen width, and its size is recorded for
		// setCollageStyle.
		FrameLayout.LayoutParams shareParams = (FrameLayout.LayoutParams) templateView.getLayoutParams();
		shareParams.width = DisplayUtil.getScreenWidth(this);
		shareParams.height = DisplayUtil.getScreenWidth(this);
		
		collageWidth = shareParams.width;
		collageHeight = shareParams.height;

		// When there is room and ads are enabled, the picture area is pushed down by 110dp.
		if (hasAdSpace(this)&&AppConfig.showAd) {
			Log.i("devtag", "show ad  true");
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) findViewById(R.id.square_pic_content).getLayoutParams();
			param.topMargin = DisplayUtil.dip2px(this, 110f);
		}
		
	}

	/**
	 * True when the space left after the top bar, the toolbar and a square picture is at least
	 * 115dp. Example: 1920 - 150 - 300 - 1080 = 390 px, against 345 px at density 3.
	 */
	private boolean hasAdSpace(Context context) {
		int screenHeight = DisplayUtil.getScreenHeight(context);
		int screenWidth = DisplayUtil.getScreenWidth(context);
		int height = screenHeight - findViewById(R.id.square_topbar).getLayoutParams().height
								- findViewById(R.id.square_toolbar).getLayoutParams().height - screenWidth;
		return height >= DisplayUtil.dip2px(context, 115f);
	}

	@Override
	protected void onResume() {	
		
		super.onResume();

		// Both flags are simply cleared on resume.
		if(shareReturned){
			shareReturned = false;
			
		}
		
		// Selection highlights are cleared unless the template list is open.
		if (templateList == null) {
			clearToolSelection();
		}
		
		if(pendingResume){
			pendingResume = false;
		}
	}

	/**
	 * Shows the first picture and records it as the first bitmap and Uri for the collage. The Uri
	 * is added only once.
	 */
	private void setPictureBitmap(Bitmap b) {
		srcBitmap = b;
		if (srcBitmap != null && !srcBitmap.isRecycled()) {
			squareView.setPictureImageBitmap(srcBitmap);
			if (srcBitmap.getWidth() != srcBitmap.getHeight()) {
				imageNotSquare = true;
			}
			if (bitmapList == null) {
				bitmapList = new ArrayList<Bitmap>();

			}
			bitmapList.add(srcBitmap);
			if (uriList == null) {
				uriList = new ArrayList<Uri>();
			} 
			if(!uriList.contains(pictureUri)){
				uriList.add(pictureUri);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the sticker picker when it is open and otherwise leaves the screen; the key
		// is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (stickerBar != null) {
				stickerBarLayout.removeAllViews();
				stickerBar.dispose();
				stickerBar = null;
			}else{
				onBackImpl();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 初始化视图
	 */
	private void initViews() {
		Resources res = getResources();
		// Loads the filter preview icon once up front; FilterClickListener reloads it if it gets
		// recycled.
		filterIconBitmap = AssetBitmapUtil.getImageFromAsset(res, "filter/filter.jpg");
		
		resetToolbar = (FrameLayout) findViewById(R.id.square_resettoolbar);
		resetToolbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the color gallery or image background bar is open, a reset tap closes only
				// that sub-panel and keeps the background picker.
				hideToolPanels(colorGallery==null&&imageBgBar==null);
			}
		});

		findViewById(R.id.square_back).setOnClickListener(new BackClickListener());
		findViewById(R.id.square_share).setOnClickListener(new ShareClickListener());
		findViewById(R.id.square_fill_container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fill mode applies only to the single picture. Each tap flips the icon highlight
				// and the view's fill mode together.
				if (isCollage){
					 return;
				 }

				clearToolSelection();
				if (fillSelected) {
					findViewById(R.id.square_fill).setSelected(false);
					fillSelected = false;
				} else {
					findViewById(R.id.square_fill).setSelected(true);
					fillSelected = true;
				}
				squareView.switchFillMode();
			}
		});

		findViewById(R.id.square_colorfulbg_container).setOnClickListener(new BackgroundClickListener());

		findViewById(R.id.square_edit_container).setOnClickListener(new EditClickListener());

		findViewById(R.id.square_filter_container).setOnClickListener(new FilterClickListener());

		findViewById(R.id.square_adjust_container).setOnClickListener(new AdjustClickListener());

		findViewById(R.id.square_collage_container).setOnClickListener(new CollageClickListener());

		findViewById(R.id.square_sticker_container).setOnClickListener(new StickerClickListener());
		findViewById(R.id.square_text_container).setOnClickListener(new TextClickListener());

		squareBar = (SquareBar) findViewById(R.id.squarebar);
		squareBar.setClickListener(new SquareBar.SquareBarClickListener() {

			@Override
			public void onSquareBarItemClick(SquareBar.SquareBarItem item, int bartype) {
				// Reset restores a white background in either mode and clears every blur, mosaic,
				// shadow, feather and overlap flag of both modes.
				if (item == SquareBar.SquareBarItem.Reset) {
					if (isCollage) {
						templateView.resetBackground();
						templateView.setBackgroundColor(Color.WHITE);
					} else {
						resetStrawState();
						ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
						squareView.bgColor = Color.WHITE;
						squareView.setSquareBackground(colorDrawable, SizeViewRename.BGType.COLOR);
					}
					//reset all status regarding bar
					blurOn = false;
					mosaicOn = false;
					shadowOn = false;
					featherOn = false;
					dblurOn = false;
					tblurOn = false;
					overlapOn = false;
					collageBlurOn = false;
					collageMosaicOn = false;
					collageShadowOn = false;
					collageGradientOn = false;
					collageStrawOn = false;
				}

				// Blur levels come from the bar type: 1 gives 0.1, 2 gives 0.3, and any other type
				// gives 0.6.
				if (item == SquareBar.SquareBarItem.Blur) {
					if (isCollage) {
						if (!collageBlurOn) {
							collageMosaicOn = false;
							collageGradientOn = false;
							collageStrawOn = false;
							if (templateView != null){
								float value;
								switch(bartype){
								case 1:
									 value=0.1f;
									break;
								case 2:
									 value=0.3f;

									break;
									default :
									 value=0.6f;

								}
								
								templateView.setBlurBackground(value);
							}
						}
					} else {
						if (!blurOn) {
							blurOn = true;
							mosaicOn = false;
							dblurOn = false;
							tblurOn = false;
							// is not using blur effect
							markEffectUsed(UsedEffectType.FROSTEDGLASSEFFECT);
							// A square picture is shrunk to 98% once so the blurred background
							// shows around it.
							if (!imageNotSquare) {
								squareView.scaleImage(0.98f);
								imageNotSquare = true;
							}
							strawEnabled = false;
							if (squareView != null) {
								float value;
								switch(bartype){
								case 1:
									 value=10.0f;
									break;
								case 2:
									 value=30.0f;

									break;
									default :
									 value=60.0f;

								}
								
								squareView.setBlurBackground(value / 100.0f);
							}
							// The seek bar then starts at 20 of 100 and stays visible for
							// fine-tuning, and onStopTrackingTouch sets blur to progress/100.
							seekBar.setMax(100);
							seekBar.setProgress(20);
						}
						seekBar.setVisibility(View.VISIBLE);
						seekBar.invalidate();
					}

				}
				// 马赛克bar
				if (item == SquareBar.SquareBarItem.Mosaic) {
					// In collage mode, mosaic toggles between a mosaic background and plain white.
					if (isCollage) {
						if (!collageMosaicOn) {
							collageMosaicOn = true;
							collageBlurOn = false;
							collageGradientOn = false;
							collageStrawOn = false;
							if (isCollage) {
								if (templateView != null ){
									int value;
									// The mosaic size is (value+1)*2: type 1 gives 6, type 2 gives
									// 12, and any other type gives 20.
									switch(bartype){
									case 1:
										 value=2;
										break;
									case 2:
										 value=5;
	
										break;
										default :
										 value=9;
	
									}
									templateView.setMosicBackground((value+1) * 2);									
								}

							}
						} else {
							collageMosaicOn = false;
							templateView.resetBackground();
							templateView.setBackgroundColor(Color.WHITE);
						}

					} else {
						// Single mode turns off the blur flags, shrinks a square picture once, and
						// applies the same mosaic sizes as collage mode.
						if (!mosaicOn) {
							blurOn = false;
							dblurOn = false;
							tblurOn = false;
							if (!imageNotSquare) {
								squareView.scaleImage(0.98f);
								imageNotSquare = true;
							}
							if (squareView != null) {
								int value;
								switch(bartype){
								case 1:
									 value=2;
									break;
								case 2:
									 value=5;

									break;
									default :
									 value=9;

								}
								
								squareView.setMosaicBackground((value+1) * 2);
								markEffectUsed(UsedEffectType.MOSAICEFFECT);
							} else {
								mosaicOn = false;
								resetStrawState();
								ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
								squareView.bgColor = Color.WHITE;
								squareView.setSquareBackground(colorDrawable, SizeViewRename.BGType.COLOR);
							}
						}
					}
				}
				// 图片阴影
				if (item == SquareBar.SquareBarItem.Shadow) {
					// Shadow toggles. In single mode, turning it on sets shadow 15 and turns off
					// feather and overlap, since the three styles exclude each other.
					if (isCollage) {

						if (!collageShadowOn) {
							collageShadowOn = true;
							templateView.setShadow(true);
						} else {
							collageShadowOn = false;
							templateView.setShadow(false);
						}
					} else {
						if (!shadowOn) {
							shadowOn = true;
							featherOn = false;
							overlapOn = false;
							squareView.setShadow(15);
							squareView.setFeatherBitmap(false);
							squareView.setOverlapping(false);
						} else {
							shadowOn = false;
							squareView.setShadow(0);
						}
					}
				}
				// 羽化
				if (item == SquareBar.SquareBarItem.Feather && !isCollage) {
					// Feather, shadow and overlap exclude each other through their flags; feather
					// only changes the feather setting on the view.
					if (!featherOn) {
						featherOn = true;
						shadowOn = false;
						overlapOn = false;
						squareView.setFeatherBitmap(true);
					} else {
						featherOn = false;
						squareView.setFeatherBitmap(false);
					}
				}
				// 线性模糊
				if (item == SquareBar.SquareBarItem.Dblur && !isCollage) {
					// Dblur and tblur exclude each other and also turn off blur and mosaic. The
					// same view call is made when turning on and when turning off.
					if (!dblurOn) {
						dblurOn = true;
						tblurOn = false;
						blurOn = false;
						mosaicOn = false;
						squareView.setDblur();
					} else {
						dblurOn = false;
						squareView.setDblur();
					}
				}
				// 环形模糊
				if (item == SquareBar.SquareBarItem.Tblur && !isCollage) {
					if (!tblurOn) {
						dblurOn = false;
						tblurOn = true;
						blurOn = false;
						mosaicOn = false;
						squareView.setTblur();
					} else {
						tblurOn = false;
						squareView.setTblur();
					}
				}
				// 重叠
				if (item == SquareBar.SquareBarItem.Overlap && !isCollage) {
					if (!overlapOn) {
						overlapOn = true;
						shadowOn = false;
						featherOn = false;
						squareView.setShadow(0);
						squareView.setFeatherBitmap(false);
						squareView.setOverlapping(true);
					} else {
						overlapOn = false;
						squareView.setOverlapping(false);
					}
				}
			}
		});
		
		colorBar = (FrameLayout) findViewById(R.id.square_color_bar);

		stickerBarLayout = (FrameLayout) findViewById(R.id.square_sticker_bar);
		toolbarLayout = (FrameLayout) findViewById(R.id.square_toolbar);
		// 文字效果
		instaTextView = (InstaTextView21) findViewById(R.id.instaTextView);
		InstaTextHelper.init(this);
		// h4d is the screen width and is the side of the square picture area.
		int h4d = DisplayUtil.getScreenWidth(this);
		// The content area is the screen height minus 260dp, but never less than the width.
		// Example: 1920 - 780 = 1140 at density 3.
		int realContentH = DisplayUtil.getScreenHeight(this) - DisplayUtil.dip2px(this, 260.0f);
		if(realContentH<=h4d){
			realContentH = h4d;
		}
		
		findViewById(R.id.square_pic_content).getLayoutParams().height = realContentH;
		picContentHeight = realContentH;
		
		// The top offset of the square is half the spare height plus 50dp. Example: (1140 -
		// 1080)/2 + 150 = 180 px.
		int edgeHeight = (realContentH-h4d)/2 + DisplayUtil.dip2px(this, 50);
		
		findViewById(R.id.squareImageView).getLayoutParams().height = h4d;
		// The text layer's area is the square at that offset.
		instaTextView.setTextSize(new RectF(0, edgeHeight, h4d, edgeHeight+h4d));
		findViewById(R.id.squareImageView).requestLayout();
		
		// 粘贴
		stickerCanvasView = (StickerCanvasView) findViewById(R.id.sticker_canvas_view);
		stickerCanvasView.init();

		stickerCanvasView.getLayoutParams().width = h4d;
		stickerCanvasView.getLayoutParams().height = h4d;
		
		View colorView = findViewById(R.id.square_top_touch_view);
		h4d = DisplayUtil.getScreenWidth(this);
		FrameLayout.LayoutParams colorParams = (LayoutParams) colorView.getLayoutParams();
		colorParams.width = h4d;
		colorParams.height = h4d;
		colorParams.topMargin = edgeHeight;
		findViewById(R.id.square_top_touch_view).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
					// Returning false lets touches pass through to the views below.
					return false;
			}
		});

		// 图片内容框
		squareView = (SizeViewRename) findViewById(R.id.squareImageView);
		// The single picture can be rotated and scaled, and init must run before filters or
		// pictures are set.
		squareView.setSizeRotationEnable(true);
		squareView.setSizeScaleEnable(true);
		squareView.init();
		// The adjust filter group starts with one float-parameter filter at 0.
		List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
		GPUFloatParamFilter filter = new GPUFloatParamFilter(0);
		filters.add(filter);
		adjustFilterGroup = new GPUFilterGroup(filters);

		initCollageView();
		messageView = (ShowMessage) findViewById(R.id.show_message);
		if (uriList == null) {
			uriList = new ArrayList<Uri>();
		}
		blurOn = false;
		shadowOn = false;
		strawEnabled = false;
		imageNotSquare = false;
		// Background resources are set up before any background bar is opened.
		BackgroundInit.init(this, "background");
		resizeToolbarTools();
		resizeBarItems();
		// The shared seek bar is applied only when the user lifts a finger.
		seekBar = (SeekBar) findViewById(R.id.square_seekBar);
		seekBar.setMax(100);
		seekBar.setProgress(50);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				// Example: with blurOn, progress 40 sets blur 0.4; otherwise it sets mosaic size
				// (40+1)*2 = 82.
				if (blurOn) {
					if (isCollage) {
						if (templateView != null) {
							templateView.setBlurBackground(progress / 100.0f);
						}
					} else {
						float currentLevel = progress / 100.0f;
						if (squareView != null) {
							squareView.setBlurBackground(currentLevel);
						}
					}
				} else {
					if (isCollage) {
						if (templateView != null) {
							templateView.setMosicBackground((progress+1) * 2);
						}
					} else {
						if (squareView != null) {
							squareView.setMosaicBackground((progress+1) * 2);
						}
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
	}
	/**
	 * initial the ImageCollage view
	 */
	private void initCollageView() {
		// The collage view starts hidden and shows only once a template with image slots is
		// chosen.
		templateView = (TemplateView1) findViewById(R.id.squareCollageTemplateView);
		templateView.init();
		templateView.setVisibility(View.INVISIBLE);

		templateView.setFilterOnClickListener(new TemplateView1.FilterListener() {
		});
		templateView.selectionListener = new TemplateView1.SelectionListener() {

			@Override
			public void onSelected(View view) {
				// Selecting a cell points an open adjust bar at that cell's AdjustParams.
				if (adjustBar != null) {
					adjustBar.setSquareAdjustParams(templateView.getSelView().getmAdjustParams());
				}
				if (collageFilterOn && filterBar != null) {
					// When the selected cell changes while the collage filter bar is open, the bar
					// is updated from that cell 100 ms later on the main thread, and skipped if
					// the bar closed in the meantime.
					if (lastSelView != view) {
						lastSelView = view;
						Handler handler = new Handler(getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (filterBar == null) {
									return;
								}
								filterBar.setCurrentType(templateView.getSelView().getFilterTypeIndex());
								filterBar.setProgress(templateView.getSelView().getFilterTypeProgress());

							}
						}, 100);
					}
				}
			}
		};
		templateView.itemClickListener = new TemplateView1.ItemClickListener() {
			@Override
			public void onItemClick(View view, int position, String imgId) {
			}

		};
		templateView.setRequestAddBitmapListener(new CollageLibMaskImageViewTouch.RequestAddBitmapListener() {

			@Override
			public void onRequestAddBitmap(int photoIndex) {
				// An empty slot asks the photo selector for the number of bitmaps the template
				// still needs, with request code 514.
				int res = templateView.getTotalNeedBitmapCount();
				Intent intent = new Intent(SquareLibFaceActivity.this, CollageMultiPhotoSelectorActivity.class);
				intent.putExtra("RequestAddPictureCount", res);
				intent.putExtra("firstBitmapPath", pictureUri);
				SquareLibFaceActivity.this.startActivityForResult(intent, 514);
			}
		});
		FrameLayout.LayoutParams shareParams = (FrameLayout.LayoutParams) templateView.getLayoutParams();
		shareParams.width = DisplayUtil.getScreenWidth(this);
		shareParams.height = DisplayUtil.getScreenWidth(this);
		collageWidth = shareParams.width;
		collageHeight = shareParams.height;
	}
	private void refreshCollage() {
		// Rebuilds the collage from bitmapList. Without a chosen template it uses the first
		// template from a single-image provider; an empty list leaves the view as it is.
		CollageTemplate res = currentTemplate;
		if (res == null) {
			if (collageManager == null) {
				collageManager = new TemplateProvider(SquareLibFaceActivity.this, 1);
			}

			res = collageManager.getResource(0);
		}
		if (res == null) {
			HashMap<String, String> eventValue = new HashMap<String, String>();
			eventValue.put("TemplateResIsNull", "TemplateResIsNull_" + bitmapList.size());
		}
		if (res != null && bitmapList.size() > 0) {
			templateView.imageCount = bitmapList.size();
			templateView.setCollageStyle(res, collageHeight, collageWidth);
			templateView.setBitmapList(bitmapList);
			templateView.setCollageImages(bitmapList, true);
		}

	}
	

	/**
	 * adjust toolbar item sub view size
	 */
	private void resizeBarItems() {
		// Sizes the 8 effect buttons the same way as resizeToolbarTools: about 5.5 fit across the
		// screen.
		int tempSize = DisplayUtil.getScreenWidth(this);
		tempSize = (int) ((tempSize / 5.5f) * 8);
		findViewById(R.id.squarebar).getLayoutParams().width = tempSize;

		findViewById(R.id.squaretool_bottom_reset).getLayoutParams().width = tempSize / 8;
		findViewById(R.id.squaretool_bottom_blur).getLayoutParams().width = tempSize / 8;
		findViewById(R.id.squaretool_bottom_mosaic).getLayoutParams().width = tempSize / 8;
		findViewById(R.id.squaretool_bottom_shadow).getLayoutParams().width = tempSize / 8;
		findViewById(R.id.squaretool_bottom_feather).getLayoutParams().width = tempSize / 8;

		findViewById(R.id.squaretool_bottom_dblur).getLayoutParams().width = tempSize / 8;
		findViewById(R.id.squaretool_bottom_tblur).getLayoutParams().width = tempSize / 8;
		findViewById(R.id.squaretool_bottom_overlap).getLayoutParams().width = tempSize / 8;
	}

	private TranslateAnimation createSlideUp(int slideSize) {
		return createSlideAnimation(slideSize, 200);
	}

	private TranslateAnimation createSlideAnimation(int slideSize, int duration) {
		// Converts dp to px before animating. Example: 95dp at density 3 slides from 285 px.
		int slideDp = DisplayUtil.dip2px(SquareLibFaceActivity.this, slideSize);
		TranslateAnimation anim = new TranslateAnimation(0f, 0f, slideDp, 0f);
		anim.setDuration(duration);
		return anim;
	}

	@Override
	protected void onPause() {
		// Panels are torn down on pause unless the template list is open, so the list survives a
		// trip to the photo selector.
		if (templateList == null) {
			toolbarLayout.removeAllViews();
			hideToolPanels(true);
		}
		if (borderBar != null) {
			borderBar.dispose();
			borderBar = null;
		}
		if (editBar != null) {
			editBar = null;
		}
		if(bgChanged){
			if (squareView != null) {
				squareView.releaseBackground();
			}
			bgChanged = false;
		}
		System.gc();
		super.onPause();

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The photo selector answers with result code 514 and a "uris" string list; an empty list
		// changes nothing.
		if(resultCode== 514){
			if(data==null){
				return;
			}
			List<String> selctPathList = data.getStringArrayListExtra("uris");
			if(selctPathList.size()<=0){
				return;
			}

			if(uriList==null){
				uriList = new ArrayList<Uri>();
			}
			// uriList is replaced by the new selection, and a separate copy is handed to the
			// loader.
			uriList.clear();
			List<Uri> utiluris = new ArrayList<Uri>();
			for(int i=0;i<selctPathList.size();i++){
				uriList.add(Uri.parse(selctPathList.get(i)));
				utiluris.add(Uri.parse(selctPathList.get(i)));
			}

			if(templateView!=null){
			    // recycle Bitmap 
			    templateView.recycleBitmaps();
			}

			// The number of photos the template needs picks each photo's maximum size through
			// getCollageMaxSize.
			final int photoSize = templateView.getTotalNeedBitmapCount();
			CollageBuilder.loadBitmaps(SquareLibFaceActivity.this, utiluris, getCollageMaxSize(photoSize), new CollageBuilder.CollageBuildListener() {
				@Override
				public void onBitmapsLoaded(List<Bitmap> listBm) {
					 if(bitmapList == null){
					        bitmapList = new ArrayList<Bitmap>();
					    }
					   // The loaded bitmaps replace srcBitmap and the old list entries, all of
					   // which are recycled first; an empty result just closes the dialog.
					   int cursize = bitmapList.size();
					   if(squareView!=null){
					      squareView.releaseBackground();
					   }
					   recycleBitmap(srcBitmap);
					   for(int i=0;i<cursize;i++){
					       recycleBitmap(bitmapList.remove(0));
					   }
					   bitmapList.clear();

					    bitmapList.addAll(listBm);

					   if(bitmapList == null || bitmapList.size()<1){
					       dismissProcessDialog();
					       return;
					   }
					   // With a single photo, the template provider is rebuilt from that photo's
					   // size when the size is known, and an open template list is given the new
					   // provider.
					   if(bitmapList.size()==1){
					        if(listBm.get(0)!=null&&listBm.get(0).getWidth()>0){
					            collageManager = new TemplateProvider(SquareLibFaceActivity.this, bitmapList.size(),listBm.get(0).getWidth(),listBm.get(0).getHeight());
		                    }else{
		                        collageManager = new TemplateProvider(SquareLibFaceActivity.this, bitmapList.size());
		                    }
					        if(templateList!=null){
					        	templateList.setManager(collageManager);
					        }
					   }
					   
					   refreshCollage();
					   dismissProcessDialog();
				}

				@Override
				public void onLoadStart() {
				    showProcessDialog();
				}

				@Override
				public void onLoadFailed() {
				    dismissProcessDialog();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {

		// Panels are torn down before the bitmaps are recycled.
		lastSelView = null;
		hideToolPanels(true);
		// srcBitmap is recycled here only when the shared holder asks for it, and any bitmap kept
		// by the holder is cleared and recycled separately.
		if (SelectedMediaHolder.needRecycle()) {
			if (srcBitmap != null) {
				recycleBitmap(srcBitmap);
			}
		}

		srcBitmap = SelectedMediaHolder.getBitmap();
		if (srcBitmap != null) {
			SelectedMediaHolder.setBitmap(null);
			recycleBitmap(srcBitmap);
		}
		
		recycleBitmap(outputBitmap);
		if (bgBar != null) {
			((FrameLayout) findViewById(R.id.square_bg_container)).removeAllViews();
			bgBar.dispose();
			bgBar = null;
		}
		toolbarLayout.removeAllViews();
		if (borderBar != null) {
			borderBar.dispose();
			borderBar = null;
		}
		if (editBar != null) {
			editBar = null;
		}
		if (squareView != null) {
			squareView.destroy();
			resetStrawState();
		}
		if (instaTextView != null) {
			instaTextView.release();
			instaTextView = null;
		}

		if (stickerBar != null) {
			stickerBarLayout.removeAllViews();
			stickerBar.dispose();
			stickerBar = null;
		}
		// The collage's images are released, and any bitmaps it still lists are recycled.
		if (templateView != null) {
			templateView.recycleImages();
			templateView.destroy();
			
			if (templateView.bitmaps != null) {
				for(int i=0;i<templateView.bitmaps.size();i++){
					Bitmap b = templateView.bitmaps.get(i);
					if(b!=null&&!b.isRecycled()){
						b.recycle();
					}
				}
			}
		}

		
		if(uriList!=null){
		    uriList.clear();
		}
		
		// The remaining collage bitmaps are recycled one by one from the front.
		if(bitmapList!=null){
		    int cursize = bitmapList.size();
            for(int i=0;i<cursize;i++){
                recycleBitmap(bitmapList.remove(0));
            }
		}
		
		// The shared static selection is cleared so the next editor starts empty.
		SelectedMediaHolder.selectedItems.clear();
		System.gc();

		super.onDestroy();
	}




	/**
	 * Subclasses can override this to change what back does; here it finishes the activity.
	 */
	protected void onBackImpl() {
		finish();
	}


    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackImpl();
        }
    }


    class ShareClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Sharing first hides the color bar, tool panels and background container so nothing
            // covers the picture during rendering.
            colorBar.setVisibility(View.INVISIBLE);
            hideToolPanels(true);
            findViewById(R.id.square_bg_container).setVisibility(View.INVISIBLE);
            ((FrameLayout)findViewById(R.id.square_bg_container)).removeAllViews();
            if(!isCollage){
                if(srcBitmap==null||srcBitmap.isRecycled()){
                    Toast.makeText(getApplicationContext(), "Bitmap is null", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    recycleBitmap(outputBitmap);
                    // The output is a square whose side is the source's longer side. Example: a
                    // 1080x720 source gives 1080.
                    int length = srcBitmap.getWidth();
                    if(srcBitmap.getWidth()<srcBitmap.getHeight()){
                        length = srcBitmap.getHeight();
                    }
                    outputBitmap = squareView.getResultBitmap(length);
                    Canvas cs = new Canvas(outputBitmap);
                    // The draw filter turns on anti-aliasing and bitmap filtering for the overlay.
                    cs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
                    Bitmap b1 = instaTextView.getResultBitmap();
                    if(b1!=null){
                        // The text and sticker layer is stretched over the whole output and
                        // recycled once drawn.
                        Rect filterSrc = new Rect(0, 0, b1.getWidth(), b1.getHeight());
                        RectF filterDst = new RectF(0, 0, outputBitmap.getWidth(), outputBitmap.getHeight());
                        cs.drawBitmap(b1, filterSrc, filterDst, null);
                        if(!b1.isRecycled()){
                            b1.recycle();
                        }
                    }
                    
                    noop();
                    saveOutputImage();
                                                            
                }
                
            }else{
                showProcessDialog();
                recycleBitmap(outputBitmap);

                // Collage mode uses the "high" photo size unless the device is low-end or the heap
                // is more than 80% grown. Example: 220 of 256 MB is 0.86, so "middle" is used.
                long max=Runtime.getRuntime().maxMemory();
                long total=Runtime.getRuntime().totalMemory();
                int photoMaxSize = 0;
                if (!AppConfig.isLowEnd && !(((double) total / max) > 0.8)) {
                    photoMaxSize = AppConfig.getPhotoSize("high");
                } else {
                    photoMaxSize = AppConfig.getPhotoSize("middle");
                }

                // The collage renders asynchronously, and saving starts when the bitmap is ready.
                templateView.getOutputBitmap(photoMaxSize, new TemplateView1.BitmapReadyListener() {
                    @Override
                    public void onBitmapReady(Bitmap b) {
                        outputBitmap = b;
                        dismissProcessDialog();
                        saveOutputImage();
                    }
                });
            }
            
        }
    }

	private void noop() {
	}@Override
	public void onColorPicked(int color) {
        // Collage mode clears its background and applies the color. Single mode sets a color
        // drawable without changing squareView.bgColor.
        if (isCollage) {
            templateView.resetBackground();
            templateView.setBackgroundColor(color);
            return;
        }
        ColorDrawable colorDrawable = new ColorDrawable(color);
        squareView.setSquareBackground(colorDrawable, SizeViewRename.BGType.COLOR);
    }
	/**
	 * Toggles the gradient or image background bar over the background picker. Closing it calls
	 * hideToolPanels(false) to return to the picker.
	 */
	private void toggleImageBgBar(String filterType) {
        clearToolSelection();
        resetStrawState();
        blurOn = false;
        
        if(imageBgBar!=null){
            imageBgBar = null;
            hideToolPanels(false);
        }else{
          if(bgGroupBar!=null){
              bgGroupBar.setVisibility(View.INVISIBLE);
          }
          // filterType is "gradient" or "image" and selects the resource set the bar lists.
          imageBgBar = new ImageBgBarView(this,filterType);
          
          imageBgBar.setOnBgItemClickListener(new ImageBgBarView.BgItemClickListener() {
            
            @Override
            public void onBgItemClick(WBRes res, int position) {
                WBImageRes bgRes = (WBImageRes) res;
                ImageBgOption bgOption = new ImageBgOption();
                bgOption.setContext(SquareLibFaceActivity.this);
                bgOption.setImageFileName(bgRes.getImageFileName());
                
                if (bgRes.getImageType() == WBRes.LocationType.ASSERT) {
                    bgOption.setImageType(WBRes.LocationType.ASSERT);
                } else if (bgRes.getImageType() == WBRes.LocationType.CACHE) {
                    bgOption.setImageType(WBRes.LocationType.CACHE);
                }

                if (bgRes.getFitType() == WBImageRes.FitType.TITLE) {
                    bgOption.setScaleType(WBImageRes.FitType.TITLE);
                } else if (bgRes.getFitType() == WBImageRes.FitType.SCALE) {
                    bgOption.setScaleType(WBImageRes.FitType.SCALE);
                }

                // As in the background picker, collage mode uses the built option while single
                // mode passes the resource to squareView and drops the blur and mosaic flags.
                if (isCollage) {
                    templateView.setBackground(1, bgOption);
                } else {
                    blurOn = false;
                    mosaicOn = false;
                }
                if (!isCollage) {
                    if (squareView != null) {
                        squareView.setSquareBackGround(res);
                    }
                }
            }
          });
          LayoutParams bgParams = (LayoutParams) imageBgBar.getLayoutParams();
          if (bgParams == null) {
              bgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
          bgParams.gravity = Gravity.CENTER;
          if (toolbarLayout.indexOfChild(imageBgBar) < 0) {
              findViewById(R.id.square_bottom_layout).setVisibility(View.INVISIBLE);

              toolbarLayout.addView(imageBgBar, bgParams);
              toolbarLayout.invalidate();
              toolbarLayout.requestLayout();

              resetToolbar.setVisibility(View.VISIBLE);
            }

          imageBgBar.startAnimation(createSlideUp(95));
        }


    }
}
