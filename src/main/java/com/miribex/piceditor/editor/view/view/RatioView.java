/*
 * Shows the aspect-ratio choices as a horizontal row of icons under the title "Ratio", using the
 * title and list that SimpleBottomView provides. A click sends the ratio string at the same index,
 * or null for the original-ratio entry, together with the position to notifySelected.
 */
package com.miribex.piceditor.editor.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miribex.piceditor.R;

import java.util.Arrays;
import java.util.List;

import util.DensityUtil;

public class RatioView  extends SimpleBottomView<String> {
    /**
     * Icons in the same order as ratioValues. Their count sets the item count, so the two lists
     * must keep the same length and order.
     */
    private final List<Integer> ratioIcons = Arrays.asList(
            R.drawable.btn_ratio_ori,
            R.drawable.btn_ratio_1_1,
            R.drawable.btn_ratio_2_3,
            R.drawable.btn_ratio_3_2,
            R.drawable.btn_ratio_3_4,
            R.drawable.btn_ratio_4_3,
            R.drawable.btn_ratio_4_5,
            R.drawable.btn_ratio_5_4,
            R.drawable.btn_ratio_9_16,
            R.drawable.btn_ratio_16_9
    );

    /**
     * Index 0 is null and pairs with the original-ratio icon; each other entry is the ratio string
     * matching its icon.
     */
    private final List<String> ratioValues = Arrays.asList(
            null,
            "1:1",
            "2:3",
            "3:2",
            "3:4",
            "4:3",
            "4:5",
            "5:4",
            "9:16",
            "16:9"
    );

    public RatioView(Context context) {
        super(context);
    }

    public RatioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        setTitle("Ratio");
        int horizontalSpace = DensityUtil.dpToPx(getContext(), 15.0f);
        int verticalSpace = DensityUtil.dpToPx(getContext(), 15.0f);
        // These values give every item 15dp above and below, no side gaps between items, and 15dp
        // on the outer side of the first and last items.
        contentList.setSpace(horizontalSpace, verticalSpace, 0);
        contentList.setFactory(new SimpleRecyclerView.ItemHolder.ItemFactory() {

            @Override
            public int getCount() {
                return getData().size();
            }

            @Override
            int getLayoutId() {
                return R.layout.view_bottom_ratio_item;
            }

            @Override
            public SimpleRecyclerView.ItemHolder createHolder(View itemView) {
                return new SimpleRecyclerView.ItemHolder(itemView) {
                    private ImageView imageView;

                    @Override
                    protected void findViews() {
                        imageView = itemView.findViewById(R.id.imageView);
                    }

                    @Override
                    public void bindItem(int position) {
                        imageView.setImageResource(getData().get(position));
                    }

                    @Override
                    public void onItemClick(int position) {
                        // getAdapterPosition is negative when the holder has no adapter position,
                        // so no ratio is looked up then.
                        if (position < 0) {
                            return;
                        }
                        // The holder's click handling has already moved the highlight before this
                        // runs.
                        notifySelected(getRatios().get(position), position);
                    }

                    @Override
                    void onSelected() {
                        imageView.setSelected(true);
                    }

                    @Override
                    void onDeselected() {
                        imageView.setSelected(false);
                    }
                };
            }
        });
    }

    public List<Integer> getData() {
        return ratioIcons;
    }

    public List<String> getRatios() {
        return ratioValues;
    }

}
