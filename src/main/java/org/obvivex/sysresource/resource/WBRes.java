package org.obvivex.sysresource.resource;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A named resource of the library: its icon file, where that icon lives, and the text shown for it.
 */
public class WBRes implements Serializable {
    public enum LocationType {
        RES, ASSERT, ONLINE, FILTERED, CACHE
    }

    protected transient Context context;
    private String name;
    private String showText;
    private boolean isShowText;
    private String iconFileName;
    private LocationType iconType;
    private int textColor;
    private int textBgColor;
    private boolean textBgColorSet;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public boolean getIsShowText() {
        return isShowText;
    }

    public void setIsShowText(boolean isShowText) {
        this.isShowText = isShowText;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    /** The icon as a bitmap, or null when it cannot be read. */
    public Bitmap getIconBitmap() {
        return WBImageRes.decode(context, iconFileName, iconType);
    }

    public LocationType getIconType() {
        return iconType;
    }

    public void setIconType(LocationType iconType) {
        this.iconType = iconType;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextBgColor() {
        return textBgColor;
    }

    /** The label's strip colour; until one is set the label has no strip. */
    public void setTextBgColor(int textBgColor) {
        this.textBgColor = textBgColor;
        this.textBgColorSet = true;
    }

    public boolean isSetTextBgColor() {
        return textBgColorSet;
    }
}
