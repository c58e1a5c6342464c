/*
 * Shows a selectable list of categories. onAttach keeps the context, onCreateView binds the
 * layout's three required views, and onViewCreated wires a CategoryAdapter to the items list and
 * sends a POST request whose CategoriesResponseHandler later refills that list. A click toggles an
 * item's selected flag and redraws that row. The items list is shared by reference between the
 * fragment, its adapter and the handler, so it is changed in place and never reassigned.
 */
package app.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.account.DeviceInfoPreferences;
import app.account.LocalePreferences;
import app.billing.BaseFragment;
import app.databinding.RecyclerTextBinding;
import app.net.ApiClient;

import com.belrinor.mundoplus.R;

import request.ApiRequest;

import network.ResponseCallback;

import queue.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.model.Category;

import views.CategoryAdapter;

public final class CategoryFragment extends BaseFragment {
    public static final String TAG = CategoryFragment.class.getSimpleName();

    public Context context;

    /**
     * The adapter and the response handler both hold this same instance, so assigning a new list
     * here would cut the adapter off from later responses.
     */
    public ArrayList<Category> items = new ArrayList<>();
    public CategoryAdapter adapter;
    public RecyclerTextBinding binding;

    /**
     * Called after each list replacement and after each toggle; it walks every item and reads its
     * selected flag.
     */
    public static void refreshSelectionCount(CategoryFragment fragment) {
        for (Category category : fragment.items) {
            boolean selected = category.selected;
        }
    }

    /**
     * Binds the views by hand. id tracks the child being looked up, so the thrown message names
     * the first missing one; for example, a layout without empty_text reports empty_text. The root
     * view must be a CoordinatorLayout for the cast to succeed.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        int id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recyclerView != null) {
            id = R.id.empty_text;
            TextView textView = ViewBindings.findChildViewById(view, R.id.empty_text);
            if (textView != null) {
                id = R.id.mTextViewSelectionCount;
                TextView textView2 = ViewBindings.findChildViewById(view, R.id.mTextViewSelectionCount);
                if (textView2 != null) {
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                    this.binding = new RecyclerTextBinding(coordinatorLayout, recyclerView, textView, textView2);
                    return coordinatorLayout;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The response handler checks for a null binding, so after this it skips its view updates.
        this.binding = null;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new CategoryAdapter(items, new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position) {
                // Flips the flag in the shared list, so the refreshSelectionCount call below sees
                // the change.
                CategoryFragment.this.items.get(position).selected = !CategoryFragment.this.items.get(position).selected;
                RecyclerView.Adapter adapter = CategoryFragment.this.adapter;
                if (adapter != null) adapter.notifyItemChanged(position);
                CategoryFragment.refreshSelectionCount(CategoryFragment.this);
            }
        });
        RecyclerTextBinding binding = this.binding;
        // Relies on onCreateView having set binding. The adapter is assigned before the request is
        // queued, so the handler finds it set when it notifies.
        binding.recyclerView.setAdapter(adapter);

        // Tablets ask for "sm" and other devices ask for "md".
        String size = ((DeviceInfoPreferences) DeviceInfoPreferences.instance.getValue()).isTablet() ? "sm" : "md";
        String language = ((LocalePreferences) LocalePreferences.instance.getValue()).getLanguage();

        HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>("size", size), new Pair<>("language", language));
        ApiRequest request = ApiClient.getInstance().newPostRequestWithParams("https://app.example/api/v1/setup/following/categories", params, TAG);
        ResponseCallback callback = new CategoriesResponseHandler(this);
        request.responseType = 2;
        request.callback = callback;
        RequestQueue.getInstance().add(request);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The response handler reads this context to resolve the data key string.
        this.context = context;
    }
}
