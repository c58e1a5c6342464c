/*
 * Stand-in for Fast Android Networking (not served by any registry here): the listener of a
 * download's progress (FAN's DownloadProgressListener), set as ApiRequest.progressListener.
 */
package transfer;

public final class DownloadProgress {
    private DownloadProgress() {
    }

    public interface Listener {
        /** Called on the thread that runs the download after each chunk; total is -1 when unknown. */
        void onProgress(long bytesDownloaded, long totalBytes);
    }
}
