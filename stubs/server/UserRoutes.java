// Stand-in for the app's backend server: the endpoints of sign-in, users, social networks, the
// activity feed, the taste profile, the user's wines, and label and menu scans.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.jsonModels.Ranks;
import com.soltator.jsonModels.UserRole;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.CellarRecordBody;
import com.soltator.requestbodies.EditDrinkingWindowBody;
import com.soltator.requestbodies.ReviewBody;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.restmanager.jsonModels.MenuScanBasic;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.UserChangeLog;
import com.soltator.restmanager.vivinomodels.CellarHistoryBackend;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.BackendServer.ApiError;
import server.BackendServer.Req;

import static server.Store.as;
import static server.Store.asList;
import static server.Store.bool;
import static server.Store.dbl;
import static server.Store.has;
import static server.Store.json;
import static server.Store.lng;
import static server.Store.now;
import static server.Store.str;

/** Sign-in, users, social networks, feed, taste profile, user vintages, label and menu scans. */
class UserRoutes {
    final BackendServer server;
    final Store st;

    UserRoutes(BackendServer server) {
        this.server = server;
        this.st = server.store;
    }

    static ApiError bad(String code, String message) {
        return new ApiError(400, code, message);
    }

    void register() {
        BackendServer s = server;
        // sign-in
        s.route("POST", "oauth/token", this::token);
        s.route("POST", "oauth/expire", r -> {
            Store.Token t = st.tokens.get(r.param("access_token"));
            st.revoke(t != null ? t : st.refreshTokens.get(r.param("refresh_token")));
            return null;
        });
        s.route("POST", "oauth/logout", r -> {
            if (r.authorization != null && r.authorization.startsWith("Bearer ")) {
                st.revoke(st.tokens.get(r.authorization.substring(7).trim()));
            }
            return null;
        });
        // users
        s.route("GET", "users/me", r -> as(UserBackend.class, st.user(r.user(), r.userId)));
        s.route("POST", "users", this::signUp);
        s.route("POST", "users/me/merge", this::merge);
        s.route("POST", "users/password_reset", r -> {
            JsonObject u = st.userByEmail(r.param("email"));
            if (u == null) {
                throw new ApiError(404, "non_existing_user", "No account with this e-mail");
            }
            // The stub only records the reset mail as a row in the mails table and sends no
            // e-mail, where the app's real server mails the user a reset link.
            JsonObject mail = json("to", str(u, "email"), "kind", "password_reset", "created_at", now());
            st.insert("mails", mail);
            return null;
        });
        s.route("GET", "users/featured", r -> users(r.page(st.where("users", u -> bool(u, "is_featured")), 20), r));
        s.route("GET", "users/me/promoter_score", r -> {
            JsonObject score = st.config.getAsJsonObject("promoter_score").deepCopy();
            JsonObject u = st.need("users", r.user());
            if (has(u, "promoter_score")) {
                JsonObject last = new JsonObject();
                last.addProperty("score", lng(u, "promoter_score"));
                score.add("last_score", last);
            }
            return as(NetPromoterScore.class, score);
        });
        s.route("GET", "users/{id}/profile", r -> {
            JsonObject u = st.user(lng(st.userByIdOrSeo(r.path("id")), "id"), r.userId);
            if (!r.flag("include_statistics", true)) {
                u.remove("statistics");
            }
            if (!r.flag("include_relationship", true)) {
                u.remove("relationship");
            }
            return as(UserBackend.class, u);
        });
        s.route("GET", "users/{id}/roles", r -> {
            List<UserRole> roles = new ArrayList<>();
            for (JsonElement e : arr(st.need("users", r.uid()), "roles")) {
                JsonObject role = new JsonObject();
                role.add("id", e);
                roles.add(as(UserRole.class, role));
            }
            return roles;
        });
        s.route("PUT", "users/{id}", this::updateUser);
        s.route("DELETE", "users/{id}", r -> {
            deleteUser(r.self());
            return null;
        });
        s.route("PUT", "users/{id}/image", r -> setImage(r, "image_id"));
        s.route("PUT", "users/{id}/background_image", r -> setImage(r, "background_image_id"));
        s.route("DELETE", "users/{id}/background_image", r -> {
            st.need("users", r.self()).remove("background_image_id");
            return null;
        });
        s.route("DELETE", "users/{id}/image", r -> {
            st.need("users", r.self()).remove("image_id");
            return null;
        });
        s.route("POST", "users/{id}/stories", r -> {
            JsonObject story = new JsonObject();
            story.addProperty("text", r.param("text"));
            if (r.part().length > 0 && r.isMultipart()) {
                story.addProperty("image_id", st.saveImage("story", r.part()));
            }
            if (r.param("text") == null && !story.has("image_id")) {
                throw bad("empty_story", "A story needs a text or a picture");
            }
            JsonObject a = json("object_type", "story", "subject_id", r.self(), "created_at", now());
            st.insert("activities", a);
            story.addProperty("id", lng(a, "id"));
            a.add("story", story);
            return null;
        });
        s.route("PUT", "stories/{id}", r -> {
            JsonObject story = Store.obj(ownStory(r), "story");
            if (r.param("text") == null) {
                throw bad("empty_story", "A story needs a text");
            }
            story.addProperty("text", r.param("text"));
            return null;
        });
        s.route("DELETE", "stories/{id}", r -> {
            deleteActivity(lng(ownStory(r), "id"));
            return null;
        });
        s.route("POST", "users/{id}/followers", r -> {
            long me = r.user();
            long id = lng(st.need("users", r.uid()), "id");
            if (id == me) {
                throw bad("cannot_follow_self", "You can't follow yourself");
            }
            // A private user ("authorized") is asked first: the follow waits as a request (FollowRequestRoutes).
            String table = "authorized".equals(str(st.need("users", id), "visibility")) ? "follow_requests" : "follows";
            if (!st.follows(me, id) && st.first(table, f -> lng(f, "user_id") == me && lng(f, "followed_id") == id) == null) {
                JsonObject f = json("user_id", me, "followed_id", id, "created_at", now());
                st.insert(table, f);
            }
            return null;
        });
        s.route("GET", "rankings", r -> {
            String country = r.param("country_code");
            return ranks(r, st.where("users", u -> !"none".equals(str(u, "visibility"))
                    && (country == null || country.equalsIgnoreCase(str(u, "country")))));
        });
        s.route("GET", "users/{id}/rankings/friends", r -> {
            long id = r.uid();
            List<Long> ids = st.followings(id);
            ids.add(id);
            return ranks(r, st.where("users", u -> ids.contains(lng(u, "id"))));
        });
        s.route("GET", "users/{id}/notifications", r -> asList(com.soltator.databasemanager.vivinomodels.Notification.class,
                notifications(r.self())));
        s.route("POST", "banners/{id}", r -> {
            JsonObject b = r.json();
            b.addProperty("banner_id", r.pathLong("id"));
            b.remove("id");
            if (r.userId != null) {
                b.addProperty("user_id", r.userId);
            }
            b.addProperty("created_at", now());
            st.insert("banner_actions", b);
            return null;
        });
        s.route("GET", "users/{id}/notification_settings", r -> arr(st.need("users", r.self()), "notifications"));
        s.route("POST", "users/{id}/push_tokens", r -> {
            long id = r.self();
            JsonObject body = r.json();
            if (!has(body, "token")) {
                throw bad("invalid_token", "A push token is needed");
            }
            if (st.first("push_tokens", p -> str(body, "token").equals(str(p, "token"))) == null) {
                body.addProperty("user_id", id);
                st.insert("push_tokens", body);
            }
            return null;
        });
        s.route("GET", "users/{id}/places", r -> {
            Map<Long, Integer> counts = new LinkedHashMap<>();
            for (JsonObject uv : st.where("user_vintages", "user_id", r.uid())) {
                if (has(uv, "place_id")) {
                    counts.merge(lng(uv, "place_id"), 1, Integer::sum);
                }
            }
            List<JsonObject> places = new ArrayList<>();
            counts.forEach((id, n) -> {
                JsonObject p = st.need("places", id).deepCopy();
                p.addProperty("bought_vintages_count", n);
                places.add(p);
            });
            return asList(PlaceBackend.class, places);
        });
        s.route("GET", "places/nearby", this::nearbyPlaces);
        // social networks
        s.route("GET", "social/{network}/friends", r -> friendsOn(r, r.path("network")));
        s.route("POST", "social/gmail/contacts", r -> friendsOn(r, "google"));
        s.route("POST", "social/{network}", r -> {
            long me = r.user();
            String network = r.path("network");
            // The form's user_id (the network's) comes after the app's own user_id query parameter.
            List<String> ids = r.params.getOrDefault("user_id", new ArrayList<>());
            String id = ids.isEmpty() ? null : ids.get(ids.size() - 1);
            if (id == null || r.param("access_token") == null) {
                throw bad("invalid_request", "user_id and access_token are needed");
            }
            JsonObject other = st.first("users", u -> id.equals(str(social(u), network)));
            if (other != null && lng(other, "id") != me) {
                throw bad("already_connected", "This account is connected to another user");
            }
            JsonObject u = st.need("users", me);
            JsonObject social = social(u);
            social.addProperty(network, id);
            u.add("social", social);
            return null;
        });
        s.route("DELETE", "social/{network}", r -> {
            social(st.need("users", r.user())).remove(r.path("network"));
            return null;
        });
        // activity feed
        s.route("GET", "activities", r -> {
            List<Long> followed = st.followings(r.user());
            long before = r.longParam("before_id") == null ? 0 : r.longParam("before_id");
            List<JsonObject> list = st.newestFirst(st.where("activities", a -> followed.contains(lng(a, "subject_id"))
                    && (before <= 0 || lng(a, "id") < before)));
            return activities(list.subList(0, Math.min(list.size(), r.intParam("limit", 25))), r);
        });
        s.route("GET", "users/{id}/activities", r -> {
            // "start" is a cursor: the id of the last activity of the page before (LatestFragment).
            long id = lng(st.userByIdOrSeo(r.path("id")), "id");
            long start = r.longParam("start") == null ? 0 : r.longParam("start");
            List<JsonObject> list = st.newestFirst(st.where("activities", a -> lng(a, "subject_id") == id && (start <= 0 || lng(a, "id") < start)));
            return activities(list.subList(0, Math.min(list.size(), r.intParam("limit", 20))), r);
        });
        s.route("GET", "activities/{id}", r -> as(ActivityItem.class, st.activity(lng(st.need("activities", r.pathLong("id")), "id"), r.userId)));
        s.route("GET", "activities/{id}/comments", r -> {
            List<CommentBasic> out = new ArrayList<>();
            for (JsonObject c : r.page(st.where("comments", "activity_id", lng(st.need("activities", r.pathLong("id")), "id")), 20)) {
                out.add(comment(c, r));
            }
            return out.toArray(new CommentBasic[0]);
        });
        s.route("DELETE", "activities/{id}/comments/{comment_id}", r -> {
            JsonObject c = st.need("comments", r.pathLong("comment_id"));
            JsonObject a = st.need("activities", r.pathLong("id"));
            if (lng(c, "activity_id") != lng(a, "id") || (lng(c, "user_id") != r.user() && lng(a, "subject_id") != r.user())) {
                throw new ApiError(403, "forbidden", "Not your comment");
            }
            st.delete("comments", lng(c, "id"));
            return null;
        });
        s.route("GET", "activities/{id}/likes", r -> {
            st.need("activities", r.pathLong("id"));
            List<LikeBasic> likes = new ArrayList<>();
            for (JsonObject l : r.page(st.where("likes", "activity_id", r.pathLong("id")), 20)) {
                JsonObject like = json("id", lng(l, "id"), "user", st.user(lng(l, "user_id"), r.userId));
                likes.add(as(LikeBasic.class, like));
            }
            return likes.toArray(new LikeBasic[0]);
        });
        s.route("POST", "activities/{id}/likes", r -> {
            long me = r.user();
            long id = lng(st.need("activities", r.pathLong("id")), "id");
            JsonObject like = st.first("likes", l -> lng(l, "activity_id") == id && lng(l, "user_id") == me);
            if (like == null) {
                like = st.insert("likes", json("activity_id", id, "user_id", me, "created_at", now()));
            }
            return as(LikeBasic.class, json("id", lng(like, "id"), "user", st.user(me, me)));
        });
        s.route("DELETE", "activities/{id}/likes", r -> {
            long me = r.user();
            long id = lng(st.need("activities", r.pathLong("id")), "id");
            JsonObject like = st.first("likes", l -> lng(l, "activity_id") == id && lng(l, "user_id") == me);
            if (like != null) {
                st.delete("likes", lng(like, "id"));
            }
            return null;
        });
        s.route("POST", "activities/{id}/comments", r -> {
            long me = r.user();
            JsonObject c = json("activity_id", lng(st.need("activities", r.pathLong("id")), "id"), "user_id", me,
                    "text", commentText(r), "created_at", now());
            return comment(st.insert("comments", c), r);
        });
        s.route("PUT", "activities/{id}/comments/{comment_id}", r -> {
            JsonObject c = st.need("comments", r.pathLong("comment_id"));
            if (lng(c, "activity_id") != r.pathLong("id") || lng(c, "user_id") != r.user()) {
                throw new ApiError(403, "forbidden", "Not your comment");
            }
            c.addProperty("text", commentText(r));
            return comment(c, r);
        });
        // taste profile
        s.route("GET", "users/{id}/wine_styles", r -> {
            long id = r.uid();
            List<UserWineStyleBackend> out = new ArrayList<>();
            if (hasRated(id, r)) {
                styleStats(id).forEach((style, v) -> out.add(userStyle(id, style)));
            }
            out.sort((a, b) -> Integer.compare(b.getRatings_count(), a.getRatings_count()));
            return out;
        });
        s.route("GET", "users/{id}/wine_styles/recommended", r -> recommendedStyles(r.uid()));
        s.route("GET", "users/{id}/wine_styles/{style_id}", r -> {
            st.need("wine_styles", r.pathLong("style_id"));
            return userStyle(r.uid(), r.pathLong("style_id"));
        });
        s.route("GET", "users/{id}/grapes", r -> {
            long id = r.uid();
            JsonArray out = new JsonArray();
            if (hasRated(id, r)) {
                ratedBy(id, w -> Store.ids(w, "grapes")).forEach((grape, v) -> out.add(json("id", grape, "user_id", id,
                        "grape_id", grape, "ratings_count", (int) v[0], "ratings_average", Math.round(v[1] / v[0] * 10) / 10.0)));
            }
            return out;
        });
        s.route("GET", "users/{id}/regions", r -> {
            List<JsonObject> out = new ArrayList<>();
            if (hasRated(r.uid(), r)) {
                ratedBy(r.uid(), w -> java.util.Collections.singletonList(lng(w, "region_id"))).forEach((region, v) -> {
                    JsonObject reg = st.region(region, false);
                    reg.add("statistics", st.stats(v[1] / v[0], (long) v[0]));
                    out.add(reg);
                });
            }
            return asList(RegionBackend.class, out);
        });
        s.route("GET", "users/{id}/wine_preference_profile", r -> {
            long id = r.uid();
            double sum = 0;
            int n = 0;
            for (JsonObject uv : st.where("user_vintages", "user_id", id)) {
                JsonObject price = Store.obj(uv, "price");
                JsonObject best = has(uv, "vintage_id") ? st.bestPrice(lng(uv, "vintage_id"), userCountry(id)) : null;
                if (price != null || best != null) {
                    sum += dbl(price != null ? price : best, "amount");
                    n++;
                }
            }
            JsonObject p = new JsonObject();
            JsonObject prefs = new JsonObject();
            prefs.addProperty("mean", n == 0 ? 0 : Math.round(sum / n * 100) / 100.0);
            p.add("price_preferences", prefs);
            TasteRoutes.addPreferences(st, id, p);
            return as(WinePreferenceProfileBackend.class, p);
        });
        s.route("GET", "users/{id}/recommended_vintages", this::recommendedVintages);
        s.route("GET", "signal_types", r -> st.config.get("signal_types"));
        s.route("POST", "users/{id}/signals", r -> {
            JsonObject signal = r.json();
            String name = str(signal, "name");
            boolean known = false;
            for (JsonElement t : st.config.getAsJsonArray("signal_types")) {
                known |= t.getAsJsonObject().get("name").getAsString().equals(name);
            }
            if (!known) {
                throw bad("invalid_signal", "Unknown signal " + name);
            }
            signal.addProperty("user_id", r.self());
            signal.addProperty("created_at", now());
            st.insert("signals", signal);
            return null;
        });
        // the user's wines
        s.route("POST", "users/{id}/vintages/{vintage_id}", this::addWine);
        s.route("PUT", "users/{id}/wishlist/{vintage_id}", r -> {
            JsonObject uv = ownedOrNew(r.self(), lng(st.need("vintages", r.pathLong("vintage_id")), "id"));
            uv.addProperty("wishlisted_at", now());
            return userVintage(touch(uv), r);
        });
        s.route("DELETE", "users/{id}/wishlist/{vintage_id}", r -> {
            long me = r.self();
            for (JsonObject uv : st.where("user_vintages", u -> lng(u, "user_id") == me
                    && lng(u, "vintage_id") == r.pathLong("vintage_id"))) {
                uv.remove("wishlisted_at");
                touch(uv);
            }
            return null;
        });
        s.route("GET", "user_vintages/{id}", r -> {
            JsonObject uv = st.userVintage(lng(st.need("user_vintages", r.pathLong("id")), "id"), r.userId);
            if (!r.flag("include_vintage", true)) {
                uv.remove("vintage");
            }
            return as(UserVintageBackend.class, uv);
        });
        s.route("PUT", "user_vintages/{id}/drinking_window", r -> {
            JsonObject uv = own(r);
            EditDrinkingWindowBody.DrikingWindow w = r.body(EditDrinkingWindowBody.class).drinking_window;
            if (w == null || w.start_year > w.end_year) {
                throw bad("invalid_drinking_window", "The drinking window must start before it ends");
            }
            JsonObject dw = json("id", lng(uv, "id"), "start_year", w.start_year, "end_year", w.end_year);
            uv.add("drinking_window", dw);
            uv.addProperty("drinking_window_id", lng(uv, "id"));
            return userVintage(touch(uv), r);
        });
        s.route("PUT", "user_vintages/{id}/vintage", r -> {
            JsonObject uv = own(r);
            long to = lng(st.need("vintages", lng(r.json(), "vintage_id")), "id");
            JsonObject review = st.first("reviews", x -> lng(x, "user_vintage_id") == lng(uv, "id"));
            if (review != null) {
                st.rate(lng(uv, "vintage_id"), dbl(review, "rating"), -1);
                st.rate(to, dbl(review, "rating"), 1);
                review.addProperty("vintage_id", to);
            }
            uv.addProperty("vintage_id", to);
            return userVintage(touch(uv), r);
        });
        s.route("PUT", "user_vintages/{id}/location", r -> {
            JsonObject uv = own(r);
            Long place = r.json().has("place_id") && !r.json().get("place_id").isJsonNull() ? lng(r.json(), "place_id") : null;
            if (place == null) {
                uv.remove("place_id");
            } else {
                uv.addProperty("place_id", lng(st.need("places", place), "id"));
            }
            return userVintage(touch(uv), r);
        });
        s.route("PUT", "user_vintages/{id}/personal_note", r -> {
            JsonObject uv = own(r);
            uv.addProperty("personal_note", str(r.json(), "personal_note"));
            return userVintage(touch(uv), r);
        });
        s.route("PUT", "user_vintages/{id}/price", r -> {
            JsonObject uv = own(r);
            JsonObject price = r.json();
            if (!has(price, "amount") || dbl(price, "amount") < 0) {
                throw bad("invalid_price", "A price needs an amount");
            }
            price.addProperty("id", lng(uv, "id"));
            uv.add("price", price);
            uv.addProperty("price_id", lng(uv, "id"));
            return userVintage(touch(uv), r);
        });
        s.route("POST", "user_vintages/{id}/reviews", this::addReview);
        s.route("POST", "user_vintages/{id}/cellar", r -> {
            JsonObject uv = own(r);
            CellarRecordBody body = r.body(CellarRecordBody.class);
            int count = body.count == null ? 1 : body.count;
            int now = (int) lng(uv, "cellar_count");
            boolean consume = body.type != null && "consume".equals(body.type.name());
            if (count <= 0 || (consume && count > now)) {
                throw bad("not_enough_bottles", "There are " + now + " bottles in the cellar");
            }
            JsonObject entry = json("user_vintage_id", lng(uv, "id"), "type", consume ? "consume" : "add",
                    "count", count);
            entry.addProperty("created_at", body.created_at != null
                    ? new java.text.SimpleDateFormat(Store.DATE_FORMAT, java.util.Locale.US).format(body.created_at) : now());
            st.insert("cellar", entry);
            uv.addProperty("cellar_count", consume ? now - count : now + count);
            uv.addProperty("cellared_at", now());
            touch(uv);
            return cellar(uv);
        });
        s.route("GET", "user_vintages/{id}/cellar", r -> cellar(own(r)));
        s.route("DELETE", "user_vintages/{id}", r -> {
            deleteUserVintage(own(r));
            return null;
        });
        s.route("PUT", "user_vintages/{id}/structure", r -> {
            touch(own(r)).add("structure", r.json());
            return null;
        });
        s.route("DELETE", "user_vintages/{id}/structure", r -> {
            touch(own(r)).remove("structure");
            return null;
        });
        s.route("GET", "users/{id}/user_vintages/changes", this::changes);
        // label and menu scans
        s.route("POST", "labels", this::uploadLabel);
        s.route("GET", "labels/{id}", r -> as(LabelScanBackend.class, st.label(lng(labelOf(r), "id"))));
        s.route("PUT", "labels/{id}", r -> {
            JsonObject l = labelOf(r);
            if (r.longParam("vintage_id") != null) {
                l.addProperty("vintage_id", lng(st.need("vintages", r.longParam("vintage_id")), "id"));
                l.addProperty("match_status", "Matched");
            }
            if (r.flag("in_progress", false)) {
                l.addProperty("match_status", "InProgress");
            }
            if (r.flag("save_vintage", false) && has(l, "vintage_id") && r.userId != null) {
                saveVintage(r.userId, l);
            }
            return as(LabelScanBackend.class, st.label(lng(l, "id")));
        });
        s.route("DELETE", "labels/{id}", r -> {
            JsonObject l = labelOf(r);
            if (has(l, "user_id") && lng(l, "user_id") != r.user()) {
                throw new ApiError(403, "forbidden", "Not your label");
            }
            st.delete("labels", lng(l, "id"));
            return null;
        });
        s.route("POST", "menu_scans", this::uploadMenu);
        s.route("GET", "menu_scans/{id}", r -> menuScan(st.need("menu_scans", r.pathLong("id")), r));
        s.route("DELETE", "menu_scans/{id}", r -> {
            MenuScanFull scan = menuScan(st.need("menu_scans", r.pathLong("id")), r);
            st.delete("menu_scans", r.pathLong("id"));
            return scan;
        });
    }

