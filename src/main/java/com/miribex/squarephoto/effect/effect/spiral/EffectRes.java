/*
 * Holds the description of one effect: names, picture paths, type, group data, size and list
 * flags, read and written through plain accessors. getFgBitmap and getBgBitmap go through the
 * overridable path getters and isOnlineRes, so a subclass that overrides these changes where
 * pictures are read from. Every field is a String, an enum or a primitive, so the Serializable
 * object can be written whole.
 */
package com.miribex.squarephoto.effect.effect.spiral;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.io.Serializable;

/**
 * One effect of the catalogue. Bundled effects name their pictures by asset path; online ones
 * (EffectOnlineRes) by file path in their unzipped folder.
 */
public class EffectRes implements Serializable {

    /**
     * EffectOnlineRes checks for DripVideo to pick an mp4 foreground instead of a png.
     */
    public enum Type {
        None, Drip, DoubleExposure, Hot, DailyBenefits, DripVideo
    }

    private String name;
    /**
     * Public as well as behind accessors; both routes reach the same field.
     */
    public String groupname;
    private String fgPath;
    private String bgPath;
    private String iconPath;
    private String disIconPath;
    private Type type;
    /**
     * Type of the group the effect came in; null for bundled effects.
     */
    public Type groupType;
    /**
     * Public, and written directly by EffectOnlineRes.setLock as well as read by its isLock.
     */
    public boolean isLock;
    private int groupsort;
    private int width;
    private int height;
    private boolean hot;
    private boolean isNew;
    private boolean rec;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    /**
     * Overridable: EffectOnlineRes builds the path from its folder and ignores this field.
     */
    public String getFgPath() {
        return fgPath;
    }

    public void setFgPath(String fgPath) {
        this.fgPath = fgPath;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getDisIconPath() {
        return disIconPath;
    }

    public void setDisIconPath(String disIconPath) {
        this.disIconPath = disIconPath;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int getGroupsort() {
        return groupsort;
    }

    public void setGroupsort(int groupsort) {
        this.groupsort = groupsort;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isRec() {
        return rec;
    }

    public void setRec(boolean rec) {
        this.rec = rec;
    }

    /**
     * Decides how loadBitmap reads a path; false means the path is an asset path.
     */
    public boolean isOnlineRes() {
        return false;
    }

    public Bitmap getFgBitmap(Context context) {
        return loadBitmap(context, getFgPath());
    }

    public Bitmap getBgBitmap(Context context) {
        return loadBitmap(context, getBgPath());
    }

    /**
     * Online paths are files; bundled ones are read from the assets. Null when the picture is
     * missing.
     */
    private Bitmap loadBitmap(Context context, String path) {
        // A missing path gives null instead of an exception.
        if (path == null) return null;
        // decodeFile returns null for a missing or unreadable file, so online pictures that are
        // not yet downloaded come back null.
        if (isOnlineRes()) return BitmapFactory.decodeFile(path);
        // try-with-resources closes the asset stream whether decoding succeeds or fails. Any
        // failure, a missing asset included, is printed and gives null.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
