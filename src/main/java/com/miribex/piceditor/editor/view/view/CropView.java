/*
 * Supplies a crop-ratio picker titled "Crop" through two parallel ten-entry lists, icons from
 * getData and labels from getRatios, where the same index in both lists names the same choice.
 */
package com.miribex.piceditor.editor.view.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miribex.piceditor.R;

import java.util.Arrays;
import java.util.List;

public class CropView extends RatioView {
    /**
     * Order must match ratioLabels entry for entry; index 0 is the free-ratio icon.
     */
    private final List ratioIcons2 = Arrays.asList(new Integer[]{R.drawable.btn_ratio_free, R.drawable.btn_ratio_1_1, R.drawable.btn_ratio_2_3, R.drawable.btn_ratio_3_2, R.drawable.btn_ratio_3_4, R.drawable.btn_ratio_4_3, R.drawable.btn_ratio_4_5, R.drawable.btn_ratio_5_4, R.drawable.btn_ratio_9_16, R.drawable.btn_ratio_16_9});
    /**
     * The null at index 0 pairs with the free-ratio icon, which has no fixed width:height label.
     */
    private final List ratioLabels = Arrays.asList(new String[]{null, "1:1", "2:3", "3:2", "3:4", "4:3", "4:5", "5:4", "9:16", "16:9"});

    public CropView(Context context) {
        super(context);
    }

    public CropView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CropView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        setTitle("Crop");
    }

    @Override
    public List<Integer> getData() {
        return ratioIcons2;
    }

    @Override
    public List<String> getRatios() {
        return ratioLabels;
    }
}
