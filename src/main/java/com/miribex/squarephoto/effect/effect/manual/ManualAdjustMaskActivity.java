/*
 * Lets the user paint a mask over a source image and hands the painted result on to the next
 * screen. The bitmaps live in the static fields srcBitmap and resultBitmap, so this screen and the
 * screens around it share them. onCreate reads the intent and calls initViews before loadImages,
 * which uses the views it binds. loadImages takes the static bitmaps when they already exist, or
 * crops the image from a URI, tries a cached result file, and falls back to loadCachedResult on a
 * worker thread. The OK and back buttons set recycleOnExit before finishing, and onDestroy uses
 * that flag to decide whether the shared bitmaps are recycled or kept for the next screen.
 */
package com.miribex.squarephoto.effect.effect.manual;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.piceditor.R;
import com.miribex.squarephoto.effect.effect.cut.CutSpiralActivity;

import java.io.File;

import util.bitmap.BitmapUtils;
import analytics.AnalyticsLogger;
import gif.GifLoader;
import ui.systembars.StatusBarHelper;

import util.DensityUtil;

public class ManualAdjustMaskActivity extends Activity {
    /**
     * Starts at 1680 but onCreate replaces it with the screen height minus 190dp; it sizes the
     * splash container and is passed to every setSrcBitmap call.
     */
    int viewHeight = 1680;
    SplashContainerView splashContainer;
    /**
     * Static, so it outlives this activity; onDestroy recycles it only when recycleOnExit is still
     * true.
     */
    public static Bitmap srcBitmap;
    /**
     * Static painted result; OK stores the container's result here so the next screen can read it
     * after finish.
     */
    public static Bitmap resultBitmap;
    /**
     * Half-size copy built on the worker thread in loadCachedResult; it is created and recycled
     * only while holding the lock on this activity.
     */
    private Bitmap halfBitmap = null;
    /**
     * Defaults to true; set false on each path that passes bitmaps on (OK, or back from the cut
     * flow) so onDestroy leaves the static bitmaps alive.
     */
    private boolean recycleOnExit = true;
    View maskView;
    TextView maskText;
    GifLoader gifLoader;
    ImageView gifView;
    /**
     * Current brush, kept so that a click on the brush already in use returns early.
     */
    private int brushStyle = 0;
    FrameLayout bottomBar;
    View okContainer;
    TextView moveLabel;
    TextView addLabel;
    TextView subLabel;
    ImageView moveIcon;
    ImageView addIcon;
    ImageView subIcon;
    boolean moveMode = false;
    boolean modified = false;

    final int mode = 2;

    /**
     * When showTip and firstTime are both true, the tip dialog opens, OK needs at least one
     * stroke, and back in the cut flow asks for confirmation.
     */
    public static boolean showTip;
    /**
     * Cleared in onCreate and set once the container reports undo as enabled; OK reads it to tell
     * whether the user drew anything.
     */
    public static boolean hasStrokes;
    /**
     * Cleared by a successful OK, which ends the first-time tip behaviour for later launches.
     */
    public static boolean firstTime;

    /**
     * Label color for unselected mode buttons; activeColor marks the selected one.
     */
    final int inactiveColor = 0xFF787686;
    final int activeColor = 0xFFFFFFFF;

    /**
     * Read from the "loca_image_uri" extra; it also keys the cache files that loadImages and
     * loadCachedResult look for.
     */
    String imageUri = null;

