/*
 * Checks that BgResManager, initialised with a context and the "background" folder name, lists
 * four backgrounds in name order. Names containing "tile" get the TITLE fit type, the rest SCALE,
 * and a tile's bitmap loads.
 */
package com.miribex.libfacesnap.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvivex.sysresource.resource.WBImageRes;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BgResManagerTest {
    @Test
    public void listsTheBundledBackgroundsInNameOrderTilingThoseNamedTile() {
        // init comes first; the test then reads through static getters without making an instance.
        BgResManager.init(RuntimeEnvironment.getApplication(), "background");
        assertEquals(4, BgResManager.getCount());
        assertEquals("bg_gradient_green.png", BgResManager.getRes(0).getName());
        assertEquals(WBImageRes.FitType.SCALE, BgResManager.getRes(0).getFitType());
        assertEquals("bg_tile_check.png", BgResManager.getRes(2).getName());
        assertEquals(WBImageRes.FitType.TITLE, BgResManager.getRes(2).getFitType());
        assertNotNull(BgResManager.getRes(2).getLocalImageBitmap());
    }
}
