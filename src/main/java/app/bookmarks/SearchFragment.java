/*
 * onViewCreated puts three adapters over lists this fragment owns, restores the query kept in
 * ArticleCache and picks the default page or the results from it. Server callbacks refill those
 * lists in place and notify the adapters. Keyword requests carry the tag TAG + "Keywords" and the
 * history and category requests carry TAG. Both tags are flagged in RequestQueue when the view is
 * destroyed. The fragment is registered on the default EventBus only between onStart and onStop,
 * so search, navigation and loading events reach it only while it is started.
 */
package app.bookmarks;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import adapters.CategoryAdapter;
import adapters.KeywordAdapter;
import app.account.ArticleCache;
import app.account.LocalePreferences;
import app.billing.BaseFragment;
import app.databinding.BookmarksBinding;
import app.net.ApiClient;
import app.recentsearch.RecentSearchAdapter;
import app.recentsearch.RecentSearchCallback;
import app.search.SearchQuery;
import app.text.SearchEvent;
import app.ui.model.DeepLinkEvent;
import feed.SearchCategory;
import feed.Keyword;
import loading.LoadingEvent;
import navigation.NavAction;
import navigation.NavigationEvent;
import network.ResponseCallback;
import queue.RequestQueue;
import request.ApiRequest;
import response.ApiResponse;

/**
 * The Search tab. Under the search field it shows either its default page (the user's recent
 * searches and the categories) or the results of the search in ArticleCache's searchData
 * (SearchResultFragment, kept in listenerFragment). While the user types, the keywords that
 * match the text are suggested over both. Emptying the field forgets the search, so the back
 * button (MainActivity) returns from the results to the default page.
 */
