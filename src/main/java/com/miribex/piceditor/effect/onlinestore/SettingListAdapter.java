/*
 * RecyclerView adapter for the settings list of installed effect groups, where each row shows an
 * icon, a name, a drag handle and a delete button. Rows act on the caller's list directly.
 * Deleting a row removes the entry from that list, clears the group's content folder and resets an
 * existing order value to 0. Drag requests and deletions go out through OnItemActionListener,
 * which SettingListView uses to start ItemTouchHelper drags and to update its empty view.
 */
package com.miribex.piceditor.effect.onlinestore;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miribex.piceditor.R;
import com.miribex.piceditor.effect.res.ResManagerInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.List;

import org.obvivex.sysresource.resource.WBRes;

import bitmap.BitmapLoader;
import effect.EffectGroup;
import prefs.EffectOrderStore;

public class SettingListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Raw list shared with SettingListView. Elements are cast to EffectGroup, and on a row click
     * to WBRes, so each one must be both.
     */
    private List items;
    private int selectedPosition = -1;
    private OnItemActionListener listener;
    private ResManagerInterface resManager;

    public SettingListAdapter(Context context, List items, ResManagerInterface resManager) {
        this.context = context;
        this.items = items;
        this.resManager = resManager;

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Typed helper that onBindViewHolder forwards to after casting the holder.
     */
    public void bindViewHolder(ItemViewHolder holder, int pos) {
        holder.bind(this.items, pos);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int type) {
        return new ItemViewHolder(LayoutInflater
                .from(this.context)
                .inflate(R.layout.view_adapteritem_settinglist, paramViewGroup, false));
    }

    public void setOnItemActionListener(OnItemActionListener l) {
        this.listener = l;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        this.bindViewHolder((ItemViewHolder) viewHolder, pos);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameText;

        View dragButton;
        View deleteButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_main);
            nameText = (TextView) itemView.findViewById(R.id.text_name);

            dragButton = itemView.findViewById(R.id.btn_drag);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            // Only ACTION_DOWN on the handle requests a drag. Returning
            // false lets the event carry on. There is no null check on listener; SettingListView
            // sets it right after creating the adapter.
            dragButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        listener.onDragRequested(true, ItemViewHolder.this);
                    }
                    return false;
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos >= 0 && pos <= items.size()) {

                        // Steps run in order: clear the group's content folder, then update the
                        // order store, then drop the entry from the shared list.
                        EffectGroup res = (EffectGroup) items.get(pos);
                        String pkgname = res.getName();
                        deleteDirectoryContents(res.getContentFilePath());
                        // The order value is only overwritten with "0" when an entry for this
                        // group name already exists.
                        if (EffectOrderStore.get(context, resManager.getOrderKey(), pkgname) != null) {
                            EffectOrderStore.put(context, resManager.getOrderKey(), pkgname, "0");
                        }
                        // The entry leaves the shared list before the removal is announced, so the
                        // adapter count already matches. SettingListView reads the same list in
                        // onItemDeleted to decide whether to show the empty view.
                        items.remove(ItemViewHolder.this.getAdapterPosition());
                        SettingListAdapter.this.notifyItemRemoved(ItemViewHolder.this.getAdapterPosition());
                        if (listener != null) {
                            listener.onItemDeleted();
                        }
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos >= 0 && pos < items.size()) {
                        if (listener != null) {
                            listener.onItemClicked(pos, (WBRes) items.get(pos));
                        }
                        // Records the tapped row and rebinds every row.
                        selectedPosition = pos;
                        notifyDataSetChanged();
                    }
                }
            });
        }

        public void bind(List items, int pos) {
            EffectGroup material = (EffectGroup) items.get(pos);
            // A row is only filled when the group has at least one material; otherwise a recycled
            // holder keeps the icon and text of its previous binding.
            if (material != null && material.getMaterials() != null && material.getMaterials().size() > 0) {
                // Asset icons are decoded synchronously by file name. Online icons load the banner
                // URL through Glide, sized to 300 by 300 and center-cropped, with a placeholder
                // until the image arrives. Any other icon type leaves the thumbnail untouched.
                if (material.getIconType() == WBRes.LocationType.ASSERT) { //asset
                    Bitmap bmp = BitmapLoader.loadBitmap(context.getResources(), material.getIconFileName());
                    this.thumbnail.setImageBitmap(bmp);
                } else if (material.getIconType() == WBRes.LocationType.ONLINE) { //download
                    String previewurl = material.getBanner();
                    Glide.with(itemView.getContext())
                            .load(previewurl)
                            .apply(
                                    new RequestOptions()
                                            .placeholder(R.drawable.material_glide_load_default_340).override(300, 300)
                            ).centerCrop().into(thumbnail);
                }
                // Whether the name is null decides the branch, but the text shown comes from
                // getShowText.
                if (material.getName() != null) {
                    this.nameText.setText("" + material.getShowText());
                } else {
                    this.nameText.setText("");
                }
                deleteButton.setVisibility(View.VISIBLE);

            }
        }
    }


    public interface OnItemActionListener {
        void onDragRequested(boolean isBeginDrag, ItemViewHolder viewHolder);

        void onItemDeleted();

        void onItemClicked(int pos, WBRes res);
    }


    /**
     * Deletes every file under filePath and recursively clears and removes its subdirectories, but
     * keeps filePath itself. It returns true only when at least one subdirectory was found; a
     * missing path or a plain file does nothing and returns false. Example: a folder holding a.png
     * and a directory x containing b.png loses a.png, then b.png, then x, and the call returns
     * true.
     */
    private static boolean deleteDirectoryContents(String filePath) {
        boolean flag = false;
        File file = new File(filePath);
        if ((!file.exists()) || (!file.isDirectory())) {
        } else {
            String[] tempList = file.list();
            File temp = null;
            for (int i = 0; i < tempList.length; i++) {
                // Joins folder and name with exactly one separator whether or not filePath already
                // ends with one.
                if (filePath.endsWith(File.separator)) {
                    temp = new File(filePath + tempList[i]);
                } else {
                    temp = new File(filePath + File.separator + tempList[i]);
                }
                if (temp.isFile()) {
                    temp.delete();
                }
                if (temp.isDirectory()) {
                    deleteDirectoryContents(filePath + "/" + tempList[i]);
                    deleteDirectory(filePath + "/" + tempList[i]);
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Clears the directory's contents and then removes the empty directory. A null path does
     * nothing, and any exception is printed rather than thrown.
     */
    private static void deleteDirectory(String filePath) {
        if (filePath == null) {
            return;
        }

        try {
            deleteDirectoryContents(filePath);
            File file = new File(filePath.toString());
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
