/*
 * Holds one online effect's store data (flags, sort order, ids, icon, zip and size) together with
 * the local paths of its content and description icons, on top of WBRes. The fields declared here
 * are set only through the setters below; the underscored setter names match the fields of
 * MaterialGroupJsonRes's ConfBean and MaterialBean. isContentExist reads the disk at
 * contentFilePath on every call instead of keeping a flag, so it reflects deletions or unpacking
 * done elsewhere.
 */
package com.miribex.piceditor.effect.onlinestore.resource;

import org.obvivex.sysresource.resource.WBRes;

import java.io.File;

/**
 * One effect of an online effect pack: its icon, zip and the folder its content is unpacked to.
 */
public class WBEMaterialRes extends WBRes {
    private String position;
    /**
     * Kept as the int sent, like isNew; nothing here turns it into a boolean.
     */
    private int isHot;
    private int isNew;
    /**
     * A String, while the numeric id below is an int, so the two must not be compared as the same
     * kind of key.
     */
    private String gId;
    private int sortNum;
    private LocationType contentType;
    private String uniqid;
    private int id;
    private String icon;
    private String dataZip;
    private String dataSize;
    private String desc;
    private String rootFileName;
    private String contentFilePath;
    private String contentDownFilePath;
    private String desiconFilePath;
    private String desiconsZipFilePath;

    /** True once the content folder holds a file. */
    public boolean isContentExist() {
        // File.list returns null when the path is missing or is not a directory, so an unset path,
        // a missing folder and an empty folder all give false; any entry, file or subfolder, gives
        // true.
        String[] files = contentFilePath == null ? null : new File(contentFilePath).list();
        return files != null && files.length > 0;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setIs_hot(int isHot) {
        this.isHot = isHot;
    }

    public void setIs_new(int isNew) {
        this.isNew = isNew;
    }

    public String getG_id() {
        return gId;
    }

    public void setG_id(String gId) {
        this.gId = gId;
    }

    public void setSort_num(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setContentType(LocationType contentType) {
        this.contentType = contentType;
    }

    public String getUniqid() {
        return uniqid;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setData_zip(String dataZip) {
        this.dataZip = dataZip;
    }

    public void setData_size(String dataSize) {
        this.dataSize = dataSize;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRootFileName(String rootFileName) {
        this.rootFileName = rootFileName;
    }

    public String getContentFilePath() {
        return contentFilePath;
    }

    public void setContentFilePath(String contentFilePath) {
        this.contentFilePath = contentFilePath;
    }

    public void setContentDownFilePath(String contentDownFilePath) {
        this.contentDownFilePath = contentDownFilePath;
    }

    public String getDesiconFilePath() {
        return desiconFilePath;
    }

    public void setDesiconFilePath(String desiconFilePath) {
        this.desiconFilePath = desiconFilePath;
    }

    public void setDesiconsZipFilePath(String desiconsZipFilePath) {
        this.desiconsZipFilePath = desiconsZipFilePath;
    }
}
