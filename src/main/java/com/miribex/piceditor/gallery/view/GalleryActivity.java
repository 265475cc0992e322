/*
 * Runs a photo picker screen made of a tabbed pager of folder pages, a horizontal strip of chosen
 * photos, and buttons for the camera and the system picker. A SelectionControllerImpl is built in
 * onCreate with this activity as its GalleryPageView. It holds the selected URIs; the activity
 * passes clicks to it and redraws the strip, counter and pages through the view callbacks. Intent
 * extras set the selection limit, and a limit of 1 switches to single-select, where a chosen photo
 * becomes the activity result and a follow-up intent, if one was passed, is started. Camera and
 * picker results come back through onActivityResult and join the same finishWithPhoto path, while
 * one shared 500 ms click lock guards most buttons against double taps.
 */
package com.miribex.piceditor.gallery.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.miribex.fotocollage.activity.ShareActivity;
import com.miribex.piceditor.MyViewPager;
import com.miribex.piceditor.R;
import com.miribex.piceditor.gallery.model.MediaOptions;
import com.miribex.squarephoto.activity.TemplateCollageLibFaceActivityNew;
import com.bumptech.glide.Glide;
import com.garnobex.ai.beans.AIEffectBeanMaterial;
import com.garnobex.ai.utis.FlurryEventUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import tracking.ClickTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ui.systembars.ImmersiveModeHelper;
import ui.systembars.StatusBarHelper;

import bannerad.BannerAdLoader;
import adconfig.AppAdConfig;
import rewardad.RewardAdManager;
import util.DensityUtil;
import utils.PreferenceStore;

import logging.AppErrorLogger;

import org.obvivex.lib.activity.FragmentActivityTemplate;

import app.gallery.GalleryPageView;
import app.gallery.SelectedItemsAdapter;
import app.picker.SelectionController;
import app.picker.SelectionControllerImpl;

public class GalleryActivity extends FragmentActivityTemplate implements GalleryPageView {
    /**
     * Default limit, replaced in onCreate by the "max_select_pic_number_key" extra; a value of 1
     * makes singleSelect true.
     */
    private int maxSelectNumber = 20;
    /**
     * Gate for checkAndLockClick; it is set false on an accepted click and set back to true by a
     * callback posted 500 ms later.
     */
    private boolean clickAllowed = true;
    private boolean singleSelect = false;
    /**
     * Created while the activity is constructed, so its callbacks run on the main thread; it
     * carries the click unlock, the delayed navigation and the deferred initViews, and is nulled
     * in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * True from the moment setSelectedItems schedules a navigation until that delayed start runs,
     * so repeated calls within the 200 ms window start only one screen.
     */
    private boolean navigating = false;

    public LinearLayout coverLayout;
    public ImageView coverImage;
    private boolean showPeopleTip;
    private View tipsDialog;
    public RecyclerView recyclerView;
    public TextView numberText;
    public TextView selectedText;
    public TabLayout tabLayout;
    public MyViewPager viewPager;
    public View bottomBar;
    private SelectionController presenter;
    public View nextButton;

    /**
     * Parcelable taken from the "next_activity_intent" extra; it is started only in single-select
     * mode, after the photo is attached to it.
     */
    private Intent nextActivityIntent;
    /**
     * Value of the "from" extra; 4 selects the path that reads an AI material and forwards it with
     * the photo.
     */
    private int fromSource;

    /**
     * Read from the "AIBoxFirstOpenGallery" extra and used only by showTipsDialog.
     */
    private boolean firstOpenGallery = false;

    /**
     * Read from the "ai_material" extra when fromSource is 4; it is also passed on to the next
     * activity with the chosen photo.
     */
    AIEffectBeanMaterial aiMaterial;

    private boolean reselect = false;

    // 单选时返回结果并打开下一页，多选时加入已选列表
    public void finishWithPhoto(Uri photo) {
        // The click lock is checked here as well, so two fast photo taps cannot set the result
        // twice or start the next screen twice.
        if (singleSelect) {
            if (checkAndLockClick()) {
                return;
            }
            Intent intent = new Intent();
            intent.setData(photo);
            // The result is set but the activity is not finished here, so the caller receives it
            // only when this screen later closes.
            setResult(Activity.RESULT_OK, intent);
            if (nextActivityIntent != null) {
                // Source 4 sends the photo as a "uri" extra together with the material; every
                // other source sends it as the intent data.
                if (fromSource == 4) {
                    nextActivityIntent.putExtra("uri", photo);
                    nextActivityIntent.putExtra("ai_material", aiMaterial);
                    if (aiMaterial != null) {
                        FirebaseAnalytics.getInstance(this).logEvent("aieffect_gallery_photoclick", null);
                        FlurryEventUtils.sendFlurryEvent("ai_effect_gallery_" + aiMaterial.getGroup_name(), aiMaterial.getName(), "ai_gallerypage_click");
                    }
                } else {
                    nextActivityIntent.setData(photo);
                }
                startActivity(nextActivityIntent);
            }
        } else {
            // In multi-select the controller takes the URI; the activity changes no views itself
            // at this point.
            presenter.addImage(photo);
        }
    }

