/*
 * Builds an Android Intent from a deep-link URI string and starts it with the stored context.
 * routeToTarget reads the link's type query parameter, picks a target screen for that type and
 * copies the matching query parameters into extras. Missing numeric parameters default to "0" and
 * missing text parameters to "". Numeric values go through parseIntOrZero. Whichever intent is
 * chosen also gets a handle_deep_link extra from the handleDeepLink field. The promo branch also
 * reads the signed-in state from the UserPrefs singleton, and an absent or unknown type falls back
 * to the main screen.
 */
package deeplink;

import app.account.UserPrefs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.about.WebViewActivity;
import com.belrinor.mundoplus.authenticate.ui.SignInActivity;
import com.belrinor.mundoplus.authenticate.ui.SignUpActivity;
import com.belrinor.mundoplus.log.listing.ui.ListingActivity;
import com.belrinor.mundoplus.log.listing.ui.ListingActivityAll;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.promo.ui.PromoActivity;
import com.belrinor.mundoplus.search.ui.SearchActivity;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import com.belrinor.mundoplus.v2.news_feed.ui.NewsFeedActivity;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;
import com.belrinor.mundoplus.wifi.ui.WifiActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkRouter {
    /**
     * Used both to resolve the string-resource keys compared against the link and to start the
     * chosen activity.
     */
    public Context context;
    public String uriString;
    /**
     * Stays false when the two-argument constructor is used. It is forwarded unchanged as the
     * handle_deep_link extra.
     */
    public boolean handleDeepLink;

    public DeepLinkRouter(Context context,String uriString) {
        this.context=context;
        this.uriString=uriString;
    }
    public DeepLinkRouter(Context context, String uriString,boolean handleDeepLink) {
        this.context=context;
        this.uriString=uriString;
        this.handleDeepLink=handleDeepLink;
    }
    public final void routeToTarget() {
        Intent intent;
        Context routeContext = this.context;
        // getQueryParameter returns null for an absent parameter, so a link with no type matches
        // no branch and ends at the MainActivity fallback.
        Uri parse = Uri.parse(this.uriString);
        String type = parse.getQueryParameter(routeContext.getString(R.string.type_key));
        // 872415232 = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
        if (Intrinsics.areEqual(type, routeContext.getString(R.string.issue_key))) {
            // A missing id becomes "0", and parseIntOrZero also turns a non-numeric id into 0. For
            // example, id=abc opens the issue screen with issue id 0.
            String issueId = parse.getQueryParameter(routeContext.getString(R.string.id_key));
            if (issueId == null) {
                issueId = "0";
            }
            intent = new Intent(routeContext, IssueActivity.class).addFlags(872415232);
            intent.putExtra(routeContext.getString(R.string.issue_id_key), parseIntOrZero(issueId));
        } else if (Intrinsics.areEqual(type, routeContext.getString(R.string.webview_key))) {
            String url = parse.getQueryParameter(routeContext.getString(R.string.url_key));
            if (url == null) {
                url = "";
            }
            // A non-empty to parameter is appended to the url as-is with an "&to=" separator. For
            // example, url "u" and to "t" give "u&to=t". An empty or absent to leaves the url
            // unchanged.
            String to = parse.getQueryParameter("to");
            if ((to == null ? "" : to).length() > 0) {
                StringBuilder builder = new StringBuilder().append(url).append("&to=");
                String toValue = parse.getQueryParameter("to");
                if (toValue == null) {
                    toValue = "";
                }
                builder.append(toValue);
                url = builder.toString();
            }
            String title = parse.getQueryParameter(routeContext.getString(R.string.title_key));
            if (title == null) {
                title = "";
            }
            intent = new Intent(routeContext, WebViewActivity.class).addFlags(872415232);
            intent.putExtra(routeContext.getString(R.string.link_key), url);
            intent.putExtra(routeContext.getString(R.string.title_key), title);
        } else if (Intrinsics.areEqual(type, routeContext.getString(R.string.browser_key))) {
            String url = parse.getQueryParameter(routeContext.getString(R.string.url_key));
            if (url == null) {
                url = "";
            }
            // An empty url opens the main screen instead. Otherwise a VIEW intent lets the system
            // pick a handler. That VIEW intent carries none of the flags the other branches add.
            intent = url.length() == 0
                    ? new Intent(routeContext, MainActivity.class).addFlags(872415232)
                    : new Intent("android.intent.action.VIEW", Uri.parse(url));
        } else if (Intrinsics.areEqual(type, routeContext.getString(R.string.read_issue_key))) {
            String issueId = parse.getQueryParameter(routeContext.getString(R.string.id_key));
            if (issueId == null) {
                issueId = "0";
            }
            // The page index is parsed like the issue id, so an absent or malformed page opens
            // page 0.
            String page = parse.getQueryParameter(routeContext.getString(R.string.page_key));
            if (page == null) {
                page = "0";
            }
            intent = new Intent(routeContext, PublicationActivity.class).addFlags(872415232);
            intent.putExtra(routeContext.getString(R.string.issue_id_key), parseIntOrZero(issueId));
            intent.putExtra(routeContext.getString(R.string.page_key), parseIntOrZero(page));
        } else if (Intrinsics.areEqual(type, routeContext.getString(R.string.wifi_key))) {
            String name = parse.getQueryParameter(routeContext.getString(R.string.name_key));
            if (name == null) {
                name = "";
            }
            intent = new Intent(routeContext, WifiActivity.class).addFlags(872415232);
            intent.putExtra(routeContext.getString(R.string.name_key), name);
        } else if (Intrinsics.areEqual(type, routeContext.getString(R.string.search_key))) {
            String filterType = parse.getQueryParameter(routeContext.getString(R.string.filter_type_key));
            if (filterType == null) {
                filterType = "";
            }
            String query = parse.getQueryParameter(routeContext.getString(R.string.query_key));
            if (query == null) {
                query = "";
            }
            intent = new Intent(routeContext, SearchActivity.class).addFlags(872415232);
            // The search filter value is stored under the same resource key that the incoming link
            // uses for its route type.
            intent.putExtra(routeContext.getString(R.string.type_key), filterType);
            intent.putExtra(routeContext.getString(R.string.query_key), query);
        } else if (Intrinsics.areEqual(type, routeContext.getString(R.string.listing_key))) {
            // Keys starting with "category", in any case, go to ListingActivity. For example,
            // "Category_5" takes that path, while an empty or absent key goes to
            // ListingActivityAll. Both targets receive the same key and title extras.
            String listingKey = parse.getQueryParameter(routeContext.getString(R.string.key));
            if (listingKey == null) {
                listingKey = "";
            }
            if (kotlin.text.StringsKt.startsWith(listingKey, "category", true)) {
                String key = parse.getQueryParameter(routeContext.getString(R.string.key));
                if (key == null) {
                    key = "";
                }
                String title = parse.getQueryParameter(routeContext.getString(R.string.title_key));
                if (title == null) {
                    title = "";
                }
                intent = new Intent(routeContext, ListingActivity.class).addFlags(872415232);
                intent.putExtra(routeContext.getString(R.string.key), key);
                intent.putExtra(routeContext.getString(R.string.title_key), title);
            } else {
                String key = parse.getQueryParameter(routeContext.getString(R.string.key));
                if (key == null) {
                    key = "";
                }
                String title = parse.getQueryParameter(routeContext.getString(R.string.title_key));
                if (title == null) {
                    title = "";
                }
                intent = new Intent(routeContext, ListingActivityAll.class).addFlags(872415232);
                intent.putExtra(routeContext.getString(R.string.key), key);
                intent.putExtra(routeContext.getString(R.string.title_key), title);
            }
        } else if (Intrinsics.areEqual(type, routeContext.getString(R.string.login_key))) {
            intent = new Intent(routeContext, SignInActivity.class).addFlags(872415232);
        } else if (Intrinsics.areEqual(type, routeContext.getString(R.string.sign_up_key))) {
            intent = new Intent(routeContext, SignUpActivity.class).addFlags(872415232);
        } else if (Intrinsics.areEqual(type, routeContext.getString(R.string.subscribe_key))) {
            intent = new Intent(routeContext, MainActivity.class).addFlags(872415232);
            // The main screen receives a type extra of "subscription", which distinguishes this
            // route from the plain fallback.
            intent.putExtra(routeContext.getString(R.string.type_key), "subscription");
        } else if (Intrinsics.areEqual(type, routeContext.getString(R.string.promo_key))) {
            // Promotions are only shown to signed-in users
            if (((UserPrefs) UserPrefs.Companion.getInstance()).isLogged()) {
                String promoId = parse.getQueryParameter(routeContext.getString(R.string.id_key));
                if (promoId == null) {
                    promoId = "0";
                }
                intent = new Intent(routeContext, PromoActivity.class).addFlags(872415232);
                intent.putExtra(routeContext.getString(R.string.id_key), parseIntOrZero(promoId));
            } else {
                // Signed-out users land on the sign-in screen, and the promo id from the link is
                // not passed along.
                intent = new Intent(routeContext, SignInActivity.class).addFlags(872415232);
            }
        } else {
            if (Intrinsics.areEqual(type, routeContext.getString(R.string.feed_key))) {
                String feedId = parse.getQueryParameter(routeContext.getString(R.string.id_key));
                if (feedId == null) {
                    feedId = "0";
                }
                intent = new Intent(routeContext, NewsFeedActivity.class).addFlags(872415232);
                // Unlike the other branches, the feed id is stored under the literal key "id"
                // rather than a resource string.
                intent.putExtra("id", parseIntOrZero(feedId));
            } else {
                // Reached for an absent type and for any type that none of the keys above matches.
                intent = new Intent(routeContext, MainActivity.class).addFlags(872415232);
            }
        }
        // Every branch funnels into this single startActivity call, so the handle_deep_link extra
        // is present on all routes.
        routeContext.startActivity(intent.putExtra("handle_deep_link", this.handleDeepLink));
    }

    /**
     * Parses a decimal int and returns 0 when parsing fails. For example, "12" gives 12 and "-5"
     * gives -5. "12a" gives 0, and "3000000000" also gives 0 because it is outside the int range.
     */
    private static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
