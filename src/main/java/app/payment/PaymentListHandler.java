/*
 * Turns the server's reply to the payment-list request into screen state for PaymentListActivity.
 * onSuccess reads a status value. For "subscribed" it shows a success dialog whose button runs
 * PaymentSuccessCallback. For "payment_required" it walks the payment-gateway array, maps each
 * entry's "component" string to a section object, appends each section to the activity's items
 * list and then refreshes the adapter. onError hides loading and reads a message, plus per-field
 * validation messages when the status is 422. It then raises an ErrorEvent and finishes the
 * activity. The only state either path uses is the activity, whose items list and adapter are read
 * and changed here.
 */
package app.payment;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.payment.ui.PaymentListActivity;

import response.ApiResponse;
import app.feed.FeedItem;
import app.banner.BannerItem;
import app.bookmarks2.Bookmark;
import app.bookmarks2.BookmarkList;
import app.banner3.Banner;
import app.banner3.BannerList;
import app.magazine7.MinifiedIssue;
import app.model.Category;
import category.CategoryGroup;
import app.category2.CategoryInfo;
import app.analytics.ArgChecker;
import app.magazine3.ImageSizes;
import app.account.DeviceInfoPreferences;
import app.dialogs.SuccessDialog;
import app.ui.promo.EmptySection;
import app.error.ErrorEvent;
import app.error.FormErrors;
import featured.FeaturedArticleFull;
import articles.ArticleSection;
import app.bannerslider.BannerSliderFullGroup;
import app.gateway2.PaymentGroup;
import app.gateway2.PaymentOption;
import app.ui.home.HomeMagazineData;
import app.images.ResponsiveImage;
import issues.IssueGroup;
import app.category.JsonUtils;
import network.ResponseCallback;
import app.magazine6.MagazineInfo;
import app.media.MediaItem;
import app.news.NewsFeed;
import app.news.NewsFeedListing;
import app.article.JsonListUtils;
import app.article.JsonObjectUtils;
import app.search.SearchQuery;
import app.search.SearchSection;
import app.feed.model.FeedSlider;
import app.feed.model.FeedSliderList;
import app.theme.DeviceRatio;
import app.wrapper.ComponentHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback bound to one activity; apart from that reference it holds no state, so nothing carries
 * over between calls except what it writes into the activity.
 */
public final class PaymentListHandler implements ResponseCallback {
	/**
	 * Activity whose loading indicator, string resources, items list, adapter and lifecycle both
	 * callbacks drive; it is set once, in the constructor.
	 */
	public final PaymentListActivity activity;

	/**
	 * Turns a failed response into an ErrorEvent and closes the screen. Either the error or its
	 * body may be null. A null error gives a null status code, and a null body gives an empty
	 * message, so those cases still reach ErrorEvent and finish.
	 */
	@Override
	public void onError(ApiResponse error) throws JSONException {
		// Loading is hidden first, before the body below is parsed.
		this.activity.hideLoading();
		PaymentListActivity paymentListActivity = this.activity;
		// formErrors stays null unless the status is 422, so ErrorEvent gets no field errors for
		// any other status.
		FormErrors formErrors = null;
		Integer statusCode;
		// The status code is boxed, so a missing error can be passed on as null rather than a
		// made-up number.
		if (error == null) {
			statusCode = null;
		} else {
			statusCode = error.statusCode;
		}
		String body;
		if (error == null) {
			body = null;
		} else {
			body = error.body;
		}
		// Starts as an empty object so the 422 branch can query it even when no body arrived. In
		// that case "errors" is absent and all five field messages become empty strings.
		JSONObject jsonObject = new JSONObject();
		String message;
		if (body == null) {
			message = "";
		} else {
			// A body that is not valid JSON gives an empty message; ErrorEvent is still built.
			try {
				jsonObject = new JSONObject(body);
			} catch (JSONException e) {
				jsonObject = new JSONObject();
			}
			// For a body such as {"message":"Invalid data"} the message becomes "Invalid data".
			// When the key is absent, optString supplies an empty string.
			message = jsonObject.optString("message");
		}
		// 422: validation failed, collect the first message of each field
		if (statusCode != null && statusCode.intValue() == 422) {
			// "errors" maps each field name to an array of messages, and only index 0 of each
			// array is kept. Example: {"errors":{"email":["Taken","Too long"]}} gives emailError
			// "Taken" and empty strings for name, password, type and description.
			JSONObject errors = jsonObject.optJSONObject("errors");
			JSONArray nameErrors;
			String nameError;
			// The assignments inside the condition short-circuit. A missing errors object or a
			// missing field array stops evaluation before optString runs, and the field falls back
			// to an empty string.
			if (errors == null || (nameErrors = errors.optJSONArray("name")) == null || (nameError = nameErrors.optString(0)) == null) {
				nameError = "";
			}
			JSONArray emailErrors;
			String emailError;
			if (errors == null || (emailErrors = errors.optJSONArray("email")) == null
					|| (emailError = emailErrors.optString(0)) == null) {
				emailError = "";
			}
			JSONArray passwordErrors;
			String passwordError;
			if (errors == null || (passwordErrors = errors.optJSONArray("password")) == null
					|| (passwordError = passwordErrors.optString(0)) == null) {
				passwordError = "";
			}
			JSONArray typeErrors;
			String typeError;
			if (errors == null || (typeErrors = errors.optJSONArray("type")) == null || (typeError = typeErrors.optString(0)) == null) {
				typeError = "";
			}
			JSONArray descriptionErrors;
			String descriptionError;
			if (errors == null || (descriptionErrors = errors.optJSONArray("description")) == null
					|| (descriptionError = descriptionErrors.optString(0)) == null) {
				descriptionError = "";
			}
			// The argument order is name, email, password, type, description. Swapping any two
			// would attach messages to the wrong form field.
			formErrors = new FormErrors(nameError, emailError, passwordError, typeError, descriptionError);
			// Reads the same top-level message that was taken above, so the 422 path ends with the
			// same message as the generic path.
			message = jsonObject.optString("message");
		}
		// Built only for its effect, with no reference kept. It receives the activity before
		// finish is called below.
		new ErrorEvent(paymentListActivity, statusCode, message, formErrors);
		// Every error closes the activity, whatever its status, including a null error.
		this.activity.finish();
	}

