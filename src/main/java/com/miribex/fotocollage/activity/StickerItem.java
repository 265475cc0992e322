/*
 * A FrameLayout cell for a sticker picker: it inflates the stickerselector_item layout into
 * itself, shows a bitmap, holds the WBRes it stands for and toggles a check mark.
 */
package com.miribex.fotocollage.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.piceditor.R;

import org.obvivex.sysresource.resource.WBRes;

public class StickerItem extends FrameLayout {
    Bitmap bitmap;
    ImageView checkView;
    ImageView imageView;

    private WBRes stickerRes;

    public StickerItem(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflating with attachToRoot set to true makes the layout's views children of this cell, so
     * findViewById finds them.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.stickerselector_item, this, true);
        imageView= (ImageView)findViewById(R.id.stickerImage);
        checkView= (ImageView)findViewById(R.id.stickerCheck);
    }


    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }
  /**
   * Detaches the bitmap before recycling it so the view never draws a recycled bitmap; the bitmap
   * last passed to setImage is treated as owned by this cell.
   */
  public void clearImage()
    {
        imageView.setImageBitmap(null);
        if(this.bitmap!=null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = null;
    }

    public WBRes getStickerRes() {
        return stickerRes;
    }

    public void setStickerRes(WBRes res) {
        stickerRes = res;
    }

    /**
     * INVISIBLE rather than GONE keeps the mark's space in the layout.
     */
    public void setChecked(boolean isCheck)
    {
        if(isCheck)checkView.setVisibility(VISIBLE);
        else checkView.setVisibility(INVISIBLE);
    }
}
