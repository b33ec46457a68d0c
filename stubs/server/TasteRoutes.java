// Stand-in for the app's backend server: the taste profile's part (a user's liked and disliked
// styles, grapes and regions, from the taste signals the user sent, and how well a wine matches them).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static server.Store.has;
import static server.Store.json;
import static server.Store.lng;
import static server.Store.str;

/** A user's wine preferences, as the taste signals declared them. */
class TasteRoutes {
    private TasteRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // How well a vintage matches the user's taste: a liked style matches well; else the user's
        // ratings of the style give it (5 stars = 100%); a user with no ratings nor likes is unknown.
        s.route("GET", "users/{id}/vintage_matches/{vintage_id}", r -> {
            long user = r.uid();
            long style = lng(st.need("wines", lng(st.need("vintages", r.pathLong("vintage_id")), "wine_id")), "style_id");
            List<JsonObject> signals = st.where("signals", "user_id", user);
            List<JsonObject> reviews = st.where("reviews", "user_id", user);
            if (signals.stream().anyMatch(g -> "UWP_STYLE_LIKE".equals(str(g, "name")) && has(g, "object_id") && lng(g, "object_id") == style)) {
                return json("match_percentage", 90);
            }
            double sum = 0;
            int count = 0;
            for (JsonObject review : reviews) {
                JsonObject vintage = st.get("vintages", lng(review, "vintage_id"));
                if (vintage != null && lng(st.need("wines", lng(vintage, "wine_id")), "style_id") == style) {
                    sum += Store.dbl(review, "rating");
                    count++;
                }
            }
            return count > 0 ? json("match_percentage", Math.round(sum / count * 20))
                    : reviews.isEmpty() && signals.isEmpty() ? json("match_percentage", 0, "status", "INSUFFICIENT_RATING")
                    : json("match_percentage", 50);
        });
    }

    /**
     * Adds to a preference profile what the user declared liking and disliking: each style, grape
     * and region liked or disliked by a signal, once, where the user's last answer about it puts it.
     */
    static void addPreferences(Store st, long userId, JsonObject profile) {
        JsonArray interested = new JsonArray();
        JsonArray uninterested = new JsonArray();
        for (JsonObject signal : st.where("signals", "user_id", userId)) {
            String[] name = String.valueOf(str(signal, "name")).split("_");
            if (name.length != 3 || !"UWP".equals(name[0]) || !name[2].endsWith("LIKE") || !has(signal, "object_id")) {
                continue;
            }
            JsonObject preference = json("object_id", lng(signal, "object_id"), "object_type_id", name[1], "type_of", "DECLARED");
            interested.remove(preference);
            uninterested.remove(preference);
            ("LIKE".equals(name[2]) ? interested : uninterested).add(preference);
        }
        profile.add("interested", interested);
        profile.add("uninterested", uninterested);
    }
}
