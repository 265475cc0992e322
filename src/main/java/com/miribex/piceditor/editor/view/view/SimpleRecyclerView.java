/*
 * RecyclerView wrapper that builds its adapter from an ItemFactory, which supplies the item count,
 * layout and holders. It tracks one selection through selectedPosition and selectedHolder: a click
 * updates both in handleClick, highlights the holder and then calls onItemClick. Binding
 * re-applies select or deselect according to isSelectedPosition, which subclasses may override to
 * derive selection from their own state. setFactory and setOrientation each create a linear layout
 * manager when none exists, so they can be called in either order.
 */
package com.miribex.piceditor.editor.view.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtil;

public class SimpleRecyclerView extends RecyclerView {
    // 记录已选中的itemHolder
    private ItemHolder selectedHolder;
    /**
     * Captured once at construction and used to split the width evenly among items when a factory
     * asks for spacing.
     */
    private final int screenWidth;
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public SimpleRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Puts half the gap on each side of every item and the same half again at the outer ends. For
     * example, 20 gives 10 per side, so items sit 20 apart and each end gets 20.
     */
    public void setSpace(int verticalSpace, int horizontalSpace) {
        addItemDecoration(new SpaceDecoration(verticalSpace,
                horizontalSpace / 2,
                horizontalSpace / 2));
    }

    public SimpleRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Trace for horizontal 20 and edge 10: the decoration's edge value is 20-5 = 15 and its side
     * value is 5, so items sit 10 apart and the outer ends get 5+15 = 20.
     */
    public void setSpace(int verticalSpace, int horizontalSpace, int edgeSpace) {
        addItemDecoration(new SpaceDecoration(verticalSpace,
                horizontalSpace - edgeSpace / 2,
                edgeSpace / 2));
    }

    public SimpleRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = DensityUtil.getScreenWidth(context);
    }

    public void setFactory(ItemHolder.ItemFactory itemFactory) {
        setAdapter(new ItemAdapter(itemFactory));
        // Keeps a manager already set by setOrientation, so its orientation survives.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public void onLayoutChildren(Recycler recycler, State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Subclasses override this to decide highlighting from their own data; bindItem checks it on
     * every bind.
     */
    protected boolean isSelectedPosition(int position) {
        return selectedPosition == position;
    }

    public void refresh() {
        Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshItem(int position) {
        Adapter adapter = getAdapter();
        // Positions at or past the end are ignored.
        if (adapter != null && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Deselects the old holder at once, then rebinds only the new position so that bindItem
     * selects it. Later rebinds of the old item see isSelectedPosition as false.
     */
    public void selectPosition(int position) {
        if (selectedHolder != null) {
            selectedHolder.deselect();
        }
        selectedPosition = position;
        refreshItem(position);
    }

    private class ItemAdapter extends RecyclerView.Adapter {
        private final ItemHolder.ItemFactory factory;

        public ItemAdapter(ItemHolder.ItemFactory factory) {
            this.factory = factory;
        }

        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return factory.createHolder(
                    LayoutInflater.from(parent.getContext()).inflate(factory.getLayoutId(), parent, false)
            );
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            bindItem((ItemHolder) holder, position);
        }

        public void bindItem(ItemHolder holder, int position) {
            // Applies only when the factory asks for spacing. If an equal share of the screen
            // exceeds that spacing, each item is made that share wide; for example, 1080px over 5
            // items gives 216px.
            if (factory.getItemSpacing() > 0) {
                if (screenWidth / getItemCount() > factory.getItemSpacing()) {
                    holder.itemView.getLayoutParams().width = screenWidth
                            / getItemCount();
                }
            }
            // Holders are reused, so every bind sets the selection state explicitly. A newly
            // selected holder replaces the stored one after the previous one is deselected.
            if (isSelectedPosition(position)) {
                if (selectedHolder != null) {
                    selectedHolder.deselect();
                }
                holder.select();
                selectedHolder = holder;
            } else {
                holder.deselect();
            }
            // Content is bound after the selection state is applied.
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return factory.getCount();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setOrientation(int orientation) {
        LinearLayoutManager myLayoutManager = (LinearLayoutManager) getLayoutManager();
        if (myLayoutManager == null) {
            myLayoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public void onLayoutChildren(Recycler recycler, State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (Exception e) {
                    }
                }
            };
            setLayoutManager(myLayoutManager);
        }
        myLayoutManager.setOrientation(orientation);
    }

    public void setSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Updates existing params in place, or else sets new ViewGroup params, so this works
        // before the view has a parent.
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
    }

    private static class SpaceDecoration extends ItemDecoration {
        private final int verticalSpace;
        private final int edgeSpace;
        private final int horizontalSpace;

        SpaceDecoration(int verticalSpace, int edgeSpace, int horizontalSpace) {
            this.verticalSpace = verticalSpace;
            this.edgeSpace = edgeSpace;
            this.horizontalSpace = horizontalSpace;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item gets verticalSpace above and below and horizontalSpace on each side. The
            // first item adds edgeSpace on the left and the last adds it on the right. With a
            // single item only the left edge is added, because position 0 is checked first.
            outRect.top = outRect.bottom = verticalSpace;
            outRect.left = outRect.right = horizontalSpace;
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {
                outRect.left += edgeSpace;
            } else if (pos == state.getItemCount() - 1) {
                outRect.right += edgeSpace;
            }
        }
    }

    public static abstract class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(View itemView) {
            super(itemView);
            // handleClick records the new selection and deselects the old holder before this
            // holder highlights itself. onItemClick runs last, so it sees the updated
            // selectedPosition.
            itemView.setOnClickListener(v -> {
                handleClick();
                select();
                onItemClick(getAdapterPosition());
            });
            // Views are looked up once, when the holder is created.
            findViews();
        }

        protected abstract void findViews();

        private void handleClick() {
            // Acts only when the item's parent is a SimpleRecyclerView. Otherwise the click still
            // highlights and notifies, but no selection is recorded.
            if (itemView.getParent() instanceof SimpleRecyclerView) {
                SimpleRecyclerView recyclerView = (SimpleRecyclerView) itemView.getParent();
                if (recyclerView.selectedHolder != null) {
                    recyclerView.selectedHolder.deselect();
                }
                recyclerView.selectedPosition = getAdapterPosition();
                recyclerView.selectedHolder = this;
            }
        }

        public abstract void bindItem(int position);

        void bind(int position) {
            bindItem(position);
        }

        public abstract void onItemClick(int position);

        abstract void onSelected();

        abstract void onDeselected();

        void select() {
            onSelected();
        }

        void deselect() {
            onDeselected();
        }

        abstract static class ItemFactory {
            public abstract int getCount();

            /**
             * The default of zero turns off equal-width sizing in bindItem.
             */
            public int getItemSpacing() {
                return 0;
            }

            abstract int getLayoutId();

            public abstract ItemHolder createHolder(View itemView);
        }
    }

}
