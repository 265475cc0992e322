package content;

import java.io.File;

/**
 * One resource pack on disk (a downloaded or unpacked background group): a folder of numbered
 * entries, its unique name and the parameters stored with it (the first one is the fit type).
 */
public class ContentItem {
    private final String uniqueName;
    private final String contentFilePath;
    private final Object[] params;

    public ContentItem(String uniqueName, String contentFilePath, Object[] params) {
        this.uniqueName = uniqueName;
        this.contentFilePath = contentFilePath;
        this.params = params;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getContentFilePath() {
        return contentFilePath;
    }

    public Object[] getParams() {
        return params;
    }

    public boolean isContentExist() {
        return new File(contentFilePath).isDirectory();
    }
}
