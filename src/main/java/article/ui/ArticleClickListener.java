/*
 * Turns a tap into one ArticleActionListener call, chosen by a mode fixed at construction. Mode 0,
 * and any value other than 1, 2 or 3, calls onArticleClick with the record's id. Mode 1 does the
 * same only for free records. Modes 2 and 3 call onRemoveRequested with the id and deepLink. In
 * every mode a null record throws on click, and a null callback makes the click do nothing.
 */
package article.ui;

import android.view.View;

import app.subscription2.IssueRecord;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleClickListener implements View.OnClickListener {

    public final int mode;
    public final ArticleAdapter.ArticleActionListener callback;
    public final IssueRecord article;

    /**
     * The mode is taken as given; any value outside 0 to 3 reaches the default branch.
     */
    public ArticleClickListener(ArticleAdapter.ArticleActionListener callback, IssueRecord article, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.article = article;
    }

    /**
     * Always mode 1, the free-only open that ArticleAdapter uses for the remove arrow.
     */
    public ArticleClickListener(IssueRecord article, ArticleAdapter.ArticleActionListener callback) {
        this.mode = 1;
        this.article = article;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {

        switch(mode) {
            case 0: {
                ArticleAdapter.ArticleActionListener callback = (ArticleAdapter.ArticleActionListener)this.callback;
                IssueRecord issueRecord = (IssueRecord)this.article;
                Intrinsics.checkNotNullParameter(issueRecord, "$article");
                if(callback != null) {
                    callback.onArticleClick(issueRecord.id);
                }
                return;
            }
            case 1: {
                IssueRecord issueRecord = (IssueRecord)this.article;
                ArticleAdapter.ArticleActionListener callback = (ArticleAdapter.ArticleActionListener)this.callback;
                Intrinsics.checkNotNullParameter(issueRecord, "$article");
                // Records that are not free are ignored here, even when a callback is set.
                if(issueRecord.isFree && callback != null) {
                    callback.onArticleClick(issueRecord.id);
                }
                return;
            }
            case 2: {
                ArticleAdapter.ArticleActionListener callback = (ArticleAdapter.ArticleActionListener)this.callback;
                IssueRecord issueRecord1 = (IssueRecord)this.article;
                Intrinsics.checkNotNullParameter(issueRecord1, "$article");
                if(callback != null) {
                    // The second argument is deepLink, though the interface names that parameter
                    // articleName.
                    callback.onRemoveRequested(issueRecord1.id, issueRecord1.deepLink);
                }
                return;
            }
            case 3: {
                ArticleAdapter.ArticleActionListener callback = (ArticleAdapter.ArticleActionListener)this.callback;
                IssueRecord issueRecord2 = (IssueRecord)this.article;
                int i = ArticleAdapter.DownloadViewHolder.TYPE;
                Intrinsics.checkNotNullParameter(issueRecord2, "$article");
                if(callback != null) {
                    callback.onRemoveRequested(issueRecord2.id, issueRecord2.deepLink);
                }
                return;
            }
            // Reached by mode 4 from ArticleAdapter's delete icon and by any other value not
            // listed above.
            default: {
                ArticleAdapter.ArticleActionListener callback = (ArticleAdapter.ArticleActionListener) this.callback;
                IssueRecord issueRecord3 = (IssueRecord) this.article;
                int i = ArticleAdapter.DownloadViewHolder.TYPE;
                Intrinsics.checkNotNullParameter(issueRecord3, "$article");
                if(callback != null) {
                    callback.onArticleClick(issueRecord3.id);
                }
                return;
            }
        }
    }
}
