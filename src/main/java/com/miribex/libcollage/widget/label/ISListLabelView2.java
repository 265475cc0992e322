/*
 * Label-picking panel built on ListLabelView. g() inflates a layout with a three-page pager, three
 * tab buttons kept in step with it in both directions, and a back button, then adds that layout as
 * this view's child. initViews then wires a text button and sizes the content area from the screen
 * height. The edit, text and sticker views are injected through setters and returned by the
 * overridden getters. f() hides this panel and the sticker surface and passes a TextDrawer to the
 * edit view. The back button reverses the hiding, and setVisibility forwards show and hide to the
 * pager adapter.
 */
package com.miribex.libcollage.widget.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.miribex.libcollage.R;
import com.miribex.piceditor.MyViewPager;

import java.util.HashMap;
import java.util.Map;

import org.obvivex.instatextview.labelview.EditLabelView;
import org.obvivex.instatextview.labelview.ListLabelView;
import org.obvivex.instatextview.textview.InstaTextView;
import org.obvivex.instatextview.textview.ShowTextStickerView;
import org.obvivex.lib.text.TextDrawer;

import util.DensityUtil;

import label.LabelPagerAdapter;

public class ISListLabelView2 extends ListLabelView {

    /**
     * Injected through setEditLabelView; f() acts only while this is set.
     */
    protected EditLabelView editLabelView;
    /**
     * Root of the inflated panel layout; it is assigned only in g().
     */
    protected View contentView;
    private MyViewPager viewPager;
    private View newYearButton;
    private View loveButton;
    private View labelButton;
    private LabelPagerAdapter pagerAdapter;

    protected ShowTextStickerView showTextStickerView;
    protected InstaTextView instaTextView;

    public ISListLabelView2(Context context) {
        super(context);
        initViews();
    }

    public ISListLabelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Clears all three tabs so that exactly one can be marked selected afterwards.
     */
    private void resetTabSelection() {
        newYearButton.setSelected(false);
        loveButton.setSelected(false);
        labelButton.setSelected(false);
    }

    private void initViews() {
        // contentView is assigned only in g(), so g() must already have run by the time the
        // constructor body calls this. The text button reuses the back button's handler by
        // clicking it, and it calls instaTextView.d() only when that button exists.
        contentView.findViewById(R.id.btn_label_text).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentView != null) {
                    View backButton = contentView.findViewById(R.id.button_back);
                    if (backButton != null) {
                        backButton.performClick();
                        if (instaTextView != null) {
                            instaTextView.d();
                        }
                    }
                }
            }
        });
        RelativeLayout contentFrameLayout = (RelativeLayout) contentView.findViewById(R.id.content_layout);
        RelativeLayout.LayoutParams contentLayout = (RelativeLayout.LayoutParams) contentFrameLayout.getLayoutParams();
        // Makes the content area a fixed share of the screen. For example, a 2300-pixel-high
        // screen gives 2300 / 2.3 = 1000 pixels, truncated to an int.
        contentLayout.height = (int) (DensityUtil.getScreenHeight(getContext()) / 2.3);
    }

    @Override
    public void f(TextDrawer textDrawer) {
        if (editLabelView != null && textDrawer != null) {
            showTextStickerView.setSurfaceVisibility(INVISIBLE);
            ISListLabelView2.this.setVisibility(INVISIBLE);
            editLabelView.h(textDrawer);
        }
    }

    @Override
    public void g() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout is only attached to this view by the addView
        // call at the end of this method.
        contentView = inflater.inflate(R.layout.collage_list_label_view, null);
        viewPager = (MyViewPager) contentView.findViewById(R.id.label_view_pager);
        pagerAdapter = new LabelPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                resetTabSelection();
                // Pages 0, 1 and 2 map to the three tabs in order; any other position leaves all
                // tabs unselected.
                switch (position) {
                    case 0:
                        newYearButton.setSelected(true);
                        break;
                    case 1:
                        loveButton.setSelected(true);
                        break;
                    case 2:
                        labelButton.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        View backButton = contentView.findViewById(R.id.button_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each step has its own try, so an exception while hiding this panel does not stop
                // the sticker surface from being shown again.
                try {
                    ISListLabelView2.this.setVisibility(INVISIBLE);
                } catch (Exception e) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Text_SetVisible", "Text_SetVisible");
                }
                try {
                    showTextStickerView.setSurfaceVisibility(VISIBLE);
                } catch (Exception e) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("showTextStickerSurfaceView", "showTextStickerSurfaceView");
                }
                if (instaTextView != null) {
                    instaTextView.r();
                }
            }
        });


        newYearButton = contentView.findViewById(R.id.btn_label_new_year);
        newYearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap marks its tab and moves the pager to page 0. If the page actually
                // changes, onPageSelected above applies the same selection again.
                resetTabSelection();
                newYearButton.setSelected(true);
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
            }
        });

        loveButton = contentView.findViewById(R.id.btn_label_love);
        loveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabSelection();
                loveButton.setSelected(true);
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
            }
        });

        labelButton = contentView.findViewById(R.id.btn_label_label);
        labelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabSelection();
                labelButton.setSelected(true);
                if (viewPager != null) {
                    viewPager.setCurrentItem(2);
                }
            }
        });

        // Starts with the first tab selected, matching the pager's initial page 0.
        newYearButton.setSelected(true);
        addView(contentView);
    }

    @Override
    public EditLabelView getEditLabelView() {
        return editLabelView;
    }

    @Override
    public InstaTextView getInstaTextView() {
        return instaTextView;
    }

    @Override
    public ShowTextStickerView getShowTextStickerView() {
        return showTextStickerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Always returns true, so every touch is consumed here and does not reach views behind the
        // panel.
        super.onTouchEvent(ev);
        return true;
    }

    @Override
    public void setEditLabelView(EditLabelView editLabelView) {
        this.editLabelView = editLabelView;
    }

    @Override
    public void setInstaTextView(InstaTextView instaTextView) {
        this.instaTextView = instaTextView;
    }

    @Override
    public void setShowTextStickerView(ShowTextStickerView showTextStickerView) {
        this.showTextStickerView = showTextStickerView;
    }

    /**
     * Only VISIBLE and INVISIBLE trigger onShow and onHide. GONE reaches neither, and the null
     * checks cover calls made before the adapter or text view exist.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (pagerAdapter != null) {
            if (visibility == VISIBLE) {
                pagerAdapter.onShow();
            } else if (visibility == INVISIBLE) {
                pagerAdapter.onHide();
            }
        }
        if (instaTextView != null) {
            if (visibility == INVISIBLE) {
                instaTextView.g();
            }
        }
    }
}
