/*
 * The issue routes of the stand-in server: the issue page and its strips, plans, subscribe and
 * QPay orders, purchase history, promotions and lotteries, the online readers (pages, likes,
 * reading events, news feed), downloads (a zip made from the seed pages) and offline events.
 *
 * Access: a free issue and the first PREVIEW_PAGES pages of any issue are open to everybody; the
 * rest of a paid issue only to a signed-in user with a paid order for that issue ("issue-<id>"
 * plan) or a paid "unlimited" order less than SUBSCRIPTION_DAYS old. No route sets an order
 * paid: only a test's call to markOrderPaid(id) does. Play Store tokens are always refused, as
 * nothing here can check one with Google.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Dispatches each call by matching its path against the patterns and then its HTTP method, and
 * returns null when neither fits so that another router can try it. Handlers report errors by
 * throwing StandInServer.Failure with an HTTP status. Orders, lottery entries, promotion codes and
 * reader sessions are keyed by owner(), which is "user <id>" once signed in, while likes and
 * bookmarks use StandInServer.user(). Calls depend on each other in order: the reader pages only
 * see a buyer after online-view or the news feed has issued the session cookie, and a zip URL only
 * works with a key from a download call made before it. The constructor links the account routes
 * to subscription(), so /api/user reports an unlimited order once markOrderPaid has made it
 * active.
 */
public class IssueRoutes {
    public static final int PREVIEW_PAGES = 2;
    public static final int SUBSCRIPTION_DAYS = 30;
    static final String SESSION_COOKIE = "reader_session";

    static final Pattern ISSUE = Pattern.compile("/api/(?:mnsp/)?v1/mag/issues/(\\d+)(/pages/highlighted|/latest|/recommended)?");
    static final Pattern READER = Pattern.compile("/api/mobile-app/magazine/v1/issues/(\\d+)/(online-view|open|reading/online/event|download)");
    static final Pattern ORDER = Pattern.compile("/api/mnsp/v1/orders/(\\d+)");
    static final Pattern FEED = Pattern.compile("/api/mnsp/v2/feeds/(\\d+)");
    static final Pattern LOTTERY_CODE = Pattern.compile("/api/promo/lotteries/(\\d+)/code");
    static final Pattern PROMO = Pattern.compile("/api/promo/(\\d+)(/code)?");
    static final Pattern PAGE = Pattern.compile("/reader/issues/(\\d+)/(\\d+)/(index\\.html|text\\.html|thumb\\.png)");
    static final Pattern FILE = Pattern.compile("/files/issues/(\\d+)\\.zip");

    final StandInServer server;
    final SecureRandom random = new SecureRandom();
    /** Orders by id; each keeps its "owner" (see owner()), which answers leave out. */
    public final Map<Integer, JSONObject> orders = new LinkedHashMap<>();
    /** Per user (StandInServer.user): liked "issue:page" keys. */
    public final Map<String, Set<String>> likes = new HashMap<>();
    /** Reader cookie value to owner, and back. */
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> sessionOf = new HashMap<>();
    /** Download key (in the file URL) to {owner, issue_id}. */
    final Map<String, JSONObject> downloads = new HashMap<>();
    /** Per owner: lottery id to {code, email, phone}; promotion id to the code redeemed. */
    public final Map<String, Map<Integer, JSONObject>> lotteryEntries = new HashMap<>();
    public final Map<String, Map<Integer, String>> promoCodes = new HashMap<>();
    /** What clients reported, each entry with its owner: download reports, offline events. */
    public final List<JSONObject> downloadReports = new ArrayList<>();
    public final List<JSONObject> offlineEvents = new ArrayList<>();
    int lotteryNumbers;

