// Stand-in for the app's backend server: the endpoints of the wine catalog (vintages, wines,
// wineries, reviews, regions, countries, grapes, top lists, explore search, CMS content), images,
// and the JSON tree read by the Firebase Realtime Database stand-in (rtdb/<path>.json).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.jsonModels.Announcement;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.restmanager.jsonModels.DistributionStructure;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import server.BackendServer.ApiError;
import server.BackendServer.Raw;
import server.BackendServer.Req;

import static server.Store.as;
import static server.Store.asList;
import static server.Store.dbl;
import static server.Store.has;
import static server.Store.json;
import static server.Store.ids;
import static server.Store.lng;
import static server.Store.str;

/** Vintages, wines, wineries, reviews, places of origin, top lists, explore, content, images. */
class CatalogRoutes {
    /** A 1x1 PNG, served for seeded images. */
    static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    static final String[] STRUCTURE = {"intensity", "tannin", "sweetness", "acidity", "fizziness"};

    final BackendServer server;
    final Store st;

    CatalogRoutes(BackendServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        BackendServer s = server;
        s.route("GET", "vintages/price_availability", r -> {
            String country = r.param("country_code");
            JsonObject out = new JsonObject();
            JsonObject vintages = new JsonObject();
            for (Long id : r.longs("vintage_ids")) {
                if (st.get("vintages", id) != null) {
                    vintages.add(String.valueOf(id), st.availability(id, country));
                }
            }
            out.add("vintages", vintages);
            out.add("market", st.market(country));
            return as(PriceAvailabilityResponse.class, out);
        });
        s.route("GET", "vintages/search", r -> {
            if (r.param("q") == null) {
                throw new ApiError(400, "invalid_request", "q is missing");
            }
            List<JsonObject> list = filtered(r);
            list.sort(Comparator.comparingLong(v -> -lng(v, "ratings_count")));
            List<JsonObject> out = new ArrayList<>();
            list.subList(0, Math.min(list.size(), r.intParam("limit", 10))).forEach(v -> out.add(st.vintage(lng(v, "id"), true)));
            return asList(VintageBackend.class, out);
        });
        s.route("POST", "vintages/{id}/reports", r -> {
            JsonObject report = new JsonObject();
            report.addProperty("vintage_id", lng(st.need("vintages", r.pathLong("id")), "id"));
            if (r.param("reason") == null) {
                throw new ApiError(400, "reason_missing", "Say what is wrong");
            }
            report.addProperty("reason", r.param("reason"));
            report.addProperty("note", r.param("note"));
            if (r.userId != null) {
                report.addProperty("user_id", r.userId);
            }
            st.insert("reports", report);
            return null;
        });
        s.route("GET", "wine_critics", r -> asList(com.soltator.databasemanager.vivinomodels.WineCritic.class, st.all("wine_critics")));
        s.route("GET", "competitions", r -> asList(com.soltator.databasemanager.vivinomodels.Competition.class, st.all("competitions")));
        s.route("GET", "currencies", r -> Store.array(st.all("currencies")));
        s.route("GET", "vintages/{id}", r -> {
            long id = lng(st.need("vintages", r.pathLong("id")), "id");
            JsonObject v = st.vintage(id, r.flag("include_wine", true));
            if (r.flag("include_highlights", false)) {
                v.add("highlights", WineRoutes.highlightsArray(st, id));
            }
            return as(VintageBackend.class, v);
        });
        s.route("GET", "vintages/{id}/reviews", r -> reviews(r, newest(reviewsWhere(v -> lng(v, "id") == r.pathLong("id"))), 20));
        s.route("GET", "reviews/best", r -> {
            Map<Long, List<ReviewBackend>> out = new LinkedHashMap<>();
            for (Long id : r.longs("vintage_ids")) {
                List<JsonObject> list = helpful(reviewsWhere(v -> lng(v, "id") == id));
                list.removeIf(x -> str(x, "note") == null || str(x, "note").trim().isEmpty());
                out.put(id, reviews(r, list.subList(0, Math.min(list.size(), r.intParam("limit", 3))), Integer.MAX_VALUE));
            }
            return out;
        });
        s.route("GET", "reviews/{id}", r -> as(ReviewBackend.class, st.review(lng(st.need("reviews", r.pathLong("id")), "id"), r.userId, true)));
        s.route("DELETE", "reviews/{id}", r -> {
            JsonObject review = st.need("reviews", r.pathLong("id"));
            if (lng(review, "user_id") != r.user()) {
                throw new ApiError(403, "forbidden", "Not your review");
            }
            st.rate(lng(review, "vintage_id"), dbl(review, "rating"), -1);
            if (has(review, "activity_id")) {
                long activity = lng(review, "activity_id");
                for (String table : new String[]{"likes", "comments"}) {
                    st.where(table, "activity_id", activity).forEach(o -> st.delete(table, lng(o, "id")));
                }
                st.delete("activities", activity);
            }
            st.delete("reviews", lng(review, "id"));
            JsonObject uv = st.get("user_vintages", lng(review, "user_vintage_id"));
            if (uv != null) {
                uv.addProperty("updated", System.currentTimeMillis() / 1000);
            }
            return null;
        });
        s.route("GET", "wines/{id}/reviews", r -> {
            List<String> flavors = r.list("flavors");
            List<JsonObject> list = newest(reviewsWhere(wineYear(r)));
            list.removeIf(x -> !flavors.isEmpty() && flavors.stream().noneMatch(f -> mentions(x, f)));
            return reviews(r, list, 20);
        });
        s.route("GET", "wines/{id}/reviews/helpful", r -> reviews(r, helpful(reviewsWhere(wineYear(r))), 10));
        s.route("GET", "wines/{id}/reviews/latest", r -> reviews(r, newest(reviewsWhere(wineYear(r))), 10));
        s.route("GET", "wines/{id}/taste", r -> taste(lng(st.need("wines", r.pathLong("id")), "id")));
        s.route("GET", "wineries/{id}/reviews", r -> {
            long winery = lng(st.need("wineries", r.pathLong("id")), "id");
            String language = r.param("language");
            List<JsonObject> list = newest(reviewsWhere(v -> lng(st.get("wines", lng(v, "wine_id")), "winery_id") == winery));
            list.removeIf(x -> language != null && !language.equalsIgnoreCase(str(x, "language")));
            return reviews(r, list, 20);
        });
        s.route("GET", "wineries/{id}/wines", r -> {
            long winery = lng(st.need("wineries", r.pathLong("id")), "id");
            List<JsonObject> wines = new ArrayList<>();
            for (JsonObject w : st.where("wines", "winery_id", winery)) {
                JsonObject wine = st.wine(lng(w, "id"), true);
                if (r.flag("include_all", false) || lng(wine.getAsJsonObject("statistics"), "ratings_count") > 0) {
                    wines.add(wine);
                }
            }
            return asList(WineBackend.class, r.page(wines, 50));
        });
        s.route("GET", "wineries/{id}/sponsorship", r -> {
            long winery = lng(st.need("wineries", r.pathLong("id")), "id");
            JsonObject sp = st.first("sponsorships", x -> lng(x, "winery_id") == winery);
            if (sp == null) {
                throw new ApiError(404, "not_found", "No sponsorship for winery " + winery);
            }
            JsonObject out = sp.deepCopy();
            out.add("image", st.image(str(sp, "image_id")));
            return as(WinerySponsorshipBackend.class, out);
        });
        s.route("GET", "grapes/{id}", r -> as(GrapeDeepdive.class, st.need("grapes", r.pathLong("id"))));
        s.route("GET", "regions/{id}", r -> as(RegionBackend.class, st.region(lng(st.need("regions", r.pathLong("id")), "id"), true)));
        s.route("GET", "countries", r -> {
            List<CountryBackend> out = new ArrayList<>();
            st.all("countries").forEach(c -> out.add(country(c)));
            return out.toArray(new CountryBackend[0]);
        });
        s.route("GET", "countries/{code}", r -> country(countryOf(r.path("code"))));
        s.route("GET", "country_managers/{country_code}", r -> {
            JsonObject c = countryOf(r.path("country_code"));
            if (!has(c, "manager_user_id")) {
                throw new ApiError(404, "not_found", "No country manager for " + r.path("country_code"));
            }
            JsonObject m = new JsonObject();
            m.add("user", st.user(lng(c, "manager_user_id"), r.userId));
            return as(CountryManager.class, m);
        });
        s.route("GET", "content", r -> {
            String country = r.param("country") != null ? r.param("country") : r.param("country_code");
            List<JsonObject> list = st.where("content", c -> (r.param("page") == null || r.param("page").equals(str(c, "page")))
                    && forCountry(c, country));
            list.sort(Comparator.comparingLong(c -> lng(c, "priority")));
            return Store.array(list);
        });
        s.route("GET", "content/{id}", r -> {
            String id = r.path("id");
            JsonObject c = st.first("content", x -> id.equals(str(x, "id")) || id.equals(str(x, "slug")));
            if (c == null) {
                throw new ApiError(404, "not_found", "No content " + id);
            }
            return c;
        });
        s.route("GET", "announcements", r -> {
            String country = r.param("country_code");
            JsonArray out = new JsonArray();
            for (JsonElement a : st.config.getAsJsonArray("announcements")) {
                if (forCountry(a.getAsJsonObject(), country)) {
                    out.add(a);
                }
            }
            return as(Announcement.class, out);
        });
        s.route("GET", "kill_switch", r -> st.config.get("kill_switch"));
        s.route("GET", "ugc_report_types", r -> asList(UGCReportType.class, objects(st.config.getAsJsonArray("ugc_report_types"))));
        s.route("GET", "explore", this::explore);
        s.route("GET", "explore/vintages", this::explore);
        s.route("GET", "explore/distribution", this::distribution);
        s.route("GET", "toplists", r -> {
            String type = r.param("type");
            String country = r.param("country_code");
            String state = r.param("state_code");
            return topLists(r, st.where("toplists", t -> (type == null || !has(t, "type") || type.equals(str(t, "type")))
                    && (country == null || !has(t, "country") || country.equalsIgnoreCase(str(t, "country")))
                    && (state == null || !has(t, "state") || state.equalsIgnoreCase(str(t, "state")))));
        });
        s.route("GET", "toplists/{id}", r -> {
            String id = r.path("id");
            JsonObject t = st.first("toplists", x -> id.equals(str(x, "id")) || id.equalsIgnoreCase(str(x, "seo_name")));
            if (t == null) {
                throw new ApiError(404, "not_found", "No top list " + id);
            }
            return topList(t, true);
        });
        s.route("GET", "wine_styles/{id}/toplists", r -> topLists(r, st.where("toplists", "style_id", r.pathLong("id"))));
        s.route("GET", "images/{name}", r -> {
            byte[] bytes = st.images.get(r.path("name"));
            return bytes != null ? new Raw("image/jpeg", bytes) : new Raw("image/png", PIXEL);
        });
        s.route("GET", "rtdb/{path*}", r -> {
            JsonElement node = st.config.get("rtdb");
            // Each path segment is matched against the object keys ignoring case, unlike the
            // Firebase Realtime Database, whose keys are case-sensitive. If two keys differ only
            // in case, the later one wins. Query parameters such as shallow or orderBy are ignored
            // here, while the Firebase REST API applies them, so the whole node under the path is
            // always returned.
            for (String part : r.path("path").replaceAll("\\.json$", "").split("/")) {
                JsonElement parent = node;
                node = null;
                if (parent != null && parent.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : parent.getAsJsonObject().entrySet()) {
                        if (e.getKey().equalsIgnoreCase(part)) {
                            node = e.getValue();
                        }
                    }
                }
            }
            return new Raw("application/json", String.valueOf(node).getBytes(StandardCharsets.UTF_8));
        });
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static boolean forCountry(JsonObject o, String country) {
        if (country == null || !has(o, "countries")) {
            return true;
        }
        for (JsonElement c : o.getAsJsonArray("countries")) {
            if (c.getAsString().equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }

    // ---- reviews

    /** The reviews of vintages passing the test. */
    List<JsonObject> reviewsWhere(Predicate<JsonObject> vintage) {
        return st.where("reviews", x -> {
            JsonObject v = st.get("vintages", lng(x, "vintage_id"));
            return v != null && vintage.test(v);
        });
    }

    /** The {id} wine's vintages, of the year param when one is given (0 or none: all years). */
    Predicate<JsonObject> wineYear(Req r) {
        long wine = lng(st.need("wines", r.pathLong("id")), "id");
        String year = r.param("year");
        return v -> lng(v, "wine_id") == wine && (year == null || "0".equals(year) || year.equals(str(v, "year")));
    }

    static List<JsonObject> newest(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject x) -> -Store.seconds(str(x, "created_at"))).thenComparingLong(x -> -lng(x, "id")));
        return list;
    }

    /** Most liked first, then the longest notes. */
    List<JsonObject> helpful(List<JsonObject> list) {
        list.sort(Comparator.comparingInt((JsonObject x) -> -st.where("likes", "activity_id", lng(x, "activity_id")).size())
                .thenComparingInt(x -> str(x, "note") == null ? 0 : -str(x, "note").length()));
        return list;
    }

    static boolean mentions(JsonObject review, String word) {
        return str(review, "note") != null && str(review, "note").toLowerCase().contains(word.toLowerCase());
    }

    List<ReviewBackend> reviews(Req r, List<JsonObject> list, int pageSize) {
        List<ReviewBackend> out = new ArrayList<>();
        for (JsonObject x : pageSize == Integer.MAX_VALUE ? list : r.page(list, pageSize)) {
            out.add(as(ReviewBackend.class, st.review(lng(x, "id"), r.userId, true)));
        }
        return out;
    }

    /** The flavor groups and keywords that the wine's reviews mention, most mentioned first. */
    TasteCharacteristics taste(long wineId) {
        List<JsonObject> reviews = reviewsWhere(v -> lng(v, "wine_id") == wineId);
        List<JsonObject> groups = new ArrayList<>();
        for (Map.Entry<String, JsonElement> g : st.config.getAsJsonObject("flavors").entrySet()) {
            List<JsonObject> keywords = new ArrayList<>();
            int total = 0;
            for (JsonElement k : g.getValue().getAsJsonArray()) {
                int count = (int) reviews.stream().filter(x -> mentions(x, k.getAsString())).count();
                if (count > 0) {
                    JsonObject kw = json("name", k.getAsString(), "count", count);
                    keywords.add(kw);
                    total += count;
                }
            }
            if (total > 0) {
                keywords.sort(Comparator.comparingLong(k -> -lng(k, "count")));
                JsonObject group = json("group", g.getKey(), "primary_keywords", Store.array(keywords),
                        "total", total);
                groups.add(group);
            }
        }
        groups.sort(Comparator.comparingLong(g -> -lng(g, "total")));
        JsonObject t = json("flavor", Store.array(groups), "structure", st.need("wines", wineId).get("structure"));
        return as(TasteCharacteristics.class, t);
    }

    // ---- countries

    JsonObject countryOf(String code) {
        JsonObject c = st.country(code);
        if (c == null) {
            throw new ApiError(404, "not_found", "No country " + code);
        }
        return c;
    }

    /** A CountryBackend with its wine count and the region holding most of its wines. */
    CountryBackend country(JsonObject c) {
        JsonObject out = c.deepCopy();
        String code = str(c, "code");
        List<JsonObject> wines = st.where("wines", w -> code.equalsIgnoreCase(st.countryOfWine(w)));
        out.addProperty("wines_count", wines.size());
        JsonObject largest = null;
        long most = -1;
        for (JsonObject region : st.where("regions", x -> code.equalsIgnoreCase(str(x, "country")) && !has(x, "parent_id"))) {
            List<Long> tree = st.regionTree(lng(region, "id"));
            long n = wines.stream().filter(w -> tree.contains(lng(w, "region_id"))).count();
            if (n > most) {
                most = n;
                largest = region;
            }
        }
        if (largest != null) {
            out.addProperty("region_id", lng(largest, "id"));
            out.add("largest_region", st.region(lng(largest, "id"), false));
        }
        return as(CountryBackend.class, out);
    }

    // ---- top lists

    List<TopListBackend> topLists(Req r, List<JsonObject> lists) {
        List<TopListBackend> out = new ArrayList<>();
        lists.forEach(t -> out.add(topList(t, r.flag("include_items", false))));
        return out;
    }

    /** A TopListBackend with its ranked vintages (when asked). */
    TopListBackend topList(JsonObject t, boolean withItems) {
        JsonObject out = t.deepCopy();
        out.remove("items");
        if (has(t, "image_id")) {
            out.add("wineImage", st.image(str(t, "image_id")));
            out.addProperty("image_id", st.imageUrl(str(t, "image_id")));
        }
        if (withItems) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("top_list_id", lng(t, "id"));
                item.add("vintage", st.vintage(lng(item, "vintage_id"), true));
                items.add(item);
            }
            items.sort(Comparator.comparingLong(i -> lng(i, "rank")));
            out.add("items", Store.array(items));
        }
        return as(TopListBackend.class, out);
    }

    // ---- explore

    /** The vintages passing every filter given in the request's parameters. */
    List<JsonObject> filtered(Req r) {
        String country = r.param("country_code");
        List<Long> styles = r.longs("wine_style_ids");
        List<Long> types = r.longs("wine_type_ids");
        List<String> countries = r.list("country_codes");
        List<Long> grapes = r.longs("grape_ids");
        List<Long> regions = new ArrayList<>();
        r.longs("region_ids").forEach(id -> regions.addAll(st.regionTree(id)));
        List<Long> foods = r.longs("food_ids");
        List<Long> wines = r.longs("wine_ids");
        List<Long> wineries = r.longs("winery_ids");
        List<Long> vintages = r.longs("vintage_ids");
        List<String> years = r.list("wine_years");
        List<Long> excluded = r.longs("excluded_vintage_ids");
        List<Long> merchants = r.longs("merchant_ids");
        if (r.longParam("merchant_id") != null) {
            merchants.add(r.longParam("merchant_id"));
        }
        Float minPrice = r.floatParam("price_range_min");
        Float maxPrice = r.floatParam("price_range_max");
        Float minRating = r.floatParam("min_rating");
        List<Long> minRatings = r.longs("min_ratings");
        boolean discounted = r.flag("discounted_only", false);
        boolean natural = r.flag("natural", false);
        Long user = r.longParam("user_id") != null ? r.longParam("user_id") : r.userId;
        List<Long> owned = new ArrayList<>();
        if (user != null && !r.flag("include_owned", true)) {
            st.where("user_vintages", "user_id", user).forEach(uv -> owned.add(lng(uv, "vintage_id")));
        }
        String[] words = r.param("q") == null ? new String[0] : r.param("q").toLowerCase().trim().split("\\s+");
        return st.where("vintages", v -> {
            long id = lng(v, "id");
            JsonObject w = st.get("wines", lng(v, "wine_id"));
            if (w == null || excluded.contains(id) || owned.contains(id)) {
                return false;
            }
            if (!in(styles, lng(w, "style_id")) || !in(wines, lng(w, "id")) || !in(wineries, lng(w, "winery_id"))
                    || !in(vintages, id) || !in(regions, lng(w, "region_id"))
                    || !(years.isEmpty() || years.contains(str(v, "year")))
                    || !(types.isEmpty() || types.contains((long) WineType.valueOf(str(w, "type_id")).number()))
                    || !(countries.isEmpty() || countries.stream().anyMatch(c -> c.equalsIgnoreCase(st.countryOfWine(w))))
                    || !(grapes.isEmpty() || ids(w, "grapes").stream().anyMatch(grapes::contains))
                    || !(foods.isEmpty() || ids(w, "foods").stream().anyMatch(foods::contains))
                    || (natural && !Store.bool(w, "natural"))
                    || (minRating != null && dbl(v, "ratings_average") < minRating)
                    || (!minRatings.isEmpty() && lng(v, "ratings_count") < minRatings.get(0))) {
                return false;
            }
            for (String f : STRUCTURE) {
                Float min = r.floatParam(f + "_min");
                Float max = r.floatParam(f + "_max");
                double value = dbl(Store.obj(w, "structure"), f);
                if ((min != null && value < min) || (max != null && value > max)) {
                    return false;
                }
            }
            if (!merchants.isEmpty() && st.where("prices", p -> lng(p, "vintage_id") == id
                    && merchants.contains(lng(p, "merchant_id"))).isEmpty()) {
                return false;
            }
            if (minPrice != null || maxPrice != null || discounted) {
                JsonObject price = st.bestPrice(id, country);
                if (price == null || (minPrice != null && dbl(price, "amount") < minPrice)
                        || (maxPrice != null && dbl(price, "amount") > maxPrice)
                        || (discounted && !has(price, "discount_from_price"))) {
                    return false;
                }
            }
            if (words.length > 0) {
                StringBuilder text = new StringBuilder(str(w, "name") + " " + str(v, "name") + " "
                        + str(st.get("wineries", lng(w, "winery_id")), "name") + " " + str(st.get("wine_styles", lng(w, "style_id")), "name"));
                // Where it comes from (its region, the regions around it, its country) and its grapes.
                for (JsonObject region = st.get("regions", lng(w, "region_id")); region != null; region = st.get("regions", lng(region, "parent_id"))) {
                    text.append(' ').append(str(region, "name"));
                }
                text.append(' ').append(str(st.first("countries", c -> str(c, "code").equalsIgnoreCase(st.countryOfWine(w))), "name"));
                ids(w, "grapes").forEach(g -> text.append(' ').append(str(st.get("grapes", g), "name")));
                for (String word : words) {
                    if (!text.toString().toLowerCase().contains(word)) {
                        return false;
                    }
                }
            }
            return true;
        });
    }

    static boolean in(List<Long> filter, long value) {
        return filter.isEmpty() || filter.contains(value);
    }

    Object explore(Req r) {
        String country = r.param("country_code");
        List<JsonObject> list = filtered(r);
        String orderBy = r.param("order_by") == null ? "ratings_average" : r.param("order_by");
        boolean asc = "asc".equalsIgnoreCase(r.param("order"));
        Comparator<JsonObject> order;
        if (orderBy.startsWith("price")) {
            order = Comparator.comparingDouble(v -> {
                JsonObject p = st.bestPrice(lng(v, "id"), country);
                return p == null ? Double.MAX_VALUE : dbl(p, "amount");
            });
            asc = !"desc".equalsIgnoreCase(r.param("order"));
        } else if (orderBy.equals("ratings_count")) {
            order = Comparator.comparingLong(v -> lng(v, "ratings_count"));
        } else {
            order = Comparator.comparingDouble(v -> dbl(v, "ratings_average"));
        }
        list.sort(asc ? order : order.reversed());
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject v : r.page(list, 25)) {
            JsonObject m = new JsonObject();
            m.add("vintage", st.vintage(lng(v, "id"), true));
            JsonObject price = st.bestPrice(lng(v, "id"), country);
            if (price != null) {
                m.add("price", st.marketPrice(price));
            }
            matches.add(m);
        }
        JsonObject out = json("matches", Store.array(matches), "records_matched", list.size(),
                "market", st.market(country));
        return as(ExploreResult.class, out);
    }

    /** How many of the matching wines have each value (in half steps) of each taste structure. */
    Object distribution(Req r) {
        List<Long> seen = new ArrayList<>();
        Map<String, Map<Float, Integer>> structure = new LinkedHashMap<>();
        for (String f : STRUCTURE) {
            structure.put(f, new TreeMap<>());
        }
        for (JsonObject v : filtered(r)) {
            JsonObject w = st.get("wines", lng(v, "wine_id"));
            if (seen.contains(lng(w, "id")) || Store.obj(w, "structure") == null) {
                continue;
            }
            seen.add(lng(w, "id"));
            for (String f : STRUCTURE) {
                if (has(Store.obj(w, "structure"), f)) {
                    float key = Math.round(dbl(Store.obj(w, "structure"), f) * 2) / 2f;
                    structure.get(f).merge(key, 1, Integer::sum);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("structure", Store.GSON.toJsonTree(structure));
        return as(DistributionStructure.class, out);
    }
}
