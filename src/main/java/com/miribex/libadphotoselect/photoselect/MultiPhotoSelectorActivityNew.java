/*
 * Full-screen multi-photo picker. It loads the device's albums in the background into a list, and
 * tapping an album shows that album's photos in a grid fragment. Each pick goes to a choose bar,
 * and the header shows how many photos are chosen. Each time the activity is created, it advances
 * a saved ad display mode, and if ads are allowed it builds an ad view for that mode from saved ad
 * JSON. Any failure drops back to normal mode with ads off. The on-screen back button and the back
 * key follow the same path: they hide the grid to return to the album list, or finish when the
 * list is already showing. The media task executor is started in onCreate and onStart and shut
 * down in onStop and onDestroy.
 */
package com.miribex.libadphotoselect.photoselect;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.miribex.libadphotoselect.R;

import java.util.List;

import org.obvivex.lib.activity.FragmentActivityTemplate;
import org.obvivex.lib.service.MediaBucketData;
import org.obvivex.lib.service.MediaLoaderService;
import org.obvivex.lib.service.MediaFolderQuery;
import org.obvivex.lib.service.ImageMediaItem;
import org.obvivex.lib.service.MediaTaskExecutor;
import org.obvivex.lib.service.AsyncMediaLoader;
import org.obvivex.lib.service.OnMediaLoadedListener;
import com.miribex.lib.sysutillib.PreferencesUtil;
import org.obvivex.lib.view.PhotoChooseBarView;
import org.obvivex.lib.view.album.AlbumListAdapter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiPhotoSelectorActivityNew extends FragmentActivityTemplate implements PhotoGridFragment.PhotoSelectCallback, PhotoChooseBarView.OnChooseClickListener {

    /**
     * Banner slot at the top of the screen; it holds the ad view only in normal ad mode.
     */
    public FrameLayout adContainer;

    AlbumListAdapter albumAdapter;
    ListView listView;
    PhotoGridFragment photoFragment;
    Button okButton;
    PhotoChooseBarView chooseBar;
    /**
     * Only used as the denominator of the "selected" counter text.
     */
    int maxCount = 9;
    TextView countText, titleText;
    String selectedFormat;
    View backContainer;
    /**
     * One of the PhotoGalleryAdapter ADMODE constants (1 normal, 2 small, 3 big); it is read back
     * from preferences and advanced in onCreate.
     */
    private int adShowType = PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW;
    private int photoColumn = 3;
    private int photoRow = 2;
    /**
     * True only after shouldShowAd allowed ads and loadAdData found usable ad content.
     */
    private boolean adEnabled = false;
    /**
     * Built by loadAdData for the current mode, then shared with the grid fragment; it stays null
     * when ads are not allowed.
     */
    ViewAdPhotoAd adView;
    PhotoAdObject adData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_multi_photo_selector);

        //Handle showType
        cycleAdShowType();
        setPhotoColumn(4);
        setPhotoRow(2);

        //Ad
        if (AdSettings2.shouldShowAd(this)) {
            adEnabled = true;
            loadAdData();
            trackAdEvent("ad_request");
        } else {
            adEnabled = false;
            adShowType = PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW;
            saveAdShowType();
        }

        MediaTaskExecutor.start();

        adContainer = (FrameLayout) findViewById(R.id.ad_banner);
        // Made visible here, but updateAdView at the end of onCreate hides and empties it again
        // unless the mode is normal and ads are on.
        adContainer.setVisibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.listView1);
        okButton = (Button) findViewById(R.id.btOK);
        selectedFormat = getResources().getString(R.string.photo_selected);
        countText = (TextView) findViewById(R.id.tx_middle);
        // The resource string takes two numbers, chosen and maximum, so the counter starts at "0
        // of 9".
        String countStr = String.format(selectedFormat, 0, maxCount);
        countText.setText(countStr);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The OK button only forwards to the choose bar, and the bar reports back through
                // the OnChooseClickListener callbacks.
                chooseBar.performChoose();
            }
        });

        // API 10 and below use a one-shot AsyncMediaLoader. Newer versions use the
        // MediaLoaderService singleton, which is released once the albums arrive.
        if (Build.VERSION.SDK_INT <= 10) {
            MediaFolderQuery albumLoaderDelegate = new MediaFolderQuery();
            AsyncMediaLoader albumLoader = new AsyncMediaLoader(getActivityContext(), albumLoaderDelegate);
            albumLoader.setOnMediaLoadedListener(new OnMediaLoadedListener() {
                @Override
                public void onMediaLoaded(MediaBucketData albums) {
                    populateAlbums(albums);
                    dismissProcessDialog();
                }
            });
            albumLoader.execute();
        } else {
            MediaLoaderService.init(this, new MediaFolderQuery());
            MediaLoaderService albumLoader = MediaLoaderService.getInstance();
            albumLoader.setOnMediaLoadedListener(new OnMediaLoadedListener() {
                @Override
                public void onMediaLoaded(MediaBucketData albums) {
                    populateAlbums(albums);
                    MediaLoaderService.release();
                    dismissProcessDialog();
                }
            });

            albumLoader.execute();
        }

        titleText = (TextView) findViewById(R.id.tx_title);

        backContainer = findViewById(R.id.back_container);
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is hidden only after an album tap has created photoFragment, so the
                // else branch can rely on it being non-null.
                if (listView.getVisibility() == View.VISIBLE) {
                    onBackImpl();
                } else {
                    if (!photoFragment.isHidden()) {
                        //back to album view
                        titleText.setText(getResources().getString(R.string.lib_album));
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                        // Clears the grid before hiding it, so that the next album opens without
                        // the previous album's photos.
                        photoFragment.clearPhotos();
                        photoFragment.setPhotoSelectCallback(MultiPhotoSelectorActivityNew.this);

                        transaction.hide(photoFragment);
                        transaction.commit();
                        listView.setVisibility(View.VISIBLE);

                    }
                }
            }
        });

        chooseBar = (PhotoChooseBarView) findViewById(R.id.photoChooseBarView1);
        chooseBar.setOnChooseClickListener(MultiPhotoSelectorActivityNew.this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Each adapter item is the list of photos that make up one album.
                List<ImageMediaItem> item = (List<ImageMediaItem>) albumAdapter.getItem(pos);
                // The fragment is created only on the first tap, with the column, ad mode and row
                // count fixed at that time. Later taps reuse it and refill it with the true flag.
                if (photoFragment == null) {
                    photoFragment = PhotoGridFragment.newInstance(photoColumn, adShowType, photoRow);
                    photoFragment.setSingleSelect(false);
                    photoFragment.setPhotoSelectCallback(MultiPhotoSelectorActivityNew.this);
                    photoFragment.setHostActivity(MultiPhotoSelectorActivityNew.this);
                    photoFragment.setAdView(adView);
                    photoFragment.setPhotos(item, false);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                    transaction.add(R.id.container, photoFragment);

                    transaction.commit();

                } else {

                    photoFragment.clearPhotos();
                    photoFragment.setPhotoSelectCallback(MultiPhotoSelectorActivityNew.this);
                    photoFragment.setPhotos(item, true);

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                    transaction.show(photoFragment);

                    transaction.commit();
                }
                String albumName = albumAdapter.getBucketName(pos);
                titleText.setText(albumName);
                // Uses INVISIBLE rather than GONE; the back handlers test for VISIBLE to decide
                // whether to leave the grid or finish.
                listView.setVisibility(View.INVISIBLE);
            }
        });

        updateAdView();
    }

    /**
     * A null result only shows a toast, so the album list stays without an adapter.
     */
    private void populateAlbums(MediaBucketData albums) {
        if (albums != null) {
            List<List<ImageMediaItem>> groupedAlbums = albums.getItemLists();
            Log.v("lb", String.valueOf(groupedAlbums.size()));
            albumAdapter = new AlbumListAdapter(this);
            if (listView != null) {
                albumAdapter.setListView(listView);

            }
            albumAdapter.setData(albums, groupedAlbums);
            listView.setAdapter(albumAdapter);
        } else {
            Toast.makeText(this, "No picture!", Toast.LENGTH_LONG).show();
        }
    }

    private void updateAdView() {
        // The top banner is used only in normal mode. In small and big modes the same ad view is
        // placed inside the grid instead, so it never needs two parents at once.
        if (adShowType == PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW && adEnabled) {
            if (adView != null) {
                trackAdEvent("ad_showed");
                adContainer.setVisibility(View.VISIBLE);
                // Adds the ad view only when the slot is empty, because a view can have only one
                // parent.
                if (adContainer.getChildCount() <= 0) {
                    adContainer.addView(adView);
                }
                adView.bind();
                adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adView.onAdClick();
                        trackAdEvent("ad_clicked");
                    }
                });
            } else {
                trackAdEvent("ad_failed");
            }
        } else {
            trackAdEvent("ad_failed");
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Moves through the modes in order, wrapping from big back to normal. For example, a stored 3
     * becomes 4, which is greater than 3 and so becomes 1. With nothing stored, the default 1
     * becomes 2.
     */
    public void cycleAdShowType() {
        SharedPreferences sp = getSharedPreferences("photo_ad_pref", Context.MODE_PRIVATE);
        adShowType = sp.getInt("photo_ad_showtype", PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW);
        adShowType += 1;
        if (adShowType > PhotoGalleryAdapter.ADMODE_BIG_AD_SHOW) {
            adShowType = PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW;
        }
        saveAdShowType();
    }

    public Context getActivityContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. It finishes only when the album list is visible, and
        // otherwise returns from the grid to the list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listView.getVisibility() == View.VISIBLE) {
                onBackImpl();
            } else {
                if (!photoFragment.isHidden()) {
                    //back to album view
                    titleText.setText(getResources().getString(R.string.lib_album));
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                    photoFragment.clearPhotos();
                    photoFragment.setPhotoSelectCallback(MultiPhotoSelectorActivityNew.this);

                    transaction.hide(photoFragment);
                    transaction.commit();
                    listView.setVisibility(View.VISIBLE);

                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public void onBackImpl() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Mirrors the start call in onCreate and onStart. The fragment, adapter and choose bar are
        // then released so they do not outlive the activity.
        MediaTaskExecutor.shutdown();

        if (photoFragment != null) {
            photoFragment.release();
            photoFragment = null;
        }
        if (albumAdapter != null) {
            albumAdapter.dispose();
            albumAdapter = null;
        }

        if (chooseBar != null) {
            chooseBar.dispose();
        }
        chooseBar = null;

        super.onDestroy();
    }

    @Override
    protected void onStart() {

        MediaTaskExecutor.start();
        super.onStart();
    }

    @Override
    protected void onStop() {

        MediaTaskExecutor.shutdown();
        super.onStop();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onImageItemClick(ImageMediaItem photo, View itemView) {
        chooseBar.addItem(photo);
        // Recomputes the count from the choose bar rather than keeping a separate counter, so
        // additions and removals stay in step.
        String countStr = String.format(selectedFormat, chooseBar.getItemCount(), maxCount);
        countText.setText(countStr);
    }

    @Override
    public void onChooseResult(List<Uri> paths, List<ImageMediaItem> thumbnails) {
    }

    @Override
    public void onItemRemoved(ImageMediaItem photo) {
        String countStr = String.format(selectedFormat, chooseBar.getItemCount(), maxCount);
        countText.setText(countStr);
    }

    @Override
    public void onChooseDone(List<Uri> paths) {
    }

    public void setPhotoColumn(int column) {
        this.photoColumn = column;
    }

    public void setPhotoRow(int row) {
        photoRow = row;
    }

    public void trackAdEvent(String event) {

    }

    /**
     * Uses the same preference file and key that cycleAdShowType reads. commit writes
     * synchronously.
     */
    public void saveAdShowType() {
        SharedPreferences sp = getSharedPreferences("photo_ad_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("photo_ad_showtype", adShowType);
        editor.commit();
    }

    /**
     * Chooses the ad view layout from adShowType, then picks one entry from the saved "ad_promote"
     * array in rotation. When no entry can be used, it turns ads off and resets the mode to
     * normal.
     */
    public void loadAdData() {
        switch (adShowType) {
            case PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW:
                adView = new ViewAdPhotoAd(this, PhotoGalleryAdapter.ViewType.BANNER_AD_VIEW_TYPE);
                break;
            case PhotoGalleryAdapter.ADMODE_SMALL_AD_SHOW:
                adView = new ViewAdPhotoAd(this, PhotoGalleryAdapter.ViewType.SMALL_AD_VIEW_TYPE);
                break;
            case PhotoGalleryAdapter.ADMODE_BIG_AD_SHOW:
                adView = new ViewAdPhotoAd(this, PhotoGalleryAdapter.ViewType.BIG_AD_VIEW_TYPE);
                break;
            default:
                adView = new ViewAdPhotoAd(this, PhotoGalleryAdapter.ViewType.BANNER_AD_VIEW_TYPE);
                break;

        }
        String adJson = PreferencesUtil.get(this, "photo_ad_pref", "photo_ad_content_json");

        if (adJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(adJson);
                JSONArray jsonArray = jsonObject.getJSONArray("ad_promote");
                if (jsonArray.length() > 0) {
                    SharedPreferences sp = getSharedPreferences("photo_ad_pref", Context.MODE_PRIVATE);
                    // The rotation index is kept per app in preferences. With three entries, index
                    // 2 shows the third entry and stores 0 for next time.
                    int adShowIndex = sp.getInt("photo_ad_current_show_index", 0);
                    // When the array has shrunk below the stored index, nothing is shown this
                    // time, but the modulo write below still brings the index back into range.
                    if (adShowIndex < jsonArray.length()) {
                        adData = JSON.parseObject(jsonArray.getString(adShowIndex), PhotoAdObject.class);
                    }
                    sp.edit().putInt("photo_ad_current_show_index", (adShowIndex + 1) % jsonArray.length()).commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                adEnabled = false;
                adShowType = PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW;
                saveAdShowType();
            }
        } else {
            adEnabled = false;
            adShowType = PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW;
            saveAdShowType();
        }
        // Catches every path that left adData unset, including an empty array or an out-of-range
        // index.
        if (adData == null) {
            adEnabled = false;
            adShowType = PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW;
            saveAdShowType();
        }
        // The ad view is configured even when ads were just turned off; it is then simply not
        // displayed by updateAdView.
        adView.setPhotoColumn(photoColumn, photoRow);
        adView.setPhotoAdContent(adData);
    }
}
