/*
 * Runs a photo picker for adding pictures to a collage and returns the picks to its caller as a
 * result. onCreate reads how many photos may be added, and can fill a missing first entry of the
 * shared SelectedMediaHolder.selectedItems list by looking up the caller's first photo in
 * MediaStore. onResume hands that shared list to the selector as the current selection. On
 * confirmation, onItemsSelected writes the chosen items back into the same list and returns the
 * URIs. queryImageByPath and queryImageById build an ImageMediaItem from one MediaStore row.
 */
package com.miribex.libfacesnap.collage;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.miribex.libfacesnap.config.SelectedMediaHolder;

import org.obvivex.lib.service.ImageMediaItem;
import org.obvivex.lib.sysphotoselector.MultiPhotoSelectorActivity;

public class CollageMultiPhotoSelectorActivity extends MultiPhotoSelectorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int count = intent.getIntExtra("RequestAddPictureCount", 0);
        // Only 1 to 9 pictures may be requested; a missing extra reads as 0 and closes the
        // activity at once.
        if (count <= 0 || count > 9) {
            finish();
            return;
        }

        setMaxSelectCount(count);

        // Only the first slot of the shared list is ever repaired here.
        int position = 0;
        Uri firstUriInTargetPhoto = (Uri) intent.getParcelableExtra("firstBitmapPath");
        if (firstUriInTargetPhoto != null) {

            String scheme = firstUriInTargetPhoto.getScheme();
            if (scheme != null) {
                // For a file URI, the path is matched against MediaStore's DATA column, and the
                // result fills slot 0 only if that slot exists but is null.
                if (scheme.equalsIgnoreCase("file")) {
                    String path = firstUriInTargetPhoto.getPath();
                    ArrayList<ImageMediaItem> itemList = SelectedMediaHolder.selectedItems;
                    if (itemList.size() > position) {
                        ImageMediaItem item = itemList.get(position);
                        if (item == null) {
                            ImageMediaItem aItem = queryImageByPath(path);
                            if (aItem != null) {
                                itemList.set(position, aItem);
                            }
                        }
                    }

                } else if (scheme.equalsIgnoreCase("content")) {

                    ArrayList<ImageMediaItem> itemList = SelectedMediaHolder.selectedItems;
                    // An empty list gives null here, and the size check on the next line then
                    // skips the lookup.
                    ImageMediaItem item = itemList.size() > position ? itemList.get(position) : null;
                    if (item == null && itemList.size() > position) {
                        String string = firstUriInTargetPhoto.toString();
                        int cutPoint = -1;
                        int findPoint = 0;
                        // the media id is the last path segment of the content uri
                        while ((findPoint = string.indexOf('/', findPoint)) >= 0) {
                            cutPoint = findPoint;
                            findPoint++;
                        }
                        if (cutPoint != -1) {
                            String substring = string.substring(cutPoint + 1);
                            try {
                                int id = Integer.parseInt(substring);
                                ImageMediaItem aItem = queryImageById(id);
                                if (aItem != null) {
                                    itemList.set(position, aItem);
                                }
                            } catch (Exception e) {
                                Log.e("CollageMultiPhotoSelectorActivity", "parseInt failed" + e.getMessage());
                                e.printStackTrace();
                                // A non-numeric last segment leaves slot 0 null and ends onCreate
                                // early.
                                return;
                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemsSelected(List<Uri> uris, List<ImageMediaItem> medias) {
        ArrayList<String> selectedBitmapPathList = new ArrayList<String>();
        for (int i = 0; i < uris.size(); i++) {
            selectedBitmapPathList.add(uris.get(i).toString());
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra("uris", selectedBitmapPathList);
        // The shared list is replaced rather than appended to, so it always matches the latest
        // confirmed selection.
        ArrayList<ImageMediaItem> datas = SelectedMediaHolder.selectedItems;
        datas.clear();
        datas.addAll(medias);

        // The caller receives the URIs under "uris" with result code 514, and reads the items
        // themselves from SelectedMediaHolder.
        this.setResult(514, intent);
        finish();

    }

    @Override
    protected void onResume(){
        super.onResume();
        ArrayList<ImageMediaItem> selectedMedias = SelectedMediaHolder.selectedItems;
        // Running this on every resume re-applies the shared list, including any slot filled in
        // onCreate, as the selector's current selection.
        setSelectedItems(selectedMedias);
    }

    public ImageMediaItem queryImageByPath(String path) {
        Cursor cursor = null;
        ImageMediaItem image = null;
        try {
            ContentResolver contentResolver = getContentResolver();
            String[] projection = {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED};
            // The path is passed as a bound argument rather than placed inside the selection text.
            String selection = "(" + projection[1] + " = ?)";
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{path}, null);
            // No matching row leaves image null. A null cursor, or any failure while reading, ends
            // in the catch block, which also returns null.
            if (cursor.moveToFirst()) {
                // The projection indexes map as 0 ID, 1 DATA, 3 bucket id, 4 bucket name, 5
                // orientation and 7 date added.
                int indexId = cursor.getColumnIndexOrThrow(projection[0]);
                int indexBuketId = cursor.getColumnIndex(projection[3]);
                int indexBuketName = cursor.getColumnIndex(projection[4]);
                int indexData = cursor.getColumnIndexOrThrow(projection[1]);
                int indexAddDate = cursor.getColumnIndexOrThrow(projection[7]);
                int indexOrientation = cursor.getColumnIndexOrThrow(projection[5]);

                image = new ImageMediaItem();
                image.setId(cursor.getString(indexId));
                image.setBucketId(cursor.getString(indexBuketId));
                image.setBucketDisplayName(cursor.getString(indexBuketName));
                image.setPath(cursor.getString(indexData));
                image.setDateAdded(cursor.getLong(indexAddDate));
                image.setOrientation(cursor.getInt(indexOrientation));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CollageMultiPhotoSelectorActivity", "Read images db failed" + e.getMessage());
            return null;
        } finally {
            // The cursor is closed on every path, including the early return from the catch block.
            if (cursor != null) {
                cursor.close();
            }
        }
        return image;
    }

    public ImageMediaItem queryImageById(int id) {
        Cursor cursor = null;
        ImageMediaItem image = null;
        try {
            ContentResolver contentResolver = getContentResolver();

            String[] projection = {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED};

            // The id is an int, so it is written straight into the selection with no bound
            // arguments.
            String selection = "(" + projection[0] + " = " + id + ")";
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);
            if (cursor.moveToFirst()) {
                int indexId = cursor.getColumnIndexOrThrow(projection[0]);
                int indexBuketId = cursor.getColumnIndex(projection[3]);
                int indexBuketName = cursor.getColumnIndex(projection[4]);
                int indexData = cursor.getColumnIndexOrThrow(projection[1]);
                int indexAddDate = cursor.getColumnIndexOrThrow(projection[7]);
                int indexOrientation = cursor.getColumnIndexOrThrow(projection[5]);

                image = new ImageMediaItem();
                image.setId(cursor.getString(indexId));
                image.setBucketId(cursor.getString(indexBuketId));
                image.setBucketDisplayName(cursor.getString(indexBuketName));
                image.setPath(cursor.getString(indexData));
                image.setDateAdded(cursor.getLong(indexAddDate));
                image.setOrientation(cursor.getInt(indexOrientation));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CollageMultiPhotoSelectorActivity", "Read images db failed" + e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns null when no image row has this id.
        return image;
    }

}