    JsonObject ownStory(Req r) {
        JsonObject a = st.need("activities", r.pathLong("id"));
        if (!"story".equals(str(a, "object_type")) || lng(a, "subject_id") != r.user()) {
            throw new ApiError(403, "forbidden", "Not your story");
        }
        return a;
    }

    /** The user's notifications: new followers, and likes and comments of others on the user's activities. */
    List<JsonObject> notifications(long me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : st.where("follows", "followed_id", me)) {
            out.add(notification(3_000_000 + lng(f, "id"), "follow", f, lng(f, "user_id"), "user", " started following you"));
        }
        for (JsonObject a : st.where("activities", "subject_id", me)) {
            for (JsonObject l : st.where("likes", "activity_id", lng(a, "id"))) {
                if (lng(l, "user_id") != me) {
                    out.add(notification(1_000_000 + lng(l, "id"), "like", l, lng(a, "id"), "activity", " liked your activity"));
                }
            }
            for (JsonObject c : st.where("comments", "activity_id", lng(a, "id"))) {
                if (lng(c, "user_id") != me) {
                    out.add(notification(2_000_000 + lng(c, "id"), "comment", c, lng(a, "id"), "activity", " commented: " + str(c, "text")));
                }
            }
        }
        out.sort(Comparator.comparingLong(n -> -Store.seconds(str(n, "created_at"))));
        return out;
    }

    JsonObject notification(long id, String type, JsonObject event, long objectId, String objectType, String text) {
        JsonObject n = json("id", id, "type", type, "created_at", str(event, "created_at"), "parameters_id", id,
                "status_id", id);
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        JsonObject who = st.get("users", lng(event, "user_id"));
        p.addProperty("text", (who == null ? "Someone" : str(who, "alias")) + text);
        p.addProperty("object_id", objectId);
        p.addProperty("object_type", objectType);
        n.add("parameters", p);
        JsonObject status = json("id", id, "seen", false, "read", false);
        n.add("status", status);
        return n;
    }

    static JsonArray arr(JsonObject o, String f) {
        return has(o, f) ? o.getAsJsonArray(f) : new JsonArray();
    }

    // ---- sign-in and account

    Object token(Req r) {
        String grant = r.param("grant_type");
        if (r.param("client_id") == null) {
            throw bad("invalid_client", "client_id is missing");
        }
        if ("password".equals(grant) || "session_recovery".equals(grant)) {
            JsonObject u = st.userByEmail(r.param("username"));
            if (u == null) {
                throw new ApiError(403, "non_existing_user", "No account with this e-mail");
            }
            if ("session_recovery".equals(grant)) {
                // A registered user signed out by the app gets a new session by e-mail alone (the
                // app asks once, at start); an unregistered one has no e-mail to ask with.
                return st.issueTokens(lng(u, "id"));
            }
            String password = r.param("password") == null ? "" : r.param("password");
            if (!password.equals(has(u, "password") ? str(u, "password") : "")) {
                throw new ApiError(403, "invalid_credentials", "The password is not correct");
            }
            return st.issueTokens(lng(u, "id"));
        }
        if ("magic_link".equals(grant)) {
            // A sign-in link mailed to the user: the token that the store holds for them signs in once.
            JsonObject u = st.userByEmail(r.param("username"));
            JsonObject link = u == null ? null : st.first("magic_links",
                    l -> lng(l, "user_id") == lng(u, "id") && str(l, "token").equals(r.param("password")));
            if (link == null) {
                throw new ApiError(401, "invalid_grant", "The sign-in link is not valid");
            }
            st.delete("magic_links", lng(link, "id"));
            return st.issueTokens(lng(u, "id"));
        }
        if ("refresh_token".equals(grant)) {
            Store.Token old = st.refreshTokens.get(r.param("refresh_token"));
            if (old == null || old.revoked || st.get("users", old.userId) == null) {
                throw new ApiError(401, "invalid_grant", "The refresh token is not valid");
            }
            st.revoke(old);
            return st.issueTokens(old.userId);
        }
        if ("external".equals(grant)) {
            String network = r.param("provider");
            String id = r.param("provider_user_id");
            if (network == null || id == null || r.param("provider_token") == null) {
                throw bad("invalid_request", "provider, provider_user_id and provider_token are needed");
            }
            JsonObject u = st.first("users", x -> id.equals(str(social(x), network)));
            if (u == null) {
                u = newUser(new JsonObject());
                JsonObject social = new JsonObject();
                social.addProperty(network, id);
                u.add("social", social);
            }
            return st.issueTokens(lng(u, "id"));
        }
        throw bad("unsupported_grant_type", "Unknown grant_type " + grant);
    }

    Object signUp(Req r) {
        JsonObject f = r.json();
        String email = str(f, "email");
        if (email != null) {
            checkEmail(email, null);
            checkPassword(str(f, "password"));
        }
        long id = lng(newUser(f), "id");
        return as(UserBackend.class, st.user(id, id));
    }

    /** Creates a user from sign-up fields; without an e-mail an unregistered one (empty password). */
    JsonObject newUser(JsonObject f) {
        JsonObject u = new JsonObject();
        long id = st.nextId++;
        u.addProperty("id", id);
        for (String key : new String[]{"first_name", "last_name", "country", "state", "language", "subscribed_for_offers"}) {
            if (has(f, key)) {
                u.add(key, f.get(key));
            }
        }
        String name = ((has(f, "first_name") ? str(f, "first_name") : "") + " " + (has(f, "last_name") ? str(f, "last_name") : "")).trim();
        u.addProperty("alias", name.isEmpty() ? "Guest" : name);
        u.addProperty("seo_name", str(u, "alias").toLowerCase().replaceAll("[^a-z0-9]+", "-") + "-" + id);
        u.addProperty("visibility", "all");
        u.addProperty("is_featured", false);
        boolean registered = has(f, "email");
        u.addProperty("email", registered ? str(f, "email").trim() : "guest-" + id + "@guest.invalid");
        u.addProperty("password", registered ? str(f, "password") : "");
        u.addProperty("registered", registered);
        u.addProperty("created_at", now());
        return st.insert("users", u);
    }

    void checkEmail(String email, Long owner) {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw bad("invalid_email", "The e-mail address is not valid");
        }
        JsonObject other = st.userByEmail(email);
        if (other != null && (owner == null || lng(other, "id") != owner)) {
            throw bad("email_taken", "This e-mail address is already registered");
        }
    }

    static void checkPassword(String password) {
        if (password == null || password.length() < 6) {
            throw bad("invalid_password", "The password needs at least 6 characters");
        }
    }

    Object updateUser(Req r) {
        long id = r.self();
        JsonObject u = st.need("users", id);
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
            String key = e.getKey();
            JsonElement v = e.getValue();
            switch (key) {
                case "email":
                    checkEmail(v.getAsString(), id);
                    u.addProperty("email", v.getAsString().trim());
                    u.addProperty("registered", true);
                    break;
                case "password":
                    checkPassword(v.isJsonNull() ? null : v.getAsString());
                    u.add("password", v);
                    break;
                case "address":
                    JsonObject address = Store.obj(u, "address") != null ? Store.obj(u, "address") : new JsonObject();
                    v.getAsJsonObject().entrySet().forEach(a -> address.add(a.getKey(), a.getValue()));
                    u.add("address", address);
                    break;
                case "visibility":
                    if (!v.getAsString().matches("all|authorized|none")) {
                        throw bad("invalid_visibility", "Visibility is all, authorized or none");
                    }
                    u.add(key, v);
                    break;
                case "id":
                case "statistics":
                case "relationship":
                case "image":
                case "roles":
                case "registered":
                    break;
                default:
                    u.add(key, v);
            }
        }
        return as(UserBackend.class, st.user(id, id));
    }

    Object merge(Req r) {
        long me = r.user();
        Store.Token other = st.tokens.get(r.param("access_token"));
        if (other != null && other.userId != me && r.intParam("merge", 0) == 1 && st.get("users", other.userId) != null) {
            for (String table : new String[]{"user_vintages", "reviews", "labels", "menu_scans"}) {
                st.where(table, "user_id", me).forEach(o -> o.addProperty("user_id", other.userId));
            }
            st.where("activities", "subject_id", me).forEach(a -> a.addProperty("subject_id", other.userId));
            st.where("user_vintages", "user_id", other.userId).forEach(this::touch);
        }
        return null;
    }

    void deleteUser(long id) {
        st.revokeAll(id);
        st.where("user_vintages", "user_id", id).forEach(this::deleteUserVintage);
        st.where("activities", "subject_id", id).forEach(a -> deleteActivity(lng(a, "id")));
        for (String table : new String[]{"likes", "comments", "carts", "subscriptions", "push_tokens", "labels", "menu_scans"}) {
            st.where(table, "user_id", id).forEach(o -> st.delete(table, lng(o, "id")));
        }
        st.where("follows", f -> lng(f, "user_id") == id || lng(f, "followed_id") == id)
                .forEach(f -> st.delete("follows", lng(f, "id")));
        st.delete("users", id);
    }

    Object setImage(Req r, String field) {
        long id = r.self();
        byte[] image = r.part();
        if (image.length == 0) {
            throw bad("invalid_image", "An image is needed");
        }
        st.need("users", id).addProperty(field, st.saveImage("user-" + id, image));
        return null;
    }

    JsonObject social(JsonObject user) {
        return Store.obj(user, "social") != null ? Store.obj(user, "social") : new JsonObject();
    }

    Object friendsOn(Req r, String network) {
        long me = r.user();
        return users(st.where("users", u -> lng(u, "id") != me && has(social(u), network)), r);
    }

    List<UserBackend> users(List<JsonObject> list, Req r) {
        List<UserBackend> out = new ArrayList<>();
        list.forEach(u -> out.add(as(UserBackend.class, st.user(lng(u, "id"), r.userId))));
        return out;
    }

    /** Ranked by ratings count; with wine_style_id, by ratings of that style, of the users who rated it. */
    Ranks ranks(Req r, List<JsonObject> users) {
        Long style = r.param("wine_style_id") != null ? Long.valueOf(r.param("wine_style_id")) : null;
        Map<Long, Long> styleCounts = new java.util.HashMap<>();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users) {
            if (style != null) {
                double[] rated = styleStats(lng(u, "id")).get(style);
                if (rated == null) {
                    continue;
                }
                styleCounts.put(lng(u, "id"), (long) rated[0]);
            }
            JsonObject rank = json("user", st.user(lng(u, "id"), r.userId), "item_view_type", 0);
            list.add(rank);
        }
        list.sort(Comparator.comparingLong((JsonObject x) -> style != null ? -styleCounts.get(lng(x.getAsJsonObject("user"), "id"))
                : -lng(x.getAsJsonObject("user").getAsJsonObject("statistics"), "ratings_count")));
        for (int i = 0; i < list.size(); i++) {
            JsonObject ranking = new JsonObject();
            ranking.addProperty("rank", i + 1);
            list.get(i).getAsJsonObject("user").add("ranking", ranking);
        }
        JsonObject ranks = new JsonObject();
        ranks.add("rankings", Store.array(r.page(list, 20)));
        return as(Ranks.class, ranks);
    }

    Object nearbyPlaces(Req r) {
        String ll = r.param("ll");
        if (ll == null || !ll.matches("-?[\\d.]+,-?[\\d.]+")) {
            throw bad("invalid_location", "ll must be latitude,longitude");
        }
        double lat = Double.parseDouble(ll.split(",")[0]);
        double lon = Double.parseDouble(ll.split(",")[1]);
        String q = r.param("query");
        List<JsonObject> places = st.where("places", p -> q == null || str(p, "name").toLowerCase().contains(q.toLowerCase()));
        places.sort(Comparator.comparingDouble(p -> Math.hypot(dbl(p, "lat") - lat, (dbl(p, "lng") - lon) * Math.cos(Math.toRadians(lat)))));
        return asList(PlaceBackend.class, places.subList(0, Math.min(20, places.size())));
    }

    // ---- feed

    List<ActivityItem> activities(List<JsonObject> list, Req r) {
        List<ActivityItem> out = new ArrayList<>();
        list.forEach(a -> out.add(as(ActivityItem.class, st.activity(lng(a, "id"), r.userId))));
        return out;
    }

    void deleteActivity(long id) {
        for (String table : new String[]{"likes", "comments"}) {
            st.where(table, "activity_id", id).forEach(o -> st.delete(table, lng(o, "id")));
        }
        st.delete("activities", id);
    }

    static String commentText(Req r) {
        String text = r.param("comment");
        if (text == null || text.trim().isEmpty()) {
            throw bad("empty_comment", "A comment needs some text");
        }
        return text.trim();
    }

    CommentBasic comment(JsonObject c, Req r) {
        JsonObject out = c.deepCopy();
        out.add("user", st.user(lng(c, "user_id"), r.userId));
        return as(CommentBasic.class, out);
    }

    // ---- taste profile

    /** Count and rating sum of the user's reviews, grouped by keys of each reviewed wine. */
    Map<Long, double[]> ratedBy(long userId, java.util.function.Function<JsonObject, List<Long>> keys) {
        Map<Long, double[]> out = new LinkedHashMap<>();
        for (JsonObject review : st.where("reviews", "user_id", userId)) {
            JsonObject v = st.get("vintages", lng(review, "vintage_id"));
            JsonObject w = v == null ? null : st.get("wines", lng(v, "wine_id"));
            if (w != null && dbl(review, "rating") > 0) {
                for (Long key : keys.apply(w)) {
                    double[] acc = out.computeIfAbsent(key, k -> new double[2]);
                    acc[0]++;
                    acc[1] += dbl(review, "rating");
                }
            }
        }
        return out;
    }

    /**
     * min_ratings is the number of wines the user has rated that the asker knows of (the sync sends
     * the user's review count, a card the ratings it needs): the user's styles, grapes and regions
     * are listed once the user has rated that many wines.
     */
    boolean hasRated(long userId, Req r) {
        return st.where("reviews", "user_id", userId).size() >= r.intParam("min_ratings", 0);
    }

    Map<Long, double[]> styleStats(long userId) {
        return ratedBy(userId, w -> has(w, "style_id") ? java.util.Collections.singletonList(lng(w, "style_id")) : new ArrayList<>());
    }

    /** A UserWineStyleBackend with the user's rank by ratings of the style, in the country and among friends. */
    UserWineStyleBackend userStyle(long userId, long styleId) {
        double[] mine = styleStats(userId).getOrDefault(styleId, new double[2]);
        JsonObject s = json("id", styleId, "user_id", userId, "style_id", styleId, "ratings_count", (int) mine[0],
                "ratings_average", mine[0] == 0 ? 0 : Math.round(mine[1] / mine[0] * 10) / 10.0);
        String country = userCountry(userId);
        List<Long> friends = st.followings(userId);
        int countryRank = 1;
        int friendsRank = 1;
        for (JsonObject u : st.all("users")) {
            long other = lng(u, "id");
            if (other != userId && styleStats(other).getOrDefault(styleId, new double[2])[0] > mine[0]) {
                if (country == null || country.equalsIgnoreCase(str(u, "country"))) {
                    countryRank++;
                }
                if (friends.contains(other)) {
                    friendsRank++;
                }
            }
        }
        JsonObject rankings = json("country", ranking(countryRank), "friends", ranking(friendsRank));
        s.add("rankings", rankings);
        return as(UserWineStyleBackend.class, s);
    }

    static JsonObject ranking(int rank) {
        JsonObject r = new JsonObject();
        r.addProperty("current_rank", rank);
        return r;
    }

    String userCountry(long userId) {
        JsonObject u = st.get("users", userId);
        return u == null ? null : str(u, "country");
    }

    /** Styles not rated yet, those of the wine type the user rates best first. */
    List<Integer> recommendedStyles(long userId) {
        Map<Long, double[]> stats = styleStats(userId);
        String bestType = null;
        double best = -1;
        for (Map.Entry<Long, double[]> e : stats.entrySet()) {
            double avg = e.getValue()[1] / e.getValue()[0];
            if (avg > best && st.get("wine_styles", e.getKey()) != null) {
                best = avg;
                bestType = str(st.get("wine_styles", e.getKey()), "wine_type_id");
            }
        }
        String type = bestType;
        List<JsonObject> styles = st.where("wine_styles", ws -> !stats.containsKey(lng(ws, "id")));
        styles.sort(Comparator.comparingInt(ws -> type != null && type.equals(str(ws, "wine_type_id")) ? 0 : 1));
        List<Integer> out = new ArrayList<>();
        styles.forEach(ws -> out.add((int) lng(ws, "id")));
        return out;
    }

    Object recommendedVintages(Req r) {
        long id = r.uid();
        String country = r.param("country_code") != null ? r.param("country_code") : userCountry(id);
        Float min = r.floatParam("min_price");
        Float max = r.floatParam("max_price");
        Map<Long, double[]> styles = styleStats(id);
        List<Long> owned = new ArrayList<>();
        st.where("user_vintages", "user_id", id).forEach(uv -> owned.add(lng(uv, "vintage_id")));
        List<Long> disliked = new ArrayList<>();
        st.where("signals", x -> lng(x, "user_id") == id && String.valueOf(str(x, "name")).endsWith("_NEG"))
                .forEach(x -> disliked.add(lng(x, "object_id")));
        List<JsonObject> list = st.where("vintages", v -> {
            JsonObject w = st.get("wines", lng(v, "wine_id"));
            JsonObject price = st.bestPrice(lng(v, "id"), country);
            return !owned.contains(lng(v, "id")) && w != null && price != null
                    && !disliked.contains(lng(v, "id")) && !disliked.contains(lng(w, "id"))
                    && (styles.isEmpty() || styles.containsKey(lng(w, "style_id")))
                    && (min == null || dbl(price, "amount") >= min) && (max == null || dbl(price, "amount") <= max);
        });
        list.sort(Comparator.comparingDouble(v -> -dbl(v, "ratings_average")));
        List<JsonObject> out = new ArrayList<>();
        list.subList(0, Math.min(list.size(), r.intParam("limit", 20))).forEach(v -> out.add(st.vintage(lng(v, "id"), true)));
        return asList(VintageBackend.class, out);
    }

    // ---- the user's wines

    UserVintageBackend userVintage(JsonObject uv, Req r) {
        return as(UserVintageBackend.class, st.userVintage(lng(uv, "id"), r.userId));
    }

    /** The {id} user vintage, which must be the signed-in user's. */
    JsonObject own(Req r) {
        JsonObject uv = st.need("user_vintages", r.pathLong("id"));
        if (lng(uv, "user_id") != r.user()) {
            throw new ApiError(403, "forbidden", "Not your wine");
        }
        return uv;
    }

    JsonObject touch(JsonObject uv) {
        uv.addProperty("updated", System.currentTimeMillis() / 1000);
        return uv;
    }

    JsonObject ownedOrNew(long userId, long vintageId) {
        JsonObject uv = st.first("user_vintages", u -> lng(u, "user_id") == userId && lng(u, "vintage_id") == vintageId);
        if (uv == null) {
            uv = new JsonObject();
            uv.addProperty("user_id", userId);
            uv.addProperty("vintage_id", vintageId);
            uv.addProperty("cellar_count", 0);
            uv.addProperty("created_at", now());
            st.insert("user_vintages", touch(uv));
        }
        return uv;
    }

    Object addWine(Req r) {
        long me = r.self();
        long vintage = lng(st.need("vintages", r.pathLong("vintage_id")), "id");
        AddWineBody body = r.body(AddWineBody.class);
        JsonObject uv = json("user_id", me, "vintage_id", vintage, "cellar_count", 0, "created_at", now(),
                "personal_note", body.personal_note);
        if (body.price != null && body.price.amount != null) {
            JsonObject price = Store.GSON.toJsonTree(body.price).getAsJsonObject();
            uv.add("price", price);
        }
        if (body.labelScanId != null && st.get("labels", body.labelScanId) != null) {
            uv.addProperty("label_id", body.labelScanId);
            uv.addProperty("scanned_at", now());
        }
        if (body.place != null && body.place.getId() != null && st.get("places", body.place.getId()) != null) {
            uv.addProperty("place_id", body.place.getId());
        } else if (body.place != null && body.place.getName() != null) {
            JsonObject place = Store.GSON.toJsonTree(body.place).getAsJsonObject();
            place.remove("id");
            uv.addProperty("place_id", lng(st.insert("places", place), "id"));
        }
        st.insert("user_vintages", touch(uv));
        if (has(uv, "price")) {
            uv.getAsJsonObject("price").addProperty("id", lng(uv, "id"));
        }
        if (has(uv, "label_id")) {
            st.get("labels", lng(uv, "label_id")).addProperty("user_vintage_id", lng(uv, "id"));
        }
        return userVintage(uv, r);
    }

    Object addReview(Req r) {
        JsonObject uv = own(r);
        ReviewBody body = r.body(ReviewBody.class);
        if (body.rating == null || body.rating <= 0 || body.rating > 5) {
            throw bad("invalid_rating", "A rating is from 0.5 to 5");
        }
        long vintage = lng(uv, "vintage_id");
        JsonObject review = st.first("reviews", x -> lng(x, "user_vintage_id") == lng(uv, "id"));
        if (review == null) {
            review = new JsonObject();
            review.addProperty("user_vintage_id", lng(uv, "id"));
            review.addProperty("vintage_id", vintage);
            review.addProperty("user_id", lng(uv, "user_id"));
            review.addProperty("created_at", now());
            st.insert("reviews", review);
            JsonObject activity = json("verb", "reviewed", "object_type", "user_vintage",
                    "subject_id", lng(uv, "user_id"), "object_id", lng(uv, "id"), "created_at", now());
            review.addProperty("activity_id", lng(st.insert("activities", activity), "id"));
        } else {
            st.rate(vintage, dbl(review, "rating"), -1);
        }
        review.addProperty("rating", body.rating);
        review.addProperty("note", body.note);
        review.addProperty("language", body.language);
        st.rate(vintage, body.rating, 1);
        touch(uv);
        return as(ReviewBackend.class, st.review(lng(review, "id"), r.userId, true));
    }

    CellarHistoryBackend cellar(JsonObject uv) {
        JsonObject c = json("vintage_id", lng(uv, "vintage_id"), "available", lng(uv, "cellar_count"),
                "history", Store.array(st.where("cellar", "user_vintage_id", lng(uv, "id"))));
        return as(CellarHistoryBackend.class, c);
    }

    void deleteUserVintage(JsonObject uv) {
        long id = lng(uv, "id");
        for (JsonObject review : st.where("reviews", "user_vintage_id", id)) {
            st.rate(lng(review, "vintage_id"), dbl(review, "rating"), -1);
            st.delete("reviews", lng(review, "id"));
        }
        st.where("activities", a -> "user_vintage".equals(str(a, "object_type")) && lng(a, "object_id") == id)
                .forEach(a -> deleteActivity(lng(a, "id")));
        st.where("cellar", "user_vintage_id", id).forEach(c -> st.delete("cellar", lng(c, "id")));
        st.delete("user_vintages", id);
        JsonObject gone = json("id", id, "user_id", lng(uv, "user_id"), "vintage_id", lng(uv, "vintage_id"),
                "deleted_at", now());
        st.t("deleted_user_vintages").put(id, touch(gone));
    }

    /** The user's wines changed since a time (seconds), deleted ones with deleted_at, 50 a page. */
    Object changes(Req r) {
        long id = r.self();
        long since = r.longParam("since") == null ? 0 : r.longParam("since");
        List<Long> excluded = r.longs("excluded_ids");
        List<JsonObject> changed = new ArrayList<>();
        for (String table : new String[]{"user_vintages", "deleted_user_vintages"}) {
            for (JsonObject uv : st.where(table, "user_id", id)) {
                if (!has(uv, "updated")) {
                    uv.addProperty("updated", Store.seconds(str(uv, "created_at")));
                }
                if (lng(uv, "updated") >= since && !excluded.contains(lng(uv, "id"))) {
                    changed.add(uv);
                }
            }
        }
        changed.sort(Comparator.comparingLong((JsonObject x) -> lng(x, "updated")).thenComparingLong(x -> lng(x, "id")));
        List<JsonObject> page = changed.subList(0, Math.min(50, changed.size()));
        JsonObject log = new JsonObject();
        JsonArray list = new JsonArray();
        page.forEach(uv -> list.add(has(uv, "deleted_at") ? uv : st.userVintage(lng(uv, "id"), id)));
        log.add("user_vintages", list);
        long next = 0;
        JsonArray exclude = new JsonArray();
        if (changed.size() > page.size()) {
            next = lng(page.get(page.size() - 1), "updated");
            for (JsonObject uv : page) {
                if (lng(uv, "updated") == next) {
                    exclude.add(lng(uv, "id"));
                }
            }
            if (next == since) {
                excluded.forEach(exclude::add);
            }
        }
        log.addProperty("next_page_timestamp", next);
        log.add("next_page_exclude_ids", exclude);
        return as(UserChangeLog.class, log);
    }

    // ---- scans

    /** A label photo: stored, and matched to the given vintage or to the vintage whose label photo it is. */
    Object uploadLabel(Req r) {
        byte[] image = r.part();
        if (ScanPhotos.cells(image) == null) {
            // No picture can be read from the upload: it is not taken.
            return as(BasicLabelScan.class, json("status", "Failed"));
        }
        JsonObject l = new JsonObject();
        l.addProperty("processing_id", UUID.randomUUID().toString());
        if (r.userId != null) {
            l.addProperty("user_id", r.userId);
        }
        l.addProperty("image_id", st.saveImage("label", image));
        l.addProperty("upload_status", "Completed");
        l.addProperty("latitude", r.param("latitude"));
        l.addProperty("longitude", r.param("longitude"));
        l.addProperty("public", r.flag("public", true));
        Long vintage = r.longParam("vintage_id") != null ? r.longParam("vintage_id")
                : r.flag("skip_match", false) ? null : ScanPhotos.labelVintage(st, image);
        if (vintage != null) {
            l.addProperty("vintage_id", lng(st.need("vintages", vintage), "id"));
        }
        l.addProperty("match_status", vintage != null ? "Matched" : "NotFound");
        if (r.longParam("user_vintage_id") != null) {
            l.addProperty("user_vintage_id", r.longParam("user_vintage_id"));
        }
        st.insert("labels", l);
        if (vintage != null && r.userId != null && !r.flag("match_only", false) && !has(l, "user_vintage_id")) {
            // A matched label's wine joins the user's wines, unless only its match was asked for.
            saveVintage(r.userId, l);
        }
        JsonObject out = json("status", "Created", "processing_id", str(l, "processing_id"),
                "matches_after_msec", 100);
        return as(BasicLabelScan.class, out);
    }

    /** The label's wine joins the user's wines, as scanned from the label. */
    void saveVintage(long userId, JsonObject l) {
        JsonObject uv = ownedOrNew(userId, lng(l, "vintage_id"));
        uv.addProperty("label_id", lng(l, "id"));
        uv.addProperty("scanned_at", now());
        l.addProperty("user_vintage_id", lng(touch(uv), "id"));
    }

    JsonObject labelOf(Req r) {
        String id = r.path("id");
        JsonObject l = st.first("labels", x -> id.equals(str(x, "processing_id")) || id.equals(str(x, "id")));
        if (l == null) {
            throw new ApiError(404, "not_found", "No label " + id);
        }
        return l;
    }

    /** A wine list photo: each vintage that the store lists for the photo becomes a match. */
    Object uploadMenu(Req r) {
        JsonObject scan = new JsonObject();
        if (r.userId != null) {
            scan.addProperty("user_id", r.userId);
        }
        scan.addProperty("image_id", st.saveImage("menu", r.part()));
        JsonArray matches = new JsonArray();
        for (Long vintage : ScanPhotos.menuVintages(st, r.part())) {
            JsonObject v = st.need("vintages", vintage);
            matches.add(json("id", matches.size() + 1, "line", matches.size(), "vintage_id", vintage,
                    "text", str(st.need("wines", lng(v, "wine_id")), "name") + " " + str(v, "year")));
        }
        scan.add("matches", matches);
        scan.addProperty("status", matches.size() > 0 ? "matched" : "no_matches");
        scan.addProperty("scan_time", System.currentTimeMillis());
        st.insert("menu_scans", scan);
        MenuScanBasic basic = new MenuScanBasic();
        basic.setId((int) lng(scan, "id"));
        return basic;
    }

    MenuScanFull menuScan(JsonObject scan, Req r) {
        JsonObject out = scan.deepCopy();
        for (JsonElement e : arr(out, "matches")) {
            JsonObject m = e.getAsJsonObject();
            if (st.get("vintages", lng(m, "vintage_id")) != null) {
                m.add("vintage", st.vintage(lng(m, "vintage_id"), true));
            }
        }
        return as(MenuScanFull.class, out);
    }
}
