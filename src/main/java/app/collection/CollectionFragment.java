/*
 * Shows the user's saved bookmarks in a RecyclerView, with Issues and Articles tabs, two sort
 * buttons and an Edit toggle. onCreateView builds the view binding by hand. onViewCreated starts
 * the first load, wires the clicks and creates the adapter. Each change of tab or sort drops the
 * adapter, rebuilds the recycler through setupRecyclerView and calls loadBookmarks again. Its
 * callback clears and refills the shared items list, notifies the adapter and shows or hides the
 * empty placeholder. Request errors arrive as ErrorEvents on the default EventBus, only between
 * onStart and onStop, and are shown in a custom Snackbar.
 */
package app.collection;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.snackbar.Snackbar;
import com.belrinor.mundoplus.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import app.account.DeviceInfoPreferences;
import app.analytics.ArgChecker;
import app.billing.BaseFragment;
import app.subscription2.IssueRecord;
import app.databinding.FragmentCollectionBinding;
import app.error.ErrorEvent;
import app.net.ApiClient;
import request.ApiRequest;
import response.ApiResponse;
import queue.RequestQueue;
import network.ResponseCallback;
import app.util.SnackbarHelper;
import app.ui.model.DeepLinkEvent;
import article.ui.ArticleAdapter;

public final class CollectionFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = CollectionFragment.class.getSimpleName();

    /**
     * Assigned only in onCreateView, so every method that touches views must run after it and
     * while the view exists.
     */
    public FragmentCollectionBinding binding;

    /**
     * Replaced on every setupRecyclerView call and set to null just before each rebuild. That is
     * why the response callbacks check it for null before notifying.
     */
    public ArticleAdapter adapter;

    /**
     * The one list passed to every new adapter. loadBookmarks clears and refills it in place.
     * setItemsEditable and onBookmarkToggled change flags on its records.
     */
    public ArrayList<IssueRecord> items = new ArrayList<>();
    /**
     * Appended to the bookmarks URL path. It starts as "issues" and is replaced by the issues_key
     * or articles_key string on a tab switch.
     */
    public String contentType = "issues";
    /**
     * Sent as the "sort" query parameter. The ordering itself is done by the server.
     */
    public String sortOrder = "alphabet";
    /**
     * Chooses the layout: true gives a grid, false a vertical list. It is flipped on every tab
     * switch and is separate from the Edit button's selected state.
     */
    public boolean editMode = true;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        CoordinatorLayout rootLayout = (CoordinatorLayout) view;
        // Holds the id of the view currently being looked up. When a lookup returns null, the
        // nested ifs fall through with that id. Example: a layout without mRecyclerViewCollection
        // leaves missingId set to that id.
        int missingId = R.id.mLinnerLayoutSort;
        LinearLayout sortLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mLinnerLayoutSort);
        if (sortLayout != null) {
            missingId = R.id.mRecyclerViewCollection;
            RecyclerView recyclerView =
                    (RecyclerView) ViewBindings.findChildViewById(view, R.id.mRecyclerViewCollection);
            if (recyclerView != null) {
                missingId = R.id.mTextViewArticle;
                TextView articleView = (TextView) ViewBindings.findChildViewById(view, R.id.mTextViewArticle);
                if (articleView != null) {
                    missingId = R.id.mTextViewEdit;
                    TextView editView = (TextView) ViewBindings.findChildViewById(view, R.id.mTextViewEdit);
                    if (editView != null) {
                        missingId = R.id.mTextViewIssue;
                        TextView issueView = (TextView) ViewBindings.findChildViewById(view, R.id.mTextViewIssue);
                        if (issueView != null) {
                            missingId = R.id.mTextViewSortAlphabet;
                            TextView sortAlphabetView =
                                    (TextView) ViewBindings.findChildViewById(view, R.id.mTextViewSortAlphabet);
                            if (sortAlphabetView != null) {
                                missingId = R.id.mTextViewSortDate;
                                TextView sortDateView =
                                        (TextView) ViewBindings.findChildViewById(view, R.id.mTextViewSortDate);
                                if (sortDateView != null) {
                                    // Reached only when all seven child views were found.
                                    // rootLayout fills two of the binding's slots.
                                    binding = new FragmentCollectionBinding(rootLayout, rootLayout, sortLayout,
                                            recyclerView, articleView, editView, issueView, sortAlphabetView,
                                            sortDateView);
                                    return rootLayout;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the first absent view into its resource name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The request is handed to RequestQueue before the adapter exists. The callback's adapter
        // null check lets the refill work whichever of the two finishes first.
        loadBookmarks();

        binding.mTextViewIssue.setOnClickListener(this);
        binding.mTextViewArticle.setOnClickListener(this);
        binding.mTextViewEdit.setOnClickListener(this);
        binding.mTextViewSortDate.setOnClickListener(this);
        binding.mTextViewSortAlphabet.setOnClickListener(this);

        // Matches the initial contentType "issues". Because onClick ignores a click on a tab that
        // is already selected, tapping Issues does nothing until Articles has been chosen.
        binding.mTextViewIssue.setSelected(true);

        setupRecyclerView(this.editMode);
    }

    /**
     * The adapter reads this.editMode and the layout manager reads the parameter. Every caller in
     * this class passes this.editMode, so both see the same value.
     */
    public final void setupRecyclerView(boolean editMode) {

        // A new adapter over the shared items list on every call; nothing is reused from the
        // previous one.
        adapter = new ArticleAdapter(
                items,
                this.editMode,
                new ArticleAdapter.ArticleActionListener() {
                    @Override
                    public void onArticleClick(String articleId) {
                        // Builds indexed query keys from the id list. Example: articleId "42"
                        // gives {"ids[0]":"42"}.
                        ArrayList<String> ids = new ArrayList<>();
                        ids.add(articleId);
                        HashMap<String, String> params = new HashMap<>();
                        int size = ids.size();
                        for (int index = 0; index < size; index++) {
                            params.put("ids[" + index + "]", ids.get(index));
                        }
                        // Tagged with TAG like the other requests of this fragment. On success
                        // BookmarkDeleteCallback rebuilds the recycler and reloads the list.
                        ApiRequest request = ApiClient.getInstance().newGetRequestWithParams(
                                "https://app-server.example/api/mnsp/v2/bookmarks/", params, TAG);
                        BookmarkDeleteCallback callback = new BookmarkDeleteCallback(CollectionFragment.this);
                        request.responseType = 2;
                        request.callback = callback;
                        RequestQueue.getInstance().add(request);
                    }

                    @Override
                    public void onBookmarkToggled(String articleId,
                                                  int position,
                                                  boolean isBookmarked) {
                        // Stores the inverse of the reported state on the record at position, then
                        // redraws only that row. position must be a valid index into items.
                        items.get(position).isOwned = !isBookmarked;
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onRemoveRequested(String articleId,
                                                  String deeplink) {
                        // Hands the link to whatever DeepLinkEvent subscriber is registered on the
                        // default bus.
                        EventBus.getDefault().post(new DeepLinkEvent(deeplink));
                    }
                });

        if (editMode) {
            // Three columns on a tablet and two otherwise. Example: on a phone, five items fill
            // three rows.
            int spanCount = ((DeviceInfoPreferences) DeviceInfoPreferences.Companion.getInstance()).isTablet() ? 3 : 2;
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
            binding.mRecyclerViewCollection.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            binding.mRecyclerViewCollection.setLayoutManager(layoutManager);
        }

        // Attached after the layout manager, so the new adapter is laid out by the manager chosen
        // above.
        binding.mRecyclerViewCollection.setAdapter(adapter);
    }

    /**
     * Switches between issues and articles. Because editMode is flipped, each tab switch also
     * alternates between grid and list. Example: starting in the grid on Issues, tapping Articles
     * gives editMode false, a vertical list, and a URL ending in the articles key.
     */
    public final void switchContentType(boolean articleSelected,
                                        boolean issueSelected,
                                        String contentType) {
        editMode = !editMode;

        binding.mTextViewArticle.setSelected(articleSelected);
        binding.mTextViewIssue.setSelected(issueSelected);

        this.contentType = contentType;

        // Puts the Edit button back to its unselected look and label, so it agrees with the isFree
        // flags cleared just below.
        binding.mTextViewEdit.setSelected(false);
        binding.mTextViewEdit.setTextColor(Color.parseColor("#0066D5"));
        binding.mTextViewEdit.setText(getString(R.string.edit));

        // Clears the flags on the current records. loadBookmarks then replaces those records.
        setItemsEditable(false);

        // The order matters here: drop the adapter, build the new adapter and layout, then reload
        // data into the shared list.
        adapter = null;
        setupRecyclerView(this.editMode);
        loadBookmarks();
    }

    /**
     * Sets isFree on every record to makeEditable. It does not notify the adapter, so callers must
     * refresh the rows themselves.
     */
    public final void setItemsEditable(boolean makeEditable) {
        int itemCount = items.size();
        // An empty list has nothing to change, so the method returns at once.
        if (itemCount <= 0) {
            return;
        }

        for (int index = 0; index < itemCount; index++) {
            items.get(index).isFree = makeEditable;
        }
    }

    /**
     * Hides the sort panel and then reloads with the new order. It is not compared with the
     * current order, so choosing the same order again still rebuilds and reloads.
     */
    public final void changeSortOrder(String order) {
        binding.mLinnerLayoutSort.setVisibility(View.GONE);
        this.sortOrder = order;

        adapter = null;
        setupRecyclerView(this.editMode);
        loadBookmarks();
    }

    /**
     * Static, with the fragment passed in, so the response callbacks can call it. It needs the
     * fragment's view to exist, since every lookup goes through getView().
     */
    public static final void updateEmptyState(CollectionFragment fragment) {
        if (fragment.items.size() != 0) {
            // With any records present, the placeholder is hidden and the description text is left
            // as it is.
            fragment.getView().findViewById(R.id.mFrameLayout404).setVisibility(View.GONE);
            return;
        }

        // The same saved_issue_empty text is set whatever contentType currently is.
        fragment.getView().findViewById(R.id.mFrameLayout404).setVisibility(View.VISIBLE);
        TextView discriptionTextView =
                (TextView) fragment.getView().findViewById(R.id.mTextViewDiscription);
        discriptionTextView.setText(fragment.getString(R.string.saved_issue_empty));
    }

    @Override
    public void onClick(View source) {
        // A null source gives a null viewId, so none of the branches below run.
        Integer viewId = source != null ? source.getId() : null;

        // Acts only when the Issues tab is not already selected, so a repeated tap neither reloads
        // nor flips editMode.
        if (viewId != null
                && viewId == R.id.mTextViewIssue
                && !binding.mTextViewIssue.isSelected()) {
            String issuesKey = getString(R.string.issues_key);
            switchContentType(
                    false,
                    true,
                    issuesKey
            );
            return;
        }

        if (viewId != null
                && viewId == R.id.mTextViewArticle
                && !binding.mTextViewArticle.isSelected()) {
            String articlesKey = getString(R.string.articles_key);
            switchContentType(
                    true,
                    false,
                    articlesKey
            );
            return;
        }

        // The Edit button toggles its own selected state. The new state picks the label and the
        // value written to every record's isFree.
        if (viewId != null && viewId == R.id.mTextViewEdit) {
            boolean selected = binding.mTextViewEdit.isSelected();
            binding.mTextViewEdit.setSelected(!selected);

            // Every record's flag has just changed, so the whole data set is reported changed
            // rather than single rows.
            if (binding.mTextViewEdit.isSelected()) {
                binding.mTextViewEdit.setText(getString(R.string.Done));
                setItemsEditable(true);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                binding.mTextViewEdit.setText(getString(R.string.edit));
                setItemsEditable(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            return;
        }

        // The sort buttons pass localized resource strings as the sort order, and they reload even
        // when that order is already active.
        if (viewId != null && viewId == R.id.mTextViewSortDate) {
            String dateOrder = getString(R.string.date);
            changeSortOrder(dateOrder);
            return;
        }

        if (viewId != null && viewId == R.id.mTextViewSortAlphabet) {
            String alphabetOrder = getString(R.string.alphabet);
            changeSortOrder(alphabetOrder);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard avoids a second registration, which EventBus rejects, if onStart
        // runs again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ApiClient flag kept under TAG, the same tag this fragment's requests carry.
        ApiClient.getInstance().setFlag(TAG, false);
    }

    /**
     * Receives ErrorEvents posted on the default bus only while registered, that is between
     * onStart and onStop. It returns early once the fragment has no context.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public final void onAnErrorHandler(ErrorEvent errorEvent) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Created with empty text and a duration of 1000 ms. The visible content comes from the
        // inflated warning layout.
        Snackbar snackbarAlert = Snackbar.make(
                binding.mLinnerLayoutContainer,
                "",
                1000
        );

        View viewAlert = View.inflate(
                context,
                R.layout.belrinor_warning_alert,
                null
        );

        // A transparent background and zero padding on the Snackbar's own view let the warning
        // layout, added at index 0, fill it edge to edge.
        snackbarAlert.getView().setBackgroundColor(Color.TRANSPARENT);

        Snackbar.SnackbarLayout layoutAlert =
                (Snackbar.SnackbarLayout) snackbarAlert.getView();
        layoutAlert.setPadding(0, 0, 0, 0);

        TextView textAlert = viewAlert.findViewById(R.id.mTextViewAlertTitle);
        // A null message would show as "null " here, because it is joined to a string.
        textAlert.setText(errorEvent.message + " ");

        layoutAlert.addView(viewAlert, 0);
        SnackbarHelper.show(
                snackbarAlert,
                2,
                (FrameLayout) viewAlert.findViewById(R.id.alertLayout)
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shows the loading dialog and requests bookmarks of the current contentType, sorted by
     * sortOrder. The dialog is dismissed on both paths of the callback.
     */
    public final void loadBookmarks() {
        showLoadingDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("sort", sortOrder);
        ApiRequest request = ApiClient.getInstance().newGetRequestWithParams(
                "https://app-server.example/api/mnsp/v2/bookmarks/" + contentType, params, TAG);
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(ApiResponse response) {
                // On failure the items are left as they were. The placeholder is only re-evaluated
                // against the existing list.
                dismissLoading();
                updateEmptyState(CollectionFragment.this);
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    dismissLoading();
                    // A detached fragment has no context for getString, so the response is dropped
                    // and the list is left alone.
                    if (getContext() == null) {
                        return;
                    }

                    JSONObject dataJsonObject;
                    if (response == null) {
                        dataJsonObject = null;
                    } else {
                        dataJsonObject = response.optJSONObject(getString(R.string.data_key));
                    }
                    // With no data object, the method returns before items is cleared, so the old
                    // records and the placeholder state stay.
                    if (dataJsonObject == null) {
                        return;
                    }

                    JSONArray itemsJsonArray = dataJsonObject.optJSONArray(
                            getString(R.string.items_key)
                    );
                    // A missing items array is treated as empty. items is then cleared and
                    // updateEmptyState shows the placeholder.
                    if (itemsJsonArray == null) {
                        itemsJsonArray = new JSONArray();
                    }

                    items.clear();
                    int totalItems = itemsJsonArray.length();
                    // Walks every element: nextIndex runs 1..totalItems and the break below stops
                    // after the last one. Example: 3 items build records for indexes 0, 1 and 2.
                    if (totalItems > 0) {
                        int index = 0;
                        do {
                            int nextIndex = index + 1;

                            // getJSONObject throws a JSONException for an element that is not an
                            // object. It escapes through rethrow after items was cleared and
                            // partly refilled.
                            JSONObject obj = itemsJsonArray.getJSONObject(index);

                            String id;
                            if (obj == null) {
                                id = "";
                            } else {
                                id = obj.optString("id");
                            }

                            String title;
                            if (obj == null) {
                                title = "";
                            } else {
                                title = obj.optString("name");
                            }

                            String deepLink;
                            if (obj == null) {
                                deepLink = "";
                            } else {
                                deepLink = obj.optString("deep_link");
                            }

                            String date;
                            if (obj == null) {
                                date = "";
                            } else {
                                date = obj.optString("date");
                            }

                            JSONObject magazineLogo;
                            if (obj == null) {
                                magazineLogo = null;
                            } else {
                                magazineLogo = obj.optJSONObject("magazine_logo");
                            }
                            // A missing magazine_logo object gives four empty strings. A present
                            // object lacking a size gives an empty string for that size.
                            String logoSm = magazineLogo != null
                                    ? magazineLogo.optString("sm")
                                    : "";
                            String logoMd = magazineLogo != null
                                    ? magazineLogo.optString("md")
                                    : "";
                            String logoLg = magazineLogo != null
                                    ? magazineLogo.optString("lg")
                                    : "";
                            String logoXl = magazineLogo != null
                                    ? magazineLogo.optString("xl")
                                    : "";
                            ArgChecker.checkNotNullPairs(
                                    logoSm, "sm",
                                    logoMd, "md",
                                    logoLg, "lg",
                                    logoXl, "xl"
                            );

                            // A tablet uses the md size and other devices use sm. lg and xl only
                            // reach the check above.
                            String magazineLogoUrl =
                                    ((DeviceInfoPreferences) DeviceInfoPreferences.Companion.getInstance())
                                            .isTablet()
                                            ? logoMd
                                            : logoSm;

                            String issueId;
                            if (obj == null) {
                                issueId = "";
                            } else {
                                issueId = obj.optString("issue_id");
                            }

                            int pageNumber;
                            if (obj == null) {
                                pageNumber = 0;
                            } else {
                                // optInt yields 0 when page_number is absent or not a number.
                                pageNumber = obj.optInt("page_number");
                            }

                            JSONObject imagePath =
                                    obj == null ? null : obj.optJSONObject("cover");
                            String coverSm = imagePath != null
                                    ? imagePath.optString("sm")
                                    : "";
                            String coverMd = imagePath != null
                                    ? imagePath.optString("md")
                                    : "";
                            String coverLg = imagePath != null
                                    ? imagePath.optString("lg")
                                    : "";
                            String coverXl = imagePath != null
                                    ? imagePath.optString("xl")
                                    : "";
                            ArgChecker.checkNotNullPairs(
                                    coverSm, "sm",
                                    coverMd, "md",
                                    coverLg, "lg",
                                    coverXl, "xl"
                            );
                            String coverUrl =
                                    ((DeviceInfoPreferences) DeviceInfoPreferences.Companion.getInstance())
                                            .isTablet()
                                            ? coverMd
                                            : coverSm;

                            String articleTitle;
                            if (obj == null) {
                                articleTitle = "";
                            } else {
                                articleTitle = obj.optString("title");
                            }

                            String magazineName;
                            if (obj == null) {
                                magazineName = "test name";
                            } else {
                                magazineName = obj.optString("magazine_name");
                            }

                            // articleTitle comes from "title" and title from "name". The cover and
                            // logo URLs are the size picked for this device.
                            items.add(new IssueRecord(
                                    id,
                                    issueId,
                                    pageNumber,
                                    articleTitle,
                                    title,
                                    date,
                                    deepLink,
                                    coverUrl,
                                    magazineLogoUrl,
                                    magazineName,
                                    false,
                                    false,
                                    3072
                            ));

                            if (nextIndex >= totalItems) {
                                break;
                            }

                            index = nextIndex;
                        } while (true);
                    }

                    // The adapter is notified before the placeholder is updated. A null adapter
                    // means the list is drawn when one is next attached.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    updateEmptyState(CollectionFragment.this);
                } catch (Throwable throwable) {
                    // The original Throwable, including a checked JSONException, leaves onSuccess
                    // unchanged.
                    throw rethrow(throwable);
                }
            }

            // Rethrows a checked parsing failure without wrapping it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is unchecked and erased, so nothing is checked at run time and the
                // Throwable is thrown as it is. The RuntimeException return type only lets the
                // caller write throw rethrow(...).
                throw (T) thrown;
            }
        };
        // The callback and response type are set before the request is queued.
        request.responseType = 2;
        request.callback = callback;
        RequestQueue.getInstance().add(request);
    }
}
