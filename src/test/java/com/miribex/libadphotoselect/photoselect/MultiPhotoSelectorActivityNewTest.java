/*
 * Robolectric tests of MultiPhotoSelectorActivityNew over two generated albums, Holiday with 3
 * photos and Pets with 2. startDeclared launches the picker only after checking the manifest
 * resolves it. The static helpers albumRows, texts, openAlbum and grid read album rows, tap one,
 * and lay out the grid; the single picker tests reuse them. The tests cover counting picks up to
 * nine, the back button from grid to albums to finish, and that a stored promotion adds nothing to
 * the grid.
 */
package com.miribex.libadphotoselect.photoselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miribex.libadphotoselect.R;
import com.miribex.libadphotoselect.view.PhotoItemView2;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppHost;

/** The multi picker started as the manifest declares it, over two albums of the media provider. */
@RunWith(RobolectricTestRunner.class)
public class MultiPhotoSelectorActivityNewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Album names come from the folder names and counts from the photos in them, which gives the
     * rows "Holiday (3)" and "Pets (2)".
     */
    @Before
    public void photos() throws Exception {
        File root = tmp.newFolder("photos");
        AppHost.makePhotos(new File(root, "Holiday"), 3, 64);
        AppHost.makePhotos(new File(root, "Pets"), 2, 64);
        AppHost.photos(root);
    }

    static Activity startDeclared(Class<?> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        // Fails with a clear message if the activity is not declared in the manifest, which a
        // plain build of the activity would not check.
        assertNotNull("declared in the manifest", app.getPackageManager().resolveActivity(intent, 0));
        return AppHost.start(intent);
    }

    /** The texts of the album list's rows. */
    static Set<String> albumRows(ListView list) {
        Set<String> rows = new HashSet<String>();
        // Each row is built fresh with a null convertView, so rows are read whether or not the
        // list is laid out on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Collected into a set, so the tests do not depend on album order.
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /**
     * Concatenates the text of every TextView under the view depth first; views that are neither
     * TextView nor ViewGroup add nothing.
     */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        // The instanceof check sits in the loop condition, so a view that is not a group skips the
        // loop and returns an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Taps the album row whose text starts with name. */
    static void openAlbum(ListView list, String name) {
        // Matches on startsWith, so "Pets" finds a row reading "Pets (2)"; the first matching row
        // is clicked, with its position also passed as the id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).startsWith(name)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no album " + name);
    }

    /** The grid of the shown album, once it holds count cells. */
    static RecyclerView grid(Activity screen, int count) throws Exception {
        // The shown album's grid is taken to be the container's first child.
        ViewGroup container = screen.findViewById(R.id.container);
        // Waits up to 5000 until the grid's adapter reports count items, since the album loads
        // asynchronously.
        AppHost.settle(5000, () -> container.getChildCount() > 0
                && ((RecyclerView) container.getChildAt(0)).getAdapter().getItemCount() == count);
        RecyclerView grid = (RecyclerView) container.getChildAt(0);
        // An explicit 1080x1600 measure and layout makes the RecyclerView create its child views,
        // so the child count equals count only if every cell was bound.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        assertEquals(count, grid.getChildCount());
        return grid;
    }

    @Test
    public void albumsThenAGridWherePicksCountUpToNineThenBackToTheAlbums() throws Exception {
        Activity picker = startDeclared(MultiPhotoSelectorActivityNew.class);
        ListView albums = picker.findViewById(R.id.listView1);
        // The album adapter is set only after the media query finishes.
        AppHost.settle(5000, () -> albums.getAdapter() != null);
        Set<String> expected = new HashSet<String>();
        expected.add("Holiday (3)");
        expected.add("Pets (2)");
        assertEquals(expected, albumRows(albums));

        openAlbum(albums, "Holiday");
        RecyclerView grid = grid(picker, 3);
        TextView title = picker.findViewById(R.id.tx_title);
        TextView counter = picker.findViewById(R.id.tx_middle);
        assertEquals("Holiday", title.getText().toString());
        assertEquals(View.INVISIBLE, albums.getVisibility());
        // The counter shows picks over the maximum of nine.
        assertEquals("0/9", counter.getText().toString());

        grid.getChildAt(0).performClick();
        // Cells 0 and 2 give "2/9".
        grid.getChildAt(2).performClick();
        assertEquals("2/9", counter.getText().toString());
        // Ten more taps on one cell would make 2 + 10 = 12 picks, but the counter stops at "9/9".
        // So the same photo can be picked more than once, up to the cap.
        for (int i = 0; i < 10; i++) {
            grid.getChildAt(1).performClick();
        }
        assertEquals("9/9", counter.getText().toString());

        // The first back returns from the grid to the album list and resets the title to "Albums";
        // the second back finishes the picker.
        picker.findViewById(R.id.back_container).performClick();
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertEquals("Albums", title.getText().toString());
        picker.findViewById(R.id.back_container).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void thePromotionServiceFillsNothingSoTheGridHoldsPhotosOnly() throws Exception {
        // A stored promotion, as the promotion service would leave one.
        RuntimeEnvironment.getApplication().getSharedPreferences("photo_ad_pref", Context.MODE_PRIVATE).edit()
                .putString("photo_ad_content_json", "{\"ad_promote\":[{\"adId\":\"1\",\"adTitle\":\"Promo\",\"adTarget\":\"https://x.example/?id=a\"}]}")
                .putInt("photo_ad_showtype", 2).commit();
        Activity picker = startDeclared(MultiPhotoSelectorActivityNew.class);
        ListView albums = picker.findViewById(R.id.listView1);
        AppHost.settle(5000, () -> albums.getAdapter() != null);
        // The banner stays hidden despite the stored promotion.
        assertEquals(View.GONE, picker.findViewById(R.id.ad_banner).getVisibility());

        openAlbum(albums, "Pets");
        RecyclerView grid = grid(picker, 2);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every cell, including where a promotion could go, is a photo cell.
            assertTrue(grid.getChildAt(i) instanceof PhotoItemView2);
        }
    }
}
