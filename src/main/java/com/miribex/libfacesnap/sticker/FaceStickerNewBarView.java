/*
 * Shows a sticker picker bar with a paging view of sticker pages and a row of tab icons, one per
 * page, and keeps the highlighted tab in step with the current page. Both constructors call
 * initView before setupPager, because setupPager needs the pager and tab container that initView
 * looks up. Tapping a tab icon moves the pager, and the page-change callback then moves the
 * highlight to the tab at that index. A sticker picked in the adapter is wrapped in a one-element
 * list and passed to the registered listener, and the close button reports onClose.
 */
package com.miribex.libfacesnap.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.miribex.piceditor.MyViewPager;
import com.miribex.piceditor.R;

import java.util.ArrayList;
import java.util.List;

import display.DisplayUtil;

import org.obvivex.sysresource.resource.WBRes;

/**
 * 贴纸
 *
 */
public class FaceStickerNewBarView extends FrameLayout {

    /**
     * Receives picked stickers and close events, set by setOnStickerNewChooseListener; notifyClose
     * skips it when it is null.
     */
    private StickerNewChooseListener chooseListener;

    private LinearLayout container;

    private MyViewPager viewPager;

    /**
     * Tab item with the highlight. createItemView sets it for tab 0, and onPageSelected moves it.
     */
    private View selectedView;



    private Context context;

    public interface StickerNewChooseListener {
        void onChoose(List<WBRes> resList);

        void onClose();
    }

    public FaceStickerNewBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
        setupPager();
    }

    public FaceStickerNewBarView(Context context) {
        super(context);
        this.context = context;
        StickerInitializer.init(context);
        initView(context);
        setupPager();
    }


    /**
     * Adds the tabs in page order so that child index i of container is the tab for page i, which
     * onPageSelected relies on.
     */
    private void setupPager() {
        StickerPagerAdapter mStickerPageAdapter = new StickerPagerAdapter(context);
        mStickerPageAdapter.setOnStickerSelectListener(new StickerPagerAdapter.StickerSelectListener() {
            @Override
            public void onStickerSelect(WBRes newTextRes) {
                List<WBRes> list = new ArrayList<>();
                list.add(newTextRes);
                // Each pick is reported as a single-item list.
                chooseListener.onChoose(list);
            }
        });
        viewPager.setAdapter(mStickerPageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears the old highlight before moving it, so only one tab is selected. For
                // example, moving from page 0 to page 2 unselects tab 0 and selects container
                // child 2.
                selectedView.setSelected(false);
                selectedView = container.getChildAt(position);
                selectedView.setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // For an adapter count of 3, this appends tabs 0, 1 and 2, and tab 0 starts out selected.
        for (int i = 0; i < mStickerPageAdapter.getCount(); i++) {
            container.addView(createItemView(i, container, mStickerPageAdapter.getRes(i)));
        }
    }

    private void notifyClose() {
        if (chooseListener != null) {
            chooseListener.onClose();
        }
    }

    /**
     * Inflates one tab without attaching it to parent, then sizes it to 50 by 50 dp around a 25 by
     * 25 dp icon taken from the resource's icon bitmap.
     */
    public View createItemView(final int position, ViewGroup parent, WBRes res) {

        View item = LayoutInflater.from(context).inflate(R.layout.sticker_list_item, parent, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 50), DisplayUtil.dip2px(context, 50));
        item.setLayoutParams(layoutParams);
        ImageView imageView = (ImageView) item.findViewById(R.id.list_item_image);
        imageView.setImageBitmap(res.getIconBitmap());

        // The size is converted from dp to pixels and written into the icon's existing layout
        // params after inflation.
        imageView.getLayoutParams().height = DisplayUtil.dip2px(context, 25);
        imageView.getLayoutParams().width = DisplayUtil.dip2px(context, 25);

        // Only the icon takes the click. Setting the pager's current item fires onPageSelected,
        // which moves the highlight.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position);
            }
        });

        // Highlights the first tab while the tabs are built, so a tab is marked before any page
        // change happens.
        if (position == 0) {
            selectedView = item;
            selectedView.setSelected(true);
        }

        return item;
    }


    /**
     * Inflates view_tool_sticker_new into this frame and caches the pager and tab container that
     * setupPager uses.
     */
    public void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != layoutInflater) {
            layoutInflater.inflate(R.layout.view_tool_sticker_new, this, true);
        }

        // An empty click listener makes the bar clickable, so it takes taps on its empty areas
        // instead of leaving them to views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.context = context;

        findViewById(R.id.sticker_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClose();
            }
        });

        viewPager = (MyViewPager) findViewById(R.id.sticker_view_pager);
        container = (LinearLayout) findViewById(R.id.sticker_container);
    }

    /**
     * Passes release on to the adapter only when the pager holds a StickerPagerAdapter. Otherwise
     * it does nothing.
     */
    public void release() {
        if (viewPager.getAdapter() instanceof StickerPagerAdapter) {
            ((StickerPagerAdapter) viewPager.getAdapter()).release();
        }
    }

    //当前图片上已添加贴纸数量
    int curStickerCount = 0;


    public void setCurStickerCount(int curStickerCount) {
        this.curStickerCount = curStickerCount;
    }

    public void setOnStickerNewChooseListener(StickerNewChooseListener listener) {
        this.chooseListener = listener;
    }

}
