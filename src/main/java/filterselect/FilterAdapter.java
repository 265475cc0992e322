/*
 * Builds the row views of a horizontal picker of image resources, each row showing an icon, an
 * optional caption and a download overlay, and marks one row as selected. getView either inflates
 * and sizes a new row or resets a reused one, then loads the icon synchronously or through an
 * async listener, optionally cropped to a circle by toCircleBitmap. Each row's views and the
 * bitmap it owns live in a ViewHolder kept on the row's tag; the holders list and the itemViews
 * position map let releaseBitmaps and setSelectedPosition reach rows after they are built. Most
 * styling setters only affect rows inflated after they are called.
 */
package filterselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.piceditor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import imageutil.BitmapScaler;
import org.obvivex.sysresource.resource.AsyncIconListener;
import org.obvivex.sysresource.resource.ColorRes;
import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysutillib.view.image.BorderImageView;
import util.DensityUtil;

public class FilterAdapter extends ArrayAdapter{
    private final Context context;
    /**
     * Position of the highlighted row; -1 means no row is selected.
     */
    public int selectedPosition = -1;
    BorderImageView selectedImage = null;
    ViewHolder selectedHolder = null;
    private Bitmap asyncIcon = null;
    private int borderColor = 0xFF00EBE8;
    /**
     * Maps an adapter position to the row view last bound to it, so selection and download results
     * can update a visible row without rebinding it.
     */
    final HashMap itemViews = new HashMap();
    /**
     * Every ViewHolder ever created here, one per inflated row; releaseBitmaps walks this list.
     */
    private final List holders;
    private final LayoutInflater inflater;
    private int itemSizeDp = 60;
    private int textColor = Color.BLACK;
    private int textBackground = 0;
    private int textWidth = 52;
    /**
     * Values of zero or less leave the caption's layout height unchanged.
     */
    private int textHeight = -1;
    private int textSize = 11;

    /**
     * Row width in dp that, when positive, overrides the width computed from itemWidth.
     */
    private int fixedWidth = 0;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private ScaleType selectedScaleType = scaleType;
    private boolean useScaleType = false;

    private boolean filletEnabled = false;
    /**
     * When true, selection is shown by the select icon; otherwise it is shown by a border on the
     * image and a tinted caption background.
     */
    private boolean selectIconMode = false;
    
    /**
     * Select icon width in dp; zero or less keeps the layout's width.
     */
    private int selectIconWidth = -1;
    private boolean circleBorder = false;
    private float circleRadius=500;

    float borderWidth = 5;
    private boolean customSelectScale = false;

    public FilterAdapter(Context context, WBRes[] objects) {
        super(context, R.layout.res_view_widget_selectitem, objects);
        if (objects != null) {
            count = objects.length;
        }
        inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        holders = new ArrayList();
        this.context = context;
        packageName = context.getApplicationInfo().packageName;
    }

