/*
 * Home screen of the picture editor: it offers taking a photo with the camera or picking an image,
 * and forwards the chosen image's Uri to MainActivity. Both choices come back through
 * onActivityResult, keyed by CAMERA_WITH_DATA or SIZE_PICK_IMAGE. The camera path depends on the
 * fixed file .tmpb/capture.jpg that the capture intent is told to write. Lifecycle methods pair
 * the Flurry session start and end, and pass pause, resume and destroy to the AdMob banner. Each
 * resume may set up the rating prompt and calls RecData_Dynamic.loadRecData. The Facebook banner
 * path falls back to AdMob on error.
 */
package com.miribex.piceditor.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miribex.lib.reqdata.RecData_Dynamic;
import org.obvivex.sysutillib.SysInfoUtil;
import com.miribex.piceditor.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.tjeannin.apprate.AppRate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HomeActivity extends FullSizeScreenActivity {


    protected static final int TAKE_PHOTO = 0 ;
    /**
     * Set when the camera button is pressed; onActivityResult rebuilds the same path from external
     * storage instead of reading this field.
     */
    private File mCurrentPhotoFile;
    private static final int CAMERA_WITH_DATA = 2;
    static final int SIZE_PICK_IMAGE = 1;
    FrameLayout f_camera, f_photo;
    Uri mImageUri;
    protected AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        initView();
        // The session opened here is closed in onDestroy.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.logEvent("active");
        loadAdmobNormalAd();
    }
    @Override
    public void onDestroy() {
        FlurryAgent.onEndSession(this);
        // adView stays null when loadAdmobNormalAd skipped the banner or failed before assigning
        // it, hence the checks here and in onPause and onResume.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();


        int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if(statusCode == ConnectionResult.SUCCESS)
            loadRateUs(2,6);
        // Runs on every resume; the Wi-Fi and one-minute checks inside loadRecData limit how often
        // a request is actually sent.
        RecData_Dynamic.loadRecData("android_piceditor", this);

        // Cleared on every resume; onActivityResult sets it to true.
        isAcitivResult = false;

    }
    int containerWidth = 0;
    protected void loadRateUs(int min_day,int min_numlaunch){
        try{
            int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
            if(statusCode == ConnectionResult.SUCCESS){
                AppRate rater = new AppRate(this);
                rater.setMessage(getString(R.string.rate_msg));
                rater.setBtOkText(getString(R.string.rate_ok));
                rater.setBtCandelText(getString(R.string.rate_dismiss));
                rater.setTitle(getString(R.string.rate_title));
                // Configures the thresholds and initializes the rater; any exception during setup
                // is caught below and only printed.
                rater.setMinDaysUntilPrompt(min_day).setMinLaunchesUntilPrompt(min_numlaunch).init();
            }

        }
        catch(Exception ex){
            ex.printStackTrace();
        }


    }

    protected void loadAppStore(String appid) {

        try {
            // The market scheme targets the Play Store app; if no activity handles it,
            // ActivityNotFoundException leads to the web URL instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appid)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                    + appid)));
        }
        catch(Exception ex){

        }
    }


    public void initView() {
        f_camera = (FrameLayout) findViewById(R.id.f_camera);
        f_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String status = Environment.getExternalStorageState();
                // When external storage is not mounted, the click does nothing.
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpb/");
                    // mkdirs is harmless when the hidden folder already exists.
                    path.mkdirs();
                    mCurrentPhotoFile =  new File(path,"capture.jpg");

                    Uri newImageUri = Uri.fromFile(mCurrentPhotoFile);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // Passing a file Uri as EXTRA_OUTPUT asks the camera to write the full image
                    // to capture.jpg rather than returning a thumbnail.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, newImageUri);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, newImageUri);
                        startActivityForResult(intent, CAMERA_WITH_DATA);



                }
            }
        });

        f_photo = (FrameLayout) findViewById(R.id.f_photo);
        f_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, SIZE_PICK_IMAGE);
            }
        });

    }

    private boolean isAcitivResult = false;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        isAcitivResult = true;
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SIZE_PICK_IMAGE:
                    Uri uri = data.getData();
                    // When the picker returns no Uri, the "data" bitmap extra is written to
                    // tmpimage.jpg and that file's Uri is used instead.
                    if (uri == null) {
                        // no URI returned: save the bitmap extra to a temp file
                        if (data.getExtras() != null) {
                            Bitmap bitmaptmp = (Bitmap) data.getExtras().get("data");
                            String filename = Environment.getExternalStorageDirectory()
                                    + "/tmpimage.jpg";
                            File file = new File(filename);

                            file.mkdirs();
                            // Removes whatever exists at that path so the stream below writes a
                            // fresh file.
                            if (file.exists())
                                file.delete();

                            FileOutputStream fout = null;
                            try {
                                fout = new FileOutputStream(filename);
                                if (null != fout && null != bitmaptmp) {
                                    // Compressed as JPEG at quality 100; uri is set only when both
                                    // the stream and the bitmap exist, otherwise the toast below
                                    // is shown.
                                    bitmaptmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                                    uri = Uri.fromFile(file);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } finally {
                                if (fout != null) {
                                    try {
                                        fout.flush();
                                        fout.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }
                    if (uri != null) {
                        Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                        intent.setData(uri);
                        startActivity(intent);

                    } else
                        Toast.makeText(HomeActivity.this, "The image does not exist!", Toast.LENGTH_LONG).show();
                    break;
                case CAMERA_WITH_DATA:
                    // Rebuilds the fixed capture path and forwards it without checking that the
                    // file exists.
                    File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpb/capture.jpg");
                    Uri newImageUri = Uri.fromFile(photoFile);


                    Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                    intent.setData(newImageUri);
                    startActivity(intent);

                    break;

            }

        }
    }

    /**
     * Returns the app's versionName, or null if the package lookup throws NameNotFoundException.
     */
    private String getVersion() {

        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            String version = pi.versionName;

            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }


    private com.facebook.ads.AdView adViewFacebook ;
    /**
     * Set to true on either Facebook failure path, after the AdMob fallback has been started.
     */
    private boolean isAdFacebookLoadFail = false;

    protected void loadAdView() {
        // Creates a Facebook banner 50 units high and adds it to the shared ad_banner layout.
        adViewFacebook = new com.facebook.ads.AdView(this,"YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);
        layout.addView(adViewFacebook);
        adViewFacebook.setAdListener(new com.facebook.ads.AdListener() {

            @Override


            public void onError(Ad ad, AdError error) {
                // The AdMob banner is added to the same ad_banner layout, next to the failed
                // Facebook view.
                loadAdmobNormalAd();
                isAdFacebookLoadFail = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });



        // A synchronous exception from loadAd also triggers the AdMob fallback; any other
        // Throwable is ignored.
        try {
            adViewFacebook.loadAd();

        } catch (Exception e) {

            loadAdmobNormalAd();
            isAdFacebookLoadFail = true;
        } catch (Throwable t) {

        }
    }

    protected void loadAdmobNormalAd(){
        try{
            // The banner is built only when SysInfoUtil.isWebViewMayNotOpen returns false;
            // otherwise adView keeps its previous value.
            if(!SysInfoUtil.isWebViewMayNotOpen(this))
            {
                adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);


                layout.addView(adView);
                // The listener only logs each ad event and never retries.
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
                AdRequest adsRequest = new AdRequest.Builder().build();
                // Loading runs asynchronously; any Exception or Throwable raised while setting up
                // the banner is swallowed below, leaving the screen without this ad.
                adView.loadAd(adsRequest);
            }}catch (Exception ex){

        }
        catch(Throwable t)
        {

        }

    }



}
