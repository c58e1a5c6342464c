/*
 * Supplies the three pages of a ViewPager2 tab layout, creating a new fragment for a position
 * whenever the adapter asks for one.
 */
package app.feed.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.collection.FavoritesFragment;
import com.belrinor.mundoplus.my_collection.fragment.DownloadsFragment;
import saved.SavedFragment;

public final class TabPagerAdapter extends FragmentStateAdapter {
  public TabPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
    super(fragmentManager, lifecycle);
  }

  @Override
  public int getItemCount() {
    // Must stay in step with createFragment, which maps every position other than 0 and 1 to the
    // downloads page.
    return 3;
  }

  @Override
  public Fragment createFragment(int position) {
    // Same order as the tab titles (CallbackAdapter.onConfigureTab): followed, saved, downloads.
    if (position == 0) return new FavoritesFragment();
    if (position == 1) return new SavedFragment();
    return new DownloadsFragment();
  }
}
