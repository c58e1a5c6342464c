/*
 * The stand-in server's account, settings, search and catalogue-page routes (see StandInServer).
 * Accounts live here; a login hands out the account's one access token, which goes into the
 * server's tokens map as "Bearer <token>" (the Authorization header the app sends back), so
 * StandInServer.user(call) names the same user on every login. Follows and bookmarks stay in the
 * server's own maps.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

public class AccountRoutes {
    static final List<String> PROVIDERS = List.of("google", "facebook", "apple", "twitter");
    static final List<String> LOCALES = List.of("en", "es", "mn", "ja", "zh", "ru");
    static final int PAGE_SIZE = 10;

    final StandInServer server;
    /** Account id to account: id, name, email, password, gender, verified, registered_on, token, social. */
    public final Map<Integer, JSONObject> accounts = new HashMap<>();
    /** Per user (StandInServer.user): notification settings, recent searches. */
    public final Map<String, JSONObject> settings = new HashMap<>();
    public final Map<String, List<JSONObject>> searches = new HashMap<>();
    /** What was sent to /api/feedback, /api/care and /api/forgot-password, oldest first. */
    public final List<JSONObject> feedback = new ArrayList<>();
    public final List<JSONObject> care = new ArrayList<>();
    public final List<String> passwordResets = new ArrayList<>();
    /**
     * The unlimited_subscription object of a user (StandInServer.user key), or null: none.
     * Whoever keeps paid orders sets this; nothing here makes a user a subscriber.
     */
    public Function<String, JSONObject> subscription = user -> null;
    private int searchIds;

    public AccountRoutes(StandInServer server) {
        this.server = server;
    }

    Object route(StandInServer.Call call) throws Exception {
        String path = call.path;
        String key = call.method + " " + path;
        if (key.startsWith("POST /api/mnsp/v1/mag/magazines/")) return magazine(call);
        if (key.startsWith("POST /api/mnsp/v1/listing")) return listing(call);
        if (key.equals("GET /api/mnsp/v2/bookmarks/") || key.equals("GET /api/mnsp/v2/bookmarks")) return deleteBookmarks(call);
        if (key.startsWith("GET /api/mnsp/v2/bookmarks/")) return bookmarks(call, path.substring(path.lastIndexOf('/') + 1));
        switch (key) {
            case "PUT /api/register": return register(call);
            case "PUT /api/login": return login(call);
            case "POST /api/oauth-login": return oauthLogin(call);
            case "PUT /api/forgot-password": return forgotPassword(call);
            case "POST /api/user": return new JSONObject().put("data", user(account(call)));
            case "PUT /api/user": return saveProfile(call);
            case "PUT /api/user/password": return changePassword(call);
            case "PUT /api/user/social/link": return social(call, true);
            case "PUT /api/user/social/unlink": return social(call, false);
            case "POST /api/notifications": return new JSONObject().put("data", new JSONArray(notifications(StandInServer.user(call))));
            case "POST /api/user/settings": return userSettings(call);
            case "PATCH /api/user/settings/notifications": return emailSetting(call);
            case "POST /api/v2/settings/notification": return new JSONObject().put("data", new JSONObject(emailSettings(call), new String[] {"foryou_email", "whatsnew_email", "promotion_email"}));
            case "PUT /api/v2/settings/notification": return saveEmailSettings(call);
            case "PATCH /api/device": return deviceLocale(call);
            case "GET /api/wifi/code": return wifi(call);
            case "POST /api/feedback": return form(call, feedback, "type", "Thank you for your feedback.");
            case "POST /api/care": return form(call, care, null, "Thank you, our team will contact you soon.");
            case "POST /api/v2/search": return search(call);
            case "GET /api/mnsp/v1/search/history": return new JSONObject().put("data", new JSONArray(searches.getOrDefault(StandInServer.user(call), List.of())));
            case "GET /api/mnsp/v1/search/keywords": return keywords(call);
            case "POST /api/mnsp/v1/categories": return new JSONObject().put("data", new JSONObject().put("items", new JSONArray(server.new Feed(call).categories())));
            case "PUT /api/mnsp/v1/following/categories": return followCategory(call, true);
            case "GET /api/mnsp/v1/following/categories": return followCategory(call, false);
            case "POST /api/v1/setup/following/categories": return setupCategories(call);
            case "PUT /api/v1/setup/following/categories": return saveSetupCategories(call);
            case "POST /api/mnsp/v1/setup/following/categories": return setupMagazines(call);
            case "PUT /api/mnsp/v1/setup/following/categories": return saveSetupMagazines(call);
            case "GET /api/mnsp/v2/library/followed/magazines": return followedMagazines(call);
            case "GET /api/mnsp/v2/library/followed/categories": return followedCategories(call);
            case "PUT /api/v1/bookmark": return server.bookmark(call, true);
            case "GET /api/v1/bookmark": return server.bookmark(call, false);
            default: return null;
        }
    }

    // ---- accounts ----

    /** The account of the call's access token; 401 without one. */
    JSONObject account(StandInServer.Call call) throws Exception {
        Integer id = server.userId(call);
        if (id == null) throw new StandInServer.Failure(401, "Unauthenticated.");
        return accounts.get(id);
    }

    JSONObject byEmail(String email) throws JSONException {
        for (JSONObject account : accounts.values()) {
            if (!email.isEmpty() && account.getString("email").equalsIgnoreCase(email)) return account;
        }
        return null;
    }

    /** A new account with its access token, which serves every later login too. */
    public JSONObject newAccount(String name, String email, String password) throws JSONException {
        int id = accounts.size() + 1;
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject account = new JSONObject().put("id", id).put("name", name).put("email", email)
                .put("password", password).put("gender", "").put("verified", false)
                .put("registered_on", LocalDate.now().toString()).put("token", token)
                .put("social", new JSONArray());
        accounts.put(id, account);
        server.tokens.put("Bearer " + token, id);
        return account;
    }

    static String userKey(JSONObject account) throws JSONException {
        return "token Bearer " + account.getString("token");
    }

    /** The user as the app stores it (UserPrefs.saveUser). */
    public JSONObject user(JSONObject account) throws JSONException {
        String key = userKey(account);
        int id = account.getInt("id");
        JSONArray social = new JSONArray();
        if (!account.getString("email").isEmpty()) {
            social.put(new JSONObject().put("provider", "belrinor").put("provider_user_id", String.valueOf(id))
                    .put("provider_email", account.getString("email")));
        }
        JSONArray linked = account.getJSONArray("social");
        for (int i = 0; i < linked.length(); i++) social.put(linked.get(i));
        JSONObject subscribed = subscription.apply(key);
        return new JSONObject().put("id", id)
                .put("name", account.getString("name"))
                .put("email", account.getString("email"))
                .put("gender", account.getString("gender"))
                .put("verified", account.getBoolean("verified"))
                .put("registered_on", account.getString("registered_on"))
                .put("profile_picture", server.sizes("/images/avatar-" + id + ".png", 80, 80))
                .put("country_code", "")
                .put("2fa_required", false)
                .put("is_followed_magazine", !server.followedMagazines.getOrDefault(key, Set.of()).isEmpty())
                .put("is_followed_category", !server.followedCategories.getOrDefault(key, Set.of()).isEmpty())
                .put("unlimited_subscription", subscribed == null ? JSONObject.NULL : subscribed)
                .put("social_accounts", social)
                .put("notifications_count", notifications(key).size());
    }

    static JSONObject auth(JSONObject account, JSONObject body) throws JSONException {
        return body.put("token_type", "Bearer").put("access_token", account.getString("token"));
    }

    static String required(StandInServer.Call call, String field) throws StandInServer.Failure {
        String value = call.param(field, "").trim();
        if (value.isEmpty()) throw new StandInServer.Failure(422, field, "The " + field + " field is required.");
        return value;
    }

    static String email(StandInServer.Call call) throws StandInServer.Failure {
        String email = required(call, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new StandInServer.Failure(422, "email", "The email must be a valid email address.");
        }
        return email;
    }

    static void checkPassword(String password) throws StandInServer.Failure {
        if (password.length() < 8 || password.length() > 64) {
            throw new StandInServer.Failure(422, "password", "The password must be between 8 and 64 characters.");
        }
    }

    /** PUT name, email, password, language: a new account, signed in. */
    JSONObject register(StandInServer.Call call) throws Exception {
        String email = email(call);
        String password = call.param("password", "");
        checkPassword(password);
        if (byEmail(email) != null) throw new StandInServer.Failure(422, "email", "The email has already been taken.");
        JSONObject account = newAccount(call.param("name", "").trim(), email, password);
        return auth(account, new JSONObject().put("message", "Your account has been created.")
                .put("data", user(account)).put("auth", auth(account, new JSONObject())));
    }

    /** PUT email, password: the account's token, with the user. */
    JSONObject login(StandInServer.Call call) throws Exception {
        String email = required(call, "email");
        JSONObject account = byEmail(email);
        if (account == null || !account.getString("password").equals(call.param("password", ""))) {
            throw new StandInServer.Failure(422, "email", "These credentials do not match our records.");
        }
        return auth(account, new JSONObject().put("user", user(account)));
    }

    /** POST provider, token: the account linked to that provider identity, made on first use. */
    JSONObject oauthLogin(StandInServer.Call call) throws Exception {
        String provider = required(call, "provider");
        if (!PROVIDERS.contains(provider)) throw new StandInServer.Failure(422, "provider", "Unknown provider.");
        String identity = required(call, "token");
        for (JSONObject account : accounts.values()) {
            JSONArray social = account.getJSONArray("social");
            for (int i = 0; i < social.length(); i++) {
                JSONObject link = social.getJSONObject(i);
                if (link.getString("provider").equals(provider) && link.optString("provider_user_id").equals(identity)) {
                    return auth(account, new JSONObject().put("user", user(account)));
                }
            }
        }
        JSONObject account = newAccount("", "", UUID.randomUUID().toString()).put("verified", true);
        account.getJSONArray("social").put(new JSONObject().put("provider", provider)
                .put("provider_user_id", identity).put("provider_email", ""));
        return auth(account, new JSONObject().put("user", user(account)));
    }

    /** PUT email: a reset is noted for a known address. */
    JSONObject forgotPassword(StandInServer.Call call) throws Exception {
        String email = email(call);
        if (byEmail(email) == null) throw new StandInServer.Failure(422, "email", "We can't find a user with that email address.");
        passwordResets.add(email);
        return new JSONObject().put("message", "We have emailed your password reset link.");
    }

    /** PUT name, email, password (empty: unchanged), gender. */
    JSONObject saveProfile(StandInServer.Call call) throws Exception {
        JSONObject account = account(call);
        String name = required(call, "name");
        String email = email(call);
        JSONObject other = byEmail(email);
        if (other != null && other != account) throw new StandInServer.Failure(422, "email", "The email has already been taken.");
        String password = call.param("password", "");
        if (!password.isEmpty()) checkPassword(password);
        if (!email.equalsIgnoreCase(account.getString("email"))) account.put("verified", false);
        account.put("name", name).put("email", email).put("gender", call.param("gender", account.getString("gender")));
        if (!password.isEmpty()) account.put("password", password);
        return new JSONObject().put("message", "Your profile has been saved.").put("data", user(account));
    }

    /** PUT current_password, password, password_confirmation. */
    JSONObject changePassword(StandInServer.Call call) throws Exception {
        JSONObject account = account(call);
        if (!account.getString("password").equals(call.param("current_password", ""))) {
            throw new StandInServer.Failure(422, "current_password", "The current password is incorrect.");
        }
        String password = call.param("password", "");
        checkPassword(password);
        if (!password.equals(call.param("password_confirmation", ""))) {
            throw new StandInServer.Failure(422, "password", "The password confirmation does not match.");
        }
        account.put("password", password);
        return new JSONObject().put("message", "Your password has been changed.");
    }

    /** PUT provider: links it (with the account's email) or unlinks it. */
    JSONObject social(StandInServer.Call call, boolean link) throws Exception {
        JSONObject account = account(call);
        String provider = required(call, "provider");
        if (!PROVIDERS.contains(provider)) throw new StandInServer.Failure(422, "provider", "Unknown provider.");
        JSONArray social = account.getJSONArray("social");
        JSONArray kept = new JSONArray();
        for (int i = 0; i < social.length(); i++) {
            if (!social.getJSONObject(i).getString("provider").equals(provider)) kept.put(social.get(i));
        }
        boolean linked = kept.length() < social.length();
        if (linked == link) {
            throw new StandInServer.Failure(422, "provider", link ? "That network is already linked." : "That network is not linked.");
        }
        if (!link && kept.length() == 0 && account.getString("email").isEmpty()) {
            throw new StandInServer.Failure(422, "provider", "This is the only way to sign in to your account.");
        }
        if (link) {
            kept.put(new JSONObject().put("provider", provider).put("provider_user_id", provider + "-" + account.getInt("id"))
                    .put("provider_email", account.getString("email")));
        }
        account.put("social", kept);
        return new JSONObject().put("message", link ? "Network linked." : "Network unlinked.").put("data", user(account));
    }

    /** The newest issue of each followed magazine (of each magazine when none is followed). */
    List<JSONObject> notifications(String user) throws JSONException {
        Set<Integer> followed = server.followedMagazines.getOrDefault(user, Set.of());
        List<JSONObject> list = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (JSONObject issue : allIssues()) {
            if (!seen.add(issue.getInt("magazine_id"))) continue;
            if (!followed.isEmpty() && !followed.contains(issue.getInt("magazine_id"))) continue;
            JSONObject magazine = server.magazineOf(issue);
            JSONArray articles = issue.getJSONArray("articles");
            list.add(new JSONObject().put("id", "issue-" + issue.getInt("id"))
                    .put("title", "New issue: " + magazine.getString("name") + " · " + issue.getString("name"))
                    .put("subtitle", magazine.getString("publisher"))
                    .put("body", articles.length() > 0 ? articles.getJSONObject(0).getString("title") : magazine.getString("description"))
                    .put("deep_link", StandInServer.link("type=issue&id=" + issue.getInt("id")))
                    .put("image_url", server.url(issue.getString("cover"), 120, 160))
                    .put("created_at", issue.getString("published_at"))
                    .put("read", false));
        }
        return list;
    }

    // ---- settings ----

    /** The user's e-mail settings; all on at first. */
    JSONObject emailSettings(StandInServer.Call call) throws JSONException {
        JSONObject own = settings.get(StandInServer.user(call));
        if (own == null) {
            own = new JSONObject().put("email", true).put("foryou_email", true).put("whatsnew_email", true).put("promotion_email", true);
            settings.put(StandInServer.user(call), own);
        }
        return own;
    }

    JSONObject userSettings(StandInServer.Call call) throws JSONException {
        JSONObject notifications = new JSONObject().put("email", emailSettings(call).getBoolean("email"));
        return new JSONObject().put("data", new JSONObject().put("notifications", notifications));
    }

    static boolean flag(StandInServer.Call call, String field) throws StandInServer.Failure {
        String value = call.param(field, "");
        if (!value.equals("0") && !value.equals("1")) throw new StandInServer.Failure(422, field, "The " + field + " must be 0 or 1.");
        return value.equals("1");
    }

    /** PATCH email=1|0. */
    JSONObject emailSetting(StandInServer.Call call) throws JSONException, StandInServer.Failure {
        emailSettings(call).put("email", flag(call, "email"));
        return userSettings(call).put("message", "Settings saved.");
    }

    /** PUT foryou_email, whatsnew_email, promotion_email = 1|0. */
    JSONObject saveEmailSettings(StandInServer.Call call) throws JSONException, StandInServer.Failure {
        JSONObject own = emailSettings(call);
        boolean foryou = flag(call, "foryou_email");
        boolean whatsnew = flag(call, "whatsnew_email");
        boolean promotion = flag(call, "promotion_email");
        own.put("foryou_email", foryou).put("whatsnew_email", whatsnew).put("promotion_email", promotion);
        JSONObject shown = new JSONObject().put("foryou_email", foryou).put("whatsnew_email", whatsnew).put("promotion_email", promotion);
        return new JSONObject().put("message", "Notification settings saved.").put("settings", shown);
    }

    /** PATCH locale: the device's language (the device of the Device-UUID header). */
    JSONObject deviceLocale(StandInServer.Call call) throws JSONException, StandInServer.Failure {
        String locale = call.param("locale", "");
        if (!LOCALES.contains(locale)) throw new StandInServer.Failure(422, "locale", "The selected locale is invalid.");
        String uuid = call.headers.getOrDefault("device-uuid", "");
        JSONObject device = server.devices.get(uuid);
        if (device == null) {
            device = new JSONObject().put("device_id", server.devices.size() + 1);
            server.devices.put(uuid, device);
        }
        device.put("locale", locale);
        return new JSONObject().put("message", "Language changed.").put("data", device);
    }

    /** GET wifi_name: that network's login from the seed's wifi list. */
    JSONObject wifi(StandInServer.Call call) throws Exception {
        String name = required(call, "wifi_name");
        JSONArray networks = server.seed.optJSONArray("wifi");
        for (int i = 0; networks != null && i < networks.length(); i++) {
            JSONObject network = networks.getJSONObject(i);
            if (network.getString("name").equals(name)) {
                return new JSONObject().put("wifi_name", name).put("username", network.getString("username"))
                        .put("password", network.getString("password"));
            }
        }
        throw new StandInServer.Failure(404, "There is no code for the network " + name + ".");
    }

    /** POST name, email, description (and type, or an optional image): kept in list. */
    JSONObject form(StandInServer.Call call, List<JSONObject> list, String type, String message) throws Exception {
        JSONObject sent = new JSONObject().put("name", required(call, "name")).put("email", email(call));
        if (type != null) sent.put(type, required(call, type));
        sent.put("description", required(call, "description"));
        if (call.params.containsKey("image")) sent.put("image", call.params.get("image"));
        list.add(sent.put("user", StandInServer.user(call)));
        return new JSONObject().put("message", message);
    }

    // ---- search ----

    static boolean has(String text, String query) {
        return text.replaceAll("<[^>]*>", " ").toLowerCase().contains(query);
    }

    /** The page's words and the article's title and description. */
    static boolean articleMatches(JSONObject issue, JSONObject article, String query) throws JSONException {
        JSONObject page = StandInServer.page(issue, article.getInt("page"));
        return has(article.getString("title"), query) || has(article.getString("description"), query)
                || (page != null && has(page.getString("html"), query));
    }

    /**
     * POST query, type (issues|feeds), page[number], language, size: the issues (by magazine,
     * publisher, issue name or any article) or the articles matching the query in the whole
     * catalogue, newest first, a page at a time. Page 1 goes into the user's recent searches.
     */
    JSONObject search(StandInServer.Call call) throws Exception {
        String text = required(call, "query");
        String query = text.toLowerCase();
        String type = call.param("type", "issues");
        if (!type.equals("issues") && !type.equals("feeds")) throw new StandInServer.Failure(422, "type", "The type must be issues or feeds.");
        int page = call.params.containsKey("page[number]") ? Math.max(1, StandInServer.number(call, "page[number]")) : 1;
        StandInServer.Feed feed = server.new Feed(call);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject issue : allIssues()) {
            JSONObject magazine = server.magazineOf(issue);
            boolean named = has(magazine.getString("name"), query) || has(magazine.getString("publisher"), query)
                    || has(magazine.getString("description"), query) || has(issue.getString("name"), query);
            boolean anyArticle = false;
            JSONArray articles = issue.getJSONArray("articles");
            List<JSONObject> found = feed.articles(List.of(issue));
            for (int i = 0; i < articles.length(); i++) {
                boolean matches = named || articleMatches(issue, articles.getJSONObject(i), query);
                if (type.equals("feeds") && matches) {
                    JSONObject item = found.get(i);
                    items.add(item.put("description", item.getString("feed_description")));
                }
                anyArticle = anyArticle || matches;
            }
            if (type.equals("issues") && (named || anyArticle)) items.add(feed.issueItem(issue));
        }
        if (page == 1) remember(StandInServer.user(call), text);
        int last = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<JSONObject> shown = items.subList(Math.min(items.size(), (page - 1) * PAGE_SIZE), Math.min(items.size(), page * PAGE_SIZE));
        return new JSONObject()
                .put("data", new JSONObject().put("items", new JSONArray(shown)).put("size", StandInServer.columns(3)))
                .put("meta", new JSONObject().put("current_page", page).put("last_page", last).put("total", items.size()));
    }

    /** Every issue of the catalogue, newest first. */
    List<JSONObject> allIssues() throws JSONException {
        List<JSONObject> issues = server.list("issues");
        issues.sort(Comparator.comparing((JSONObject issue) -> issue.optString("published_at")).reversed());
        return issues;
    }

    /** The user's ten most recent searches, newest first, each once. */
    void remember(String user, String text) throws JSONException {
        List<JSONObject> list = searches.computeIfAbsent(user, k -> new ArrayList<>());
        list.removeIf(item -> item.optString("search").equalsIgnoreCase(text));
        list.add(0, new JSONObject().put("id", ++searchIds).put("search", text));
        while (list.size() > 10) list.remove(list.size() - 1);
    }

    /** GET query: up to ten magazine, category, issue and article names holding the query. */
    JSONObject keywords(StandInServer.Call call) throws JSONException {
        String query = call.param("query", "").trim().toLowerCase();
        Set<String> words = new LinkedHashSet<>();
        if (!query.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (JSONObject magazine : server.list("magazines")) names.add(magazine.getString("name"));
            for (JSONObject category : server.list("categories")) names.add(category.getString("title"));
            for (JSONObject issue : server.list("issues")) {
                JSONArray articles = issue.getJSONArray("articles");
                for (int i = 0; i < articles.length(); i++) names.add(articles.getJSONObject(i).getString("title"));
            }
            for (String name : names) {
                if (words.size() < 10 && name.toLowerCase().contains(query)) words.add(name);
            }
        }
        return new JSONObject().put("data", new JSONArray(words));
    }

    // ---- catalogue pages ----

    /** POST /api/mnsp/v1/mag/magazines/{id}: the magazine with its issues, newest first. */
    JSONObject magazine(StandInServer.Call call) throws Exception {
        String id = call.path.substring("/api/mnsp/v1/mag/magazines/".length());
        JSONObject magazine = id.matches("\\d+") ? server.find("magazines", Integer.parseInt(id)) : null;
        if (magazine == null) throw new StandInServer.Failure(404, "No magazine " + id + ".");
        return new JSONObject().put("data", server.new Feed(call).publisher(magazine).getJSONObject("magazine"));
    }

    /** POST /api/mnsp/v1/listing/{key}: the categories (the app picks "category-<id>" itself). */
    JSONObject listing(StandInServer.Call call) throws JSONException {
        return new JSONObject().put("data", new JSONArray(server.new Feed(call).categories()));
    }

    /** PUT follows category_id, GET unfollows it. */
    JSONObject followCategory(StandInServer.Call call, boolean add) throws Exception {
        JSONObject category = server.find("categories", StandInServer.number(call, "category_id"));
        if (category == null) throw new StandInServer.Failure(422, "category_id", "No category with that category_id.");
        Set<Integer> followed = server.followedCategories.computeIfAbsent(StandInServer.user(call), k -> new LinkedHashSet<>());
        if (add) followed.add(category.getInt("id"));
        else followed.remove(category.getInt("id"));
        return new JSONObject().put("message", (add ? "You follow " : "You no longer follow ") + category.getString("title"))
                .put("category_id", category.getInt("id")).put("followed", add);
    }

    /** The ids sent as key[0], key[1], ...; each must name an item of the seed list. */
    List<Integer> ids(StandInServer.Call call, String key, String list) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; call.params.containsKey(key + "[" + i + "]"); i++) {
            int id = StandInServer.number(call, key + "[" + i + "]");
            if (server.find(list, id) == null) throw new StandInServer.Failure(422, key, "No such id " + id + " in " + key + ".");
            ids.add(id);
        }
        if (ids.isEmpty()) throw new StandInServer.Failure(422, key, "Select at least 1.");
        return ids;
    }

    /** POST /api/v1/setup/following/categories: the topics to pick from, followed ones marked. */
    JSONObject setupCategories(StandInServer.Call call) throws JSONException {
        return new JSONObject().put("data", new JSONObject().put("title", "Pick your topics")
                .put("description", "Follow the categories you like").put("min_selection_count", 1)
                .put("size", StandInServer.columns(2)).put("deep_link", "")
                .put("items", new JSONArray(server.new Feed(call).categories())));
    }

    /** PUT category_ids[n]: exactly these categories are followed. */
    JSONObject saveSetupCategories(StandInServer.Call call) throws Exception {
        List<Integer> ids = ids(call, "category_ids", "categories");
        server.followedCategories.put(StandInServer.user(call), new LinkedHashSet<>(ids));
        return new JSONObject().put("message", "Your topics have been saved.").put("category_ids", new JSONArray(ids));
    }

    /** POST /api/mnsp/v1/setup/following/categories (language): the magazines to follow. */
    JSONObject setupMagazines(StandInServer.Call call) throws JSONException {
        StandInServer.Feed feed = server.new Feed(call);
        JSONArray items = new JSONArray();
        for (JSONObject magazine : feed.magazines) items.put(feed.publisher(magazine).getJSONObject("magazine"));
        return new JSONObject().put("min_selection_count", 1).put("data", new JSONObject()
                .put("title", "Magazines to follow").put("description", "Pick the magazines you want to read")
                .put("items", items));
    }

    /** PUT magazine_ids[n]: these magazines are followed too. */
    JSONObject saveSetupMagazines(StandInServer.Call call) throws Exception {
        List<Integer> ids = ids(call, "magazine_ids", "magazines");
        server.followedMagazines.computeIfAbsent(StandInServer.user(call), k -> new LinkedHashSet<>()).addAll(ids);
        return new JSONObject().put("message", "You follow " + ids.size() + (ids.size() == 1 ? " magazine." : " magazines."))
                .put("magazine_ids", new JSONArray(ids));
    }

    static JSONObject section(String component, String title, double columns, List<JSONObject> items) throws JSONException {
        return new JSONObject().put("data", new JSONArray().put(new JSONObject().put("component", component)
                .put("data", new JSONObject().put("title", title).put("size", StandInServer.columns(columns))
                        .put("items", new JSONArray(items)))));
    }

    JSONObject followedMagazines(StandInServer.Call call) throws JSONException {
        return section("followed-magazines", "Magazines you follow", "md".equals(call.param("size", "sm")) ? 6.2 : 3.8,
                server.new Feed(call).followed());
    }

    JSONObject followedCategories(StandInServer.Call call) throws JSONException {
        List<JSONObject> followed = new ArrayList<>();
        for (JSONObject category : server.new Feed(call).categories()) if (category.getBoolean("is_followed")) followed.add(category);
        return section("followed-categories", "Categories you follow", "md".equals(call.param("size", "sm")) ? 3.2 : 2.2, followed);
    }

    /**
     * GET /api/mnsp/v2/bookmarks/{issues|articles}?sort=: the user's bookmarks of whole issues
     * (page 0) or of pages; sort "Date" newest saved first, anything else by title. Item id is
     * "<issue>-<page>", as /api/mnsp/v2/bookmarks/?ids[n]= takes it.
     */
    JSONObject bookmarks(StandInServer.Call call, String type) throws Exception {
        if (!type.equals("issues") && !type.equals("articles")) throw new StandInServer.Failure(404, "No bookmark type " + type + ".");
        List<JSONObject> items = new ArrayList<>();
        for (String key : server.bookmarks.getOrDefault(StandInServer.user(call), List.of())) {
            JSONObject issue = server.find("issues", Integer.parseInt(key.split(":")[0]));
            int number = Integer.parseInt(key.split(":")[1]);
            if ((number == 0) != type.equals("issues")) continue;
            JSONObject magazine = server.magazineOf(issue);
            JSONObject page = StandInServer.page(issue, number);
            String title = StandInServer.articleTitle(issue, number, issue.getString("name"));
            if (page != null && title.equals(issue.getString("name"))) title = issue.getString("name") + ", p. " + number;
            items.add(new JSONObject().put("id", issue.getInt("id") + "-" + number)
                    .put("name", title).put("title", title)
                    .put("deep_link", StandInServer.link(page == null ? "type=issue&id=" + issue.getInt("id")
                            : "type=read_issue&id=" + issue.getInt("id") + "&page=" + number))
                    .put("date", issue.getString("published_at"))
                    .put("magazine_name", magazine.getString("name"))
                    .put("magazine_logo", server.sizes(magazine.getString("logo"), 160, 80))
                    .put("issue_id", String.valueOf(issue.getInt("id")))
                    .put("page_number", number)
                    .put("cover", server.sizes(page == null ? issue.getString("cover") : page.getString("thumbnail"), 120, 160)));
        }
        if (!call.param("sort", "").toLowerCase().startsWith("date")) {
            items.sort((a, b) -> a.optString("name").compareToIgnoreCase(b.optString("name")));
        }
        return new JSONObject().put("data", new JSONObject().put("items", new JSONArray(items)))
                .put("meta", new JSONObject().put("sort", call.param("sort", "")).put("total", items.size()));
    }

    /** GET /api/mnsp/v2/bookmarks/?ids[n]=<issue>-<page>: removes those bookmarks. */
    JSONObject deleteBookmarks(StandInServer.Call call) throws Exception {
        List<String> list = server.bookmarks.computeIfAbsent(StandInServer.user(call), k -> new ArrayList<>());
        int removed = 0;
        for (int i = 0; call.params.containsKey("ids[" + i + "]"); i++) {
            String id = call.params.get("ids[" + i + "]");
            if (!id.matches("\\d+-\\d+")) throw new StandInServer.Failure(422, "ids", "Bad bookmark id " + id + ".");
            if (list.remove(id.replace('-', ':'))) removed++;
        }
        if (removed == 0) throw new StandInServer.Failure(422, "ids", "No such bookmark.");
        return new JSONObject().put("message", removed == 1 ? "Bookmark removed" : removed + " bookmarks removed");
    }
}
