/*
 * Plain stand-in for Firebase Crashlytics' CrashlyticsReportPersistence (an outside service's
 * internals, not rebuilt here), with only what CallbackAdapter kind 7 uses: the three report
 * folders and listing their files.
 */
package persistence;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ReportPersistence {
    public final File priorityReportsDir;
    public final File reportsDir;
    public final File nativeReportsDir;

    public ReportPersistence(File priorityReportsDir, File reportsDir, File nativeReportsDir) {
        this.priorityReportsDir = priorityReportsDir;
        this.reportsDir = reportsDir;
        this.nativeReportsDir = nativeReportsDir;
    }

    /** The files of dir that filter accepts; none when dir is missing. */
    public static List<File> filesIn(File dir, FilenameFilter filter) {
        File[] files = dir.listFiles(filter);
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    @SafeVarargs
    public static List<File> combineFiles(List<File>... lists) {
        ArrayList<File> all = new ArrayList<>();
        for (List<File> list : lists) {
            all.addAll(list);
        }
        return all;
    }
}
