/*
 * Lists gradient resources as square swatches, drawn afresh on each bind.
 */
package gradient;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import app.background2.GradientRes;

import org.obvivex.sysresource.resource.WBRes;

/**
 * One square swatch per gradient, drawn from the gradient's current colours and orientation.
 */
public class GradientAdapter extends BaseAdapter {
    private final Context context;
    private final List<WBRes> resList;
    private final int itemSize;

    public GradientAdapter(Context context, List<WBRes> resList) {
        this.context = context;
        this.resList = resList;
        // The 56 dp size is truncated to whole px.
        this.itemSize = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getItem(int position) {
        return resList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        // Padding is in raw px, not dp.
        view.setPadding(4, 4, 4, 4);
        // Every list entry must be a GradientRes, or the cast throws. Building a new drawable on
        // each bind means colour or orientation changes show the next time the row binds.
        view.setImageDrawable(((GradientRes) resList.get(position)).createDrawable());
        return view;
    }
}
