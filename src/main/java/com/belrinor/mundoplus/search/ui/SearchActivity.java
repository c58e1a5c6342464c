package com.belrinor.mundoplus.search.ui;

import android.os.Bundle;

import com.belrinor.mundoplus.R;

import app.account.LocalePreferences;
import app.billing.BaseActivity;
import app.bookmarks.SearchResultFragment;
import app.text.SearchEvent;
import app.ui.model.IssueClickEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Search results opened by a "search" deep link (extras query_key and type_key): hosts
 * SearchResultFragment, which asks POST /api/v2/search for the query in the app's language.
 */
public final class SearchActivity extends BaseActivity {
    public SearchResultFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        fragment = (SearchResultFragment) getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
        if (fragment == null) {
            Bundle arguments = new Bundle();
            arguments.putString(getString(R.string.query_key), getIntent().getStringExtra(getString(R.string.query_key)));
            arguments.putString(getString(R.string.language_key), LocalePreferences.getInstance().getLanguage());
            fragment = new SearchResultFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment, "SearchResultFragment").commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** A new query searches again from page 1. */
    @Subscribe
    public void onSearch(SearchEvent query) {
        fragment.search(query.value, LocalePreferences.getInstance().getLanguage());
    }

    /** An issue tapped in the results (SearchResultFragment.ItemClickHandler posts its id). */
    @Subscribe
    public void onIssueClicked(IssueClickEvent issue) {
        openIssue(findViewById(R.id.mCoordinatorLayout), issue.index, issue.view);
    }
}