	/**
	 * Handles a successful reply. Only two status values act: "subscribed" and "payment_required".
	 * Any other status, or a null response, only hides the loading indicator. Anything thrown
	 * while parsing, including JSONException from the get-style lookups, is rethrown unchecked out
	 * of this method.
	 */
	@Override
	public void onSuccess(JSONObject response) {
		try {
			this.activity.hideLoading();
			JSONArray paymentGateways;
			if (response == null) {
				paymentGateways = null;
			} else {
				// The key names for the gateway array, the status and the message are read from
				// string resources rather than written as literals.
				paymentGateways = response.optJSONArray(this.activity.getString(R.string.payment_gateways_key));
			}
			// A missing gateway array becomes empty. The payment_required branch then adds no
			// sections but still refreshes the adapter.
			if (paymentGateways == null) {
				paymentGateways = new JSONArray();
			}
			String status;
			if (response == null) {
				status = null;
			} else {
				status = response.optString(this.activity.getString(R.string.status_key));
			}
			// Calling equals on the literal keeps a null status, which comes from a null response,
			// out of both branches without a separate check.
			if ("subscribed".equals(status)) {
				PaymentListActivity paymentListActivity = this.activity;
				SuccessDialog successDialog = new SuccessDialog(paymentListActivity);
				// The dialog is marked not cancelable. Its button callback is what sets the
				// success result code and finishes the activity.
				successDialog.cancelable = false;
				// The response is non-null here because the "subscribed" status was read from it.
				// The message key is also resolved through a string resource.
				String optString = response.optString(paymentListActivity.getString(R.string.message_key));
				successDialog.setDescription(optString);
				String string = paymentListActivity.getString(R.string.start_button);
				successDialog.setButtonText(string);
				// The callback captures the activity so the dialog button can set the result and
				// close it.
				successDialog.setButtonClickListener(new PaymentSuccessCallback(paymentListActivity));
				successDialog.create().show();
			} else if ("payment_required".equals(status)) {
				// Sections are produced one per gateway entry, in array order, and appended to the
				// activity's items. The list is not cleared first, so a second successful reply
				// adds its sections after the earlier ones.
				int length = paymentGateways.length();
				if (length > 0) {
					int index = 0;
					do {
						int nextIndex = index + 1;
						ArrayList<Object> items = this.activity.items;
						JSONObject gateway = JsonObjectUtils.getObjectAt(paymentGateways, index, "paymentGateways.optJSONObject(i)", "jsonObject");
						// A missing data object becomes empty, so each branch below can use opt
						// lookups on data without checking it for null.
						JSONObject data = gateway.optJSONObject("data");
						if (data == null) {
							data = new JSONObject();
						}
						// getString throws JSONException when the "component" key is missing. That
						// leaves onSuccess through the rethrow at the end: sections already
						// appended stay in items, and the adapter is not refreshed.
						String component = gateway.getString("component");
						Object section;
						// Unknown or missing components fall through to an empty section
						parse: {
							// The labelled block lets each matched case assign section and jump
							// past the EmptySection fallback with break parse. A plain break,
							// taken when equals fails or no case matches, lands on the fallback
							// instead.
							if (component != null) {
								// Default extra-large ratio shared by the banner-full and
								// featured-article-full cases; it is replaced only when a ratio
								// object exists. With no ratio object, all four size ratios stay
								// at 1.0.
								double xlRatio = 1.0;
								// Dispatch switches on the string's hashCode and then confirms the
								// text with equals in each case, because unrelated strings can
								// share a hash. A hash match with the wrong text breaks to the
								// empty section.
								switch (component.hashCode()) {
									case -2068850985: {
										if (!component.equals("recent-view")) {
											break;
										}
										new JSONObject();
										// recent-view builds an IssueGroup from a title, the raw
										// size object and one MinifiedIssue per entry of "items".
										ArrayList<MinifiedIssue> recentMagazines = new ArrayList<>();
										String title = data.optString("title");
										if (title == null) {
											title = "";
										}
										JSONObject size = data.optJSONObject("size");
										if (size == null) {
											size = new JSONObject();
										}
										JSONArray entries = data.optJSONArray("items");
										if (entries == null) {
											entries = new JSONArray();
										}
										int count = entries.length();
										// The count guard plus the break-at-end loop visits
										// indexes 0 to count-1 once each. With three entries it
										// runs for positions 0, 1 and 2, and stops when
										// nextPosition reaches 3.
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												// optJSONObject gives null for a missing or
												// non-object element. Each field then takes its
												// default (0, empty string or 0.0) instead of the
												// loop failing.
												JSONObject entry = entries.optJSONObject(position);
												int entryId = entry == null ? 0 : entry.optInt("id");
												String entryTitle;
												if (entry == null || (entryTitle = entry.optString("title")) == null) {
													entryTitle = "";
												}
												String entryName;
												if (entry == null || (entryName = entry.optString("name")) == null) {
													entryName = "";
												}
												String entryDescription;
												if (entry == null
														|| (entryDescription = entry.optString("description")) == null) {
													entryDescription = "";
												}
												JSONObject cover = entry == null ? null
														: entry.optJSONObject("cover");
												String small;
												if (cover == null || (small = cover.optString("sm")) == null) {
													small = "";
												}
												String medium;
												if (cover == null || (medium = cover.optString("md")) == null) {
													medium = "";
												}
												String large;
												if (cover == null || (large = cover.optString("lg")) == null) {
													large = "";
												}
												String extraLarge;
												if (cover == null || (extraLarge = cover.optString("xl")) == null) {
													extraLarge = "";
												}
												ArgChecker.checkNotNullPairs(small, "sm", medium, "md", large, "lg", extraLarge, "xl");
												// Tablets take the md cover and other devices the sm
												// cover; only these two sizes feed the choice.
												String coverUrl = ((DeviceInfoPreferences) DeviceInfoPreferences.instance.getValue()).isTablet() ? medium : small;
												String entryDeepLink;
												if (entry == null
														|| (entryDeepLink = entry.optString("deep_link")) == null) {
													entryDeepLink = "";
												}
												double entrySize = entry == null ? 0.0 : entry.optDouble("size");
												// The trailing arguments 0L, false, false and 512
												// are the same for every entry in each case that
												// builds a MinifiedIssue.
												recentMagazines.add(new MinifiedIssue(entryId, entryTitle, entryName, entryDescription, coverUrl, entryDeepLink, 0L, entrySize, false, false,
														512));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										// The size object is passed through as raw JSON, and is
										// empty when the key is missing.
										section = new IssueGroup(title, size, recentMagazines);
										break parse;
									}
									// banner-full reads one banner straight from data, with no
									// items array. It produces a single MediaItem with an id, a
									// deep link, an image URL chosen by ImageSizes and a resolved
									// aspect ratio.
									case -1953406832: {
										if (!component.equals("banner-full")) {
											break;
										}
										String idValue = data.optString("id");
										String bannerId = idValue == null ? "" : idValue;
										String deepLinkValue = data.optString("deep_link");
										String deepLink = deepLinkValue == null ? "" : deepLinkValue;
										JSONObject mediaObject = data.optJSONObject("media");
										String small;
										if (mediaObject == null || (small = mediaObject.optString("sm")) == null) {
											small = "";
										}
										String medium;
										if (mediaObject == null || (medium = mediaObject.optString("md")) == null) {
											medium = "";
										}
										String large;
										if (mediaObject == null || (large = mediaObject.optString("lg")) == null) {
											large = "";
										}
										String extraLarge;
										if (mediaObject == null || (extraLarge = mediaObject.optString("xl")) == null) {
											extraLarge = "";
										}
										// All four media sizes go to ImageSizes.selectCoverUrl;
										// missing sizes arrive as empty strings.
										String imageUrl = ImageSizes.selectCoverUrl(small, medium, large, extraLarge);
										JSONObject ratio = data.optJSONObject("ratio");
										// Each per-size ratio is 1.0 only when the whole ratio
										// object is missing. When a ratio object is present but
										// lacks a size key, optDouble returns NaN for that size.
										double smallRatio = ratio == null ? 1.0 : ratio.optDouble("sm");
										double mediumRatio = ratio == null ? 1.0 : ratio.optDouble("md");
										double largeRatio = ratio == null ? 1.0 : ratio.optDouble("lg");
										if (ratio != null) {
											xlRatio = ratio.optDouble("xl");
										}
										// DeviceRatio gets the four values in sm, md, lg, xl
										// order, and resolve reduces them to the one ratio stored
										// on the section.
										double aspectRatio = new DeviceRatio(smallRatio, mediumRatio, largeRatio, xlRatio).resolve();
										section = new MediaItem(bannerId, deepLink, imageUrl, aspectRatio);
										break parse;
									}
									// magazine-grid appends one MinifiedIssue per entry of "items"
									// to the list returned by parseList. It then wraps the title,
									// deep link, that list and the size object in
									// app.magazine5.Magazine.
									case -1646584353: {
										if (!component.equals("magazine-grid")) {
											break;
										}
										// parseList receives the whole data object, and the
										// entries parsed below are appended to whatever list it
										// returns.
										ArrayList gridMagazines = JsonListUtils.parseList(data, "jsonObject");
										String title = JsonUtils.getOptString(data, "title");
										if (title == null) {
											title = "";
										}
										String deepLink = data.optString("deep_link");
										if (deepLink == null) {
											deepLink = "";
										}
										JSONArray entries = data.optJSONArray("items");
										if (entries == null) {
											entries = new JSONArray();
										}
										int count = entries.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = entries.optJSONObject(position);
												int entryId = entry == null ? 0 : entry.optInt("id");
												String entryTitle;
												if (entry == null || (entryTitle = entry.optString("title")) == null) {
													entryTitle = "";
												}
												String entryName;
												if (entry == null || (entryName = entry.optString("name")) == null) {
													entryName = "";
												}
												String entryDescription;
												if (entry == null
														|| (entryDescription = entry.optString("description")) == null) {
													entryDescription = "";
												}
												JSONObject cover;
												if (entry == null) {
													cover = null;
												} else {
													cover = entry.optJSONObject("cover");
												}
												String small;
												if (cover == null || (small = cover.optString("sm")) == null) {
													small = "";
												}
												String medium;
												if (cover == null || (medium = cover.optString("md")) == null) {
													medium = "";
												}
												String large;
												if (cover == null || (large = cover.optString("lg")) == null) {
													large = "";
												}
												String extraLarge;
												if (cover == null || (extraLarge = cover.optString("xl")) == null) {
													extraLarge = "";
												}
												ArgChecker.checkNotNullPairs(small, "sm", medium, "md", large, "lg", extraLarge, "xl");
												String coverUrl = ((DeviceInfoPreferences) DeviceInfoPreferences.instance.getValue()).isTablet() ? medium : small;
												String entryDeepLink;
												if (entry == null
														|| (entryDeepLink = entry.optString("deep_link")) == null) {
													entryDeepLink = "";
												}
												double entrySize = entry == null ? 0.0 : entry.optDouble("size");
												gridMagazines.add(new MinifiedIssue(entryId, entryTitle, entryName, entryDescription, coverUrl, entryDeepLink, 0L, entrySize, false, false,
														512));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										// Size is read after the entries and defaults to an empty
										// object, so a grid without size still produces a section.
										JSONObject size = data.optJSONObject("size");
										if (size == null) {
											size = new JSONObject();
										}
										section = new app.magazine5.Magazine(title, deepLink, gridMagazines, size);
										break parse;
									}
									// payment-gateway-group reads its entries from "gateways"
									// rather than "items" and builds one PaymentOption per entry,
									// along with a group title and icon.
									case -1354879441: {
										if (!component.equals("payment-gateway-group")) {
											break;
										}
										ArrayList<PaymentOption> options = new ArrayList<>();
										String title = data.optString("title");
										if (title == null) {
											title = "";
										}
										String icon = data.optString("icon");
										if (icon == null) {
											icon = "";
										}
										JSONArray gatewayArray = data.optJSONArray("gateways");
										if (gatewayArray == null) {
											gatewayArray = new JSONArray();
										}
										int count = gatewayArray.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = gatewayArray.optJSONObject(position);
												String optionTitle;
												if (entry == null || (optionTitle = entry.optString("title")) == null) {
													optionTitle = "";
												}
												String image;
												if (entry == null || (image = entry.optString("image")) == null) {
													image = "";
												}
												String gatewayName;
												if (entry == null || (gatewayName = entry.optString("gateway")) == null) {
													gatewayName = "";
												}
												String optionName;
												if (entry == null || (optionName = entry.optString("option")) == null) {
													optionName = "";
												}
												String productId;
												if (entry == null
														|| (productId = entry.optString("product_id")) == null) {
													productId = "";
												}
												// The arguments are title, image, gateway, option
												// and product_id, in the same order they are read
												// above.
												options.add(new PaymentOption(optionTitle, image, gatewayName, optionName, productId));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										section = new PaymentGroup(title, icon, options);
										break parse;
									}
									// followed-magazines builds an app.magazine2.MagazineSection
									// with an id, name and logo per entry; no cover, ratio or size
									// data is read for this component.
									case -1043401246: {
										if (!component.equals("followed-magazines")) {
											break;
										}
										ArrayList<app.magazine2.Magazine> followedList = new ArrayList<>();
										String title = data.optString("title");
										if (title == null) {
											title = "";
										}
										JSONArray entries = data.optJSONArray("items");
										if (entries == null) {
											entries = new JSONArray();
										}
										int count = entries.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = entries.optJSONObject(position);
												int entryId = entry == null ? 0 : entry.optInt("id");
												String entryName;
												if (entry == null || (entryName = entry.optString("name")) == null) {
													entryName = "";
												}
												String logo;
												if (entry == null || (logo = entry.optString("logo")) == null) {
													logo = "";
												}
												followedList.add(new app.magazine2.Magazine(entryId, entryName, logo));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										section = new app.magazine2.MagazineSection(title, followedList);
										break parse;
									}
									// magazine-horizontal-with-publisher reads two lists. One is
									// the row of issues under data.items. The other is a separate
									// magazine object with its own items array. Both are combined,
									// with the deep link, into HomeMagazineData.
									case -1015840379: {
										if (!component.equals("magazine-horizontal-with-publisher")) {
											break;
										}
										ArrayList<MinifiedIssue> publisherMagazines = new ArrayList<>();
										JSONArray entries = data.optJSONArray("items");
										if (entries == null) {
											entries = new JSONArray();
										}
										int count = entries.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = entries.optJSONObject(position);
												int entryId = entry == null ? 0 : entry.optInt("id");
												String entryTitle;
												if (entry == null || (entryTitle = entry.optString("title")) == null) {
													entryTitle = "";
												}
												String entryName;
												if (entry == null || (entryName = entry.optString("name")) == null) {
													entryName = "";
												}
												String entryDescription;
												if (entry == null
														|| (entryDescription = entry.optString("description")) == null) {
													entryDescription = "";
												}
												JSONObject cover = entry == null ? null
														: entry.optJSONObject("cover");
												String small;
												if (cover == null || (small = cover.optString("sm")) == null) {
													small = "";
												}
												String medium;
												if (cover == null || (medium = cover.optString("md")) == null) {
													medium = "";
												}
												String large;
												if (cover == null || (large = cover.optString("lg")) == null) {
													large = "";
												}
												String extraLarge;
												if (cover == null || (extraLarge = cover.optString("xl")) == null) {
													extraLarge = "";
												}
												// Here the cover goes through
												// ImageSizes.selectCoverUrl with all four sizes, not
												// the tablet-or-phone choice used by the other
												// magazine rows.
												String coverUrl = ImageSizes.selectCoverUrl(small, medium, large, extraLarge);
												String entryDeepLink;
												if (entry == null || (entryDeepLink = entry.optString("deep_link")) == null) {
													entryDeepLink = "";
												}
												double entrySize = entry == null ? 0.0 : entry.optDouble("size");
												publisherMagazines.add(new MinifiedIssue(entryId, entryTitle, entryName, entryDescription, coverUrl, entryDeepLink, 0L, entrySize, false, false,
														512));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										String deepLink = data.optString("deep_link");
										if (deepLink == null) {
											deepLink = "";
										}
										// The magazine object may be absent. Every field then
										// defaults, giving id 0, empty strings, not followed and
										// an empty issue list.
										JSONObject magazine = data.optJSONObject("magazine");
										ArrayList<MinifiedIssue> magazineIssues = new ArrayList<>();
										// getInt throws when a magazine object exists without an
										// id, which ends the whole onSuccess call through the
										// rethrow.
										int magazineId = magazine == null ? 0 : magazine.getInt("id");
										String magazineName;
										if (magazine == null || (magazineName = magazine.optString("name")) == null) {
											magazineName = "";
										}
										String publisherName;
										if (magazine == null || (publisherName = magazine.optString("publisher_name")) == null) {
											publisherName = "";
										}
										String magazineDescription;
										if (magazine == null || (magazineDescription = magazine.optString("description")) == null) {
											magazineDescription = "";
										}
										boolean isFollowed = magazine == null ? false : magazine.optBoolean("is_followed");
										JSONObject logo;
										String logoUrl;
										// Only the sm logo is kept; a missing logo object gives an
										// empty URL.
										if (magazine == null || (logo = magazine.optJSONObject("logo")) == null
												|| (logoUrl = logo.optString("sm")) == null) {
											logoUrl = "";
										}
										JSONArray issueArray;
										if (magazine == null) {
											issueArray = null;
										} else {
											issueArray = magazine.optJSONArray("items");
										}
										if (issueArray == null) {
											issueArray = new JSONArray();
										}
										int issueCount = issueArray.length();
										if (issueCount > 0) {
											int issuePosition = 0;
											while (true) {
												int nextIssuePosition = issuePosition + 1;
												JSONObject issue = issueArray.optJSONObject(issuePosition);
												int issueId = issue == null ? 0 : issue.optInt("id");
												String issueTitle;
												if (issue == null || (issueTitle = issue.optString("title")) == null) {
													issueTitle = "";
												}
												String issueName;
												if (issue == null || (issueName = issue.optString("name")) == null) {
													issueName = "";
												}
												String issueDescription;
												if (issue == null
														|| (issueDescription = issue.optString("description")) == null) {
													issueDescription = "";
												}
												JSONObject issueCover;
												if (issue == null) {
													issueCover = null;
												} else {
													issueCover = issue.optJSONObject("cover");
												}
												String small;
												if (issueCover == null || (small = issueCover.optString("sm")) == null) {
													small = "";
												}
												String medium;
												if (issueCover == null || (medium = issueCover.optString("md")) == null) {
													medium = "";
												}
												String large;
												if (issueCover == null || (large = issueCover.optString("lg")) == null) {
													large = "";
												}
												String extraLarge;
												if (issueCover == null || (extraLarge = issueCover.optString("xl")) == null) {
													extraLarge = "";
												}
												String issueCoverUrl = ImageSizes.selectCoverUrl(small, medium, large, extraLarge);
												String issueDeepLink;
												if (issue == null
														|| (issueDeepLink = issue.optString("deep_link")) == null) {
													issueDeepLink = "";
												}
												double issueSize = issue == null ? 0.0 : issue.optDouble("size");
												magazineIssues.add(new MinifiedIssue(issueId, issueTitle, issueName, issueDescription, issueCoverUrl, issueDeepLink, 0L, issueSize, false, false,
														512));
												if (nextIssuePosition >= issueCount) {
													break;
												}
												issuePosition = nextIssuePosition;
											}
										}
										// The nested magazine, with its own issues, is built
										// first, and the outer row list is attached beside it in
										// HomeMagazineData.
										app.magazine4.MagazineInfo magazineDetails = new app.magazine4.MagazineInfo(magazineId, magazineName, publisherName, magazineDescription, isFollowed, logoUrl, magazineIssues);
										section = new HomeMagazineData(magazineDetails, deepLink, publisherMagazines);
										break parse;
									}
									// feed-slider builds one FeedSlider per entry, each with its
									// own cover and aspect ratio, appends them to the list from
									// parseList and wraps the result in FeedSliderList.
									case -572059664: {
										// mediumCover holds only the current entry's md cover. It
										// is reset after each entry, so one entry's md URL never
										// carries into the next.
										String mediumCover = "";
										if (!component.equals("feed-slider")) {
											break;
										}
										ArrayList sliderItems = JsonListUtils.parseList(data, "jsonObject");
										JSONArray entries = data.optJSONArray("items");
										if (entries == null) {
											entries = new JSONArray();
										}
										int count = entries.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = entries.optJSONObject(position);
												String sliderId;
												if (entry == null || (sliderId = entry.optString("id")) == null) {
													sliderId = "";
												}
												String entryName;
												if (entry == null || (entryName = entry.optString("name")) == null) {
													entryName = "";
												}
												String entryDeepLink;
												if (entry == null || (entryDeepLink = entry.optString("deep_link")) == null) {
													entryDeepLink = "";
												}
												JSONObject cover;
												if (entry == null) {
													cover = null;
												} else {
													cover = entry.optJSONObject("cover");
												}
												String small;
												if (cover == null || (small = cover.optString("sm")) == null) {
													small = "";
												}
												if (cover != null) {
													String medium = cover.optString("md");
													if (medium != null) {
														mediumCover = medium;
													}
												}
												String large;
												if (cover == null || (large = cover.optString("lg")) == null) {
													large = "";
												}
												String extraLarge;
												if (cover == null || (extraLarge = cover.optString("xl")) == null) {
													extraLarge = "";
												}
												// The md argument is mediumCover, which is empty
												// when the entry has no cover object.
												String coverUrl = ImageSizes.selectCoverUrl(small, mediumCover, large, extraLarge);
												JSONObject ratio;
												if (entry == null) {
													ratio = null;
												} else {
													ratio = entry.optJSONObject("ratio");
												}
												double smallRatio = ratio == null ? 1.0 : ratio.optDouble("sm");
												double mediumRatio = ratio == null ? 1.0 : ratio.optDouble("md");
												double largeRatio = ratio == null ? 1.0 : ratio.optDouble("lg");
												// Unlike banner-full, the xl ratio here is per
												// entry, and it defaults to 1.0 along with the
												// others when the entry has no ratio object.
												double extraLargeRatio = ratio == null ? 1.0 : ratio.optDouble("xl");
												double aspectRatio = new DeviceRatio(smallRatio, mediumRatio, largeRatio, extraLargeRatio).resolve();
												sliderItems.add(new FeedSlider(sliderId, entryName, entryDeepLink, coverUrl, aspectRatio));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
												mediumCover = "";
											}
										}
										section = new FeedSliderList(sliderItems);
										break parse;
									}
									// banner-center reads one banner: an int id, plus a name, link
									// and content type with explicit empty defaults. All four
									// media sizes are kept together in a ResponsiveImage rather
									// than reduced to one URL.
									case -423850474: {
										if (!component.equals("banner-center")) {
											break;
										}
										new ResponsiveImage(null, null, null, null, 15);
										int bannerId = data.optInt("id");
										String nameValue = data.optString("name", "");
										String bannerName = nameValue == null ? "" : nameValue;
										String linkValue = data.optString("link", "");
										String link = linkValue == null ? "" : linkValue;
										String contentTypeValue = data.optString("content_type", "");
										String contentType = contentTypeValue == null ? "" : contentTypeValue;
										JSONObject mediaObject = data.optJSONObject("media");
										String small;
										if (mediaObject == null || (small = mediaObject.optString("sm")) == null) {
											small = "";
										}
										String medium;
										if (mediaObject == null || (medium = mediaObject.optString("md")) == null) {
											medium = "";
										}
										String large;
										if (mediaObject == null || (large = mediaObject.optString("lg")) == null) {
											large = "";
										}
										String extraLarge;
										if (mediaObject == null || (extraLarge = mediaObject.optString("xl")) == null) {
											extraLarge = "";
										}
										ResponsiveImage responsiveImage = new ResponsiveImage(small, medium, large, extraLarge);
										// The arguments are id, name, link, content type and
										// image, in that order.
										section = new BannerItem(bannerId, bannerName, link, contentType, responsiveImage);
										break parse;
									}
									// followed-categories builds a CategoryGroup from a title, a
									// description, min_selection_count (0 when absent), size and
									// deep link, plus one Category per entry.
									case -417077255: {
										if (!component.equals("followed-categories")) {
											break;
										}
										ArrayList<Category> categoryList = new ArrayList<>();
										String titleValue = JsonUtils.getOptString(data, "title");
										String title = titleValue == null ? "" : titleValue;
										String descriptionValue = data.optString("description");
										String description = descriptionValue == null ? "" : descriptionValue;
										int minSelectionCount = data.optInt("min_selection_count");
										JSONObject size = data.optJSONObject("size");
										if (size == null) {
											size = new JSONObject();
										}
										String deepLinkValue = data.optString("deep_link");
										String deepLink = deepLinkValue == null ? "" : deepLinkValue;
										JSONArray entries = data.optJSONArray("items");
										if (entries == null) {
											entries = new JSONArray();
										}
										int count = entries.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = entries.optJSONObject(position);
												int entryId = entry == null ? 0 : entry.optInt("id");
												String entryTitle;
												if (entry == null || (entryTitle = entry.optString("title")) == null) {
													entryTitle = "";
												}
												boolean isFollowed = entry == null ? false
														: entry.optBoolean("is_followed");
												String textColor;
												if (entry == null
														|| (textColor = entry.optString("light_txtcolor")) == null) {
													textColor = "fff";
												}
												// The color gets a leading "#": "1a2b3c" becomes
												// "#1a2b3c", and a null entry gives "#fff".
												String textColorHex = "#" + textColor;
												JSONObject background;
												if (entry == null) {
													background = null;
												} else {
													background = entry.optJSONObject("background");
												}
												String small;
												if (background == null || (small = background.optString("sm")) == null) {
													small = "";
												}
												String medium;
												if (background == null || (medium = background.optString("md")) == null) {
													medium = "";
												}
												String large;
												if (background == null || (large = background.optString("lg")) == null) {
													large = "";
												}
												String extraLarge;
												if (background == null || (extraLarge = background.optString("xl")) == null) {
													extraLarge = "";
												}
												// Backgrounds here go through selectCoverUrl,
												// whereas the categories case picks md or sm by
												// device type.
												String backgroundUrl = ImageSizes.selectCoverUrl(small, medium, large, extraLarge);
												String entryDeepLink;
												if (entry == null
														|| (entryDeepLink = entry.optString("deep_link")) == null) {
													entryDeepLink = "";
												}
												categoryList.add(new Category(entryId, entryTitle, isFollowed, textColorHex, backgroundUrl, entryDeepLink, false, 64));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										// The arguments are title, description, minimum selection
										// count, size, deep link and the category list.
										section = new CategoryGroup(title, description, minSelectionCount, size, deepLink, categoryList);
										break parse;
									}
									// banner-slider-full uses getJSONArray, which throws when
									// "items" is missing, unlike the optJSONArray lookups
									// elsewhere. A full banner slider without items therefore
									// aborts onSuccess.
									case 351962: {
										if (!component.equals("banner-slider-full")) {
											break;
										}
										JSONArray jsonArray = data.getJSONArray("items");
										ArrayList<Banner> bannerList = new ArrayList<>();
										int count = jsonArray.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = JsonObjectUtils.getObjectAt(jsonArray, position,
														"jsonArray.optJSONObject(i)", "jsonObject");
												int bannerId = entry.optInt("id", 0);
												String entryDeepLink = entry.optString("deep_link");
												if (entryDeepLink == null) {
													entryDeepLink = "";
												}
												JSONObject mediaObject = entry.optJSONObject("media");
												String image;
												// Tablets take the md media URL and other devices
												// the sm URL. A missing media object gives an empty
												// image.
												if (((DeviceInfoPreferences) DeviceInfoPreferences.instance.getValue()).isTablet()) {
													if (mediaObject != null) {
														image = mediaObject.optString("md");
														if (image == null) {
															image = "";
														}
													} else {
														image = "";
													}
												} else if (mediaObject != null) {
													image = mediaObject.optString("sm");
													if (image == null) {
														image = "";
													}
												} else {
													image = "";
												}
												// Each Banner keeps only an id (0 when absent), a
												// deep link and the one chosen image URL.
												bannerList.add(new Banner(bannerId, entryDeepLink, image));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										section = new BannerSliderFullGroup(bannerList);
										break parse;
									}
									// banner-slider uses the same per-banner parsing and the same
									// throwing items lookup as banner-slider-full; only the
									// wrapper differs, BannerList instead of
									// BannerSliderFullGroup.
									case 40516258: {
										if (!component.equals("banner-slider")) {
											break;
										}
										JSONArray jsonArray = data.getJSONArray("items");
										ArrayList<Banner> bannerList = new ArrayList<>();
										int count = jsonArray.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = JsonObjectUtils.getObjectAt(jsonArray, position,
														"jsonArray.optJSONObject(i)", "jsonObject");
												int bannerId = entry.optInt("id", 0);
												String entryDeepLink = entry.optString("deep_link");
												if (entryDeepLink == null) {
													entryDeepLink = "";
												}
												JSONObject mediaObject = entry.optJSONObject("media");
												String image;
												if (((DeviceInfoPreferences) DeviceInfoPreferences.instance.getValue()).isTablet()) {
													if (mediaObject != null) {
														image = mediaObject.optString("md");
														if (image == null) {
															image = "";
														}
													} else {
														image = "";
													}
												} else if (mediaObject != null) {
													image = mediaObject.optString("sm");
													if (image == null) {
														image = "";
													}
												} else {
													image = "";
												}
												bannerList.add(new Banner(bannerId, entryDeepLink, image));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										section = new BannerList(bannerList);
										break parse;
									}
									// feed-explore: a missing items array skips the loop and
									// leaves the FeedItem list empty. Each entry maps to twelve
									// FeedItem arguments, including a chosen cover URL and a
									// bookmark flag.
									case 256132452: {
										if (!component.equals("feed-explore")) {
											break;
										}
										ArrayList<FeedItem> feedItems = new ArrayList<>();
										String title = data.optString("title");
										if (title == null) {
											title = "";
										}
										JSONArray entries = data.optJSONArray("items");
										if (entries != null) {
											int count = entries.length();
											if (count > 0) {
												int position = 0;
												while (true) {
													int nextPosition = position + 1;
													JSONObject entry = entries.optJSONObject(position);
													String entryId;
													if (entry == null || (entryId = entry.optString("id")) == null) {
														entryId = "";
													}
													String entryName;
													if (entry == null || (entryName = entry.optString("name")) == null) {
														entryName = "";
													}
													String entryDeepLink;
													if (entry == null
															|| (entryDeepLink = entry.optString("deep_link")) == null) {
														entryDeepLink = "";
													}
													String date;
													if (entry == null || (date = entry.optString("date")) == null) {
														date = "";
													}
													String magazineLogo;
													if (entry == null
															|| (magazineLogo = entry.optString("magazine_logo")) == null) {
														magazineLogo = "";
													}
													String magazineName;
													if (entry == null
															|| (magazineName = entry.optString("magazine_name")) == null) {
														magazineName = "";
													}
													String feedDescription;
													if (entry == null
															|| (feedDescription = entry.optString("feed_description")) == null) {
														feedDescription = "";
													}
													String issueId;
													if (entry == null
															|| (issueId = entry.optString("issue_id")) == null) {
														issueId = "";
													}
													// The page number is read as an int and is 0 for a
													// null entry, while the issue id stays a string.
													int pageNumber = entry == null ? 0 : entry.optInt("page_number");
													String feedLike;
													if (entry == null
															|| (feedLike = entry.optString("feed_like")) == null) {
														feedLike = "";
													}
													JSONObject cover = entry == null ? null
															: entry.optJSONObject("cover");
													String small;
													if (cover == null || (small = cover.optString("sm")) == null) {
														small = "";
													}
													String medium;
													if (cover == null || (medium = cover.optString("md")) == null) {
														medium = "";
													}
													String large;
													if (cover == null || (large = cover.optString("lg")) == null) {
														large = "";
													}
													String extraLarge;
													if (cover == null || (extraLarge = cover.optString("xl")) == null) {
														extraLarge = "";
													}
													String coverUrl = ImageSizes.selectCoverUrl(small, medium, large, extraLarge);
													boolean bookmarked = entry == null ? false
															: entry.optBoolean("bookmarked");
													// The argument order must match FeedItem: id, name,
													// deep link, date, magazine logo, magazine name,
													// feed description, issue id, page number, feed
													// like, cover URL, bookmarked.
													feedItems.add(new FeedItem(entryId, entryName, entryDeepLink, date, magazineLogo, magazineName, feedDescription, issueId, pageNumber, feedLike,
															coverUrl, bookmarked));
													if (nextPosition >= count) {
														break;
													}
													position = nextPosition;
												}
											}
										}
										// This case wraps the items in articles.ArticleSection.
										// feed-explore-more parses identically but wraps them in
										// app.content.ArticleSection.
										section = new ArticleSection(title, feedItems);
										break parse;
									}
									// recent-search produces a SearchSection; each entry gives an
									// int id and the query text from the "search" key.
									case 314359130: {
										if (!component.equals("recent-search")) {
											break;
										}
										ArrayList<SearchQuery> queries = new ArrayList<>();
										String title = data.optString("title");
										if (title == null) {
											title = "";
										}
										JSONArray entries = data.optJSONArray("items");
										if (entries == null) {
											entries = new JSONArray();
										}
										int count = entries.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = entries.optJSONObject(position);
												int entryId = entry == null ? 0 : entry.optInt("id");
												String query;
												if (entry == null || (query = entry.optString("search")) == null) {
													query = "";
												}
												queries.add(new SearchQuery(entryId, query));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										section = new SearchSection(title, queries);
										break parse;
									}
									// news-feed-listing reads "feeds" instead of "items" and a
									// "label" that defaults to empty. Each feed keeps background
									// and cover as plain strings, not as size sets.
									case 945229327: {
										if (!component.equals("news-feed-listing")) {
											break;
										}
										ArrayList newsFeeds = JsonListUtils.parseList(data, "jsonObject");
										String label = data.optString("label", "");
										JSONArray feedArray = data.optJSONArray("feeds");
										if (feedArray == null) {
											feedArray = new JSONArray();
										}
										int count = feedArray.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = JsonObjectUtils.getObjectAt(feedArray, position, "jsonArray.optJSONObject(i)",
														"jsonObject");
												String backgroundValue = entry.optString("background");
												String background = backgroundValue == null ? "" : backgroundValue;
												String coverValue = entry.optString("cover");
												String cover = coverValue == null ? "" : coverValue;
												String titleValue = entry.optString("title");
												String entryTitle = titleValue == null ? "" : titleValue;
												String deepLinkValue = entry.optString("deep_link");
												String entryDeepLink = deepLinkValue == null ? "" : deepLinkValue;
												String publishedAtValue = entry.optString("published_at");
												String publishedAt = publishedAtValue == null ? "" : publishedAtValue;
												// The arguments are background, cover, title, deep
												// link and published_at, each defaulting to empty.
												newsFeeds.add(new NewsFeed(background, cover, entryTitle, entryDeepLink, publishedAt));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										section = new NewsFeedListing(label, newsFeeds);
										break parse;
									}
									// featured-article-full reads one article from data itself. It
									// shares the xlRatio default with banner-full, so a missing
									// ratio object yields 1.0 for all four sizes.
									case 956374085: {
										if (!component.equals("featured-article-full")) {
											break;
										}
										String idValue = data.optString("id");
										String articleId = idValue == null ? "" : idValue;
										String nameValue = data.optString("name");
										String articleName = nameValue == null ? "" : nameValue;
										String dateValue = data.optString("date");
										String date = dateValue == null ? "" : dateValue;
										String logoValue = data.optString("magazine_logo");
										String magazineLogo = logoValue == null ? "" : logoValue;
										String deepLinkValue = data.optString("deep_link");
										String deepLink = deepLinkValue == null ? "" : deepLinkValue;
										JSONObject cover = data.optJSONObject("cover");
										String small;
										if (cover == null || (small = cover.optString("sm")) == null) {
											small = "";
										}
										String medium;
										if (cover == null || (medium = cover.optString("md")) == null) {
											medium = "";
										}
										String large;
										if (cover == null || (large = cover.optString("lg")) == null) {
											large = "";
										}
										String extraLarge;
										if (cover == null || (extraLarge = cover.optString("xl")) == null) {
											extraLarge = "";
										}
										String coverUrl = ImageSizes.selectCoverUrl(small, medium, large, extraLarge);
										String titleValue = data.optString("title");
										String title = titleValue == null ? "" : titleValue;
										JSONObject ratio = data.optJSONObject("ratio");
										double smallRatio = ratio == null ? 1.0 : ratio.optDouble("sm");
										double mediumRatio = ratio == null ? 1.0 : ratio.optDouble("md");
										double largeRatio = ratio == null ? 1.0 : ratio.optDouble("lg");
										if (ratio != null) {
											xlRatio = ratio.optDouble("xl");
										}
										double aspectRatio = new DeviceRatio(smallRatio, mediumRatio, largeRatio, xlRatio).resolve();
										// The arguments are id, name, date, magazine logo, deep
										// link, cover URL, title and resolved aspect ratio.
										section = new FeaturedArticleFull(articleId, articleName, date, magazineLogo, deepLink, coverUrl, title, aspectRatio);
										break parse;
									}
									// feed-explore-more parses exactly like feed-explore; only the
									// section class differs.
									case 1190188574: {
										if (!component.equals("feed-explore-more")) {
											break;
										}
										ArrayList<FeedItem> feedItems = new ArrayList<>();
										String title = data.optString("title");
										if (title == null) {
											title = "";
										}
										JSONArray entries = data.optJSONArray("items");
										if (entries != null) {
											int count = entries.length();
											if (count > 0) {
												int position = 0;
												while (true) {
													int nextPosition = position + 1;
													JSONObject entry = entries.optJSONObject(position);
													String entryId;
													if (entry == null || (entryId = entry.optString("id")) == null) {
														entryId = "";
													}
													String entryName;
													if (entry == null || (entryName = entry.optString("name")) == null) {
														entryName = "";
													}
													String entryDeepLink;
													if (entry == null
															|| (entryDeepLink = entry.optString("deep_link")) == null) {
														entryDeepLink = "";
													}
													String date;
													if (entry == null || (date = entry.optString("date")) == null) {
														date = "";
													}
													String magazineLogo;
													if (entry == null
															|| (magazineLogo = entry.optString("magazine_logo")) == null) {
														magazineLogo = "";
													}
													String magazineName;
													if (entry == null
															|| (magazineName = entry.optString("magazine_name")) == null) {
														magazineName = "";
													}
													String feedDescription;
													if (entry == null
															|| (feedDescription = entry.optString("feed_description")) == null) {
														feedDescription = "";
													}
													String issueId;
													if (entry == null
															|| (issueId = entry.optString("issue_id")) == null) {
														issueId = "";
													}
													int pageNumber = entry == null ? 0 : entry.optInt("page_number");
													String feedLike;
													if (entry == null
															|| (feedLike = entry.optString("feed_like")) == null) {
														feedLike = "";
													}
													JSONObject cover = entry == null ? null
															: entry.optJSONObject("cover");
													String small;
													if (cover == null || (small = cover.optString("sm")) == null) {
														small = "";
													}
													String medium;
													if (cover == null || (medium = cover.optString("md")) == null) {
														medium = "";
													}
													String large;
													if (cover == null || (large = cover.optString("lg")) == null) {
														large = "";
													}
													String extraLarge;
													if (cover == null || (extraLarge = cover.optString("xl")) == null) {
														extraLarge = "";
													}
													String coverUrl = ImageSizes.selectCoverUrl(small, medium, large, extraLarge);
													boolean bookmarked = entry == null ? false
															: entry.optBoolean("bookmarked");
													feedItems.add(new FeedItem(entryId, entryName, entryDeepLink, date, magazineLogo, magazineName, feedDescription, issueId, pageNumber, feedLike,
															coverUrl, bookmarked));
													if (nextPosition >= count) {
														break;
													}
													position = nextPosition;
												}
											}
										}
										section = new app.content.ArticleSection(title, feedItems);
										break parse;
									}
									// feed-magazine uses the same FeedItem parsing as
									// feed-explore, plus magazine-level fields: a title,
									// magazine_id kept as a string, a followed flag and an icon.
									case 1202502371: {
										if (!component.equals("feed-magazine")) {
											break;
										}
										ArrayList<FeedItem> feedItems = new ArrayList<>();
										String titleValue = data.optString("title");
										String title = titleValue == null ? "" : titleValue;
										String magazineIdValue = data.optString("magazine_id");
										String magazineId = magazineIdValue == null ? "" : magazineIdValue;
										boolean followed = data.optBoolean("followed");
										String iconValue = data.optString("icon");
										String icon = iconValue == null ? "" : iconValue;
										JSONArray entries = data.optJSONArray("items");
										if (entries != null) {
											int count = entries.length();
											if (count > 0) {
												int position = 0;
												while (true) {
													int nextPosition = position + 1;
													JSONObject entry = entries.optJSONObject(position);
													String entryId;
													if (entry == null || (entryId = entry.optString("id")) == null) {
														entryId = "";
													}
													String entryName;
													if (entry == null || (entryName = entry.optString("name")) == null) {
														entryName = "";
													}
													String entryDeepLink;
													if (entry == null
															|| (entryDeepLink = entry.optString("deep_link")) == null) {
														entryDeepLink = "";
													}
													String date;
													if (entry == null || (date = entry.optString("date")) == null) {
														date = "";
													}
													String magazineLogo;
													if (entry == null
															|| (magazineLogo = entry.optString("magazine_logo")) == null) {
														magazineLogo = "";
													}
													String magazineName;
													if (entry == null
															|| (magazineName = entry.optString("magazine_name")) == null) {
														magazineName = "";
													}
													String feedDescription;
													if (entry == null
															|| (feedDescription = entry.optString("feed_description")) == null) {
														feedDescription = "";
													}
													String issueId;
													if (entry == null
															|| (issueId = entry.optString("issue_id")) == null) {
														issueId = "";
													}
													int pageNumber = entry == null ? 0 : entry.optInt("page_number");
													String feedLike;
													if (entry == null
															|| (feedLike = entry.optString("feed_like")) == null) {
														feedLike = "";
													}
													JSONObject cover = entry == null ? null
															: entry.optJSONObject("cover");
													String small;
													if (cover == null || (small = cover.optString("sm")) == null) {
														small = "";
													}
													String medium;
													if (cover == null || (medium = cover.optString("md")) == null) {
														medium = "";
													}
													String large;
													if (cover == null || (large = cover.optString("lg")) == null) {
														large = "";
													}
													String extraLarge;
													if (cover == null || (extraLarge = cover.optString("xl")) == null) {
														extraLarge = "";
													}
													String coverUrl = ImageSizes.selectCoverUrl(small, medium, large, extraLarge);
													boolean bookmarked = entry == null ? false
															: entry.optBoolean("bookmarked");
													feedItems.add(new FeedItem(entryId, entryName, entryDeepLink, date, magazineLogo, magazineName, feedDescription, issueId, pageNumber,
															feedLike, coverUrl, bookmarked));
													if (nextPosition >= count) {
														break;
													}
													position = nextPosition;
												}
											}
										}
										// Argument order: title, items, magazine id, followed,
										// icon.
										section = new app.magazine.MagazineSection(title, feedItems, magazineId, followed, icon);
										break parse;
									}
									// categories builds a CategoryInfo with no title: a size
									// object, a deep link and one Category per entry. Each
									// background is the md image on tablets and the sm image
									// elsewhere.
									case 1296516636: {
										if (!component.equals("categories")) {
											break;
										}
										ArrayList<Category> categoryList = new ArrayList<>();
										new JSONObject();
										JSONObject size = data.optJSONObject("size");
										if (size == null) {
											size = new JSONObject();
										}
										String deepLink = data.optString("deep_link");
										if (deepLink == null) {
											deepLink = "";
										}
										JSONArray entries = data.optJSONArray("items");
										if (entries == null) {
											entries = new JSONArray();
										}
										int count = entries.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = entries.optJSONObject(position);
												int entryId = entry == null ? 0 : entry.optInt("id");
												String entryTitle;
												if (entry == null || (entryTitle = entry.optString("title")) == null) {
													entryTitle = "";
												}
												boolean isFollowed = entry == null ? false
														: entry.optBoolean("is_followed");
												String textColor;
												if (entry == null
														|| (textColor = entry.optString("light_txtcolor")) == null) {
													textColor = "fff";
												}
												String textColorHex = "#" + textColor;
												JSONObject background;
												if (entry == null) {
													background = null;
												} else {
													background = entry.optJSONObject("background");
												}
												String small;
												if (background == null || (small = background.optString("sm")) == null) {
													small = "";
												}
												String medium;
												if (background == null || (medium = background.optString("md")) == null) {
													medium = "";
												}
												String large;
												if (background == null || (large = background.optString("lg")) == null) {
													large = "";
												}
												String extraLarge;
												if (background == null || (extraLarge = background.optString("xl")) == null) {
													extraLarge = "";
												}
												ArgChecker.checkNotNullPairs(small, "sm", medium, "md", large, "lg", extraLarge, "xl");
												String backgroundUrl = ((DeviceInfoPreferences) DeviceInfoPreferences.instance.getValue()).isTablet() ? medium : small;
												String entryDeepLink;
												if (entry == null
														|| (entryDeepLink = entry.optString("deep_link")) == null) {
													entryDeepLink = "";
												}
												// Category gets the same trailing false and 64 as in
												// followed-categories.
												categoryList.add(new Category(entryId, entryTitle, isFollowed, textColorHex, backgroundUrl, entryDeepLink, false, 64));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										section = new CategoryInfo(size, deepLink, categoryList);
										break parse;
									}
									// magazine-recommended uses getJSONArray on items and
									// getJSONObject on size, and both throw when the key is
									// missing, unlike the opt lookups in magazine-grid.
									case 1710611874: {
										if (!component.equals("magazine-recommended")) {
											break;
										}
										ArrayList recommendedMagazines = JsonListUtils.parseList(data, "jsonObject");
										String title = JsonUtils.getOptString(data, "title");
										if (title == null) {
											title = "";
										}
										String deepLink = data.optString("deep_link");
										if (deepLink == null) {
											deepLink = "";
										}
										JSONArray jsonArray = data.getJSONArray("items");
										int count = jsonArray.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = jsonArray.optJSONObject(position);
												int entryId = entry == null ? 0 : entry.optInt("id");
												String entryTitle;
												if (entry == null || (entryTitle = entry.optString("title")) == null) {
													entryTitle = "";
												}
												String entryName;
												if (entry == null || (entryName = entry.optString("name")) == null) {
													entryName = "";
												}
												String entryDescription;
												if (entry == null
														|| (entryDescription = entry.optString("description")) == null) {
													entryDescription = "";
												}
												JSONObject cover = entry == null ? null
														: entry.optJSONObject("cover");
												String small;
												if (cover == null || (small = cover.optString("sm")) == null) {
													small = "";
												}
												String medium;
												if (cover == null || (medium = cover.optString("md")) == null) {
													medium = "";
												}
												String large;
												if (cover == null || (large = cover.optString("lg")) == null) {
													large = "";
												}
												String extraLarge;
												if (cover == null || (extraLarge = cover.optString("xl")) == null) {
													extraLarge = "";
												}
												ArgChecker.checkNotNullPairs(small, "sm", medium, "md", large, "lg", extraLarge, "xl");
												String coverUrl = ((DeviceInfoPreferences) DeviceInfoPreferences.instance.getValue()).isTablet() ? medium : small;
												String entryDeepLink;
												if (entry == null
														|| (entryDeepLink = entry.optString("deep_link")) == null) {
													entryDeepLink = "";
												}
												double entrySize = entry == null ? 0.0 : entry.optDouble("size");
												recommendedMagazines.add(new MinifiedIssue(entryId, entryTitle, entryName, entryDescription, coverUrl, entryDeepLink, 0L, entrySize, false, false,
														512));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										// Size is read only after the loop, so a missing size
										// aborts onSuccess after the issues are built but before
										// this entry adds anything to items.
										JSONObject jsonObject = data.getJSONObject("size");
										section = new ui.issue.IssueSection(title, deepLink, recommendedMagazines, jsonObject);
										break parse;
									}
									// magazine-horizontal parses exactly like magazine-explore,
									// including the throwing items and size lookups, and builds
									// the same MagazineInfo type; the two differ only in the
									// component string.
									case 1950615549: {
										if (!component.equals("magazine-horizontal")) {
											break;
										}
										ArrayList rowMagazines = JsonListUtils.parseList(data, "jsonObject");
										String title = JsonUtils.getOptString(data, "title");
										if (title == null) {
											title = "";
										}
										String deepLink = data.optString("deep_link");
										if (deepLink == null) {
											deepLink = "";
										}
										JSONArray jsonArray = data.getJSONArray("items");
										int count = jsonArray.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = jsonArray.optJSONObject(position);
												int entryId = entry == null ? 0 : entry.optInt("id");
												String entryTitle;
												if (entry == null || (entryTitle = entry.optString("title")) == null) {
													entryTitle = "";
												}
												String entryName;
												if (entry == null || (entryName = entry.optString("name")) == null) {
													entryName = "";
												}
												String entryDescription;
												if (entry == null
														|| (entryDescription = entry.optString("description")) == null) {
													entryDescription = "";
												}
												JSONObject cover;
												if (entry == null) {
													cover = null;
												} else {
													cover = entry.optJSONObject("cover");
												}
												String small;
												if (cover == null || (small = cover.optString("sm")) == null) {
													small = "";
												}
												String medium;
												if (cover == null || (medium = cover.optString("md")) == null) {
													medium = "";
												}
												String large;
												if (cover == null || (large = cover.optString("lg")) == null) {
													large = "";
												}
												String extraLarge;
												if (cover == null || (extraLarge = cover.optString("xl")) == null) {
													extraLarge = "";
												}
												ArgChecker.checkNotNullPairs(small, "sm", medium, "md", large, "lg", extraLarge, "xl");
												String coverUrl = ((DeviceInfoPreferences) DeviceInfoPreferences.instance.getValue()).isTablet() ? medium : small;
												String entryDeepLink;
												if (entry == null
														|| (entryDeepLink = entry.optString("deep_link")) == null) {
													entryDeepLink = "";
												}
												double entrySize = entry == null ? 0.0 : entry.optDouble("size");
												rowMagazines.add(new MinifiedIssue(entryId, entryTitle, entryName, entryDescription, coverUrl, entryDeepLink, 0L, entrySize, false, false,
														512));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										JSONObject jsonObject = data.getJSONObject("size");
										section = new MagazineInfo(title, deepLink, rowMagazines, jsonObject);
										break parse;
									}
									// bookmark: each entry gives an int issue_id and page_number,
									// plus an image, title, sub_title and deep link, all collected
									// into a BookmarkList.
									case 2005378358: {
										if (!component.equals("bookmark")) {
											break;
										}
										ArrayList<Bookmark> bookmarkList = new ArrayList<>();
										String title = data.optString("title");
										if (title == null) {
											title = "";
										}
										JSONArray entries = data.optJSONArray("items");
										if (entries == null) {
											entries = new JSONArray();
										}
										int count = entries.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = entries.optJSONObject(position);
												int issueId = entry == null ? 0 : entry.optInt("issue_id");
												int pageNumber = entry == null ? 0 : entry.optInt("page_number");
												String image;
												if (entry == null || (image = entry.optString("image")) == null) {
													image = "";
												}
												String entryTitle;
												if (entry == null || (entryTitle = entry.optString("title")) == null) {
													entryTitle = "";
												}
												String subTitle;
												if (entry == null || (subTitle = entry.optString("sub_title")) == null) {
													subTitle = "";
												}
												String entryDeepLink;
												if (entry == null || (entryDeepLink = entry.optString("deep_link")) == null) {
													entryDeepLink = "";
												}
												bookmarkList.add(new Bookmark(issueId, pageNumber, image, entryTitle, subTitle, entryDeepLink));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										section = new BookmarkList(title, bookmarkList);
										break parse;
									}
									// magazine-explore uses the tablet md or phone sm cover
									// choice, and needs both items and size to be present.
									case 2125575514: {
										if (!component.equals("magazine-explore")) {
											break;
										}
										ArrayList exploreMagazines = JsonListUtils.parseList(data, "jsonObject");
										String title = JsonUtils.getOptString(data, "title");
										if (title == null) {
											title = "";
										}
										String deepLink = data.optString("deep_link");
										if (deepLink == null) {
											deepLink = "";
										}
										JSONArray jsonArray = data.getJSONArray("items");
										int count = jsonArray.length();
										if (count > 0) {
											int position = 0;
											while (true) {
												int nextPosition = position + 1;
												JSONObject entry = jsonArray.optJSONObject(position);
												int entryId = entry == null ? 0 : entry.optInt("id");
												String entryTitle;
												if (entry == null || (entryTitle = entry.optString("title")) == null) {
													entryTitle = "";
												}
												String entryName;
												if (entry == null || (entryName = entry.optString("name")) == null) {
													entryName = "";
												}
												String entryDescription;
												if (entry == null
														|| (entryDescription = entry.optString("description")) == null) {
													entryDescription = "";
												}
												JSONObject cover = entry == null ? null
														: entry.optJSONObject("cover");
												String small;
												if (cover == null || (small = cover.optString("sm")) == null) {
													small = "";
												}
												String medium;
												if (cover == null || (medium = cover.optString("md")) == null) {
													medium = "";
												}
												String large;
												if (cover == null || (large = cover.optString("lg")) == null) {
													large = "";
												}
												String extraLarge;
												if (cover == null || (extraLarge = cover.optString("xl")) == null) {
													extraLarge = "";
												}
												ArgChecker.checkNotNullPairs(small, "sm", medium, "md", large, "lg", extraLarge, "xl");
												String coverUrl = ((DeviceInfoPreferences) DeviceInfoPreferences.instance.getValue()).isTablet() ? medium : small;
												String entryDeepLink;
												if (entry == null
														|| (entryDeepLink = entry.optString("deep_link")) == null) {
													entryDeepLink = "";
												}
												double entrySize = entry == null ? 0.0 : entry.optDouble("size");
												exploreMagazines.add(new MinifiedIssue(entryId, entryTitle, entryName, entryDescription, coverUrl, entryDeepLink, 0L, entrySize, false, false,
														512));
												if (nextPosition >= count) {
													break;
												}
												position = nextPosition;
											}
										}
										JSONObject jsonObject = data.getJSONObject("size");
										section = new MagazineInfo(title, deepLink, exploreMagazines, jsonObject);
										break parse;
									}
									// Components whose hash matches no case also reach the
									// EmptySection fallback.
									default:
										break;
								}
							}
							// Every gateway entry that parses without throwing adds exactly one
							// item, EmptySection included, so section positions follow gateway
							// order.
							section = new EmptySection();
						}
						// Only the holder's component field is stored. items holds plain Objects,
						// so any section type fits.
						items.add(new ComponentHolder(section).component);
						index = nextIndex;
					} while (index < length);
				}
				// The adapter may not exist yet. When it is null, the new sections sit only in the
				// list and nothing is told to redraw.
				RecyclerView.Adapter adapter = this.activity.adapter;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Throwable thrown) {
			// JSON errors propagate unchecked, the callback declares no exceptions
			throw rethrow(thrown);
		}
	}

	/**
	 * Binds the handler to the activity that both callbacks use.
	 */
	public PaymentListHandler(PaymentListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Rethrows any Throwable without wrapping it. The cast to the type parameter T is unchecked
	 * and erased, so checked exceptions such as JSONException pass out of methods that do not
	 * declare them. It never returns normally; callers write throw rethrow(...) so the compiler
	 * sees that path end.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
