/*
 * One View.OnClickListener that serves several adapters by storing a kind code, a target and a
 * position. Each constructor overload fixes the kind for its target type: 0 for category
 * listeners, 1 for magazines, 2 for collections, 3 for banner pagers, 4 for full banner sliders, 5
 * for sliders and 6 for item listeners. Java picks the overload from the argument's static type.
 * onClick switches on the kind, casts the target back and reports either the position or, for
 * kinds 4 and 5, the deep link of the list entry at that position.
 */
package views;

import android.view.View;

import app.banner2.BannerPagerAdapter;
import app.bannerslider.BannerSliderFullAdapter;
import collection.CollectionAdapter;
import items.ItemsAdapter;
import app.magazines.MagazinesToFollowAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.slider.SliderAdapter;

public final class IndexedClickListener implements View.OnClickListener {

    /**
     * Chooses the switch branch in onClick; it must match the constructor that cast-compatible
     * targets came through.
     */
    public final int kind;
    /**
     * Its runtime type must match the kind, or the cast in onClick throws ClassCastException.
     */
    public final Object target;
    /**
     * The index captured at bind time.
     */
    public final int position;

    public IndexedClickListener(CollectionAdapter.OnItemClickListener target, int index) {
        this.kind = 2;
        this.target = target;
        this.position = index;
    }

    public IndexedClickListener(ItemsAdapter.OnItemClickListener target, int index) {
        this.kind = 6;
        this.target = target;
        this.position = index;
    }

    public IndexedClickListener(BannerSliderFullAdapter target, int index) {
        this.kind = 4;
        this.target = target;
        this.position = index;
    }

    public IndexedClickListener(CategoryAdapter.OnCategoryClickListener target, int index) {
        this.kind = 0;
        this.target = target;
        this.position = index;
    }

    public IndexedClickListener(BannerPagerAdapter target, int index) {
        this.kind = 3;
        this.target = target;
        this.position = index;
    }

    public IndexedClickListener(SliderAdapter target, int index) {
        this.kind = 5;
        this.target = target;
        this.position = index;
    }

    public IndexedClickListener(MagazinesToFollowAdapter.OnMagazineClickListener target, int index) {
        this.kind = 1;
        this.target = target;
        this.position = index;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CategoryAdapter.OnCategoryClickListener target = (CategoryAdapter.OnCategoryClickListener) this.target;
                int position = this.position;

                // A null listener makes the click a no-op for kinds 0, 1, 2 and 6.
                if (target != null) {
                    target.onCategoryClick(position);
                    return;
                }
                return;
            }

            case 1: {
                MagazinesToFollowAdapter.OnMagazineClickListener onMagazineClickListener = (MagazinesToFollowAdapter.OnMagazineClickListener) target;
                int pos = position;
                // Reading this field makes sure the holder class is initialized.
                int classInit = MagazinesToFollowAdapter.MagazineViewHolder.viewType;

                if (onMagazineClickListener != null) {
                    onMagazineClickListener.onItemClick(pos);
                    return;
                }
                return;
            }

            case 2: {
                CollectionAdapter.OnItemClickListener onItemClickListener = (CollectionAdapter.OnItemClickListener) target;
                int index = position;
                // Reading this field makes sure the holder class is initialized.
                int classInit = CollectionAdapter.StoryHeroVH.classInit;

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
                return;
            }

            case 3: {
                BannerPagerAdapter bannerPagerAdapter = (BannerPagerAdapter) target;
                final int index = position;
                // Kinds 3 to 5 reject a null adapter through Kotlin's null check, and they call
                // the adapter's listener without checking it for null.
                Intrinsics.checkNotNullParameter(bannerPagerAdapter, "this$0");

                bannerPagerAdapter.listener.onBannerClick(index);
                return;
            }

            case 4: {
                BannerSliderFullAdapter bannerSliderFullAdapter = (BannerSliderFullAdapter) target;
                final int index = position;
                Intrinsics.checkNotNullParameter(bannerSliderFullAdapter, "this$0");

                // Looks up the banner at the captured index, so a list that has shrunk since
                // binding throws IndexOutOfBoundsException.
                bannerSliderFullAdapter.listener.onBannerClick(bannerSliderFullAdapter.banners.get(index).deepLink);
                return;
            }

            case 5: {
                SliderAdapter sliderAdapter = (SliderAdapter) target;
                final int index = position;
                Intrinsics.checkNotNullParameter(sliderAdapter, "this$0");

                // Same lookup as kind 4, on the slider list.
                sliderAdapter.clickListener.onSliderClick(sliderAdapter.feedSliders.get(index).deepLink);
                return;
            }

            // Reached by kind 6 and by any other unmatched kind.
            default: {
                ItemsAdapter.OnItemClickListener onItemClickListener = (ItemsAdapter.OnItemClickListener) target;
                int index = position;
                // Reading this field makes sure the holder class is initialized.
                int classInit = ItemsAdapter.ViewHolder.classInit;

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                    return;
                }
                return;
            }

        }
    }

}
