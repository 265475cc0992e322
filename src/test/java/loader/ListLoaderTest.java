/*
 * Builds a background pack on disk with folders 10, 2 and notes plus a params file, loads the pack
 * list, and hands it to BackgroundSource. BackgroundSource must give one background per numbered
 * folder, sorted by number and skipping the rest. Each one is named from the pack and folder and
 * points at the folder's main.jdata as a cached image with the TITLE fit.
 */
package loader;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import app.background3.BackgroundSource;
import content.ContentItem;
import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;

@RunWith(RobolectricTestRunner.class)
public class ListLoaderTest {

    @Test
    public void aPackOnDiskBecomesOneBackgroundPerNumberedFolderInNumberOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pack = new File(context.getFilesDir(), "content/background/pack1");
        // Made out of order and with one non-numeric name, to test both the numeric sort and the
        // filtering.
        for (String name : new String[]{"10", "2", "notes"}) {
            new File(pack, name).mkdirs();
        }
        try (FileWriter params = new FileWriter(new File(pack, "params"))) {
            params.write("1\n");
        }

        ListLoader.extractAssets(context, "background");
        // pack1 is the only pack under background, so exactly one item comes back.
        List<ContentItem> packs = ListLoader.loadList("background");
        assertEquals(1, packs.size());
        assertEquals("pack1", packs.get(0).getUniqueName());

        BackgroundSource source = new BackgroundSource(context, 4, packs);
        // Two backgrounds, not three, because notes is not numbered.
        assertEquals(2, source.getCount());
        WBImageRes first = (WBImageRes) source.getResource(0);
        // Numeric order puts 2 before 10; string order would put 10 first.
        assertEquals("pack1_name_2", first.getName());
        assertEquals(pack.getAbsolutePath() + "/2/main.jdata", first.getImageFileName());
        assertEquals(WBRes.LocationType.CACHE, first.getImageType());
        assertEquals(WBImageRes.FitType.TITLE, first.getFitType());
        assertEquals("pack1_name_10", source.getResource(1).getName());
    }
}
