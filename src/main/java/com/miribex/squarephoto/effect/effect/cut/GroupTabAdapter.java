/*
 * Renders the strip of group tabs and reports taps to an OnGroupSelectedListener. Tab titles come
 * from the gallery groups, using each group's first effect's group name, or from the simple
 * group-name list, depending on the constructor flag. The selected tab is tracked by index and
 * highlighted when bound. The adapter observes the shared EffectManager, so release must be called
 * to stop the notifications.
 */
package com.miribex.squarephoto.effect.effect.cut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miribex.piceditor.R;
import com.miribex.squarephoto.effect.effect.spiral.EffectManager;
import com.miribex.squarephoto.effect.effect.spiral.EffectRes;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class GroupTabAdapter extends RecyclerView.Adapter implements Observer {
    final Context context;
    final EffectManager effectManager;
    OnGroupSelectedListener listener;

    TabViewHolder selectedTab;
    final boolean showGroupsForGallery;
    /**
     * Starts on the first tab; setSelectedIndex and taps change it, each followed by a full
     * rebind.
     */
    private int selectedIndex = 0;

    public GroupTabAdapter(Context context, boolean showGroupsForGallery) {
        this.context = context;
        this.showGroupsForGallery = showGroupsForGallery;
        this.effectManager = EffectManager.getInstance(context);
        this.effectManager.addObserver(this);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.effectManager == null) {
            return 0;
        }
        // The count comes from the same list that onBindTab reads titles from, so indexes stay
        // aligned.
        if (showGroupsForGallery) {
            return effectManager.getEffectGroupResForGallery().size();
        }
        return effectManager.getEffectGroupNameForSimple().size();
    }


    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindTab((TabViewHolder) holder, position);
    }

    /**
     * Highlights the tab whose position equals selectedIndex and remembers its holder; all other
     * tabs get the plain background, which undoes a highlight left on a recycled holder.
     */
    public void onBindTab(TabViewHolder holder, final int position) {
        if (this.selectedIndex == position) {
            this.selectedTab = holder;
            holder.labelView.setBackgroundResource(R.drawable.btn_gallery_topitembg_select);
        } else {
            holder.labelView.setBackgroundResource(R.drawable.btn_gallery_topitembg);
        }

        if (this.effectManager == null) {
            return;
        }
        if (this.showGroupsForGallery) {
            List<List<EffectRes>> effectGroupRes = effectManager.getEffectGroupResForGallery();
            // Every gallery group must hold at least one effect, since the title is read from its
            // first entry.
            holder.labelView.setText(effectGroupRes.get(position).get(0).getGroupname());
            return;
        }
        List<String> effectGroupRes2 = effectManager.getEffectGroupNameForSimple();
        holder.labelView.setText(effectGroupRes2.get(position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_gallery_top_item, parent, false);
        TabViewHolder holder = new TabViewHolder(view);
        return holder;
    }

    /**
     * Moves the highlight without a tap; the listener is not called.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void release() {
        if (this.effectManager != null) {
            this.effectManager.deleteObserver(this);
        }
    }

    public void setOnGroupSelectedListener(OnGroupSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void update(Observable observable, Object o) {
        notifyDataSetChanged();
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        final TextView labelView;


        public TabViewHolder(View itemView) {
            super(itemView);
            this.labelView = (TextView) itemView.findViewById(R.id.txt_main);
            // A tap moves the selection and rebinds every tab so the old highlight is cleared,
            // then reports the position with no effect attached.
            this.labelView.setOnClickListener(v -> {
                int position = TabViewHolder.this.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                TabViewHolder.this.outerAdapter().selectedTab = TabViewHolder.this;
                TabViewHolder.this.outerAdapter().selectedIndex = position;
                TabViewHolder.this.outerAdapter().notifyDataSetChanged();

                OnGroupSelectedListener listener = TabViewHolder.this.outerAdapter().listener;
                if (listener != null) {
                    listener.onGroupSelected(null, position);
                }
            });
        }

        private GroupTabAdapter outerAdapter() {
            return GroupTabAdapter.this;
        }
    }

    /**
     * Called by this adapter with a null effect; only the group index carries information.
     */
    public interface OnGroupSelectedListener {
        /**
         * 分组状态切换回调
         */
        void onGroupSelected(EffectRes effectRes, int groupIndex);
    }
}