    /**
     * Makes a square, circle-masked copy of the bitmap with a white ring, and recycles the input
     * in the process. Returns null on a null or recycled input or on any drawing error, so callers
     * keep their original icon in that case.
     */
    private Bitmap toCircleBitmap(Bitmap bitmap) {
        if (bitmap==null||bitmap.isRecycled()) return null;
        int shapeSize = bitmap.getWidth()>bitmap.getHeight()?bitmap.getHeight():bitmap.getWidth(); //取长和宽中的短边
        // Example: a 200x150 input gives 150, capped to 90, so the result is 90x90 with the mask
        // circle inset 10px (10..80) and the ring centred at 45 with radius 40.
        if (shapeSize>90) shapeSize=90;
        Bitmap   bmpTmp= BitmapScaler.scale(bitmap, shapeSize, shapeSize);
        if (bmpTmp!=null) {
            if (!bitmap.isRecycled()) bitmap.recycle();
            bitmap=bmpTmp;
        }
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas;
            try {
                canvas = new Canvas(output);
            }catch(Exception e){
                e.printStackTrace();
                if (output!=null && !output.isRecycled()) output.recycle();
                // Falls back to drawing on a mutable copy of the source bitmap.
                output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                canvas = new Canvas(output);
            }
            Rect dstRect=new Rect(0, 0, shapeSize, shapeSize);
            final Paint paint=new Paint();
            paint.setAntiAlias(true);

            final int color=0xFF424242;
            final RectF rectF = new RectF(10, 10, bitmap.getWidth()-10, bitmap.getHeight()-10);
            canvas.drawARGB(0, 0xFF, 0xFF, 0xFF);
            paint.setColor(color);
            canvas.drawArc(rectF, 0, 360, true, paint);
            paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN)); //设置相交模式
            // With SRC_IN, only pixels inside the circle drawn above keep the bitmap; the rest
            // stay transparent.
            canvas.drawBitmap(bitmap, dstRect, dstRect, paint);
            Paint paint2=new Paint();
            paint2.setAntiAlias(true);
            paint2.setStrokeWidth(3);
            paint2.setStyle(Style.STROKE);
            paint2.setColor(Color.WHITE);
            float cx=(float)bitmap.getWidth()/2;
            // The same value serves as both centre coordinates because the bitmap is square after
            // scaling.
            canvas.drawCircle(cx, cx, cx-5, paint2);
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    int count = 0;
    /**
     * A zero-length animation with fillAfter keeps the view drawn at the given alpha once the
     * animation ends.
     */
    private void applyAlpha(View view, float alpha) {
        AlphaAnimation alphaAnim = new AlphaAnimation(alpha, alpha);
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        view.startAnimation(alphaAnim);   
    }
    /**
     * Recycles the shared asyncIcon and every bitmap owned by a row. Each image is cleared first
     * so no view is left drawing a recycled bitmap.
     */
    public void releaseBitmaps() {
        if(null != asyncIcon) {
            if (!asyncIcon.isRecycled()) asyncIcon.recycle();
        }
        for(int i=0; i<holders.size(); i++) {
            ViewHolder holder = (ViewHolder)holders.get(i);
            holder.image.setImageBitmap(null);
            if(null != holder.bitmap && !holder.bitmap.isRecycled()) {
                holder.bitmap.recycle();

            }
            holder.bitmap = null;
        }
    }

    public void setBorderWidth(float w){
        this.borderWidth = w;
    }
    private int itemWidth = 52;
    private int itemHeight = 52;

    public void setItemSize(int w, int h) {
        itemWidth = w;
        itemHeight = h;
    }

    /**
     * Binds one row in three stages: build or reset the row, set its icon (a solid colour for
     * ColorRes, else a sync or async bitmap), then apply overlay alpha and record the row under
     * its position. Any exception is printed and whatever rowView holds at that point is returned.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        View rowView = null;
        try {
            final WBRes item = (WBRes) this.getItem(position);
            item.setContext(context);
            // True unless the item is a WBImageRes whose image is not yet stored locally; false
            // shows the download overlays.
            boolean existBitmap = true;
            if(item instanceof WBImageRes) {
                WBImageRes imgRes = ((WBImageRes)item);
                existBitmap = imgRes.isImageResInLocal(getContext());
            }
            // Inflation path: sizes are applied only here, so size and style setters called later
            // do not reach rows that are reused.
            if (convertView == null) {
                rowView = inflater.inflate(R.layout.filter_view_widget_selectitem,
                        group, false);
                final BorderImageView imgShape = (BorderImageView) rowView
                        .findViewById(R.id.item_icon);
                if (filletEnabled) {
                    imgShape.setFilletState(filletEnabled);
                }
                if (useScaleType) {
                    imgShape.setScaleType(scaleType);
                }
                // Row height comes from itemSizeDp, and the width grows to at least itemWidth + 8
                // dp, unless fixedWidth replaces it.
                ViewGroup.LayoutParams rowlp = rowView.getLayoutParams();
                if (rowlp != null) {
                    rowlp.height = DensityUtil.dpToPx(getContext(), itemSizeDp);
                    if (DensityUtil.dpToPx(getContext(), itemWidth + 8) > rowlp.width) {
                        rowlp.width = DensityUtil.dpToPx(getContext(),
                                itemWidth + 8);
                    }
                    if (fixedWidth > 0) {
                        rowlp.width = DensityUtil.dpToPx(getContext(), fixedWidth);
                    }
                    if (autoAdjustWidth) {
                        float f = DensityUtil.getScreenWidth(context);
                        int v = rowlp.width;
                        // widen the item until the screen holds a fractional item count between 0.4 and 0.6
                        while (true) {
                            float a = f / v;
                            if (!(a - (int) a <= 0.4) && !(a - (int) a >= 0.6))
                                break;
                            v = v + 1;
                        }
                        rowlp.width = v;
                    }

                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imgShape
                        .getLayoutParams();
                if (lp != null) {
                    lp.width = DensityUtil.dpToPx(getContext(), itemWidth);
                    lp.height = DensityUtil.dpToPx(getContext(), itemHeight);
                }
                // The selected scale type is applied to each newly inflated image once
                // setSelectedScaleType has been called.
                if (customSelectScale) {
                    imgShape.setScaleType(selectedScaleType);
                }

                final FrameLayout relativeLayout = (FrameLayout) rowView
                        .findViewById(R.id.item_layout);
                LayoutParams lp2 = (LayoutParams) relativeLayout
                        .getLayoutParams();
                if (lp2 != null) {
                    lp2.width = DensityUtil.dpToPx(getContext(), itemWidth);
                    lp2.height = DensityUtil.dpToPx(getContext(), itemHeight);
                }
                if(item.getIsShowText()){
                	lp2.bottomMargin = DensityUtil.dpToPx(getContext(), textMarginBottom);
                }
                final ProgressBar progressBar = (ProgressBar) rowView.findViewById(R.id.progressBar);
                final ImageView downloadImage = (ImageView) rowView.findViewById(R.id.imageDownload);
                final ImageView backgroundImage = (ImageView) rowView.findViewById(R.id.imageBackGround);
                final ImageView selectIcon = (ImageView) rowView
                        .findViewById(R.id.imgItemSelect);
               final TextView textView = (TextView) rowView.findViewById(R.id.textView1);
                textView.setTextColor(textColor);
                if(textBackground!=0){
                	 textView.setBackgroundColor(textBackground);
                }
                textView.setWidth(DensityUtil.dpToPx(getContext(), textWidth));
                textView.setTextSize(textSize);
                if (textHeight>0){
                	textView.setHeight(DensityUtil.dpToPx(getContext(), textHeight));
                }
                if(item.getIsShowText()){                	
                	textView.setVisibility(View.VISIBLE);
                }else{
                	textView.setVisibility(View.INVISIBLE);
                }
                
                if (selectIconWidth > 0) {
                    FrameLayout.LayoutParams slp = (FrameLayout.LayoutParams) selectIcon
                            .getLayoutParams();
                    slp.width = DensityUtil.dpToPx(getContext(), selectIconWidth);
                    selectIcon.setLayoutParams(slp);
                }

                // The image's tag holds the bound item; the async loader compares against it to
                // spot a view reused for another item.
                imgShape.setTag(item);
                final ViewHolder holder = new ViewHolder();
                holder.image = imgShape;
                holder.progressBar = progressBar;
                holder.downloadImage = downloadImage;
                holder.backgroundImage = backgroundImage;
                holder.selectIcon = selectIcon;
                holder.textView = textView;
                // Records this new row as the current selection so that a later
                // setSelectedPosition can clear its look.
                if (selectedPosition == position) {
                    selectedImage = imgShape;
                    selectedHolder = holder;

                    if (selectIconMode) {
                        selectIcon.setVisibility(View.VISIBLE);
                    } else {
                        imgShape.setBorderColor(borderColor);
                        textView.setBackgroundColor(Color.parseColor("#88A47EFF"));
                        holder.image.setBorderWidth(borderWidth);
                        if(circleBorder){
                            holder.image.setCircleBorder(circleBorder, circleRadius);
                        }
                        imgShape.invalidate();
                    }
                }
                // Missing local images show the download overlays, half and one-fifth opaque;
                // present ones hide them at zero alpha.
                if(existBitmap){
                	downloadImage.setVisibility(View.INVISIBLE);
                	backgroundImage.setVisibility(View.INVISIBLE);
                	applyAlpha(downloadImage, 0.0f);
                	applyAlpha(backgroundImage, 0.0f);
                }else{
                	downloadImage.setVisibility(View.VISIBLE);
                	backgroundImage.setVisibility(View.VISIBLE);
                	applyAlpha(downloadImage, 0.5f);
                	applyAlpha(backgroundImage, 0.2f);
                }

                rowView.setTag(holder);
                holders.add(holder);
            } else {
                rowView = convertView;
                final ViewHolder holder = (ViewHolder) rowView.getTag();
                final BorderImageView imageView = (BorderImageView) holder.image;
                imageView.setTag(item);
                if (selectedPosition != position) {
                    imageView.setBorderColor(Color.TRANSPARENT);
                    imageView.setBorderWidth(0);
                    if (selectIconMode) {
                        holder.selectIcon.setVisibility(View.INVISIBLE);
                    } else {
                        holder.textView.setBackgroundColor(Color.parseColor("#88ffffff"));
                    }
                }else{
                    this.selectedImage = holder.image;
                    this.selectedHolder = holder;
                    if (selectIconMode) {
                        holder.selectIcon.setVisibility(View.VISIBLE);
                    }else{
                        this.selectedImage.setBorderColor(borderColor);
                        holder.textView.setBackgroundColor(Color.parseColor("#88A47EFF"));
                        holder.image.setBorderWidth(borderWidth);
                        if(circleBorder){
                            holder.image.setCircleBorder(circleBorder, circleRadius);
                        }
                    }
                }
                // The view is cleared before its bitmap is recycled; the bitmap held in asyncIcon
                // is skipped here and recycled by releaseBitmaps.
                imageView.setImageBitmap(null);
                if(  holder.bitmap!=asyncIcon && null != holder.bitmap && !holder.bitmap.isRecycled()) {
                    holder.bitmap.recycle();
                }
                holder.bitmap = null;
                ImageView downloadImage = holder.downloadImage;
                ProgressBar progressBar = holder.progressBar;
                if(downloadImage!=null){
                	if(existBitmap){
                		downloadImage.setVisibility(View.INVISIBLE);
                		holder.backgroundImage.setVisibility(View.INVISIBLE);
                		progressBar.setVisibility(View.INVISIBLE);
                	}else{
                		downloadImage.setVisibility(View.VISIBLE);
                		holder.backgroundImage.setVisibility(View.VISIBLE);
                	}
                }
                
            }
            
            // The holder is read back from the tag so both paths continue with the same object.
            ViewHolder holder = (ViewHolder) rowView.getTag();
            // Colour items draw only a background colour and own no bitmap.
            if (item instanceof ColorRes) {
               	ColorRes l = (ColorRes) item;
                   holder.image.setBackgroundColor(l.getColor());
                   holder.bitmap = null;
            }else{
	            holder.image.setBackgroundColor(Color.TRANSPARENT);
	            Bitmap oldBitmap = holder.bitmap;
	            Bitmap icon = item.getIconBitmap();
	            if( oldBitmap!=asyncIcon && null != oldBitmap && !oldBitmap.isRecycled()) {
	                holder.image.setImageBitmap(null);
	                oldBitmap.recycle();
	            }
	            if(item.getIsShowText()){
	            	// A text colour of zero keeps whatever colour the caption already has.
	            	if(item.getTextColor()!=0){
	            		holder.textView.setTextColor(item.getTextColor());
	            	}
	                holder.textView.setText(item.getShowText());
	            }else{
	            	holder.textView.setText("");
	            }
	            
	            // The item's plain icon is kept in asyncIcon; the row itself is filled only when
	            // the listener delivers a bitmap.
	            if (item.getAsyncIcon()) {
	            	asyncIcon = icon;
	              
	                final ViewHolder holder2 = holder;
	                item.getAsyncIconBitmap(new AsyncIconListener() {
	                    @Override
	                    public void onIconLoaded(Bitmap loadedBitmap) {
	                        if (loadedBitmap != null) {
	                            if(item.isCircle()){
	                                Bitmap circleBitmap = toCircleBitmap(loadedBitmap);
	                                if (circleBitmap != null && !circleBitmap.isRecycled()){
	                                    if (!loadedBitmap.isRecycled()) loadedBitmap.recycle();
	                                    loadedBitmap = circleBitmap;
	                                }
	                            }
	                            // The row was rebound to a different item before loading finished,
	                            // so the result is discarded and recycled.
	                            if (holder2.image.getTag() != item) {
	                                if (!loadedBitmap.isRecycled()) loadedBitmap.recycle();
	                                return;
	                            }
	                            Bitmap prevBitmap = holder2.bitmap;
	                            holder2.image.setImageBitmap(loadedBitmap);
	                            // The previous bitmap is recycled only if it is not asyncIcon, not
	                            // null and not the bitmap just shown.
	                            if (prevBitmap != asyncIcon && prevBitmap != null && prevBitmap != loadedBitmap && !prevBitmap.isRecycled()) {
	                                prevBitmap.recycle();
	                            }
	                            holder2.bitmap = loadedBitmap;
	                        }
	                    }
	                });
	            } else {
	                // On success the circular copy replaces the icon and the original is recycled;
	                // on failure the original icon is shown.
	                if(item.isCircle()){
	                    Bitmap circleBitmap = toCircleBitmap(icon);
	                    if (circleBitmap != null && !circleBitmap.isRecycled()){
	                        if (icon != null && !icon.isRecycled()) icon.recycle();
	                        icon = circleBitmap;
	                    }
	                }
	                holder.image.setImageBitmap(icon);
	                holder.bitmap = icon;
	            }
            }
            
            // Reapplied on both paths because a reused row's overlays may hold the alpha of the
            // item it showed before.
            if (existBitmap){
            	applyAlpha(holder.downloadImage, 0.0f);
            	applyAlpha(holder.backgroundImage, 0.0f);
            }else{
            	applyAlpha(holder.downloadImage, 0.5f);
            	applyAlpha(holder.backgroundImage, 0.2f);
            }
            
            // A reused row is first removed from the position it was last bound to, so each view
            // appears under one key only.
            itemViews.values().remove(rowView);
            itemViews.put(position, rowView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

    /**
     * Per-row cache of child views plus the bitmap that row currently shows and is responsible for
     * recycling.
     */
    private static class ViewHolder {
        public BorderImageView image;
        public Bitmap bitmap;
        public ImageView selectIcon;
        public ProgressBar progressBar;
        public ImageView downloadImage;
        public ImageView backgroundImage;
        public TextView textView;
    }

    /**
     * itemDp sets the row height; itemWidth and itemHeight size the image and its frame, all in
     * dp.
     */
    public void setItemSizes(int itemDp, int itemWidth, int itemHeight) {
        itemSizeDp = itemDp;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public void setSelectedScaleType(ScaleType selectedScaleType) {
        customSelectScale = true;
        this.selectedScaleType = selectedScaleType;
    }

    /**
     * Moves the highlight to pos. If that row has no recorded view, only selectedPosition changes
     * and getView applies the look when the row is bound.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        View rowView = (View) itemViews.get(pos);
        if (rowView != null) {
            ViewHolder holder = (ViewHolder) rowView.getTag();
            // The previous selection loses its border and mark only when a different row is
            // selected. Reselecting the same row just reapplies the look.
            if (holder.image != selectedImage) {
                if (null != selectedImage) {
                    selectedImage.setBorderColor(Color.TRANSPARENT);
                    selectedImage.setBorderWidth(0);
                    if(selectIconMode) {
                        if(selectedHolder != null) {
                            selectedHolder.selectIcon.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if(selectedHolder != null)
                            selectedHolder.textView.setBackgroundColor(Color.parseColor("#88ffffff"));
                        selectedImage.invalidate();
                    }
                }
                selectedImage = holder.image;
                selectedHolder = holder;
            }
            if (null != selectedImage) {
                selectedImage.setBorderColor(borderColor);
                selectedImage.setBorderWidth(borderWidth);
                if(selectIconMode) {
                    if(selectedHolder != null) {
                        selectedHolder.selectIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(selectedHolder != null)
                        selectedHolder.textView.setBackgroundColor(Color.parseColor("#88A47EFF"));
                    if(circleBorder){
                        selectedImage.setCircleBorder(circleBorder, circleRadius);
                    }
                    selectedImage.invalidate();
                }
            }
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the adapter. Only what == 1 does work: it restores the download overlays of the
     * row at the given position and shows a toast.
     */
    private final Handler downloadHandler = new Handler(){
        @Override
         public void handleMessage(Message msg) {
        	switch(msg.what){
        	case 1:
        		// download failed: obj holds the item position
        		int mag =  Integer.parseInt(msg.obj.toString());
        		View rowView = (View) itemViews.get(mag);
                if (rowView != null) {
                    ViewHolder holder = (ViewHolder) rowView.getTag();
                    
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.backgroundImage.setVisibility(View.VISIBLE);
                    holder.downloadImage.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "Download failed!", Toast.LENGTH_SHORT).show();
                }
        		break;
        	case 0:
        		break;
        	default:
        		 break;
        	}
         }
    };
    private final String packageName;
    private int textMarginBottom = 6;
    private boolean autoAdjustWidth = false;
}
