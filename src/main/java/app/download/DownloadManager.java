package app.download;

import java.io.File;

import app.account.LibraryPreferences;
import kotlin.io.FilesKt;

/**
 * Where downloaded issues live: rootDir/library/<id> holds an issue's unpacked archive and the
 * pages fetched for it.
 */
public final class DownloadManager {

    /** The app's files folder; the Application sets it at start. */
    public static File rootDir;
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public String getPath(int issueId) {
        return rootDir.getPath() + "/library/" + issueId;
    }

    /** The folder and the file name a page at url is saved under. */
    public String[] getFileLocation(int issueId, String url) {
        return new String[]{getPath(issueId), url.substring(url.lastIndexOf('/') + 1)};
    }

    /** The cover image of the size given ("sm", "md") inside an unpacked issue folder. */
    public String getImagePath(String dir, String size) {
        return dir + "/cover_" + size + ".jpg";
    }

    /** Deletes an issue's folder and its archive, and its entry in the library. */
    public void removeDownload(int issueId) {
        LibraryPreferences.getInstance().prefs.edit().remove(String.valueOf(issueId)).commit();
        FilesKt.deleteRecursively(new File(getPath(issueId)));
        new File(getPath(issueId) + ".zip").delete();
    }
}
