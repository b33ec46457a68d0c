// Stand-in for the app's backend server: its in-memory store. Tables of JSON records seeded from
// seed.json, the OAuth tokens, uploaded images, and the builders that assemble a record with its
// relations into the shape of the app's JSON models (com.soltator.restmanager.*, com.soltator.jsonModels.*).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import server.BackendServer.ApiError;
import server.BackendServer.Req;

/**
 * The backend's data: one table (id -> JSON record) per kind, records holding the model's fields
 * plus server-only ones (passwords, merchant of a price, inventory...). Builders add the relations;
 * {@link #as} reads the result into the app's model class, which fixes the shape written.
 */
public class Store {
    /** Dates as the app's Gson writes and reads them. */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";
    public static final Gson GSON = new GsonBuilder().setDateFormat(DATE_FORMAT).disableHtmlEscaping().create();
    static final long TOKEN_SECONDS = 3600;

    /** OAuth tokens of one sign-in. */
    public static class Token {
        public String access;
        public String refresh;
        public long userId;
        public long expiresAt;
        public boolean revoked;
    }

    final Map<String, Map<Long, JsonObject>> tables = new LinkedHashMap<>();
    public final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Token> refreshTokens = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    JsonObject config = new JsonObject();
    String baseUrl = "/";
    long nextId = 1000;

    // ---- seed

