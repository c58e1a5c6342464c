/*
 * Holds an issue list that subscribes itself to the default EventBus when constructed. It reacts
 * on a background thread to a removed saved page or a decompressed event, each carrying an issue
 * id. updateIssueState scans the issues list and posts an ItemChangedRunnable for each matching
 * index to a Handler on the main looper, so that work runs on the main thread. The issues list
 * must be assigned before any such event arrives.
 */
package app.issues;

import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.feed2.BaseEventHolder;
import app.holder2.DecompressedEvent;
import app.magazine3.ItemChangedRunnable;
import app.magazine7.MinifiedIssue;
import navigation.SavedPageRemover;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class IssueListHolder extends BaseEventHolder<IssueSection> {
   public static final int STATE_NONE = 0;
   public final View view;
   public Handler handler;
   public IssueAdapter adapter;
   public ArrayList<MinifiedIssue> issues;

   public IssueListHolder(View view) {
      super(view);
      this.view = view;
      this.handler = new Handler(view.getContext().getMainLooper());
      // EventBus rejects registering the same subscriber twice, so the check keeps construction
      // from throwing when this instance is already registered.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }

   }

   /**
    * BACKGROUND delivery means this runs off the main thread, which is why updateIssueState posts
    * to the handler.
    */
   @Subscribe(
      threadMode = ThreadMode.BACKGROUND
   )
   public final void onDeleted(SavedPageRemover deleted) {
      Intrinsics.checkNotNullParameter(deleted, "deleted");
      this.updateIssueState(deleted.pageId);
   }

   @Subscribe(
      threadMode = ThreadMode.BACKGROUND
   )
   public final void onDecompressed(DecompressedEvent completed) {
      Intrinsics.checkNotNullParameter(completed, "completed");
      this.updateIssueState(completed.value);
   }

   // Refreshes every row that shows the issue with the given id.
   public final void updateIssueState(int issueId) {
      ArrayList<MinifiedIssue> currentIssues = this.issues;
      if (currentIssues == null) {
         // Mirrors a Kotlin lateinit read: an event arriving before issues is set ends here with
         // an exception.
         Intrinsics.throwUninitializedPropertyAccessException("issues");
      }

      int nextIndex = 0;
      Iterator<MinifiedIssue> iterator = currentIssues.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         int index = nextIndex++;
         // Guards the counter against wrapping past Integer.MAX_VALUE into negative indices.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         MinifiedIssue issue = (MinifiedIssue) item;
         // Every match is posted, not only the first, so an id listed twice yields two runnables
         // with their own indices.
         if (issue.id == issueId) {
            ItemChangedRunnable runnable = new ItemChangedRunnable(this, index);
            this.handler.post(runnable);
         }
      }

   }
}
