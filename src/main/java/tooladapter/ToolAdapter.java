/*
 * Binds a list of LabelInfo to tool buttons in a RecyclerView. Each row inflates view_tool_item
 * and shows the drawable whose id the label stores as its position. A tap calls the label's spec
 * with the label text.
 */
package tooladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miribex.piceditor.R;

import java.util.List;

import app.effect2.LabelInfo;

/**
 * The editor's tool bar: one icon per tool (the label's position is its drawable); a tap runs the
 * tool's spec with the label.
 */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.Holder> {
    private final Context context;
    /**
     * Kept as given, not copied; changes to the list show only after a notify call on this
     * adapter.
     */
    private final List<LabelInfo> labels;

    public ToolAdapter(Context context, List<LabelInfo> labels) {
        this.context = context;
        this.labels = labels;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, since RecyclerView attaches rows itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.view_tool_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LabelInfo label = labels.get(position);
        // getPosition holds a drawable resource id here, not a list index.
        holder.icon.setImageResource(label.getPosition());
        holder.icon.setContentDescription(label.getLabel());
        // The listener is replaced on every bind, so a recycled row runs the spec of the label it
        // now shows.
        holder.itemView.setOnClickListener(v -> label.getSpec().apply(label.getLabel()));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tool_icon);
        }
    }
}