    /** A store filled from seed.json (class path resource server/seed.json, else stubs/server/seed.json). */
    public static Store seeded() {
        Store store = new Store();
        try (Reader in = seedReader()) {
            store.load(JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: seed.json not readable", e);
        }
        return store;
    }

    static Reader seedReader() throws IOException {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in != null) {
            return new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        String dir = System.getProperty("backend.seed.dir", "stubs/server");
        return Files.newBufferedReader(new File(dir, "seed.json").toPath(), StandardCharsets.UTF_8);
    }

    public void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if ("config".equals(e.getKey())) {
                config = e.getValue().getAsJsonObject();
                continue;
            }
            if (e.getKey().startsWith("_")) {
                continue;
            }
            Map<Long, JsonObject> table = t(e.getKey());
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                table.put(lng(o, "id"), o);
                nextId = Math.max(nextId, lng(o, "id") + 1);
            }
        }
    }

    // ---- tables

    Map<Long, JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public JsonObject get(String table, long id) {
        return t(table).get(id);
    }

    public JsonObject need(String table, long id) {
        JsonObject o = get(table, id);
        if (o == null) {
            String what = table.replaceAll("ies$", "y").replaceAll("xes$", "x").replaceAll("s$", "").replace('_', ' ');
            throw new ApiError(404, "not_found", "No " + what + " " + id);
        }
        return o;
    }

    public List<JsonObject> all(String table) {
        return new ArrayList<>(t(table).values());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table).values()) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    public List<JsonObject> where(String table, String field, long value) {
        return where(table, o -> has(o, field) && lng(o, field) == value);
    }

    public JsonObject first(String table, Predicate<JsonObject> test) {
        List<JsonObject> l = where(table, test);
        return l.isEmpty() ? null : l.get(0);
    }

    public JsonObject insert(String table, JsonObject o) {
        if (!has(o, "id")) {
            o.addProperty("id", nextId++);
        }
        t(table).put(lng(o, "id"), o);
        return o;
    }

    public void delete(String table, long id) {
        t(table).remove(id);
    }

    // ---- JSON helpers

    static boolean has(JsonObject o, String f) {
        return o != null && o.has(f) && !o.get(f).isJsonNull();
    }

    public static long lng(JsonObject o, String f) {
        return has(o, f) ? o.get(f).getAsLong() : 0;
    }

    static double dbl(JsonObject o, String f) {
        return has(o, f) ? o.get(f).getAsDouble() : 0;
    }

    static String str(JsonObject o, String f) {
        return has(o, f) ? o.get(f).getAsString() : null;
    }

    static boolean bool(JsonObject o, String f) {
        return has(o, f) && o.get(f).getAsBoolean();
    }

    static JsonObject obj(JsonObject o, String f) {
        return has(o, f) && o.get(f).isJsonObject() ? o.getAsJsonObject(f) : null;
    }

    static List<Long> ids(JsonObject o, String f) {
        List<Long> out = new ArrayList<>();
        if (has(o, f)) {
            for (JsonElement e : o.getAsJsonArray(f)) {
                out.add(e.getAsLong());
            }
        }
        return out;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static String now() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    static long seconds(String date) {
        try {
            return date == null ? 0 : new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject json(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v != null) {
                o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
            }
        }
        return o;
    }

    /** Reads JSON into one of the app's model classes (the shape the app reads). */
    public static <T> T as(Class<T> type, JsonElement json) {
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static <T> List<T> asList(Class<T> type, List<? extends JsonElement> list) {
        List<T> out = new ArrayList<>();
        for (JsonElement e : list) {
            out.add(as(type, e));
        }
        return out;
    }

    static java.math.BigDecimal money(double amount) {
        return java.math.BigDecimal.valueOf(amount).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    // ---- sign-in

    void authenticate(Req r) {
        if (r.authorization == null || !r.authorization.startsWith("Bearer ")) {
            return;
        }
        Token t = tokens.get(r.authorization.substring(7).trim());
        if (t != null && !t.revoked && t.expiresAt > System.currentTimeMillis() && get("users", t.userId) != null) {
            r.userId = t.userId;
        } else if (!r.path.startsWith("oauth/")) {
            throw new ApiError(401, "invalid_token", t != null && !t.revoked ? "The access token expired" : "The access token is not valid");
        }
    }

    OAuth issueTokens(long userId) {
        Token t = new Token();
        t.userId = userId;
        t.access = UUID.randomUUID().toString().replace("-", "");
        t.refresh = UUID.randomUUID().toString().replace("-", "");
        t.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        tokens.put(t.access, t);
        refreshTokens.put(t.refresh, t);
        return new OAuth(t.access, t.refresh, TOKEN_SECONDS);
    }

    void revoke(Token t) {
        if (t != null) {
            t.revoked = true;
            refreshTokens.remove(t.refresh);
        }
    }

    void revokeAll(long userId) {
        for (Token t : new ArrayList<>(tokens.values())) {
            if (t.userId == userId) {
                revoke(t);
            }
        }
    }

    public JsonObject userByEmail(String email) {
        return email == null ? null : first("users", u -> email.trim().equalsIgnoreCase(str(u, "email")));
    }

    // ---- images

    String imageUrl(String location) {
        if (location == null || location.contains("://")) {
            return location;
        }
        return baseUrl + location.replaceAll("^/+", "");
    }

    /** A WineImageBackend: the location and its size variations. */
    JsonObject image(String location) {
        if (location == null) {
            return null;
        }
        String url = imageUrl(location);
        JsonObject img = new JsonObject();
        img.addProperty("location", url);
        JsonObject v = new JsonObject();
        for (String size : new String[]{"large", "medium", "medium_square", "small_square", "bottle_large"}) {
            v.addProperty(size, url + "?size=" + size);
        }
        img.add("variations", v);
        return img;
    }

    String saveImage(String prefix, byte[] bytes) {
        String name = prefix + "-" + (nextId++) + ".jpg";
        images.put(name, bytes);
        return "images/" + name;
    }

    // ---- catalog builders

    JsonObject stats(double average, long count) {
        JsonObject s = json("ratings_average", Math.round(average * 10) / 10.0, "ratings_count", count);
        return s;
    }

    /** A VintageBackend: the vintage with its statistics, image and (when asked) wine. */
    JsonObject vintage(long id, boolean withWine) {
        JsonObject v = need("vintages", id).deepCopy();
        JsonObject s = stats(dbl(v, "ratings_average"), lng(v, "ratings_count"));
        s.addProperty("id", id);
        v.add("local_statistics", s);
        v.add("statistics", s);
        if (has(v, "image_id")) {
            v.add("image", image(str(v, "image_id")));
            v.addProperty("image_id", imageUrl(str(v, "image_id")));
        }
        if (withWine && has(v, "wine_id")) {
            v.add("wine", wine(lng(v, "wine_id"), false));
        }
        return v;
    }

    /** A WineBackend: the wine with winery, region, statistics, image and (when asked) its vintages. */
    JsonObject wine(long id, boolean withVintages) {
        JsonObject w = need("wines", id).deepCopy();
        if (has(w, "winery_id")) {
            w.add("winery", need("wineries", lng(w, "winery_id")).deepCopy());
        }
        if (has(w, "region_id")) {
            w.add("region", region(lng(w, "region_id"), false));
        }
        List<JsonObject> vintages = where("vintages", "wine_id", id);
        double sum = 0;
        long count = 0;
        JsonObject best = null;
        for (JsonObject v : vintages) {
            sum += dbl(v, "ratings_average") * lng(v, "ratings_count");
            count += lng(v, "ratings_count");
            if (best == null || dbl(v, "ratings_average") > dbl(best, "ratings_average")) {
                best = v;
            }
        }
        JsonObject s = stats(count == 0 ? 0 : sum / count, count);
        s.addProperty("id", id);
        w.add("statistics", s);
        if (best != null && has(best, "image_id")) {
            w.add("image", image(str(best, "image_id")));
        }
        if (withVintages) {
            JsonArray list = new JsonArray();
            vintages.forEach(v -> list.add(vintage(lng(v, "id"), false)));
            w.add("vintages", list);
            if (best != null) {
                w.add("best_vintage", vintage(lng(best, "id"), false));
            }
        }
        return w;
    }

    /** A RegionBackend: the region with its parents (nearest first), sub-regions and statistics. */
    JsonObject region(long id, boolean withRelations) {
        JsonObject r = need("regions", id).deepCopy();
        List<Long> ids = regionTree(id);
        List<JsonObject> wines = where("wines", w -> ids.contains(lng(w, "region_id")));
        double sum = 0;
        long count = 0;
        java.util.Set<Long> wineries = new java.util.HashSet<>();
        for (JsonObject w : wines) {
            wineries.add(lng(w, "winery_id"));
            for (JsonObject v : where("vintages", "wine_id", lng(w, "id"))) {
                sum += dbl(v, "ratings_average") * lng(v, "ratings_count");
                count += lng(v, "ratings_count");
            }
        }
        JsonObject s = stats(count == 0 ? 0 : sum / count, count);
        s.addProperty("wines_count", wines.size());
        s.addProperty("wineries_count", wineries.size());
        r.add("statistics", s);
        if (has(r, "image_id")) {
            r.add("wineImage", image(str(r, "image_id")));
            r.addProperty("image_id", imageUrl(str(r, "image_id")));
        }
        if (withRelations) {
            JsonArray parents = new JsonArray();
            for (JsonObject p = get("regions", lng(r, "parent_id")); p != null; p = get("regions", lng(p, "parent_id"))) {
                parents.add(p.deepCopy());
            }
            r.add("parent_regions", parents);
            JsonArray subs = new JsonArray();
            where("regions", "parent_id", id).forEach(s2 -> subs.add(s2.deepCopy()));
            r.add("sub_regions", subs);
            r.addProperty("sub_regions_count", subs.size());
        }
        return r;
    }

    /** The region and all regions under it. */
    List<Long> regionTree(long id) {
        List<Long> out = new ArrayList<>();
        out.add(id);
        for (int i = 0; i < out.size(); i++) {
            for (JsonObject sub : where("regions", "parent_id", out.get(i))) {
                out.add(lng(sub, "id"));
            }
        }
        return out;
    }

    String countryOfWine(JsonObject wine) {
        JsonObject region = get("regions", lng(wine, "region_id"));
        return region == null ? null : str(region, "country");
    }

    // ---- shop builders

    /** A MerchantBackend with its image. */
    JsonObject merchant(long id) {
        JsonObject m = need("merchants", id).deepCopy();
        if (has(m, "image_id")) {
            m.add("image", image(str(m, "image_id")));
        }
        return m;
    }

    boolean shipsTo(JsonObject merchant, String country) {
        if (country == null) {
            return true;
        }
        for (JsonElement c : merchant.getAsJsonArray("ships_to")) {
            if (c.getAsString().equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }

    /** A price open to everyone, in stock, from a merchant shipping to the country. */
    boolean buyable(JsonObject price, String country) {
        return !has(price, "exclusive_token") && (!has(price, "inventory") || lng(price, "inventory") > 0)
                && shipsTo(need("merchants", lng(price, "merchant_id")), country);
    }

    /** The prices of a vintage from merchants that ship to the country, cheapest first. */
    List<JsonObject> marketPrices(long vintageId, String country) {
        List<JsonObject> out = where("prices", p -> lng(p, "vintage_id") == vintageId && buyable(p, country));
        out.sort(Comparator.comparingDouble(p -> dbl(p, "amount")));
        return out;
    }

    JsonObject bestPrice(long vintageId, String country) {
        List<JsonObject> prices = marketPrices(vintageId, country);
        return prices.isEmpty() ? null : prices.get(0);
    }

    /** A CheckoutPriceBackend. */
    JsonObject checkoutPrice(JsonObject price) {
        JsonObject p = price.deepCopy();
        p.addProperty("url", baseUrl + "merchants/" + lng(price, "merchant_id") + "/prices/" + lng(price, "id"));
        if (!has(p, "volume")) {
            p.add("volume", json("id", 1, "short_name", "750ml"));
        }
        return p;
    }

    /** A PriceAvailabilityResponse.Price. */
    JsonObject marketPrice(JsonObject price) {
        JsonObject p = json("id", lng(price, "id"), "amount", dbl(price, "amount"),
                "currency", str(price, "currency"), "type", has(price, "type") ? str(price, "type") : "vc");
        if (has(price, "discount_from_price")) {
            p.addProperty("discounted_from", dbl(price, "discount_from_price"));
        }
        return p;
    }

    /** A PriceAvailabilityBackend: the vintage's best price and the median of its prices. */
    JsonObject availability(long vintageId, String country) {
        List<JsonObject> prices = marketPrices(vintageId, country);
        JsonObject a = new JsonObject();
        JsonObject v = json("id", vintageId, "year", str(need("vintages", vintageId), "year"));
        a.add("vintage", v);
        if (!prices.isEmpty()) {
            a.add("price", marketPrice(prices.get(0)));
            int n = prices.size();
            double median = n % 2 == 1 ? dbl(prices.get(n / 2), "amount")
                    : (dbl(prices.get(n / 2 - 1), "amount") + dbl(prices.get(n / 2), "amount")) / 2;
            JsonObject m = json("type", "market", "amount", median);
            a.add("median", m);
        }
        return a;
    }

    JsonObject country(String code) {
        return code == null ? null : first("countries", c -> code.equalsIgnoreCase(str(c, "code")));
    }

    /** A MarketBackend: the currency of the country's prices. */
    JsonObject market(String countryCode) {
        JsonObject c = country(countryCode);
        JsonObject m = new JsonObject();
        m.addProperty("currency", c != null && has(c, "currency") ? str(c, "currency") : "USD");
        return m;
    }

    // ---- social builders

    boolean follows(long follower, long followed) {
        return first("follows", f -> lng(f, "user_id") == follower && lng(f, "followed_id") == followed) != null;
    }

    List<Long> followings(long userId) {
        List<Long> out = new ArrayList<>();
        where("follows", "user_id", userId).forEach(f -> out.add(lng(f, "followed_id")));
        return out;
    }

    /** A UserBackend as the viewer sees it: e-mail and address only for the user, relationship for others. */
    JsonObject user(long id, Long viewer) {
        JsonObject u = need("users", id).deepCopy();
        boolean self = viewer != null && viewer == id;
        if (!self) {
            u.remove("email");
            u.remove("address");
        } else if (!has(u, "address")) {
            // The user's own address holds at least the account's country.
            u.add("address", json("country", str(u, "country")));
        }
        if (has(u, "image_id")) {
            u.add("image", image(str(u, "image_id")));
            u.addProperty("image_id", imageUrl(str(u, "image_id")));
        }
        JsonObject s = json("id", id, "ratings_count", where("reviews", "user_id", id).size(),
                "followers_count", where("follows", "followed_id", id).size(),
                "followings_count", where("follows", "user_id", id).size());
        List<JsonObject> wines = where("user_vintages", "user_id", id);
        s.addProperty("user_vintages_count", wines.size());
        s.addProperty("wishlist_count", (int) wines.stream().filter(w -> has(w, "wishlisted_at")).count());
        s.addProperty("activity_stories_count", where("activities", "subject_id", id).size());
        u.add("statistics", s);
        u.add("userStatistics", s);
        if (viewer != null && !self) {
            JsonObject rel = json("id", id, "is_followed_by_me", follows(viewer, id), "follow_requested",
                    first("follow_requests", f -> lng(f, "user_id") == viewer && lng(f, "followed_id") == id) != null);
            u.add("relationship", rel);
        }
        u.addProperty("purchase_order_count", where("purchase_orders", "user_id", id).size());
        return u;
    }

    JsonObject userByIdOrSeo(String idOrSeo) {
        JsonObject u = idOrSeo.matches("\\d+") ? get("users", Long.parseLong(idOrSeo))
                : first("users", x -> idOrSeo.equalsIgnoreCase(str(x, "seo_name")));
        if (u == null) {
            throw new ApiError(404, "not_found", "No user " + idOrSeo);
        }
        return u;
    }

    /** A UserVintageBackend: the user's wine with its vintage, review, place, label and price. */
    JsonObject userVintage(long id, Long viewer) {
        JsonObject uv = need("user_vintages", id).deepCopy();
        if (has(uv, "vintage_id") && get("vintages", lng(uv, "vintage_id")) != null) {
            uv.add("vintage", vintage(lng(uv, "vintage_id"), true));
        }
        JsonObject review = first("reviews", r -> lng(r, "user_vintage_id") == id);
        if (review != null) {
            uv.addProperty("review_id", lng(review, "id"));
            uv.add("review", review(lng(review, "id"), viewer, false));
        }
        if (has(uv, "place_id") && get("places", lng(uv, "place_id")) != null) {
            uv.add("scan_location", get("places", lng(uv, "place_id")).deepCopy());
            uv.addProperty("scan_location_id", lng(uv, "place_id"));
        }
        if (has(uv, "label_id") && get("labels", lng(uv, "label_id")) != null) {
            JsonObject label = label(lng(uv, "label_id"));
            uv.add("label_scan", label);
            uv.add("image", label.get("image"));
        }
        return uv;
    }

    JsonObject label(long id) {
        JsonObject l = need("labels", id).deepCopy();
        if (has(l, "image_id")) {
            l.add("image", image(str(l, "image_id")));
        }
        return l;
    }

    /** A ReviewBackend with its author and (when asked) the feed activity's counts. */
    JsonObject review(long id, Long viewer, boolean withActivity) {
        JsonObject r = need("reviews", id).deepCopy();
        r.add("user", user(lng(r, "user_id"), viewer));
        if (withActivity && has(r, "activity_id") && get("activities", lng(r, "activity_id")) != null) {
            JsonObject a = get("activities", lng(r, "activity_id")).deepCopy();
            addActivityCounts(a, viewer);
            r.add("activity", a);
        }
        return r;
    }

    void addActivityCounts(JsonObject a, Long viewer) {
        long id = lng(a, "id");
        JsonObject s = json("id", id, "likes_count", where("likes", "activity_id", id).size(),
                "comments_count", where("comments", "activity_id", id).size());
        a.add("statistics", s);
        if (viewer != null) {
            JsonObject ctx = new JsonObject();
            JsonObject like = first("likes", l -> lng(l, "activity_id") == id && lng(l, "user_id") == viewer);
            if (like != null) {
                ctx.addProperty("like_id", lng(like, "id"));
            }
            a.add("user_context", ctx);
        }
    }

    /** An ActivityItem: subject, counts, the viewer's like, and the object (the user's wine or story). */
    JsonObject activity(long id, Long viewer) {
        JsonObject a = need("activities", id).deepCopy();
        a.add("subject", user(lng(a, "subject_id"), viewer));
        addActivityCounts(a, viewer);
        long objectId = lng(a, "object_id");
        if ("user_vintage".equals(str(a, "object_type")) && get("user_vintages", objectId) != null) {
            a.add("object", GSON.toJsonTree(as(UserVintageBackend.class, userVintage(objectId, viewer))));
        } else if ("story".equals(str(a, "object_type")) && has(a, "story")) {
            JsonObject story = a.getAsJsonObject("story");
            if (has(story, "image_id")) {
                story.addProperty("image_id", imageUrl(str(story, "image_id")));
            }
            a.add("object", story);
        }
        return a;
    }

    /** Activities newest first. */
    List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort((x, y) -> Long.compare(lng(y, "id"), lng(x, "id")));
        return list;
    }

    /** Moves a vintage's rating statistics by one rating added (sign 1) or taken back (sign -1). */
    void rate(long vintageId, double rating, int sign) {
        JsonObject v = get("vintages", vintageId);
        if (v == null || rating <= 0) {
            return;
        }
        long count = lng(v, "ratings_count");
        double total = dbl(v, "ratings_average") * count + sign * rating;
        count = Math.max(0, count + sign);
        v.addProperty("ratings_count", count);
        v.addProperty("ratings_average", count == 0 ? 0 : Math.round(total / count * 100) / 100.0);
    }
}
