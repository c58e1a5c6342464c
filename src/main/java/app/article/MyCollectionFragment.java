/*
 * Shows a tab bar over a swipeable pager. onViewCreated gives the ViewPager2 a TabPagerAdapter
 * built on the child fragment manager and this fragment's lifecycle. It then links the TabLayout
 * to the pager with a TabLayoutMediator whose tab setup comes from a CallbackAdapter for this
 * fragment.
 */
package app.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.CallbackAdapter;
import app.billing.BaseFragment;
import app.feed.adapter.TabPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belrinor.mundoplus.R;

public final class MyCollectionFragment extends BaseFragment {

    public static final int DEFAULT_TAB = 0;
    public MyCollectionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_collection_v2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The child fragment manager nests the pager's pages inside this fragment, so they are
        // saved and destroyed along with it.
        FragmentManager fragmentManager = getChildFragmentManager();
        Lifecycle lifeCycle = getLifecycle();
        TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager, lifeCycle);
        // getView returns the view made in onCreateView, the same one passed in as view; if it
        // were null, the cast call below would throw.
        View root = getView();
        ((ViewPager2) (root == null ? null : root.findViewById(R.id.mViewPager2))).setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) (root == null ? null : root.findViewById(R.id.mTabLayout));
        ViewPager2 viewPager2 = (ViewPager2) (root == null ? null : root.findViewById(R.id.mViewPager2));
        // Must follow setAdapter, because TabLayoutMediator.attach throws when the ViewPager2 has
        // no adapter yet.
        new TabLayoutMediator(tabLayout, viewPager2, new CallbackAdapter(this)).attach();
    }
}
