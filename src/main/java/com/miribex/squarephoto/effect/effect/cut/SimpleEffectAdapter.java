/*
 * Shows the flat simple-mode effect list as icon tiles, marking at most one selected tile with its
 * mask view. Selection is held both as selectedPosition, where -1 means none, and as
 * selectedHolder, the holder currently showing the mask. Binding and tapping both move the mask
 * from the old holder to the new one. The adapter does not observe EffectManager, so its content
 * is rebound only through setSelectedPosition or notify calls made by its owner.
 */
package com.miribex.squarephoto.effect.effect.cut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import helper.ImageLoader;

import com.miribex.piceditor.R;
import com.miribex.squarephoto.effect.effect.spiral.EffectManager;
import com.miribex.squarephoto.effect.effect.spiral.EffectRes;

import java.util.List;

public class SimpleEffectAdapter extends RecyclerView.Adapter {
    final EffectManager effectManager;
    OnSimpleItemClickListener listener;
    SimpleItemViewHolder selectedHolder;
    final Context context;
    boolean hasSelection = false;
    int unusedIndex = 0;
    /**
     * -1 means no tile is selected; no adapter position matches it.
     */
    private int selectedPosition = -1;

    public SimpleEffectAdapter(Context context) {
        this.context = context;
        this.effectManager = EffectManager.getInstance(context);
    }

    /**
     * Selects a tile from outside and rebinds everything; unlike a tap, no listener is called.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnSimpleItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        if (this.effectManager == null) {
            return 0;
        }
        return effectManager.getEffectGroupResForSimple().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        SimpleItemViewHolder viewHolder = (SimpleItemViewHolder) holder;
        // The selected tile takes over the mask during binding, and the previous holder's mask is
        // hidden, so a recycled holder does not keep it.
        if (this.selectedPosition == pos) {
            if (this.selectedHolder != null) {
                this.selectedHolder.maskView.setVisibility(View.INVISIBLE);
            }
            this.selectedHolder = viewHolder;
            this.selectedHolder.maskView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.maskView.setVisibility(View.GONE);
        }
        if (this.effectManager == null) {
            return;
        }

        // A failed lookup, such as an index beyond the list, is logged; the tile keeps its mask
        // state but gets no icon or badge update.
        try {

            List<EffectRes> effectGroupRes = effectManager.getEffectGroupResForSimple();
            EffectRes item = effectGroupRes.get(pos);
            ImageLoader.loadImage(item.getIconPath(),
                    viewHolder.iconView, R.drawable.bg_placeholder_90);
            // Badges are reset for recycled holders; hot outranks new, while the video badge is
            // independent of both.
            viewHolder.hotView.setVisibility(View.GONE);
            viewHolder.newView.setVisibility(View.GONE);
            viewHolder.videoView.setVisibility(View.GONE);
            if (item.isHot()) {
                viewHolder.hotView.setVisibility(View.VISIBLE);
            } else if (item.isNew()) {
                viewHolder.newView.setVisibility(View.VISIBLE);
            }
            if (item.isRec()) {
                viewHolder.videoView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spiral_recycler_item, parent, false);
        SimpleItemViewHolder holder = new SimpleItemViewHolder(view);
        return holder;
    }

    class SimpleItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final ImageView maskView;
        final View hotView;
        final View newView;
        final View videoView;


        public SimpleItemViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.imgView);
            this.maskView = (ImageView) itemView.findViewById(R.id.maskImgView);
            this.hotView = itemView.findViewById(R.id.img_hot);
            this.newView = itemView.findViewById(R.id.img_new);
            this.videoView = itemView.findViewById(R.id.img_video);
            // A tap moves the mask directly on the old and new holders without a rebind, records
            // the position, then reports the item and index to the listener.
            this.iconView.setOnClickListener(view -> {
                int position = SimpleItemViewHolder.this.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Read before the selection changes, so an out-of-range index throws here before
                // any view is touched.
                EffectRes item = outerAdapter().effectManager.getEffectGroupResForSimple().get(position);
                if (SimpleItemViewHolder.this.outerAdapter().selectedHolder != null) {
                    SimpleItemViewHolder.this.outerAdapter().selectedHolder.maskView.setVisibility(View.INVISIBLE);
                    SimpleItemViewHolder.this.outerAdapter().hasSelection = false;
                }
                SimpleItemViewHolder.this.outerAdapter().selectedHolder = SimpleItemViewHolder.this;
                SimpleItemViewHolder.this.maskView.setVisibility(View.VISIBLE);
                SimpleItemViewHolder.this.outerAdapter().selectedPosition = position;
                OnSimpleItemClickListener listener = SimpleItemViewHolder.this.outerAdapter().listener;
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            });
        }

        private SimpleEffectAdapter outerAdapter() {
            return SimpleEffectAdapter.this;
        }
    }

    public interface OnSimpleItemClickListener {
        void onItemClick(EffectRes effectRes, int index);
    }
}
