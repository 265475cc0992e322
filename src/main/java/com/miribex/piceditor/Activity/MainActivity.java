/*
 * Shows one image from the launching intent, scaled to fit the screen's display area, and offers
 * back, share, edit and overlay actions on it. onCreate records the intent's URI and wires the
 * buttons in initView. Each onResume decodes imageUri into oriBitmap while isCropedImage is false,
 * then sizes the view in ChangeImageLayout. Results from the editor or the overlay screen replace
 * imageUri and clear isCropedImage, so the next onResume shows the new image. Editor output files
 * that differ from the original URI are deleted in onActivityResult and onDestroy, and a banner ad
 * is requested at creation.
 */
package com.miribex.piceditor.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aviary.android.feather.common.AviaryIntent;
import com.aviary.android.feather.headless.utils.MegaPixels;
import com.aviary.android.feather.library.utils.DecodeUtils;
import com.aviary.android.feather.library.utils.ImageInfo;
import com.aviary.android.feather.sdk.FeatherActivity;
import org.obvivex.lib.activity.FragmentActivityTemplate;
import org.obvivex.lib.bitmap.BitmapCropper;
import org.obvivex.lib.bitmap.BitmapCropListener;
import util.DensityUtil;
import org.obvivex.sysutillib.SysInfoUtil;
import com.miribex.piceditor.Application.PicEditorApplication;
import com.miribex.piceditor.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.tjeannin.apprate.AppRate;

import java.io.File;

/**
 * Holds the image currently shown and the URI it came from, and coordinates the external editor's
 * temporary files with the lifecycle.
 */
public class MainActivity extends FragmentActivityTemplate {

    // folder where the editor output files are written
    private File mGalleryFolder;

    /**
     * Request code that tells onActivityResult the result came from the editor started in
     * startFeather.
     */
    private static final int AVIARY_DATA = 2;

    // you must provide your api key here
    private static final String API_SECRET = "YOUR_AVIARY_API_SECRET";

    /**
     * Subfolder name used by both createFolders and deleteDirNoThrow; the leading dot hides it
     * from ordinary file listings.
     */
    private static final String FOLDER_NAME = ".aviary1";

    /**
     * Request code that tells onActivityResult the result came from OverlayActivity.
     */
    static final int OVERLAY_DATA = 1;

    private com.facebook.ads.AdView adViewFacebook;

    private static final String BILLING_API = "your billing key here";
    private int containerWidth = 0;
    private int containerHeight = 0;
    /**
     * Guards onResume against decoding again. It is set after a successful load and cleared when
     * OK is pressed or a new image URI arrives.
     */
    private boolean isCropedImage = false; // 裁剪图片后不再裁剪

    /**
     * Set once the banner from loadAdView fails and the fallback banner has been requested.
     */
    private boolean isAdFacebookLoadFail = false;

    private float screenscale; // 显示区域比例，宽/高
    private int screenWidth; // 给定图片的宽
    private int screenHeight; // 给定图片的高
    ImageView imgMain;
    float imgScale; // 图片比例，宽/高
    View v_back;
    View v_ok;
    View v_edit;
    View v_overlay;
    protected AdView adView;
    Uri imageUri;
    /**
     * The URI as first received. When imageUri no longer matches it, the current image is an
     * editor output that may be deleted.
     */
    String oriImageUriString;
    /**
     * Output path handed to the editor. It is cleared when the editor succeeds and deleted when
     * the editor is cancelled.
     */
    String mOutputFilePath;
    /**
     * Owned by this activity: recycled when replaced by a different bitmap and in onDestroy.
     */
    Bitmap oriBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        Intent intent = getIntent();

