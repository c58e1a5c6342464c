/*
 * Shows a list of IssueRecord rows in a RecyclerView, either as download rows or as saved-article
 * rows. onCreateViewHolder inflates the layout for the current mode. onBindViewHolder looks up
 * each child view by id on every bind, fills the images through loadMagazineImage and the text
 * from the record, and attaches new listener objects. Those listeners all forward to the one
 * ArticleActionListener passed in, which may be null. The list is read by reference, so the caller
 * has to call a notify method after changing it.
 */
package article.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import app.subscription2.IssueRecord;
import app.ui.binding.ImageLoadingKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * showDownloads picks one row layout for the whole adapter, and viewType is ignored. Changing the
 * flag while old holders exist makes the casts in onBindViewHolder throw ClassCastException.
 */
public final class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stores the list itself, not a copy, so getItemCount and bind see the caller's current
     * contents; a null list throws here.
     */
    public ArticleAdapter(ArrayList<IssueRecord> articles, boolean showDownloads, ArticleActionListener callback) {
        Intrinsics.checkNotNullParameter(articles, "articles");
        this.articles = articles;
        this.callback = callback;
        this.showDownloads = showDownloads;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object o;
        ArrayList<IssueRecord> list;
        // Download rows: the row tap and the delete icon each get their own ArticleClickListener,
        // built again on every bind.
        if(this.showDownloads) {
            DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;
            list = this.articles;
            o = list.get(position);
            Intrinsics.checkNotNullExpressionValue(o, "articles[position]");
            IssueRecord issueRecord = (IssueRecord) o;
            ArticleActionListener listener = this.callback;
            Intrinsics.checkNotNullParameter(issueRecord, "article");
            ImageView mImageViewCover = downloadViewHolder.itemView.findViewById(R.id.mImageViewCover);
            Intrinsics.checkNotNullExpressionValue(mImageViewCover, "v.mImageViewCover");
            // No placeholder resource is passed here, unlike the covers in the article branch.
            ImageLoadingKt.loadMagazineImage(mImageViewCover, issueRecord.cover,0,false,false,null,30);

            TextView mTextViewMagazineName = (TextView)downloadViewHolder.itemView.findViewById(R.id.mTextViewMagazineName);
            mTextViewMagazineName.setText(issueRecord.name);
            TextView mTextViewIssueDate = (TextView) downloadViewHolder.itemView.findViewById(R.id.mTextViewIssueDate);
            mTextViewIssueDate.setText(issueRecord.date);
            // Mode 3 sends onRemoveRequested with the record's id and deepLink when the row is
            // tapped.
            downloadViewHolder.itemView.setOnClickListener(new ArticleClickListener(listener, issueRecord, 3));
            ImageView mImageViewDelete = (ImageView) downloadViewHolder.itemView.findViewById(R.id.mImageViewDelete);
            // 0 and 8 are View.VISIBLE and View.GONE: free records show the delete icon and the
            // others hide it.
            int i = issueRecord.isFree ? 0 : 8;
            mImageViewDelete.setVisibility(i);
            ImageView mImageViewDelete1 = (ImageView) downloadViewHolder.itemView.findViewById(R.id.mImageViewDelete);
            // Mode 4 falls to the default branch in ArticleClickListener, which calls
            // onArticleClick with the id.
            mImageViewDelete1.setOnClickListener(new ArticleClickListener(listener, issueRecord, 4));

        }else {
            ArticleViewHolder articleViewHolder = (ArticleViewHolder)holder;
            list = this.articles;
            o = list.get(position);
            Intrinsics.checkNotNullExpressionValue(o, "articles[position]");
            IssueRecord a2 = (IssueRecord)o;
            ArticleActionListener listener = this.callback;
            Intrinsics.checkNotNullParameter(a2, "article");
            ImageView mImageViewCoverArticle = articleViewHolder.itemView.findViewById(R.id.mImageViewCoverArticle);
            Intrinsics.checkNotNullExpressionValue(mImageViewCoverArticle, "v.mImageViewCoverArticle");

            String coverUrl = a2.cover;
            ImageLoadingKt.loadMagazineImage(mImageViewCoverArticle, coverUrl, R.drawable.
                    placeholder_feed_explore_100, false, false, null, 28);

            TextView mTextViewNameArticle = (TextView) articleViewHolder.itemView.findViewById(R.id.mTextViewNameArticle);
            mTextViewNameArticle.setText(a2.name);
            TextView mTextViewDateArticle = (TextView) articleViewHolder.itemView.findViewById(R.id.mTextViewDateArticle);
            mTextViewDateArticle.setText(a2.date);
            ImageView mImageViewMagazineLogoArticle = (ImageView) articleViewHolder.itemView.findViewById(R.id.mImageViewMagazineLogoArticle);
            Intrinsics.checkNotNullExpressionValue(mImageViewMagazineLogoArticle, "v.mImageViewMagazineLogoArticle");

            int res2 = R.drawable.placeholder_logo_1x2;
            ImageLoadingKt.loadMagazineImage(mImageViewMagazineLogoArticle, a2.magazineLogo, res2,false,false,null,28);
            TextView mTextViewMagazineName = (TextView) articleViewHolder.itemView.findViewById(R.id.mTextViewMagazineName);
            mTextViewMagazineName.setText(a2.magazineName);
            // Free records show the remove arrow and hide the plain arrow, and other records do
            // the reverse. Both cases hide the selection image and the bookmark button.
            if(a2.isFree) {
                ImageView mImageViewNextRemove = (ImageView) articleViewHolder.itemView.findViewById(R.id.mImageViewNextRemove);
                mImageViewNextRemove.setVisibility(View.VISIBLE);
                ImageView mImageViewNext = (ImageView) articleViewHolder.itemView.findViewById(R.id.mImageViewNext);
                mImageViewNext.setVisibility(View.GONE);
                ImageView mImageViewArticleSelected = (ImageView) articleViewHolder.itemView.findViewById(R.id.mImageViewArticleSelected);
                mImageViewArticleSelected.setVisibility(View.GONE);
                ImageButton mImageButtonBookmarkArticle = (ImageButton) articleViewHolder.itemView.findViewById(R.id.mImageButtonBookmarkArticle);
                mImageButtonBookmarkArticle.setVisibility(View.GONE);
            }else {
                ImageButton mImageButtonBookmarkArticle = (ImageButton) articleViewHolder.itemView.findViewById(R.id.mImageButtonBookmarkArticle);
                mImageButtonBookmarkArticle.setVisibility(View.GONE);
                ImageView mImageViewArticleSelected = (ImageView) articleViewHolder.itemView.findViewById(R.id.mImageViewArticleSelected);
                mImageViewArticleSelected.setVisibility(View.GONE);
                ImageView mImageViewNextRemove = (ImageView) articleViewHolder.itemView.findViewById(R.id.mImageViewNextRemove);
                mImageViewNextRemove.setVisibility(View.GONE);
                ImageView mImageViewNext = (ImageView) articleViewHolder.itemView.findViewById(R.id.mImageViewNext);
                mImageViewNext.setVisibility(View.VISIBLE);
            }
            ImageView i3 = (ImageView) articleViewHolder.itemView.findViewById(R.id.mImageViewArticleSelected);
            // The selection state is set from isOwned on every bind, so a recycled row does not
            // keep another record's state.
            i3.setSelected(a2.isOwned);
            int res = R.id.mImageButtonBookmarkArticle;
            ImageButton mImageButtonBookmarkArticle1 = (ImageButton) articleViewHolder.itemView.
                    findViewById(res);
            // Mode 0 calls onArticleClick with the id when the bookmark button is tapped.
            mImageButtonBookmarkArticle1.setOnClickListener(new ArticleClickListener(listener, a2, 0));
            ImageView mImageViewNextRemove1 = (ImageView) articleViewHolder.itemView.findViewById(R.id.mImageViewNextRemove);
            // The two-argument constructor fixes mode 1, which calls onArticleClick only when the
            // record is free.
            mImageViewNextRemove1.setOnClickListener(new ArticleClickListener(a2, listener));
            ImageButton mImageButtonBookmarkArticle2 = (ImageButton) articleViewHolder.itemView.
                    findViewById(res);
            // The bookmark button is marked selected on every bind, whatever the record holds.
            mImageButtonBookmarkArticle2.setSelected(true);
            // Mode 2: tapping the row sends onRemoveRequested with the id and deepLink.
            articleViewHolder.itemView.setOnClickListener(new ArticleClickListener(listener, a2, 2));
            ImageView i2 = (ImageView) articleViewHolder.itemView.findViewById(R.id.mImageViewArticleSelected);
            // The adapter position is captured now, so if rows move without a rebind the callback
            // gets the old index. The listener reports the image's current selected state without
            // flipping it.
            i2.setOnClickListener(new ActionClickListener(listener, a2, position, i2));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        View v;
        // Must use the same flag as onBindViewHolder so each holder matches the cast applied there.
        if(this.showDownloads) {
            v = this.inflateItem(parent, R.layout.adapter_download_v2, false);
            holder = new DownloadViewHolder(v);
        }else {
            v = this.inflateItem(parent, R.layout.adapter_bookmarked_article, false);
            holder = new ArticleViewHolder(v);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return this.articles.size();
    }


    /**
     * Inflates with the parent's context and layout params. Passing false for attachToRoot leaves
     * the attaching to RecyclerView, which requires it.
     */
    public final View inflateItem(ViewGroup parent, int layout, boolean attachToRoot) {
        View v =( LayoutInflater.from(parent.getContext())).
                inflate(layout, parent, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(v, "from(context).inflate(la\u2026tRes, this, attachToRoot)");
        return v;
    }

    /**
     * Read by reference on every count and bind; after changing it, a notify call keeps rows and
     * count in step.
     */
    public ArrayList<IssueRecord> articles;
    /**
     * May be null; every listener built in bind checks for null before calling it.
     */
    public ArticleActionListener callback;
    public boolean showDownloads;

    /**
     * Holder for download rows. It keeps its own itemView field, which points at the same view as
     * the base class field.
     */
    public static final class DownloadViewHolder extends RecyclerView.ViewHolder {

        public DownloadViewHolder(View v) {
            super(v);
            this.itemView = v;
        }

        public final View itemView;
        public static final int TYPE = 0;
    }

    /**
     * Holder for saved-article rows, with the same extra itemView field as the download holder.
     */
    public static final class ArticleViewHolder extends RecyclerView.ViewHolder {

        public ArticleViewHolder(View v) {
            super(v);
            this.itemView = v;
        }

        public final View itemView;
    }


    /**
     * Receives the clicks from both row kinds. onArticleClick comes from modes 0, 1 and 4,
     * onRemoveRequested from modes 2 and 3, and onBookmarkToggled from the selection image.
     */
    public interface ArticleActionListener {
        void onArticleClick(String articleId);

        void onBookmarkToggled(String articleId, int position, boolean isBookmarked);

        void onRemoveRequested(String articleId, String articleName);
    }
}
