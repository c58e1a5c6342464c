/*
 * Stand-in for the app's backend API, which can't be had here: a small HTTP server on
 * 127.0.0.1 that keeps what clients send (devices, users, tokens, follows, bookmarks, settings,
 * orders) in memory and computes each answer from that and the seed catalogue (seed.json).
 * Run it with main(port), or start(0) from a test; point the app at it with the system property
 * stand-in.api=http://127.0.0.1:<port>. The app sends every *.example host here, so routes go by
 * method and path only. Images in the answers point at this server's /images/ route, which draws
 * each one as a solid-colour PNG.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {
    public final JSONObject seed;
    public final Map<String, JSONObject> devices = new HashMap<>();
    /** Access token to user id; an Authorization header found here is an active token. */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** Per user (see user()): followed magazine and category ids, bookmarked "issue:page" keys. */
    public final Map<String, Set<Integer>> followedMagazines = new HashMap<>();
    public final Map<String, Set<Integer>> followedCategories = new HashMap<>();
    public final Map<String, List<String>> bookmarks = new HashMap<>();
    public final AccountRoutes accountRoutes = new AccountRoutes(this);
    public final IssueRoutes issueRoutes = new IssueRoutes(this);
    private HttpServer http;

    public StandInServer() throws IOException, JSONException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on " + server.baseUrl());
    }

    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** One request: its method, path, query and form fields (url-encoded or multipart), and headers. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
            MultipartForm.parse(type, body, params);
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                // Like most web back ends, fields are trimmed (passwords kept as typed).
                params.put(key, key.contains("password") ? value : value.trim());
            }
        }

        public String param(String key, String fallback) {
            String value = params.get(key);
            return value == null ? fallback : value;
        }
    }

    /** An answer with a status other than 200; a field names the form field at fault. */
    public static final class Failure extends Exception {
        final int status;
        final String field;

        Failure(int status, String message) {
            this(status, null, message);
        }

        Failure(int status, String field, String message) {
            super(message);
            this.status = status;
            this.field = field;
        }

        JSONObject body() throws JSONException {
            JSONObject body = new JSONObject().put("message", getMessage());
            if (field != null) {
                body.put("errors", new JSONObject().put(field, new JSONArray().put(getMessage())));
            }
            return body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json";
        byte[] bytes;
        try {
            Object answer = route(new Call(exchange));
            if (answer instanceof byte[]) {
                type = "image/png";
                bytes = (byte[]) answer;
            } else {
                bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Failure f) {
            status = f.status;
            bytes = body(f).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            bytes = ("{\"message\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String body(Failure f) {
        try {
            return f.body().toString();
        } catch (JSONException e) {
            return "{\"message\":" + JSONObject.quote(f.getMessage()) + "}";
        }
    }

    synchronized Object route(Call call) throws Exception {
        if (call.method.equals("GET") && call.path.startsWith("/images/")) {
            return image(call);
        }
        String key = call.method + " " + call.path;
        { Object answer = accountRoutes.route(call); if (answer != null) return answer; }
        { Object answer = issueRoutes.route(call); if (answer != null) return answer; }
        switch (key) {
            case "PUT /api/mobile-app/init":
                return init(call);
            case "POST /api/mnsp/v2/home":
                return home(call);
            case "POST /api/mnsp/v2/feed-home":
                return feedHome(call);
            case "PUT /api/mnsp/v1/following/magazines":
                return follow(call, true);
            case "GET /api/mnsp/v1/following/magazines":
                return follow(call, false);
            case "PUT /api/mnsp/v1/bookmark":
                return bookmark(call, true);
            case "GET /api/mnsp/v1/bookmark":
                return bookmark(call, false);
            default:
                throw new Failure(404, "no route " + key);
        }
    }

    /** The user a call speaks for: its access token, or its device when it has none. */
    static String user(Call call) {
        String token = call.headers.getOrDefault("authorization", "");
        return token.isEmpty() ? "device " + call.headers.getOrDefault("device-uuid", "") : "token " + token;
    }

    /** The account id of the call's access token, or null when its Authorization header is no active token. */
    Integer userId(Call call) {
        return tokens.get(call.headers.getOrDefault("authorization", ""));
    }

    /** Registers the device (by its Device-UUID header) and tells the app its update state. */
    JSONObject init(Call call) throws JSONException {
        String uuid = call.headers.getOrDefault("device-uuid", "");
        JSONObject device = devices.get(uuid);
        if (device == null) {
            device = new JSONObject().put("device_id", devices.size() + 1);
            devices.put(uuid, device);
        }
        for (Map.Entry<String, String> field : call.params.entrySet()) {
            device.put(field.getKey(), field.getValue());
        }
        return new JSONObject()
                .put("device_id", device.getInt("device_id"))
                .put("access_token_active", userId(call) != null)
                .put("app_version", new JSONObject().put("android", seed.getJSONObject("app_version")));
    }

    /** Whether the home feed asks a device that sends no network name for it (off unless set). */
    public boolean askForNetwork;

    /** The home tab: issue lists, banners, categories and articles on page 1; older issues and articles on page 2. */
    JSONObject home(Call call) throws JSONException {
        int page = Integer.parseInt(call.param("page", "1"));
        Feed feed = new Feed(call);
        List<JSONObject> sections = new ArrayList<>();
        if (page == 1) {
            add(sections, "banner-slider", new JSONObject(), "items", feed.banners(feed.latest));
            add(sections, "magazine-grid", feed.issueList("Latest issues", "latest", 3), "items", feed.issueItems(feed.issues));
            add(sections, "categories", new JSONObject().put("size", columns(2.6)).put("deep_link", ""), "items", feed.categories());
            add(sections, "magazine-horizontal", feed.issueList("Free to read", "free", 2.6), "items", feed.issueItems(feed.free()));
            add(sections, "featured-article-full", feed.featured(), null, feed.articles(feed.issues));
            add(sections, "magazine-horizontal-with-publisher", feed.publisher(feed.magazines.get(0)), "items", feed.issueItems(feed.issuesOf(feed.magazines.get(0))));
            add(sections, "news-feed-listing", new JSONObject().put("label", "News feed"), "feeds", feed.newsFeeds());
            add(sections, "magazine-recommended", feed.issueList("Recommended for you", "recommended", 2.6), "items", feed.issueItems(feed.recommended()));
            add(sections, "banner-full", feed.bannerFull(), null, feed.latest);
            add(sections, "feed-explore", new JSONObject().put("title", "Latest articles"), "items", feed.articles(feed.latest));
            add(sections, "feed-slider", new JSONObject(), "items", feed.slides());
            add(sections, "feed-magazine", feed.magazineFeed(feed.magazines.get(0)), "items", feed.articles(feed.issuesOf(feed.magazines.get(0))));
            add(sections, "followed-categories", new JSONObject().put("title", "Pick your topics")
                    .put("description", "Follow the categories you like").put("min_selection_count", 1)
                    .put("size", columns(2.6)).put("deep_link", ""), "items", feed.categories());
            add(sections, "banner-slider-full", new JSONObject(), "items", feed.categoryBanners());
            add(sections, "followed-magazines", new JSONObject().put("title", "Magazines you follow"), "items", feed.followed());
            add(sections, "bookmark", new JSONObject().put("title", "Your bookmarks"), "items", feed.bookmarks());
        } else if (page == 2) {
            add(sections, "magazine-explore", feed.issueList("More to explore", "explore", 2.6), "items", feed.issueItems(feed.older()));
            add(sections, "feed-explore-more", new JSONObject().put("title", "More to read"), "items", feed.articles(feed.older()));
        }
        JSONObject answer = new JSONObject().put("data", new JSONArray(sections))
                .put("meta", new JSONObject().put("current_page", page).put("last_page", 2));
        // With askForNetwork on and without the network's name (the ssid header), page 1 asks the app
        // for it, offering the seed's Wi-Fi.
        JSONArray networks = seed.optJSONArray("wifi");
        if (askForNetwork && page == 1 && call.headers.getOrDefault("ssid", "").isEmpty() && networks != null && networks.length() > 0) {
            answer.put("wifi", new JSONObject().put("name", networks.getJSONObject(0).getString("name"))
                    .put("description", "Share your network to get the Wi-Fi login").put("button_text", "Allow")
                    .put("ssid_required", true));
        }
        return answer;
    }

    /** The article tab: articles of the catalogue, a row per magazine, and the user's follows and bookmarks. */
    JSONObject feedHome(Call call) throws JSONException {
        Feed feed = new Feed(call);
        List<JSONObject> sections = new ArrayList<>();
        add(sections, "feed-slider", new JSONObject(), "items", feed.slides());
        add(sections, "featured-article-full", feed.featured(), null, feed.articles(feed.issues));
        add(sections, "feed-explore", new JSONObject().put("title", "Latest articles"), "items", feed.articles(feed.latest));
        for (JSONObject magazine : feed.magazines) {
            add(sections, "feed-magazine", feed.magazineFeed(magazine), "items", feed.articles(feed.issuesOf(magazine)));
        }
        add(sections, "followed-magazines", new JSONObject().put("title", "Magazines you follow"), "items", feed.followed());
        add(sections, "bookmark", new JSONObject().put("title", "Your bookmarks"), "items", feed.bookmarks());
        add(sections, "news-feed-listing", new JSONObject().put("label", "News feed"), "feeds", feed.newsFeeds());
        add(sections, "feed-explore-more", new JSONObject().put("title", "More to read"), "items", feed.articles(feed.older()));
        return new JSONObject().put("data", new JSONArray(sections));
    }

    /** Adds {component, data} with the list under key, unless the list is empty (or data is null). */
    static void add(List<JSONObject> sections, String component, JSONObject data, String key, List<JSONObject> list) throws JSONException {
        if (data == null || list.isEmpty()) return;
        if (key != null) data.put(key, new JSONArray(list));
        sections.add(new JSONObject().put("component", component).put("data", data));
    }

    static JSONObject columns(double columns) throws JSONException {
        return new JSONObject().put("columns", columns);
    }

    /** PUT follows the magazine_id, GET unfollows it; per user. */
    JSONObject follow(Call call, boolean add) throws Exception {
        JSONObject magazine = find("magazines", number(call, "magazine_id"));
        if (magazine == null) throw new Failure(422, "magazine_id", "No magazine with that magazine_id.");
        Set<Integer> followed = followedMagazines.computeIfAbsent(user(call), k -> new LinkedHashSet<>());
        int id = magazine.getInt("id");
        if (add) followed.add(id);
        else followed.remove(id);
        return new JSONObject()
                .put("message", (add ? "You follow " : "You no longer follow ") + magazine.getString("name"))
                .put("magazine_id", id)
                .put("followed", add);
    }

    /** PUT bookmarks the issue_id's page_number (0: the whole issue), GET removes it; per user. */
    JSONObject bookmark(Call call, boolean add) throws Exception {
        JSONObject issue = find("issues", number(call, "issue_id"));
        if (issue == null) throw new Failure(422, "issue_id", "No issue with that issue_id.");
        int page = number(call, "page_number");
        if (page < 0 || page > issue.getJSONArray("pages").length()) {
            throw new Failure(422, "page_number", "The issue has no such page_number.");
        }
        List<String> list = bookmarks.computeIfAbsent(user(call), k -> new ArrayList<>());
        String key = issue.getInt("id") + ":" + page;
        list.remove(key);
        if (add) list.add(0, key);
        return new JSONObject()
                .put("message", add ? "Bookmarked" : "Bookmark removed")
                .put("issue_id", issue.getInt("id"))
                .put("page_number", page)
                .put("bookmarked", add);
    }

    static int number(Call call, String key) throws Failure {
        try {
            return Integer.parseInt(call.param(key, ""));
        } catch (NumberFormatException e) {
            throw new Failure(422, key, "The " + key + " must be a number.");
        }
    }

    // ---- the catalogue ----

    List<JSONObject> list(String key) throws JSONException {
        JSONArray array = seed.getJSONArray(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    public JSONObject find(String key, int id) throws JSONException {
        for (JSONObject item : list(key)) {
            if (item.getInt("id") == id) return item;
        }
        return null;
    }

    JSONObject magazineOf(JSONObject issue) throws JSONException {
        return find("magazines", issue.getInt("magazine_id"));
    }

    public static JSONObject page(JSONObject issue, int number) throws JSONException {
        JSONArray pages = issue.getJSONArray("pages");
        for (int i = 0; i < pages.length(); i++) {
            if (pages.getJSONObject(i).getInt("number") == number) return pages.getJSONObject(i);
        }
        return null;
    }

    /** The title of the article on that page of the issue, or fallback when none is. */
    static String articleTitle(JSONObject issue, int page, String fallback) throws JSONException {
        JSONArray articles = issue.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            if (articles.getJSONObject(i).getInt("page") == page) return articles.getJSONObject(i).getString("title");
        }
        return fallback;
    }

    /** An image of this server: base, then 2, 3 and 4 times that size for md, lg and xl. */
    JSONObject sizes(String path, int width, int height) throws JSONException {
        JSONObject sizes = new JSONObject();
        String[] names = {"sm", "md", "lg", "xl"};
        for (int i = 0; i < names.length; i++) sizes.put(names[i], url(path, width * (i + 1), height * (i + 1)));
        return sizes;
    }

    String url(String path, int width, int height) {
        return baseUrl() + path + "?w=" + width + "&h=" + height;
    }

    static JSONObject ratio(double ratio) throws JSONException {
        return new JSONObject().put("sm", ratio).put("md", ratio).put("lg", ratio).put("xl", ratio);
    }

    static String link(String query) {
        return "https://app.example/link?" + query;
    }

    /** What one feed request sees: the magazines in its language (all when none is), their issues newest first. */
    final class Feed {
        final String user;
        final List<JSONObject> magazines = new ArrayList<>();
        final List<JSONObject> issues = new ArrayList<>();
        /** The newest issue of each magazine. */
        final List<JSONObject> latest = new ArrayList<>();

        Feed(Call call) throws JSONException {
            user = user(call);
            String language = call.param("language", "");
            for (JSONObject magazine : list("magazines")) {
                if (magazine.getString("language").equals(language)) magazines.add(magazine);
            }
            if (magazines.isEmpty()) magazines.addAll(list("magazines"));
            for (JSONObject magazine : magazines) issues.addAll(issuesOf(magazine));
            issues.sort(Comparator.comparing((JSONObject issue) -> issue.optString("published_at")).reversed());
            Set<Integer> seen = new HashSet<>();
            for (JSONObject issue : issues) {
                if (seen.add(issue.getInt("magazine_id"))) latest.add(issue);
            }
        }

        List<JSONObject> issuesOf(JSONObject magazine) throws JSONException {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject issue : list("issues")) {
                if (issue.getInt("magazine_id") == magazine.getInt("id")) list.add(issue);
            }
            list.sort(Comparator.comparing((JSONObject issue) -> issue.optString("published_at")).reversed());
            return list;
        }

        List<JSONObject> free() {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject issue : issues) if (issue.optBoolean("free")) list.add(issue);
            return list;
        }

        List<JSONObject> older() {
            List<JSONObject> list = new ArrayList<>(issues);
            list.removeAll(latest);
            return list;
        }

        /** The newest issue of each magazine, those of followed magazines first. */
        List<JSONObject> recommended() throws JSONException {
            Set<Integer> followed = followedMagazines.getOrDefault(user, Set.of());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject issue : latest) if (followed.contains(issue.getInt("magazine_id"))) list.add(issue);
            for (JSONObject issue : latest) if (!list.contains(issue)) list.add(issue);
            return list;
        }

        JSONObject issueList(String title, String key, double columns) throws JSONException {
            return new JSONObject().put("title", title).put("size", columns(columns))
                    .put("deep_link", link("type=listing&key=" + key + "&title=" + title.replace(' ', '+')));
        }

        /** An issue as the issue rows read it: title is the magazine's name, name the issue's. */
        JSONObject issueItem(JSONObject issue) throws JSONException {
            JSONObject magazine = magazineOf(issue);
            int pages = issue.getJSONArray("pages").length();
            return new JSONObject()
                    .put("id", issue.getInt("id"))
                    .put("magazine_id", magazine.getInt("id"))
                    .put("title", magazine.getString("name"))
                    .put("name", issue.getString("name"))
                    .put("description", magazine.getString("description"))
                    .put("cover", sizes(issue.getString("cover"), 120, 160))
                    .put("deep_link", link("type=issue&id=" + issue.getInt("id")))
                    .put("size", pages * 0.5)
                    .put("pages", pages)
                    .put("price", issue.getDouble("price"))
                    .put("free", issue.getBoolean("free"))
                    .put("published_at", issue.getString("published_at"));
        }

        List<JSONObject> issueItems(List<JSONObject> issues) throws JSONException {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject issue : issues) list.add(issueItem(issue));
            return list;
        }

        String bannerPath(JSONObject issue) throws JSONException {
            return "/images/banner-" + issue.getInt("id") + "-" + magazineOf(issue).getString("color") + ".png";
        }

        List<JSONObject> banners(List<JSONObject> issues) throws JSONException {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject issue : issues) {
                list.add(new JSONObject().put("id", issue.getInt("id"))
                        .put("deep_link", link("type=issue&id=" + issue.getInt("id")))
                        .put("media", sizes(bannerPath(issue), 320, 160)));
            }
            return list;
        }

        JSONObject bannerFull() throws JSONException {
            if (latest.isEmpty()) return null;
            JSONObject issue = latest.get(0);
            return new JSONObject().put("id", String.valueOf(issue.getInt("id")))
                    .put("deep_link", link("type=issue&id=" + issue.getInt("id")))
                    .put("media", sizes(bannerPath(issue), 320, 160))
                    .put("ratio", ratio(2.0));
        }

        List<JSONObject> categoryBanners() throws JSONException {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject category : list("categories")) {
                String path = "/images/banner-category-" + category.getInt("id") + "-" + category.getString("color") + ".png";
                list.add(new JSONObject().put("id", category.getInt("id"))
                        .put("deep_link", category.getString("deep_link"))
                        .put("media", sizes(path, 320, 160)));
            }
            return list;
        }

        List<JSONObject> categories() throws JSONException {
            Set<Integer> followed = followedCategories.getOrDefault(user, Set.of());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject category : list("categories")) {
                list.add(new JSONObject().put("id", category.getInt("id"))
                        .put("title", category.getString("title"))
                        .put("slug", category.getString("slug"))
                        .put("is_followed", followed.contains(category.getInt("id")))
                        .put("light_txtcolor", category.getString("color"))
                        .put("background", sizes(category.getString("image"), 160, 120))
                        .put("deep_link", category.getString("deep_link")));
            }
            return list;
        }

        JSONObject publisher(JSONObject magazine) throws JSONException {
            int id = magazine.getInt("id");
            return new JSONObject()
                    .put("deep_link", link("type=listing&key=magazine-" + id + "&title=" + magazine.getString("name").replace(' ', '+')))
                    .put("magazine", new JSONObject().put("id", id)
                            .put("name", magazine.getString("name"))
                            .put("publisher_name", magazine.getString("publisher"))
                            .put("description", magazine.getString("description"))
                            .put("is_followed", followedMagazines.getOrDefault(user, Set.of()).contains(id))
                            .put("logo", sizes(magazine.getString("logo"), 160, 80))
                            .put("items", new JSONArray(issueItems(issuesOf(magazine)))));
        }

        /** The articles of these issues, in issue order, as the article cards read them. */
        List<JSONObject> articles(List<JSONObject> issues) throws JSONException {
            List<String> marked = bookmarks.getOrDefault(user, List.of());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject issue : issues) {
                JSONObject magazine = magazineOf(issue);
                JSONArray articles = issue.getJSONArray("articles");
                for (int i = 0; i < articles.length(); i++) {
                    JSONObject article = articles.getJSONObject(i);
                    int id = issue.getInt("id");
                    int page = article.getInt("page");
                    list.add(new JSONObject()
                            .put("id", id + "-" + page)
                            .put("name", article.getString("title"))
                            .put("deep_link", link("type=read_issue&id=" + id + "&page=" + page))
                            .put("date", issue.getString("published_at"))
                            .put("magazine_logo", url(magazine.getString("logo"), 160, 80))
                            .put("magazine_name", magazine.getString("name"))
                            .put("feed_description", article.getString("description"))
                            .put("issue_id", String.valueOf(id))
                            .put("page_number", page)
                            .put("cover", sizes(page(issue, page).getString("thumbnail"), 120, 160))
                            .put("bookmarked", marked.contains(id + ":" + page)));
                }
            }
            return list;
        }

        /** The newest article, in full width. */
        JSONObject featured() throws JSONException {
            List<JSONObject> articles = articles(issues);
            if (articles.isEmpty()) return null;
            JSONObject article = articles.get(0);
            return new JSONObject().put("id", article.getString("id"))
                    .put("name", article.getString("magazine_name"))
                    .put("date", article.getString("date"))
                    .put("magazine_logo", article.getString("magazine_logo"))
                    .put("deep_link", article.getString("deep_link"))
                    .put("cover", article.getJSONObject("cover"))
                    .put("title", article.getString("name"))
                    .put("ratio", ratio(0.75));
        }

        /** The first three articles, as slides. */
        List<JSONObject> slides() throws JSONException {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject article : articles(issues)) {
                if (list.size() == 3) break;
                list.add(new JSONObject().put("id", article.getString("id"))
                        .put("name", article.getString("name"))
                        .put("deep_link", article.getString("deep_link"))
                        .put("cover", article.getJSONObject("cover"))
                        .put("ratio", ratio(0.75)));
            }
            return list;
        }

        /** The newest three issues as news feeds (read in the news-feed reader). */
        List<JSONObject> newsFeeds() throws JSONException {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject issue : issues.subList(0, Math.min(3, issues.size()))) {
                list.add(new JSONObject()
                        .put("background", url(bannerPath(issue), 640, 320))
                        .put("cover", url(issue.getString("cover"), 120, 160))
                        .put("title", magazineOf(issue).getString("name") + " · " + issue.getString("name"))
                        .put("deep_link", link("type=feed&id=" + issue.getInt("id")))
                        .put("published_at", issue.getString("published_at")));
            }
            return list;
        }

        JSONObject magazineFeed(JSONObject magazine) throws JSONException {
            return new JSONObject().put("title", magazine.getString("name"))
                    .put("magazine_id", String.valueOf(magazine.getInt("id")))
                    .put("followed", followedMagazines.getOrDefault(user, Set.of()).contains(magazine.getInt("id")))
                    .put("icon", url(magazine.getString("logo"), 160, 80));
        }

        List<JSONObject> followed() throws JSONException {
            List<JSONObject> list = new ArrayList<>();
            for (int id : followedMagazines.getOrDefault(user, Set.of())) {
                JSONObject magazine = find("magazines", id);
                list.add(new JSONObject().put("id", id).put("name", magazine.getString("name"))
                        .put("logo", url(magazine.getString("logo"), 160, 80)));
            }
            return list;
        }

        /** The user's bookmarks, newest first; page 0 stands for the whole issue. */
        List<JSONObject> bookmarks() throws JSONException {
            List<JSONObject> list = new ArrayList<>();
            for (String key : bookmarks.getOrDefault(user, List.of())) {
                JSONObject issue = find("issues", Integer.parseInt(key.split(":")[0]));
                int number = Integer.parseInt(key.split(":")[1]);
                JSONObject page = page(issue, number);
                String title = articleTitle(issue, number, issue.getString("name"));
                String magazine = magazineOf(issue).getString("name") + " · " + issue.getString("name");
                list.add(new JSONObject().put("issue_id", issue.getInt("id"))
                        .put("page_number", number)
                        .put("image", url(page == null ? issue.getString("cover") : page.getString("thumbnail"), 120, 160))
                        .put("title", title)
                        .put("sub_title", page == null ? magazine : magazine + ", p. " + number)
                        .put("deep_link", link(page == null ? "type=issue&id=" + issue.getInt("id")
                                : "type=read_issue&id=" + issue.getInt("id") + "&page=" + number)));
            }
            return list;
        }
    }

    // ---- images ----

    /**
     * GET /images/NAME.png?w=W&h=H: a W x H PNG (default 100 x 100, at most 2000) of one colour,
     * the last "-rrggbb" of NAME, or one taken from NAME's hash when it has none.
     */
    byte[] image(Call call) throws Exception {
        String name = call.path.substring("/images/".length());
        if (!name.endsWith(".png")) throw new Failure(404, "no image " + name);
        name = name.substring(0, name.length() - 4);
        int width = Math.max(1, Math.min(2000, Integer.parseInt(call.param("w", "100"))));
        int height = Math.max(1, Math.min(2000, Integer.parseInt(call.param("h", "100"))));
        String hex = name.substring(name.lastIndexOf('-') + 1);
        int rgb = hex.matches("[0-9a-fA-F]{6}") ? Integer.parseInt(hex, 16) : (name.hashCode() & 0x7f7f7f) + 0x404040;
        return png(width, height, rgb);
    }

    /** A PNG of one colour: 8-bit RGB, each row filter 0, the whole compressed in one IDAT chunk. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] row = new byte[1 + 3 * width];
        for (int x = 0; x < width; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) deflate.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
