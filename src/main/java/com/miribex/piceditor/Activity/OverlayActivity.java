/*
 * Lets the user blend a chosen light-leak texture over a photo with a GPU screen blend, set its
 * strength, and return the result as a saved JPEG file. The source image comes either from a "uri"
 * intent extra, decoded in onResume, or from a bitmap handed over through the application's swap
 * slot. Picking a list item stores its texture in mLayerBitmap and sets a preview filter on the
 * GPUImageView, and the seek bar scales that filter's mix through filterPercent. Accept builds the
 * same blend again on the full source bitmap, and bitmapReturn saves the result and finishes with
 * the file's URI. The isCropedImage flag keeps onResume from loading the image again once it is
 * shown.
 */
package com.miribex.piceditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.aviary.android.feather.library.utils.DecodeUtils;
import com.aviary.android.feather.library.utils.ImageInfo;
import app.factory.FilterFactory;
import com.miribex.piceditor.widget.processDialog.ProcessDialogFragment;
import org.obvivex.lib.bitmap.BitmapCropper;
import org.obvivex.lib.bitmap.BitmapCropListener;
import org.obvivex.instafilter.filter.gpu.GPUFilterType;
import org.obvivex.lib.filter.gpu.GPUImageView;
import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;
import callback.BitmapCallback;
import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysresource.resource.manager.WBManager;
import org.obvivex.sysresource.resource.widget.WBHorizontalListView;
import org.obvivex.sysresource.resource.widget.ResListAdapter;
import org.obvivex.lib.share.ShareOtherApp;
import org.obvivex.sysutillib.SysInfoUtil;
import com.miribex.piceditor.Application.PicEditorApplication;
import com.miribex.piceditor.R;
import com.miribex.piceditor.manager.LeakResManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class OverlayActivity extends FragmentActivity implements AdapterView.OnItemClickListener
{

	/**
	 * Codes for the overlay kind; the "type" intent extra is read into mType.
	 */
	public final static int OVERLAY_TEXTURE = 1;
	public final static int OVERLAY_LEAK = 2;
	public final static int OVERLAY_BOKEH = 3;
	public final static int OVERLAY_HALO = 4;
	public final static int OVERLAY_LIGHT = 5;

	protected int mType;
	private Uri imageUri;
	/**
	 * mSrcBitmap is the full image the final blend runs on, and mLayerBitmap is the texture of the
	 * selected item; onDestroy recycles both.
	 */
	protected Bitmap mSrcBitmap,mLayerBitmap;
	protected AdView adView;
	protected WBHorizontalListView hrzListView;

	ResListAdapter scrollBarAdapter;
	/**
	 * Blend strength from 0 to 1, shared by the live preview and the final render; 1.0 matches the
	 * seek bar's starting progress of 100.
	 */
	protected float filterPercent = 1.0f;
	private View overlayBack;
	private View overlayAccept;
	private SeekBar seekBarOverlay;
	private FrameLayout hrz_overlay;
	protected GPUImageView img_src;
	private ProcessDialogFragment dlg;
	private com.facebook.ads.AdView adViewFacebook;
	private boolean isAdFacebookLoadFail = false;
	private int containerWidth;
	/**
	 * Set once an image is on the view so onResume skips decoding; bitmapReturn clears it, so a
	 * later resume loads the image again.
	 */
	private boolean isCropedImage;

	@Override
	protected void onCreate(Bundle saveInstanceState)
	{
		super.onCreate(saveInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(R.layout.activity_overlay);

		Intent it = this.getIntent();
		String uri = it.getStringExtra("uri");
		if (uri != null)
		{
			this.imageUri = Uri.parse(uri);
			this.mType = it.getIntExtra("type", -1);
		}
		else
		{
			final PicEditorApplication application = ((PicEditorApplication) getApplication());

			// Without a uri extra the bitmap is taken from the application, and the slot is then
			// emptied so the application no longer holds a reference to it.
			mSrcBitmap = application.getSwapBitmap();
			application.setSwapBitmap(null);

		}
		initView();

	}

	private void initView()
	{
		img_src = (GPUImageView) findViewById(R.id.img_src);
		seekBarOverlay = (SeekBar) findViewById(R.id.seekBarOverlay);
		seekBarOverlay.setMax(100);
		seekBarOverlay.setProgress(100);
		seekBarOverlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Before any item is picked there is no filter, so the bar has no effect and
				// filterPercent keeps its old value; for example, progress 35 gives a mix of 0.35.
				if (img_src.getFilter() != null)
				{
					filterPercent = (float) progress / 100;
					img_src.getFilter().setMix(filterPercent);
					img_src.requestRender();
				}
			}
		});
		hrz_overlay = (FrameLayout) findViewById(R.id.hrz_overlay);
		hrzListView = (WBHorizontalListView) findViewById(R.id.hrzListView);
		overlayBack = (View) findViewById(R.id.vBack);
		overlayBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismissProcessDialog();
				Intent it = getIntent();
				// The launching intent is reused as the result data, tagged "back".
				it.putExtra("result", "back");

				setResult(RESULT_CANCELED, it);
				finish();
			}
		});
		overlayAccept = (View) findViewById(R.id.vOk);
		overlayAccept.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onResultClickImpl();
			}
		});

		setLeakAdapter();

		loadAdmobNormalAd();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// If layout has not run yet, getWidth returns 0, and maxSize then falls back to the
		// high-quality limit.
		containerWidth = img_src.getWidth();

		if (!isCropedImage)
		{
			showProcessDialog();

			// maxSize is the larger of the high-quality limit and the view width; for example, a
			// limit of 900 and a width of 1080 give 1080.
			int maxSize = SysConfig.getImageQuality("high") > containerWidth ? SysConfig.getImageQuality("high") : containerWidth;

			if (imageUri == null)
			{
				if (mSrcBitmap != null)
				{
					img_src.setImage(mSrcBitmap);
					isCropedImage = true;
				}
				else
				{
					Toast.makeText(this, "The image does not exist!", Toast.LENGTH_LONG).show();
				}
				dismissProcessDialog();

			}
			else
			{
				BitmapCropper.cropBitmap(this, imageUri, maxSize, new BitmapCropListener()
				{

					@Override
					public void onBitmapCropFinish(Bitmap bmp)
					{
						// If the cropper yields nothing, a second decode bounded to 960 by 960 is
						// tried before giving up.
						if (bmp == null)
						{
							ImageInfo info = new ImageInfo();
							bmp = DecodeUtils.decode(OverlayActivity.this, imageUri, 960, 960, info);
						}

						if (bmp == null)
						{
							// The failing URI string itself is sent to Flurry as the event name.
							FlurryAgent.logEvent(imageUri.toString());
							Toast.makeText(OverlayActivity.this, "The image does not exist!", Toast.LENGTH_LONG).show();
							dismissProcessDialog();

						}
						else
						{
							mSrcBitmap = bmp;
							img_src.setImage(mSrcBitmap);
							isCropedImage = true;
							dismissProcessDialog();

						}
					}
				});
			}
		}
	}

	@Override
	public void onDestroy()
	{
		if (mSrcBitmap != null && !mSrcBitmap.isRecycled())
		{
			mSrcBitmap.recycle();
		}
		mSrcBitmap = null;
		if (mLayerBitmap != null && !mLayerBitmap.isRecycled())
		{
			mLayerBitmap.recycle();
		}
		mLayerBitmap = null;
		if (adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Any existing dialog is removed in its own transaction before a fresh one is shown under the
	 * "process" tag; exceptions, such as those from showing after state is saved, are swallowed.
	 */
	protected void showProcessDialog()
	{
		try
		{
			if (dlg != null)
			{
				FragmentTransaction ft;
				ft = getSupportFragmentManager().beginTransaction();
				ft.remove(dlg);
				ft.addToBackStack(null);
				ft.commit();
				dlg = null;
			}
			if (dlg == null)
			{
				dlg = new ProcessDialogFragment();
				Bundle bundle = new Bundle();
				bundle.putString("text", getResources().getString(R.string.processing));
				dlg.setArguments(bundle);
			}
			dlg.show(getSupportFragmentManager(), "process");
		}
		catch (Exception e)
		{
		}

	}

	protected void onResultClickImpl()
	{
		showProcessDialog();
		overlayAccept.setEnabled(false);
		// The work is posted to the main looper 50 ms later, after the dialog show has been
		// queued; accept stays disabled until then.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// No filter means no overlay was picked, so the untouched source is returned.
				if (img_src.getFilter() == null)
				{
					bitmapReturn(mSrcBitmap);
				}
				else
				{
					GPUImageFilter imageFilter = null;
					// A new filter is built on the full-size source instead of reusing the preview
					// filter, and it carries the current filterPercent as its mix.
					imageFilter = FilterFactory.createFilterWithBitmap(OverlayActivity.this, GPUFilterType.BLEND_SCREEN, mLayerBitmap);
					imageFilter.setMix(filterPercent);
					FilterFactory.applyFilter(mSrcBitmap, imageFilter, new BitmapCallback()
					{
						@Override
						public void onLoaded(Bitmap bmp)
						{
							bitmapReturn(bmp);
						}
					});
				}
				// Accept is re-enabled as soon as filtering starts, before onLoaded runs.
				overlayAccept.setEnabled(true);
			}
		}, 50);
	}

	protected void dismissProcessDialog()
	{
		try
		{
			if (dlg != null)
			{
				// The dialog is dismissed with state loss allowed, then removed through a
				// transaction; errors are swallowed so this can be called when no dialog exists.
				dlg.dismissAllowingStateLoss();
				FragmentTransaction ft;
				ft = getSupportFragmentManager().beginTransaction();
				ft.remove(dlg);
				ft.addToBackStack(null);
				ft.commit();
				dlg = null;
			}
		}
		catch (Exception e)
		{
		}

	}

	// Admob
	protected ViewGroup getAdContainerView()
	{
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);
		return layout;
	}

	// Facebook
	protected void loadAdView()
	{
		// Shows a Facebook banner in the ad_banner container; a load error or an exception
		// switches to the AdMob banner and sets isAdFacebookLoadFail.
		adViewFacebook = new com.facebook.ads.AdView(this, SysConfig.facebook_bannerad_id, AdSize.BANNER_HEIGHT_50);

		// Find the Ad Container
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_banner);

		// Add the ad view to your activity layout
		adContainer.addView(adViewFacebook);

		// Fall back to Admob when the Facebook ad fails
		adViewFacebook.setAdListener(new AdListener()
		{
			@Override
			public void onError(Ad ad, AdError error)
			{
				loadAdmobNormalAd();
				isAdFacebookLoadFail = true;
			}

			@Override
			public void onAdLoaded(Ad ad)
			{
			}

			@Override
			public void onAdClicked(Ad ad)
			{
			}
		});

		// Start loading the ad
		try
		{
			adViewFacebook.loadAd();
		}
		catch (Exception e)
		{
			loadAdmobNormalAd();
			isAdFacebookLoadFail = true;
		}
		catch (Throwable e)
		{

		}
	}

	protected void loadAdmobNormalAd()
	{
		if (SysConfig.isShowAD)
		{
			try
			{
				// The AdMob banner is created only when SysInfoUtil does not report that a web
				// view may fail to open; any throwable during setup is ignored.
				if (!SysInfoUtil.isWebViewMayNotOpen(this))
				{
					adView = new AdView(this);
					adView.setAdUnitId(SysConfig.admob_id);
					adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
					LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_banner);
					adContainer.addView(adView);

					// Set an AdListener for the AdView so the Activity can take
					// action
					adView.setAdListener(new com.google.android.gms.ads.AdListener()
					{

						@Override
						public void onAdLoaded()
						{
							Log.v("AdmobAdLoder", "onAdLoaded");
						}

						@Override
						public void onAdFailedToLoad(int errorCode)
						{
							Log.v("AdmobAdLoder", "onAdFailedToLoad");
						}

						@Override
						public void onAdOpened()
						{
							Log.v("AdmobAdLoder", "onAdOpened");
						}

						@Override
						public void onAdClosed()
						{
							Log.v("AdmobAdLoder", "onAdClosed");
						}

						@Override
						public void onAdLeftApplication()
						{
							Log.v("AdmobAdLoder", "onAdLeftApplication");
						}
					});

					AdRequest adRequest = new AdRequest.Builder().build();

					adView.loadAd(adRequest);
				}
			}
			catch (Exception e)
			{
			}
			catch (Throwable e)
			{
			}
		}
	}

	public String getAdmobId()
	{
		return null;
	}

	protected Bitmap getSrcImage()
	{
		return null;
	}

	/**
	 * Copies the manager's resources into an array in index order, styles the list items, and
	 * makes this activity handle item clicks.
	 */
	public void setAdapter(WBManager manager)
	{
		int count = manager.getCount();
		WBRes[] ress = new WBRes[count];
		for (int i = 0; i < count; i++)
		{
			ress[i] = manager.getRes(i);
		}
		scrollBarAdapter = new ResListAdapter(this, ress);
		scrollBarAdapter.setItemSize(55, 55, 50);
		scrollBarAdapter.setSelectBorderColor(Color.rgb(0, 178, 253));
		hrzListView.setAdapter(scrollBarAdapter);
		hrzListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		// Each item is cast to WBImageRes, and its local bitmap becomes both the preview layer and
		// the layer used later by accept.
		scrollBarAdapter.setSelectPosition(pos);
		WBImageRes res = (WBImageRes) scrollBarAdapter.getItem(pos);

		
		mLayerBitmap = res.getLocalImageBitmap();
		img_src.setFilter(FilterFactory.createFilterWithBitmap(this, GPUFilterType.BLEND_SCREEN, mLayerBitmap));
		Log.v("t", "t");
		// When the progress was not already 100, this fires the listener, which sets filterPercent
		// to 1.0 and full mix on the new filter.
		seekBarOverlay.setProgress(100);
	}

	public void setLeakAdapter()
	{
		// initResource runs before setAdapter so getCount sees the loaded leak textures.
		LeakResManager manager = new LeakResManager(this);
		manager.initResource();
		setAdapter(manager);
	}
	
	protected void bitmapReturn(Bitmap bmp){
		String outfilename = "imgpiceditor.tmp";
		// The image is saved as the JPEG "imgpiceditor.tmp" in ".tmp", and the returned URI is
		// built from the public Pictures directory plus that folder and name; only on success is
		// RESULT_OK set and the activity finished.
		if(ShareOtherApp.saveToCameraRoll(OverlayActivity.this, ".tmp", outfilename, bmp, Bitmap.CompressFormat.JPEG) ){
			String extStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
			String filename = extStorageDirectory + "/.tmp/" + outfilename;
			File file = new File(filename);
			Uri uri = Uri.fromFile(file);
			Intent intent = getIntent();
			intent.setData(uri);
			setResult(RESULT_OK, intent);
			finish();
		}
		// Runs whether or not the save succeeded, so after a failure the user can try accept
		// again, and the next onResume reloads the image.
		dismissProcessDialog();
		overlayAccept.setEnabled(true);
		isCropedImage = false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back dismisses the dialog and finishes without calling setResult; false is returned for
		// every key, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			dismissProcessDialog();
			finish();
		}
		return false;
	}
}
