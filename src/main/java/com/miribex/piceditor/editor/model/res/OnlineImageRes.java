/*
 * Represents one sticker of an online pack whose images live on disk after a single download.
 * getBitmap looks for id.png under the pack folder. When it is absent, it downloads the pack zip
 * with OkHttp, unpacks it into that folder and searches again before decoding. needsDownload runs
 * the same search, so it turns false once any earlier call has unpacked the pack. The icon is
 * loaded straight from its URL with Glide.
 */
package com.miribex.piceditor.editor.model.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.ZipUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One image of an online sticker pack. The pack's zip (images "1.png" … "N.png") is downloaded
 * and unpacked once into files/sticker/&lt;pack name&gt;; image id N is then N.png there.
 */
public class OnlineImageRes extends ImageRes {
    private String iconUrl;
    private String zipUrl;
    private int id;
    private String type;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Folder keyed by the pack name, so every image of one pack shares it, for example
     * files/sticker/<name>.
     */
    private File packDir(Context context) {
        return new File(context.getFilesDir(), "sticker/" + getName());
    }

    /**
     * Depth-first search for the file named id + ".png", so images unpacked into a subfolder are
     * found too. Returns the first match in listFiles order, and null when the folder does not
     * exist or holds no such file.
     */
    private File findImage(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            File found = f.isDirectory() ? findImage(f) : (f.getName().equals(id + ".png") ? f : null);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public boolean isUnavailable() {
        return zipUrl == null || getName() == null;
    }

    @Override
    public boolean needsDownload(Context context) {
        return findImage(packDir(context)) == null;
    }

    @Override
    public void loadIcon(Context context, ImageView imageView) {
        Glide.with(context).load(iconUrl).into(imageView);
    }

    /** Downloads and unpacks the pack first when needed; runs off the main thread (see load). */
    @Override
    public Bitmap getBitmap(Context context) {
        File dir = packDir(context);
        // One lock for every instance, so downloads of all packs run one at a time. The check is
        // repeated inside the lock so that a caller that waited finds the files and skips the
        // download.
        synchronized (OnlineImageRes.class) {
            if (findImage(dir) == null) {
                try {
                    download(dir);
                } catch (Exception e) {
                    // Any network, write or unzip failure yields a null bitmap instead of an
                    // exception.
                    return null;
                }
            }
        }
        // Still null after a successful download when the pack has no image for this id.
        File image = findImage(dir);
        return image == null ? null : decode(context, image.getPath());
    }

    private void download(File dir) throws Exception {
        dir.mkdirs();
        File zip = new File(dir, "pack.zip");
        Request request = new Request.Builder().url(zipUrl).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status or a missing body aborts before pack.zip is opened for writing.
            if (!response.isSuccessful() || response.body() == null) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(zip)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        // Unpacks beside the zip, then removes the archive itself.
        ZipUtils.unzipFile(zip.getPath(), dir.getPath());
        zip.delete();
    }
}
