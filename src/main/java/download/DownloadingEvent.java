package download;

/**
 * Download progress (0 to 100) of one issue, posted about once a second while it downloads.
 */
public final class DownloadingEvent {

    public final int issueId;
    public final int progress;

    public DownloadingEvent(int issueId, int progress) {
        this.issueId = issueId;
        this.progress = progress;
    }

}
