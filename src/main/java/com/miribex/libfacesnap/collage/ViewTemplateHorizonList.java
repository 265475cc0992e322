/*
 * Shows a horizontal list of template icons taken from a BaseCallback and reports template
 * selection to a listener. setDefaultSelectItem has to be called before setManager to take effect,
 * because setManager copies it into both the adapter and the tracked selection. Clicking a
 * different item moves the selection and passes the resource, with its icon when it is an image
 * resource, to onTemplateChanged. Clicking the selected item again calls onAdjustClick.
 */
package com.miribex.libfacesnap.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.piceditor.R;

import app.resource.BaseCallback;

import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysresource.resource.widget.ResListAdapter;

import org.obvivex.sysresource.resource.widget.WBHorizontalListView;

public class ViewTemplateHorizonList extends FrameLayout implements AdapterView.OnItemClickListener {
    String tag = "CollageTemplateBarView";
    Context context;

    private WBHorizontalListView templateList;
    /**
     * -1 means nothing is selected; no list position matches it, so the first click always counts
     * as a change.
     */
    private int defaultSelectItem = -1;
    private int selectedPosition = -1;
    private BaseCallback manager;
    private ResListAdapter adapter;
    private OnTemplateChangedListener listener;


    public ViewTemplateHorizonList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_collage_frame_template, this, true);
        templateList = (WBHorizontalListView) findViewById(R.id.templateList);
    }

    public void setOnTemplateChangedListener(OnTemplateChangedListener listener) {
        this.listener = listener;
    }

    public void setDefaultSelectItem(int index) {
        this.defaultSelectItem = index;
    }


    /** Shows the manager's templates as icons, the default item selected. */
    public void setManager(BaseCallback mgr) {
        manager = mgr;
        // Every resource from 0 to getCount() - 1 is copied into the array the adapter displays.
        WBRes[] items = new WBRes[mgr.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = mgr.getResource(i);
        }
        adapter = new ResListAdapter(context, items);
        adapter.setSelectPosition(defaultSelectItem);
        selectedPosition = defaultSelectItem;
        templateList.setAdapter(adapter);
        templateList.setOnItemClickListener(this);
    }

    /** Lets go of the list and its icons. */
    public void dispose() {
        templateList.setAdapter(null);
        adapter = null;
        manager = null;
    }

    /**
     * A new position changes the template; a second click on the selected template asks for its
     * adjust panel.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectedPosition == position) {
            if (listener != null) {
                listener.onAdjustClick();
            }
        } else {
            selectedPosition = position;
            // Updated before the listener is notified, so the adapter's highlight already matches
            // when the listener runs.
            adapter.setSelectPosition(position);
            // Looked up in the manager by the clicked position, so the list and the manager must
            // keep the same order.
            WBRes res = manager.getResource(position);
            if (listener != null) {
                // Non-image resources are reported with a null bitmap.
                Bitmap icon = res instanceof WBImageRes ? ((WBImageRes) res).getIconBitmap() : null;
                listener.onTemplateChanged(icon, res, position);
            }
        }
    }


    public interface OnTemplateChangedListener {
        void onTemplateChanged(Bitmap miniBitmap, WBRes res, int index);

        /** The selected template was clicked again; screens without an adjust panel ignore it. */
        default void onAdjustClick() {
        }
    }
}
