/*
 * Adapts one ImageSet to a RecyclerView: each cell shows the icon of the image at its position,
 * and a tap passes that ImageRes to the registered listener.
 */
package com.miribex.piceditor.editor.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miribex.piceditor.R;
import com.miribex.piceditor.editor.model.res.ImageRes;

import app.effect2.ImageSet;

/**
 * Grid of the stickers of one group; a tap hands the sticker to the listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    private final Context context;
    private final ImageSet group;
    /**
     * May stay null, and taps are then ignored.
     */
    private OnResSelectedListener listener;

    public StickerAdapter(Context context, ImageSet group) {
        this.context = context;
        this.group = group;
    }

    public void setOnResSelectedListener(OnResSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.view_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Cells are recycled, so the icon and click handler are set again on every bind. The
        // listener is read when the tap happens, so one set after binding still receives it.
        ImageRes res = group.getImage(position);
        res.loadIcon(context, holder.imageView);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onResSelected(res);
            }
        });
    }

    @Override
    public int getItemCount() {
        return group.size();
    }

    public interface OnResSelectedListener {
        void onResSelected(ImageRes res);
    }

    /**
     * Finds the image view once per inflated cell, so binding skips findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
