/*
 * Shows the user's followed categories and followed magazines as two horizontal lists and lets
 * them unfollow items. onCreateView builds the binding that every later step uses. onViewCreated
 * then loads each list from the API, or reuses the adapters already built, and swaps in a fresh
 * child CollectionFragment. Each load callback parses the JSON into the shared categories or
 * magazines list, builds a new adapter with a column-based item width, and refreshes the empty
 * layout. UnfollowRequest events arrive through EventBus, which is registered in onCreate and
 * unregistered in onDestroy; each opens a confirm dialog that queues the unfollow request.
 */
package app.collection;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.category.ui.CategoryActivity;

import app.account.DeviceInfoPreferences;
import app.account.LocalePreferences;
import app.account.UserPrefs;
import app.analytics.ArgChecker;
import app.analytics.WriteEventLogTask;
import app.billing.BaseFragment;
import app.databinding.FavoritesBinding;
import app.dialogs.ActionClickListener;
import app.dialogs.ConfirmDialog;
import app.magazine2.Magazine;
import app.model.Category;
import app.net.ApiClient;
import categories.CategoryAdapter;
import network.ResponseCallback;
import magazine.FollowedMagazinesAdapter;
import navigation.UnfollowRequest;
import queue.RequestQueue;
import request.ApiRequest;
import response.ApiResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FavoritesFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = FavoritesFragment.class.getSimpleName();

    /**
     * Assigned in onCreateView and nulled in onDestroy; onViewCreated, onClick, the load callbacks
     * and updateEmptyView all dereference it directly, so they assume the view exists.
     */
    @Nullable public FavoritesBinding binding;

    /**
     * Cleared and refilled on each successful category load and handed to the new CategoryAdapter,
     * so the adapter and this field share the same list.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    /**
     * Cleared and refilled on each successful magazine load and given to each new
     * FollowedMagazinesAdapter.
     */
    public ArrayList<Magazine> magazines = new ArrayList<>();
    /**
     * The child fragment placed in mFrameLayoutCollection; onViewCreated removes the previous one
     * and stores the new one here.
     */
    @Nullable public CollectionFragment emptyStateFragment;
    /**
     * Holds the most recently built confirm dialog so that the cancel action can dismiss it.
     */
    @Nullable public Dialog unfollowDialog;
    /**
     * True only after a category response has been fully parsed; onViewCreated then reattaches
     * categoryAdapter instead of fetching again.
     */
    public boolean categoriesLoaded;
    public boolean magazinesLoaded;
    /**
     * Toggled by the magazine edit text; it is passed into every new magazine adapter, so a reload
     * keeps the remove buttons in the same state.
     */
    public boolean editMode;
    @Nullable public FollowedMagazinesAdapter magazineAdapter;
    @Nullable public CategoryAdapter categoryAdapter;

    public FavoritesFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if an object is registered twice, and onCreate can run again for a
        // retained instance, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Every request in this class is tagged with TAG, and this call passes that same tag.
        ApiClient.getInstance().setFlag(TAG, false);
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // loadCategories shows a loading dialog; dismissing it here keeps it from outliving the
        // fragment's attachment.
        dismissLoading();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup mViewGroup, @Nullable Bundle mBundle) {
        // Checks each required child in a fixed order. missingId always holds the ID being
        // checked, so if a lookup returns null the exception names that view; for example, a
        // missing magazine recycler reports mRecyclerViewMagazine.
        View view = inflater.inflate(R.layout.fragment_favorites, mViewGroup, false);
        int missingId = R.id.mFrameLayoutCollection;
        FrameLayout collectionLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.mFrameLayoutCollection);
        if (collectionLayout != null) {
            missingId = 2131362381;
            LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362381);
            if (emptyLayout != null) {
                missingId = R.id.mRecyclerViewCategory;
                RecyclerView categoryRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.mRecyclerViewCategory);
                if (categoryRecycler != null) {
                    missingId = R.id.mRecyclerViewMagazine;
                    RecyclerView magazineRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.mRecyclerViewMagazine);
                    if (magazineRecycler != null) {
                        missingId = R.id.mTextViewCategoryEdit;
                        TextView categoryEdit = (TextView) ViewBindings.findChildViewById(view, R.id.mTextViewCategoryEdit);
                        if (categoryEdit != null) {
                            missingId = R.id.mTextViewCategoryTitle;
                            TextView categoryTitle = (TextView) ViewBindings.findChildViewById(view, R.id.mTextViewCategoryTitle);
                            if (categoryTitle != null) {
                                missingId = R.id.mTextViewMagazineEdit;
                                TextView magazineEdit = (TextView) ViewBindings.findChildViewById(view,
                                        R.id.mTextViewMagazineEdit);
                                if (magazineEdit != null) {
                                    missingId = R.id.mTextViewMagazineTitle;
                                    TextView magazineTitle = (TextView) ViewBindings.findChildViewById(view,
                                            R.id.mTextViewMagazineTitle);
                                    if (magazineTitle != null) {
                                        // The layout's root must be a CoordinatorLayout, or this
                                        // cast throws.
                                        CoordinatorLayout root = (CoordinatorLayout) view;
                                        binding = new FavoritesBinding(root, collectionLayout, emptyLayout,
                                                categoryRecycler, magazineRecycler, categoryEdit, categoryTitle,
                                                magazineEdit, magazineTitle);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 16789 is the one onClick uses to start CategoryActivity, so returning from it
        // refetches categories; 16780 refetches magazines.
        if(requestCode == 16780) {
            loadMagazines();
        }else if (requestCode == 16789){
            loadCategories();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle mBundle) {
        // A recreated view keeps the fragment's fields, so lists already loaded are reattached
        // rather than fetched again.
        if (!categoriesLoaded) {
            loadCategories();
        } else {
            binding.mRecyclerViewCategory.setAdapter(categoryAdapter);
        }
        if (!magazinesLoaded) {
            loadMagazines();
        } else {
            binding.mRecyclerViewMagazine.setAdapter(magazineAdapter);
        }
        final Context context = getContext();
        if (context != null) {
            // Logs a favorites event only while a context is available.
            new WriteEventLogTask(context, getString(R.string.favorites_key)).execute();
        }
        // These two text views are looked up through getView rather than the binding; the cast and
        // setText assume the view and both IDs exist.
        View oopsNameParent = getView();
        ((TextView) (oopsNameParent == null ? null : oopsNameParent.findViewById(R.id.mTextViewOopsName)))
                .setText(getString(R.string.oops_name, UserPrefs.Companion.getInstance().getName()));
        View emptyTextParent = getView();
        ((TextView) (emptyTextParent == null ? null : emptyTextParent.findViewById(R.id.mTextViewYourLibraryIsEmpty)))
                .setText(" " + getString(R.string.your_library_is_empty) + " "
                                + getString(R.string.start_exploring_and_save_trees) + " ");
        binding.categoryEdit.setOnClickListener(this);
        binding.magazineEdit.setOnClickListener(this);
        // The field may be null when the fragment has been recreated, while the child manager can
        // still hold a fragment under TAG, so both sources are checked before the old child is
        // removed.
        final Fragment oldFragment = emptyStateFragment != null
                ? emptyStateFragment : getChildFragmentManager().findFragmentByTag(TAG);
        if(oldFragment != null && oldFragment.isAdded()) {
            CollectionFragment oldCollection = (CollectionFragment) oldFragment;
            if (oldCollection != null) {
                FragmentManager manager = getChildFragmentManager();
                FragmentTransaction removeTransaction = manager.beginTransaction();
                removeTransaction.remove(oldCollection);
                removeTransaction.commit();
            }
            emptyStateFragment = null;
        }
        // A new child is created on every onViewCreated but is committed only while this fragment
        // is added; the field is updated either way.
        CollectionFragment collectionFragment = new CollectionFragment();
        if (isAdded()) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction addTransaction = manager.beginTransaction();
            addTransaction.add(R.id.mFrameLayoutCollection, collectionFragment, TAG);
            addTransaction.commit();
        }
        emptyStateFragment = collectionFragment;
        // Sets the empty layout from the current lists, which are still empty before the first
        // load completes.
        updateEmptyView();
    }

    @Override
    public void onClick(@Nullable View view) {
        // A null view or an unmatched ID falls through both branches and does nothing.
        final Integer viewId = view != null ? view.getId() : null;
        if (viewId == null || viewId != R.id.mTextViewCategoryEdit) {
            if (viewId != null
                    && viewId == R.id.mTextViewMagazineEdit) {
                // Flips the remove buttons on the current adapter and redraws it; the label
                // switches between Done and edit to match.
                editMode = !editMode;
                final FollowedMagazinesAdapter adapter = magazineAdapter;
                if (adapter != null) {
                    adapter.showRemoveButton = editMode;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                binding.magazineEdit.setText(
                        editMode ? getString(R.string.Done) : getString(R.string.edit));
            }
        } else {
            // The result returns through onActivityResult with code 16789, which reloads the
            // category list.
            startActivityForResult(new Intent(getContext(), (Class<?>) CategoryActivity.class), 16789);
        }
    }

    /**
     * Each UnfollowRequest posted on the bus opens a confirm dialog. isCategory picks the category
     * endpoint; otherwise the item id is sent as a magazine.
     */
    @Subscribe
    public final void onUnFollowCategory(@NonNull UnfollowRequest unFollow) {
        final ConfirmDialog dialog = new ConfirmDialog(this.requireContext());
        String categoryString = getString(R.string.unfollow_category, unFollow.getTitle());
        dialog.setTitle(categoryString);
        String whatever = getString(R.string.cancel);
        ((TextView) dialog.getMButtonCancel()).setText(whatever);
        whatever = getString(R.string.unfollow);
        ((TextView) dialog.getMButtonConfirm()).setText(whatever);
        dialog.setCancelable(true);
        // Runs when the confirm button is clicked and sends the unfollow request for the item.
        final Function0 unfollowAction = new Function0() {
            public Object invoke() {
                // Both branches pass the item's position to their listener.
                if (unFollow.isCategory()) {
                    int categoryId = unFollow.getId();
                    final int count = unFollow.getPosition();
                    // The category branch goes through ApiClient.followCategory with the item ID
                    // and this fragment's tag.
                    ApiRequest request = ApiClient.getInstance().followCategory(categoryId, TAG);
                    // responseType 2 is set on every request this class queues.
                    request.responseType = 2;
                    request.callback = new UnfollowCategoryListener(count);
                    RequestQueue.getInstance().add(request);
                } else {
                    int magazineId = unFollow.getId();
                    final int count = unFollow.getPosition();
                    ApiClient apiClient = ApiClient.getInstance();
                    HashMap params = new HashMap<>();
                    // The magazine ID is sent as a string parameter.
                    params.put("magazine_id", "" + magazineId);
                    ApiRequest request = apiClient.newGetRequestWithParams(
                            "https://service.example/api/mnsp/v1/following/magazines", params, TAG);
                    request.responseType = 2;
                    // On success the callback posts a MagazineUnfollowedEvent carrying the item's
                    // position; errors post nothing.
                    request.callback = new UnfollowMagazineCallback(count);
                    RequestQueue.getInstance().add(request);
                }
                return Unit.INSTANCE;
            }
        };
        ((TextView) dialog.getMButtonConfirm()).setOnClickListener(new ActionClickListener(unfollowAction, dialog));
        final Function0 dismissAction = new Function0() {
            public Object invoke() {
                Dialog shownDialog = unfollowDialog;
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                return Unit.INSTANCE;
            }
        };
        ((TextView) dialog.getMButtonCancel()).setOnClickListener(new ActionClickListener(dismissAction, dialog));
        // The built dialog is stored before it is shown so that the cancel action can reach it
        // through the field.
        unfollowDialog = dialog.build();
        unfollowDialog.show();
    }

    public final void loadMagazines() {
        ApiClient apiClient = ApiClient.getInstance();
        HashMap params = new HashMap<>();
        // Tablets request the "md" size and phones "sm"; the user's language is sent too.
        params.put("size", DeviceInfoPreferences.Companion.getInstance().isTablet() ? "md" : "sm");
        params.put("language", LocalePreferences.Companion.getInstance().getLanguage());
        ApiRequest request = apiClient.newGetRequestWithParams(
                "https://service.example/api/mnsp/v2/library/followed/magazines", params, TAG);
        ResponseCallback responseCallback = new ResponseCallback() {
            public void onError(@Nullable ApiResponse error) {
                if (isAdded()) {
                    magazinesLoaded = false;
                }
            }

            // The flag is reset to false first, so any early return leaves it false and a later
            // onViewCreated fetches again.
            public void onSuccess(@Nullable JSONObject responseString) {
                if(isAdded()) {
                    magazinesLoaded = false;
                    JSONArray jSONArray;
                    JSONObject jSONObject2;
                    JSONObject data;
                    // Expects data[0].data, with the keys read from string resources; a missing
                    // level at any point makes data null.
                    if (responseString != null
                            && (jSONArray = responseString.optJSONArray(getString(R.string.data_key))) != null
                            && (jSONObject2 = jSONArray.optJSONObject(0)) != null) {
                        data = jSONObject2.optJSONObject(getString(R.string.data_key));
                    } else {
                        data = null;
                    }
                    if(data == null){
                        // A response without data leaves the current list, adapter and views
                        // unchanged.
                        return;
                    }
                    magazines.clear();
                    JSONArray jSONArrayResponse;
                    JSONObject magazineObject;
                    // A missing items array is treated as empty, which clears the list and hides
                    // the edit text.
                    if ((jSONArrayResponse = data.optJSONArray(getString(R.string.items_key))) == null) {
                        jSONArrayResponse = new JSONArray();
                    }

                    int i = 0;
                    for (int length = jSONArrayResponse.length();
                         i < length; ++i) {
                        final ArrayList<Magazine> magazines = FavoritesFragment.this.magazines;
                        magazineObject = jSONArrayResponse.optJSONObject(i);
                        // A null entry becomes a magazine with ID 0 and empty name and logo.
                        int id = magazineObject == null ? 0 : magazineObject.optInt("id");
                        String name = magazineObject != null ? magazineObject.optString("name") : "";
                        String logo = magazineObject != null ? magazineObject.optString("logo") : "";
                        Magazine mz = new Magazine(id, name, logo);
                        magazines.add(mz);
                    }

                    // The edit text is shown only when at least one magazine is loaded.
                    binding.magazineEdit.setVisibility(magazines.size() != 0 ? View.VISIBLE : View.GONE);
                    binding.magazineTitle.setText(data.optString(getString(R.string.title_key)));
                    JSONObject sizeResponse = data.optJSONObject(getString(R.string.size_key));
                    Double columns;
                    // The device fallback applies when the size object is absent or has no columns
                    // key, for which optDouble gives NaN.
                    columns = sizeResponse != null ? Double.valueOf(sizeResponse.optDouble(getString(R.string.columns_key))) : null;
                    if(columns == null || columns.isNaN()){
                        columns = DeviceInfoPreferences.Companion.getInstance().isTablet() ? 6.2 : 3.8;
                    }
                    // The width divided by columns is truncated to an int. For example, a phone
                    // 1080 wide with no columns value uses 3.8, and 1080 / 3.8 = 284.2 gives 284.
                    int width = (int) (DeviceInfoPreferences.Companion.getInstance().getWidth() / columns);
                    // A new adapter is built on every successful load; the current editMode
                    // carries over into it.
                    magazineAdapter = new FollowedMagazinesAdapter(magazines, width, editMode, new FollowMagazineListener(FavoritesFragment.this));
                    RecyclerView magazinesRecycler = binding.mRecyclerViewMagazine;
                    if(magazinesRecycler != null){
                        magazinesRecycler.setAdapter(magazineAdapter);
                    }
                    if(magazineAdapter != null){
                        magazineAdapter.notifyDataSetChanged();
                    }
                    // The empty layout is refreshed before the flag is set to true, and the flag
                    // is set only after the adapter is attached.
                    FavoritesFragment.this.updateEmptyView();
                    magazinesLoaded = true;


                }
            }
        };
        // The request goes into the shared queue only after its callback is attached.
        request.responseType = 2;
        request.callback = responseCallback;
        RequestQueue.getInstance().add(request);
    }

    public final void loadCategories() {
        // Only the category load shows the loading dialog. Both callbacks dismiss it before the
        // isAdded() check, so it closes whatever the guard returns.
        showLoadingDialog();
        ApiClient apiClient = ApiClient.getInstance();
        HashMap params = new HashMap<>();
        params.put("size", DeviceInfoPreferences.Companion.getInstance().isTablet() ? "md" : "sm");
        params.put("language", LocalePreferences.Companion.getInstance().getLanguage());
        ApiRequest request = apiClient.newGetRequestWithParams(
                "https://service.example/api/mnsp/v2/library/followed/categories", params, TAG);
        ResponseCallback responseCallback = new ResponseCallback() {
            public void onError(@Nullable ApiResponse error) {
                dismissLoading();
                if (isAdded()) {
                    categoriesLoaded = false;
                }
            }

            public void onSuccess(@Nullable JSONObject responseString) {
                dismissLoading();
                if(isAdded()) {
                    // The flag is reset first so that a response without data leaves it false.
                    categoriesLoaded = false;
                    JSONArray jSONArray;
                    JSONObject jSONObject2;
                    JSONObject data;
                    if (responseString != null
                            && (jSONArray = responseString.optJSONArray(getString(R.string.data_key))) != null
                            && (jSONObject2 = jSONArray.optJSONObject(0)) != null) {
                        data = jSONObject2.optJSONObject(getString(R.string.data_key));

                    } else {
                        data = null;
                    }
                    if (data == null) {
                        return;
                    }
                    // The list is cleared only after data has been found, so a bad response keeps
                    // the previous categories.
                    FavoritesFragment.this.categories.clear();
                    JSONArray itemsArray;
                    if ((itemsArray =
                            data.optJSONArray(getString(R.string.items_key))) == null) {
                        itemsArray = new JSONArray();
                    }

                    int i = 0;
                    for (int size = itemsArray.length(); i < size; ++i) {
                        final ArrayList<Category> categories = FavoritesFragment.this.categories;
                        JSONObject category = itemsArray.optJSONObject(i);
                        // A null entry becomes ID 0, an empty title, not followed, and color
                        // "#fff". A present entry without light_txtcolor gives "#", because
                        // optString returns an empty string for a missing key.
                        int id = category == null ? 0 : category.optInt("id");
                        String title = category != null ? category.optString("title") : "";
                        boolean isFollowed = category == null ? false : category.optBoolean("is_followed");
                        String color = "#" + (category != null ? category.optString("light_txtcolor") : "fff");
                        JSONObject jSONObject3 = category != null ? category.optJSONObject("background") : null;
                        String colorSelection = jSONObject3 != null ? jSONObject3.optString("sm") : "";
                        String colorSelection2 = jSONObject3 != null ? jSONObject3.optString("md") : "";
                        String colorSelection3 = jSONObject3 != null ? jSONObject3.optString("lg") : "";
                        String colorSelection4 = jSONObject3 != null ? jSONObject3.optString("xl") : "";
                        ArgChecker.checkNotNullPairs(
                                colorSelection,
                                "sm",
                                colorSelection2,
                                "md",
                                colorSelection3,
                                "lg",
                                colorSelection4,
                                "xl");
                        // Tablets use the "md" background and phones "sm"; the "lg" and "xl"
                        // values are read only for the check above.
                        String background = DeviceInfoPreferences.Companion.getInstance().isTablet() ? colorSelection2 : colorSelection;
                        String deepLinkString = category != null ? category.optString("deep_link") : "";
                        Category c = new Category(id, title, isFollowed, color, background, deepLinkString, false, 64);
                        categories.add(c);
                    }
                    final FavoritesBinding favoritesBinding = binding;
                    favoritesBinding.categoryEdit.setVisibility(categories.size() == 0 ? View.GONE : View.VISIBLE);
                    favoritesBinding.categoryTitle.setText(data.optString(getString(R.string.title_key)));
                    JSONObject sizeResponse = data.optJSONObject(getString(R.string.size_key));
                    Double columns = sizeResponse != null ? Double.valueOf(sizeResponse.optDouble(getString(R.string.columns_key))) : null;
                    if(columns == null || columns.isNaN()){
                        columns = DeviceInfoPreferences.Companion.getInstance().isTablet() ? 3.2 : 2.2;
                    }
                    // With no columns value, a phone 1080 wide uses 2.2: 1080 / 2.2 = 490.9,
                    // truncated to 490. Tablets use 3.2 instead.
                    int width = (int) ((DeviceInfoPreferences.Companion.getInstance().getWidth() / columns));
                    // Unlike the magazine adapter, this one gets no edit state and only a
                    // DeepLinkHandler for item clicks.
                    categoryAdapter = new CategoryAdapter(categories, width, new DeepLinkHandler());
                    final RecyclerView categRecycler = binding.mRecyclerViewCategory;
                    if(categRecycler != null){
                        categRecycler.setAdapter(categoryAdapter);
                    }
                    if(categoryAdapter != null){
                        categoryAdapter.notifyDataSetChanged();
                    }
                    FavoritesFragment.this.updateEmptyView();

                    final FavoritesFragment favoritesFragment = FavoritesFragment.this;
                    favoritesFragment.categoriesLoaded = true;

                }
            }
        };

        request.responseType = 2;
        request.callback = responseCallback;
        RequestQueue.getInstance().add(request);
    }

    /**
     * Called after each successful load. The empty layout is set to GONE when both lists are empty
     * and to VISIBLE when either one has items.
     */
    public final void updateEmptyView(){
        if(magazines.isEmpty() && categories.isEmpty()) {
            binding.emptyLayout.setVisibility(View.GONE);
        } else {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }

    }
}