    /** Also gives the account routes the unlimited_subscription of /api/user (null: none). */
    public IssueRoutes(StandInServer server) {
        this.server = server;
        server.accountRoutes.subscription = key -> {
            Integer id = key.startsWith("token ") ? server.tokens.get(key.substring(6)) : null;
            try {
                JSONObject order = id == null ? null : subscription("user " + id);
                return order == null ? null : new JSONObject().put("status", "active")
                        .put("expiry_date", order.getString("expires_at")).put("trial_expiry_date", JSONObject.NULL);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /** The answer for a call on one of these paths, or null when the path isn't one of them. */
    Object route(StandInServer.Call call) throws Exception {
        String m = call.method;
        String p = call.path;
        Matcher x;
        if ((x = ISSUE.matcher(p)).matches() && m.equals("POST")) {
            JSONObject issue = issue(x.group(1));
            if (x.group(2) == null) return new JSONObject().put("data", issueJson(call, issue));
            if (x.group(2).equals("/pages/highlighted")) return highlighted(issue);
            return strip(call, issue, x.group(2).equals("/latest"));
        }
        if ((x = READER.matcher(p)).matches()) {
            JSONObject issue = issue(x.group(1));
            switch (m + " " + x.group(2)) {
                case "PUT online-view": return onlineView(call, issue);
                case "PUT open": return open(call, issue);
                case "PUT reading/online/event": return readingEvent(call, issue);
                case "PUT download": return download(call, issue);
                case "PATCH download": return downloadReport(call, issue);
                default: return null;
            }
        }
        if ((x = ORDER.matcher(p)).matches() && m.equals("POST")) return order(call, Integer.parseInt(x.group(1)));
        if ((x = FEED.matcher(p)).matches() && m.equals("GET")) return newsFeed(call, issue(x.group(1)));
        if ((x = LOTTERY_CODE.matcher(p)).matches() && m.equals("PUT")) return lotteryCode(call, Integer.parseInt(x.group(1)));
        if ((x = PROMO.matcher(p)).matches()) {
            if (x.group(2) == null && m.equals("GET")) return promo(Integer.parseInt(x.group(1)));
            if (x.group(2) != null && m.equals("PUT")) return promoCode(call, Integer.parseInt(x.group(1)));
            return null;
        }
        if ((x = PAGE.matcher(p)).matches() && m.equals("GET")) return page(call, issue(x.group(1)), Integer.parseInt(x.group(2)), x.group(3));
        if ((x = FILE.matcher(p)).matches() && m.equals("GET")) return file(call, Integer.parseInt(x.group(1)));
        switch (m + " " + p) {
            case "PUT /api/mnsp/v1/subscribe": return subscribe(call);
            case "POST /api/mnsp/v2/subscription/plan/list": return planList(call);
            case "GET /api/mnsp/v1/mag/subscription/plan": return unlimitedPlan(call);
            case "PUT /api/mnsp/v1/orders": return newOrder(call);
            case "POST /api/v2/purchase/history": return history(call);
            case "GET /api/promo/list": return promos();
            case "GET /api/promo/lotteries": return lotteries(call);
            case "POST /api/mobile-app/magazine/v1/playstore/unlimited-access": return playStore(call);
            case "PUT /api/mnsp/v2/article-like": return like(call, true);
            case "GET /api/mnsp/v2/article-like": return like(call, false);
            case "PUT /api/mobile-app/v1/offline/events": return offlineEvents(call);
            default: return null;
        }
    }

    // ---- who is asking, and what they may read ----

    /** "user <id>" for an active token, else the token or device as StandInServer.user() names it. */
    String owner(StandInServer.Call call) {
        Integer id = server.userId(call);
        return id != null ? "user " + id : StandInServer.user(call);
    }

    String signedIn(StandInServer.Call call) throws StandInServer.Failure {
        Integer id = server.userId(call);
        if (id == null) throw new StandInServer.Failure(401, "Unauthenticated.");
        return "user " + id;
    }

    /** Sets an order paid, as only the payment provider (here: a test) may; false when there is no such order. */
    public boolean markOrderPaid(int id) throws JSONException {
        synchronized (server) {
            JSONObject order = orders.get(id);
            if (order == null) return false;
            if (!order.getBoolean("is_paid")) {
                order.put("is_paid", true).put("paid_at", Instant.now().toString());
                if (order.getString("plan_id").equals("unlimited")) {
                    order.put("expires_at", LocalDate.now(ZoneOffset.UTC).plusDays(SUBSCRIPTION_DAYS).toString());
                }
            }
            return true;
        }
    }

    /** The owner's paid unlimited order that has not expired, the latest one. */
    JSONObject subscription(String owner) throws JSONException {
        JSONObject found = null;
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        for (JSONObject order : orders.values()) {
            if (order.getString("owner").equals(owner) && order.getBoolean("is_paid")
                    && order.getString("plan_id").equals("unlimited") && order.getString("expires_at").compareTo(today) >= 0) {
                found = order;
            }
        }
        return found;
    }

    boolean purchased(String owner, int issueId) throws JSONException {
        for (JSONObject order : orders.values()) {
            if (order.getString("owner").equals(owner) && order.getBoolean("is_paid")
                    && order.getString("plan_id").equals("issue-" + issueId)) return true;
        }
        return false;
    }

    boolean owns(String owner, JSONObject issue) throws JSONException {
        return purchased(owner, issue.getInt("id")) || subscription(owner) != null;
    }

    boolean canRead(String owner, JSONObject issue, int page) throws JSONException {
        return issue.getBoolean("free") || page <= PREVIEW_PAGES || owns(owner, issue);
    }

    // ---- catalogue helpers ----

    JSONObject issue(String id) throws Exception {
        JSONObject issue = server.find("issues", Integer.parseInt(id));
        if (issue == null) throw new StandInServer.Failure(404, "No issue " + id + ".");
        return issue;
    }

    String fullName(JSONObject issue) throws JSONException {
        return server.magazineOf(issue).getString("name") + " · " + issue.getString("name");
    }

    String price(double amount) {
        return amount == 0 ? "Free" : String.format("$%.2f", amount);
    }

    static int colour(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
        String hex = name.substring(name.lastIndexOf('-') + 1);
        return hex.matches("[0-9a-fA-F]{6}") ? Integer.parseInt(hex, 16) : 0x808080;
    }

    String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    int likesCount(int issueId) {
        int count = 0;
        for (Set<String> set : likes.values()) {
            for (String key : set) if (key.startsWith(issueId + ":")) count++;
        }
        return count;
    }

    // ---- issue page ----

    /** The issue as the issue page and the readers read it; status from the caller's paid orders only. */
    JSONObject issueJson(StandInServer.Call call, JSONObject issue) throws JSONException {
        StandInServer.Feed feed = server.new Feed(call);
        JSONObject magazine = server.magazineOf(issue);
        String owner = owner(call);
        String user = StandInServer.user(call);
        int id = issue.getInt("id");
        boolean liked = false;
        for (String key : likes.getOrDefault(user, Set.of())) liked |= key.startsWith(id + ":");
        boolean owned = owns(owner, issue);
        StringBuilder description = new StringBuilder(magazine.getString("description")).append('.');
        JSONArray articles = issue.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) description.append(' ').append(articles.getJSONObject(i).getString("title")).append('.');
        JSONObject item = feed.issueItem(issue);
        return new JSONObject()
                .put("id", id)
                .put("name", issue.getString("name"))
                .put("description", description.toString())
                .put("updated_at", issue.getString("published_at"))
                .put("published_at", issue.getString("published_at"))
                .put("web_link", "https://app.example/issues/" + id)
                .put("deep_link", item.getString("deep_link"))
                .put("subscribe", issue.getBoolean("free") ? "free" : "issue-" + id)
                .put("price", price(issue.getDouble("price")))
                .put("issues", String.valueOf(feed.issuesOf(magazine).size()))
                .put("region", "global")
                .put("language", magazine.getString("language"))
                .put("likes_count", likesCount(id))
                .put("reviews_count", 0)
                .put("cover", item.getJSONObject("cover"))
                .put("pages", item.getInt("pages"))
                .put("size", item.getDouble("size"))
                .put("downloaded_at", 0)
                .put("status", new JSONObject()
                        .put("purchased", purchased(owner, id))
                        .put("subscribed", subscription(owner) != null)
                        .put("can_comment", owner.startsWith("user "))
                        .put("has_preview", !issue.getBoolean("free") && !owned)
                        .put("liked", liked)
                        .put("is_bookmarked", server.bookmarks.getOrDefault(user, List.of()).contains(id + ":0")))
                .put("magazine", feed.publisher(magazine).getJSONObject("magazine"));
    }

    /** "In this issue": the issue's articles with their page thumbnails. */
    JSONObject highlighted(JSONObject issue) throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray articles = issue.getJSONArray("articles");
        int id = issue.getInt("id");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject article = articles.getJSONObject(i);
            int page = article.getInt("page");
            JSONObject seedPage = StandInServer.page(issue, page);
            items.put(new JSONObject().put("name", article.getString("title"))
                    .put("page_number", page)
                    .put("thumb", server.url(seedPage.getString("thumbnail"), 120, 160))
                    .put("deep_link", StandInServer.link("type=read_issue&id=" + id + "&page=" + page)));
        }
        return new JSONObject().put("data", new JSONObject().put("title", "In this issue")
                .put("size", StandInServer.columns(2.6)).put("items", items));
    }

