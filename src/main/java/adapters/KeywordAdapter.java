/*
 * Lists Keyword items as single-text rows, one per entry in a list the caller owns. Binding writes
 * the keyword's value into the row and attaches an ItemClickListener that passes that value to the
 * adapter's KeywordListener. The row count follows the list size on every call, so callers must
 * notify the adapter after changing the list.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import feed.Keyword;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class KeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<Keyword> keywords;
    /**
     * Not checked in the constructor, but onBindViewHolder throws if it is null, so a non-empty
     * keyword list needs a listener.
     */
    public final KeywordListener listener;

    public interface KeywordListener {
        void onKeywordSelected(String keyword);
    }

    public static final class KeywordViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final View itemView;

        public KeywordViewHolder(View v) {
            super(v);
            this.itemView = v;
        }
    }

    public KeywordAdapter(ArrayList<Keyword> keywords, KeywordListener listener) {
        Intrinsics.checkNotNullParameter(keywords, "keywords");
        this.keywords = keywords;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(parent, "<this>");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching; viewType is ignored because there is one layout.
        View v = inflater.inflate(R.layout.adapter_search_keyword, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "from(context).inflate(la\u2026tRes, this, attachToRoot)");

        return new KeywordViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        KeywordViewHolder keywordViewHolder = (KeywordViewHolder) holder;
        // Reads by position with no bounds check of its own; RecyclerView passes positions below
        // getItemCount.
        Object obj = keywords.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "keywords[position]");

        Keyword keyword = (Keyword) obj;
        KeywordListener listener = this.listener;

        Intrinsics.checkNotNullParameter(keyword, "keyword");
        Intrinsics.checkNotNullParameter(listener, "listener");

        // The text and the click handler are both replaced on every bind, so a recycled row keeps
        // nothing from the keyword it showed before.
        View itemView = keywordViewHolder.itemView;
        ((TextView) itemView.findViewById(R.id.mTextView)).setText(keyword.value);
        itemView.setOnClickListener(new ItemClickListener(listener, keyword));
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }
}
