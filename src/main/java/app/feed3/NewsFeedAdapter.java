/*
 * RecyclerView adapter that shows news feed items. onCreateViewHolder inflates a grid item into a
 * NewsFeedHolder. onBindViewHolder fills that holder from the item at the same position:
 * background and cover images, title and publish date, a layout direction that alternates by row,
 * and a click listener bound to the item. The feeds list is kept by reference, so the item count
 * follows whatever that list holds at the time of the call.
 */
package app.feed3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ActionClickListener;
import app.news.NewsFeed;
import app.ui.binding.ImageLoadingKt;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class NewsFeedAdapter extends RecyclerView.Adapter {

    /**
     * feeds must be non-null, but listener is not checked and goes unchanged into every row's
     * click listener.
     */
    public NewsFeedAdapter(ArrayList<NewsFeed> feeds, FeedClickListener listener) {
        Intrinsics.checkNotNullParameter(feeds, "feeds");
        this.feeds = feeds;
        this.listener = listener;
    }

    public ArrayList<NewsFeed> feeds;
    public FeedClickListener listener;

    @Override
    public int getItemCount() {
        return feeds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds only for holders made by this adapter's onCreateViewHolder; any other
        // holder type throws ClassCastException.
        NewsFeedHolder holder = (NewsFeedHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position must lie in 0 to size minus 1, or ArrayList.get throws
        // IndexOutOfBoundsException.
        Object item = feeds.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "feeds[position]");
        NewsFeed feed = (NewsFeed) item;
        FeedClickListener listener = this.listener;
        Intrinsics.checkNotNullParameter(feed, "feed");
        String imagePortrait = feed.imageBackgroundPortrait;
        // Odd rows are mirrored: right-to-left layout and end-aligned title
        int direction = position % 2 == 0 ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL;
        // Example: position 3 gives 3 % 2 = 1, so RTL and TEXT_END; position 4 gives LTR and
        // TEXT_START.
        int gravity = position % 2 == 0 ? View.TEXT_ALIGNMENT_TEXT_START : View.TEXT_ALIGNMENT_TEXT_END;
        ((LinearLayout) holder.itemView.findViewById(R.id.mLinearLayoutContainer)).setLayoutDirection(direction);
        ((TextView) holder.itemView.findViewById(R.id.mTextViewTitle)).setTextAlignment(gravity);
        ImageView imageBackground = (ImageView) holder.itemView.findViewById(R.id.mImageViewBackground);
        Intrinsics.checkNotNullExpressionValue(imageBackground, "mImageViewBackground");
        // The background takes the portrait image and the cover takes imageCol, both with the same
        // trailing arguments.
        ImageLoadingKt.loadMagazineImage(imageBackground, imagePortrait, 0, false, false, null, 30);
        ImageView imageCover = (ImageView) holder.itemView.findViewById(R.id.mImageViewCover);
        Intrinsics.checkNotNullExpressionValue(imageCover, "mImageViewCover");
        ImageLoadingKt.loadMagazineImage(imageCover, feed.imageCol, 0, false, false, null, 30);
        ((TextView) holder.itemView.findViewById(R.id.mTextViewTitle)).setText(feed.title);
        ((TextView) holder.itemView.findViewById(R.id.mTextViewPublishedAt)).setText(feed.publishedAt);
        // Setting the listener on each bind replaces the one from the row's earlier use, so a
        // recycled view acts on its current feed.
        holder.itemView.setOnClickListener(new ActionClickListener(listener, feed));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(parent, "<this>");
        // The parent is passed so the layout params resolve, and attachToRoot is false because
        // RecyclerView adds the view itself.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_news_feed_grid, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflatedView, "from(context).inflate(la\u2026tRes, this, attachToRoot)");
        return new NewsFeedHolder(inflatedView);
    }

    /**
     * Static nested holder whose itemView field refers to the same view as
     * RecyclerView.ViewHolder's own itemView.
     */
    public static final class NewsFeedHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;
        public final View itemView;

        public NewsFeedHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Returns Unit so that Kotlin lambdas can implement it.
     */
    public interface FeedClickListener {
        Unit onDeepLinkClick(String deepLink);
    }
}