    /**
     * Compares by string form, so a photo added twice is counted twice: with selections [a, b, a]
     * and uri a the result is 2. A null uri or an empty selection returns 0 without looping.
     */
    public int countSelectedUri(Uri uri) {
        if (uri == null || presenter.getImageCount() == 0) return 0;
        int count = 0;
        List<Uri> selectedPhotos = presenter.getImages();
        for (Uri u : selectedPhotos) {
            if (u.toString().equals(uri.toString())) {
                count++;
            }
        }
        return count;
    }

    private SelectedItemsAdapter adapter;
    private GalleryPagerAdapter pagerAdapter;

    /**
     * Request codes 6 and 9 are matched in onActivityResult to tell camera results from picker
     * results.
     */
    public final int requestCodeCamera = 6;
    public final int requestCodePick = 9;
    /**
     * Output location last handed to the camera app; onActivityResult passes it on, and
     * deleteTempUri removes it.
     */
    private Uri cameraUri;

    /**
     * Does nothing unless some app handles ACTION_IMAGE_CAPTURE. It first asks MediaStore for a
     * new image row and, if that insert returns null, falls back to a file shared through
     * FileProvider. The authority is the package name plus ".fileprovider", which must match a
     * provider in the manifest. If both attempts give null, no camera is started and no message is
     * shown.
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            Uri imageUri = insertCameraImageUri();
            if (imageUri == null) {
                File imageFile = createImageFile();
                if (imageFile != null) {
                    imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
                }
            }
            if (imageUri != null) {
                cameraUri = imageUri;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                // Write permission on the URI lets the camera app store its picture in a content
                // location it does not own.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, requestCodeCamera);
            }
        }
    }

    private View tipsDialogView;

    /**
     * Runs only when firstOpenGallery is true. It inflates the tips layout and adds it over the
     * whole gallery_root view. Both buttons hide the overlay with GONE rather than removing it,
     * and the back key hides it too. It is called from onCreate before initViews.
     */
    private void showTipsDialog() {
        if (firstOpenGallery) {
            FlurryEventUtils.sendFlurryEvent("ai_popup", "gallery_chooseimage_instroduce", "show");
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            tipsDialogView = inflater.inflate(R.layout.dialog_photoselector_tips, null);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            ConstraintLayout rootLayout = (ConstraintLayout) getWindow().getDecorView().findViewById(R.id.gallery_root);
            rootLayout.addView(tipsDialogView, layoutParams);
            // Activity-wide lookup finds these buttons because the overlay has just been attached
            // to the window.
            findViewById(R.id.phtoseletor_gotit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlurryEventUtils.sendFlurryEvent("ai_popup", "gallery_chooseimage_instroduce", "got");
                    tipsDialogView.setVisibility(View.GONE);
                }
            });
            findViewById(R.id.phtoseletor_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlurryEventUtils.sendFlurryEvent("ai_popup", "gallery_chooseimage_instroduce", "close");
                    tipsDialogView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Removes the MediaStore row or file behind cameraUri; a SecurityException is caught and
     * printed, so the call never throws it.
     */
    public void deleteTempUri() {
        if (cameraUri != null) {
            try {
                getContentResolver().delete(cameraUri, null, null);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a name from the current time in "yyyyMMdd_HHmmss" form plus ".jpg" under Pictures on
     * external storage. The result of mkdirs is ignored, and null is returned when that storage is
     * not mounted.
     */
    private File createImageFile() {
        // create a file to write bitmap data
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Pictures" + File.separator + "abc";
        File directory = new File(dirPath);
        //如果路径不存在，则创建
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File imageFile = new File(directory, fileName);

        String state = EnvironmentCompat.getStorageState(imageFile);
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }
        return imageFile;
    }

    private Uri insertCameraImageUri() {
        ContentValues values = new ContentValues();
        // The display name is the current time in milliseconds written as text.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "" + System.currentTimeMillis());
        // RELATIVE_PATH exists only from API 29, so older versions leave the location to
        // MediaStore's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/preventpro");
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
        // Returns the new row's content URI, or null if the insert fails; launchCameraIntent
        // treats null as the cue to use a file instead.
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    // 只有找不到文件时返回 false，其它异常都当作可读
    public boolean isUriReadable(Uri uri) {
        boolean isSuccess = true;
        try {
            InputStream is = null;
            try {
                is = getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                isSuccess = false;
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        isSuccess = true;
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable t) {
            return true;
        }
        return isSuccess;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeCamera) {
                if (adapter != null && cameraUri != null) {
                    finishWithPhoto(cameraUri);
                }
            } else if (requestCode == requestCodePick) {
                try {
                    Uri picPath = data.getData();
                    if (isUriReadable(picPath)) {
                        if (picPath != null) {
                            finishWithPhoto(picPath);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == requestCodeCamera) {
                GalleryHelper.onCameraCancelled(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_gallery);

        ImmersiveModeHelper.enableShortEdgesCutout(this);
        ImmersiveModeHelper.setLightStatusBarIcons(this, true);
        ImmersiveModeHelper.setBarColors(
                this,
                R.color.main_theme_bg_dark,
                true
        );


        ViewGroup content = findViewById(android.R.id.content);
        content.setBackgroundColor(getColor(R.color.main_theme_bg_dark));
        // Insets go to the layout root, the first child of the content frame.
        StatusBarHelper.applyMarginInsets(this, content.getChildAt(0));

        ImmersiveModeHelper.hideSystemBars(this);

        Intent intent = getIntent();
        if (intent != null) {
            maxSelectNumber = intent.getIntExtra("max_select_pic_number_key", 20);
            // A limit of exactly 1 means single-select, while the default 20 means multi-select.
            singleSelect = maxSelectNumber == 1;
            showPeopleTip = intent.getBooleanExtra("show_people_tip_key", false);
            nextActivityIntent = intent.getParcelableExtra("next_activity_intent");
            fromSource = intent.getIntExtra("from", 0);
        }
        // If the material is missing this finishes the activity, but onCreate still goes on to
        // build the controller and views.
        if (fromSource == 4) {
            initAiEffectFromIntent();
        }
        presenter = new SelectionControllerImpl(this);
        initViews();
    }

    /**
     * Logs a show event for the material and reads the optional first-open and reselect flags;
     * showTipsDialog runs only when a material was found.
     */
    private void initAiEffectFromIntent() {
        if (getIntent() != null) {
            aiMaterial = (AIEffectBeanMaterial) getIntent().getSerializableExtra("ai_material");
            if (aiMaterial == null) {
                finish();
                return;
            }
            FirebaseAnalytics.getInstance(this).logEvent("aieffect_gallery_show", null);
            FlurryEventUtils.sendFlurryEvent("ai_effect_gallery_" + aiMaterial.getGroup_name(), aiMaterial.getName(), "ai_gallerypage_show");

            if (getIntent().hasExtra("AIBoxFirstOpenGallery")) {
                firstOpenGallery = getIntent().getBooleanExtra("AIBoxFirstOpenGallery", false);
            }
            if (getIntent().hasExtra("reselect")) {
                reselect = getIntent().getBooleanExtra("reselect", false);
            }
        }
        showTipsDialog();
    }

    /**
     * All three button listeners pass through the shared click lock and then hand the action to
     * the controller.
     */
    private View.OnClickListener onCameraButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checkAndLockClick()) {
                return;
            }
            presenter.takePhoto();
        }
    };

    private View.OnClickListener onGalleryButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checkAndLockClick()) {
                return;
            }
            presenter.pickFromGallery();
        }
    };

    private View.OnClickListener onResetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checkAndLockClick()) {
                return;
            }
            presenter.reset();
        }
    };

    // 500ms 内只放行一次点击
    public boolean checkAndLockClick() {
        if (!clickAllowed) {
            return true;
        }
        clickAllowed = false;

        handler.postDelayed(() -> clickAllowed = true,500);

        return false;
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tipsDialogView != null && tipsDialogView.getVisibility() == View.VISIBLE) {
                tipsDialogView.setVisibility(View.GONE);
                return true;
            }
            if (tipsDialog != null && tipsDialog.getVisibility() == View.VISIBLE) {
                tipsDialog.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // GalleryHelper sees every permission result first. For code 10, a grant posts initViews
        // to run after this callback, while a denial or an empty result finishes the screen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GalleryHelper.onPermissionsResult(this, requestCode, grantResults);
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handler.post(this::initViews);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (presenter.getImageCount() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        // The count is read before the controller resumes. In multi-select it shows as, for
        // example, "(3/20)".
        String imageCountInt = String.valueOf(presenter.getImageCount());
        super.onResume();
        presenter.resume();
        if (!singleSelect) {
            String text = "(" + imageCountInt + "/" + maxSelectNumber + ")";
            numberText.setText(text);
        }

        // Tracking and ad preloading are wrapped so that a failure in them cannot break onResume.
        try {
            ClickTracker.track(this, "enter");
            BannerAdLoader.getInstance(AppAdConfig.getBannerAdId()).load(this, null);
            RewardAdManager.getInstance("base_rewardad").preload(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cover overlay and loads the image through Glide with the application context. A
     * null uri shows the overlay without loading a new image; a touch on the cover hides it again.
     */
    public void updateCoverImage(Boolean isCover, Uri uri) {
        if (isCover) {
            coverLayout.setVisibility(View.VISIBLE);
            if (uri != null) {
                Glide.with(this.getApplicationContext())
                        .load(uri)
                        .into(coverImage);
            }
        } else {
            coverLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Called from onCreate and again after permission code 10 is granted. It binds the views,
     * wires the buttons, and builds the folder pager and the selected-photo strip; views are read
     * from the layout, so setContentView must have run.
     */
    public void initViews() {
        coverImage = findViewById(R.id.cover_img);
        coverLayout = findViewById(R.id.cover_ll);
        recyclerView = findViewById(R.id.gallery_recycler_view);
        numberText = findViewById(R.id.gallery_num);
        selectedText = findViewById(R.id.tv_selected);
        tabLayout = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.pager);
        bottomBar = findViewById(R.id.gallery_bottom_bar);

        nextButton = findViewById(R.id.gallery_next);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAndLockClick()) {
                    return;
                }
                presenter.next();
            }
        });

        findViewById(R.id.btn_gallery_camera).setOnClickListener(onCameraButtonClickListener);
        findViewById(R.id.btn_gallery).setOnClickListener(onGalleryButtonClickListener);
        findViewById(R.id.gallery_delete).setOnClickListener(onResetClickListener);

        findViewById(R.id.gallery_back).setOnClickListener(view -> finish());

        // Returning true consumes every touch on the cover so nothing beneath reacts, and the
        // cover closes when the finger lifts.
        coverImage.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                coverLayout.setVisibility(View.GONE);
            }
            return true;
        });

        tipsDialog = findViewById(R.id.tips_dialog);
        // isFirstOpen stores its flag on the first call, so the people tip appears at most once
        // per install.
        if (showPeopleTip && isFirstOpen()) {
            tipsDialog.setVisibility(View.VISIBLE);
            tipsDialog.findViewById(R.id.btn_next).setOnClickListener(
                    view -> tipsDialog.setVisibility(View.GONE)
            );
            // An empty click listener makes the overlay clickable, so taps on it do not reach the
            // views behind it.
            tipsDialog.setOnClickListener(view -> {

            });
        }

        pagerAdapter = new GalleryPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Tab titles come from GalleryPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // A second finger going down is intercepted, so strip items never see multi-finger
                // gestures, and the empty onTouchEvent below then ignores them.
                return (e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false){
            @Override
            public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Exceptions thrown during layout are swallowed, so a failed pass leaves the strip
                // as it was instead of crashing.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                }
            }
        });
        adapter = new SelectedItemsAdapter(this, presenter.getImages());
        adapter.setItemClickListener(((parent, v, position, id) -> {
            // Removal happens only while the strip is idle, so a tap that stops a fling does not
            // delete a photo.
            if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                presenter.removeImage(position);
            }
        }));
        recyclerView.setAdapter(adapter);

        // 10 dp is converted to pixels, and only the item at adapter position 0 gets it as a left
        // offset.
        final int padding = DensityUtil.dpToPx(this, 10.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = padding;
                }
            }
        });
        // With the default limit this reads "Select 1–20 photos".
        selectedText.setText("Select 1–" + maxSelectNumber + " photos");

        // Single-select hides the bottom bar and zeroes the pager's bottom margin so the pager can
        // fill that space.
        if (singleSelect) {
            bottomBar.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
            params.bottomMargin = 0;
        }

    }

    /**
     * Returns true while the controller's isFull is false, so it answers whether more photos may
     * still be added.
     */
    public boolean isSelectionEmpty() {
        return !presenter.isFull();
    }

    /**
     * Returns true only when no value is stored, and it stores "true" at the same moment; every
     * later call, or any non-empty stored value, gives false.
     */
    private boolean isFirstOpen() {
        String isFirst = PreferenceStore.get(GalleryActivity.this, "GalleryTips", "firstOpen");
        if (TextUtils.isEmpty(isFirst)) {
            PreferenceStore.put(GalleryActivity.this, "GalleryTips", "firstOpen", "true");
            return true;
        }
        return false;
    }

    @Override
    public void onImageAdded(int index) {
        adapter.onItemInserted(index);
        recyclerView.scrollToPosition(index);
        nextButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateSelectionCount() {
        // With 5 photos and a limit of 20 the counter reads "(5/20)"; only the current folder page
        // is refreshed.
        String text = "(" + presenter.getImageCount() + "/" + maxSelectNumber + ")";
        numberText.setText(text);
        pagerAdapter.getPrimaryPager().refresh();
        tabLayout.invalidate();
    }

    @Override
    public void setSelectedItems(List selectedItems) {
        if (!navigating) {
            handler.postDelayed(() -> {
                ArrayList<String> stringArray = new ArrayList<>();
                for (Object elem : selectedItems) {
                    stringArray.add(((Uri) elem).toString());
                }
                Class<?> next = ShareActivity.class;
                Class<?> cls = TemplateCollageLibFaceActivityNew.class;
                Intent intent = new Intent(this, cls);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shareActivity", next);
                intent.putExtras(bundle);
                intent.putStringArrayListExtra("uris", stringArray);
                startActivity(intent);
                navigating = false;
            }, 200);
            navigating = true;
        }
    }

    @Override
    public int getMaxSelectCount() {
        return maxSelectNumber;
    }

    @Override
    public void requestCamera() {
        GalleryHelper.requestCamera(this);
    }

    @Override
    public void showLimitReached() {
        Toast.makeText(this, "You can add at most " + maxSelectNumber + " photos", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSelectionEmptied() {
        nextButton.setVisibility(View.GONE);
        tabLayout.invalidate();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openSystemPicker() {
        try {
            Intent pickIntent = new Intent("android.intent.action.PICK");
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(pickIntent, requestCodePick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageRemoved(int index) {
        adapter.onItemRemoved(index);
        recyclerView.scrollToPosition(index - 1);
    }

    @Override
    public Context getContext() {
        return GalleryActivity.this;
    }

    public void openCamera() {
        launchCameraIntent();
    }

    /**
     * One page per folder reported by the controller; each page is a GalleryPager view created
     * when the ViewPager needs it and released when it is dropped.
     */
    class GalleryPagerAdapter extends PagerAdapter {
        GalleryPager primaryPager;

        GalleryPager getPrimaryPager() {
            return primaryPager;
        }

        @Override
        public int getCount() {
            return presenter.getFolderCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the last path segment, capitalised: "DCIM/camera" gives "Camera". A null or
            // empty name, or one ending in "/", such as "photos/", logs an error and shows
            // "SDCard".
            String str = presenter.getFolderName(position);
            if (str == null || str.isEmpty()) {
                AppErrorLogger.log("AppError", "GalleryFolderName", "str == null || str.isEmpty()");
                return "SDCard";
            }
            str = str.substring(str.lastIndexOf("/") + 1);
            if (str.isEmpty()) {
                AppErrorLogger.log("AppError", "GalleryFolderName", str);
                return "SDCard";
            }
            return str.substring(0, 1).toUpperCase() + str.substring(1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every page shows a camera tile, hides videos, uses multi mode with no preselected
            // paths, and is given its folder name and the selection limit.
            GalleryPager pager = GalleryPager.create(
                    GalleryActivity.this,
                    new MediaOptions.Builder().setShowCamera(true).setShowVideo(false).setMultiMode().setSelectedPaths(new ArrayList<>()).build(),
                    presenter.getFolderName(position),
                    maxSelectNumber
            );

            container.addView(pager);
            return pager;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is released before it leaves the container.
            GalleryPager pager = (GalleryPager) object;
            pager.release();
            container.removeView(pager);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view is its own key object, so identity is the correct test.
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The page the pager last made primary is stored so updateSelectionCount refreshes only that
            // page. It stays null until the first call.
            primaryPager = (GalleryPager) object;
            super.setPrimaryItem(container, position, object);
        }
    }
}
