/*
 * Lists effect tiles in a horizontal RecyclerView whose first two cells are fixed: position 0
 * starts OLSEffectActivity and position 1 clears the effect. Later positions map to materials,
 * which release fills from EffectResManager with only the effects whose content exists on disk,
 * putting appliedGroup's effects first when that group is present. Tapping an effect decodes the
 * first image in its folder and sends a screen-blend FilterConfig, or null for None, through
 * notifySelected.
 */
package com.miribex.piceditor.effect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miribex.piceditor.R;
import com.miribex.piceditor.editor.view.view.BaseBottomView;
import com.miribex.piceditor.effect.onlinestore.OLSEffectActivity;
import com.miribex.piceditor.effect.onlinestore.resource.WBEMaterialRes;

import org.obvivex.instafilter.filter.gpu.GPUFilterType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.effect2.FilterConfig;
import app.text.EffectResManager;
import effect.EffectGroup;
import util.DensityUtil;

/**
 * Effect panel of the editor: "More" opens the online effect store, "None" removes the effect,
 * then one tile per effect of the downloaded packs, in the order set on the manage screen. An
 * effect is laid over the photo in screen mode (a FilterConfig with the effect's image). A pack
 * applied in the store comes first.
 */
public class EffectBar extends BaseBottomView<FilterConfig> {
    /**
     * Flattened effects of all groups; adapter position p shows materials.get(p - 2).
     */
    private final List<WBEMaterialRes> materials = new ArrayList<>();
    private EffectGroup appliedGroup;
    private RecyclerView list;

    public EffectBar(Context context) {
        super(context);
    }

    @Override
    protected void buildLayout(Context context, FrameLayout topFrameLayout, FrameLayout contentFrameLayout) {
        super.buildLayout(context, topFrameLayout, contentFrameLayout);
        TextView title = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_bottom_view_title, topFrameLayout, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        title.setLayoutParams(params);
        title.setText("Effect");
        topFrameLayout.addView(title);

        list = new RecyclerView(context);
        list.setLayoutParams(new FrameLayout.LayoutParams(-1, DensityUtil.dpToPx(context, 90)));
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setAdapter(new Adapter());
        contentFrameLayout.addView(list);
    }

    @Override
    protected void onInitialize() {
        // Filling happens here rather than in buildLayout, because buildLayout runs inside the
        // base constructor before the materials field is assigned.
        super.onInitialize();
        release();
    }

    /** Rebuilds the tiles from the packs on disk (after a download, a reorder or a delete). */
    public void release() {
        materials.clear();
        // Copied into a new list so that moving the applied group leaves the list getResList
        // returned untouched.
        List<EffectGroup> groups = new ArrayList<>(new EffectResManager(getContext()).getResList());
        // The applied group moves to the front only if it is among the loaded groups; otherwise
        // the order is kept as returned.
        if (appliedGroup != null && groups.remove(appliedGroup)) {
            groups.add(0, appliedGroup);
        }
        for (EffectGroup group : groups) {
            for (WBEMaterialRes res : (List<WBEMaterialRes>) group.getMaterials()) {
                // Effects whose files are not on disk get no tile.
                if (res.isContentExist()) {
                    materials.add(res);
                }
            }
        }
        list.getAdapter().notifyDataSetChanged();
    }

    /** The pack the store applied: its effects come first. */
    public void setSelectionListener(EffectGroup group) {
        appliedGroup = group;
        release();
        // Scrolls back to the start so the applied pack's tiles, right after More and None, are
        // visible.
        list.scrollToPosition(0);
    }

    List<WBEMaterialRes> getMaterials() {
        return materials;
    }

    /** The first image of the effect's folder, or null. */
    static Bitmap loadEffectBitmap(WBEMaterialRes res) {
        // Takes the first png, jpg or jpeg in listFiles order, with names compared
        // case-insensitively; returns null for a missing folder.
        File[] files = new File(res.getContentFilePath()).listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                return BitmapFactory.decodeFile(f.getPath());
            }
        }
        return null;
    }

    void selectEffect(int position, WBEMaterialRes res) {
        FilterConfig config = null;
        if (res != null) {
            Bitmap bitmap = loadEffectBitmap(res);
            // An unreadable effect changes nothing: the listener is not notified and the previous
            // selection stays.
            if (bitmap == null) {
                return;
            }
            config = new FilterConfig();
            // Screen blend at full intensity lays the effect's image over the photo.
            config.setFilterType(GPUFilterType.BLEND_SCREEN);
            config.setSourceBitmap(bitmap);
            config.setIntensity(1.0f);
        }
        // config is null for None, so the listener receives null to remove the effect.
        notifySelected(config, position);
    }

    @Override
    protected void selectItem(int position) {
        // Only scrolls the list; no tile is highlighted.
        list.scrollToPosition(position);
    }

    @Override
    public int getTargetHeight() {
        // Title bar height plus the 90 dp effect list.
        return super.getTargetHeight() + DensityUtil.dpToPx(getContext(), 90);
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_bottom_filter_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.imageView);
            TextView title = holder.itemView.findViewById(R.id.title);
            if (position == 0) {
                image.setImageResource(R.drawable.btn_square_effect);
                title.setText("More");
                holder.itemView.setOnClickListener(v ->
                        getContext().startActivity(new Intent(getContext(), OLSEffectActivity.class)));
            } else if (position == 1) {
                image.setImageDrawable(null);
                title.setText("None");
                holder.itemView.setOnClickListener(v -> selectEffect(1, null));
            } else {
                // Offset by 2 for the fixed More and None cells; getItemCount adds the same 2.
                WBEMaterialRes res = materials.get(position - 2);
                Glide.with(getContext()).load(res.getIcon()).into(image);
                title.setText(res.getShowText());
                // The bound position is captured and sent as the selected position.
                holder.itemView.setOnClickListener(v -> selectEffect(position, res));
            }
        }

        @Override
        public int getItemCount() {
            return materials.size() + 2;
        }
    }
}
