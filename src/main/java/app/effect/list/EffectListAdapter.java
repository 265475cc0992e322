/*
 * Flattens a list of top-level resources, each either a group of materials or a single item, into
 * one flat item list for a RecyclerView, and records the flat index where each top-level entry
 * begins so list positions and group indices can be mapped both ways. Binding shows each item's
 * icon, name, selection mark and, for downloadable materials, a download icon or spinner. A tap
 * either starts a download or resolves the item to an EffectRes and reports it to the listener.
 * selectedPosition is shared by binding, taps, download callbacks and selectItem. updateData must
 * be called to rebuild the flat list after the source list changes.
 */
package app.effect.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.miribex.piceditor.R;
import com.miribex.piceditor.effect.onlinestore.resource.WBEMaterialRes;
import com.miribex.piceditor.effect.res.EffectRes;
import com.miribex.piceditor.effect.res.GroupRes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.text.EffectResManager;
import bitmap.BitmapLoader;
import download.Downloader;
import effect.EffectGroup;
import network.NetworkUtil;

import org.obvivex.sysresource.resource.WBRes;

public class EffectListAdapter extends RecyclerView.Adapter<EffectListAdapter.ItemViewHolder> {
    /**
     * index1 is the flat adapter position; every call in this adapter passes 0 as index2.
     */
    public interface ItemSelectListener {
        public void onItemSelected(int index1, int index2, EffectRes res);
    }

    /**
     * Top-level list as given; its indices are the group indices that getGroupIndex and
     * findGroupIndex return.
     */
    private List resources;
    ItemSelectListener itemSelectListener;
    Context context;
    /**
     * One entry per top-level resource, holding the flat index of its first item; e.g. groups of 3
     * and 2 followed by one single item give [0, 3, 5] and six flat items.
     */
    private final List groupStartPositions = new ArrayList<>();
    private final List flatItems = new ArrayList<>();
    /**
     * -1 means nothing is selected.
     */
    int selectedPosition = -1;

    public EffectListAdapter(List list, Context context) {
        super();
        initData(context, list);
    }


