/*
 * Copies the asset folders of a type into app storage once, then lists each folder found on disk
 * as a ContentItem with its name, absolute path and parameters. extractAssets stores the
 * application context that root uses; without that call, root falls back to Utils.getApp().
 */
package loader;

import android.content.Context;
import android.content.res.AssetManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import content.ContentItem;

/**
 * The resource packs of one type (e.g. "background") kept under files/content/&lt;type&gt;/: one
 * folder per pack, holding numbered entry folders and an optional one-line "params" file
 * (comma-separated values).
 */
public class ListLoader {
    private static Context appContext;

    /** Unpacks the packs bundled as asset folders under assets/&lt;type&gt;/ that are not on disk yet. */
    public static void extractAssets(Context context, String type) {
        appContext = context.getApplicationContext();
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(type);
            if (names == null) {
                return;
            }
            for (String name : names) {
                File dest = new File(root(type), name);
                // Only entries that list children (folders) count as packs, and a pack already on
                // disk is never overwritten, so calling this on each start copies only new ones.
                if (assets.list(type + "/" + name).length > 0 && !dest.exists()) {
                    try {
                        copy(assets, type + "/" + name, dest);
                    } catch (IOException e) {
                        // Removing the partial folder lets the next run retry it; the rethrow ends
                        // the loop, so the remaining names also wait for the next run.
                        FileUtils.delete(dest);
                        throw e;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The packs of the type on disk, in name order; empty when there are none. */
    public static List<ContentItem> loadList(String type) {
        List<ContentItem> list = new ArrayList<>();
        File[] dirs = root(type).listFiles(File::isDirectory);
        if (dirs == null) {
            return list;
        }
        // Sorting the Files orders them by path, and with one shared parent that is name order.
        Arrays.sort(dirs);
        for (File dir : dirs) {
            list.add(new ContentItem(dir.getName(), dir.getAbsolutePath(), readParams(new File(dir, "params"))));
        }
        return list;
    }

    private static File root(String type) {
        Context context = appContext != null ? appContext : Utils.getApp();
        return new File(context.getFilesDir(), "content/" + type);
    }

    /**
     * Only the first line counts: "1,0.5,red" gives three strings, kept unparsed; no file, an
     * empty file or a read error gives an empty array, while a blank first line gives one empty
     * string.
     */
    private static Object[] readParams(File file) {
        if (!file.isFile()) {
            return new Object[0];
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? new Object[0] : line.trim().split(",");
        } catch (IOException e) {
            return new Object[0];
        }
    }

    /**
     * A path that lists children is a folder: it is created and each child is copied into it;
     * anything else is opened as a file and streamed in 8 KB chunks.
     */
    private static void copy(AssetManager assets, String path, File dest) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            dest.mkdirs();
            for (String child : children) {
                copy(assets, path + "/" + child, new File(dest, child));
            }
            return;
        }
        try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
