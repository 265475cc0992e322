package media.gl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads scene and shader files.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The folder part of path with its trailing "/": "/a/b/scene.json" gives "/a/b/". */
    public static String getDirectory(String path) {
        int idx = path.lastIndexOf('/');
        return idx >= 0 ? path.substring(0, idx + 1) : "";
    }
}
