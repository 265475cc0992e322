/*
 * A bar built from a FrameLayout: a horizontal list of background groups above a paged grid of
 * backgrounds for the chosen group. The constructor inflates the layout and loads the background
 * store list. It fills the group list from a CollageBgList through a ResListAdapter and shows the
 * pages for group 0. Tapping a group marks it as selected and replaces the pager adapter with a
 * new BgPagerAdapter for that group. The hosting context has to be a FragmentActivityTemplate,
 * because the pager needs its support fragment manager.
 */
package com.miribex.libcollage.resource.background;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import app.background2.CollageBgList;
import app.device.DeviceMemory;
import store.ListLoader;
import sticker.resource.ResourceProvider;

import com.miribex.libcollage.R;

import org.obvivex.onlinestore.activity.OnlineBgStoreActivity;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysresource.resource.widget.ResListAdapter;
import org.obvivex.sysresource.resource.widget.WBHorizontalListView;
import org.obvivex.sysutillib.activity.FragmentActivityTemplate;
import org.obvivex.viewpagerindicator.CirclePageIndicator;
import org.obvivex.viewpagerindicator.PageIndicator;

public class ViewbgBar extends FrameLayout implements android.widget.AdapterView.OnItemClickListener
{
    public static interface OnBgClickListener {

    }

    public class BgPageSelectListener implements BgGridFragment.OnBgSelectListener {

        @Override
        public void onSelected(WBRes res, int index) {
        }
    }

    final View backView;
    final View moreView;
    final MyViewPager viewPager;
    final PageIndicator pageIndicator;
    final private WBHorizontalListView groupList;
    ResListAdapter stickerGroupAdapter;
    BgPagerAdapter pagerAdapter;
    CollageBgList groupAdapter;
    /**
     * Set once in the constructor from DeviceMemory.isLargeHeap.
     */
    boolean enabled = false;

    public ViewbgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. The layout is
        // attached to this bar, so the findViewById calls below find its children.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        inflater.inflate(R.layout.collage_view_selector_bg, this, true);
        enabled = DeviceMemory.isLargeHeap(getContext());
        viewPager = (MyViewPager) findViewById(R.id.pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // The list is loaded first, and getList and hasNew below read the list for the same store
        // type.
        ListLoader.load(getContext(), OnlineBgStoreActivity.STORE_TYPE);
        groupAdapter = new CollageBgList(context, 0, ListLoader.getList(OnlineBgStoreActivity.STORE_TYPE));
        groupList = (WBHorizontalListView) findViewById(R.id.horizontalListView1);
        // The same listener is set again in setStickerGroupAdapter.
        groupList.setOnItemClickListener(this);
        backView = (View) findViewById(R.id.vBack);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewbgBar.this.getClass();
            }
        });
        findViewById(R.id.image_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewbgBar.this.getClass();
            }
        });
        moreView = (View) findViewById(R.id.vMore);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewbgBar.this.getClass();
            }
        });
        findViewById(R.id.image_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewbgBar.this.getClass();
            }
        });
        boolean isnew = ListLoader.hasNew(OnlineBgStoreActivity.STORE_TYPE);
        // The "new" badge shows only when the store list reports new items. INVISIBLE keeps its
        // space in the layout.
        if (isnew) {
            findViewById(R.id.image_new).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.image_new).setVisibility(INVISIBLE);
        }
        // The groups are filled first, then the pages for group 0 are shown, so the bar has
        // content before any tap.
        setStickerGroupAdapter(groupAdapter);
        setStickerAdapter(0);
    }

    /**
     * The context is cast. If the bar is inflated in any other kind of context, this throws
     * ClassCastException.
     */
    private FragmentActivityTemplate getMyContext() {
        return (FragmentActivityTemplate) getContext();
    }
    /**
     * Before replacing the adapter, this detaches the old adapter's listener and clears the grid
     * items of the fragment it created last.
     */
    private void setStickerAdapter(int groupID) {
        if (pagerAdapter != null) {
            pagerAdapter.setItemListener((BgGridFragment.OnBgSelectListener) null);
            pagerAdapter.clearCurrent();
            pagerAdapter = null;
        }

        // groupID becomes the category of the new adapter.
        pagerAdapter = new BgPagerAdapter(getMyContext().getSupportFragmentManager(), getMyContext(), groupID);
        pagerAdapter.setItemListener(new ViewbgBar.BgPageSelectListener());
        viewPager.setAdapter(pagerAdapter);
        // The indicator is bound again after setAdapter, so it counts the new adapter's pages, and
        // it goes back to page 0.
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setCurrentItem(0);
        pageIndicator.notifyDataSetChanged();

    }
    /**
     * Runs only once. While an adapter exists, later calls do nothing. The provider's resources
     * are copied by index; a count of 5 fills resources[0] to resources[4].
     */
    private void setStickerGroupAdapter(ResourceProvider provider) {
        if (stickerGroupAdapter == null) {
            int count = provider.getCount();
            WBRes resources[] = new WBRes[count];
            for (int i = 0; i < count; i++) {
                resources[i] = provider.getResource(i);
            }
            stickerGroupAdapter = new ResListAdapter(getContext(), resources);
            stickerGroupAdapter.setItemSize(50, 50, 42);
            groupList.setAdapter(stickerGroupAdapter);
            groupList.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long ID) {
        ((ResListAdapter) groupList.getAdapter()).setSelectPosition(pos);
        // The tapped position is used as the category. Tapping the third group builds the pages
        // for category 2.
        setStickerAdapter(pos);
    }

    public void setBgOnClickListener(OnBgClickListener onclick) {
    }


}
