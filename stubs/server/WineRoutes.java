// Stand-in for the app's backend server: the wine page's and the rated wines' endpoints that the
// other route files leave out (a wine's highlights, a user's top rated wines).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Store.as;
import static server.Store.asList;
import static server.Store.dbl;
import static server.Store.lng;
import static server.Store.str;

/** A wine's highlights and a user's top rated wines. */
class WineRoutes {
    final BackendServer server;
    final Store st;

    WineRoutes(BackendServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.route("GET", "wines/{id}/highlights", r -> {
            st.need("wines", r.pathLong("id"));
            Long vintage = r.longParam("vintage_id");
            return asList(WineHighlightBackend.class, vintage == null ? new ArrayList<>() : highlights(st, vintage));
        });
        server.route("GET", "users/{id}/user_vintages/top_rated", r -> {
            long user = lng(st.userByIdOrSeo(r.path("id")), "id");
            List<JsonObject> rated = st.where("reviews", "user_id", user);
            rated.removeIf(x -> st.get("user_vintages", lng(x, "user_vintage_id")) == null);
            rated.sort(Comparator.comparingDouble((JsonObject x) -> -dbl(x, "rating")).thenComparingLong(x -> -lng(x, "id")));
            List<UserVintageBackend> out = new ArrayList<>();
            for (JsonObject review : r.page(rated, 20)) {
                out.add(as(UserVintageBackend.class, st.userVintage(lng(review, "user_vintage_id"), r.userId)));
            }
            return out;
        });
    }

    /** The vintage's places in the top lists, best rank first: "#2 in Top reds under 40". */
    static List<JsonObject> highlights(Store st, long vintageId) {
        List<JsonObject> ranks = new ArrayList<>();
        for (JsonObject list : st.all("toplists")) {
            for (JsonElement item : list.getAsJsonArray("items")) {
                if (lng(item.getAsJsonObject(), "vintage_id") == vintageId) {
                    ranks.add(Store.json("rank", lng(item.getAsJsonObject(), "rank"),
                            "message", "#" + lng(item.getAsJsonObject(), "rank") + " in " + str(list, "name")));
                }
            }
        }
        ranks.sort(Comparator.comparingLong(x -> lng(x, "rank")));
        return ranks;
    }

    static JsonArray highlightsArray(Store st, long vintageId) {
        return Store.array(highlights(st, vintageId));
    }
}
