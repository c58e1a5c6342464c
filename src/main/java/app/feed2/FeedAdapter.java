/*
 * Feeds a RecyclerView whose rows are unlike content sections, each row backed by one component
 * object from a shared list. getItemViewType maps the component's runtime class to a layout
 * resource id. onCreateViewHolder inflates that layout and picks the matching holder class.
 * onBindViewHolder tests the holder's class, casts the component to the type that layout implies,
 * and fills the row, mostly by building a nested adapter plus a listener made around the holder.
 * The layout id is the only link between component class and holder class, so the three methods
 * must agree, and sizes and column counts are read at bind time from the DeviceInfoPreferences and
 * LocalePreferences singletons.
 */
package app.feed2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.views.HeightWrappingViewPager;

import app.account.DeviceInfoPreferences;
import app.account.LocalePreferences;
import app.banner2.BannerHolder;
import app.banner2.BannerPageListener;
import app.banner2.BannerPagerAdapter;
import app.banner3.Banner;
import app.banner3.BannerList;
import app.bannerslider.BannerSliderFullAdapter;
import app.bannerslider.BannerSliderFullCallback;
import app.bannerslider.BannerSliderFullGroup;
import app.bannerslider.BannerSliderFullViewHolder;
import app.bookmarks2.BookmarkActions;
import app.bookmarks2.BookmarkAdapter;
import app.bookmarks2.BookmarkList;
import app.bookmarks2.BookmarksPanel;
import app.model.Category;
import app.category2.CategoryInfo;
import app.dialogs.ActionClickListener;
import app.feed.FeedItem;
import app.feed.model.FeedSlider;
import app.feed.model.FeedSliderList;
import app.feed3.FeedClickHandler;
import app.feed3.FeedSectionHolder;
import app.feed3.NewsFeedAdapter;
import app.feed6.FeaturedSpanSizeLookup;
import app.feed6.FeedActionHandler;
import app.feed6.FeedItemViewHolder;
import app.feed6.SingleSpanSizeLookup;
import featured.FeaturedArticleFull;
import featured.FeaturedArticleFullViewHolder;
import app.follow.FollowButtonListener;
import app.gateway2.PaymentGroup;
import app.gateway2.PaymentOption;
import app.holder.InstanceHolder;
import app.issues.IssueClickHandler;
import app.magazine5.MagazineClickForwarder;
import app.magazine5.MagazineDownloadWatcher;
import app.magazine6.HolderClickListener;
import app.magazine6.MagazineHolder;
import app.magazine6.MagazineInfo;
import app.media.MediaItem;
import app.media.MediaViewHolder;
import app.news.NewsFeed;
import app.news.NewsFeedListing;
import app.recentsearch.RecentSearchAdapter;
import app.recentsearch.RecentSearchCallback;
import app.recentsearch.RecentSearchViewHolder;
import app.search.SearchSection;
import app.slider.LinkListener;
import app.slider.LinkViewHolder;
import app.slider.SliderAdapter;
import app.ui.binding.ImageLoadingKt;
import app.ui.events.ClickAction;
import app.ui.home.FadeScrollListener;
import app.ui.home.HomeMagazineData;
import app.ui.home.ItemClickBridge;
import app.ui.promo.EmptySection;
import app.ui.promo.PromoViewHolder;
import categories.CategoryAdapter;
import categories.CategoryPickerHolder;
import categories.DeepLinkCategoryListener;
import category.CategoryActionListener;
import category.CategoryGroup;
import category.CategoryViewHolder;
import magazine.FollowedMagazineListener;
import magazine.FollowedMagazineViewHolder;
import magazine.FollowedMagazinesAdapter;
import payment.GatewayActionHandler;
import payment.GatewayAdapter;
import payment.GatewayGroupHolder;
import issues.IssueGroup;
import issues.IssuesViewHolder;
import issues.SectionClickListener;
import ui.issue.IssueClickBridge;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Displays the article feed as a scrollable list of mixed sections
 * (banners, magazine grids, article lists, and more). The view type of
 * each row is the layout picked from the class of its component.
 */
public final class FeedAdapter extends RecyclerView.Adapter<BaseEventHolder> {

    /**
     * The rows, in display order, one component per row. The field is public and the list is
     * mutable, so whoever changes it must tell the adapter through RecyclerView's notify methods;
     * otherwise the row count and the cached view types no longer match the list, and a bind can
     * cast an element to the wrong class.
     */
    public final ArrayList<Object> components;

    /**
     * Keeps the caller's list itself, not a copy, so the caller's later edits show up here once
     * the adapter is notified. A null list is not rejected here; it fails later, on the first call
     * that reads it.
     */
    public FeedAdapter(ArrayList<Object> components) {
        this.components = components;
    }

    /**
     * One row per component; an empty list shows an empty feed and onBindViewHolder is never
     * called.
     */
    @Override
    public int getItemCount() {
        return components.size();
    }

