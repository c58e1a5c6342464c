package app.magazine7;

import java.io.Serializable;

/**
 * The "status" object of an issue. Serializable because Issue is. isBookmarked is changed in
 * place when the user bookmarks the issue.
 */
public final class IssueStatus implements Serializable {
    public boolean purchased;
    public boolean subscribed;
    public boolean canComment;
    public boolean hasPreview;
    public boolean liked;
    public boolean isBookmarked;

    public IssueStatus(boolean purchased, boolean subscribed, boolean canComment, boolean hasPreview, boolean liked, boolean isBookmarked) {
        this.purchased = purchased;
        this.subscribed = subscribed;
        this.canComment = canComment;
        this.hasPreview = hasPreview;
        this.liked = liked;
        this.isBookmarked = isBookmarked;
    }
}
