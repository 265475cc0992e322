/*
 * Grid adapter that shows preset background entries one page at a time. loadPage asks a
 * BgListProvider for the PresetBgList of a mode and appends up to twelve of its entries to items.
 * getView binds each entry by its type: it decodes an icon bitmap for CacheImageRes, fills a
 * square with a solid colour for ColorRes, or sets a gradient drawable as background for
 * GradientRes. setContext must run first, since it supplies the inflater context and itemHeight.
 * Bitmaps held by rows are tracked through holders, so clearItems can recycle them all; getCount
 * then reports zero until loadPage runs again.
 */
package app.background2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysresource.resource.ColorRes;
import com.miribex.libcollage.view.BorderImageView1;

import util.DensityUtil;

public class BgGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Entries of every page loaded so far, in display order. clearItems sets this to null and
     * loadPage recreates it.
     */
    private List items = new ArrayList<>();
    /**
     * Entries per page. loadPage resets it to 12 on each call.
     */
    private int pageSize = 12;
    
    /**
     * Keeps every holder bound since the last clearItems, so clearItems can release bitmaps held
     * by views that are no longer on screen.
     */
    private final List holders = new ArrayList<>();
    
 
    /**
     * Created on the first loadPage from the current context and reused after that.
     */
    BgListProvider provider;
    
    /**
     * Empties and drops items, then detaches and recycles the bitmap of each tracked holder. Rows
     * still on screen show no image until they are bound again.
     */
    public void clearItems()
    {
    	if(items != null)
    	{
    		items.clear();
    		items = null;
    	}
    	
    	for(int i=0;i<holders.size();i++)
    	{
    		ViewHolder holder = (ViewHolder) holders.get(i);
    		holder.imageView.setImageBitmap(null);
    		if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
    			holder.bitmap.recycle();
    		}
    		holder.bitmap = null;
    	}
    	holders.clear();
    }
    
    
    /**
     * Appends the entries of page pos rather than replacing items, so calling it for pages 0 and
     * then 1 leaves both pages in the list. Each call builds a fresh PresetBgList through the
     * provider.
     */
    public void loadPage(int pos,int mode) {
    	if(provider == null)
    		provider = new BgListProvider(context);
    	if(items == null)
    		items = new ArrayList<>();
    	
    	PresetBgList presetList = (PresetBgList)provider.loadList(-1, mode);


        
        if (presetList != null) {
        	pageSize = 12;
            // Example: pos 1 in mode 0 gives indices 12 to 23. The gradient list holds 22 entries,
            // so the loop breaks at index 22 after adding 10.
            int startIndex = pos * pageSize;
            int endIndex = pos * pageSize + pageSize;
            int i;
            for (i = startIndex; i < endIndex; i++) {
            	
                if (i < presetList.getCount()) {
                    WBRes item = presetList.getResource(i);
                    items.add(item);
                } else {
                    break;
                }
            }

        }
    }
    
  
    
    
    

    public void setContext(Context ctx) {
        this.context = ctx;
        // Row height in pixels for 60 dp, reused by every getView branch.
        this.itemHeight = DensityUtil.dpToPx(this.context,60);
    }

    @Override
    public int getCount() {
        // items is null after clearItems, so this guard keeps the grid empty instead of failing.
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    int itemHeight;

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        View view = convertView;
        // New row: inflate it, cache its views in a holder stored as the tag, and register the
        // holder for clearItems.
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater
                    .from(this.context);
            view = layoutInflater.inflate(
                    R.layout.collage_view_template_icon_item, arg2, false);
            holder = new ViewHolder();
            holder.imageView = (BorderImageView1) view
                    .findViewById(R.id.img_icon);
            holder.frame = view.findViewById(R.id.FrameLayout1);
            view.setTag(holder);
            holders.add(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // A recycled row's holder may have been dropped by clearItems, so it is registered
            // again. The contains check keeps it from being listed twice.
            if (!holders.contains(holder)) {
                holders.add(holder);
            }
            // Releases the bitmap of the entry this row showed before, since the new entry gets
            // its own.
            holder.imageView.setImageBitmap(null);
            if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
                holder.bitmap.recycle();
            }
            holder.bitmap = null;
        }

        WBRes res = (WBRes) items.get(position);

         // Each CacheImageRes icon is decoded anew here. The holder owns that bitmap until the row
         // is reused or clearItems runs.
         if (res instanceof CacheImageRes) {
            holder.frame.getLayoutParams().height = itemHeight;

            CacheImageRes ir = (CacheImageRes) res;
            if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
                holder.bitmap.recycle();
            }
            holder.bitmap = null;

            holder.bitmap = ir.getIconBitmap();
            // Clears a colour or gradient background left on this recycled row by an earlier
            // entry.
            holder.imageView.setBackgroundResource(0);
            holder.imageView.setImageBitmap(holder.bitmap);
        } else if (res instanceof ColorRes) {
            holder.frame.getLayoutParams().height = itemHeight;

            ColorRes ir = (ColorRes) res;
            holder.imageView.setImageBitmap(null);
            holder.imageView.setBackgroundColor(ir.getColor());
            
            // six swatches across the screen, capped by the item height
            int width = DensityUtil.dpToPx(context,DensityUtil.getScreenWidthDp(context)-30)/6;
            // Example: if dpToPx returns 660 px for the usable width, width is 110. With
            // itemHeight at 120 px and 8 dp at 16 px, the cap of 104 applies instead.
            if(width > itemHeight-DensityUtil.dpToPx(this.context,8))
            	width = itemHeight-DensityUtil.dpToPx(this.context,8);
          
            
            // The cast requires the image view to sit in a FrameLayout. Existing params are
            // reused, so only their size changes.
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)holder.imageView.getLayoutParams();
            
            if(param == null) {
            	param = new FrameLayout.LayoutParams(width,width);
            }
            else {
            	param.width = width;
            	param.height = width;
            }
            holder.imageView.setLayoutParams(param);
            holder.imageView.invalidate();
            if (holder.bitmap != null && holder.bitmap instanceof Bitmap) {
                if (!holder.bitmap.isRecycled())
                    holder.bitmap.recycle();
            }
            holder.bitmap = null;
        } else if (res instanceof GradientRes) {
            holder.frame.getLayoutParams().height = itemHeight;

            GradientRes ir = (GradientRes) res;
            if (holder.bitmap != null) {
                if (!holder.bitmap.isRecycled())
                    holder.bitmap.recycle();
            }
            
            // Same square sizing as the colour branch above.
            int width = DensityUtil.dpToPx(context,DensityUtil.getScreenWidthDp(context)-30)/6;
            if(width > itemHeight-DensityUtil.dpToPx(this.context,8))
            	width = itemHeight-DensityUtil.dpToPx(this.context,8);
          
            
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)holder.imageView.getLayoutParams();
            if(param == null) {
            	param = new FrameLayout.LayoutParams(width,width);
            }
            else {
            	param.width = width;
            	param.height = width;
            }
            holder.imageView.setLayoutParams(param);

            holder.imageView.setImageBitmap(null);

            // The drawable is sized to the view's current width and height and set as background,
            // while the image itself stays empty.
            Drawable drawable = ir.createDrawable();
            drawable.setBounds(0, 0, holder.imageView.getWidth(),
                    holder.imageView.getHeight());

            holder.imageView.setBackground(drawable);

        }

        holder.imageView.invalidate();

        return view;
    }


    /**
     * Per-row cache of the image view, the bitmap this row owns, and the frame whose height is set
     * to itemHeight.
     */
    public static final class ViewHolder {
        public BorderImageView1 imageView;
        public Bitmap bitmap;
        public View frame;
    }


}
