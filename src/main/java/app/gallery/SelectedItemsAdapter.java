/*
 * Shows the picked image Uris, each cell loading its Uri through Glide and carrying a delete
 * button. The adapter keeps the caller's list by reference, so the caller changes the list and
 * then calls onItemInserted or onItemRemoved. A delete tap forwards only the cell's position to an
 * AdapterView.OnItemClickListener.
 */
package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miribex.piceditor.R;
import com.bumptech.glide.Glide;

import java.util.List;

import org.obvivex.sysutillib.view.image.IgnoreRecycleImageView;

public class SelectedItemsAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List items;
    private AdapterView.OnItemClickListener itemClickListener;

    public SelectedItemsAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void onItemInserted(int position) {
        notifyItemInserted(position);
    }

    public void onItemRemoved(int position) {
        // Read after the caller has removed the item. Removing index 1 of 4 leaves 3, and cells
        // from index 1 on are rebound so their delete handlers capture their new positions.
        int oldSize = this.items.size();
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, oldSize);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectedViewHolder vh = (SelectedViewHolder) holder;
        // A null entry gets neither a delete handler nor an image load.
        if (this.items.get(position) != null) {
            final SelectedViewHolder v = vh;
            vh.deleteButton.setOnClickListener(view -> {
                // Disabling the button stops repeated taps from reporting the same position twice.
                v.deleteButton.setClickable(false);
                if (itemClickListener != null) {
                    // Parent and view are passed as null and the id as 0; only position carries
                    // information.
                    itemClickListener.onItemClick((AdapterView) null, (View) null, position, 0);
                }
            });
            // The load is sized to the image view's current width and height.
            Glide.with(this.context).load((Uri) this.items.get(position)).override(vh.bgImage.getWidth(), vh.bgImage.getHeight()).into(vh.bgImage);
        }
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent only
        // supplies layout params.
        View view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_gallery_selected_item, parent, false);
        return new SelectedViewHolder(view);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public static class SelectedViewHolder extends RecyclerView.ViewHolder {
        private final IgnoreRecycleImageView bgImage;
        private final ImageView deleteButton;

        SelectedViewHolder(View itemView) {
            super(itemView);
            this.bgImage = (IgnoreRecycleImageView) itemView.findViewById(R.id.bg_icon_image);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.item_delete);
        }
    }
}
