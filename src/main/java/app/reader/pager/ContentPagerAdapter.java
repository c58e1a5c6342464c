/*
 * Supplies reader pages to a view pager as fragments, one per chapter of a book state. The type of
 * BookState passed to the constructor fixes mode, and every method casts data back to that type.
 * getCount reports the chapter count and getItem picks a PDF, locked-preview or HTML fragment for
 * a position and fills its arguments. getItemPosition forces pages to be redone on each data
 * change. The other two methods walk every fragment held by the fragment manager to toggle an ads
 * overlay or run a reset script in each web view.
 */
package app.reader.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.book.Page;
import app.book.TocEntry;
import app.reader.BookChapter;
import app.reader.BookPage;
import app.reader.BookState;
import app.reader3.LockedHtmlFragment;
import app.reader3.PdfFragment;
import purchase.ui.SubscriptionFragment;
import reader.PublicationHtmlFragment;
import reader.PublicationPdfFragment;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.lockedPublication.views.ExtendedWebView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ContentPagerAdapter extends FragmentPagerAdapter {

  // 0: locked publication (Book), 1: publication (BookState)
  public final int mode;
  /**
   * Holds an app.book.BookState in mode 0 or an app.reader.BookState in mode 1. It is not final,
   * and a value of the other type would fail the casts in getItem and getCount.
   */
  public Object data;
  public int issueId;
  public FragmentManager fragmentManager;
  public final Context context;

  public ContentPagerAdapter(
      Context context,
      FragmentManager fragmentManager,
      BookState data,
      int issueId
  ) {
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page's fragment in the resumed
    // state; neighbours stay started.
    super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    this.mode = 1;
    this.context = context;
    this.fragmentManager = fragmentManager;
    this.data = data;
    this.issueId = issueId;
  }

  public ContentPagerAdapter(
      Context context,
      FragmentManager fragmentManager,
      app.book.BookState data,
      int issueId
  ) {
    super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    this.mode = 0;
    this.context = context;
    this.fragmentManager = fragmentManager;
    this.data = data;
    this.issueId = issueId;
  }

  @Override
  public Fragment getItem(int position) {
    switch (mode) {
      case 0: {
        app.book.BookState book = (app.book.BookState) data;
        ArrayList<Page> pages;
        // Null data or a null chapter list gives a null item, which falls through to the HTML
        // branch with a null url. getCount returns 0 in that case, so the pager does not normally
        // ask.
        Page item = book != null && (pages = book.chapters) != null ? pages.get(position) : null;
        // The toc entry's type wins whenever a toc entry exists, even if that type is null; the
        // page's own type is used only without one. So a page of type pdf whose toc type is html
        // is shown as HTML.
        boolean isPdf = item != null && (item.toc == null
            ? Intrinsics.areEqual(item.type, "pdf")
            : Intrinsics.areEqual(item.toc.type, "pdf")
        );
        Fragment fragment;
        if (isPdf) {
          Bundle pdfBundle = new Bundle();
          pdfBundle.putInt(context.getString(R.string.position_key), position);
          TocEntry entry = item.toc;
          // The url prefers the toc entry's url and falls back to the page path; a null toc url
          // with path chapter3.pdf gives chapter3.pdf.
          pdfBundle.putString(
              context.getString(R.string.url_key),
              entry != null && entry.url != null ? entry.url : item.path
          );
          app.book.BookState book1 = (app.book.BookState) data;
          // Cookies go under the literal key Cookie, unlike the other arguments, whose keys come
          // from string resources.
          pdfBundle.putSerializable(
              "Cookie",
              book1 == null ? null : book1.cookies
          );
          pdfBundle.putInt(context.getString(R.string.issue_id_key), issueId);
          // The fit flag is true only when the chosen fit value is exactly height; anything else,
          // including null, gives false.
          pdfBundle.putBoolean(
              context.getString(R.string.fit_key),
              item.toc == null ? Intrinsics.areEqual(
                  item.fit,
                  "height"
              ) : Intrinsics.areEqual(
                  item.toc.fit, "height"
              )
          );
          fragment = new PdfFragment();
          fragment.setArguments(pdfBundle);
          return fragment;
        } else if (item != null && item.isPreview()) {
          Bundle bundle = new Bundle();
          bundle.putInt(context.getString(R.string.issue_id_key), issueId);
          fragment = new com.belrinor.mundoplus.payment.fragment.PurchaseLockedFragment();
          fragment.setArguments(bundle);
          return fragment;
        } else {
          Bundle bundle = new Bundle();
          bundle.putInt(context.getString(R.string.position_key), position);
          bundle.putString(
              context.getString(R.string.url_key),
              item == null ? null : item.toc != null && item.toc.url != null
                  ? item.toc.url : item.path
          );
          app.book.BookState book1 = (app.book.BookState) data;
          bundle.putSerializable(
              "Cookie",
              book1 == null ? null : book1.cookies
          );
          bundle.putInt(context.getString(R.string.issue_id_key), issueId);
          fragment = new LockedHtmlFragment();
          fragment.setArguments(bundle);
          return fragment;
        }
      }
      default: {
        BookState state = (BookState) data;
        ArrayList<BookPage> chapters;
        BookPage item = state != null && (chapters = state.chapters) != null ? chapters.get(position) : null;
        // Same precedence as mode 0, with the chapter in place of the toc entry.
        boolean isPdf = item != null && (item.chapter == null
            ? Intrinsics.areEqual(item.type, "pdf")
            : Intrinsics.areEqual(item.chapter.type, "pdf")
        );
        Fragment fragment;
        if (isPdf) {
          Bundle pdfBundle = new Bundle();
          pdfBundle.putInt(context.getString(R.string.position_key), position);
          BookChapter chapter = item.chapter;
          pdfBundle.putString(
              context.getString(R.string.url_key),
              chapter != null && chapter.url != null ? chapter.url : item.path
          );
          BookState state1 = (BookState) data;
          pdfBundle.putSerializable(
              "Cookie",
              state1 == null ? null : state1.cookies
          );
          pdfBundle.putInt(context.getString(R.string.issue_id_key), issueId);
          pdfBundle.putBoolean(
              context.getString(R.string.fit_key),
              item.chapter == null ? Intrinsics.areEqual(
                  item.fit,
                  "height"
              ) : Intrinsics.areEqual(
                  item.chapter.fit, "height"
              )
          );
          fragment = new PublicationPdfFragment();
          fragment.setArguments(pdfBundle);
          return fragment;
        } else if (item != null && item.isPreview()) {
          Bundle bundle = new Bundle();
          bundle.putInt(context.getString(R.string.issue_id_key), issueId);
          fragment = new SubscriptionFragment();
          fragment.setArguments(bundle);
          return fragment;
        } else {
          Bundle bundle = new Bundle();
          bundle.putInt(context.getString(R.string.position_key), position);
          bundle.putString(
              context.getString(R.string.url_key),
              item == null ? null : item.chapter != null && item.chapter.url != null
                  ? item.chapter.url : item.path
          );
          BookState state1 = (BookState) data;
          bundle.putSerializable(
              "Cookie",
              state1 == null ? null : state1.cookies
          );
          bundle.putInt(context.getString(R.string.issue_id_key), issueId);
          fragment = new PublicationHtmlFragment();
          fragment.setArguments(bundle);
          return fragment;
        }
      }
    }
  }

  /**
   * Passing true hides each found overlay frame (GONE) and passing false shows it (VISIBLE). Every
   * fragment in the manager is checked, not only pager pages, and those without a view or without
   * the overlay frame are skipped.
   */
  public void setOverlayVisible(boolean visible) {
    // The fragment count is read once, when the loop starts.
    for (
        int i = 0, alpha = this.fragmentManager.getFragments()
        .size(); i < alpha; i++
    ) {
      View view = this.fragmentManager.getFragments()
          .get(i).getView();
      FrameLayout frameLayout = view == null ? null : (FrameLayout) view.findViewById(R.id.mFrameLayoutOverlayAds);
      if (visible) {
        if (frameLayout != null) frameLayout.setVisibility(View.GONE);
      } else {
        if (frameLayout != null) frameLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public int getCount() {
    switch (mode) {
      case 0: {
        app.book.BookState book = (app.book.BookState) data;
        // Zero when data or its chapter list is null.
        return book != null && book.chapters != null ? book.chapters.size() : 0;
      }
      default: {
        BookState state = (BookState) data;
        return state != null && state.chapters != null ? state.chapters.size() : 0;
      }
    }
  }

  @Override
  public int getItemPosition(Object object) {
    // Throws if the pager passes null.
    Intrinsics.checkNotNullParameter(object, "object");
    // Reports every page as gone, so each notifyDataSetChanged makes the pager remove and re-add
    // all its pages instead of keeping them in place.
    return POSITION_NONE;
  }

  /**
   * Runs woovoo_reset in each attached web view. The typeof guard makes pages that do not define
   * it a no-op rather than a script error. Both modes do the same.
   */
  public final void resetWebViews() {
    switch (mode) {
      case 0: {
        int i = 0;
        for (int alpha = fragmentManager.getFragments()
            .size(); i < alpha; i++) {
          View view = fragmentManager.getFragments()
              .get(i).getView();
          // Views that are missing, or that have no web view with that id, are skipped.
          ExtendedWebView webView = view == null ? null : (ExtendedWebView) view.findViewById(R.id.mExtendedWebView);
          if (webView != null)
            webView.evaluateJavascript(
                "javascript:if (typeof woovoo_reset === \"function\") { woovoo_reset();}",
                null
            );
        }
        return;
      }
      default: {
        int i = 0;
        for (int alpha = fragmentManager.getFragments()
            .size(); i < alpha; i++) {
          View view = fragmentManager.getFragments()
              .get(i).getView();
          com.belrinor.mundoplus.v2.lockedPublication.views.ExtendedWebView webView = view == null
              ? null
              : (com.belrinor.mundoplus.v2.lockedPublication.views.ExtendedWebView) view.findViewById(R.id.mExtendedWebView);
          if (webView != null)
            webView.evaluateJavascript(
                "javascript:if (typeof woovoo_reset === \"function\") { woovoo_reset();}",
                null
            );
        }
        return;
      }
    }
  }
}
