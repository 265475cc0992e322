/*
 * Reads the effect list from a JSON asset, keeps only the entries that have a name and an AI
 * style, and shows them as a two-column grid. onCreateView loads the list once through
 * loadMaterials and hands it to MaterialAdapter, which binds each cell's name and asset icon. A
 * tap on a cell looks up the hosting activity at that moment and passes the material to it only if
 * it implements ItemClickCallBack.
 */
package com.garnobex.ai.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.garnobex.ai.R;
import com.garnobex.ai.beans.AIEffectBeanMaterial;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid of AI effects from the material list (assets aibox/ai_material.json). A tap hands the
 * material to the hosting activity, which is an ItemClickCallBack.
 */
public class EnhanceShowFragment extends Fragment {
    /**
     * Opened through the AssetManager, so this is a path inside the app's assets, not on device
     * storage.
     */
    static final String MATERIAL_FILE = "aibox/ai_material.json";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ai_fragment_effect_list, container, false);
        RecyclerView list = root.findViewById(R.id.ai_effect_list);
        // Two fixed columns, whatever the screen width.
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(new MaterialAdapter(loadMaterials(requireContext())));
        return root;
    }

    public static List<AIEffectBeanMaterial> loadMaterials(Context context) {
        // The stream is closed on both paths by try-with-resources; a missing or unreadable asset
        // is logged and gives an empty list, so the grid shows no cells instead of failing.
        try (InputStream in = context.getAssets().open(MATERIAL_FILE)) {
            return parseMaterials(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Entries without a name or an AI style are left out: nothing could be processed with them. */
    static List<AIEffectBeanMaterial> parseMaterials(String json) {
        List<AIEffectBeanMaterial> materials = new ArrayList<>();
        // fastjson maps the JSON keys onto the bean's properties; a null result is treated like an
        // empty array.
        List<AIEffectBeanMaterial> all = JSON.parseArray(json, AIEffectBeanMaterial.class);
        if (all != null) {
            for (AIEffectBeanMaterial material : all) {
                if (material != null && !TextUtils.isEmpty(material.getName()) && !TextUtils.isEmpty(material.getAi_type())) {
                    materials.add(material);
                }
            }
        }
        return materials;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Copies in 8192-byte chunks until read reports the end of the stream with -1.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.Holder> {
        private final List<AIEffectBeanMaterial> materials;

        MaterialAdapter(List<AIEffectBeanMaterial> materials) {
            this.materials = materials;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_effect, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            AIEffectBeanMaterial material = materials.get(position);
            holder.name.setText(material.getName());
            Glide.with(holder.icon).load("file:///android_asset/" + material.getIcon()).into(holder.icon);
            holder.itemView.setOnClickListener(v -> {
                // Checked at click time, not at bind time: a detached fragment has no activity,
                // and a host that is not an ItemClickCallBack makes the tap do nothing.
                if (getActivity() instanceof ItemClickCallBack) {
                    ((ItemClickCallBack) getActivity()).onItemClick(material);
                }
            });
        }

        @Override
        public int getItemCount() {
            return materials.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.ai_effect_icon);
                name = itemView.findViewById(R.id.ai_effect_name);
            }
        }
    }
}
