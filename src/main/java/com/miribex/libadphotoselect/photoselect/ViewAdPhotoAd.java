/*
 * Shows one advertisement inside a photo gallery as a banner, small card or big card, and reports
 * its impressions and clicks. The constructor inflates the layout that matches the view type. A
 * caller then sets the ad with setPhotoAdContent and the column count with setPhotoColumn, and
 * only then calls bind. bind sets child visibility for the type, loads each image from a file
 * under the app cache directory or starts a download through AdSettings2 and fills the view in the
 * callback, then sends an impression stat and notifies the listener. onAdClick sends a click stat
 * and opens the ad target, and recycleBitmaps frees the bitmaps the view holds.
 */
package com.miribex.libadphotoselect.photoselect;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miribex.libadphotoselect.R;

import util.DensityUtil;

import java.util.HashMap;

public class ViewAdPhotoAd extends RelativeLayout {

    private RelativeLayout contentLayout;
    private final Context context;
    private ImageView bannerImageView;
    private ImageView bigAdImageView;
    private ImageView iconAdView;
    private TextView adTitleView;
    private TextView adDesView;
    private ImageView adIconView;
    private Button installButton;
    /**
     * Stays null until setPhotoAdContent; while it is null, bind and onAdClick skip everything
     * tied to the ad, including the listener calls.
     */
    private PhotoAdObject adObject;
    private Bitmap bigBitmap;
    /**
     * Shared by the big image path and the icon path. For each of the three view types, bind shows
     * exactly one of bigAdImageView and iconAdView, so only one of those paths writes this field
     * in a given bind.
     */
    private Bitmap scaledBitmap;
    private PhotoGalleryAdapter.ViewType viewType = PhotoGalleryAdapter.ViewType.BANNER_AD_VIEW_TYPE;
    /**
     * May be null; every call on it is guarded by a null check.
     */
    GalleryPhotoAdListener listener;
    /**
     * Divisor for the big and small image size. It stays 0 until setPhotoColumn is called, and
     * with 0 the division in bind throws ArithmeticException, which bind's outer catch swallows,
     * so the impression stat and listener call are skipped.
     */
    private int photoColumns;
    private Bitmap iconBitmap;
    private Bitmap bannerBitmap;

    /**
     * Both callbacks receive the ad's target string from getAdTarget, not an image URL.
     */
    public interface GalleryPhotoAdListener {
        void onAdShown(String url, PhotoGalleryAdapter.ViewType viewType);

        void onAdClicked(String url, PhotoGalleryAdapter.ViewType viewType);
    }

    public ViewAdPhotoAd(Context context, PhotoGalleryAdapter.ViewType viewType) {
        super(context);

        this.context = context;
        // Must be set before initViews, because the view type picks which layout is inflated.
        this.viewType = viewType;

        initViews();
    }

