/*
 * Shows a list of Bookmark values as rows inflated from adapter_bookmarks, one row per list
 * element. Each bind fills the title, the subtitle (shown in the date view) and the image from the
 * bookmark at that position. It then attaches two click handlers that carry the adapter's current
 * listener: mLinearLayout reports a delete through BookmarkClickListener, and the whole row goes
 * to ActionClickListener. The list is kept by reference, so code that changes it must call a
 * notify method before rows update.
 */
package app.bookmarks2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ActionClickListener;
import app.magazines.ViewInflater;
import app.ui.binding.ImageLoadingKt;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public final ArrayList<Bookmark> bookmarks;
    /**
     * May be null. It is read on every bind, so a newly set listener reaches only rows bound after
     * the change.
     */
    public BookmarkListener listener;
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, "parent", R.layout.adapter_bookmarks, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new BookmarkViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Bookmark bookmark = bookmarks.get(position);
        Intrinsics.checkNotNullExpressionValue(bookmark, "bookmarks[position]");
        BookmarkListener listener = this.listener;
        Intrinsics.checkNotNullParameter(bookmark, "bookmark");
        View itemView = holder.itemView;
        ((TextView) itemView.findViewById(R.id.mTextViewTitle)).setText(bookmark.title);
        ((TextView) itemView.findViewById(R.id.mTextViewDate)).setText(bookmark.subTitle);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.mImageView);
        Intrinsics.checkNotNullExpressionValue(imageView, "mImageView");
        ImageLoadingKt.loadImage(imageView, bookmark.imageUrl, 0, false, false, null, 30);
        // The delete area and the whole row get separate handlers.
        ((LinearLayout) itemView.findViewById(R.id.mLinearLayout)).setOnClickListener(new BookmarkClickListener(listener, bookmark, position));
        // The delete handler captures this row's position at bind time. After items are removed it
        // stays correct only once the row is bound again, which DeleteClickListener triggers with
        // notifyDataSetChanged.
        itemView.setOnClickListener(new ActionClickListener(listener, bookmark));
    }
    
    @Override
    public int getItemCount() {
        return bookmarks.size();
    }
    
    
    public BookmarkAdapter(ArrayList<Bookmark> bookmarks, BookmarkListener listener) {
        Intrinsics.checkNotNullParameter(bookmarks, "bookmarks");
        this.bookmarks = bookmarks;
        this.listener = listener;
    }
    
    public static final class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;
        
        public BookmarkViewHolder(View itemView) {
            super(itemView);
        }
    }
    
    /**
     * The callbacks a row raises: opening a deep link with its text, and a delete request with the
     * bookmark and its adapter position. BookmarkActions implements both.
     */
    public interface BookmarkListener {
        void onDeepLinkClick(String deeplink);
        void onDeleteClick(Bookmark bookmark, int position);
    }
    
}
