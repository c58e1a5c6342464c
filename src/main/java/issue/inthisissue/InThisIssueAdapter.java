/*
 * Binds DeepLinkItem entries to fixed-width cards. Each card gets a cover image whose transition
 * name is the thumb string, the item's name and id as text, and a click listener built from the
 * adapter's listener and the item. The item width comes from the constructor and is applied as
 * layout params when each card is inflated.
 */
package issue.inthisissue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import app.item.DeepLinkItem;
import app.magazines.ViewInflater;
import app.ui.binding.ImageLoadingKt;

import java.util.ArrayList;

import app.dialogs.ActionClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class InThisIssueAdapter extends RecyclerView.Adapter {

    public final ArrayList<DeepLinkItem> articles;
    public OnArticleClickListener listener;
    public final int itemWidth;

    /**
     * Keeps the caller's list, not a copy, so the fragment can refill it and call
     * notifyDataSetChanged. A null list throws.
     */
    public InThisIssueAdapter(ArrayList<DeepLinkItem> articles, OnArticleClickListener onArticleClickListener, int itemWidth) {
        Intrinsics.checkNotNullParameter(articles, "inThisIssueList");
        this.articles = articles;
        this.listener = onArticleClickListener;
        this.itemWidth = itemWidth;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Assumes every holder is an ArticleViewHolder, which is the only type onCreateViewHolder
        // returns.
        ArticleViewHolder holder1 = (ArticleViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder1, "holder");
        ArrayList<DeepLinkItem> list = this.articles;
        Object object = list.get(position);
        Intrinsics.checkNotNullExpressionValue(object, "inThisIssueList[position]");
        DeepLinkItem item = (DeepLinkItem) object;
        OnArticleClickListener listener = this.listener;
        Intrinsics.checkNotNullParameter(item, "article");
        // Throws if the listener is null, so a listener has to be set before the first bind.
        Intrinsics.checkNotNullParameter(listener, "listener");
        ImageView v = holder1.itemView.findViewById(R.id.mImageViewCover);
        Intrinsics.checkNotNullExpressionValue(v, "");
        ImageView imvCover = v;
        String str = item.thumb;

        int res = R.drawable.placeholder_logo;
        ImageLoadingKt.loadMagazineImage(v, str, res, false, false, null, 28);

        imvCover.setTransitionName(item.thumb);

        TextView txv = holder1.itemView.findViewById(R.id.mTextViewArticleTitle);
        txv.setText(item.name);
        txv = holder1.itemView.findViewById(R.id.mTextViewArticlePageNumber);
        txv.setText(String.valueOf(item.id));
        // A tap passes both the listener and the item to ActionClickListener.
        holder1.itemView.setOnClickListener(new ActionClickListener(listener, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, "parent", R.layout._adapter_article, parent, false);
        // The width is itemWidth pixels and -2 is WRAP_CONTENT for the height. Setting this here
        // replaces the width from the layout file.
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(this.itemWidth, -2);
        v.setLayoutParams(linearLayout);
        return new ArticleViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return this.articles.size();
    }

    public static final class ArticleViewHolder extends RecyclerView.ViewHolder {

        public static final int TYPE = 0;

        public ArticleViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Receives only the deep link string; DeepLinkOpener implements it by posting an event.
     */
    public interface OnArticleClickListener {
        void onArticleClick(String deep_link);
    }
}