    /**
     * Tries a full-size decode first. On OutOfMemoryError it retries with inSampleSize 2, which
     * halves each dimension, so a 2000x1000 file decodes as 1000x500. Returns null when the file
     * is missing or cannot be decoded, and callers treat null as a cache miss.
     */
    private Bitmap decodeBitmap(String filePath) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath);
        } catch (OutOfMemoryError oomError) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(filePath, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Banner type inflates the banner layout, small type the small layout, and any other type the
     * big layout; the same eight ids are then looked up whichever layout was used.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        int rid =
                viewType == PhotoGalleryAdapter.ViewType.BANNER_AD_VIEW_TYPE ?
                        R.layout.view_ad_photo_banner :
                (viewType == PhotoGalleryAdapter.ViewType.SMALL_AD_VIEW_TYPE ?
                        R.layout.view_ad_photo_small :
                        R.layout.view_ad_photo_big);
        // attachToRoot is true, so the inflated children become children of this view and
        // findViewById below can find them.
        inflater.inflate(rid, this, true);

        bigAdImageView = (ImageView) findViewById(R.id.big_ad);
        iconAdView = (ImageView) findViewById(R.id.icon_ad);
        adTitleView = (TextView) findViewById(R.id.ad_title);
        adDesView = (TextView) findViewById(R.id.ad_des);
        installButton = (Button) findViewById(R.id.install);
        bannerImageView = (ImageView) findViewById(R.id.bg);
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        adIconView = (ImageView) findViewById(R.id.icon_adicon);

        // The ad icon starts hidden; bind or setbannerImageView decides later whether it shows.
        adIconView.setVisibility(View.GONE);
    }

    /**
     * Scales each axis on its own, so aspect ratio is not kept: 400x200 scaled to 100x100 uses
     * factors 0.25 and 0.5. Returns null for a null or recycled input. createBitmap may hand back
     * the source itself, which is why callers compare the result with the source before recycling.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        Matrix m = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            m = new Matrix();
            m.postScale((float) dstWidth / (float) width, (float) dstHeight / (float) height);
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
        } else {
            return null;
        }
    }

    /**
     * Kept as a field so the download callback scales to the size computed during bind.
     */
    private int imageSize;
    /**
     * Holds the last path segment of whichever URL bind handled most recently; the banner, big
     * image and icon steps all overwrite it.
     */
    private String cacheFileName;

    /**
     * Call setPhotoAdContent first, since with no ad nothing is shown or reported. Any exception
     * is printed and swallowed, so a failure midway leaves views partly set up and skips the later
     * steps, including the impression stat.
     */
    public void bind() {
        try {
            if (this.adObject != null) {
                // Banner shows icon, description, button and banner; small shows only the big
                // image; big shows big image, description and button.
                if (this.viewType == PhotoGalleryAdapter.ViewType.BANNER_AD_VIEW_TYPE) {
                    this.bigAdImageView.setVisibility(View.GONE);
                    this.iconAdView.setVisibility(View.VISIBLE);
                    this.adDesView.setVisibility(View.VISIBLE);
                    this.installButton.setVisibility(View.VISIBLE);
                    this.bannerImageView.setVisibility(View.VISIBLE);
                }
                if (this.viewType == PhotoGalleryAdapter.ViewType.SMALL_AD_VIEW_TYPE) {
                    this.bigAdImageView.setVisibility(View.VISIBLE);
                    this.iconAdView.setVisibility(View.GONE);

                    this.adDesView.setVisibility(View.GONE);
                    this.installButton.setVisibility(View.GONE);
                    this.bannerImageView.setVisibility(View.GONE);
                }
                if (this.viewType == PhotoGalleryAdapter.ViewType.BIG_AD_VIEW_TYPE) {
                    this.bigAdImageView.setVisibility(View.VISIBLE);
                    this.iconAdView.setVisibility(View.GONE);

                    this.adDesView.setVisibility(View.VISIBLE);
                    this.installButton.setVisibility(View.VISIBLE);
                    this.bannerImageView.setVisibility(View.GONE);
                }

                // A visible banner hides contentLayout. The title, image, icon and button block
                // below is still filled while no banner bitmap is shown, so it is ready if the
                // banner cannot be shown.
                if (this.bannerImageView.getVisibility() == View.VISIBLE) {
                    this.contentLayout.setVisibility(View.GONE);
                    String bannerUrl = this.adObject.getBannerImageUrl();
                    if (bannerUrl != null && !bannerUrl.isEmpty()) {
                        try {
                            bannerUrl.replace("\\", "");
                            String[] pp = bannerUrl.split("/");
                            this.cacheFileName = bannerUrl;
                            if (pp != null && pp.length > 0) {
                                this.cacheFileName = pp[pp.length - 1];
                            }
                            // onLoaded rebuilds this same path to read the downloaded file, so
                            // both must use the same directory and getFileName mapping.
                            String cachePath = this.context.getCacheDir() + "/.picsjoin/" + this.adObject.getFileName(this.cacheFileName);
                            this.bannerBitmap = decodeBitmap(cachePath);
                            // On a cache hit the banner is shown at once; otherwise it is
                            // downloaded and shown in onLoaded.
                            if (this.bannerBitmap != null && !this.bannerBitmap.isRecycled()) {
                                setbannerImageView();
                            } else {
                                final String bannerFileName = this.cacheFileName;
                                AdSettings2.getInstance().downloadImage(this.context, this.adObject.getBannerImageUrl().replace("\\", ""), this.adObject.getAdId(), new AdLoadCallback() {
                                    @Override
                                    public void onFailed() {
                                        // Falls back to the content block, which bind already
                                        // filled because bannerBitmap was null when the check
                                        // below ran.
                                        bannerImageView.setVisibility(View.GONE);
                                        contentLayout.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onLoaded() {
                                        // The banner file name is taken when the download starts,
                                        // because the content block below may change
                                        // cacheFileName before this callback fires.
                                        String cachePath = ViewAdPhotoAd.this.context.getCacheDir() + "/.picsjoin/" + ViewAdPhotoAd.this.adObject.getFileName(bannerFileName);
                                        bannerBitmap = decodeBitmap(cachePath);
                                        // setbannerImageView handles a null decode result itself
                                        // by hiding the banner and showing the content block.
                                        setbannerImageView();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // For a banner whose image was in the cache, contentLayout is GONE and
                // bannerBitmap is usable, so this block is skipped. On a cache miss bannerBitmap
                // is still null, so the block runs and the content is ready if the download fails.
                if (this.contentLayout.getVisibility() == View.VISIBLE || this.bannerBitmap == null || this.bannerBitmap.isRecycled()) {
                    this.adTitleView.setText(this.adObject.getAdTitle());
                    if (this.bigAdImageView.getVisibility() == View.VISIBLE) {
                        String imageUrl = this.adObject.getImageUrl();
                        if (imageUrl != null && !imageUrl.isEmpty()) {
                            imageUrl.replace("\\", "");
                            String[] pp = imageUrl.split("/");
                            this.cacheFileName = imageUrl;
                            if (pp != null && pp.length > 0) {
                                this.cacheFileName = pp[pp.length - 1];
                            }
                            imageSize = 0;
                            // Size is computed with integer division before doubling: a 1080 px
                            // screen with 4 columns gives 270 for small and 540 for big.
                            if (viewType == PhotoGalleryAdapter.ViewType.SMALL_AD_VIEW_TYPE) {
                                imageSize = DensityUtil.getScreenWidth(context) / photoColumns;
                            } else {
                                imageSize = DensityUtil.getScreenWidth(context) / photoColumns * 2;
                            }

                            String cachePath = this.context.getCacheDir() + "/.picsjoin/" + this.adObject.getFileName(this.cacheFileName);
                            this.bigBitmap = decodeBitmap(cachePath);
                            if (this.bigBitmap != null && !this.bigBitmap.isRecycled()) {
                                // The full bitmap is recycled only when scaling produced a new
                                // object, so the bitmap set on the view is never the recycled one.
                                scaledBitmap = scaleBitmap(bigBitmap, imageSize, imageSize);
                                if (scaledBitmap != null && !scaledBitmap.isRecycled() && scaledBitmap != bigBitmap) {
                                    bigBitmap.recycle();
                                }
                                this.bigAdImageView.setImageBitmap(this.scaledBitmap);
                            } else {
                                // The placeholder stays when the download fails, because onFailed
                                // does nothing.
                                bigAdImageView.setImageResource(R.drawable.photo_ad_img_default1);//default card
                                AdSettings2.getInstance().downloadImage(this.context, this.adObject.getImageUrl().replace("\\", ""), this.adObject.getAdId(), new AdLoadCallback() {
                                    @Override
                                    public void onFailed() {
                                    }

                                    @Override
                                    public void onLoaded() {
                                        // Reads cacheFileName and imageSize from the fields when
                                        // the callback fires, not when the download started.
                                        String cachePath = ViewAdPhotoAd.this.context.getCacheDir() + "/.picsjoin/" + ViewAdPhotoAd.this.adObject.getFileName(ViewAdPhotoAd.this.cacheFileName);
                                        bigBitmap = decodeBitmap(cachePath);
                                        if (bigBitmap != null && !bigBitmap.isRecycled()) {
                                            scaledBitmap = scaleBitmap(bigBitmap, imageSize, imageSize);
                                            if (scaledBitmap != null && !scaledBitmap.isRecycled() && scaledBitmap != bigBitmap) {
                                                bigBitmap.recycle();
                                            }
                                            bigAdImageView.setImageBitmap(scaledBitmap);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    // Same cache-or-download flow as the big image, but always scaled to a fixed
                    // 100x100.
                    if (this.iconAdView.getVisibility() == View.VISIBLE) {
                        String imageUrl = this.adObject.getIconUrl();
                        if (imageUrl != null && !imageUrl.isEmpty()) {
                            imageUrl.replace("\\", "");
                            String[] pp = imageUrl.split("/");
                            this.cacheFileName = imageUrl;
                            if (pp != null && pp.length > 0) {
                                this.cacheFileName = pp[pp.length - 1];
                            }
                            String cachePath = this.context.getCacheDir() + "/.picsjoin/" + this.adObject.getFileName(this.cacheFileName);
                            this.iconBitmap = decodeBitmap(cachePath);
                            if (this.iconBitmap != null && !this.iconBitmap.isRecycled()) {
                                // Replaces scaledBitmap, so recycleBitmaps frees this icon copy.
                                scaledBitmap = scaleBitmap(iconBitmap, 100, 100);
                                if (scaledBitmap != null && !scaledBitmap.isRecycled() && scaledBitmap != iconBitmap) {
                                    iconBitmap.recycle();
                                }
                                this.iconAdView.setImageBitmap(this.scaledBitmap);
                            } else {
                                iconAdView.setImageResource(R.drawable.photo_ad_img_default1);//default card
                                AdSettings2.getInstance().downloadImage(this.context, this.adObject.getIconUrl().replace("\\", ""), this.adObject.getAdId(), new AdLoadCallback() {
                                    @Override
                                    public void onFailed() {
                                    }

                                    @Override
                                    public void onLoaded() {
                                        String cachePath = ViewAdPhotoAd.this.context.getCacheDir() + "/.picsjoin/" + ViewAdPhotoAd.this.adObject.getFileName(ViewAdPhotoAd.this.cacheFileName);
                                        iconBitmap = decodeBitmap(cachePath);
                                        if (iconBitmap != null && !iconBitmap.isRecycled()) {
                                            scaledBitmap = scaleBitmap(iconBitmap, 100, 100);
                                            if (scaledBitmap != null && !scaledBitmap.isRecycled() && scaledBitmap != iconBitmap) {
                                                iconBitmap.recycle();
                                            }
                                            iconAdView.setImageBitmap(scaledBitmap);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    if (this.installButton.getVisibility() == View.VISIBLE) {
                        // Clicks on the button go through onAdClick, the same path as any other
                        // caller, so the click stat and listener fire there.
                        this.installButton.setText(this.adObject.getCallAction());
                        this.installButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewAdPhotoAd.this.onAdClick();
                            }
                        });
                    }

                    if (this.adDesView.getVisibility() == View.VISIBLE) {
                        this.adDesView.setText(this.adObject.getAdBody());
                    }

                }
                // report an impression for this ad
                HashMap xx_para = viewType == PhotoGalleryAdapter.ViewType.BIG_AD_VIEW_TYPE ?
                        AdSettings2.getInstance().buildStatParams(this.context.getPackageName(), this.adObject.getAdId(), 0, 1, 0, "big_ad") :
                        ((viewType == PhotoGalleryAdapter.ViewType.SMALL_AD_VIEW_TYPE
                                ? AdSettings2.getInstance().buildStatParams(this.context.getPackageName(), this.adObject.getAdId(), 0, 1, 0, "small_ad") :
                        AdSettings2.getInstance().buildStatParams(this.context.getPackageName(), this.adObject.getAdId(), 0, 1, 0, "banner_ad")));
                // Every branch passes getStatUrl(), so only the type label in the parameters
                // ("big_ad", "small_ad" or "banner_ad") tells the view types apart. The impression
                // passes 1 in the middle counter position, while onAdClick passes 1 in the last.
                AdSettings2.sendStat((viewType == PhotoGalleryAdapter.ViewType.BIG_AD_VIEW_TYPE
                                ? AdSettings2.getInstance().getStatUrl() :
                        (viewType == PhotoGalleryAdapter.ViewType.SMALL_AD_VIEW_TYPE
                                ? AdSettings2.getInstance().getStatUrl() :
                                AdSettings2.getInstance().getStatUrl())),
                        xx_para);

                // These switches run after the content is filled and override the earlier
                // visibility. "0" makes the view INVISIBLE, so it keeps its space. Any other
                // value, including null, shows the ad icon.
                if ("0".equals(AdConfigManager.getInstance().getAdIconSwitch(context))) {
                    adIconView.setVisibility(View.INVISIBLE);
                } else {
                    adIconView.setVisibility(View.VISIBLE);
                }

                if ("0".equals(AdConfigManager.getInstance().getInstallButtonSwitch(context))) {
                    installButton.setVisibility(View.INVISIBLE);
                } else {
                    // A switch other than "0" forces the button visible only for the big type; the
                    // banner type keeps what the table above set, and the small type stays GONE.
                    if(viewType == PhotoGalleryAdapter.ViewType.BIG_AD_VIEW_TYPE)
                        installButton.setVisibility(View.VISIBLE);
                }
            }

            // Reached only when nothing above threw, because an exception jumps straight to the
            // outer catch.
            if (this.listener != null && this.adObject != null) {
                this.listener.onAdShown(this.adObject.getAdTarget(), this.viewType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bitmaps already recycled after scaling are skipped by the isRecycled checks. The image views
     * still reference scaledBitmap and bannerBitmap, and drawing a recycled bitmap throws, so call
     * this only once the view is no longer drawn.
     */
    public void recycleBitmaps() {
        if (this.bigBitmap != null && !this.bigBitmap.isRecycled()) {
            this.bigBitmap.recycle();
        }
        if (this.scaledBitmap != null && !this.scaledBitmap.isRecycled()) {
            this.scaledBitmap.recycle();
        }
        if (this.bannerBitmap != null && !this.bannerBitmap.isRecycled()) {
            this.bannerBitmap.recycle();
        }
        if (this.iconBitmap != null && !this.iconBitmap.isRecycled()) {
            this.iconBitmap.recycle();
        }
    }

    public void onAdClick() {

        if (this.adObject != null && !this.adObject.getAdTarget().isEmpty()) {
            String url = adObject.getAdTarget();
            Log.i("ttt", "pkg=" + this.context.getPackageName());
            // report a click for this ad
            HashMap xx_para = viewType == PhotoGalleryAdapter.ViewType.BIG_AD_VIEW_TYPE
                    ? AdSettings2.getInstance().buildStatParams(this.context.getPackageName(), this.adObject.getAdId(), 0, 0, 1, "big_ad")
                    : (viewType == PhotoGalleryAdapter.ViewType.SMALL_AD_VIEW_TYPE
                    ? AdSettings2.getInstance().buildStatParams(this.context.getPackageName(), this.adObject.getAdId(), 0, 0, 1, "small_ad")
                    : AdSettings2.getInstance().buildStatParams(this.context.getPackageName(), this.adObject.getAdId(), 0, 0, 1, "banner_ad"));

            AdSettings2.sendStat(AdSettings2.getInstance().getStatUrl(), xx_para);
            if (this.adObject.getChannelType() == 2) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                this.context.startActivity(intent);
            } else {
                String[] urlParts = url.split("[?]");
                String q = urlParts.length > 1 ? urlParts[1] : null;
                // A target with no '?' or an empty query opens nothing, though the listener below
                // is still notified.
                if (q != null && !q.isEmpty() && url != null && !url.isEmpty()) {
                    try {
                        try {
                            q = q.replace("\\", "");
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?" + q));
                            this.context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(this.adObject.getAdTarget().replace("\\", "")));
                            this.context.startActivity(intent);
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        }

        // Called on every click while an ad is set, even when the target was empty and nothing was
        // opened.
        if (this.listener != null && this.adObject != null) {
            this.listener.onAdClicked(this.adObject.getAdTarget(), this.viewType);
        }

    }

    public void setOnGalleryPhotoAdListener(GalleryPhotoAdListener listener) {
        this.listener = listener;
    }

    public void setPhotoAdContent(PhotoAdObject adObject) {
        // Only stores the ad; nothing changes on screen until bind is called.
        this.adObject = adObject;
    }

    public void setPhotoColumn(int photoColumn, int count) {
        // Stores the column count that bind divides the screen width by. It must be non-zero
        // before bind loads a big or small image.
        this.photoColumns = photoColumn;
    }

    /**
     * Sizes the banner to the full screen width and sets its height from the image's aspect ratio:
     * a 720x240 image on a 1080 px screen gets a height of 360. A null or recycled bitmap shows
     * the content block instead. The ad icon is made visible in both cases.
     */
    public void setbannerImageView() {
        try {
            this.adIconView.setVisibility(View.VISIBLE);

            if (this.bannerBitmap != null && !this.bannerBitmap.isRecycled()) {
                this.bannerImageView.setImageBitmap(this.bannerBitmap);

                float xb = 1f * this.bannerBitmap.getHeight() / this.bannerBitmap.getWidth() * 1f;
                int width = DensityUtil.getScreenWidth(this.context);
                int height = (int) (width * xb);
                // The cast requires the banner's parent in the layout to be a FrameLayout.
                // Otherwise the cast throws, the catch prints it, and the visibility stays as it
                // was.
                FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) this.bannerImageView.getLayoutParams();
                if (fl == null) {
                    // A fresh params object is made only when the view has none; width and height
                    // are set below either way.
                    fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                }
                fl.width = width;
                fl.height = height;
                this.bannerImageView.setLayoutParams(fl);
                this.bannerImageView.setVisibility(View.VISIBLE);
                this.contentLayout.setVisibility(View.GONE);
            } else {
                this.bannerImageView.setVisibility(View.GONE);
                this.contentLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
