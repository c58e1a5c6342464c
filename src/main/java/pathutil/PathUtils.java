package pathutil;

import java.io.File;

public final class PathUtils {

    /** Joins a folder path and a file name with the host's separator. */
    public static String join(String dir, String name) {
        return new File(dir, name).getPath();
    }

    private PathUtils() {
    }
}
