/*
 * Abstract activity for choosing a single photo. onCreate fixes the column counts and ad state,
 * then initViews wires the header controls, queries a default folder on the calling thread and
 * shows that folder's first photo list in a PhotoGridFragment. The folder control loads every
 * album asynchronously into an AlbumListAdapter, which is shown as an animated overlay list;
 * tapping an album refills the same fragment. Camera capture and the system picker use
 * startActivityForResult with request codes 2 and 1, and onActivityResult hands the resulting Uri
 * to the abstract callbacks. The adapter, photoFragment, directoryOpen and awaitingFirstLoad
 * fields are shared by these paths and decide whether a fragment is created or reused.
 */
package com.miribex.libadphotoselect.photoselect;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.miribex.libadphotoselect.R;
import com.miribex.libadphotoselect.photoselect.PhotoGalleryAdapter.ViewType;

import java.io.File;
import java.util.List;

import org.obvivex.lib.activity.FragmentActivityTemplate;
import org.obvivex.lib.io.ImageIntentUtil;
import org.obvivex.lib.service.AsyncMediaLoader;
import org.obvivex.lib.service.ImageMediaItem;
import org.obvivex.lib.service.MediaBucketData;
import org.obvivex.lib.service.MediaFolderQuery;
import org.obvivex.lib.service.MediaLoaderService;
import org.obvivex.lib.service.MediaTaskExecutor;
import org.obvivex.lib.service.OnMediaLoadedListener;
import org.obvivex.lib.view.album.AlbumListAdapter;

/**
 * Subclasses implement the four abstract result and error callbacks. The empty hooks can be
 * overridden, and getAdObjects must return a non-empty list for ads to stay enabled.
 */
public abstract class SinglePhotoSelectorActivityNew extends FragmentActivityTemplate implements PhotoGridFragment.PhotoSelectCallback {
    /**
     * Built by createAdView only when AdSettings2 reports ads enabled. While it is null, initViews
     * logs ad_failed and shows no banner.
     */
    ViewAdPhotoAd adView;
    public FrameLayout adContainer;
    TextView titleView;
    /**
     * When true, the folder icon switches between its open and closed drawables. When false, the
     * whole selectDoc container is hidden while the list is open and shown again once the list
     * closes.
     */
    public boolean showDocIcon = false;
    /**
     * True while the album list overlay is open or loading. While it is set, the back key and the
     * back button close the list instead of finishing the activity.
     */
    public boolean directoryOpen;
    /**
     * Set by initViews when the default folder query finds no photos. The next onDataLoaded then
     * fills the grid with the first album instead of revealing the list.
     */
    public boolean awaitingFirstLoad;
    private ImageView selectDocIcon;
    /**
     * Position of the album last tapped in the list. It is only written in this class.
     */
    int selectedIndex;
    /**
     * The default of 3 is overwritten with 4 in onCreate before any fragment is built.
     */
    private int photoColumns = 3;
    private int adColumns = 2;
    /**
     * Every assignment in this class sets ADMODE_NORMAIL_SHOW. The value is passed to each new
     * PhotoGridFragment and persisted by saveAdShowType.
     */
    private int adShowType = PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW;
    /**
     * Stays true only when AdSettings2 enables ads and createAdView finds a current ad. initViews
     * shows the banner only in that case.
     */
    private boolean adEnabled = false;
    /**
     * Created by whichever path first has photos. After that it is reused through clearPhotos,
     * setPhotos and show rather than added again.
     */
    PhotoGridFragment photoFragment = null;
    protected ListView listView;
    /**
     * Non-null once an asynchronous album load has delivered data. While it is set,
     * startLoadingImages and the folder toggle skip loading again.
     */
    AlbumListAdapter adapter;
    /**
     * Subfolder that initViews tries first. It is reset to camera when that query returns null.
     */
    protected String folderName = "camera";
    /**
     * When true, a synthetic camera entry is put at the head of each non-empty photo list that
     * lacks one. Tapping that entry opens the camera.
     */
    protected boolean addCameraItem = false;

