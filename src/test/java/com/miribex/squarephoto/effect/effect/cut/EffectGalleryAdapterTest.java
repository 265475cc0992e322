/*
 * Robolectric tests of the effect gallery adapter, backed by an EffectManager that
 * EffectManagerTest.load prepares before each test. The adapter is built from a context and a
 * group index, so changes made through the manager, such as claiming today's gift, show up in its
 * item count. Group 3 is a gift group: it starts with one item of type 2, and after a claim it has
 * three, of types 2, 0 and 1. Group 0 has two items, and a click on tile 0 reports that effect
 * with click source "Hot_1".
 */
package com.miribex.squarephoto.effect.effect.cut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.miribex.piceditor.R;
import com.miribex.squarephoto.effect.effect.spiral.EffectManager;
import com.miribex.squarephoto.effect.effect.spiral.EffectManagerTest;
import com.miribex.squarephoto.effect.effect.spiral.EffectRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.AnalyticsLogger;

@RunWith(RobolectricTestRunner.class)
public class EffectGalleryAdapterTest {
    Context context;
    EffectManager manager;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The manager is loaded fresh for each test; the adapters read the same data.
        manager = EffectManagerTest.load(context);
    }

    @Test
    public void giftGroupShowsTheCardThenClaimedGiftsThenTheFooter() {
        EffectGalleryAdapter adapter = new EffectGalleryAdapter(context, 3);
        assertTrue(adapter.isGiftGroup());
        assertEquals(1, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(0));

        // The gift is claimed only through the manager, yet the adapter's count goes from 1 to 3
        // without any call on the adapter.
        manager.getGift(manager.getTodayGift(3), true);
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));
        adapter.release();
    }

    @Test
    public void clickOnATopHotTileOpensItWithItsRankAsSource() {
        EffectGalleryAdapter adapter = new EffectGalleryAdapter(context, 0);
        assertEquals(2, adapter.getItemCount());
        final EffectRes[] clicked = new EffectRes[1];
        adapter.setOnEffectClickListener(new EffectGalleryAdapter.OnEffectClickListener() {
            @Override
            public void onEffectClick(EffectRes effect) {
                clicked[0] = effect;
            }

            @Override
            public void onGiftOpen() {
            }
        });
        // A RecyclerView in a two-column vertical grid is measured exactly to 1080 by 1920 and
        // laid out. Without layout, findViewHolderForAdapterPosition returns null.
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.addItemDecoration(new EffectItemDecoration(context));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgView).performClick();
        // The clicked effect must be the same object as the first item of group 0 in the manager's
        // gallery lists.
        assertSame(manager.getEffectGroupResForGallery().get(0).get(0), clicked[0]);
        // Position 0 is reported as rank 1 of the Hot source.
        assertEquals("Hot_1", AnalyticsLogger.clickSource);
        adapter.release();
    }
}
