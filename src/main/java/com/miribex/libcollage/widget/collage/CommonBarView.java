/*
 * Inflates a bar of five tool items, looked up by the ids reset, scale, blur, gradient and shadow,
 * along with a blur preview image and an add marker. Setters let callers change the preview bitmap
 * and show or hide the marker.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.miribex.libcollage.R;
import com.miribex.libcollage.view.BorderImageView1;

public class CommonBarView extends RelativeLayout {

    private View resetItem;
    private View scaleItem;
    private View blurItem;
    private View gradientItem;
    private View shadowItem;

    private BorderImageView1 blurImage;
    private View addImage;

    public CommonBarView(Context context) {
        super(context);
        init();
    }

    public CommonBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shared by both constructors; the layout is attached to this view, so the findViewById
     * lookups below depend on inflating first.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collage_view_template_common, this, true);

        resetItem = findViewById(R.id.item_reset);
        bindItemListener(resetItem, 0);

        scaleItem = findViewById(R.id.item_scale);
        bindItemListener(scaleItem, 1);

        blurItem = findViewById(R.id.item_blur);
        bindItemListener(blurItem, 2);

        gradientItem = findViewById(R.id.item_gradient);
        bindItemListener(gradientItem, 3);

        shadowItem = findViewById(R.id.item_shadow);
        bindItemListener(shadowItem, 4);

        // The cast needs img_blur in the layout to be a BorderImageView1, or construction fails
        // with ClassCastException.
        blurImage = (BorderImageView1)findViewById(R.id.img_blur);
        addImage = findViewById(R.id.img_add);
    }

    private void bindItemListener(View view, int type){
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Forwards the bitmap straight to the preview view; passing null clears the shown image.
     */
    public void setBlurImage(Bitmap bitmap){
        blurImage.setImageBitmap(bitmap);
    }

    /**
     * Hiding uses INVISIBLE, so the marker keeps its space and sibling views in this
     * RelativeLayout do not move.
     */
    public void setImgAddVisible(boolean visible){
        if (visible){
            addImage.setVisibility(View.VISIBLE);
        }else{
            addImage.setVisibility(View.INVISIBLE);
        }
    }

    public interface OnCommonClickedListener {

    }

    public void setOnCommonClickedListener(OnCommonClickedListener onCommonClickedListener) {

    }
}