    /**
     * The returned layout resource id doubles as the view type that onCreateViewHolder switches
     * on. The checks run top to bottom and the first match wins, so a component that is an
     * instance of two listed classes gets the earlier one's layout.
     */
    @Override
    public int getItemViewType(int position) {
        Object component = this.components.get(position);
        // Several pairs of classes share a simple name in different packages (Magazine,
        // IssueSection, MagazineSection, ArticleSection); the fully qualified names keep them
        // apart, and each pair maps to a different layout, for example ui.issue.IssueSection to
        // the recommended layout and app.issues.IssueSection to the explore layout.
        if (component instanceof app.magazine5.Magazine) {
            return R.layout.viewholder_magazine_grid;
        }
        if (component instanceof NewsFeedListing) {
            return R.layout.viewholder_news_feed_list;
        }
        if (component instanceof BannerList) {
            return R.layout.viewholder_banner_slider;
        }
        if (component instanceof BannerSliderFullGroup) {
            return R.layout.viewholder_banner_slider_full;
        }
        if (component instanceof MagazineInfo) {
            return R.layout.viewholder_magazine_horizontal;
        }
        if (component instanceof ui.issue.IssueSection) {
            return R.layout.viewholder_magazine_recommended;
        }
        if (component instanceof CategoryInfo) {
            return R.layout.viewholder_categories;
        }
        if (component instanceof HomeMagazineData) {
            return R.layout.viewholder_magazine_horizontal_with_publisher;
        }
        if (component instanceof app.issues.IssueSection) {
            return R.layout.viewholder_magazine_explore;
        }
        if (component instanceof CategoryGroup) {
            return R.layout.viewholder_followed_categories;
        }
        if (component instanceof app.magazine2.MagazineSection) {
            return R.layout.viewholder_followed_magazines;
        }
        if (component instanceof BookmarkList) {
            return R.layout.viewholder_bookmarks;
        }
        if (component instanceof IssueGroup) {
            return R.layout.viewholder_recent_view;
        }
        if (component instanceof SearchSection) {
            return R.layout.viewholder_recent_search;
        }
        if (component instanceof FeaturedArticleFull) {
            return R.layout.viewholder_featured_article_full;
        }
        if (component instanceof MediaItem) {
            return R.layout.viewholder_banner_full;
        }
        if (component instanceof FeedSliderList) {
            return R.layout.viewholder_feed_slider;
        }
        if (component instanceof articles.ArticleSection) {
            return R.layout.viewholder_feed_explore;
        }
        if (component instanceof app.magazine.MagazineSection) {
            return R.layout.viewholder_feed_magazine;
        }
        if (component instanceof app.content.ArticleSection) {
            return R.layout.viewholder_feed_explore_more;
        }
        if (component instanceof PaymentGroup) {
            return R.layout.viewholder_payment_gateway_group;
        }
        // Every component not matched above lands here. The PromoViewHolder branch then binds it
        // and casts it to EmptySection only when it is one (banner-center is not).
        return R.layout._empty;
    }

