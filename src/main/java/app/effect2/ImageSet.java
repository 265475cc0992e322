/*
 * Groups a list of image resources with a thumbnail and an index.
 */
package app.effect2;

import com.miribex.piceditor.editor.model.res.ImageRes;

import java.util.List;

public class ImageSet {
    private List images;
    private ImageRes thumb;
    private int index;

    public int size() {
        List list = this.images;
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    public ImageRes getThumb() {
        return this.thumb;
    }

    public ImageRes getImage(int position) {
        List list = this.images;
        // Returns null instead of throwing when the list is null or the position is at or past its
        // size.
        if (list == null || list.size() <= position) {
            return null;
        }
        return (ImageRes) this.images.get(position);
    }

    public void setThumb(ImageRes thumb) {
        this.thumb = thumb;
    }

    public void setImages(List images) {
        this.images = images;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
