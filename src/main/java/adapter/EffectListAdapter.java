/*
 * Binds a list of EffectGroup packs to rows that show a banner image loaded through Glide and a
 * name, and passes a tap on a row to the listener given to setItemClickListener. The list is kept
 * as the same object the caller passed in, so when the caller changes it the adapter must be
 * notified before the rows change.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miribex.piceditor.R;

import java.util.List;

import effect.EffectGroup;

/**
 * Rows of the online effect store: a pack's banner and name; a tap opens the pack.
 */
public class EffectListAdapter extends RecyclerView.Adapter<EffectListAdapter.Holder> {
    private final List<EffectGroup> groups;
    private EffectItemClickListener itemClickListener;

    public interface EffectItemClickListener {
        void onItemClick(View view, int pos, EffectGroup group);
    }

    public EffectListAdapter(List<EffectGroup> groups) {
        this.groups = groups;
    }

    public void setItemClickListener(EffectItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ols_effect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EffectGroup group = groups.get(position);
        Glide.with(holder.itemView.getContext()).load(group.getBanner()).into(holder.banner);
        holder.name.setText(group.getShowText());
        // Each bind sets a new click listener, replacing the one left from the group this row
        // showed before. The listener field is read at click time, so a listener set after binding
        // still gets taps, and with none set a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // getAdapterPosition gives the row's current place, which can differ from the
                // bound position after items move, and is RecyclerView.NO_POSITION (-1) while a
                // layout is pending. The group is the one captured when the row was bound.
                itemClickListener.onItemClick(v, holder.getAdapterPosition(), group);
            }
        });
    }

    @Override
    public int getItemCount() {
        // groups must not be null, because size is called here with no check.
        return groups.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView banner;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.img_main);
            name = itemView.findViewById(R.id.text_name);
        }
    }
}
