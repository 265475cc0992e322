/*
 * Frame holding the reorderable list of installed effect groups, with an empty-state view shown
 * when there are none. A row can be dragged up or down after a long press or by touching its drag
 * handle, and each step of the drag swaps entries in the shared list. saveOrder later writes each
 * group's final position to the order store under the manager's order key.
 */
package com.miribex.piceditor.effect.onlinestore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miribex.piceditor.R;
import com.miribex.piceditor.effect.res.ResManagerInterface;

import java.util.Collections;
import java.util.List;

import org.obvivex.sysresource.resource.WBRes;

import effect.EffectGroup;
import prefs.EffectOrderStore;

public class SettingListView extends FrameLayout {
    private Context context;
    private RecyclerView recyclerView;
    private View emptyView;

    /**
     * Same list object that the adapter holds, so swaps here and deletions there are seen by both.
     */
    private List items;
    private ResManagerInterface resManager;
    private SettingListAdapter adapter;
    private ItemTouchHelper touchHelper;
    private boolean changed = false;

    public SettingListView(Context context, List items, ResManagerInterface resManager) {
        super(context);
        this.context = context;
        this.items = items;
        this.resManager = resManager;
        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(context).inflate(R.layout.view_list_setting, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyView = (View) findViewById(R.id.manager_empty);
        // The empty view is set once here and checked again after each deletion.
        if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter = new SettingListAdapter(context, items, resManager);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemActionListener(new SettingListAdapter.OnItemActionListener() {
            @Override
            public void onItemDeleted() {
                if (items.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemClicked(int pos, WBRes res) {
            }

            @Override
            public void onDragRequested(boolean isBeginDrag, SettingListAdapter.ItemViewHolder viewHolder) {
                if (isBeginDrag) {
                    // touchHelper is assigned below this listener, but drag requests only come
                    // from touch events, which arrive after setupViews has finished.
                    touchHelper.startDrag(viewHolder);
                }
            }
        });

        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder viewholder) {
                // Vertical dragging only; the swipe flags are zero, so rows cannot be swiped.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder p1, int p2) {
            }

            // ItemTouchHelper calls onMove each time the dragged row passes a neighbour, so a long
            // drag becomes a chain of neighbour swaps. Example: dragging A to the bottom of
            // [A,B,C] gives [B,A,C] and then [B,C,A]. Returning true accepts each move.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                //here is where the items positions gets rearranged
                Collections.swap(items, source.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Besides the handle, a long press anywhere on a row also starts a drag.
                return true;
            }
        });
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Stores index i as a string under each group's name; for example, the third row gets "2".
     * Groups deleted earlier are no longer in the list, so they keep whatever the adapter left for
     * them.
     */
    public void saveOrder() {
        for (int i = 0; i < items.size(); i++) {
            Object obj = items.get(i);
            String pkgname = ((EffectGroup) obj).getName();
            EffectOrderStore.put(context, resManager.getOrderKey(), pkgname, "" + i);

        }
    }

    public interface OnListItemClickListener {
    }

    public void setOnListItemClickListener(SettingListView.OnListItemClickListener listItemClickListener) {
    }


}