    /**
     * Both derived lists are cleared first, so repeated calls never accumulate. An empty group
     * still gets an entry equal to the next entry's start, so two groups can share a position.
     */
    private synchronized void initData(Context context, List list) {
        Log.e("jie", "initData: Start");
        this.context = context;
        this.resources = list;
        groupStartPositions.clear();
        flatItems.clear();
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            WBRes res = (WBRes) list.get(i);
            // EffectGroup is tested before GroupRes, so an object matching both is expanded
            // through getMaterials.
            if (res instanceof EffectGroup) {
                flatItems.addAll(((EffectGroup) res).getMaterials());
                groupStartPositions.add(pos);
                pos += ((EffectGroup) res).getMaterials().size();
            } else if (res instanceof GroupRes) {
                flatItems.addAll(((GroupRes) res).getList_res());
                groupStartPositions.add(pos);
                pos += ((GroupRes) res).getList_res().size();
            } else {
                flatItems.add(res);
                groupStartPositions.add(pos);
                pos++;
            }
        }
        Log.e("jie", "initData: End");
    }
    /**
     * Matches only EffectGroup entries, by id; returns -1 when resources is null or no id matches.
     */
    public int findGroupIndex(EffectGroup group) {
        if (resources != null) {
            for (int i = 0; i < resources.size(); i++) {
                WBRes res = (WBRes) resources.get(i);
                if (res instanceof EffectGroup && ((EffectGroup) res).getId().equals(group.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * 根据当前第一个可见的 item position 算出属于哪组
     */
    public int getGroupIndex(int firstVisiblePosition) {
        // 倒序查找，找到第一个 start <= firstVisiblePosition 的组
        for (int i = groupStartPositions.size() - 1; i >= 0; i--) {
            // Example with starts [0, 3, 5] and position 4: i=2 fails because 4 < 5, and i=1
            // passes, so the result is group 1. Where starts repeat because a group is empty, the
            // later group wins. A negative position such as NO_POSITION matches nothing and falls
            // back to 0.
            if (firstVisiblePosition >= (int) groupStartPositions.get(i)) {
                return i;
            }
        }
        return 0; // 默认 tab0
    }
    @Override
    public int getItemCount() {
        return flatItems.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        ImageView selectMark;
        ImageView iconView;
        TextView nameView;
        ProgressBar progressBar;

        ImageView downloadIcon;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = itemView.findViewById(R.id.img_main);
            nameView = itemView.findViewById(R.id.textname);
            selectMark = itemView.findViewById(R.id.textselect);
            progressBar = itemView.findViewById(R.id.progressBar);
            downloadIcon = itemView.findViewById(R.id.img_download);
            ItemViewHolder holder = this;
            itemView.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                // The holder's position can be NO_POSITION or stale while the adapter is updating,
                // so such taps are dropped.
                if (adapterPosition < 0 || adapterPosition >= flatItems.size())
                    return;
                WBRes res = (WBRes) flatItems.get(adapterPosition);
                if (res instanceof WBEMaterialRes) {
                    WBEMaterialRes eMaterialRes = (WBEMaterialRes) res;
                    if (!eMaterialRes.isContentExist()) {
                        // A zip without content is taken to mean a download is in progress; only
                        // when neither exists is a new download started.
                        if (!eMaterialRes.isZipExist()) {
                            if (!NetworkUtil.isNetworkAvailable(context)) {
                                Toast.makeText(context.getApplicationContext(), "Download failed, Please open the network!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            progressBar.setVisibility(View.VISIBLE);
                            downloadIcon.setVisibility(View.GONE);
                            // Selection moves to the tapped item before downloading so the
                            // callback can later check whether the user still has it selected.
                            int i = adapterPosition;
                            int originalPos = selectedPosition;
                            selectedPosition = i;
                            if (selectedPosition != originalPos) {
                                notifyItemChanged(originalPos);
                            }
                            // Shows the mark without an image, matching what setData draws for a
                            // selected material whose zip exists.
                            selectMark.setVisibility(View.VISIBLE);
                            selectMark.setImageBitmap(null);
                            nameView.setSelected(true);
                            // The callback captures this holder and the tap-time position; later
                            // rebinds use that position even if the list has since changed.
                            DownloadCallback downloadCallback = new DownloadCallback(holder, eMaterialRes, adapterPosition, res);
                            eMaterialRes.downloadcontentRes(context, eMaterialRes.getData_zip(), eMaterialRes.getContentDownFilePath(), downloadCallback);
                            return;
                        }
                        // 压缩包已存在（下载中），不处理点击
                        return;
                    } else {
                        // Downloaded content is converted to an EffectRes so that the check below
                        // can pass it to the listener.
                        res = EffectResManager.getEffectRes(context, eMaterialRes);
                    }
                }
                // Items that are not EffectRes still become selected, but no listener is called.
                if (res instanceof EffectRes && itemSelectListener != null) {
                    itemSelectListener.onItemSelected(adapterPosition, 0, (EffectRes) res);
                }
                selectedPosition = adapterPosition;
                // A full rebind redraws both the old and new selection marks.
                notifyDataSetChanged();
            });
        }
        /**
         * Download state for materials: content present hides both indicators, zip only shows the
         * spinner, neither shows the download icon.
         */
        public void setData(int position) {
            WBRes res = (WBRes) flatItems.get(position);

            ImageView imageViewIcon = iconView;
            if (res instanceof WBEMaterialRes) {
                WBEMaterialRes resource = (WBEMaterialRes) res;
                if (!resource.isContentExist()) {
                    if (resource.isZipExist()) {
                        downloadIcon.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        downloadIcon.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }else {
                    downloadIcon.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                downloadIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            // Icon source depends on icon type: an asset file loaded as a bitmap, an online icon
            // for WBEMaterialRes only, or otherwise a drawable resource id.
            if (res.getIconType() == WBRes.LocationType.ASSERT) {
                if (res.getIconFileName() != null) {
                    Bitmap load = BitmapLoader.load(context, res.getIconFileName());
                    // A null or zero-sized bitmap is not applied, leaving whatever image the view
                    // already had.
                    if (load != null && load.getHeight() > 0 && load.getWidth() > 0) {
                        imageViewIcon.setImageBitmap(load);
                    }
                } else {
                    imageViewIcon.setImageBitmap(null);
                }
            } else if (res.getIconType() == WBRes.LocationType.ONLINE) {
                if (res instanceof WBEMaterialRes) {
                    Glide.with(context).t(((WBEMaterialRes) res).getIcon()).diskCacheStrategy(DiskCacheStrategy.a).j().Y(R.drawable.material_glide_load_default_60).into(imageViewIcon);
                } else {
                    imageViewIcon.setImageBitmap(null);
                }
            } else {
                int id = res.getIconID();
                imageViewIcon.setImageResource(id);
            }
            nameView.setText(res.getShowText());

            if (selectedPosition == position) {
                selectMark.setVisibility(View.VISIBLE);
                nameView.setSelected(true);
            } else {
                selectMark.setVisibility(View.GONE);
                nameView.setSelected(false);
            }

            // Position 0, and a selected material whose zip exists, get a mark with no image;
            // every other selected item shows the drawable.
            if (position == 0 || (selectedPosition == position && res instanceof WBEMaterialRes && ((WBEMaterialRes) res).isZipExist())) {
                selectMark.setImageBitmap(null);
            } else {
                selectMark.setImageResource(R.drawable.huanggan);
            }
        }

        /**
         * Finishes one tapped download using the material and position captured when the tap
         * happened.
         */
        class DownloadCallback implements Downloader.DownloadListener {
            final ItemViewHolder holder;
            final WBEMaterialRes material;
            final int position;
            final WBRes res;

            DownloadCallback(ItemViewHolder holder, WBEMaterialRes material, int position, WBRes res) {
                this.holder = holder;
                this.material = material;
                this.position = position;
                this.res = res;
            }

            @Override
            public void onDownloadFailed() {
                // Deleting the zip lets the next tap see isZipExist false and retry the download.
                notifyItemChanged(position);
                material.deleteZip(material.getContentDownFilePath());
                Toast.makeText(context.getApplicationContext(), "Download failed, Please open the network!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadSuccess(String filePath) {
                // The zip is deleted in finally whether unzipping succeeded or threw, so a failed
                // unzip leaves neither zip nor content and the item returns to the download-icon
                // state.
                try {
                    material.upZip(material.getContentDownFilePath(), material.getContentFilePath());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    material.deleteZip(material.getContentDownFilePath());
                }
                notifyItemChanged(position);
                // The listener fires only if this item is still selected and unzipping actually
                // produced content.
                if (selectedPosition == position && material.isContentExist() && itemSelectListener != null) {
                    itemSelectListener.onItemSelected(position, 0, (EffectRes) EffectResManager.getEffectRes(context, (WBEMaterialRes) res));
                }
            }

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onProgressUpdate(int i) {
                // Progress is only logged; the spinner does not show a percentage.
                Log.e("TAG", "onProgressUpdate: " + i);
            }
        }

    }

    /**
     * Out-of-range indices, including -1 from findGroupIndex, map to flat position 0.
     */
    public int getGroupStartPosition(int groupIndex) {
        if (groupIndex > -1 && groupIndex < groupStartPositions.size()) {
            return (int) groupStartPositions.get(groupIndex);
        }
        return 0;
    }


    /**
     * Reuses the context stored at construction.
     */
    public void updateData(List list) {
        Log.e("ExpListView", "notifyDataChanged: ");
        initData(context, list);
        notifyDataSetChanged();
    }

    public void bindItem(ItemViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater systemService = (LayoutInflater) context.getSystemService("layout_inflater");
        return new ItemViewHolder(systemService.inflate(R.layout.view_style3_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    //=========点击效果========
    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Programmatic selection. It rebinds the old row (skipped when none was selected) and the new
     * row. For a material without content, it only marks the row and neither downloads nor
     * notifies. position must be a valid flat index, or get throws.
     */
    public void selectItem(int position) {
        int originalPos = selectedPosition;
        selectedPosition = position;
        if (originalPos != -1) {
            notifyItemChanged(originalPos);
        }
        notifyItemChanged(position);
        WBRes res = (WBRes) flatItems.get(selectedPosition);
        if (res instanceof WBEMaterialRes) {
            WBEMaterialRes eMaterialRes = (WBEMaterialRes) res;
            if (!eMaterialRes.isContentExist()) {
                return;
            }
            res = EffectResManager.getEffectRes(context, eMaterialRes);
        }
        if (res instanceof EffectRes && itemSelectListener != null) {
            itemSelectListener.onItemSelected(position, 0, (EffectRes) res);
        }
    }

}
