/*
 * Image resource whose icon and full image can also be read from a file path when their location
 * type is CACHE. Other types defer to WBImageRes, except that getImageBitmap loads RES and ASSERT
 * images through BitmapLoader. All file reading goes through decodeFile.
 */
package app.background2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import bitmap.BitmapLoader;

import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;

public class CacheImageRes extends WBImageRes
{
	private boolean enabled = true;
	private int cacheMode = 0;
	private boolean pending = false;
	
	
	/**
	 * Returns null when the file cannot be opened or read; try-with-resources closes the stream.
	 * An inSampleSize of 1 keeps full resolution at four bytes per pixel.
	 */
	private Bitmap decodeFile(Context context, String path)
	{
		Bitmap bmp=null;
		try (InputStream  is=new FileInputStream (path)) {
		    BitmapFactory.Options o2 = new BitmapFactory.Options();
		    o2.inSampleSize = 1;
		    o2.inPurgeable = true;
		    o2.inInputShareable = true;
		    o2.inPreferredConfig = Bitmap.Config.ARGB_8888;
		    bmp=BitmapFactory.decodeStream(is,null,o2);
		}
		catch (IOException e) {
		    e.printStackTrace();
		}
		return bmp;
	}
	
	
	@Override
    public Bitmap getIconBitmap() {
        
        // With no icon path there is no icon, whatever the icon type.
        if(this.getIconFileName() == null)
        	return null;
        
        if( getIconType() ==  WBRes.LocationType.CACHE ) {
        	return decodeFile(this.context, this.getIconFileName());
        } else {
            return super.getIconBitmap();
        }
    }	
	
	
	
	@Override
    public void getImageBitmap(Context context, LoadListener loadBitmap) {
        // With no type set, the listener gets onImageLoadFail and no branch below matches null, so
        // nothing else is reported. A CACHE file that fails to decode is still reported through
        // onImageLoadFinish, with null.
        if (imageType == null) {
            if (loadBitmap != null) {
            	loadBitmap.onImageLoadFail();
            }
        }
        if (imageType == WBRes.LocationType.RES) {
            if (loadBitmap != null) {
            	loadBitmap.onImageLoadFinish(BitmapLoader.loadBitmap(context.getResources(), imageFileName));
            }
        } else if (imageType == WBRes.LocationType.ASSERT) {
            if (loadBitmap != null) {
            	loadBitmap.onImageLoadFinish(BitmapLoader.loadBitmap(context.getResources(), imageFileName));
            }
        } else if (imageType == WBRes.LocationType.CACHE) {
        	Bitmap bmp = decodeFile(context, getImageFileName());
        	if (loadBitmap != null) {
        		loadBitmap.onImageLoadFinish(bmp);
            }
        }
    }
	


    @Override
    public Bitmap getLocalImageBitmap() {
    	if( imageType == WBRes.LocationType.CACHE ) {
        	return decodeFile(context, getImageFileName());
        } else {
            return super.getLocalImageBitmap();
        }

    }	
}
