/*
 * Queries the file path of every image in MediaStore, most recently modified first, and collects
 * each parent directory once, in the order it is first met. A folder's place in the list therefore
 * follows its newest photo.
 */
package app.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.picker.SelectionController;

/**
 * Reads the photo folders from MediaStore: the full path of each folder that directly holds a
 * photo, the folder of the newest photo first.
 */
public class FolderModelImpl implements FolderModel {
    private final SelectionController controller;

    public FolderModelImpl(SelectionController controller) {
        this.controller = controller;
    }

    @Override
    public List<String> loadFolders(Context context) {
        List<String> folders = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            // ContentResolver.query can return null, and in that case an empty list is returned,
            // never null.
            return folders;
        }
        try {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                String folder = path == null ? null : new File(path).getParent();
                // Duplicates are skipped by a linear scan, so each folder keeps the position of
                // its newest photo. Paths with no parent directory are dropped.
                if (folder != null && !folders.contains(folder)) {
                    folders.add(folder);
                }
            }
        } finally {
            // The cursor is closed on every path, including when a read throws.
            cursor.close();
        }
        return folders;
    }
}
