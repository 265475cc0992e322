/*
 * Shows the materials of one EffectGroup as rows, each with an icon loaded through Glide and the
 * material's display text. The list is fetched from the group on every call and never stored, so
 * the rows follow whatever the group returns at that moment. A null list counts as zero items.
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
import com.miribex.piceditor.effect.onlinestore.resource.WBEMaterialRes;

import java.util.List;

import effect.EffectGroup;

/**
 * The effects of one pack in the store's detail view: icon and name.
 */
public class EffectDetailAdapter extends RecyclerView.Adapter<EffectDetailAdapter.Holder> {
    private final EffectGroup group;

    public EffectDetailAdapter(EffectGroup group) {
        this.group = group;
    }

    private List<WBEMaterialRes> materials() {
        return group.getMaterials();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same item layout as the store list, so both adapters find their image and text
        // by the ids img_main and text_name.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ols_effect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so when the group's list is null
        // this get is never reached.
        WBEMaterialRes res = materials().get(position);
        Glide.with(holder.itemView.getContext()).load(res.getIcon()).into(holder.icon);
        holder.name.setText(res.getShowText());
    }

    @Override
    public int getItemCount() {
        return materials() == null ? 0 : materials().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_main);
            name = itemView.findViewById(R.id.text_name);
        }
    }
}
