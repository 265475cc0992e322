/*
 * Static bitmap helpers: JPEG-to-Base64 encoding and decoding, PNG saving, cache file paths under
 * the public Pictures folder, and a coarse search for the visible area of a bitmap with
 * transparency. getCacheFilePath joins getCacheDirPath with getMaskFileName, so the same string
 * always gives the same cache file path.
 */
package util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Base64;

import com.miribex.piceditor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap 加载工具
 *
 */
public abstract class BitmapUtils {

	/**
	 * 转换bitmap到string
	 * 
	 * @param bmp
	 *            {@link Bitmap}
	 * @return base64
	 */
	public static String encodeJpegBase64(Bitmap bmp) {
		// JPEG at quality 60 has no alpha channel; Base64.DEFAULT output contains line breaks,
		// which decodeBase64Bitmap reads back with the same flag.
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 60, bStream);
		byte[] bytes = bStream.toByteArray();
		String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
		return base64;
	}

	public static String getCacheFilePath(Context context, String name) {
		String cacheFilePath = getCacheDirPath(context) + getMaskFileName(name);
		return cacheFilePath;
	}

	public static String getCacheDirPath(Context context) {
		// The path ends with a separator so a file name can be appended directly.
		final String dirPath = File.separator + context.getString(R.string.app_name) + File.separator + "Cache" + File.separator;
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + dirPath;
	}

	/**
	 * 获取位图中不透明区域的边界
	 *
	 * @param b
	 * @return the bounds of the mask
	 */
	public static Rect trimTransparentBounds(Bitmap b) {
		// Scans every second row and column and counts a pixel as visible when its alpha is above
		// 30; a null, recycled or fully transparent bitmap gives an empty Rect.
		boolean finished = false;
		if (b == null || b.isRecycled()) {
			return new Rect(0, 0, 0, 0);
		}
		int w = b.getWidth();
		int h = b.getHeight();

		int[] pixels = new int[w * h];
		b.getPixels(pixels, 0, w, 0, 0, w, h);

		int minX = 0, minY = 0, maxX = w - 1, maxY = h - 1;

		finished = false;
		for (int y = 0; y < h; y += 2) {
			for (int x = 0; x < w; x += 2) {
				int c = pixels[y * w + x];
				int alpha = (c >> 24) & 0xff;
				if (alpha > 30) {
					minY = y;
					finished = true;
					break;
				}
			}
			if (finished) {
				break;
			}
		}
		if (!finished) {
			return new Rect(0, 0, 0, 0);
		}

		finished = false;
		// Starts at the last even row so it samples the same rows as the forward scan; for h = 8
		// or h = 7 this is row 6.
		for (int y = (h - 1) / 2 * 2; y >= 0; y -= 2) {
			for (int x = 0; x < w; x += 2) {
				int c = pixels[y * w + x];
				int alpha = (c >> 24) & 0xff;
				if (alpha > 30) {
					maxY = y;
					finished = true;
					break;
				}
			}
			if (finished) {
				break;
			}
		}

		finished = false;
		for (int x = 0; x < w; x += 2) {
			for (int y = 0; y < h; y += 2) {
				int c = pixels[y * w + x];
				int alpha = (c >> 24) & 0xff;
				if (alpha > 30) {
					minX = x;
					finished = true;
					break;
				}
			}
			if (finished) {
				break;
			}
		}
		if (!finished) {
			return new Rect(0, 0, 0, 0);
		}

		finished = false;
		for (int x = (w - 1) / 2 * 2; x >= 0; x -= 2) {
			for (int y = 0; y < h; y += 2) {
				int c = pixels[y * w + x];
				int alpha = (c >> 24) & 0xff;
				if (alpha > 30) {
					maxX = x;
					finished = true;
					break;
				}
			}
			if (finished) {
				break;
			}
		}

		// Pads each side by 5 px, clamped to the bitmap, so right and bottom stay inclusive pixel
		// indices. For w = 100 with visible columns found at 40 and 98, the result spans 35 to 99.
		int BOUND_PADDING = 5;
		if (minX - BOUND_PADDING < 0)
			minX = 0;
		else
			minX -= BOUND_PADDING;
		if (maxX + BOUND_PADDING < w)
			maxX = maxX + BOUND_PADDING;
		else
			maxX = w - 1;

		if (minY - BOUND_PADDING < 0)
			minY = 0;
		else
			minY -= BOUND_PADDING;
		if (maxY + BOUND_PADDING < h)
			maxY = maxY + BOUND_PADDING;
		else
			maxY = h - 1;

		return new Rect(minX, minY, maxX, maxY);
	}

	/**
	 * Replaces the minus sign of a negative hash with n, so a hash of -123 gives Mask_n123.data
	 * and 123 gives Mask_123.data.
	 */
	public static String getMaskFileName(String types) {
		int hash = types.hashCode();
		String name = "Mask_" + hash;
		if (hash < 0) {
			name = "Mask_n" + ("" + hash).substring(1);
		}
		name += ".data";
		return name;
	}

	/**
	 * Returns null when the string is not valid Base64 or the bytes do not decode to an image.
	 */
	public static Bitmap decodeBase64Bitmap(String strValue) {
		try {
			byte[] bytes = Base64.decode(strValue, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void saveAsPng(Bitmap bitmap, File file) {
		try {
			// Any existing file is deleted first; the quality argument has no effect because PNG
			// is lossless.
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream os = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				os.flush();
			} finally {
				// The stream is closed even when compress or flush throws; errors are only
				// printed.
				os.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
