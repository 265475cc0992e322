/*
 * Checks that the sticker bar builds one pager page and one tab per sticker group, nine of each.
 * It also checks that tapping a sticker hands the listener a list holding just that sticker. The
 * page is built straight from the pager adapter into a throwaway FrameLayout, so its GridView can
 * be clicked without a swipe.
 */
package com.miribex.libfacesnap.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.miribex.piceditor.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceStickerNewBarViewTest {
    @Test
    public void oneTabPerStickerGroupAndATappedStickerIsHandedOverAlone() {
        FaceStickerNewBarView bar = new FaceStickerNewBarView(RuntimeEnvironment.getApplication());
        // Each onChoose call adds its list. The outer size therefore counts calls, and the inner
        // size counts stickers handed over per call.
        final List<List<WBRes>> chosen = new ArrayList<List<WBRes>>();
        bar.setOnStickerNewChooseListener(new FaceStickerNewBarView.StickerNewChooseListener() {
            @Override
            public void onChoose(List<WBRes> resList) {
                chosen.add(resList);
            }

            @Override
            public void onClose() {
            }
        });
        ViewPager pager = bar.findViewById(R.id.sticker_view_pager);
        assertEquals(9, pager.getAdapter().getCount());
        // The tab strip is expected to hold one child per page, matching the adapter count.
        assertEquals(9, ((LinearLayout) bar.findViewById(R.id.sticker_container)).getChildCount());

        // Page index 3, item position 2 is expected to resolve to the resource named boy_003.
        GridView page = (GridView) pager.getAdapter().instantiateItem(new FrameLayout(RuntimeEnvironment.getApplication()), 3);
        page.performItemClick(null, 2, 2);
        assertEquals(1, chosen.size());
        assertEquals(1, chosen.get(0).size());
        assertEquals("boy_003", chosen.get(0).get(0).getName());
        // The cast expects the chosen sticker to be a WBImageRes whose local bitmap loads.
        assertNotNull(((WBImageRes) chosen.get(0).get(0)).getLocalImageBitmap());
    }
}
