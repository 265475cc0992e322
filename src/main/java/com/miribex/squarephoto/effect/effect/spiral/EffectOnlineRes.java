package com.miribex.squarephoto.effect.effect.spiral;

import android.content.Context;
import android.os.Message;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ZipUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

import app.download.EffectDownloader;
import effect2.EffectPaths;
import executors.AppExecutors;

/**
 * An effect of the online list. Its zip (data_zip) is unpacked into effect/<name>/ of the files
 * dir: main_fg.png (main_fg.mp4 for DripVideo) and main_bg.png, or an AI-play's load.json and
 * pictures. Each download step posts an EventBus Message: arg1 the progress (0..100), arg2 the
 * type given to downloadRes, obj this resource, whose getDownloadMessage() tells the step.
 */
public class EffectOnlineRes extends EffectRes {
    private String uniqid;
    private String zipUri;
    private int sort;
    private boolean is_aiplay;
    private String downloadMessage;
    private int downloadType;
    private transient EffectDownloader downloader;
    private transient boolean paused;

    public String getUniqid() {
        return uniqid;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public void setZipUri(String zipUri) {
        this.zipUri = zipUri;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setLock(boolean lock) {
        this.isLock = lock;
    }

    public boolean isLock() {
        return isLock;
    }

    public boolean isIs_aiplay() {
        return is_aiplay;
    }

    public void setIs_aiplay(boolean is_aiplay) {
        this.is_aiplay = is_aiplay;
    }

    @Override
    public boolean isOnlineRes() {
        return true;
    }

    private String getResDir() {
        return EffectPaths.getEffectSubDir(Utils.getApp(), getName());
    }

    @Override
    public String getFgPath() {
        return getResDir() + (getType() == Type.DripVideo ? "main_fg.mp4" : "main_fg.png");
    }

    @Override
    public String getBgPath() {
        return getResDir() + "main_bg.png";
    }

    /**
     * The folder appears only when its zip has been unpacked whole.
     */
    public boolean isDownloaded() {
        return new File(getResDir()).isDirectory();
    }

    public boolean isResourceDownloaded() {
        return isDownloaded();
    }

    public boolean isLoaderJsonExits(Context context) {
        return new File(EffectPaths.getLoadJsonPath(context, getName())).exists();
    }

    /**
     * "DownloadProgress", "DownloadPause", "DownloadError" or "DownloadFinish".
     */
    public String getDownloadMessage() {
        return downloadMessage;
    }

    /**
     * Starts the download, or only takes the new type when it is already running.
     */
    public void downloadRes(Context context, int type) {
        downloadType = type;
        if (downloader != null) return;
        final EffectDownloader effectDownloader = EffectDownloader.create(zipUri);
        if (effectDownloader == null) {
            post("DownloadError", 0);
            return;
        }
        downloader = effectDownloader;
        paused = false;
        final File dir = new File(EffectPaths.getEffectSubDir(context, getName()));
        effectDownloader.download(new EffectDownloader.DownloadListener() {
            @Override
            public void downloadProgress(int percent) {
                if (!paused) post("DownloadProgress", percent);
            }

            @Override
            public void onSuccess(File targetFile) {
                AppExecutors.getInstance().execute(() -> {
                    // Unpacked beside the folder first, so a broken zip leaves no folder behind.
                    File tmp = new File(dir.getPath() + ".tmp");
                    FileUtils.delete(tmp);
                    boolean ok;
                    try {
                        ok = ZipUtils.unzipFile(targetFile.getPath(), tmp.getPath()) != null;
                    } catch (IOException e) {
                        ok = false;
                    }
                    targetFile.delete();
                    if (ok) {
                        FileUtils.delete(dir);
                        ok = tmp.renameTo(dir);
                    }
                    FileUtils.delete(tmp);
                    downloader = null;
                    post(ok ? "DownloadFinish" : "DownloadError", ok ? 100 : 0);
                });
            }

            @Override
            public void onError(File targetFile) {
                downloader = null;
                if (!paused) post("DownloadError", 0);
            }
        });
    }

    /**
     * Stops a running download; the next downloadRes goes on from where it stopped.
     */
    public void pauseDownLoad(int type) {
        downloadType = type;
        paused = true;
        if (downloader != null) {
            downloader.pause();
            downloader = null;
        }
        post("DownloadPause", 0);
    }

    private void post(String event, int progress) {
        downloadMessage = event;
        Message msg = new Message();
        msg.arg1 = progress;
        msg.arg2 = downloadType;
        msg.obj = this;
        EventBus.getDefault().post(msg);
    }
}