    /**
     * Inflates the layout whose id is viewType and wraps it in the holder class that
     * onBindViewHolder expects for it. Each case here must mirror one return in getItemViewType; a
     * layout added there but not here falls to the default and gets a PromoViewHolder, whose bind
     * branch changes no views.
     */
    @Override
    public BaseEventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent stops here with an exception naming parent, before the inflater is
        // reached.
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing parent with attachToRoot false lets the row's root layout params resolve against
        // the RecyclerView while leaving the actual attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.viewholder_banner_full:
                return new MediaViewHolder(view);
            case R.layout.viewholder_banner_slider:
                return new BannerHolder(view);
            case R.layout.viewholder_banner_slider_full:
                return new BannerSliderFullViewHolder(view);
            case R.layout.viewholder_bookmarks:
                return new BookmarksPanel(view);
            case R.layout.viewholder_categories:
                return new CategoryPickerHolder(view);
            case R.layout.viewholder_featured_article_full:
                return new FeaturedArticleFullViewHolder(view);
            case R.layout.viewholder_feed_explore:
                return new app.feed5.FeedViewHolder(view);
            case R.layout.viewholder_feed_explore_more:
                return new app.feed.ui.FeedViewHolder(view);
            case R.layout.viewholder_feed_magazine:
                return new FeedItemViewHolder(view);
            case R.layout.viewholder_feed_slider:
                return new LinkViewHolder(view);
            case R.layout.viewholder_followed_categories:
                return new CategoryViewHolder(view);
            case R.layout.viewholder_followed_magazines:
                return new FollowedMagazineViewHolder(view);
            case R.layout.viewholder_magazine_explore:
                return new app.issues.IssueListHolder(view);
            case R.layout.viewholder_magazine_grid:
                return new MagazineDownloadWatcher(view);
            case R.layout.viewholder_magazine_horizontal:
                return new MagazineHolder(view);
            case R.layout.viewholder_magazine_horizontal_with_publisher:
                return new app.ui.home.IssueListHolder(view);
            case R.layout.viewholder_magazine_recommended:
                return new ui.issue.IssueListHolder(view);
            case R.layout.viewholder_news_feed_list:
                return new FeedSectionHolder(view);
            case R.layout.viewholder_payment_gateway_group:
                return new GatewayGroupHolder(view);
            case R.layout.viewholder_recent_search:
                return new RecentSearchViewHolder(view);
            case R.layout.viewholder_recent_view:
                return new IssuesViewHolder(view);
            // Reached for R.layout._empty and for any other id without a case above.
            default:
                return new PromoViewHolder(view);
        }
    }

    /**
     * Dispatches on the holder's class, which onCreateViewHolder chose from the view type, and
     * casts the component at position to the class getItemViewType matched for that type. Most
     * branches follow the same steps: copy the section's list onto the holder, build a nested
     * adapter with a listener made around the holder, attach it to the row's RecyclerView or
     * pager, and set the title. Each bind builds these objects anew, so a recycled holder gets
     * fresh nested adapters and listeners.
     */
    @Override
    public void onBindViewHolder(BaseEventHolder holder, int position) {
        // A null holder stops here with an exception naming holder.
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The element at position must still be of the class seen when this row's view type was
        // computed; every cast below relies on it.
        Object obj = this.components.get(position);
        // A null element at this position fails here with the message components[position], before
        // any branch casts it.
        Intrinsics.checkNotNullExpressionValue(obj, "components[position]");
        // Only the publisher-row branch assigns this, to the magazine logo URL; it stays null when
        // that section has no magazine.
        String str = null;
        // Magazine grid: the magazine's issues laid out in a grid whose column count comes from
        // the magazine's size settings.
        if (holder instanceof MagazineDownloadWatcher) {
            MagazineDownloadWatcher magazineDownloadWatcherDownloadEvents = (MagazineDownloadWatcher) holder;
            app.magazine5.Magazine magazine = (app.magazine5.Magazine) obj;
            // The issues list is stored on the holder before the null check, so a null list is
            // kept on the holder and then the bind stops with UninitializedPropertyAccessException
            // naming issues.
            ArrayList<app.magazine7.MinifiedIssue> issues = magazine.issues;
            magazineDownloadWatcherDownloadEvents.issues = issues;
            if (issues == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issues");
                throw null;
            }
            // The click forwarder is built around this holder and handed to the nested adapter, so
            // every bind pairs the new adapter with the holder that shows it.
            MagazineClickForwarder magazineClickForwarder = new MagazineClickForwarder(magazineDownloadWatcherDownloadEvents);
            magazineDownloadWatcherDownloadEvents.adapter = new app.magazine5.MagazineAdapter(issues, magazineClickForwarder);
            ((TextView) magazineDownloadWatcherDownloadEvents.root.findViewById(R.id.mTextViewTitle)).setText(magazine.title);
            RecyclerView mRecyclerView = (RecyclerView) magazineDownloadWatcherDownloadEvents.root.findViewById(R.id.mRecyclerView);
            Context context = magazineDownloadWatcherDownloadEvents.root.getContext();
            // The columns entry of size sets the grid's span count, with 3 passed to optInt as the
            // fallback when that entry is missing; for example columns 4 gives four issues per
            // grid row. The two-argument GridLayoutManager constructor lays the grid out
            // vertically.
            int columnCount = magazine.size.optInt("columns", 3);
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            app.magazine5.MagazineAdapter magazineAdapter = magazineDownloadWatcherDownloadEvents.adapter;
            if (magazineAdapter != null) {
                mRecyclerView.setAdapter(magazineAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        } else if (holder instanceof FeedSectionHolder) {
            // News feed list: the listing's feeds go onto the holder, and a NewsFeedAdapter built
            // over them fills the mRecyclerViewGrid view.
            FeedSectionHolder feedSectionHolder = (FeedSectionHolder) holder;
            NewsFeedListing newsFeedListing = (NewsFeedListing) obj;
            feedSectionHolder.feeds = newsFeedListing.feeds;
            // An empty title hides the title view with GONE so it takes no space; the other branch
            // sets VISIBLE explicitly because a recycled holder may still have the view hidden
            // from an earlier bind.
            if (newsFeedListing.title.length() > 0) {
                ((TextView) feedSectionHolder.rootView.findViewById(R.id.mTextViewTitle)).setVisibility(View.VISIBLE);
                ((TextView) feedSectionHolder.rootView.findViewById(R.id.mTextViewTitle)).setText(newsFeedListing.title);
            } else {
                ((TextView) feedSectionHolder.rootView.findViewById(R.id.mTextViewTitle)).setVisibility(View.GONE);
            }
            // Read back from the holder, so the nested adapter gets the same list reference that
            // was just stored there.
            ArrayList<NewsFeed> feeds = feedSectionHolder.feeds;
            FeedClickHandler feedClickHandler = new FeedClickHandler(feedSectionHolder);
            feedSectionHolder.adapter = new NewsFeedAdapter(feeds, feedClickHandler);
            ((RecyclerView) feedSectionHolder.rootView.findViewById(R.id.mRecyclerViewGrid)).setAdapter(feedSectionHolder.adapter);
        } else if (holder instanceof BannerHolder) {
            // Banner slider: a paging view of banners with a tab strip as the page indicator.
            BannerHolder bannerHolder = (BannerHolder) holder;
            BannerList bannerList = (BannerList) obj;
            bannerHolder.banners = bannerList.banners;
            // The space_x3 dimension converted to pixels, used below as the gap between
            // neighbouring banner pages.
            int dimensionPixelSize = bannerHolder.rootView.getContext().getResources().getDimensionPixelSize(R.dimen.space_x3);
            HeightWrappingViewPager viewPager = (HeightWrappingViewPager) bannerHolder.rootView.findViewById(R.id.mViewPager);
            Intrinsics.checkNotNullExpressionValue(viewPager, "rootView.mViewPager");
            TabLayout tabLayout = (TabLayout) bannerHolder.rootView.findViewById(R.id.mTabLayout);
            ArrayList<Banner> banners = bannerList.banners;
            Context context = bannerHolder.rootView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "rootView.context");
            // The page listener gets both the pager and the holder, and is handed into the pager
            // adapter together with the banners and the row's context.
            BannerPageListener bannerPageListener = new BannerPageListener(viewPager, bannerHolder);
            viewPager.setAdapter(new BannerPagerAdapter(banners, context, bannerPageListener));
            viewPager.setPageMargin(dimensionPixelSize);
            // Runs after setAdapter, so the tabs are built from the banner adapter just set on the
            // pager.
            tabLayout.setupWithViewPager(viewPager);
        } else if (holder instanceof BannerSliderFullViewHolder) {
            // Full-width banner slider: the same kind of paging view as the slider above, but with
            // a worm dots indicator instead of tabs.
            BannerSliderFullViewHolder bannerSliderFullViewHolder = (BannerSliderFullViewHolder) holder;
            BannerSliderFullGroup bannerSliderFullGroup = (BannerSliderFullGroup) obj;
            View pagerView = bannerSliderFullViewHolder.rootView.findViewById(R.id.mViewPager);
            Intrinsics.checkNotNullExpressionValue(pagerView, "rootView.findViewById(R.id.mViewPager)");
            HeightWrappingViewPager heightWrappingViewPager = (HeightWrappingViewPager) pagerView;
            com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator dotsIndicator = (WormDotsIndicator) bannerSliderFullViewHolder.rootView.findViewById(R.id.worm_dots_indicator);
            ArrayList<Banner> banners = bannerSliderFullGroup.banners;
            Context context = bannerSliderFullViewHolder.rootView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "rootView.context");
            BannerSliderFullCallback bannerSliderFullCallback = new BannerSliderFullCallback(bannerSliderFullViewHolder);
            heightWrappingViewPager.setAdapter(new BannerSliderFullAdapter(banners, context, bannerSliderFullCallback));
            // The pager is measured right after its adapter is set, before the offscreen limit and
            // the indicator are applied; -1 and -2 equal ViewGroup.LayoutParams MATCH_PARENT and
            // WRAP_CONTENT.
            heightWrappingViewPager.measure(-1, -2);
            // Keeps two pages on each side of the current one alive, so swiping to a nearby banner
            // does not rebuild its page.
            heightWrappingViewPager.setOffscreenPageLimit(2);
            // The indicator is attached last, after the pager has its adapter and page setup.
            dotsIndicator.setViewPager(heightWrappingViewPager);
        } else if (holder instanceof MagazineHolder) {
            // Horizontal magazine list: issue cards whose width is a fraction of the screen width,
            // with the section title below them.
            MagazineHolder magazineHolder = (MagazineHolder) holder;
            MagazineInfo magazineInfo = (MagazineInfo) obj;
            magazineHolder.issues = magazineInfo.issues;
            // Card width is screen width divided by the columns entry of size, 2.6 when missing,
            // truncated to int: a 1080-pixel screen gives 1080 / 2.6 = 415.38, so 415 pixels per
            // card.
            int width = (int) (((DeviceInfoPreferences) DeviceInfoPreferences.Companion.requireInstance()).getWidth() / magazineInfo.size.optDouble("columns", 2.6d));
            ArrayList<app.magazine7.MinifiedIssue> issues = magazineHolder.issues;
            if (issues == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issues");
                throw null;
            }
            // This listener gets the holder and the whole MagazineInfo, not just its issues.
            HolderClickListener holderClickListener = new HolderClickListener(magazineHolder, magazineInfo);
            // The final true is a flag of this adapter class; the recent-view branch builds the
            // same class with false.
            magazineHolder.adapter = new app.magazine6.MagazineAdapter(issues, width, holderClickListener, true);
            RecyclerView recyclerView = (RecyclerView) magazineHolder.itemView.findViewById(R.id.mRecyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "view.mRecyclerView");
            app.magazine6.MagazineAdapter magazineAdapter = magazineHolder.adapter;
            if (magazineAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            recyclerView.setAdapter(magazineAdapter);
            ((TextView) magazineHolder.itemView.findViewById(R.id.mTextViewTitle)).setText(magazineInfo.title);
        } else if (holder instanceof ui.issue.IssueListHolder) {
            // Recommended issues row: the same steps as the horizontal magazine list, with
            // ui.issue.IssueAdapter and a click bridge built over the holder and the section.
            ui.issue.IssueListHolder issueListHolder = (ui.issue.IssueListHolder) holder;
            ui.issue.IssueSection issueSection = (ui.issue.IssueSection) obj;
            issueListHolder.issues = issueSection.issues;
            // Same width rule as the horizontal list: screen width over columns, 2.6 by default,
            // truncated to int.
            int width = (int) (((DeviceInfoPreferences) DeviceInfoPreferences.Companion.requireInstance()).getWidth() / issueSection.size.optDouble("columns", 2.6d));
            ArrayList<app.magazine7.MinifiedIssue> issues = issueListHolder.issues;
            if (issues == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issues");
                throw null;
            }
            IssueClickBridge issueClickBridge = new IssueClickBridge(issueListHolder, issueSection);
            issueListHolder.adapter = new ui.issue.IssueAdapter(issues, width, issueClickBridge);
            RecyclerView recyclerView = (RecyclerView) issueListHolder.itemView.findViewById(R.id.mRecyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "view.mRecyclerView");
            ui.issue.IssueAdapter issueAdapter = issueListHolder.adapter;
            if (issueAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            recyclerView.setAdapter(issueAdapter);
            ((TextView) issueListHolder.itemView.findViewById(R.id.mTextViewTitle)).setText(issueSection.title);
        } else if (holder instanceof CategoryPickerHolder) {
            // Category picker: categories in a horizontal list with cards sized like the issue
            // rows; unlike the followed-categories row, this branch sets no title.
            CategoryPickerHolder categoryPickerHolder = (CategoryPickerHolder) holder;
            CategoryInfo categoryInfo = (CategoryInfo) obj;
            categoryPickerHolder.categories = categoryInfo.categories;
            // Width follows the same columns rule, so with the 2.6 default a 1300-pixel screen
            // gives 1300 / 2.6 = 500 pixels per category card.
            int width = (int) (((DeviceInfoPreferences) DeviceInfoPreferences.Companion.requireInstance()).getWidth() / categoryInfo.size.optDouble("columns", 2.6d));
            ArrayList<Category> categoryList = categoryPickerHolder.categories;
            if (categoryList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categories");
                throw null;
            }
            // The deep-link listener is built over the holder alone; the section itself is not
            // passed.
            DeepLinkCategoryListener deepLinkCategoryListener = new DeepLinkCategoryListener(categoryPickerHolder);
            categoryPickerHolder.adapter = new CategoryAdapter(categoryList, width, deepLinkCategoryListener);
            RecyclerView recyclerView = (RecyclerView) categoryPickerHolder.itemView.findViewById(R.id.mRecyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "view.mRecyclerView");
            CategoryAdapter categoryAdapter = categoryPickerHolder.adapter;
            if (categoryAdapter != null) {
                recyclerView.setAdapter(categoryAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        } else if (holder instanceof app.ui.home.IssueListHolder) {
            // Publisher row: the publisher logo at the left, with the issue list scrolling beside
            // it.
            app.ui.home.IssueListHolder issueListHolder = (app.ui.home.IssueListHolder) holder;
            HomeMagazineData homeMagazineData = (HomeMagazineData) obj;
            issueListHolder.issues = homeMagazineData.issues;
            // Integer division by twice the category_column resource value; for example, with
            // category_column 2 on a 1080-pixel screen, 1080 / (2 * 2) = 270 pixels per issue
            // card.
            int width = ((DeviceInfoPreferences) DeviceInfoPreferences.Companion.requireInstance()).getWidth() / (issueListHolder.view.getContext().getResources().getInteger(R.integer.category_column) * 2);
            ArrayList<app.magazine7.MinifiedIssue> issues = issueListHolder.issues;
            if (issues == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issues");
                throw null;
            }
            ItemClickBridge itemClickBridge = new ItemClickBridge(issueListHolder);
            issueListHolder.adapter = new app.ui.home.IssueAdapter(issues, width, itemClickBridge);
            // space_x3 in pixels serves as the top, right and bottom padding of the issue list
            // below.
            int dimensionPixelSize = issueListHolder.view.getResources().getDimensionPixelSize(R.dimen.space_x3);
            // The publisher logo takes 40% of the screen width, left of the issue list.
            int logoWidth = kotlin.math.MathKt.roundToInt(((DeviceInfoPreferences) DeviceInfoPreferences.Companion.requireInstance()).getWidth() * 0.4d);
            RecyclerView recyclerView = (RecyclerView) issueListHolder.view.findViewById(R.id.mRecyclerView);
            app.ui.home.IssueAdapter issueAdapter = issueListHolder.adapter;
            if (issueAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            recyclerView.setAdapter(issueAdapter);
            // The left padding equals the logo width, so the first issue starts just right of the
            // logo: on a 1080-pixel screen, roundToInt(432.0) gives 432 pixels of left padding.
            recyclerView.setPadding(logoWidth, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
            // A recycled holder keeps its RecyclerView, so its old scroll listeners are cleared
            // first; without this, every bind would add one more FadeScrollListener to the same
            // list.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new FadeScrollListener(issueListHolder));
            ImageView imageView = (ImageView) issueListHolder.view.findViewById(R.id.mImageView);
            Intrinsics.checkNotNullExpressionValue(imageView, "");
            // The logo URL comes from the section's magazine; a null magazine leaves str null, and
            // loadLogoImage is then called with null and the 1x2 logo placeholder.
            app.magazine4.MagazineInfo magazine = homeMagazineData.magazine;
            if (magazine != null) {
                str = magazine.logo;
            }
            ImageLoadingKt.loadLogoImage(imageView, str, R.drawable.placeholder_logo_1x2, false, false, null, 28);
            // The logo view's width is set to logoWidth, so it covers the same strip that the
            // list's left padding leaves empty.
            imageView.getLayoutParams().width = logoWidth;
            // Tapping the logo hands both the holder and the whole section to ActionClickListener.
            imageView.setOnClickListener(new ActionClickListener(issueListHolder, homeMagazineData));
        } else if (holder instanceof app.issues.IssueListHolder) {
            // Explore issues row: the horizontal-list steps again with app.issues types; its views
            // are found under the holder's view field rather than itemView.
            app.issues.IssueListHolder issueListHolder = (app.issues.IssueListHolder) holder;
            app.issues.IssueSection issueSection = (app.issues.IssueSection) obj;
            issueListHolder.issues = issueSection.issues;
            // Width is screen width over columns, 2.6 by default; columns 4 on a 1080-pixel screen
            // gives 270 pixels.
            int width = (int) (((DeviceInfoPreferences) DeviceInfoPreferences.Companion.requireInstance()).getWidth() / issueSection.size.optDouble("columns", 2.6d));
            ArrayList<app.magazine7.MinifiedIssue> issues = issueListHolder.issues;
            if (issues == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issues");
                throw null;
            }
            IssueClickHandler issueClickHandler = new IssueClickHandler(issueListHolder, issueSection);
            issueListHolder.adapter = new app.issues.IssueAdapter(issues, width, issueClickHandler);
            RecyclerView recyclerView = (RecyclerView) issueListHolder.view.findViewById(R.id.mRecyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "view.mRecyclerView");
            app.issues.IssueAdapter issueAdapter = issueListHolder.adapter;
            if (issueAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            recyclerView.setAdapter(issueAdapter);
            ((TextView) issueListHolder.view.findViewById(R.id.mTextViewTitle)).setText(issueSection.title);
        } else if (holder instanceof CategoryViewHolder) {
            // Followed categories: a category list like the picker's, plus a title that is hidden
            // when empty.
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            CategoryGroup categoryGroup = (CategoryGroup) obj;
            categoryViewHolder.categories = categoryGroup.categories;
            int width = (int) (((DeviceInfoPreferences) DeviceInfoPreferences.Companion.requireInstance()).getWidth() / categoryGroup.size.optDouble("columns", 2.6d));
            ArrayList<Category> categoryList = categoryViewHolder.categories;
            if (categoryList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categories");
                throw null;
            }
            CategoryActionListener categoryActionListener = new CategoryActionListener(categoryViewHolder);
            categoryViewHolder.adapter = new CategoryAdapter(categoryList, width, categoryActionListener);
            RecyclerView recyclerView = (RecyclerView) categoryViewHolder.itemView.findViewById(R.id.mRecyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "view.mRecyclerView");
            CategoryAdapter categoryAdapter = categoryViewHolder.adapter;
            if (categoryAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            recyclerView.setAdapter(categoryAdapter);
            TextView mTextViewTitle = (TextView) categoryViewHolder.itemView.findViewById(R.id.mTextViewTitle);
            Intrinsics.checkNotNullExpressionValue(mTextViewTitle, "view.mTextViewTitle");
            // Shown or hidden on every bind, so a recycled holder never keeps a title hidden by an
            // earlier empty-titled group.
            if (categoryGroup.title.length() > 0) {
                mTextViewTitle.setVisibility(View.VISIBLE);
                mTextViewTitle.setText(categoryGroup.title);
            } else {
                mTextViewTitle.setVisibility(View.GONE);
            }
        } else if (holder instanceof FollowedMagazineViewHolder) {
            // Followed magazines: the title is set first, then a FollowedMagazinesAdapter fills
            // the list.
            FollowedMagazineViewHolder followedMagazineViewHolder = (FollowedMagazineViewHolder) holder;
            app.magazine2.MagazineSection magazineSection = (app.magazine2.MagazineSection) obj;
            followedMagazineViewHolder.followedMagazines = magazineSection.magazines;
            ((TextView) followedMagazineViewHolder.view.findViewById(R.id.mTextViewTitle)).setText(magazineSection.title);
            // A fixed four cards per screen width, by integer division: 1080 / 4 = 270, and 1082 /
            // 4 is also 270.
            int width = ((DeviceInfoPreferences) DeviceInfoPreferences.Companion.requireInstance()).getWidth() / 4;
            ArrayList<app.magazine2.Magazine> followedMagazines = followedMagazineViewHolder.followedMagazines;
            if (followedMagazines == null) {
                Intrinsics.throwUninitializedPropertyAccessException("followedMagazines");
                throw null;
            }
            FollowedMagazineListener followedMagazineListener = new FollowedMagazineListener(followedMagazineViewHolder);
            // Built over the list read back from the holder, which is the same reference copied
            // from the section above.
            followedMagazineViewHolder.followedAdapter = new FollowedMagazinesAdapter(followedMagazines, width, false, followedMagazineListener);
            RecyclerView recyclerView = (RecyclerView) followedMagazineViewHolder.view.findViewById(R.id.mRecyclerView);
            FollowedMagazinesAdapter followedMagazinesAdapter = followedMagazineViewHolder.followedAdapter;
            if (followedMagazinesAdapter != null) {
                recyclerView.setAdapter(followedMagazinesAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mFollowedMagazinesAdapter");
                throw null;
            }
        } else if (holder instanceof BookmarksPanel) {
            // Bookmarks: a title plus a BookmarkAdapter over the bookmark list; no card width and
            // no layout manager are set in this branch.
            BookmarksPanel bookmarksPanel = (BookmarksPanel) holder;
            BookmarkList bookmarkList = (BookmarkList) obj;
            ((TextView) bookmarksPanel.view.findViewById(R.id.mTextViewTitle)).setText(bookmarkList.title);
            // The list is untyped here, so no element class is checked at this point.
            ArrayList bookmarks = bookmarkList.bookmarks;
            bookmarksPanel.bookmarks = bookmarks;
            BookmarkActions bookmarkActions = new BookmarkActions(bookmarksPanel);
            bookmarksPanel.bookmarkAdapter = new BookmarkAdapter(bookmarks, bookmarkActions);
            RecyclerView recyclerView = (RecyclerView) bookmarksPanel.view.findViewById(R.id.mRecyclerView);
            BookmarkAdapter bookmarkAdapter = bookmarksPanel.bookmarkAdapter;
            if (bookmarkAdapter != null) {
                recyclerView.setAdapter(bookmarkAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bookmarkAdapter");
                throw null;
            }
        } else if (holder instanceof IssuesViewHolder) {
            // Recently viewed issues: the same MagazineAdapter class as the horizontal magazine
            // row, built with false, plus a clear action on mTextViewClear.
            IssuesViewHolder issuesViewHolder = (IssuesViewHolder) holder;
            IssueGroup issueGroup = (IssueGroup) obj;
            // Width uses the usual rule: screen width over columns, 2.6 when missing, truncated to
            // int.
            int width = (int) (((DeviceInfoPreferences) DeviceInfoPreferences.Companion.requireInstance()).getWidth() / issueGroup.size.optDouble("columns", 2.6d));
            ArrayList<app.magazine7.MinifiedIssue> issues = issueGroup.issues;
            issuesViewHolder.issues = issues;
            if (issues == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issues");
                throw null;
            }
            // The listener is built over the holder alone, not the group.
            SectionClickListener sectionClickListener = new SectionClickListener(issuesViewHolder);
            // The nested adapter is then set straight from the holder field without a null check;
            // it was assigned on this very line.
            issuesViewHolder.adapter = new app.magazine6.MagazineAdapter(issues, width, sectionClickListener, false);
            ((RecyclerView) issuesViewHolder.itemView.findViewById(R.id.mRecyclerView)).setAdapter(issuesViewHolder.adapter);
            ((TextView) issuesViewHolder.itemView.findViewById(R.id.mTextViewTitle)).setText(issueGroup.title);
            ((TextView) issuesViewHolder.itemView.findViewById(R.id.mTextViewClear)).setOnClickListener(new ClickAction(issuesViewHolder));
        } else if (holder instanceof RecentSearchViewHolder) {
            // Recent searches: a RecentSearchAdapter over the section's items, with a title and a
            // clear action.
            RecentSearchViewHolder recentSearchViewHolder = (RecentSearchViewHolder) holder;
            SearchSection searchSection = (SearchSection) obj;
            ArrayList searches = searchSection.items;
            recentSearchViewHolder.searches = searches;
            // Built with no arguments, so unlike the other listeners in this method it holds no
            // reference to this holder or section.
            RecentSearchCallback recentSearchCallback = new RecentSearchCallback();
            recentSearchViewHolder.adapter = new RecentSearchAdapter(searches, recentSearchCallback);
            RecyclerView recyclerView = (RecyclerView) recentSearchViewHolder.itemView.findViewById(R.id.mRecyclerView);
            RecentSearchAdapter recentSearchAdapter = recentSearchViewHolder.adapter;
            if (recentSearchAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            // After the adapter, the title and the clear link are set; the clear link's
            // ClickAction wraps this holder, as in the recent-view row.
            recyclerView.setAdapter(recentSearchAdapter);
            ((TextView) recentSearchViewHolder.itemView.findViewById(R.id.mTextViewTitle)).setText(searchSection.title);
            ((TextView) recentSearchViewHolder.itemView.findViewById(R.id.mTextViewClear)).setOnClickListener(new ClickAction(recentSearchViewHolder));
        } else if (holder instanceof FeaturedArticleFullViewHolder) {
            // Featured article: cover image, publisher logo, name, date and title, with a click
            // listener on the cover only.
            FeaturedArticleFullViewHolder featuredArticleFullViewHolder = (FeaturedArticleFullViewHolder) holder;
            FeaturedArticleFull featuredArticleFull = (FeaturedArticleFull) obj;
            ImageView coverView = (ImageView) featuredArticleFullViewHolder.itemView.findViewById(R.id.mImageViewCover);
            Intrinsics.checkNotNullExpressionValue(coverView, "");
            // Cover and logo use different loaders and placeholders: loadMagazineImage with the
            // full feature-article placeholder for the cover, loadLogoImage with the 1x2 logo
            // placeholder for the logo.
            ImageLoadingKt.loadMagazineImage(coverView, featuredArticleFull.image, R.drawable.placeholder_feature_article_full, false, false, null, 28);
            ImageView logoView = (ImageView) featuredArticleFullViewHolder.itemView.findViewById(R.id.mImageViewLogo);
            Intrinsics.checkNotNullExpressionValue(logoView, "");
            ImageLoadingKt.loadLogoImage(logoView, featuredArticleFull.logo, R.drawable.placeholder_logo_1x2, false, false, null, 28);
            ((TextView) featuredArticleFullViewHolder.itemView.findViewById(R.id.mTextViewName)).setText(featuredArticleFull.name);
            ((TextView) featuredArticleFullViewHolder.itemView.findViewById(R.id.mTextViewDate)).setText(featuredArticleFull.date);
            ((TextView) featuredArticleFullViewHolder.itemView.findViewById(R.id.mTextViewTitle)).setText(featuredArticleFull.title);
            ((ImageView) featuredArticleFullViewHolder.itemView.findViewById(R.id.mImageViewCover)).setOnClickListener(new ActionClickListener(featuredArticleFullViewHolder, featuredArticleFull));
        } else if (holder instanceof MediaViewHolder) {
            // Full-width media banner: one image whose height is derived from its aspect ratio.
            MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
            MediaItem mediaItem = (MediaItem) obj;
            ImageView imageView = (ImageView) mediaViewHolder.itemView.findViewById(R.id.mImageView);
            Intrinsics.checkNotNullExpressionValue(imageView, "");
            ImageLoadingKt.loadMagazineImage(imageView, mediaItem.media, R.drawable.placeholder_banner, false, false, null, 28);
            // aspectRatio is width over height: the image view's height becomes screen width
            // divided by it, so a 1080-pixel screen with ratio 2.0 gives 540 pixels, and ratio
            // 0.75 gives 1440.
            double ratio = mediaItem.aspectRatio;
            ((ImageView) mediaViewHolder.itemView.findViewById(R.id.mImageView)).getLayoutParams().height = (int) (((DeviceInfoPreferences) DeviceInfoPreferences.Companion.requireInstance()).getWidth() / ratio);
            // The media string becomes the view's transition name, so shared-element transitions
            // can match this image by that key.
            imageView.setTransitionName(mediaItem.media);
            ((ImageView) mediaViewHolder.itemView.findViewById(R.id.mImageView)).setOnClickListener(new ActionClickListener(mediaViewHolder, mediaItem));
        } else if (holder instanceof LinkViewHolder) {
            // Feed slider: the same pager setup as the full-width banner slider, but with a
            // SliderAdapter over FeedSlider items and a LinkListener.
            LinkViewHolder linkViewHolder = (LinkViewHolder) holder;
            FeedSliderList feedSliderList = (FeedSliderList) obj;
            View pagerView = linkViewHolder.rootView.findViewById(R.id.mViewPager);
            Intrinsics.checkNotNullExpressionValue(pagerView, "rootView.findViewById(R.id.mViewPager)");
            HeightWrappingViewPager heightWrappingViewPager = (HeightWrappingViewPager) pagerView;
            com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator dotsIndicator = (WormDotsIndicator) linkViewHolder.rootView.findViewById(R.id.worm_dots_indicator);
            ArrayList<FeedSlider> sliders = feedSliderList.sliders;
            Context context = linkViewHolder.rootView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "rootView.context");
            LinkListener linkListener = new LinkListener(linkViewHolder);
            heightWrappingViewPager.setAdapter(new SliderAdapter(sliders, context, linkListener));
            heightWrappingViewPager.measure(-1, -2);
            heightWrappingViewPager.setOffscreenPageLimit(2);
            dotsIndicator.setViewPager(heightWrappingViewPager);
        } else if (holder instanceof app.feed5.FeedViewHolder) {
            // Explore articles: a grid of articles whose column count follows the app language,
            // plus a title and a visible icon with a click action.
            app.feed5.FeedViewHolder feedViewHolder = (app.feed5.FeedViewHolder) holder;
            articles.ArticleSection articleSection = (articles.ArticleSection) obj;
            // A null articles list stops the bind with UninitializedPropertyAccessException before
            // any view is touched.
            ArrayList<FeedItem> articles = articleSection.articles;
            if (articles == null) {
                Intrinsics.throwUninitializedPropertyAccessException("articles");
                throw null;
            }
            app.feed5.FeedActionListener feedActionListener = new app.feed5.FeedActionListener(feedViewHolder);
            feedViewHolder.adapter = new app.feed5.FeedAdapter(articles, feedActionListener);
            ((TextView) feedViewHolder.rootView.findViewById(R.id.mTextViewTitle)).setText(articleSection.title);
            RecyclerView recyclerView = (RecyclerView) feedViewHolder.rootView.findViewById(R.id.mRecyclerView);
            InstanceHolder instanceHolder = LocalePreferences.Companion;
            Context context = feedViewHolder.rootView.getContext();
            // Mongolian and English feeds use two columns, other languages one.
            boolean twoColumns = Intrinsics.areEqual(((LocalePreferences) instanceHolder.requireInstance()).getLanguage(), "mn") || Intrinsics.areEqual(((LocalePreferences) instanceHolder.requireInstance()).getLanguage(), "en");
            // Vertical grid (orientation 1 is vertical, not reversed) with 2 spans for two-column
            // languages, 1 otherwise.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, twoColumns ? 2 : 1, 1, false);
            // The span lookup gets the layout manager and the flag, so how many spans each article
            // takes is decided there.
            gridLayoutManager.setSpanSizeLookup(new app.feed5.FeedSpanSizeLookup(gridLayoutManager, twoColumns));
            recyclerView.setLayoutManager(gridLayoutManager);
            app.feed5.FeedAdapter feedAdapter = feedViewHolder.adapter;
            if (feedAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            // After the adapter is attached, the title row is switched to layout direction 1,
            // View.LAYOUT_DIRECTION_RTL, and the icon is made visible with a ClickAction on this
            // holder.
            recyclerView.setAdapter(feedAdapter);
            ((LinearLayout) feedViewHolder.rootView.findViewById(R.id.mLinearLayoutTitle)).setLayoutDirection(1);
            ImageView iconView = (ImageView) feedViewHolder.rootView.findViewById(R.id.mImageViewIcon);
            iconView.setVisibility(View.VISIBLE);
            iconView.setOnClickListener(new ClickAction(feedViewHolder));
        } else if (holder instanceof FeedItemViewHolder) {
            // Magazine articles: an article grid, a title and a follow button whose label and
            // selected state come from the section.
            FeedItemViewHolder feedItemViewHolder = (FeedItemViewHolder) holder;
            app.magazine.MagazineSection magazineSection = (app.magazine.MagazineSection) obj;
            ArrayList<FeedItem> articles = magazineSection.articles;
            if (articles == null) {
                Intrinsics.throwUninitializedPropertyAccessException("articles");
                throw null;
            }
            FeedActionHandler feedActionHandler = new FeedActionHandler(feedItemViewHolder);
            feedItemViewHolder.adapter = new app.feed6.FeedAdapter(articles, feedActionHandler);
            Button button = (Button) feedItemViewHolder.view.findViewById(R.id.mButtonFollow);
            // The text and the selected state both come from followed. Both are set on every bind,
            // so a recycled button never keeps another section's follow state.
            button.setText(magazineSection.followed ? feedItemViewHolder.view.getContext().getString(R.string.followed) : feedItemViewHolder.view.getContext().getString(R.string.follow_plus));
            button.setSelected(magazineSection.followed);
            // The listener gets the button itself as well as the holder and the section, and is
            // replaced on every bind.
            button.setOnClickListener(new FollowButtonListener(button, feedItemViewHolder, magazineSection));
            ((TextView) feedItemViewHolder.view.findViewById(R.id.mTextViewTitle)).setText(magazineSection.title);
            RecyclerView recyclerView = (RecyclerView) feedItemViewHolder.view.findViewById(R.id.mRecyclerView);
            InstanceHolder instanceHolder = LocalePreferences.Companion;
            // Intrinsics.areEqual compares safely with null, so a null language code gives false
            // and one column.
            boolean twoColumns = Intrinsics.areEqual(((LocalePreferences) instanceHolder.requireInstance()).getLanguage(), "mn") || Intrinsics.areEqual(((LocalePreferences) instanceHolder.requireInstance()).getLanguage(), "en");
            GridLayoutManager gridLayoutManager;
            // List mode overrides the language: it always gives one column with
            // SingleSpanSizeLookup, and only outside list mode does twoColumns choose 1 or 2 spans
            // with FeaturedSpanSizeLookup.
            if (((LocalePreferences) instanceHolder.requireInstance()).isListMode()) {
                gridLayoutManager = new GridLayoutManager(feedItemViewHolder.view.getContext(), 1, 1, false);
                gridLayoutManager.setSpanSizeLookup(new SingleSpanSizeLookup());
            } else {
                gridLayoutManager = new GridLayoutManager(feedItemViewHolder.view.getContext(), twoColumns ? 2 : 1, 1, false);
                gridLayoutManager.setSpanSizeLookup(new FeaturedSpanSizeLookup(twoColumns));
            }
            recyclerView.setLayoutManager(gridLayoutManager);
            app.feed6.FeedAdapter feedAdapter = feedItemViewHolder.adapter;
            if (feedAdapter != null) {
                recyclerView.setAdapter(feedAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        } else if (holder instanceof app.feed.ui.FeedViewHolder) {
            // Explore-more articles: the same grid setup as the explore branch with app.feed.ui
            // types, but without the right-to-left title row or the icon.
            app.feed.ui.FeedViewHolder feedViewHolder = (app.feed.ui.FeedViewHolder) holder;
            app.content.ArticleSection articleSection = (app.content.ArticleSection) obj;
            ArrayList<FeedItem> articles = articleSection.articles;
            if (articles == null) {
                Intrinsics.throwUninitializedPropertyAccessException("articles");
                throw null;
            }
            app.feed.ui.FeedActionListener feedActionListener = new app.feed.ui.FeedActionListener(feedViewHolder);
            feedViewHolder.adapter = new app.feed.ui.FeedAdapter(articles, feedActionListener);
            ((TextView) feedViewHolder.view.findViewById(R.id.mTextViewTitle)).setText(articleSection.title);
            RecyclerView recyclerView = (RecyclerView) feedViewHolder.view.findViewById(R.id.mRecyclerView);
            InstanceHolder instanceHolder = LocalePreferences.Companion;
            Context context = feedViewHolder.view.getContext();
            // Same language rule: mn or en gives a two-span vertical grid, anything else one span.
            boolean twoColumns = Intrinsics.areEqual(((LocalePreferences) instanceHolder.requireInstance()).getLanguage(), "mn") || Intrinsics.areEqual(((LocalePreferences) instanceHolder.requireInstance()).getLanguage(), "en");
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, twoColumns ? 2 : 1, 1, false);
            gridLayoutManager.setSpanSizeLookup(new app.feed.ui.FeedSpanSizeLookup(gridLayoutManager, twoColumns));
            recyclerView.setLayoutManager(gridLayoutManager);
            app.feed.ui.FeedAdapter feedAdapter = feedViewHolder.adapter;
            if (feedAdapter != null) {
                recyclerView.setAdapter(feedAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        } else if (holder instanceof GatewayGroupHolder) {
            // Payment gateway group: an optional title and icon, then a GatewayAdapter over the
            // group's payment options.
            GatewayGroupHolder gatewayGroupHolder = (GatewayGroupHolder) holder;
            PaymentGroup paymentGroup = (PaymentGroup) obj;
            gatewayGroupHolder.gateways = paymentGroup.gateways;
            View view = gatewayGroupHolder.itemView;
            // Title and icon are each shown only when non-empty and explicitly hidden otherwise,
            // so a recycled row does not keep another group's title or icon.
            if (paymentGroup.title.length() > 0) {
                ((TextView) view.findViewById(R.id.mTextViewTitle)).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.mTextViewTitle)).setText(paymentGroup.title);
            } else {
                ((TextView) view.findViewById(R.id.mTextViewTitle)).setVisibility(View.GONE);
            }
            ImageView iconView = (ImageView) view.findViewById(R.id.mImageViewIcon);
            if (paymentGroup.icon.length() > 0) {
                iconView.setVisibility(View.VISIBLE);
                ImageLoadingKt.loadMagazineImage(iconView, paymentGroup.icon, 0, false, false, null, 30);
            } else {
                iconView.setVisibility(View.GONE);
            }
            // Read back from the holder after being copied from the group, so the adapter and the
            // holder share one list reference.
            ArrayList<PaymentOption> gateways = gatewayGroupHolder.gateways;
            GatewayActionHandler gatewayActionHandler = new GatewayActionHandler(gatewayGroupHolder);
            gatewayGroupHolder.adapter = new GatewayAdapter(gateways, gatewayActionHandler);
            ((RecyclerView) view.findViewById(R.id.mRecyclerView)).setAdapter(gatewayGroupHolder.adapter);
        } else if (holder instanceof PromoViewHolder && obj instanceof EmptySection) {
            PromoViewHolder promoViewHolder = (PromoViewHolder) holder;
            // Only an EmptySection is cast here; any other component on the empty layout
            // (banner-center) is left as inflated.
            EmptySection emptySection = (EmptySection) obj;
        }
    }
}
