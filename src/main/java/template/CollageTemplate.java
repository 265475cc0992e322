/*
 * Holds a collage layout's geometry (size, group, spacing, padding, border width, outer margin)
 * and its list of ClipPiece cells. Pieces are either set directly with setPieces or loaded lazily.
 * On the first getItems call, while pieces is still null and an info file is set, it opens that
 * file from assets or from the file system, as fileLocation says, and lets TemplateXmlParser fill
 * this object. getPhotoCount counts cells through getItems, so it can trigger that load too.
 */
package template;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import app.resource.BaseImageResource;
import clip.ClipPiece;
import org.obvivex.lib.collagelib.template.TemplateXmlParser;
import org.obvivex.sysutillib.io.FileLocation;

/**
 * A collage layout: its photo cells (ClipPieces on the 3060 canvas), borders and icon. Templates
 * kept as files (folder + TemplateInfo.xml) read their pieces on first use.
 */
public class CollageTemplate extends BaseImageResource {
    private List<ClipPiece> pieces;
    private int width;
    private int height;
    private int group;
    private int spacing;
    private int padding;
    private int borderWidth;
    private int outerMargin;
    private String folder;
    private String infoFile;
    /**
     * Defaults to assets; any other location makes openInfo read infoFile as a plain file path.
     */
    private FileLocation fileLocation = FileLocation.ASSERT;

    /** The photo cells; a file template parses its TemplateInfo.xml the first time. */
    public List<ClipPiece> getItems() {
        // Once pieces is set, by the parser or by the failure branch below, the file is not read
        // again.
        if (pieces == null && infoFile != null) {
            try (InputStream in = openInfo()) {
                TemplateXmlParser.parse(in, this);
            } catch (Exception e) {
                Log.e("CollageTemplate", "Cannot read template info " + infoFile, e);
                // A failed read leaves an empty list, so the template reports zero photos and is
                // not parsed again.
                pieces = new java.util.ArrayList<ClipPiece>();
            }
        }
        // A template with neither pieces nor an info file gets a new empty list on each call, so
        // adding to the returned list changes nothing.
        return pieces == null ? new java.util.ArrayList<ClipPiece>() : pieces;
    }

    private InputStream openInfo() throws java.io.IOException {
        Context context = getContext();
        if (fileLocation == FileLocation.ASSERT) {
            // For assets, infoFile is a path relative to the asset root.
            return context.getAssets().open(infoFile);
        }
        return new FileInputStream(infoFile);
    }

    public int getPhotoCount() {
        return getItems().size();
    }

    /**
     * Any List is stored as the cell list unchecked, and getItems returns it as it is.
     */
    public void setPieces(List pieces) {
        this.pieces = pieces;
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

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getOuterMargin() {
        return outerMargin;
    }

    public void setOuterMargin(int outerMargin) {
        this.outerMargin = outerMargin;
    }

    public void setImage(String image) {
        setImageFileName(image);
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setInfoFile(String infoFile) {
        this.infoFile = infoFile;
    }

    public void setFileLocation(FileLocation fileLocation) {
        this.fileLocation = fileLocation;
    }
}
