/*
 * Binds a list of Category items to RecyclerView rows inflated from adapter_category. Each bind
 * sets the title, loads the background image with a placeholder and styles the row by
 * category.selected. It also attaches an IndexedClickListener that reports the bound position to
 * the OnCategoryClickListener, which may be null. The adapter holds the caller's list itself, so
 * changes to that list appear only after the caller notifies the adapter.
 */
package views;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageLoadingKt;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import app.model.Category;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is stored by reference, not copied.
     */
    public final ArrayList<Category> categories;
    /**
     * May be null; IndexedClickListener checks for null before calling it.
     */
    public OnCategoryClickListener listener;

    public CategoryAdapter(ArrayList<Category> categories, OnCategoryClickListener onCategoryClickListener) {
        Intrinsics.checkNotNullParameter(categories, "categories");
        this.categories = categories;
        this.listener = onCategoryClickListener;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        // attachToRoot is false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_category, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(la\u2026tRes, this, attachToRoot)");
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(categoryViewHolder, "holder");
        Object obj = this.categories.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "categories[position]");
        Category category = (Category) obj;
        OnCategoryClickListener onCategoryClickListener = this.listener;
        Intrinsics.checkNotNullParameter(category, "category");

        // Kept in a local because both branches below restyle the same title view.
        int mTextViewTitle = R.id.mTextViewTitle;
        ((TextView) categoryViewHolder.itemView.findViewById(mTextViewTitle)).setText(category.title);


        ImageView imageView = (ImageView) categoryViewHolder.itemView.findViewById(R.id.mImageViewBackground);
        Intrinsics.checkNotNullExpressionValue(imageView, "mImageViewBackground");
        ImageLoadingKt.loadMagazineImage(imageView, category.image, R.drawable.placeholder_category_grid, false, false, null, 28);

        // Selected rows show the follow icon and the selection frame, and paint the title white
        // (-1 is 0xFFFFFFFF in ARGB).
        if (category.selected) {
            ((ImageView) categoryViewHolder.itemView.findViewById(R.id.mImageViewCategoryFolow)).setVisibility(View.VISIBLE);
            ((FrameLayout) categoryViewHolder.itemView.findViewById(R.id.mCategorySelectedFrameLayout)).setVisibility(View.VISIBLE);
            ((TextView) categoryViewHolder.itemView.findViewById(mTextViewTitle)).setTextColor(-1);
        } else {
            ((ImageView) categoryViewHolder.itemView.findViewById(R.id.mImageViewCategoryFolow)).setVisibility(View.GONE);
            ((FrameLayout) categoryViewHolder.itemView.findViewById(R.id.mCategorySelectedFrameLayout)).setVisibility(View.GONE);
            // The stored color may carry a doubled hash, for example "##FF0000" becomes "#FF0000".
            // Color.parseColor throws IllegalArgumentException on any other malformed value, so a
            // bad color crashes the bind.
            String str = category.color;
            ((TextView) categoryViewHolder.itemView.findViewById(mTextViewTitle)).setTextColor(Color.parseColor(StringsKt.replace(str, "##", "#", false)));
        }

        // Captures the position at bind time; if the list changes without a rebind, the click
        // reports a stale index.
        categoryViewHolder.itemView.setOnClickListener(new IndexedClickListener(onCategoryClickListener, i));

    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
        }

    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnCategoryClickListener {

        void onCategoryClick(int i);

    }

}
