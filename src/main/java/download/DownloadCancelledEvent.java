package download;

/**
 * Posted when a control action (such as abort) arrives for the download of one issue.
 */
public final class DownloadCancelledEvent {

    public final int issueId;

    public DownloadCancelledEvent(int issueId) {
        this.issueId = issueId;
    }

}
