/*
 * Adds a 5 dp inset on every side of each grid cell. In the daily-gift group only effect tiles get
 * it, so the full-width gift header and footer are left without this inset.
 */
package com.miribex.squarephoto.effect.effect.cut;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtil;

public class EffectItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public EffectItemDecoration(Context context) {
        this.spacing = DensityUtil.dpToPx(context, 5.0f);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        EffectGalleryAdapter adapter = parent.getAdapter() instanceof EffectGalleryAdapter ? (EffectGalleryAdapter) parent.getAdapter() : null;
        // Non-gift adapters and unknown adapters space every row, including the footer.
        if (adapter == null || !adapter.isGiftGroup()) {
            outRect.set(this.spacing, this.spacing, this.spacing, this.spacing);
        } else if (parent.getChildViewHolder(view) instanceof EffectGalleryAdapter.EffectItemViewHolder) {
            outRect.set(this.spacing, this.spacing, this.spacing, this.spacing);
        }
    }
}
