/*
 * Supplies the pages for one background category to a ViewPager. Each page is a new
 * BgGridFragment. Page count and titles come from a BgListProvider. getCount, getItem and
 * getPageTitle each create the provider on first use, so it does not matter which of them is
 * called first. The adapter keeps the fragment it created last, so clearCurrent can release that
 * fragment's grid items.
 */
package com.miribex.libcollage.resource.background;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.background2.BgListProvider;

public class BgPagerAdapter extends FragmentStatePagerAdapter {

    protected Context context;
    protected int category;
    BgGridFragment.OnBgSelectListener itemListener;

    BgListProvider dataProvider;
    /**
     * The fragment created most recently. This need not be the page on screen, because the pager
     * also creates neighbouring pages.
     */
    BgGridFragment currentFragment;

    public BgPagerAdapter(FragmentManager fm, Context context, int category) {
        super(fm);
        this.context = context;
        this.category = category;
    }
    public void clearCurrent() {
        if (currentFragment != null) currentFragment.releaseAdapter();
    }
    public void setItemListener(BgGridFragment.OnBgSelectListener itemListener) {
        this.itemListener = itemListener;
    }
    @Override
    public int getCount() {
        if (dataProvider == null) dataProvider = new BgListProvider(context, category);
        // The page count comes from the provider built for this category.
        return dataProvider.getCountAt();
    }
    @Override
    public Fragment getItem(int position) {
        if (dataProvider == null) dataProvider = new BgListProvider(context, category);
        currentFragment = new BgGridFragment();
        // Passes the page position as the fragment's category and this adapter's category as its
        // style. For example, page 2 of category 0 makes the fragment call loadPage(2, 0).
        currentFragment.setArguments(position, category);
        // The listener is fixed when the fragment is made. A later setItemListener does not reach
        // fragments that already exist.
        currentFragment.setListener(itemListener);
        return currentFragment;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        if (dataProvider == null) dataProvider = new BgListProvider(context, category);
        return dataProvider.getLabel(position);
    }
}
