/*
 * Shows a horizontal, scrollable list of color filters, with ColorFilterManager supplying the
 * resources. setDataAdapter wraps every resource as a FilterRes, hands it the current source
 * bitmap and installs a fresh ResArrayAdapter. A click reports the chosen item with its position
 * and the item count. setSrcBitmap stores a square thumbnail that resources receive the next time
 * setDataAdapter runs.
 */
package com.miribex.fotocollage.activity.part;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.miribex.fotocollage.R;
import com.miribex.libfacesnap.colorFilter.view.ColorFilterManager;

import org.obvivex.instafilter.activity.part.FilterViewScrollSelectorBase;
import org.obvivex.instafilter.res.FilterRes;
import org.obvivex.lib.resource.WBRes;
import org.obvivex.lib.resource.manager.ResManager;
import org.obvivex.lib.resource.widget.ResArrayAdapter;
import org.obvivex.lib.resource.widget.WBHorizontalListView;

public class ViewSelectorFilter1 extends FilterViewScrollSelectorBase {
    ColorFilterManager adapter;
    private Bitmap srcBitmap;

    public ViewSelectorFilter1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At this point srcBitmap is still null, so the resources set up by the call below get a
        // null source.
        adapter = new ColorFilterManager(context);
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_seclector_layout, this, true);
        listView = (WBHorizontalListView) this.findViewById(R.id.listview_collage);
        setDataAdapter(adapter);
    }

    /**
     * Scales the shorter side down to size and crops the centered square.
     */
    public static Bitmap cropToSquare(Bitmap src, int size) {
        // Returns null when src is null or size is not positive; when either side is not larger
        // than size, src comes back unchanged and may not be square.
        if (src == null || size <= 0) return null;
        int w = src.getWidth();
        int h = src.getHeight();
        if (w > size && h > size) {
            // Example: a 400x200 image with size 130 gives to = 400*130/200 = 260, so it is scaled
            // to 260x130 and cropped at x = 65, y = 0 to 130x130.
            int to = Math.max(w, h) * size / Math.min(w, h);
            int width = w > h ? to : size;
            int height = w > h ? size : to;
            try {
                Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
                Bitmap result = Bitmap.createBitmap(scaled, (width - size) / 2, (height - size) / 2, size, size);
                // The scaled copy is recycled only when createBitmap returned a separate bitmap,
                // since otherwise it is the result.
                if (result != scaled) scaled.recycle();
                return result;
            } catch (Exception e) {
            }
            return null;
        }
        return src;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WBRes map = resAdapter.getItem(position);
        // The listener gets the resource, an empty string, the total item count and the clicked
        // position.
        if (resItemClickListener != null)
            resItemClickListener.onResItemClick(map, "", resAdapter.getCount(), position);
    }

    @Override
    public void setDataAdapter(ResManager wbResAdapter) {

        int count = wbResAdapter.getCount();
        FilterRes[] resArray = new FilterRes[count];

        for (int i = 0; i < count; i++) {
            // Every resource the manager returns must be a FilterRes, or this cast throws.
            resArray[i] = (FilterRes) wbResAdapter.getRes(i);
            resArray[i].setSRC(srcBitmap);
        }
        // The previous adapter is disposed before it is replaced.
        if (resAdapter != null)
            resAdapter.dispose();
        resAdapter = null;
        resAdapter = new ResArrayAdapter(getContext(), resArray);
        resAdapter.setItemSize(60, 45);
        listView.setAdapter(resAdapter);
        listView.setOnItemClickListener(this);
        // A position of -1 means no item starts selected.
        resAdapter.setSelectPosition(-1);

    }

    public void setSrcBitmap(Bitmap _srcBitmap) {
        // Stores a 130-pixel square thumbnail, or null if the input is null.
        srcBitmap = cropToSquare(_srcBitmap, 130);
    }
}
