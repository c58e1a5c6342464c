/*
 * Supplies EventBus with precomputed handler lists, so it can find subscriber methods without
 * scanning each class by reflection. The static initializer fills one shared map, one block per
 * subscriber class, before getSubscriberInfo can be called, and the lookup only reads it. Each
 * entry names a handler method, its event type and, where given, a thread mode. EventBus looks
 * each named method up on the class at registration, so a renamed handler or a changed parameter
 * type must be changed here too.
 */
package subscribers;

import com.belrinor.mundoplus.authenticate.fragment.SignInEmailFragment;
import com.belrinor.mundoplus.authenticate.fragment.SignUpFragment;
import com.belrinor.mundoplus.care.ui.CareActivity;
import com.belrinor.mundoplus.category.ui.CategoryActivity;
import com.belrinor.mundoplus.feedback.FeedbackActivity;
import com.belrinor.mundoplus.follow.ui.MagazinesToFollowActivity;
import com.belrinor.mundoplus.log.listing.ui.ListingActivity;
import com.belrinor.mundoplus.magazine.ui.MagazineActivity;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.payment.ui.PaymentListActivity;
import com.belrinor.mundoplus.profile.ui.AccountActivity;
import com.belrinor.mundoplus.profile.ui.AddLinkedNetworksActivity;
import com.belrinor.mundoplus.profile.ui.ChangePasswordActivity;
import com.belrinor.mundoplus.search.ui.SearchActivity;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import com.belrinor.mundoplus.v2.lockedPublication.ui.LockedPublicationActivity;
import com.belrinor.mundoplus.v2.news_feed.ui.NewsFeedActivity;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import app.collection.CollectionFragment;
import app.collection.FavoritesFragment;
import app.error.ErrorEvent;
import app.error.UnauthorizedEvent;
import app.article.ArticlePageFragment;
import app.article.MoreMenuFragment;
import app.bookmarks.SearchFragment;
import app.bookmarks.SearchResultFragment;
import app.holder2.DecompressedEvent;
import app.holder2.DecompressFailedEvent;
import app.holder2.DecompressStartedEvent;
import app.intro.MainFragment;
import app.magazine5.MagazineDownloadWatcher;
import app.magazine6.MagazineHolder;
import app.text.SearchEvent;
import app.ui.model.DeepLinkEvent;
import app.ui.model.EventHandlerEvent;
import app.ui.model.GridToggleEvent;
import app.ui.model.Hint;
import app.ui.model.StringPair;
import app.ui.model.Subtitle;
import app.ui.model.IssueClickEvent;
import category.CategoryViewHolder;
import magazine.FollowedMagazineViewHolder;
import navigation.MagazineUnfollowedEvent;
import navigation.NavigationEvent;
import navigation.CategoryUnfollowedEvent;
import navigation.SavedPageRemover;
import navigation.UnfollowRequest;
import ui.profile.PersonalFragment;
import ui.issue.IssueListHolder;

import payment.PaymentAccessEvent;
import auth.AuthenticationEvent;
import loading.LoadingEvent;
import download.DownloadCancelledEvent;
import download.DownloadingEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Maps each subscriber class to the event handler methods it declares. */
public class EventSubscriberIndex implements SubscriberInfoIndex {
  /**
   * This class writes the map only in the static block. The key is the exact subscriber class.
   */
  public static final Map<Class<?>, SubscriberInfo> subscriberInfoByClass = new HashMap<Class<?>, SubscriberInfo>();

