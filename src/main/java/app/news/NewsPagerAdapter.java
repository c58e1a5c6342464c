/*
 * Pager adapter that creates one PublicationHtmlFragment per chapter of an IssueSession. Each
 * fragment receives the chapter position, the chapter's path and the session cookies as arguments.
 */
package app.news;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import com.belrinor.mundoplus.R;

import app.issue.Issue;
import app.issue.IssueSession;

import reader.PublicationHtmlFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NewsPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public FragmentManager fragmentManager;
    public IssueSession newsFeed;

    public NewsPagerAdapter(Context context, FragmentManager fm, IssueSession newsFeed) {
        // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
        // visible page is resumed.
        super(fm, 1);
        this.context = context;
        this.fragmentManager = fm;
        this.newsFeed = newsFeed;
    }

    @Override
    public Fragment getItem(int position) {
        // position indexes chapters directly, so it must be below getCount.
        Object obj = this.newsFeed.chapters.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "mNewsFeed.chapters[position]");
        Issue issue = (Issue) obj;
        Bundle data = new Bundle();
        data.putInt(this.context.getString(R.string.position_key), position);
        data.putString(this.context.getString(R.string.url_key), issue.path);
        data.putSerializable("Cookie", this.newsFeed.cookies);
        PublicationHtmlFragment fragment = new PublicationHtmlFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        // -2 is PagerAdapter.POSITION_NONE, so every page is treated as changed and recreated
        // after notifyDataSetChanged.
        return -2;
    }

    @Override
    public int getCount() {
        // The count follows the current chapters list, read again on each call.
        return this.newsFeed.chapters.size();
    }
}