public final class SearchFragment extends BaseFragment implements KeywordAdapter.KeywordListener,
        CategoryAdapter.CategorySelectListener, TextView.OnEditorActionListener, TextWatcher {

    /**
     * Request tag for the history and category requests, and the stem of the keyword requests'
     * tag.
     */
    public static final String TAG = "SearchFragment";

    /**
     * Set in onCreateView and nulled in onDestroyView. The history callback checks it for null,
     * while KeywordsLoadListener asserts it is non-null.
     */
    public BookmarksBinding binding;
    /**
     * The same list object is handed to KeywordAdapter and rebuilt in place by
     * KeywordsLoadListener, so notifyDataSetChanged alone shows new keywords.
     */
    public final ArrayList<Keyword> keywords = new ArrayList<>();
    /**
     * Null until onViewCreated, which is why KeywordsLoadListener checks it before notifying.
     */
    public RecyclerView.Adapter keywordAdapter;
    /**
     * The results child fragment. loadDefaultPage sets it to null, and loadSearchResults reuses it
     * when it is still added.
     */
    public SearchResultFragment listenerFragment;

    /**
     * These lists are filled in place by the request callbacks and shared by reference with their
     * adapters.
     */
    private final ArrayList<SearchCategory> categories = new ArrayList<>();
    private final ArrayList<SearchQuery> recentSearches = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private RecentSearchAdapter recentSearchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BookmarksBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapters are rebuilt each time the view is created but over the same field lists, so the
        // items of an earlier view show until a new response replaces them.
        keywordAdapter = new KeywordAdapter(keywords, this);
        ((RecyclerView) view.findViewById(R.id.mRecyclerViewKeyword)).setAdapter(keywordAdapter);
        categoryAdapter = new CategoryAdapter(categories, this);
        ((RecyclerView) view.findViewById(R.id.mRecyclerViewCategory)).setAdapter(categoryAdapter);
        recentSearchAdapter = new RecentSearchAdapter(recentSearches, new RecentSearchCallback());
        ((RecyclerView) view.findViewById(R.id.mRecyclerViewRecent)).setAdapter(recentSearchAdapter);
        // searchData lives in ArticleCache, so a query survives the view being destroyed and
        // recreated.
        String query = ArticleCache.getInstance().getSearchData();
        // The text is set before the watcher is added, so restoring it does not reach
        // afterTextChanged and start a keyword request.
        binding.editText.setText(query);
        binding.editText.setOnEditorActionListener(this);
        binding.editText.addTextChangedListener(this);
        // For example, a stored "" opens the default page, while a stored "jazz" reopens the
        // results for "jazz".
        if (query.isEmpty()) {
            loadDefaultPage();
        } else {
            loadSearchResults();
        }
    }

    @Override
    public void onStart() {
        // EventBus throws when an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        RequestQueue.getInstance().setFlag(TAG, true);
        RequestQueue.getInstance().setFlag(TAG + "Keywords", true);
        super.onDestroyView();
        // Cleared after super, so any callback that runs later finds binding null.
        binding = null;
    }

    /** Shows the recent searches and the categories, and loads both. */
    public void loadDefaultPage() {
        // The fragment is removed only if attached, but the reference is cleared either way, so
        // the next loadSearchResults builds a new one.
        if (listenerFragment != null && listenerFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(listenerFragment).commit();
        }
        listenerFragment = null;
        binding.getRoot().findViewById(R.id.mFrameLayoutResult).setVisibility(View.GONE);
        binding.getRoot().findViewById(R.id.mDefaultPage).setVisibility(View.VISIBLE);

        ApiRequest history = ApiClient.getInstance()
                .newGetRequest("https://app.example/api/mnsp/v1/search/history", TAG);
        history.responseType = 2;
        history.callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Expects {"data":[{"id":…,"search":…}]}. A missing or empty array leaves
                // recentSearches empty, and the recent title is then hidden.
                JSONArray items = response.optJSONArray("data");
                recentSearches.clear();
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    recentSearches.add(new SearchQuery(item.optInt("id"), item.optString("search")));
                }
                recentSearchAdapter.notifyDataSetChanged();
                // A response can arrive after onDestroyView. The list and adapter are updated
                // anyway, and only the view lookup is skipped.
                if (binding != null) {
                    binding.getRoot().findViewById(R.id.mTextViewRecentTitle)
                            .setVisibility(recentSearches.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onError(ApiResponse error) {
            }
        };
        RequestQueue.getInstance().add(history);

        ApiRequest categoryRequest = ApiClient.getInstance().fetchCategories();
        categoryRequest.responseType = 2;
        categoryRequest.callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Categories come from data.items, each with id, title, light_txtcolor and
                // deep_link. The remaining SearchCategory arguments are fixed values.
                JSONObject data = response.optJSONObject("data");
                JSONArray items = data == null ? null : data.optJSONArray("items");
                categories.clear();
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    categories.add(new SearchCategory(item.optInt("id"), item.optString("title"), true,
                            item.optString("light_txtcolor"), "", item.optString("deep_link"), false, 0));
                }
                // Unlike the history callback, this changes no visibility.
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiResponse error) {
            }
        };
        RequestQueue.getInstance().add(categoryRequest);
    }

    /** Shows the results of the search in searchData, in the results page already shown if any. */
    public void loadSearchResults() {
        // The query is read from ArticleCache, which search and onViewCreated both write or read,
        // and the language is read at call time.
        String query = ArticleCache.getInstance().getSearchData();
        String language = LocalePreferences.getInstance().getLanguage();
        // The suggestions and the default page are hidden before the results frame is shown.
        binding.keywordsLayout.setVisibility(View.GONE);
        binding.getRoot().findViewById(R.id.mDefaultPage).setVisibility(View.GONE);
        binding.getRoot().findViewById(R.id.mFrameLayoutResult).setVisibility(View.VISIBLE);
        // An attached results page is asked to search again, with no new transaction.
        if (listenerFragment != null && listenerFragment.isAdded()) {
            listenerFragment.search(query, language);
            return;
        }
        SearchResultFragment results = new SearchResultFragment();
        Bundle arguments = new Bundle();
        // The argument keys are the same string resources that afterTextChanged uses as request
        // parameters.
        arguments.putString(getString(R.string.query_key), query);
        arguments.putString(getString(R.string.language_key), language);
        results.setArguments(arguments);
        // commit is scheduled rather than run at once, so the new fragment's isAdded stays false
        // until the transaction executes, even though listenerFragment is set on the next line.
        getChildFragmentManager().beginTransaction().replace(R.id.mFrameLayoutResult, results).commit();
        listenerFragment = results;
    }

    /** Searches for the text; an empty text is ignored. */
    public void search(String text) {
        // null becomes "" and text is trimmed. For example, "  cats " searches "cats", while a
        // blank text returns here.
        String query = text == null ? "" : text.trim();
        if (query.isEmpty()) {
            return;
        }
        // getListener comes from BaseFragment and may be null, in which case the keyboard is left
        // as it is.
        if (getListener() != null) {
            getListener().hideKeyboard();
        }
        RequestQueue.getInstance().setFlag(TAG + "Keywords", true);
        // The field shows the query without asking for keywords again.
        binding.editText.removeTextChangedListener(this);
        binding.editText.setText(query);
        binding.editText.addTextChangedListener(this);
        // searchData must be set first, because loadSearchResults reads the query from it.
        ArticleCache.getInstance().setSearchData(query);
        loadSearchResults();
    }

    @Subscribe
    public void onSearch(SearchEvent text) {
        search(text.value);
    }

    @Subscribe
    public void onMessageEvent(NavigationEvent event) {
        // binding is null-checked, so an event that arrives with no view in place does nothing.
        if (event.event == NavAction.hideSuggestionsView && binding != null) {
            binding.keywordsLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onLoadingEvent(LoadingEvent event) {
        if (event.loading) {
            showLoadingDialog();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onKeywordSelected(String keyword) {
        search(keyword);
    }

    @Override
    public void onCategorySelected(String link) {
        // A category tap does not search. It posts the category's deep link on the bus.
        EventBus.getDefault().post(new DeepLinkEvent(link));
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        search(view.getText().toString());
        // Every editor action searches and is consumed, so no default handling follows. This is
        // unlike EditorActionListener, which returns false.
        return true;
    }

    /** Asks for the keywords that match the text; an emptied field forgets the search. */
    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so a field holding only spaces counts as empty.
        String text = s.toString().trim();
        // The keyword tag is flagged on every change, including the one that empties the field,
        // before any new request is made.
        RequestQueue.getInstance().setFlag(TAG + "Keywords", true);
        if (text.isEmpty()) {
            // Only the stored query and the suggestions are cleared here. The results frame and
            // listenerFragment stay as they are.
            ArticleCache.getInstance().setSearchData("");
            binding.keywordsLayout.setVisibility(View.GONE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(getString(R.string.query_key), text);
        params.put(getString(R.string.language_key), LocalePreferences.getInstance().getLanguage());
        // Each keystroke that leaves text builds a new request, tagged TAG + "Keywords", with the
        // trimmed text and the current language.
        ApiRequest request = ApiClient.getInstance()
                .newGetRequestWithParams("https://app.example/api/mnsp/v1/search/keywords", params, TAG + "Keywords");
        KeywordsLoadListener listener = new KeywordsLoadListener(this);
        request.responseType = 2;
        request.callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A missing data array becomes an empty one, which makes KeywordsLoadListener hide
                // the area and keep the earlier keywords.
                JSONArray data = response.optJSONArray("data");
                listener.onSuccess(data == null ? new JSONArray() : data);
            }

            @Override
            public void onError(ApiResponse error) {
                // An error also hides the keyword area.
                listener.onError(error);
            }
        };
        RequestQueue.getInstance().add(request);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