    /** Latest: the magazine's other issues, newest first. Recommended: other magazines' newest issues, followed ones first. */
    JSONObject strip(StandInServer.Call call, JSONObject issue, boolean latest) throws JSONException {
        StandInServer.Feed feed = server.new Feed(call);
        JSONObject magazine = server.magazineOf(issue);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject other : latest ? feed.issuesOf(magazine) : feed.recommended()) {
            if (latest || other.getInt("magazine_id") != magazine.getInt("id")) {
                if (other.getInt("id") != issue.getInt("id")) list.add(other);
            }
        }
        JSONObject data = latest
                ? feed.issueList("More from " + magazine.getString("name"), "magazine-" + magazine.getInt("id"), 2.6)
                : feed.issueList("Recommended for you", "recommended", 2.6);
        return new JSONObject().put("data", data.put("items", new JSONArray(feed.issueItems(list))));
    }

    // ---- plans, subscribe, orders ----

    /** "unlimited" (seed plans) or "issue-<id>" for one issue; null for anything else. */
    JSONObject plan(String planId) throws JSONException {
        for (JSONObject plan : server.list("plans")) {
            if (plan.getString("id").equals(planId)) return new JSONObject(plan.toString()).put("issue_id", 0);
        }
        if (planId.matches("issue-\\d+")) {
            JSONObject issue = server.find("issues", Integer.parseInt(planId.substring(6)));
            if (issue == null) return null;
            return new JSONObject().put("id", planId).put("product_id", planId.replace('-', '_'))
                    .put("title", fullName(issue)).put("description", "This issue, to keep")
                    .put("price", issue.getDouble("price")).put("type", "issue").put("issue_id", issue.getInt("id"));
        }
        return null;
    }

    JSONObject unlimited() throws JSONException {
        return plan("unlimited");
    }

    /** Mongolian devices (country_code MN at init, or language=mn) get the plan list; the others the global offer. */
    boolean local(StandInServer.Call call) {
        JSONObject device = server.devices.get(call.headers.getOrDefault("device-uuid", ""));
        return call.param("language", "").equals("mn") || (device != null && device.optString("country_code").equalsIgnoreCase("MN"));
    }

    JSONObject unlimitedLabels() throws JSONException {
        JSONObject plan = unlimited();
        return new JSONObject().put("plan_id", plan.getString("id")).put("product_id", plan.getString("product_id"))
                .put("text1", plan.getString("title")).put("text2", price(plan.getDouble("price")))
                .put("text3", "per " + plan.getString("period"));
    }

    /** POST issue_id: the plans that open the issue. */
    JSONObject planList(StandInServer.Call call) throws JSONException {
        JSONObject issue = server.find("issues", parse(call.param("issue_id", "")));
        JSONObject unlimited = unlimited();
        if (local(call)) {
            JSONArray plans = new JSONArray();
            if (issue != null && !issue.getBoolean("free")) {
                JSONObject plan = plan("issue-" + issue.getInt("id"));
                plans.put(new JSONObject().put("id", plan.getString("id")).put("title", plan.getString("title"))
                        .put("description", plan.getString("description")).put("price", price(plan.getDouble("price"))).put("type", "issue"));
            }
            plans.put(new JSONObject().put("id", unlimited.getString("id")).put("title", unlimited.getString("title"))
                    .put("description", unlimited.getString("description"))
                    .put("price", price(unlimited.getDouble("price")) + " / " + unlimited.getString("period"))
                    .put("type", unlimited.getString("type")));
            return new JSONObject().put("language", "mn").put("data", plans);
        }
        JSONObject data;
        if (issue == null) {
            data = offer(unlimited, unlimited.getString("title"), "Every issue of every magazine",
                    price(unlimited.getDouble("price")) + " per " + unlimited.getString("period"), "Subscribe");
        } else {
            JSONObject plan = plan("issue-" + issue.getInt("id"));
            data = offer(plan, server.magazineOf(issue).getString("name"), issue.getString("name"),
                    "Read this issue for " + price(plan.getDouble("price")) + ", or every issue with " + unlimited.getString("title") + ".",
                    "Buy this issue").put("unlimited_plan", unlimitedLabels());
        }
        return new JSONObject().put("language", "global").put("data", data);
    }

    JSONObject offer(JSONObject plan, String title, String title2, String subtitle, String button) throws JSONException {
        return new JSONObject().put("plan_id", plan.getString("id")).put("product_id", plan.getString("product_id"))
                .put("title", title).put("title2", title2).put("subtitle", subtitle)
                .put("button_title", button).put("cancel_title", "Buy")
                .put("description", new JSONObject().put("android", plan.getString("description") + ". "
                        + unlimited().getString("title") + " renews every " + unlimited().getString("period") + " until cancelled."));
    }

    /** GET language: the unlimited plan as one offer. */
    JSONObject unlimitedPlan(StandInServer.Call call) throws JSONException {
        JSONObject plan = unlimited();
        JSONObject active = subscription(owner(call));
        String subtitle = active != null ? "Active until " + active.getString("expires_at")
                : price(plan.getDouble("price")) + " per " + plan.getString("period");
        return new JSONObject().put("language", "global").put("data",
                offer(plan, plan.getString("title"), "Every issue of every magazine", subtitle, "Subscribe")
                        .put("unlimited_plan", unlimitedLabels()));
    }

    /** PUT plan_id (issue_id): subscribed when the user already has what the plan gives, else the ways to pay. */
    JSONObject subscribe(StandInServer.Call call) throws Exception {
        String owner = signedIn(call);
        JSONObject plan = plan(call.param("plan_id", ""));
        if (plan == null) throw new StandInServer.Failure(422, "plan_id", "No plan with that plan_id.");
        JSONObject issue = server.find("issues", plan.getInt("issue_id"));
        JSONObject active = subscription(owner);
        if (issue != null && issue.getBoolean("free")) {
            return new JSONObject().put("status", "subscribed").put("subscription_type", "free")
                    .put("message", fullName(issue) + " is free to read.");
        }
        if (active != null) {
            return new JSONObject().put("status", "subscribed").put("subscription_type", "unlimited_access")
                    .put("message", "Your " + plan("unlimited").getString("title") + " runs until " + active.getString("expires_at") + ".");
        }
        if (issue != null && purchased(owner, issue.getInt("id"))) {
            return new JSONObject().put("status", "subscribed").put("subscription_type", "issue")
                    .put("message", "You bought " + fullName(issue) + ".");
        }
        JSONArray gateways = new JSONArray();
        if (issue != null) {
            StandInServer.Feed feed = server.new Feed(call);
            JSONObject item = feed.issueItem(issue);
            gateways.put(component("magazine-horizontal", new JSONObject().put("title", "You are buying")
                    .put("size", StandInServer.columns(2.6)).put("deep_link", item.getString("deep_link"))
                    .put("items", new JSONArray().put(item))));
        }
        JSONArray qpay = new JSONArray().put(gateway("QPay", "qpay", "qpay", "", "1f6fb5"));
        gateways.put(component("payment-gateway-group", new JSONObject().put("title", "QPay")
                .put("icon", server.url("/images/gateway-qpay-1f6fb5.png", 64, 64)).put("gateways", qpay)));
        JSONArray banks = new JSONArray();
        for (JSONObject bank : server.list("banks")) {
            banks.put(gateway(bank.getString("title"), "qpay", bank.getString("option"), "", bank.getString("color")));
        }
        gateways.put(component("payment-gateway-group", new JSONObject().put("title", "Bank apps")
                .put("icon", server.url("/images/gateway-banks-117864.png", 64, 64)).put("gateways", banks)));
        if (plan.getString("type").equals("subscription")) {
            gateways.put(component("payment-gateway-group", new JSONObject().put("title", "Google Play")
                    .put("icon", server.url("/images/gateway-playstore-34a853.png", 64, 64))
                    .put("gateways", new JSONArray().put(gateway("Google Play", "playstore", "playstore", plan.getString("product_id"), "34a853")))));
        }
        return new JSONObject().put("status", "payment_required")
                .put("message", "Choose how to pay " + price(plan.getDouble("price")) + " for " + plan.getString("title") + ".")
                .put("plan", publicPlan(plan))
                .put("payment_gateways", gateways);
    }

    JSONObject publicPlan(JSONObject plan) throws JSONException {
        return new JSONObject().put("id", plan.getString("id")).put("title", plan.getString("title"))
                .put("price", plan.getDouble("price")).put("currency", "USD").put("type", plan.getString("type"));
    }

    static JSONObject component(String name, JSONObject data) throws JSONException {
        return new JSONObject().put("component", name).put("data", data);
    }

    JSONObject gateway(String title, String gateway, String option, String productId, String colour) throws JSONException {
        return new JSONObject().put("title", title).put("gateway", gateway).put("option", option)
                .put("product_id", productId).put("image", server.url("/images/gateway-" + option + "-" + colour + ".png", 64, 64));
    }

    /** PUT plan_id, payment_gateway (qpay), payment_option, issue_id: an unpaid order and the ways to pay it. */
    JSONObject newOrder(StandInServer.Call call) throws Exception {
        String owner = signedIn(call);
        JSONObject plan = plan(call.param("plan_id", ""));
        if (plan == null) throw new StandInServer.Failure(422, "plan_id", "No plan with that plan_id.");
        if (!call.param("payment_gateway", "").equals("qpay")) {
            throw new StandInServer.Failure(422, "payment_gateway", "Orders are paid through QPay; Google Play purchases go through the Play Store.");
        }
        Set<String> options = new LinkedHashSet<>(List.of("qpay", "qr"));
        for (JSONObject bank : server.list("banks")) options.add(bank.getString("option"));
        if (!options.contains(call.param("payment_option", ""))) {
            throw new StandInServer.Failure(422, "payment_option", "No payment option " + call.param("payment_option", "") + ".");
        }
        JSONObject issue = server.find("issues", plan.getInt("issue_id"));
        if (issue != null && issue.getBoolean("free")) throw new StandInServer.Failure(422, "plan_id", fullName(issue) + " is free to read.");
        if ((issue != null && owns(owner, issue)) || (issue == null && subscription(owner) != null)) {
            throw new StandInServer.Failure(422, "plan_id", "You already have " + plan.getString("title") + ".");
        }
        int id = orders.size() + 1;
        String paymentId = String.format("QP%06d", id);
        JSONObject order = new JSONObject().put("id", id).put("owner", owner)
                .put("plan_id", plan.getString("id")).put("issue_id", plan.getInt("issue_id"))
                .put("title", plan.getString("title")).put("amount", plan.getDouble("price")).put("currency", "USD")
                .put("payment_gateway", "qpay").put("payment_option", call.param("payment_option", ""))
                .put("payment_id", paymentId).put("is_paid", false)
                .put("created_at", Instant.now().toString()).put("paid_at", JSONObject.NULL);
        orders.put(id, order);
        JSONArray list = new JSONArray();
        for (JSONObject bank : server.list("banks")) {
            list.put(new JSONObject().put("option", bank.getString("option")).put("title", bank.getString("title"))
                    .put("handler", "deeplink").put("link", bank.getString("option") + "://q?qPay_QRcode=" + paymentId)
                    .put("image", server.url("/images/gateway-" + bank.getString("option") + "-" + bank.getString("color") + ".png", 64, 64))
                    .put("qr_image", ""));
        }
        list.put(new JSONObject().put("option", "qr").put("title", "Scan the QR code").put("handler", "qr_image").put("link", "")
                .put("image", server.url("/images/gateway-qr-1f6fb5.png", 64, 64))
                .put("qr_image", Base64.getEncoder().encodeToString(StandInServer.png(160, 160, 0x1f6fb5))));
        return new JSONObject().put("message", "Order " + paymentId + " created.")
                .put("order", orderJson(order))
                .put("payment_id", paymentId)
                .put("payment_options", new JSONObject().put("title", "QPay")
                        .put("icon", server.url("/images/gateway-qpay-1f6fb5.png", 64, 64)).put("options", list));
    }

    JSONObject orderJson(JSONObject order) throws JSONException {
        JSONObject copy = new JSONObject(order.toString());
        copy.remove("owner");
        return copy;
    }

    /** POST /orders/{id}: the caller's own order, with is_paid. */
    JSONObject order(StandInServer.Call call, int id) throws Exception {
        String owner = signedIn(call);
        JSONObject order = orders.get(id);
        if (order == null || !order.getString("owner").equals(owner)) throw new StandInServer.Failure(404, "No order " + id + ".");
        return new JSONObject().put("data", orderJson(order));
    }

    /** The caller's paid orders, newest first. */
    JSONObject history(StandInServer.Call call) throws Exception {
        String owner = signedIn(call);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (!order.getString("owner").equals(owner) || !order.getBoolean("is_paid")) continue;
            boolean issue = order.getInt("issue_id") != 0;
            list.add(0, new JSONObject()
                    .put("plan", issue ? "Single issue" : order.getString("title"))
                    .put("name", issue ? order.getString("title") : order.getString("title") + " until " + order.getString("expires_at"))
                    .put("price", price(order.getDouble("amount")))
                    .put("date", order.getString("paid_at").substring(0, 10))
                    .put("deep_link", StandInServer.link(issue ? "type=issue&id=" + order.getInt("issue_id") : "type=subscribe"))
                    .put("items", new JSONArray()));
        }
        return new JSONObject().put("data", new JSONArray(list));
    }

    JSONObject playStore(StandInServer.Call call) throws Exception {
        signedIn(call);
        String token = call.param("purchase_token", "");
        throw new StandInServer.Failure(422, "purchase_token", token.isEmpty() ? "The purchase token is required."
                : "This purchase could not be verified with Google Play.");
    }

    // ---- promotions and lotteries ----

    JSONObject promos() throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject promo : server.list("promos")) {
            int id = promo.getInt("id");
            data.put(new JSONObject().put("id", id).put("title", promo.getString("title"))
                    .put("redeem_url", StandInServer.link("type=promo&id=" + id))
                    .put("image_url", server.url("/images/promo-" + id + "-" + promo.getString("color") + ".png", 640, 320)));
        }
        return new JSONObject().put("data", data);
    }

    JSONObject promo(int id) throws Exception {
        JSONObject promo = server.find("promos", id);
        if (promo == null) throw new StandInServer.Failure(404, "No promotion " + id + ".");
        return new JSONObject().put("data", new JSONObject().put("id", id).put("title", promo.getString("title"))
                .put("description", promo.getString("description")).put("end_date", promo.getString("end_date"))
                .put("logo_url", server.url("/images/promo-logo-" + id + "-" + promo.getString("color") + ".png", 320, 160)));
    }

    /** PUT code: records the promotion's code for the user (it gives no access to issues). */
    JSONObject promoCode(StandInServer.Call call, int id) throws Exception {
        String owner = signedIn(call);
        JSONObject promo = server.find("promos", id);
        if (promo == null) throw new StandInServer.Failure(404, "No promotion " + id + ".");
        String code = call.param("code", "").trim();
        if (promo.getString("end_date").compareTo(LocalDate.now(ZoneOffset.UTC).toString()) < 0) {
            throw new StandInServer.Failure(422, "code", "This promotion has ended.");
        }
        if (!code.equalsIgnoreCase(promo.getString("code"))) throw new StandInServer.Failure(422, "code", "That code is not valid for this promotion.");
        Map<Integer, String> used = promoCodes.computeIfAbsent(owner, k -> new HashMap<>());
        if (used.containsKey(id)) throw new StandInServer.Failure(422, "code", "You already used this code.");
        used.put(id, promo.getString("code"));
        return new JSONObject().put("message", "Code " + promo.getString("code") + " accepted: " + promo.getString("description"))
                .put("promo_id", id).put("end_date", promo.getString("end_date"));
    }

    boolean running(JSONObject lottery) throws JSONException {
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        return lottery.getString("start_date").compareTo(today) <= 0 && lottery.getString("end_date").compareTo(today) >= 0;
    }

    JSONObject lotteryJson(JSONObject lottery, String owner) throws JSONException {
        int id = lottery.getInt("id");
        JSONObject newest = null;
        for (JSONObject issue : server.list("issues")) {
            if (issue.getInt("magazine_id") == lottery.getInt("magazine_id")
                    && (newest == null || issue.getString("published_at").compareTo(newest.getString("published_at")) > 0)) newest = issue;
        }
        JSONObject entry = lotteryEntries.getOrDefault(owner, Map.of()).get(id);
        String link = StandInServer.link("type=issue&id=" + (newest == null ? 0 : newest.getInt("id")));
        return new JSONObject().put("id", id).put("title", lottery.getString("title"))
                .put("title2", lottery.getString("title2")).put("title_2", lottery.getString("title2"))
                .put("description", lottery.getString("description"))
                .put("image_url", server.url("/images/lottery-" + id + "-" + lottery.getString("color") + ".png", 640, 320))
                .put("page_url", link).put("deep_link", link)
                .put("start_date", lottery.getString("start_date")).put("end_date", lottery.getString("end_date"))
                .put("participant", entry == null ? JSONObject.NULL : new JSONObject().put("code", entry.getString("code")));
    }

    JSONObject lotteries(StandInServer.Call call) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject lottery : server.list("lotteries")) data.put(lotteryJson(lottery, owner(call)));
        return new JSONObject().put("data", data);
    }

    /** PUT email, phone: enters the user in a running lottery and gives his number (the same one when asked again). */
    JSONObject lotteryCode(StandInServer.Call call, int id) throws Exception {
        String owner = signedIn(call);
        JSONObject lottery = server.find("lotteries", id);
        if (lottery == null) throw new StandInServer.Failure(404, "No lottery " + id + ".");
        Map<Integer, JSONObject> entries = lotteryEntries.computeIfAbsent(owner, k -> new HashMap<>());
        JSONObject entry = entries.get(id);
        if (entry == null) {
            if (!running(lottery)) throw new StandInServer.Failure(422, "This lottery is not running.");
            String email = call.param("email", "").trim();
            String phone = call.param("phone", "").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new StandInServer.Failure(422, "email", "The email must be a valid email address.");
            if (!phone.matches("\\+?[0-9 ]{8,}")) throw new StandInServer.Failure(422, "phone", "The phone must have at least 8 digits.");
            entry = new JSONObject().put("code", String.format("%s-%06d", lottery.getString("prefix"), ++lotteryNumbers))
                    .put("email", email).put("phone", phone);
            entries.put(id, entry);
        }
        return new JSONObject().put("lottery_id", id).put("code", entry.getString("code"))
                .put("message", "Your number in " + lottery.getString("title") + " is " + entry.getString("code") + ".");
    }

    // ---- readers ----

    String session(String owner) {
        String value = sessionOf.get(owner);
        if (value == null) {
            value = token();
            sessionOf.put(owner, value);
            sessions.put(value, owner);
        }
        return value;
    }

    String readerBase(int issueId) {
        return server.baseUrl() + "/reader/issues/" + issueId + "/";
    }

    JSONArray cookie(String owner) throws JSONException {
        return new JSONArray().put(new JSONObject().put("key", SESSION_COOKIE).put("value", session(owner)).put("domain", "127.0.0.1"));
    }

    JSONObject chapter(JSONObject issue, JSONObject page, boolean canRead) throws JSONException {
        int n = page.getInt("number");
        String title = StandInServer.articleTitle(issue, n, "");
        return new JSONObject().put("type", page.optString("type", "html")).put("path", n + "/index.html").put("html_path", n + "/text.html")
                .put("page_number", n).put("name", title.isEmpty() ? "Page " + n : title).put("title", title)
                .put("screenshot", n + "/thumb.png").put("fit", "width").put("can_read", canRead);
    }

    /** PUT: the pages (can_read false past the preview unless the user owns the issue), the issue, and his bookmarks and likes. */
    JSONObject onlineView(StandInServer.Call call, JSONObject issue) throws JSONException {
        String owner = owner(call);
        String user = StandInServer.user(call);
        int id = issue.getInt("id");
        JSONArray chapters = new JSONArray();
        JSONArray pages = issue.getJSONArray("pages");
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = pages.getJSONObject(i);
            chapters.put(chapter(issue, page, canRead(owner, issue, page.getInt("number"))));
        }
        JSONArray bookmarked = new JSONArray();
        for (String key : server.bookmarks.getOrDefault(user, List.of())) {
            if (key.startsWith(id + ":") && !key.endsWith(":0")) bookmarked.put(Integer.parseInt(key.substring(key.indexOf(':') + 1)));
        }
        JSONArray liked = new JSONArray();
        for (String key : likes.getOrDefault(user, Set.of())) {
            if (key.startsWith(id + ":")) liked.put(Integer.parseInt(key.substring(key.indexOf(':') + 1)));
        }
        return new JSONObject()
                .put("data", new JSONObject().put("page_url", readerBase(id)).put("thumb_url", readerBase(id))
                        .put("cookie", cookie(owner)).put("chapters", chapters))
                .put("issue", issueJson(call, issue))
                .put("bookmarked_pages", bookmarked)
                .put("liked_pages", liked);
    }

    /** The running lotteries of the issue's magazine the user has not entered yet. */
    List<JSONObject> openLotteries(String owner, JSONObject issue) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject lottery : server.list("lotteries")) {
            if (lottery.getInt("magazine_id") == issue.getInt("magazine_id") && running(lottery)
                    && !lotteryEntries.getOrDefault(owner, Map.of()).containsKey(lottery.getInt("id"))) list.add(lottery);
        }
        return list;
    }

    /** PUT page: events are the triggers of the lotteries open to the user. */
    JSONObject open(StandInServer.Call call, JSONObject issue) throws JSONException {
        String owner = owner(call);
        JSONArray events = new JSONArray();
        for (JSONObject lottery : openLotteries(owner, issue)) events.put(lottery.getString("trigger"));
        for (JSONObject popup : openPopups(owner, issue)) events.put(popup.getString("trigger"));
        return new JSONObject().put("events", events).put("additional_pages", new JSONArray());
    }

    /** PUT current_page, event_name: a lottery's trigger answers with that lottery. */
    JSONObject readingEvent(StandInServer.Call call, JSONObject issue) throws JSONException {
        String owner = owner(call);
        String name = call.param("event_name", "");
        for (JSONObject lottery : openLotteries(owner, issue)) {
            if (lottery.getString("trigger").equals(name)) {
                return new JSONObject().put("type", "lottery").put("message", lottery.getString("title"))
                        .put("data", lotteryJson(lottery, owner));
            }
        }
        for (JSONObject popup : openPopups(owner, issue)) {
            if (popup.getString("trigger").equals(name)) {
                popupsShown.computeIfAbsent(owner, k -> new HashSet<>()).add(popup.getInt("id"));
                String image = "/images/popup-" + popup.getInt("id") + "-" + popup.getString("color") + ".png";
                JSONObject media = new JSONObject();
                for (String size : new String[] {"sm", "md", "lg", "xl"}) media.put(size, server.url(image, 720, 1280));
                return new JSONObject().put("type", "popup").put("message", popup.getString("name"))
                        .put("data", new JSONObject().put("must_view_seconds", popup.getInt("must_view_seconds"))
                                .put("page", Integer.parseInt(name.substring(name.indexOf(':') + 1)))
                                .put("banner", new JSONObject().put("id", popup.getInt("id")).put("name", popup.getString("name"))
                                        .put("link", popup.getString("link")).put("content_type", "image").put("media", media)));
            }
        }
        return new JSONObject().put("type", "event").put("message", "Event recorded.");
    }

    /** Per owner: the pop-ups already shown, each shown once. */
    public final Map<String, Set<Integer>> popupsShown = new HashMap<>();

    /** The pop-ups of the issue's magazine the user has not been shown yet. */
    List<JSONObject> openPopups(String owner, JSONObject issue) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject popup : server.list("popups")) {
            if (popup.getInt("magazine_id") == issue.getInt("magazine_id")
                    && !popupsShown.getOrDefault(owner, Set.of()).contains(popup.getInt("id"))) list.add(popup);
        }
        return list;
    }

    /** GET /reader/issues/{id}/{page}/index.html|text.html|thumb.png: a page, if the reader cookie's owner may read it. */
    Object page(StandInServer.Call call, JSONObject issue, int number, String file) throws Exception {
        JSONObject page = StandInServer.page(issue, number);
        if (page == null) throw new StandInServer.Failure(404, "No page " + number + ".");
        if (file.equals("thumb.png")) return StandInServer.png(120, 160, colour(page.getString("thumbnail")));
        String owner = "nobody";
        for (String part : call.headers.getOrDefault("cookie", "").split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && sessions.containsKey(pair[1])) owner = sessions.get(pair[1]);
        }
        if (!canRead(owner, issue, number)) throw new StandInServer.Failure(403, "This page is for buyers and subscribers.");
        return html(issue, page, file.equals("text.html"));
    }

    String html(JSONObject issue, JSONObject page, boolean text) throws JSONException {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + fullName(issue) + ", p. " + page.getInt("number") + "</title></head><body class=\""
                + (text ? "text" : "layout") + "\">" + page.getString("html") + "</body></html>";
    }

    /** GET size, language: the issue's articles the user may read, as feed pages. */
    JSONObject newsFeed(StandInServer.Call call, JSONObject issue) throws JSONException {
        String owner = owner(call);
        String user = StandInServer.user(call);
        int id = issue.getInt("id");
        JSONArray chapters = new JSONArray();
        JSONArray articles = issue.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject article = articles.getJSONObject(i);
            int page = article.getInt("page");
            if (!canRead(owner, issue, page)) continue;
            chapters.put(new JSONObject().put("id", id + "-" + page).put("issue_name", fullName(issue))
                    .put("title", article.getString("title")).put("path", page + "/text.html").put("page_number", page)
                    .put("magazine_logo", server.url(server.magazineOf(issue).getString("logo"), 160, 80))
                    .put("issue_deep_link", StandInServer.link("type=issue&id=" + id))
                    .put("bookmarked", server.bookmarks.getOrDefault(user, List.of()).contains(id + ":" + page))
                    .put("liked", likes.getOrDefault(user, Set.of()).contains(id + ":" + page)));
        }
        return new JSONObject().put("data", new JSONObject().put("page_url", readerBase(id))
                .put("cookie", cookie(owner)).put("chapters", chapters));
    }

    /** PUT likes the issue_id's page, GET takes the like back; per user. */
    JSONObject like(StandInServer.Call call, boolean add) throws Exception {
        JSONObject issue = server.find("issues", parse(call.param("issue_id", "")));
        if (issue == null) throw new StandInServer.Failure(422, "issue_id", "No issue with that issue_id.");
        int page = parse(call.param("page", call.param("page_number", "")));
        if (StandInServer.page(issue, page) == null) throw new StandInServer.Failure(422, "page", "No page " + page + " in that issue.");
        Set<String> set = likes.computeIfAbsent(StandInServer.user(call), k -> new LinkedHashSet<>());
        String key = issue.getInt("id") + ":" + page;
        if (add) set.add(key);
        else set.remove(key);
        return new JSONObject().put("message", add ? "You like this page" : "Like removed")
                .put("issue_id", issue.getInt("id")).put("page", page).put("liked", add)
                .put("likes_count", likesCount(issue.getInt("id")));
    }

    static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- downloads ----

    /** PUT: the URL of the issue's archive, for a free issue or one the user owns. */
    JSONObject download(StandInServer.Call call, JSONObject issue) throws Exception {
        String owner = owner(call);
        if (!issue.getBoolean("free") && !owns(owner, issue)) {
            throw new StandInServer.Failure(403, "Buy this issue or subscribe to download it.");
        }
        String key = token();
        int id = issue.getInt("id");
        downloads.put(key, new JSONObject().put("owner", owner).put("issue_id", id));
        return new JSONObject().put("url", server.baseUrl() + "/files/issues/" + id + ".zip?key=" + key)
                .put("issue_id", id).put("message", "Ready to download " + fullName(issue) + ".");
    }

    /** GET ?key=: the zip the app unpacks into DownloadManager.getPath(id). */
    byte[] file(StandInServer.Call call, int id) throws Exception {
        JSONObject grant = downloads.get(call.param("key", ""));
        if (grant == null || grant.getInt("issue_id") != id) throw new StandInServer.Failure(403, "This download link is not valid.");
        return archive(server.find("issues", id));
    }

    /** config.json (the chapters), cover_sm.jpg (the library's cover) and per page N/index.html, N/text.html, N/thumb.png. */
    byte[] archive(JSONObject issue) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JSONArray chapters = new JSONArray();
            JSONArray pages = issue.getJSONArray("pages");
            for (int i = 0; i < pages.length(); i++) chapters.put(chapter(issue, pages.getJSONObject(i), true));
            JSONObject config = new JSONObject().put("chapters", chapters).put("font", new JSONArray())
                    .put("font_size", new JSONArray()).put("theme", new JSONArray());
            entry(zip, "config.json", config.toString(2).getBytes(StandardCharsets.UTF_8));
            entry(zip, "cover_sm.jpg", StandInServer.png(120, 160, colour(issue.getString("cover"))));
            for (int i = 0; i < pages.length(); i++) {
                JSONObject page = pages.getJSONObject(i);
                int n = page.getInt("number");
                zip.putNextEntry(new ZipEntry(n + "/"));
                zip.closeEntry();
                entry(zip, n + "/index.html", html(issue, page, false).getBytes(StandardCharsets.UTF_8));
                entry(zip, n + "/text.html", html(issue, page, true).getBytes(StandardCharsets.UTF_8));
                entry(zip, n + "/thumb.png", StandInServer.png(120, 160, colour(page.getString("thumbnail"))));
            }
        }
        return bytes.toByteArray();
    }

    static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /** PATCH time, status, unzip_time, unzip_status, network_type, error_message: kept as sent. */
    JSONObject downloadReport(StandInServer.Call call, JSONObject issue) throws JSONException {
        JSONObject report = new JSONObject().put("owner", owner(call)).put("issue_id", issue.getInt("id")).put("at", Instant.now().toString());
        for (Map.Entry<String, String> field : call.params.entrySet()) report.put(field.getKey(), field.getValue());
        downloadReports.add(report);
        return new JSONObject().put("message", "Download report saved.").put("issue_id", issue.getInt("id"));
    }

    /** PUT events: the app's events.txt, one JSON object a line. */
    JSONObject offlineEvents(StandInServer.Call call) throws Exception {
        String text = call.params.get("events");
        if (text == null) throw new StandInServer.Failure(422, "events", "The events field is required.");
        String owner = owner(call);
        int received = 0;
        int rejected = 0;
        for (String line : text.split("\n")) {
            if (line.trim().isEmpty()) continue;
            try {
                offlineEvents.add(new JSONObject().put("owner", owner).put("event", new JSONObject(line)));
                received++;
            } catch (JSONException e) {
                rejected++;
            }
        }
        return new JSONObject().put("message", "Received " + received + " events.").put("received", received).put("rejected", rejected);
    }
}
