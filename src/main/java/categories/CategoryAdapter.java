/*
 * Shows a list of categories as fixed-width rows, each with a background image and a title, and
 * sends taps and long presses to one shared listener. onCreateViewHolder inflates a row and sets
 * its width. onBindViewHolder fills the row from the category at that position and installs new
 * click handlers, which keep the listener and category as they were at bind time. The adapter
 * reads the caller's list directly, so changes to that list appear only once the rows are bound
 * again.
 */
package categories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageLoadingKt;

import app.model.Category;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import app.dialogs.ActionClickListener;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * The caller's list is stored, not copied. getItemCount and onBindViewHolder both read it, so
     * sizes and positions follow whatever the caller puts in it.
     */
    public final ArrayList<Category> categories;
    /**
     * Row width in pixels, applied to every row in onCreateViewHolder.
     */
    public final int itemWidth;
    /**
     * May be null. It is read on each bind, so a new listener reaches only rows bound after the
     * change.
     */
    public OnCategoryActionListener listener;

    public interface OnCategoryActionListener {
        Unit onCategoryLongClick(Category category, int i);

        Unit onDeepLinkClick(String str);
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final View itemView;
        public OnCategoryActionListener listener;

        public CategoryViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }

    public CategoryAdapter(ArrayList<Category> arrayList, int i, OnCategoryActionListener onCategoryActionListener) {
        Intrinsics.checkNotNullParameter(arrayList, "categories");
        this.categories = arrayList;
        this.itemWidth = i;
        this.listener = onCategoryActionListener;
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder categoryViewHolder, int i) {
        final CategoryViewHolder categoryViewHolder2 = (CategoryViewHolder) categoryViewHolder;
        Intrinsics.checkNotNullParameter(categoryViewHolder2, "holder");
        Category category = this.categories.get(i);
        Intrinsics.checkNotNullExpressionValue(category, "categories[position]");
        final Category category2 = category;
        OnCategoryActionListener onCategoryActionListener = this.listener;
        Intrinsics.checkNotNullParameter(category2, "category");
        // This is overwritten on every bind, so a recycled holder never keeps the listener from
        // its earlier row.
        categoryViewHolder2.listener = onCategoryActionListener;
        View view = categoryViewHolder2.itemView;
        ImageView imageView = (ImageView) view.findViewById(R.id.mImageViewBackground);
        Intrinsics.checkNotNullExpressionValue(imageView, "mImageViewBackground");
        ImageLoadingKt.loadMagazineImage(imageView, category2.image, R.drawable.placeholder_category, false, false, null, 28);
        ((TextView) view.findViewById(R.id.mTextViewTitle)).setText(category2.title);
        view.setOnClickListener(new ActionClickListener(onCategoryActionListener, category2));
        // The position is fixed when the row is bound. If items move without a rebind, the long
        // press reports the old index.
        view.setOnLongClickListener(new CategoryLongClickListener(onCategoryActionListener, category2, i));
    }

    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_categories, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "from(context).inflate(la\u2026tRes, this, attachToRoot)");
        // -2 is WRAP_CONTENT, so a row is itemWidth wide and as tall as its content. These params
        // replace the ones inflate took from the parent.
        viewInflate.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth, -2));
        return new CategoryViewHolder(viewInflate);
    }
}
