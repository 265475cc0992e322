package effect;

import app.download.FileDownloader;

import android.content.Context;
import android.util.Log;

import com.miribex.piceditor.effect.onlinestore.resource.WBEMaterialRes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import resdownload.ResDownloader;

import org.obvivex.sysresource.resource.WBRes;

import com.blankj.utilcode.util.ZipUtils;

/**
 * 一组特效
 */
public class EffectGroup extends WBRes {

    /**
     * 内容资源文件的压缩包路径
     */
    private String zipFilePath;

    private List materials;

    // 分组id
    private String id;

    private String groupName;

    private String groupZipUrl;

    private String icon;

    private String banner;

    private String images;

    private int dataNumber;

    private int sortNum;

    private String dataSize;

    private String rootFileName;

    private WBRes.LocationType contentType;

    private String contentFilePath;

    private String desiconsZipFilePath;

    private String desiconFilePath;

    public EffectGroup() {
    }

    public void addMaterial(WBEMaterialRes material) {
        if (materials == null) {
            materials = new ArrayList();
        }
        materials.add(material);
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    public void setZipFilePath(String filePath) {
        this.zipFilePath = filePath;
    }

    public int getDataNumber() {
        return dataNumber;
    }

    public void setDataNumber(int dataNumber) {
        this.dataNumber = dataNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void deleteZip(String file) {
        File f = new File(file);
        if (f.exists()) {
            f.delete();
        }
    }

    public void downloadcontentRes(Context context, String requeatUlr, String filePath, final ResDownloader.DownloadListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onDownloadFailed();
            }
            return;
        }
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                if (!f.getParentFile().exists()) {
                    f.getParentFile().mkdirs();
                }
                if (!f.exists()) {
                    f.createNewFile();
                }
                String name = f.getName();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileDownloader.create(requeatUlr).setTargetFile(new File(filePath)).download(new FileDownloader.DownloadListener() {

            @Override
            public void onSuccess(File t) {
                if (listener != null) {
                    listener.onDownloadSuccess(t.getAbsolutePath());
                }
            }

            @Override
            public void onError(File t) {
                if (listener != null) {
                    listener.onDownloadFailed();
                }
            }

            @Override
            public void downloadProgress(int progress) {
                if (listener != null) {
                    listener.onDownloadProgress(progress);
                }
            }
        });
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getGroupZipUrl() {
        return groupZipUrl;
    }

    public void setGroupZipUrl(String groupZipUrl) {
        this.groupZipUrl = groupZipUrl;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getContentFilePath() {
        return contentFilePath;
    }

    public void setContentFilePath(String path) {
        this.contentFilePath = path;
    }

    public void setContentType(WBRes.LocationType contentType) {
        this.contentType = contentType;
    }

    public void setData_size(String dataSize) {
        this.dataSize = dataSize;
    }

    public void setDesiconFilePath(String desiconFilePath) {
        this.desiconFilePath = desiconFilePath;
    }

    public String getDesiconFilePath() {
        return desiconFilePath;
    }

    public List getMaterials() {
        return materials;
    }

    public void setDesiconsZipFilePath(String desiconsZipFilePath) {
        this.desiconsZipFilePath = desiconsZipFilePath;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRootFileName(String rootFileName) {
        this.rootFileName = rootFileName;
    }

    /**
     * Logs the files below the given directory; returns whether it contains subdirectories.
     */
    public boolean deleteDirectory(String file) {
        File dirFile = new File(file);
        if (!dirFile.exists()) {
            return  false;
        }
        if (!dirFile.isDirectory()) {
            Log.e("TAG", "listAllFile: " + file);
            return false;
        }
        String[] files = dirFile.list();
        if (null == files) {
            return true;
        }

        boolean flag = false;

        for (int i = 0; i < files.length; i++) {
            File temp;
            if (file.endsWith(File.separator)) {
                temp = new File(file + files[i]);
            } else {
                temp = new File(file + File.separator + files[i]);
            }
            if (temp.isDirectory()) {
                deleteDirectory(file + "/" + files[i]);
                flag = true;
            } else {
                Log.e("TAG", "listAllFile: " + temp);
            }
        }

        return flag;
    }

    public void upZip(String text, String targetPath) throws IOException {
        ZipUtils.unzipFile(text, targetPath);
    }

    public boolean isContentExist() {
        boolean isExist = true;
        for (WBEMaterialRes res : materials == null ? new ArrayList<WBEMaterialRes>() : (List<WBEMaterialRes>) materials) {
            isExist = isExist && res.isContentExist();
            Log.e("TAG", "~~~~~~~~~~~~~~~~Res~~~~~~~~~~~~~~~~~: ");
            Log.e("TAG", res.getContentFilePath());
            deleteDirectory(res.getContentFilePath());
        }

        Log.e("TAG", "~~~~~~~~~~~~~~~~Group~~~~~~~~~~~~~~~~~: ");
        Log.e("TAG", contentFilePath);
        deleteDirectory(contentFilePath);


        return isExist;
    }
}
