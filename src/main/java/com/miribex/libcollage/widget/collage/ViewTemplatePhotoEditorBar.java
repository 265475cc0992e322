/*
 * Inflates its layout into itself and turns taps on its five buttons into the matching listener
 * calls, and taps in its horizontal filter list into onFilterSelected with the tapped resource.
 * The filter list is filled once, in the constructor, from every entry of FilterResourceList, in
 * list order. Each callback checks the listener for null, so taps made before a listener is set or
 * after dispose reach no one.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.piceditor.R;

import app.filter.FilterResourceList;

import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysresource.resource.widget.ResListAdapter;
import org.obvivex.sysresource.resource.widget.WBHorizontalListView;

/**
 * Edit bar for the selected collage photo: rotate, mirror, close, and a row of filters.
 */
public class ViewTemplatePhotoEditorBar extends FrameLayout {
    public interface OnPhotoEditorBarListener {
        void onFilterSelected(WBRes resource);

        void onClose();

        void onMirrorVertical();

        void onRotateLeft();

        void onRotateRight();

        void onMirrorHorizontal();
    }

    /**
     * Null until the setter is called, and null again after dispose.
     */
    private OnPhotoEditorBarListener listener;
    private final WBHorizontalListView filterList;

    public ViewTemplatePhotoEditorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this with true attaches the inflated views to this bar, so the findViewById
        // calls below can find them and must come after this line.
        LayoutInflater.from(context).inflate(R.layout.view_template_photo_editor_bar, this, true);
        findViewById(R.id.editor_rotate_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRotateLeft();
                }
            }
        });
        findViewById(R.id.editor_rotate_right).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRotateRight();
                }
            }
        });
        findViewById(R.id.editor_mirror_h).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMirrorHorizontal();
                }
            }
        });
        findViewById(R.id.editor_mirror_v).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMirrorVertical();
                }
            }
        });
        findViewById(R.id.editor_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        final FilterResourceList filters = new FilterResourceList(context);
        // The array is sized by getCount and filled for indexes 0 to count-1, so list position i
        // shows filters.getResource(i).
        WBRes[] items = new WBRes[filters.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = filters.getResource(i);
        }
        final ResListAdapter adapter = new ResListAdapter(context, items);
        filterList = (WBHorizontalListView) findViewById(R.id.editor_filter_list);
        filterList.setAdapter(adapter);
        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter marks the tapped item before the listener is checked, so the
                // highlight moves even when no listener is set.
                adapter.setSelectPosition(position);
                if (listener != null) {
                    // The resource is read back from the adapter at the tapped position, which is
                    // the entry the array got from the filter list.
                    listener.onFilterSelected(adapter.getItem(position));
                }
            }
        });
    }

    public void setOnViewFreePhotoEditorBarListener(OnPhotoEditorBarListener listener) {
        this.listener = listener;
    }

    public void dispose() {
        listener = null;
        // Clearing the adapter drops the list's hold on the resource array; the button handlers
        // stay attached but do nothing while the listener is null.
        filterList.setAdapter(null);
    }
}