  static {
    {
      Class<?> clazz = LockedPublicationActivity.class;
      // The true argument lets EventBus also check superclasses for handlers. ErrorEvent uses
      // MAIN, so this handler runs on the Android main thread even when the event is posted from a
      // worker thread.
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onMessageEvent", NavigationEvent.class),
      });
      // getSubscriberClass() returns the clazz passed in, so each block adds or replaces exactly
      // one entry.
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      Class<?> clazz = CategoryActivity.class;
      // With no thread mode given, SubscriberMethodInfo uses POSTING, so these three handlers run
      // on whichever thread posts the event.
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
        new SubscriberMethodInfo("onUnauthorized", UnauthorizedEvent.class),
        new SubscriberMethodInfo("onMessageEvent", NavigationEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // This IssueListHolder is the one imported from ui.issue. Two other classes with the same
      // simple name are listed further down by full name, and each has its own map key.
      Class<?> clazz = IssueListHolder.class;
      // BACKGROUND delivery: an event posted from a worker thread runs the handler on that thread,
      // and one posted from the main thread runs it on EventBus's background thread, one event at
      // a time.
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onDecompressed", DecompressedEvent.class, ThreadMode.BACKGROUND),
        new SubscriberMethodInfo("onDeleted", SavedPageRemover.class, ThreadMode.BACKGROUND),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // Only ErrorEvent is indexed for this fragment, and it is delivered on the posting thread.
      Class<?> clazz = SignUpFragment.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      Class<?> clazz = FollowedMagazineViewHolder.class;
      // CategoryViewHolder has a handler with the same name but takes CategoryUnfollowedEvent. An event of one of
      // these types never reaches the other holder.
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onUnFollowSuccess", MagazineUnfollowedEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // This watcher has the same decompress and delete pair as the IssueListHolder classes and
      // MagazineHolder, so a single DecompressedEvent reaches every registered instance of each of
      // them.
      Class<?> clazz = MagazineDownloadWatcher.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onDecompressed", DecompressedEvent.class, ThreadMode.BACKGROUND),
        new SubscriberMethodInfo("onDeleted", SavedPageRemover.class, ThreadMode.BACKGROUND),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // An error-only subscriber on the posting thread, like most of the single-handler entries
      // below.
      Class<?> clazz = ListingActivity.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      Class<?> clazz = SignInEmailFragment.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      Class<?> clazz = FeedbackActivity.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // Written with its full name because the simple name IssueListHolder is already bound to the
      // ui.issue import.
      Class<?> clazz = app.issues.IssueListHolder.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onDecompressed", DecompressedEvent.class, ThreadMode.BACKGROUND),
        new SubscriberMethodInfo("onDeleted", SavedPageRemover.class, ThreadMode.BACKGROUND),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // SignInEmailFragment was put above already. This put replaces that entry with an equal
      // handler list, so the map still holds one entry for the class.
      Class<?> clazz = SignInEmailFragment.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      Class<?> clazz = PersonalFragment.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // An error-only subscriber, delivered on the posting thread.
      Class<?> clazz = CareActivity.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // Besides errors, this activity takes UnauthorizedEvent, as CategoryActivity and
      // MainActivity do, all on the posting thread.
      Class<?> clazz = MagazinesToFollowActivity.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
        new SubscriberMethodInfo("onUnauthorized", UnauthorizedEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      Class<?> clazz = SearchResultFragment.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // The only handler indexed here is for AuthenticationEvent. The true flag still lets
      // EventBus add handlers declared on superclasses.
      Class<?> clazz = MoreMenuFragment.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAuthenticate", AuthenticationEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      Class<?> clazz = AddLinkedNetworksActivity.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      Class<?> clazz = AccountActivity.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      Class<?> clazz = ChangePasswordActivity.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // EventBus matches events by the parameter type listed here, UnfollowRequest, and not by the
      // method name.
      Class<?> clazz = FavoritesFragment.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onUnFollowCategory", UnfollowRequest.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // The three ASYNC handlers each run on a pool thread apart from both the poster and the main
      // thread, so posting a download or decompress-start event never waits for them. The other
      // seven handlers run on the posting thread.
      Class<?> clazz = IssueActivity.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onDownloading", DownloadingEvent.class, ThreadMode.ASYNC),
        new SubscriberMethodInfo("onDownloadCancelled", DownloadCancelledEvent.class, ThreadMode.ASYNC),
        new SubscriberMethodInfo("onDecompressStarted", DecompressStartedEvent.class, ThreadMode.ASYNC),
        new SubscriberMethodInfo("onDecompressCompleted", DecompressedEvent.class),
        new SubscriberMethodInfo("onDecompressFailed", DecompressFailedEvent.class),
        new SubscriberMethodInfo("onErrorHandler", ErrorEvent.class),
        new SubscriberMethodInfo("onIssueClicked", IssueClickEvent.class),
        new SubscriberMethodInfo("onDeepLinkClicked", DeepLinkEvent.class),
        new SubscriberMethodInfo("onMessageEvent", NavigationEvent.class),
        new SubscriberMethodInfo("launchPaymentAccess", PaymentAccessEvent.class),
      });
      // A DecompressedEvent reaches IssueActivity on the poster's thread, while the holder classes
      // receive the same event in BACKGROUND mode.
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // Only this activity, LockedPublicationActivity and PublicationActivity deliver ErrorEvent
      // on MAIN. Every other error handler in this index uses POSTING.
      Class<?> clazz = NewsFeedActivity.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class, ThreadMode.MAIN),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // EventBus dispatches by the runtime type of the posted object, so which launch handler runs
      // depends on whether a StringPair, Hint or Subtitle is posted.
      Class<?> clazz = PaymentListActivity.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onErrorHandler", ErrorEvent.class),
        new SubscriberMethodInfo("onLaunchBank", StringPair.class),
        new SubscriberMethodInfo("onLaunchQpay", Hint.class),
        new SubscriberMethodInfo("onLaunchGpay", Subtitle.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // Error-only, posting thread.
      Class<?> clazz = CollectionFragment.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // MagazineHolder uses the same BACKGROUND decompress and delete pair as the holder classes
      // above.
      Class<?> clazz = MagazineHolder.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onDecompressed", DecompressedEvent.class, ThreadMode.BACKGROUND),
        new SubscriberMethodInfo("onDeleted", SavedPageRemover.class, ThreadMode.BACKGROUND),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // MainActivity handles issue clicks, deep links, unauthorized and navigation events, all on
      // the posting thread. It lists no ErrorEvent handler.
      Class<?> clazz = MainActivity.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onIssueClicked", IssueClickEvent.class),
        new SubscriberMethodInfo("onDeepLinkClicked", DeepLinkEvent.class),
        new SubscriberMethodInfo("onUnauthorized", UnauthorizedEvent.class),
        new SubscriberMethodInfo("onMessageEvent", NavigationEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      Class<?> clazz = CategoryViewHolder.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onUnFollowSuccess", CategoryUnfollowedEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // EventHandlerEvent is handled only by this fragment. Its three handlers all run on the
      // posting thread.
      Class<?> clazz = ArticlePageFragment.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEventHandler", EventHandlerEvent.class),
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
        new SubscriberMethodInfo("onMessageEvent", NavigationEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      Class<?> clazz = SearchFragment.class;
      // SearchActivity also handles SearchEvent, so one post reaches both if both are registered.
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onSearch", SearchEvent.class),
        new SubscriberMethodInfo("onMessageEvent", NavigationEvent.class),
        new SubscriberMethodInfo("onLoadingEvent", LoadingEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // onIssueClicked is also listed for MainActivity and IssueActivity, so one IssueClickEvent
      // reaches every registered instance of all three.
      Class<?> clazz = SearchActivity.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onSearch", SearchEvent.class),
        new SubscriberMethodInfo("onIssueClicked", IssueClickEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // The error handler is forced onto the main thread.
      Class<?> clazz = PublicationActivity.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class, ThreadMode.MAIN),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // onDecompressCompleted runs on the posting thread, unlike the BACKGROUND onDecompressed of
      // the holder classes.
      Class<?> clazz = MagazineActivity.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onDecompressCompleted", DecompressedEvent.class),
        new SubscriberMethodInfo("onAnErrorHandler", ErrorEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // This is the third IssueListHolder, from app.ui.home, written with its full name for the
      // same reason as the app.issues one.
      Class<?> clazz = app.ui.home.IssueListHolder.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onDecompressed", DecompressedEvent.class, ThreadMode.BACKGROUND),
        new SubscriberMethodInfo("onDeleted", SavedPageRemover.class, ThreadMode.BACKGROUND),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
    {
      // GridToggleEvent is handled only by this fragment, and NavigationEvent is shared with
      // several activities and fragments above.
      Class<?> clazz = MainFragment.class;
      SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("toggleListAndGrid", GridToggleEvent.class),
        new SubscriberMethodInfo("onMessageEvent", NavigationEvent.class),
      });
      subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }
  }

  @Override
  public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
    // The lookup is by exact class, so a subclass of a listed class gets null. A null result tells
    // EventBus that this index has no entry for that class.
    SubscriberInfo info = subscriberInfoByClass.get(subscriberClass);
    if (info != null) {
      return info;
    } else {
      return null;
    }
  }
}
