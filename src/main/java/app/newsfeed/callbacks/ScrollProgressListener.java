/*
 * Scroll listener shared by two screens, chosen by kind: 0 for the news feed and 1 for a
 * publication. Both cases record the latest scroll offsets on their activity and set the
 * readProgress bar to the percentage scrolled. They use content height when it is positive and
 * width otherwise. The news feed case can also open the read-more panel once the scroll equals the
 * content size on its axis, using the activity's progressValue as a small counter shared across
 * events.
 */
package app.newsfeed.callbacks;

import android.view.View;
import android.widget.ProgressBar;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.news_feed.ui.NewsFeedActivity;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollProgressListener implements View.OnScrollChangeListener {
    /**
     * Fixed by whichever constructor was used; it picks the branch of onScrollChange and the type
     * host is cast to.
     */
    public final int kind;
    public final Object host;
    /**
     * Held by reference, so size changes made through the same Ref after construction are seen on
     * the next scroll event.
     */
    public final Ref.DoubleRef heightContent;
    public final Ref.DoubleRef widthContent;

    public ScrollProgressListener(Ref.DoubleRef heightContent,
                                  NewsFeedActivity activity,
                                  Ref.DoubleRef widthContent) {
        this.kind = 0;
        this.heightContent = heightContent;
        this.host = activity;
        this.widthContent = widthContent;
    }

    public ScrollProgressListener(PublicationActivity activity,
                                  Ref.DoubleRef heightContent,
                                  Ref.DoubleRef widthContent) {
        this.kind = 1;
        this.host = activity;
        this.heightContent = heightContent;
        this.widthContent = widthContent;
    }

    @Override
    public final void onScrollChange(View v,
                                     int scrollX,
                                     int scrollY,
                                     int oldScrollX,
                                     int oldScrollY) {
        switch (kind) {
            case 0: {
                Ref.DoubleRef heightContent = this.heightContent;
                NewsFeedActivity host = (NewsFeedActivity) this.host;
                Ref.DoubleRef widthContent = this.widthContent;
                int defaultIndex = NewsFeedActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(heightContent, "$heightContent");
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(widthContent, "$widthContent");
                int value;
                // heightContent.element of 0 means horizontal content. Scrolling to exactly
                // widthContent.element opens read more and sets progressValue to 1. It then counts 2, 3
                // and wraps to 0, so the next three events skip the check.
                if (heightContent.element == 0.0) {
                    int current = host.progressValue;
                    if (current != 0) {
                        if (current > 2) {
                            host.progressValue = 0;
                        } else {
                            host.progressValue = current + 1;
                        }
                    } else {
                        // The cast truncates, so a width of 1200.7 is matched only by scrollX
                        // 1200.
                        if (scrollX == (int) widthContent.element) {
                            if (!host.isReadMoreOpen) {
                                host.showReadMore();
                                value = host.progressValue;
                                // Counted only when the panel was just opened; if it was already
                                // open, progressValue stays 0 and the check runs again on the next
                                // event.
                                host.progressValue = value + 1;
                            }
                        }
                    }
                } else {
                    // Vertical case, reached only when widthContent.element is 0. When both sizes are
                    // nonzero, the read-more check never runs.
                    if (widthContent.element == 0.0) {
                        value = host.progressValue;
                        if (value != 0) {
                            if (value > 2) {
                                host.progressValue = 0;
                            } else {
                                host.progressValue = value + 1;
                            }
                        } else {
                            if (scrollY == (int) heightContent.element) {
                                if (!host.isReadMoreOpen) {
                                    host.showReadMore();
                                    value = host.progressValue;
                                    host.progressValue = value + 1;
                                }
                            }
                        }
                    }
                }
                // Offsets are stored on every event, whatever the read-more branch did.
                host.pendingScrollY = scrollY;
                host.pendingScrollX = scrollX;
                ProgressBar readProgress;
                int progress;
                // Height is used when positive, otherwise width; e.g. pendingScrollY 450 over
                // heightContent.element 1500 gives 30. If width is also 0, the division gives Infinity
                // or NaN, and the int cast turns these into Integer.MAX_VALUE or 0.
                if (heightContent.element > 0.0) {
                    readProgress = (ProgressBar)
                            host.findViewById(
                                    R.id.readProgress);
                    progress = (int) (host.pendingScrollY * 100.0 / heightContent.element);
                } else {
                    readProgress = (ProgressBar)
                            host.findViewById(
                                    R.id.readProgress);
                    progress = (int) (host.pendingScrollX * 100.0 / widthContent.element);
                }
                readProgress.setProgress(progress);
                break;
            }
            case 1: {
                PublicationActivity activity = (PublicationActivity) this.host;
                Ref.DoubleRef heightContent = this.heightContent;
                Ref.DoubleRef widthContent = this.widthContent;
                PublicationActivity.Companion companion = PublicationActivity.Companion;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(heightContent, "$heightContent");
                Intrinsics.checkNotNullParameter(widthContent, "$widthContent");

                // Offsets are stored first, and the percentage below reads them back from the
                // activity.
                activity.previousScrollY = scrollY;
                activity.previousScrollX = scrollX;

                double gtezero = heightContent.element;
                ProgressBar readProgess = (ProgressBar)
                        activity.findViewById(R.id.readProgress);
                // Same rule as the news feed case; e.g. previousScrollX 200 over
                // widthContent.element 800 with a height of 0 gives 25.
                int percent = gtezero > 0.0 ?
                        (int) (activity.previousScrollY *
                                100.0 /
                                heightContent.element) :
                        (int) (activity.previousScrollX *
                                100.0 /
                                widthContent.element);
                readProgess.setProgress(percent);
            }
            default: {
                break;
            }
        }
    }
}
