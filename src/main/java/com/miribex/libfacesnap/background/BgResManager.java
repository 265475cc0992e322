/*
 * Builds a shared static list of image resources from the files of one assets folder: init
 * replaces the list, and getCount and getRes read it.
 */
package com.miribex.libfacesnap.background;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;

/**
 * The background pictures bundled in an assets folder, in name order. A file whose name contains
 * "tile" is repeated over the canvas; any other is stretched over it.
 */
public class BgResManager {
    private static final List<WBImageRes> resList = new ArrayList<WBImageRes>();

    public static void init(Context context, String folder) {
        // The list is cleared first, so a repeated init, even for a folder that cannot be listed,
        // keeps no entries from an earlier folder.
        resList.clear();
        String[] names = null;
        try {
            names = context.getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // names stays null when listing threw; the list is then left empty and getCount returns 0.
        if (names == null) {
            return;
        }
        // Sorting gives stable indexes in name order, e.g. "b.png" and "a_tile.png" become index 0
        // "a_tile.png" and index 1 "b.png".
        Arrays.sort(names);
        for (String name : names) {
            WBImageRes res = new WBImageRes();
            res.setContext(context.getApplicationContext());
            res.setName(name);
            res.setIconFileName(folder + "/" + name);
            res.setIconType(WBRes.LocationType.ASSERT);
            res.setImageFileName(folder + "/" + name);
            res.setImageType(WBRes.LocationType.ASSERT);
            // "a_tile.png" gets FitType.TITLE; "b.png" gets FitType.SCALE.
            res.setScaleType(name.contains("tile") ? WBImageRes.FitType.TITLE : WBImageRes.FitType.SCALE);
            resList.add(res);
        }
    }

    public static int getCount() {
        return resList.size();
    }

    public static WBImageRes getRes(int index) {
        // index must lie in 0..getCount()-1, otherwise List.get throws IndexOutOfBoundsException.
        return resList.get(index);
    }
}