        Uri imgUri = intent.getData();
        imageUri = imgUri;
        // Snapshot taken before any editing, so later comparisons can detect a replaced URI.
        oriImageUriString = (imageUri != null) ? imageUri.toString() : null;
        initView();
        loadAdmobNormalAd();
    }

    @Override
    public void onDestroy() {
        FlurryAgent.onEndSession(this);

        // Only a replaced URI is deleted, together with the editor folder, so the image the app
        // was opened with is never removed here.
        if (oriImageUriString != null) {
            if (imageUri != null) {
                if (!oriImageUriString.equals(imageUri.toString())) {
                    try {
                        File temp_file = new File(getRealPath(imageUri));
                        if (temp_file.exists()) {
                            temp_file.delete();
                            temp_file.exists();
                        }
                        deleteDirNoThrow();
                    } catch (Exception e) {

                    }
                }
            }
        }


        // Recycled after the view's last use so its pixel memory is freed with the activity.
        if (oriBitmap != null && !oriBitmap.isRecycled()) {
            oriBitmap.recycle();
            oriBitmap = null;
        }
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on the first resume and again after any result that cleared the flag, such as a new
        // overlay or editor URI.
        if (isCropedImage == false) {
            showProcessDialog();
            // maxsize is the larger of the configured high-quality size and containerWidth, so the
            // decode is never bounded below the container width.
            int maxsize = ((SysConfig.getImageQuality("high") > containerWidth) ? SysConfig.getImageQuality("high") : containerWidth);
            if (imageUri == null) {
                dismissProcessDialog();
                Toast.makeText(MainActivity.this, "The image does not exist!", Toast.LENGTH_LONG).show();
                return;
            }
            BitmapCropper.cropBitmap(MainActivity.this, imageUri, maxsize,
                    new BitmapCropListener() {

                        @Override
                        public void onBitmapCropFinish(Bitmap bitmap) {
                            // Recycles the previous bitmap only when the listener delivers a
                            // different object; recycling the same object would break the image
                            // about to be shown.
                            if (oriBitmap != bitmap) {
                                if (oriBitmap != null && !oriBitmap.isRecycled()) {
                                    oriBitmap.recycle();
                                    oriBitmap = null;
                                }
                            }
                            // Fallback decode bounded to 960×960 when the cropper gives no bitmap.
                            if (bitmap == null) {
                                final ImageInfo info = new ImageInfo();
                                bitmap = DecodeUtils.decode(MainActivity.this, imageUri, 960, 960, info);

                            }
                            if (bitmap != null) {
                                oriBitmap = bitmap;
                                ChangeImageLayout(); // 默认显示原图
                                imgMain.setImageBitmap(oriBitmap);
                                isCropedImage = true;
                                dismissProcessDialog();
                            } else {
                                // Records the failing URI as an analytics event before telling the
                                // user.
                                FlurryAgent.logEvent(imageUri.toString());
                                dismissProcessDialog();
                                Toast.makeText(MainActivity.this, "The image does not exist!", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
        }
    }

    /**
     * Sets up the rating prompt only when Play services report SUCCESS. days and lauchesTime are
     * the minimum days and launches before the prompt, and any exception is printed and ignored.
     */
    protected void loadRateUs(int days, int lauchesTime) {
        try {
            int hasVersion = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getApplicationContext());
            if (hasVersion == ConnectionResult.SUCCESS) {
                AppRate appRater = new AppRate(this);
                appRater.setMessage(this.getString(R.string.rate_msg));
                appRater.setBtOkText(this.getString(R.string.rate_ok));
                appRater.setBtCandelText(this.getString(R.string.rate_dismiss));
                appRater.setTitle(this.getString(R.string.rate_title));
                appRater.setMinDaysUntilPrompt(days).setMinLaunchesUntilPrompt(lauchesTime).init();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void initView() {
        imgMain = (ImageView) findViewById(R.id.imgMain);
        // The display area is the full screen width by the screen height minus 200 dp.
        // screenscale, their width-to-height ratio, decides in ChangeImageLayout which side of the
        // image is fitted.
        screenHeight = DensityUtil.dpToPx(this, DensityUtil.getScreenHeightDp(this) - 200);
        screenWidth = DensityUtil.getScreenWidth(this);
        screenscale = (float) screenWidth / (float) screenHeight;
        v_back = findViewById(R.id.vBack);
        v_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        v_ok = findViewById(R.id.vOk);
        v_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Disabled to block a second tap from starting ShareActivity twice, and re-enabled
                // by the runnable 50 ms later.
                v_ok.setEnabled(false);
                PicEditorApplication app = (PicEditorApplication) getApplication();
                // The bitmap reaches the next screen through the application object rather than
                // the intent.
                app.setSwapBitmap(oriBitmap);
                dismissProcessDialog();
                // Cleared so the image is decoded from imageUri again when this activity resumes.
                isCropedImage = false;
                Handler mHandler = new Handler();
                Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        v_ok.setEnabled(true);
                    }
                };
                mHandler.postDelayed(mRunnable, 50);
                Intent intent = new Intent(MainActivity.this, ShareActivity.class);
                startActivity(intent);
            }
        });

        v_edit = findViewById(R.id.v_edit);
        v_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startFeather(imageUri);
            }
        });
        v_overlay = findViewById(R.id.v_overlay);
        v_overlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                final Intent it = new Intent(MainActivity.this, OverlayActivity.class);
                // Passes the current URI as a string; OverlayActivity's result arrives as
                // OVERLAY_DATA.
                it.putExtra("type", 3);
                it.putExtra("uri", imageUri.toString());
                startActivityForResult(it, OVERLAY_DATA);
            }
        });
        // Creates the editor output folder before any edit starts, so getNextFileName has
        // somewhere to write.
        mGalleryFolder = createFolders();
        Intent cdsIntent = AviaryIntent.createCdsInitIntent(getBaseContext(), API_SECRET, BILLING_API);
        startService(cdsIntent);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // The overlay's new URI replaces the current one; clearing the flag makes onResume
                // load it.
                case OVERLAY_DATA:
                    isCropedImage = false;
                    imageUri = data.getData();
                    break;

                case AVIARY_DATA:
                    isCropedImage = false;
                    // If the current image is already an earlier edit output, it is deleted before
                    // the new result is adopted, so at most one such file remains.
                    if (!oriImageUriString.equals(imageUri.toString())) {
                        try {
                            File temp_file = new File(getRealPath(imageUri));
                            if (temp_file.exists()) {
                                temp_file.delete();
                                temp_file.exists();
                            }
                        } catch (Exception e) {

                        }
                    }
                    imageUri = data.getData();
                    // Cleared so a later cancelled edit doesn't delete the file just adopted.
                    mOutputFilePath = null;
                    break;

                default:
                    break;
            }
        } else {
            switch (requestCode) {

                case AVIARY_DATA:
                    // On cancel or failure the output file reserved for this edit is removed.
                    if (mOutputFilePath != null) {
                        deleteFileNoThrow(mOutputFilePath);
                        mOutputFilePath = null;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Loads a banner into ad_banner and falls back to loadAdmobNormalAd, both on the error
     * callback and on an exception from loadAd. Other Throwables are swallowed.
     */
    protected void loadAdView() {
        adViewFacebook = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);
        layout.addView(adViewFacebook);
        // Set the listener for the ads
        adViewFacebook.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                loadAdmobNormalAd();
                isAdFacebookLoadFail = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });

        try {
            adViewFacebook.loadAd();

        } catch (final Exception e) {
            loadAdmobNormalAd();
            isAdFacebookLoadFail = true;
        } catch (final Throwable e) {
        }
    }

    /**
     * Adds a banner to the same ad_banner container only when SysInfoUtil reports that a WebView
     * can open. The listener only logs, and every failure is swallowed.
     */
    protected void loadAdmobNormalAd() {
        try {
            if (SysInfoUtil.isWebViewMayNotOpen(this) == false) {
                adView = new AdView(this);
                adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);
                layout.addView(adView);

                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.v("AdmobAdLoder", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.v("AdmobAdLoder", "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.v("AdmobAdLoder", "onAdOpened");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.v("AdmobAdLoder", "onAdClosed");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.v("AdmobAdLoder", "onAdLeftApplication");
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        } catch (final Exception e) {

        } catch (final Throwable e) {
        }
    }

    /**
     * Fits the bitmap inside screenWidth × screenHeight, keeping its aspect ratio. For a 1080×880
     * area (ratio ≈1.227), a 4000×3000 image (1.333) is width-bound: 1080 ×
     * (int)(1080/1.333+0.5)=810. A 3000×4000 image (0.75) is height-bound: (int)(880×0.75+0.5)=660
     * × 880. The cast needs imgMain's parent to be a FrameLayout.
     */
    private void ChangeImageLayout() {
        if (oriBitmap != null) {
            imgScale = (float) oriBitmap.getWidth() / (float) oriBitmap.getHeight();
            FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) imgMain.getLayoutParams();
            if (screenscale < imgScale) {
                lParams.width = screenWidth;
                lParams.height = (int) ((float) screenWidth / imgScale + 0.5f);
            } else {
                lParams.width = (int) (screenHeight * imgScale + 0.5f);
                lParams.height = (int) (screenHeight);
            }
            imgMain.setLayoutParams(lParams);
            imgMain.invalidate();
        }
    }

    private String getRealPath(Uri uri) {
        String ret = "";
        if (uri.toString().startsWith("file://")) {
            ret = uri.getPath();
        } else {
            ret = imagelPathFromURI(this, uri);
        }
        return ret;
    }

    /**
     * Reads the DATA column of the first row. It returns "" when the query gives no cursor or no
     * rows, and closes the cursor in both cases.
     */
    public String imagelPathFromURI(Context context, Uri contentUri) {
        String path = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = 0;
        if (cursor != null && cursor.moveToFirst()) {
            column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
        }
        if (cursor != null) cursor.close();
        return path;

    }

    /**
     * Resolves the same base directory as createFolders, using the same fallbacks. It deletes the
     * files directly inside FOLDER_NAME and then the folder itself, ignoring all exceptions.
     */
    private void deleteDirNoThrow() {
        try {
            // Below API level 8 the public-directory methods don't exist, so only the external
            // storage root is used.
            File dir =
                    (Build.VERSION.SDK_INT < 8) ?
                            Environment.getExternalStorageDirectory() :
                            null;
            if (Build.VERSION.SDK_INT >= 8) {
                try {
                    dir = Environment.getDownloadCacheDirectory();
                } catch (Exception e) {
                    dir = null;
                }
                if (dir == null) {
                    try {
                        dir = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS);
                    } catch (Exception e) {
                        dir = null;
                    }
                }
                if (dir == null) {
                    dir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES);
                }
            }
            if (dir != null) {
                File pathFile = new File(dir, FOLDER_NAME);
                if (pathFile.isDirectory()) {
                    File[] listFiles = pathFile.listFiles();
                    // Only direct children are deleted; a nested directory that isn't empty stays,
                    // and the folder's own delete then fails.
                    for (File file : listFiles) {
                        if (file.exists()) {
                            file.delete();
                            file.exists();
                        }
                    }
                }
                if (pathFile.exists()) {
                    pathFile.delete();
                    pathFile.exists();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns true only when the file existed and was deleted. A null path raises
     * NullPointerException, which is caught and yields false.
     */
    private boolean deleteFileNoThrow(String path) {
        try {
            File f = new File(path);
            if (f.exists()) {
                return f.delete();
            }
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Returns a new timestamped output file inside the editor folder, or null if the folder is missing.
     */
    private File getNextFileName() {

        if (mGalleryFolder != null) {
            if (mGalleryFolder.exists()) {
                // Names such as aviary_<millis>.dat are unique only to the millisecond; two calls
                // in the same millisecond return the same file.
                return new File(mGalleryFolder, "aviary_" + String.valueOf(System.currentTimeMillis()) + ".dat");
            }
        }

        return null;
    }

    /**
     * Creates the editor output folder, falling back to the external storage root
     *
     * @return File
     */
    private File createFolders() {
        // Tries the download cache, then public Downloads, then public Pictures, taking the first
        // that returns without an exception and isn't null.
        File baseDir = null;
        if (Build.VERSION.SDK_INT < 8) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            if (baseDir == null) {
                baseDir = null;
                try {
                    baseDir = Environment.getDownloadCacheDirectory();
                } catch (Exception e) {
                    baseDir = null;
                }
            }
            if (baseDir == null) {
                baseDir = null;
                try {
                    baseDir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS);
                } catch (Exception e) {
                    baseDir = null;
                }
            }
            if (baseDir == null) {
                baseDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);
            }

        }

        File aviaryFolder;
        // With no base directory, or when mkdirs fails, the storage root itself is returned, not a
        // subfolder of it.
        if (baseDir == null) {
            aviaryFolder = Environment.getExternalStorageDirectory();
        } else {
            aviaryFolder = new File(baseDir, FOLDER_NAME);
            if (!aviaryFolder.exists()) {
                if (!aviaryFolder.mkdirs()) {
                    aviaryFolder = Environment.getExternalStorageDirectory();
                }
            }
        }

        return aviaryFolder;
    }

    /**
     * Simple external storage mounted test
     *
     * @return boolean
     */
    private boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing when external storage isn't mounted. Otherwise it reserves an output file and
     * launches the editor, writing JPEG at quality 90 with the high-resolution limit set to Mp5.
     * save-on-no-changes makes even an unedited image come back through the AVIARY_DATA success
     * path.
     */
    private void startFeather(Uri uri) {
        if (isExternalStorageAvailable()) {
            File f = getNextFileName();
            if (f != null) {
                mOutputFilePath = f.getAbsolutePath();
                final Intent newIntent = new Intent(this, FeatherActivity.class);
                newIntent.setData(uri);
                newIntent.putExtra("extra-api-key-secret", API_SECRET);
                newIntent.putExtra("extra-billing-public-key", BILLING_API);
                newIntent.putExtra("output", Uri.parse("file://" + mOutputFilePath));
                newIntent.putExtra("output-format", Bitmap.CompressFormat.JPEG.name());
                newIntent.putExtra("output-quality", 90);
                newIntent.putExtra("white-label", true);
                newIntent.putExtra("output-hires-megapixels", MegaPixels.Mp5.ordinal());
                newIntent.putExtra("save-on-no-changes", true);
                startActivityForResult(newIntent, AVIARY_DATA);
            } else {
                (new AlertDialog.Builder(this))
                        .setTitle(android.R.string.dialog_alert_title)
                        .setMessage("Failed to create a new File").show();
            }
        }
    }

}
