/*
 * Shows a list of notifications as RecyclerView rows, one row type per item. The constructor keeps
 * the given list and click listener. getItemCount reads that list's size, and onBindViewHolder
 * reads the item at each position from it. Each bind writes the body, title and date, then sets
 * the read styling and replaces the row's click listener, so a recycled row never keeps the
 * previous item's state. A row's body color is restored from colors captured when its holder was
 * created.
 */
package app.download;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import app.bookmarks2.BookmarkClickListener;
import app.model.notification.NotificationItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<NotificationItem> notifications;
    public final OnNotificationClickListener listener;

    public interface OnNotificationClickListener {
        void onNotificationOpened(String notificationId, String notificationDeepLink);
    }

    /**
     * Holds the inflated row and the body text colors the layout had before any bind changed them.
     */
    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public static final int DEFAULT_POSITION = 0;
        private final ColorStateList defaultBodyColors;

        public NotificationViewHolder(@NotNull View view) {
            super(view);
            this.rootView = view;
            // Captured before any setTextColor call, so this is always the layout's own color
            // list, which read items need back after a recycled row showed an unread one in black.
            this.defaultBodyColors = ((TextView) view.findViewById(R.id.mTextViewBody)).getTextColors();
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches rows itself; the view type is
     * ignored since every row uses the same layout.
     */
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(parent, "<this>");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification_list, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(la\u2026tRes, this, attachToRoot)");
        return new NotificationViewHolder(view);
    }

    /**
     * The list is stored as given and not copied, so later edits to it show up only after the
     * adapter is notified; a null listener is accepted here but makes every bind throw.
     */
    public NotificationAdapter(ArrayList<NotificationItem> notifications, OnNotificationClickListener onNotificationClickListener) {
        Intrinsics.checkNotNullParameter(notifications, "notifications");
        this.notifications = notifications;
        this.listener = onNotificationClickListener;
    }

    /**
     * Casts the holder without checking, which holds because onCreateViewHolder only creates
     * NotificationViewHolder.
     */
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
        Object obj = this.notifications.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "notifications[position]");
        NotificationItem notificationItem = (NotificationItem) obj;
        OnNotificationClickListener listener = this.listener;
        Intrinsics.checkNotNullParameter(notificationItem, "notification");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Read items put the row container in the selected state; unread items use a black body
        // text color, read items the layout's default.
        View view = notificationViewHolder.rootView;
        ((TextView) view.findViewById(R.id.mTextViewBody)).setText(notificationItem.body);
        ((TextView) view.findViewById(R.id.mTextViewTitle)).setText(notificationItem.title);
        ((TextView) view.findViewById(R.id.mTextViewDate)).setText(notificationItem.createdAt);
        ((LinearLayout) view.findViewById(R.id.mFrameLayout)).setSelected(notificationItem.read);
        // Both branches set a color because holders are reused: an unread item turns the body
        // black, and a read one restores defaultBodyColors instead of keeping a black left over
        // from an earlier item.
        if (!notificationItem.read) {
            ((TextView) view.findViewById(R.id.mTextViewBody)).setTextColor(Color.BLACK);
        } else {
            ((TextView) view.findViewById(R.id.mTextViewBody)).setTextColor(notificationViewHolder.defaultBodyColors);
        }
        // A new click listener is built on every bind with this row's view, the adapter listener
        // and the current item, so a click always refers to the item bound last.
        notificationViewHolder.rootView.setOnClickListener(new BookmarkClickListener(view, listener, notificationItem));
    }

    @Override
    public int getItemCount() {
        return this.notifications.size();
    }
}