    /**
     * Read from the "SelIndex" extra (default -1) and forwarded unchanged to CutSpiralActivity.
     */
    private int selectedIndex = -1;
    /**
     * True when no image URI was passed or when "From" is "fromCutEffect"; it selects both the
     * loading path and the exit path.
     */
    boolean fromCut = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_manual_adjust);
        StatusBarHelper.setTransparentStatusBar(this, R.color.main_theme_bg_dark);

        if(getIntent() != null) {
            imageUri = getIntent().getStringExtra("loca_image_uri");
            // A missing or empty URI means the image must come from the static srcBitmap, so the
            // cut flow is assumed.
            if(TextUtils.isEmpty(imageUri)) {
                fromCut = true;
            }

        }

        String from = getIntent().getStringExtra("From");
        if("fromCutEffect".equals(from)) {
            fromCut = true;
        }

        selectedIndex = getIntent().getIntExtra("SelIndex", -1);

        // Space left for the editor after 190dp of bars; for example a 2340px screen at density 3
        // leaves about 2340 - 570 = 1770px.
        viewHeight = DensityUtil.getScreenHeight(this);
        viewHeight -= DensityUtil.dpToPx(this, 190.0F);
        // The views must be bound first, because loadImages uses maskView, okContainer and
        // splashContainer.
        initViews();
        loadImages();

        // Cleared after all setup, so any true value set while the views were being built is
        // discarded.
        hasStrokes = false;
    }

    /**
     * initSplashView runs first so splashContainer is set before the other init methods check it
     * for null.
     */
    private void initViews() {
        initSplashView();
        initBottomBar();
        bindTopButtons();
        bindUndoRedoButtons();
        initBrushControls();

        // The tip is shown only while both static flags are set; its OK button just hides it
        // again.
        if(showTip && firstTime) {
            View tipDialog = findViewById(R.id.tipDialog);
            tipDialog.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tipDialogOkBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.tipDialog).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.backDialogCancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.backDialog).setVisibility(View.GONE);
            }
        });

        // Confirmed leave in the cut flow: the container's result is recycled only if it is a
        // separate object from both static bitmaps, so shared bitmaps survive; then result code
        // 294 is returned.
        findViewById(R.id.backDialogOkBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap resultBM = splashContainer.getResultBitmap();
                if (resultBM != null && !resultBM.isRecycled() && resultBM != srcBitmap && resultBM != ManualAdjustMaskActivity.resultBitmap) {
                    resultBM.recycle();
                }
                recycleOnExit = false;
                setResult(294);
                finish();
            }
        });

        // Brush style was already applied by the performClick inside initBrushControls; this only
        // keeps the field in step.
        brushStyle = SplashView.BRUSH_FULL;
        initMaskAndLoading();

    }

    /**
     * The mask overlay swallows every click and touch, so the editor underneath can't be used
     * while the loading animation shows.
     */
    private void initMaskAndLoading() {
        maskView = findViewById(R.id.maksView);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        maskText = (TextView) findViewById(R.id.maskTextView);
        gifLoader = new GifLoader();
        gifView = (ImageView) findViewById(R.id.gifView);
        gifLoader.loadGif(R.drawable.anim_processpic, gifView, true, null, null);
    }

    /**
     * Wires the two brush buttons and the width seek bar, then triggers the full-brush button so
     * the screen opens with that brush selected.
     */
    private void initBrushControls() {
        // Resetting to 0 lets the performClick below pass the "already BRUSH_FULL" guard, so
        // BRUSH_FULL is applied and its button is shown as selected.
        brushStyle = 0;
        findViewById(R.id.splash_sold_paint_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("Cutout", "df", "blurred line");
                // Returns early when there is no container or this brush is already active, so
                // repeated taps do nothing.
                if (splashContainer == null || brushStyle == SplashView.BRUSH_BLURRED) {
                    return;
                }
                resetBrushButtons();
                brushStyle = SplashView.BRUSH_BLURRED;
                splashContainer.setPaintBrushStyle(brushStyle);
                // Reuses the parameter to point at the icon inside the clicked container, which is
                // the view that shows selection.
                v = findViewById(R.id.splash_sold_paint_view);
                v.setSelected(true);
            }
        });

        findViewById(R.id.splash_dot_paint_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("Cutout", "df", "full line");
                if (splashContainer == null || brushStyle == SplashView.BRUSH_FULL) {
                    return;
                }
                brushStyle = SplashView.BRUSH_FULL;
                splashContainer.setPaintBrushStyle(SplashView.BRUSH_FULL);
                resetBrushButtons();
                v = findViewById(R.id.splash_dot_paint_view);
                v.setSelected(true);
            }
        });

        findViewById(R.id.splash_dot_paint_container).performClick();

        // The seek bar runs from 0 to 80dp in pixels and onProgressChanged adds 20, so stroke
        // width ranges from 20 to max + 20 px; at density 3, max is 240 and widths run from 20 to
        // 260.
        int max = DensityUtil.dpToPx(this, 80);
        SeekBar seekBar = (SeekBar) findViewById(R.id.splash_brush_width_seekBar);
        seekBar.setIndeterminateDrawable(new ColorDrawable(this.getResources().getColor(R.color.main_sel_color)));
        seekBar.setMax(max);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (splashContainer != null) {
                    // Releasing the slider commits the stroke state through the container.
                    splashContainer.commitStroke();
                }
                AnalyticsLogger.logEvent("Cutout", "df", "size");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (splashContainer != null) {
                    int val = progress + 20;
                    splashContainer.setStrokeWidth(val);
                    splashContainer.invalidateSplash();
                }
            }
        });
        // Setting progress fires onProgressChanged, so the starting width is max / 6 + 20; at
        // density 3 that is 40 + 20 = 60px.
        seekBar.setProgress(max / 6);

        if (splashContainer != null) {
            splashContainer.commitStroke();
        }
    }

    /**
     * Binds undo, redo, position reset and full reset to the matching container calls.
     */
    private void bindUndoRedoButtons() {
        findViewById(R.id.splash_redu_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashContainer != null) {
                    splashContainer.redo();
                }
            }
        });

        findViewById(R.id.splash_undu_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashContainer != null) {
                    splashContainer.undo();
                }
            }
        });

        findViewById(R.id.splash_pos_reset_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashContainer != null) {
                    splashContainer.resetPosition();
                }
                AnalyticsLogger.logEvent("Cutout", "df", "full");
            }
        });

        findViewById(R.id.splash_reset_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashContainer != null) {
                    splashContainer.resetAll();
                }
                AnalyticsLogger.logEvent("Cutout", "df", "reset");
            }
        });

        // Every control starts disabled; the ControlEnableListener set in initSplashView turns
        // them on as the container reports history.
        findViewById(R.id.splash_undo_view).setEnabled(false);
        findViewById(R.id.splash_redu_view).setEnabled(false);
        findViewById(R.id.splash_reset_view).setEnabled(false);
        findViewById(R.id.splash_pos_reset_view).setEnabled(false);
        findViewById(R.id.splash_undu_container).setEnabled(false);
        findViewById(R.id.splash_redu_container).setEnabled(false);
        findViewById(R.id.splash_reset_container).setEnabled(false);
        findViewById(R.id.splash_pos_reset_container).setEnabled(false);

    }

    /**
     * Binds OK, which hands the result on, and back, whose behaviour depends on fromCut.
     */
    private void bindTopButtons() {
        findViewById(R.id.top_ok_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a first run with the tip active, OK is refused until at least one stroke has
                // enabled undo.
                if (showTip && !hasStrokes && firstTime) {
                    Toast.makeText(ManualAdjustMaskActivity.this, "Please draw\u00a0the area you want", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (splashContainer != null) {
                    modified = splashContainer.isModified();
                    // The result goes into the static field and recycleOnExit is cleared, so
                    // onDestroy won't free what the next screen needs.
                    ManualAdjustMaskActivity.resultBitmap = splashContainer.getResultBitmap();
                    firstTime = false;
                    recycleOnExit = false;

                    // The cut flow returns result code 293 to its caller; otherwise
                    // CutSpiralActivity is started with the same SelIndex.
                    if(fromCut) {
                        setResult(293);
                        finish();
                    } else {
                        Intent intent = new Intent(ManualAdjustMaskActivity.this, CutSpiralActivity.class);
                        intent.putExtra("SelIndex", selectedIndex);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        findViewById(R.id.top_back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fromCut) {
                    // Local flag, separate from the modified field; it is true only while the
                    // first-time tip is active, and then a confirm dialog is shown instead of
                    // leaving.
                    boolean modified = ManualAdjustMaskActivity.showTip && ManualAdjustMaskActivity.firstTime;
                    if(modified) {
                        View backDialog = findViewById(R.id.backDialog);
                        backDialog.setVisibility(View.VISIBLE);
                    } else {
                        // Leaving directly from the cut flow uses the same rule as the dialog:
                        // only a container result distinct from both static bitmaps is recycled.
                        Bitmap resultBM = splashContainer.getResultBitmap();
                        if (resultBM != null && !resultBM.isRecycled() && resultBM != srcBitmap && resultBM != ManualAdjustMaskActivity.resultBitmap) {
                            resultBM.recycle();
                        }
                        recycleOnExit = false;

                        setResult(293);
                        finish();
                    }
                } else {
                    // Outside the cut flow, leaving frees the static bitmaps in onDestroy.
                    recycleOnExit = true;
                    finishEditing();
                }
            }
        });
    }

    /**
     * Caches the mode labels and icons and makes add mode the starting selection.
     */
    private void initBottomBar() {
        bottomBar = (FrameLayout) findViewById(R.id.splash_bottom_bar);
        okContainer = findViewById(R.id.top_ok_container);
        moveLabel = (TextView) findViewById(R.id.color_splash_moveControl_txtview);
        addLabel = (TextView) findViewById(R.id.color_splash_add_txtview);
        subLabel = (TextView) findViewById(R.id.color_splash_sub_txtview);
        moveIcon = (ImageView) findViewById(R.id.color_splash_moveControl);
        addIcon = (ImageView) findViewById(R.id.color_splash_add_imgview);
        subIcon = (ImageView) findViewById(R.id.color_splash_sub_imgview);
        findViewById(R.id.splash_add_linear).setSelected(true);

        // splashContainer is already set by initSplashView, so the container starts in add mode to
        // match the highlighted button.
        if(splashContainer != null) {
            splashContainer.setAddMode(true);
        }

        findViewById(R.id.splash_add_linear).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (splashContainer != null) {
                    splashContainer.setAddMode(true);
                }
                resetModeButtons();
                addIcon.setSelected(true);
                addLabel.setTextColor(activeColor);
                AnalyticsLogger.logEvent("Cutout","df","paint");
            }
        });

        findViewById(R.id.splash_sub_Linear).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (splashContainer != null) {
                    splashContainer.setAddMode(false);
                }
                resetModeButtons();
                subIcon.setSelected(true);
                subLabel.setTextColor(activeColor);
                AnalyticsLogger.logEvent("Cutout","df","erase");
            }
        });

        // resetModeButtons clears move mode first, then this handler turns it back on and
        // highlights only the move button.
        findViewById(R.id.splash_move_linear).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetModeButtons();
                if (splashContainer != null) {
                    moveMode = true;
                    splashContainer.setMoveMode(true);
                }
                moveIcon.setSelected(true);
                moveLabel.setTextColor(activeColor);
                AnalyticsLogger.logEvent("Cutout","df","move");
            }
        });
    }

    /**
     * Sizes the container to the full screen width by viewHeight and forwards its control-state
     * changes to the toolbar buttons.
     */
    private void initSplashView() {
        splashContainer = (SplashContainerView) findViewById(R.id.color_splash_view);

        splashContainer.getLayoutParams().width = DensityUtil.getScreenWidth(this);
        splashContainer.getLayoutParams().height = viewHeight;
        splashContainer.setPaintBrushStyle(SplashView.BRUSH_FULL);
        splashContainer.setControlEnableListener(new SplashView.ControlEnableListener() {
            @Override
            public void setUndoEnabled(boolean enabled) {
                // OR-assignment: once undo has been enabled, hasStrokes stays true even if later
                // strokes are undone.
                hasStrokes |= enabled;
                findViewById(R.id.splash_undu_container).setEnabled(enabled);
                findViewById(R.id.splash_undo_view).setEnabled(enabled);
            }

            @Override
            public void setRedoEnabled(boolean enabled) {
                findViewById(R.id.splash_redu_container).setEnabled(enabled);
                findViewById(R.id.splash_redu_view).setEnabled(enabled);
            }

            @Override
            public void setResetEnabled(boolean enabled) {
                findViewById(R.id.splash_reset_container).setEnabled(enabled);
                findViewById(R.id.splash_reset_view).setEnabled(enabled);
            }

            @Override
            public void setPosResetEnabled(boolean enabled) {
                findViewById(R.id.splash_pos_reset_container).setEnabled(enabled);
                findViewById(R.id.splash_pos_reset_view).setEnabled(enabled);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    private void finishEditing() {
        finish();
    }

    /**
     * Tells the container whether it may recycle, then frees the shared bitmaps only if no exit
     * path handed them on.
     */
    @Override
    protected void onDestroy() {
        if(gifLoader != null) {
            gifView.setImageDrawable(null);
        }
        if(splashContainer != null) {
            splashContainer.setRecyclable(recycleOnExit);
        }
        // Same lock as the worker in loadCachedResult, so halfBitmap isn't recycled while the
        // worker is drawing into it.
        synchronized (this) {
        if(recycleOnExit) {
            recycleBitmap(ManualAdjustMaskActivity.srcBitmap);
            recycleBitmap(ManualAdjustMaskActivity.resultBitmap);
            srcBitmap = null;
            resultBitmap = null;
        }
        if(halfBitmap != null && !halfBitmap.isRecycled()) {
            halfBitmap.recycle();
        }
        halfBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * The hardware back key runs the on-screen back button's handler, so both follow the same exit
     * rules.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            View v = findViewById(R.id.top_back_container);
            v.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void resetBrushButtons() {
        findViewById(R.id.splash_dot_paint_view).setSelected(false);
        findViewById(R.id.splash_sold_paint_view).setSelected(false);
    }

    /**
     * Clears move mode on the container and every mode highlight; callers then select one button.
     * Needs splashContainer to be set.
     */
    void resetModeButtons() {
        moveMode = false;
        splashContainer.setMoveMode(false);
        moveLabel.setTextColor(inactiveColor);
        addLabel.setTextColor(inactiveColor);
        subLabel.setTextColor(inactiveColor);
        moveIcon.setSelected(false);
        addIcon.setSelected(false);
        subIcon.setSelected(false);
    }

    // Only checks the bitmap; no processing is done here.
    private void applyHalfBitmap(Bitmap bitmap) {
        if(bitmap != null) {
            bitmap.isRecycled();
        }
    }

    /**
     * Skips null or already recycled bitmaps, so it can be called twice on the same object.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Three paths: in the cut flow, use the static source; else reuse a static source if present;
     * else crop from imageUri.
     */
    void loadImages() {
        if(fromCut) {
            if (ManualAdjustMaskActivity.srcBitmap != null && !ManualAdjustMaskActivity.srcBitmap.isRecycled()) {
                if (resultBitmap == null || resultBitmap.isRecycled()) {
                    // With no usable result, a blank ARGB_8888 bitmap of the source's size is
                    // painted on instead.
                    resultBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (splashContainer != null) {
                            splashContainer.setSrcBitmap(srcBitmap, resultBitmap, viewHeight);
                            splashContainer.invalidate();
                        }

                        maskView.setVisibility(View.GONE);
                        okContainer.setVisibility(View.VISIBLE);
                    }
                });
            }else{
                // With no source in the cut flow, the back button's click handler runs to exit.
                Toast.makeText(this, "Please select an image!", Toast.LENGTH_LONG).show();
                View v = findViewById(R.id.top_back_container);
                v.performClick();
            }

            return;
        }

        // A source left from an earlier run is reused; an existing result ends the load, otherwise
        // loadCachedResult tries to find or build one.
        if(srcBitmap != null && !srcBitmap.isRecycled()) {
            if (splashContainer != null) {
                splashContainer.setSrcBitmap(srcBitmap, resultBitmap, viewHeight);
            }
            if(resultBitmap != null && !resultBitmap.isRecycled()) {
                return;
            }
            loadCachedResult();
            return;
        }

        // Without a source bitmap or a URI there is nothing to edit, so the activity closes.
        if (TextUtils.isEmpty(imageUri)) {
            Toast.makeText(this, "Please select an image!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The overlay stays up and OK stays hidden until a bitmap arrives.
        maskView.setVisibility(View.VISIBLE);
        okContainer.setVisibility(View.INVISIBLE);
        maskText.setText("Load image...");

        ImageCropper.cropImage(this, Uri.parse(imageUri), 1440, new ImageCropper.CropCallback() {

            @Override
            public void onBitmapCropFinish(Bitmap srcBM) {
                // A missing crop result closes the screen; UI work in this callback is posted
                // through runOnUiThread.
                if(srcBM == null || srcBM.isRecycled()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ManualAdjustMaskActivity.this, "Please select an image!", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    });
                    return;
                }

                // Trim to even width and height.
                int w = srcBM.getWidth();
                int h = srcBM.getHeight();
                // Odd sizes lose one pixel: for 1081x720, hmod is 1 and w becomes 1080; hmod / 2
                // is 0, so the copy keeps columns 0 to 1079.
                int hmod = w % 2;
                int vmod = h % 2;
                w -= hmod;
                h -= vmod;
                if(hmod > 0 || vmod > 0) {
                    android.graphics.Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(srcBM, new Rect(hmod / 2, vmod / 2, w, h), new Rect(0, 0, w, h), null);
                    // The uneven original is recycled once copied, and only the even-sized copy is
                    // kept.
                    srcBM.recycle();
                    srcBM = bitmap;
                }
                ManualAdjustMaskActivity.srcBitmap = srcBM;

                // A result cached for this URI replaces any current static result; the old one is
                // recycled first, and decode errors are printed and ignored.
                String cacheFile = BitmapUtils.getCacheFilePath(ManualAdjustMaskActivity.this, imageUri);
                File f = new File(cacheFile);
                if(f.exists()) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(cacheFile);
                        if(bitmap != null && !bitmap.isRecycled()) {
                            if(ManualAdjustMaskActivity.resultBitmap != null && !ManualAdjustMaskActivity.resultBitmap.isRecycled()) {
                                ManualAdjustMaskActivity.resultBitmap.recycle();
                            }
                            ManualAdjustMaskActivity.resultBitmap = bitmap;
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // With a result available, the editor is shown at once and the automatic step is
                // skipped.
                if(ManualAdjustMaskActivity.resultBitmap != null && !ManualAdjustMaskActivity.resultBitmap.isRecycled()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (splashContainer != null) {
                                splashContainer.setSrcBitmap(srcBitmap, resultBitmap, viewHeight);
                                splashContainer.invalidate();
                            }

                            maskView.setVisibility(View.GONE);
                            okContainer.setVisibility(View.VISIBLE);
                        }
                    });
                    return;
                }

                // No cached result: show the source with the "Auto process" text and go on in
                // loadCachedResult.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        maskText.setText("Auto process ...");

                        if (splashContainer != null) {
                            splashContainer.setSrcBitmap(srcBitmap, resultBitmap, viewHeight);
                            splashContainer.invalidate();
                        }

                        loadCachedResult();
                    }
                });
            }
        });
    }

    /**
     * Shows the editor if a result exists; otherwise looks for a saved mask file on a new thread,
     * and failing that builds halfBitmap from the source.
     */
    private void loadCachedResult() {
        if(ManualAdjustMaskActivity.resultBitmap != null && !ManualAdjustMaskActivity.resultBitmap.isRecycled()) {
            maskView.setVisibility(View.GONE);
            View v = findViewById(R.id.top_ok_container);
            v.setVisibility(View.VISIBLE);
            if(splashContainer != null) {
                splashContainer.setSrcBitmap(srcBitmap, resultBitmap, viewHeight);
            }
            return;
        }

        maskView.setVisibility(View.VISIBLE);
        okContainer.setVisibility(View.INVISIBLE);
        if(srcBitmap != null && !srcBitmap.isRecycled()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This path joins the cache directory and a mask file name, which is not the
                    // same file that loadImages checks.
                    String cacheFile = BitmapUtils.getCacheDirPath(ManualAdjustMaskActivity.this) + BitmapUtils.getMaskFileName(imageUri);
                    File f = new File(cacheFile);
                    if(f.exists()) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(cacheFile);
                            if(bitmap != null && !bitmap.isRecycled()) {
                                if(ManualAdjustMaskActivity.resultBitmap != null && !ManualAdjustMaskActivity.resultBitmap.isRecycled()) {
                                    ManualAdjustMaskActivity.resultBitmap.recycle();
                                }
                                ManualAdjustMaskActivity.resultBitmap = bitmap;

                                // The bitmap is decoded on the worker thread, but the views are
                                // updated through runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        maskView.setVisibility(View.GONE);
                                        okContainer.setVisibility(View.VISIBLE);
                                        if (splashContainer != null) {
                                            splashContainer.setSrcBitmap(srcBitmap, resultBitmap, viewHeight);
                                        }
                                    }
                                });

                                return;
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // onDestroy may recycle srcBitmap or halfBitmap at any time; holding the same
                    // lock and checking srcBitmap again avoids drawing from a recycled source.
                    synchronized (ManualAdjustMaskActivity.this) {
                    if(srcBitmap == null || srcBitmap.isRecycled()) {
                        return;
                    }
                    if(halfBitmap == null || halfBitmap.isRecycled()) {
                        // Integer halving, with the whole source drawn into the smaller rect: a
                        // 1080x720 source gives a 540x360 copy.
                        int w = srcBitmap.getWidth() / 2;
                        int h = srcBitmap.getHeight() / 2;
                        halfBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(halfBitmap);
                        c.drawBitmap(srcBitmap, new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()), new Rect(0, 0, w, h), null);
                    }

                    applyHalfBitmap(halfBitmap);
                    }
                }
            }).start();
        }
    }
}
