/*
 * Builds a photo picker in code: a bar with back and camera buttons, a done button and a
 * four-column grid of media-store images, newest first. allItems holds the grid's contents and
 * selected holds the picks in the order made. Grid taps go through toggle and pick, which apply
 * the single-select and maximum rules. updateDoneButton then refreshes the done button's label and
 * enabled state and redraws the grid. The done button passes the picked URIs and a copy of the
 * picks to onItemsSelected, which a subclass can override; the default forwards to the empty
 * onUrisSelected.
 */
package org.obvivex.lib.sysphotoselector;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.miribex.piceditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import camera.TempPathHolder;

import org.obvivex.lib.activity.FragmentActivityTemplate;
import org.obvivex.lib.service.ImageMediaItem;
import org.obvivex.lib.service.MediaFolderQuery;

/**
 * Gallery grid of the media store's images where up to setMaxSelectCount photos are picked; the
 * done button (enabled from setMinPickCount photos on) hands them to onItemsSelected (by default on
 * to onUrisSelected). The camera button takes a photo into TempPathHolder.photoPath (request code 2).
 */
public class MultiPhotoSelectorActivity extends FragmentActivityTemplate {
    private final List<ImageMediaItem> allItems = new ArrayList<ImageMediaItem>();
    private final List<ImageMediaItem> selected = new ArrayList<ImageMediaItem>();
    /**
     * Only picks added after a change are capped. Lowering the limit does not drop photos already
     * picked.
     */
    private int maxSelectCount = 9;
    /**
     * Defaults to 0, so the done button is enabled even with nothing picked.
     */
    private int minPickCount;
    private boolean singleSelect;
    private Button doneButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button backButton = new Button(this);
        backButton.setText(R.string.photoselector_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        bar.addView(backButton);
        Button cameraButton = new Button(this);
        cameraButton.setText(R.string.photoselector_camera);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        bar.addView(cameraButton);
        root.addView(bar);
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Uri> uris = new ArrayList<Uri>();
                for (ImageMediaItem item : selected) {
                    uris.add(item.getImageUri());
                }
                // The copy keeps the receiver's list from changing when the user goes on toggling
                // photos.
                onItemsSelected(uris, new ArrayList<ImageMediaItem>(selected));
            }
        });
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(allItems.get(position));
            }
        });
        // A height of 0 with weight 1 lets the grid take all the height left under the bar and the
        // done button.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // The images are loaded before the first updateDoneButton, so the adapter's first pass
        // already sees them.
        loadImages();
        updateDoneButton();
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
        refresh();
    }

    public void setMinPickCount(int count) {
        minPickCount = count;
        refresh();
    }

    /** Mode "1" lists photos, the only kind this grid shows; single: a new pick replaces the old one. */
    public void setSelectMode(String mode, boolean single) {
        singleSelect = single;
    }

    /** Puts an item (a camera photo) first in the grid, picked when it says so and there is room. */
    public void addMediaItem(ImageMediaItem item, String bucketId) {
        // A null bucketId keeps the item's own bucket.
        if (bucketId != null) {
            item.setBucketId(bucketId);
        }
        // Inserting at 0 shifts every grid position by one. Clicks look up allItems by position at
        // click time, so they still match.
        allItems.add(0, item);
        if (item.isSelected()) {
            // Goes through pick, so single-select replaces the earlier pick and a full selection
            // ignores the item.
            pick(item);
        }
        refresh();
    }

    /** Takes a photo with the camera app into a new file whose path TempPathHolder keeps. */
    public void openCamera() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The file name carries the current time in milliseconds, which keeps successive shots
        // apart. The app's external pictures directory is used when it exists, otherwise internal
        // storage.
        File file = new File(dir != null ? dir : getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The path is stored before the camera starts, so whatever handles request code 2 can find
        // the photo.
        TempPathHolder.photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".fileprovider", and it must name a FileProvider
        // declared for this app that covers the chosen directory.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // If no activity can take the intent, the exception is printed and the picker stays as
            // it was.
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackClick() {
        finish();
    }

    /** Preselects the given items (null slots are skipped), matched to the gallery by path. */
    public void setSelectedItems(List<ImageMediaItem> items) {
        // Replaces every current pick. It caps at maxSelectCount but does not apply single-select.
        selected.clear();
        for (ImageMediaItem item : items) {
            if (item == null || selected.size() >= maxSelectCount) {
                continue;
            }
            // Using the gallery's own object when the path matches lets contains() in toggle and
            // in the adapter recognise the preselected photo.
            ImageMediaItem known = findByPath(item.getPath());
            selected.add(known != null ? known : item);
        }
        updateDoneButton();
    }

    public void onItemsSelected(List<Uri> uris, List<ImageMediaItem> medias) {
        onUrisSelected(uris);
    }

    public void onUrisSelected(List<Uri> uris) {
    }

    private void toggle(ImageMediaItem item) {
        // A second tap on a picked photo removes it from the picks.
        if (selected.contains(item)) {
            selected.remove(item);
        } else {
            pick(item);
        }
        updateDoneButton();
    }

    private void pick(ImageMediaItem item) {
        // In single mode the old pick is dropped before the size check, so with a limit of 1 or
        // more a tap swaps the pick.
        if (singleSelect) {
            selected.clear();
        }
        // When the limit is reached the tap is silently ignored. A limit of 0 ignores every pick.
        if (selected.size() < maxSelectCount) {
            selected.add(item);
        }
    }

    /** The limits may be set from a worker thread; the views are updated on the main thread. */
    private void refresh() {
        // runOnUiThread runs the update at once when already on the main thread, and otherwise
        // posts it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateDoneButton();
            }
        });
    }

    private ImageMediaItem findByPath(String path) {
        for (ImageMediaItem item : allItems) {
            // Returns the first item with an equal path. A null path never matches.
            if (path != null && path.equals(item.getPath())) {
                return item;
            }
        }
        return null;
    }

    private void updateDoneButton() {
        // The setters can be called before onCreate has built the views, so missing views are
        // skipped.
        if (doneButton != null) {
            // The format string gets the number picked and the limit as its two arguments.
            doneButton.setText(getString(R.string.photoselector_done, selected.size(), maxSelectCount));
            doneButton.setEnabled(selected.size() >= minPickCount);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            // DATE_ADDED descending puts the newest photos first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaFolderQuery.PROJECTION,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                allItems.add(MediaFolderQuery.item(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return allItems.size();
        }

        @Override
        public Object getItem(int position) {
            return allItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(MultiPhotoSelectorActivity.this);
            // A quarter of the grid's width makes square cells that fill the four columns.
            int side = parent.getWidth() / 4;
            view.setLayoutParams(new AbsListView.LayoutParams(side, side));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageMediaItem item = allItems.get(position);
            // A picked photo is framed in blue.
            view.setPadding(6, 6, 6, 6);
            // The 6px padding shows the background colour around the photo as a blue frame.
            view.setBackgroundColor(selected.contains(item) ? Color.rgb(33, 150, 243) : Color.TRANSPARENT);
            // Glide loads the image into the view. A recycled cell gets a new request for its new
            // item.
            Glide.with(view).load(item.getImageUri()).into(view);
            return view;
        }
    }
}
