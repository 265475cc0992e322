/*
 * Builds StickerList groups for codes 0..GROUP_COUNT-1 into one static list on the first init
 * call, and hands out copies of it. Empty groups are skipped, so a list index need not equal the
 * group code. Both methods lock on the class, so concurrent init calls build the list once.
 */
package com.miribex.libfacesnap.sticker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import sticker.StickerList;

/**
 * Prepares the bundled sticker groups (StickerList codes 0..8) once for the sticker bar.
 */
public class StickerInitializer {
    private static final int GROUP_COUNT = 9;
    private static final List<StickerList> groups = new ArrayList<StickerList>();

    public static synchronized void init(Context context) {
        // If every group was empty, the list stays empty and each later call tries again.
        if (!groups.isEmpty()) {
            return;
        }
        for (int i = 0; i < GROUP_COUNT; i++) {
            StickerList list = new StickerList(context.getApplicationContext(), i, null);
            if (list.getCount() > 0) {
                groups.add(list);
            }
        }
    }

    public static synchronized List<StickerList> getGroups() {
        // Returns a copy, so callers cannot change the shared list.
        return new ArrayList<StickerList>(groups);
    }
}