    /**
     * Loads all media buckets in the background and passes the result to onDataLoaded. It returns
     * at once when an adapter already exists, so after a successful load further calls do nothing.
     */
    private void startLoadingImages() {
        if (adapter != null) return;
        // Up to API 10 an AsyncMediaLoader task runs the query. Newer releases use the
        // MediaLoaderService singleton.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            MediaFolderQuery dataLoader = new MediaFolderQuery();
            AsyncMediaLoader loaderTask = new AsyncMediaLoader(getActivityContext(), dataLoader);
            loaderTask.setOnMediaLoadedListener(new OnMediaLoadedListener() {
                @Override
                public void onMediaLoaded(MediaBucketData galleryData) {
                    onDataLoaded(galleryData);
                }
            });
            loaderTask.execute();
        } else {
            MediaFolderQuery dataLoader = new MediaFolderQuery();
            // init must run before getInstance so the singleton is built with this activity and
            // this query.
            MediaLoaderService
                    .init(this,
                            dataLoader);
            MediaLoaderService loaderService = MediaLoaderService.getInstance();
            loaderService.setOnMediaLoadedListener(new OnMediaLoadedListener() {
                @Override
                public void onMediaLoaded(MediaBucketData galleryData) {
                    onDataLoaded(galleryData);
                    // The singleton is released after each delivery, so the next load builds it
                    // again through init.
                    MediaLoaderService
                            .release();
                }
            });
            loaderService.execute();
        }
    }

    /**
     * Receives album data from either loader. With data it builds the adapter, then either fills
     * the grid with the first album (first-load case) or reveals the list if the user opened it.
     * Null data only shows a toast.
     */
    private void onDataLoaded(MediaBucketData data) {
        // The progress dialog shown by the folder toggle is closed whatever the result.
        dismissProcessDialog();

        if (data != null) {
            List<List<ImageMediaItem>> photoLists = data.getItemLists();
            photoLists.size();
            // The adapter is stored before the listView check. If the list view is null, the
            // adapter stays without data, and later loads are skipped because the field is
            // non-null.
            adapter = new AlbumListAdapter(this);
            if (listView == null)
                return;
            adapter.setListView(listView);
            adapter.setData(data, photoLists);
            listView.setAdapter(adapter);
            // In the first-load case the flag is cleared, so only one delivery is handled this
            // way, and the list overlay is not shown.
            if (awaitingFirstLoad) {
                awaitingFirstLoad = false;
                if (adapter.getCount() <= 0)
                    return;
                //Placing the images in the first album
                List<ImageMediaItem> mediaList = (List<ImageMediaItem>) adapter.getItem(0);
                // Checking the first item keeps a repeated pass over the same list from inserting
                // a second camera entry.
                if (addCameraItem && mediaList.size() > 0 && !mediaList.get(0).isCameraItem()) {
                    ImageMediaItem cameraItem = new ImageMediaItem();
                    cameraItem.setCameraItem(true);
                    mediaList.add(0, cameraItem);
                }
                //Create the gallery fragment
                FragmentTransaction transaction = null;
                // On first use a fragment is added to the container; an existing one is cleared,
                // refilled and shown. An empty album returns from the else branch before any
                // transaction is committed.
                if (mediaList.size() > 0 && photoFragment == null) {
                    photoFragment = PhotoGridFragment.newInstance(photoColumns, adShowType, adColumns);
                    photoFragment.setSingleSelect(true);
                    photoFragment.setPhotoSelectCallback(this);
                    photoFragment.setItemClickListener(SinglePhotoSelectorActivityNew.this);
                    photoFragment.setPhotos(mediaList, false);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(org.obvivex.lib.sysphotoselector.R.id.container, photoFragment);
                } else if (mediaList.size() > 0 && photoFragment != null) {
                    photoFragment.clearPhotos();
                    photoFragment.setPhotoSelectCallback(this);
                    photoFragment.setPhotos(mediaList, true);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.show(photoFragment);
                } else {
                    return;
                }
                transaction.commit();
                return;
            }

            //Show the list of gallery albums
            if (!directoryOpen)
                return;
            // Reached only when the user opened the folder control. The list and the fragment
            // container are made visible before the slide-in animation starts.
            listView.setVisibility(View.VISIBLE);
            findViewById(R.id.container).setVisibility(View.VISIBLE);

            titleView.setText(getResources().getString(R.string.select_pic_doc));
            if (showDocIcon) {
                selectDocIcon.setImageResource(R.drawable.ps_ic_select_dir_hide);
            } else {
                // INVISIBLE keeps the header layout in place while the folder control is hidden.
                // The close path makes the control visible again.
                findViewById(R.id.selectDoc_container).setVisibility(View.INVISIBLE);
            }
            showListWithAnimation();

        } else {
            Toast.makeText(SinglePhotoSelectorActivityNew.this, "No picture!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hook called each time the folder control opens the list; it is empty here.
     */
    public void onDirectoryToggled() {
    }

    /**
     * Plays the disappear animation and hides the list only in onAnimationEnd. At that point it
     * also restores the folder icon or container and clears the dim background. Callers clear
     * directoryOpen themselves.
     */
    public void hideListWithAnimation() {
        if (listView == null)
            return;
        Animation animation = AnimationUtils.loadAnimation(this, org.obvivex.lib.sysphotoselector.R.anim.disappear);
        listView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The list view can be dropped by onDestroy before the animation ends, so the null
                // check guards the end handler.
                if (listView == null)
                    return;
                listView.clearAnimation();
                listView.setVisibility(View.INVISIBLE);
                if (showDocIcon) {
                    selectDocIcon.setImageResource(R.drawable.ps_ic_select_dir);
                } else {
                    findViewById(R.id.selectDoc_container).setVisibility(View.VISIBLE);
                }
                // #00000000 is fully transparent in ARGB, which removes the dim layer behind the
                // list.
                findViewById(R.id.piccontainer).setBackgroundColor(Color.parseColor("#00000000"));
            }
        });
    }

    /**
     * Plays the appear animation on the list and, once it ends, dims piccontainer with translucent
     * black (alpha 0x77). listView must already be set.
     */
    private void showListWithAnimation() {

        Animation animation = AnimationUtils.loadAnimation(this, org.obvivex.lib.sysphotoselector.R.anim.appear);
        listView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.piccontainer).setBackgroundColor(Color.parseColor("#77000000"));
            }
        });
    }

    /**
     * Receives an error text when the camera cannot be launched or its result cannot be resolved.
     */
    public abstract void onCameraError(String error);

    /**
     * Receives an error text when the gallery intent fails to start or returns no image Uri.
     */
    public abstract void onPickError(String error);

    /**
     * Receives the Uri of the fixed capture file after the camera returns RESULT_OK.
     */
    public abstract void onCameraPhotoTaken(Uri uri);

    /**
     * Receives the Uri the user picked in the system gallery.
     */
    public abstract void onPickPhotoTaken(Uri uri);

    /**
     * The default null makes createAdView turn ads off. Subclasses return the candidate ads, which
     * are rotated through a stored index.
     */
    public List<PhotoAdObject> getAdObjects() {
        return null;
    }

    /**
     * Returns this activity; it serves as the Context for the loaders and the content resolver.
     */
    public Context getActivityContext() {
        return SinglePhotoSelectorActivityNew.this;
    }

    /**
     * Open up the system gallery to pick an image
     */
    public void pickImageFromGallery() {
        try {
            // Request code 1 sends the result to the pick branch of onActivityResult. Any
            // exception here, such as no app handling ACTION_PICK, is passed to onPickError.
            final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, 1);

        } catch (Exception e1) {
            onPickError(e1.toString());
        }
    }

    /**
     * Callback when an image has been selected
     *
     * @param uri the image uri
     */
    public void onImageSelected(Uri uri) {
    }

    /**
     * Grid tap handler registered on PhotoGridFragment. The camera entry starts a capture. Any
     * other item is reported through three hooks in order: first its file Uri, then the file Uri
     * together with the item's own Uri, then the item itself.
     */
    @Override
    public void onImageItemClick(ImageMediaItem mediaItem, View view) {
        if (mediaItem.isCameraItem()) {
            onCameraClick();
        } else {
            // The file Uri is built from the item's path, not from its media Uri.
            Uri uri = Uri.fromFile(new File(mediaItem.getPath()));
            onImageSelected(uri);
            Uri bitUri = mediaItem.getImageUri();
            onSelectedImageReady(uri, bitUri);
            onMediaItemSelected(mediaItem);
        }
    }

    /**
     * Callback with the selected image's file uri and the item's own uri
     *
     * @param uri    the image file uri
     * @param bitUri the uri provided by the media item
     */
    public void onSelectedImageReady(Uri uri, Uri bitUri) {
    }

    /**
     * Callback when an MediaItem is Selected, Subclass Can Do Something here
     */
    public void onMediaItemSelected(ImageMediaItem mediaItem) {
    }

    /**
     * Registers the file path as DATA in the external images table and returns the new content
     * Uri. ContentResolver.insert can return null when nothing is inserted. onCameraClick uses
     * this Uri as the capture target on API 24 and later.
     */
    protected Uri insertImageIntoMediaStore(File image) {
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.DATA, image.getAbsolutePath());

        return getActivityContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Stores adShowType under photo_ad_showtype in the photo_ad_pref preferences. commit writes
     * synchronously.
     */
    public void saveAdShowType() {
        getSharedPreferences("photo_ad_pref", MODE_PRIVATE).edit()
                .putInt("photo_ad_showtype", adShowType).commit();
    }

    public void resetAdShowType() {
        adShowType = PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW;
    }

    /**
     * Only fragments and ad views built afterwards see the new value, because it is read when
     * PhotoGridFragment.newInstance and setPhotoColumn run.
     */
    public void setPhotoColumns(int num) {
        photoColumns = num;
    }

    public void setAdColumns(int num) {
        adColumns = num;
    }

    /**
     * Must run after setContentView and initAd, because it reads adEnabled and adView. It binds
     * the header controls, then queries a default folder on the calling thread and shows its first
     * list. If nothing is found, it falls back to the asynchronous album loader.
     */
    public void initViews() {
        // Clears the children of any previous list view before the reference is replaced with the
        // view from the current layout.
        if (listView != null)
            listView.removeAllViewsInLayout();
        listView = null;
        listView = ((ListView) findViewById(R.id.listView1));
        titleView = (TextView) findViewById(R.id.tx_title);
        adContainer = (FrameLayout) findViewById(R.id.ad_banner);
        // The banner is shown only in normal ad mode with ads enabled and an ad view built.
        // Otherwise a failure is logged and the container collapses with GONE.
        if (adShowType == PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW && adEnabled) {
            if (adView != null) {
                this.logAdEvent("ad_showed");
                adContainer.setVisibility(View.VISIBLE);
                // A view can have only one parent, so the child-count check keeps a second
                // initViews call from adding the same ad view again.
                if (adContainer.getChildCount() <= 0) {
                    adContainer.addView(adView);
                }
                adView.bind();
                adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adView.onAdClick();
                        logAdEvent("ad_clicked");
                    }
                });
            } else {
                this.logAdEvent("ad_failed");
            }
        } else {
            this.logAdEvent("ad_failed");
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }

        cameraButton = ((ImageView) findViewById(R.id.single_selector_camera));
        cameraButton.setOnClickListener(new CameraClickListener());

        galleryButton = ((ImageView) findViewById(R.id.single_selector_gallery));
        galleryButton.setOnClickListener(new GalleryClickListener());

        // Closes the album list if it is open, otherwise finishes the activity. This is the same
        // rule onKeyDown applies to the back key.
        findViewById(R.id.back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (directoryOpen) {
                    hideListWithAnimation();
                    directoryOpen = false;

                } else {
                    finish();
                }
            }
        });

        selectDocIcon = (ImageView) findViewById(R.id.selectDoc);
        // Folder toggle. When the list is closed, it opens it: it loads albums once if there is no
        // adapter, or re-shows the loaded list. When the list is open, it hides it.
        findViewById(R.id.selectDoc_container).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!directoryOpen) {
                    // directoryOpen is set before the load starts, so onDataLoaded reveals the
                    // list when the data arrives. This path does not set awaitingFirstLoad.
                    directoryOpen = true;
                    showProcessDialog();
                    if (adapter == null) {

                        // Uses the same loader choice by API level as startLoadingImages.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                            MediaFolderQuery dataLoader = new MediaFolderQuery();
                            AsyncMediaLoader loaderTask = new AsyncMediaLoader(getActivityContext(), dataLoader);
                            loaderTask.setOnMediaLoadedListener(new OnMediaLoadedListener() {
                                @Override
                                public void onMediaLoaded(MediaBucketData galleryData) {
                                    onDataLoaded(galleryData);

                                }
                            });
                            loaderTask.execute();

                        } else {
                            MediaFolderQuery dataLoader = new MediaFolderQuery();
                            MediaLoaderService
                                    .init(SinglePhotoSelectorActivityNew.this,
                                            dataLoader);
                            MediaLoaderService loaderService = MediaLoaderService.getInstance();
                            loaderService.setOnMediaLoadedListener(new OnMediaLoadedListener() {
                                @Override
                                public void onMediaLoaded(MediaBucketData galleryData) {
                                    onDataLoaded(galleryData);
                                    MediaLoaderService
                                            .release();
                                }
                            });
                            loaderService.execute();
                        }

                    } else {
                        // The albums are already loaded, so the list is re-shown at once and the
                        // dialog opened just above is closed here.
                        listView.setVisibility(View.VISIBLE);
                        dismissProcessDialog();
                        if (showDocIcon) {
                            selectDocIcon.setImageResource(R.drawable.ps_ic_select_dir_hide);
                        }
                        titleView.setText(getResources().getString(R.string.select_pic_doc));
                        showListWithAnimation();

                    }
                    // Runs on each opening, before any asynchronous load has finished.
                    onDirectoryToggled();
                } else {
                    directoryOpen = false;
                    hideListWithAnimation();
                    // The closed-folder icon is set at once, whether or not showDocIcon is set.
                    selectDocIcon.setImageResource(R.drawable.ps_ic_select_dir);

                }

            }
        });

        // Album tap. It fills the grid with that album, sets the header to its bucket name and
        // slides the list out, clearing directoryOpen when the animation ends.
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without an adapter no albums are loaded yet, so the tap triggers the folder
                // toggle to start a load.
                if (adapter == null) {
                    findViewById(R.id.selectDoc_container).performClick();
                    return;
                }
                // position indexes the adapter's buckets, and each item is cast to a list of
                // ImageMediaItem.
                final List<ImageMediaItem> mediaList = (List<ImageMediaItem>) adapter.getItem(position);
                if (addCameraItem && mediaList.size() > 0 && !mediaList.get(0).isCameraItem()) {
                    ImageMediaItem cameraItem = new ImageMediaItem();
                    cameraItem.setCameraItem(true);
                    mediaList.add(0, cameraItem);
                }
                selectedIndex = position;
                //the gallery fragment
                if (photoFragment == null) {
                    // Here the add is committed before the fragment is configured. commit only
                    // schedules the transaction, so the setters still run on the instance before
                    // it is attached.
                    photoFragment = PhotoGridFragment.newInstance(photoColumns, adShowType, adColumns);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.container, photoFragment);
                    transaction.commit();
                    photoFragment.setSingleSelect(true);
                    photoFragment.setPhotoSelectCallback(SinglePhotoSelectorActivityNew.this);
                    photoFragment.setItemClickListener(SinglePhotoSelectorActivityNew.this);
                    photoFragment.setPhotos(mediaList, false);
                } else {
                    photoFragment.clearPhotos();
                    photoFragment.setPhotoSelectCallback(SinglePhotoSelectorActivityNew.this);
                    photoFragment.setPhotos(mediaList, true);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.show(photoFragment);
                    transaction.commit();
                }

                String name = adapter.getBucketName(position);
                titleView.setText(name);

                Animation animation = AnimationUtils
                        .loadAnimation(SinglePhotoSelectorActivityNew.this, R.anim.disappear);
                listView.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // directoryOpen is cleared only after the animation, so a back press
                        // during the slide-out still goes through hideListWithAnimation.
                        directoryOpen = false;
                        listView.clearAnimation();
                        listView.setVisibility(View.INVISIBLE);
                        if (showDocIcon) {
                            selectDocIcon.setImageResource(R.drawable.ps_ic_select_dir);
                        } else {
                            findViewById(R.id.selectDoc_container).setVisibility(View.VISIBLE);
                        }
                        findViewById(R.id.piccontainer).setBackgroundColor(Color.parseColor("#00000000"));
                    }
                });

            }
        });

        // This query runs synchronously before any asynchronous album load is tried.
        MediaFolderQuery dataLoader = new MediaFolderQuery();
        MediaBucketData galleryData = null;
        // Spaces are removed from app_name before comparing, so "My App" matches a folderName of
        // "MyApp". A match is looked up directly under the external storage root; any other name
        // is looked up under DCIM.
        if (getString(R.string.app_name).replace(" ", "").equals(folderName)) {
            galleryData = dataLoader.query(this, android.os.Environment.getExternalStorageDirectory().toString() + File.separator + folderName);
        } else {
            galleryData = dataLoader.query(this, android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM).toString() + File.separator + folderName);
        }
        // A null result falls back to DCIM/camera and leaves the title unchanged. A non-null
        // result sets the header title to folderName.
        if (galleryData == null) {
            folderName = "camera";
            galleryData = dataLoader.query(this, android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM).toString() + File.separator + folderName);
        } else {
            titleView.setText(folderName);
        }

        if (galleryData != null) {
            List<List<ImageMediaItem>> photoLists = galleryData.getItemLists();
            // An empty result retries with the whole public Pictures directory. If that query
            // returns null, the earlier empty lists are kept.
            if (photoLists.size() == 0) {
                galleryData = dataLoader.query(this, android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).toString());
                photoLists = galleryData != null ? galleryData.getItemLists() : photoLists;
            }
            // If the lists are still empty and there is no adapter, awaitingFirstLoad is marked
            // and every album is loaded asynchronously, so onDataLoaded fills the grid with the
            // first one. If an adapter exists, only the camera entry is added to its first list.
            if (photoLists.size() == 0) {
                if (adapter == null) {
                    awaitingFirstLoad = true;
                    startLoadingImages();
                } else {
                    List<ImageMediaItem> mediaList = (List<ImageMediaItem>) adapter.getItem(0);
                    if (addCameraItem && mediaList.size() > 0 && !mediaList.get(0).isCameraItem()) {
                        ImageMediaItem cameraItem = new ImageMediaItem();
                        cameraItem.setCameraItem(true);
                        mediaList.add(0, cameraItem);
                    }
                }

                return;
            }
            // Only the first bucket of the query result is shown.
            List<ImageMediaItem> mediaList = photoLists.get(0);
            if (addCameraItem && mediaList.size() > 0 && !mediaList.get(0).isCameraItem()) {
                ImageMediaItem cameraItem = new ImageMediaItem();
                cameraItem.setCameraItem(true);
                mediaList.add(0, cameraItem);
            }
            // The first branch builds and adds the fragment and is the only place adView is handed
            // to it. The next branch clears, refills and shows an existing fragment.
            if (photoLists.size() != 0 && photoFragment == null) {
                photoFragment = PhotoGridFragment.newInstance(photoColumns, adShowType, adColumns);
                photoFragment.setSingleSelect(true);
                photoFragment.setPhotoSelectCallback(SinglePhotoSelectorActivityNew.this);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, photoFragment);
                transaction.commit();
                photoFragment.setItemClickListener(SinglePhotoSelectorActivityNew.this);
                photoFragment.setAdView(adView);
                photoFragment.setPhotos(mediaList, false);
            } else if (photoLists.size() != 0 && photoFragment != null) {
                photoFragment.clearPhotos();
                photoFragment.setPhotoSelectCallback(SinglePhotoSelectorActivityNew.this);
                photoFragment.setPhotos(mediaList, true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(photoFragment);
                transaction.commit();
            } else if (mediaList.size() > 0 && photoFragment == null) {
                photoFragment = PhotoGridFragment.newInstance(photoColumns, adShowType, adColumns);
                photoFragment.setSingleSelect(true);
                photoFragment.setPhotoSelectCallback(SinglePhotoSelectorActivityNew.this);
                photoFragment.setItemClickListener(SinglePhotoSelectorActivityNew.this);
                photoFragment.setPhotos(mediaList, false);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, photoFragment);
                transaction.commit();
            } else if (mediaList.size() > 0 && photoFragment != null) {
                photoFragment.clearPhotos();
                photoFragment.setPhotoSelectCallback(SinglePhotoSelectorActivityNew.this);
                photoFragment.setPhotos(mediaList, true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(photoFragment);
                transaction.commit();
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick or capture produces no callback. Code 1
        // is the gallery pick and code 2 the camera capture.
        if (resultCode == RESULT_OK) {
            Uri mImageUri;
            switch (requestCode) {
                case 1:
                    mImageUri = data.getData();
                    // When getData is null and extras exist, ImageIntentUtil derives a Uri from
                    // the intent. A Uri that is still null is reported through onPickError.
                    if (mImageUri == null && data.getExtras() != null) {
                        mImageUri = ImageIntentUtil.getImageUri(data);
                    }
                    if (mImageUri == null) {
                        onPickError(getResources().getString(org.obvivex.lib.sysphotoselector.R.string.take_pic_fail));
                    } else {
                        onPickPhotoTaken(mImageUri);
                    }
                    break;
                case 2:

                    // The Uri is rebuilt from the same fixed path onCameraClick used,
                    // .tmpb/capture.jpg under external storage, instead of being read from the
                    // result intent.
                    File temp = new File(Environment.getExternalStorageDirectory().getPath()
                            + "/.tmpb/");
                    if (!temp.exists()) {
                        temp.mkdirs();
                    }
                    temp = new File(temp, "capture.jpg");
                    mImageUri = Uri.fromFile(temp);

                    if (mImageUri == null) {
                        if (data.getExtras() != null) {
                            mImageUri = ImageIntentUtil.getImageUri(data);
                        } else {
                            onCameraError(getResources().getString(org.obvivex.lib.sysphotoselector.R.string.pic_not_exist));
                            return;
                        }

                    }
                    onCameraPhotoTaken(mImageUri);
                    break;
            }
        }
    }

    /**
     * Open up the camera
     */
    public void onCameraClick() {
        // Does nothing when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File temp = new File(Environment.getExternalStorageDirectory().getPath()
                    + "/.tmpb/");
            if (!temp.exists()) {
                temp.mkdirs();
            }
            File image = new File(temp, "capture.jpg");
            // A leftover capture.jpg is removed, so onActivityResult, which reads this fixed path,
            // finds only the new capture.
            if (image.exists()) {
                try {
                    image.delete();
                } catch (Exception e) {
                }
            }
            Uri tempUri = Uri.fromFile(image);
            try {
                Intent intent = new Intent();
                intent.setAction("android.media.action.IMAGE_CAPTURE");

                if (Build.VERSION.SDK_INT < 24) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
                } else {
                    Uri mImageUri = insertImageIntoMediaStore(image);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                }
                // Request code 2 sends the result to the camera branch of onActivityResult.
                startActivityForResult(intent, 2);


            } catch (Exception e) {
                // Failures are passed to onCameraError, for example no app handling IMAGE_CAPTURE
                // or an exception from the MediaStore insert.
                e.printStackTrace();
                onCameraError(e.toString());
            }
        }
    }

    /**
     * The ad createAdView chose from getAdObjects. If it stays null, ads are turned off.
     */
    PhotoAdObject currentAd;
    ImageView cameraButton;
    ImageView galleryButton;

    /**
     * requestWindowFeature must come before setContentView. Ad mode and column counts are fixed
     * before initAd and initViews because both read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_single_photo_selector);

        resetAdShowType();
        setPhotoColumns(4);
        setAdColumns(2);
        initAd();
        initViews();

    }

    /**
     * Hook that receives the ad_request, ad_showed, ad_clicked and ad_failed events; it is empty
     * here.
     */
    public void logAdEvent(String event) {
    }

    /**
     * init the ad objects when needed
     */
    public void initAd() {
        // If AdSettings2 allows ads, createAdView builds the view and may still turn ads off.
        // Otherwise the normal mode is stored right away.
        if (AdSettings2.isAdEnabled(getApplicationContext())) {
            adEnabled = true;
            createAdView();
            this.logAdEvent("ad_request");
        } else {
            adEnabled = false;
            this.adShowType = PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW;
            saveAdShowType();
        }
    }

    /**
     * Builds the banner ad view, forwards its shown and clicked events to the protected hooks, and
     * picks the current ad by rotating through getAdObjects. Without a usable ad, ads are turned
     * off and the normal mode is saved.
     */
    public void createAdView() {
        adView = adShowType == PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW ?
                new ViewAdPhotoAd(this, ViewType.BANNER_AD_VIEW_TYPE) : new ViewAdPhotoAd(this, ViewType.BANNER_AD_VIEW_TYPE);
        if (adView != null) {
            adView.setOnGalleryPhotoAdListener(new ViewAdPhotoAd.GalleryPhotoAdListener() {
                @Override
                public void onAdShown(String tag, ViewType adType) {
                    SinglePhotoSelectorActivityNew.this.onAdShown(tag, adType);
                }

                @Override
                public void onAdClicked(String tag, ViewType adType) {
                    SinglePhotoSelectorActivityNew.this.onAdClicked(tag, adType);
                }
            });
        }
        List<PhotoAdObject> adObjects = getAdObjects();
        if (adObjects != null && adObjects.size() > 0) {
            // The stored index rotates through the ads across launches. For example, with 3 ads
            // and a stored 2, ad 2 is shown and (2+1)%3 = 0 is saved.
            int index = getSharedPreferences("photo_ad_pref", MODE_PRIVATE).getInt("photo_ad_current_show_index", 0);
            // The bound check covers an index stored for a longer list. With 2 ads and a stored 3,
            // no ad is chosen this time and (3+1)%2 = 0 is saved.
            if (index < adObjects.size())
                currentAd = adObjects.get(index);

            getSharedPreferences("photo_ad_pref", MODE_PRIVATE).edit()
                    .putInt("photo_ad_current_show_index", (index + 1) % adObjects.size()).commit();
        } else {
            this.adEnabled = false;
            this.adShowType = PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW;
            saveAdShowType();
        }
        if (currentAd == null) {
            this.adEnabled = false;
            this.adShowType = PhotoGalleryAdapter.ADMODE_NORMAIL_SHOW;
            saveAdShowType();
        }
        // Passes the column counts set in onCreate to the ad view for its layout.
        adView.setPhotoColumn(photoColumns, adColumns);
        adView.setPhotoAdContent(currentAd);
    }

    protected void onAdClicked(String tag, ViewType adType) {
    }

    protected void onAdShown(String tag, ViewType adType) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Shuts down the media task executor, then releases the fragment and the adapter and drops the
     * references to them and to the list view before the superclass call.
     */
    @Override
    protected void onDestroy() {
        MediaTaskExecutor.shutdown();
        if (photoFragment != null) {
            photoFragment.release();
        }
        photoFragment = null;


        if (listView != null)
            listView.removeAllViewsInLayout();
        listView = null;

        if (adapter != null) {
            adapter.dispose();
        }
        adapter = null;


        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the album list if it is open, otherwise finishes. Returning true consumes
        // the key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (directoryOpen) {
                hideListWithAnimation();
                directoryOpen = false;

            } else {
                finish();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Closes any progress dialog left open by the folder toggle before the activity pauses.
        dismissProcessDialog();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Media tasks are shut down on each stop as well as in onDestroy.
        MediaTaskExecutor.shutdown();
        super.onStop();
    }

    /**
     * Attached to the header camera button in initViews.
     */
    private class CameraClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onCameraClick();
        }
    }

    /**
     * Attached to the header gallery button in initViews.
     */
    private class GalleryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pickImageFromGallery();
        }
    }
}
