/*
 * Shows one clickable title row per SearchCategory from a list the caller owns. onCreateViewHolder
 * inflates the single row layout. onBindViewHolder sets the title and attaches an
 * ItemClickListener built from the current listener and that category, and getItemCount reports
 * the live list size.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import feed.SearchCategory;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Declared with the raw adapter type, so onBindViewHolder casts the holder itself; only
 * CategoryViewHolder instances are created here.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {

    public final ArrayList<SearchCategory> categories;
    /**
     * Not final and not null-checked. A null listener is allowed, and ItemClickListener then drops
     * the click.
     */
    public CategorySelectListener listener;

    public interface CategorySelectListener {
        void onCategorySelected(String link);
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public CategoryViewHolder(View v) {
            super(v);
            this.itemView = v;
        }
    }

    public CategoryAdapter(ArrayList<SearchCategory> category, CategorySelectListener listener) {
        Intrinsics.checkNotNullParameter(category, "category");
        this.categories = category;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(parent, "<this>");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated unattached because RecyclerView adds the row to the parent itself.
        View v = inflater.inflate(R.layout.adapter_category_search, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "from(context).inflate(la\u2026tRes, this, attachToRoot)");

        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        Intrinsics.checkNotNullParameter(categoryViewHolder, "holder");

        Object obj = categories.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "category[position]");

        SearchCategory category = (SearchCategory) obj;
        // The listener is read at bind time, so replacing the field later only affects rows bound
        // afterwards.
        CategorySelectListener listener = this.listener;
        Intrinsics.checkNotNullParameter(category, "category");

        View itemView = categoryViewHolder.itemView;

        ((TextView) itemView.findViewById(R.id.mTextViewTitle)).setText(category.title);
        itemView.setOnClickListener(new ItemClickListener(listener, category));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
