package app.loader;

import android.content.Context;

import java.util.List;

/**
 * Lists the folders that hold photos.
 */
public interface FolderModel {

    List<String> loadFolders(Context context);
}
