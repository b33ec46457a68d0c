// Stand-in for the app's backend server: the wine adventures that a user takes part in, and their progress.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.BackendServer.ApiError;
import server.BackendServer.Req;

import static server.Store.lng;
import static server.Store.obj;
import static server.Store.str;

/** A user's adventures (each with its chapters and the user's progress) and the progress that the app reports. */
class AdventureRoutes {
    final BackendServer server;
    final Store st;

    AdventureRoutes(BackendServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.route("GET", "users/{id}/wine_adventures", this::list);
        server.route("PUT", "users/{id}/wine_adventures/{adventure_id}/progress", this::progress);
    }

    Object list(Req r) {
        long user = r.self();
        JsonArray out = new JsonArray();
        for (JsonObject ua : st.where("user_adventures", "user_id", user)) {
            JsonObject adventure = st.need("adventures", lng(ua, "adventure_id")).deepCopy();
            JsonObject progress = obj(ua, "progress");
            adventure.addProperty("started", progress != null && !"NOT_STARTED".equals(str(progress, "status")));
            JsonObject item = new JsonObject();
            item.addProperty("id", lng(ua, "id"));
            item.add("adventure", adventure);
            item.add("progress", progress);
            out.add(item);
        }
        return out;
    }

    Object progress(Req r) {
        long user = r.self();
        long adventureId = r.pathLong("adventure_id");
        JsonObject ua = st.first("user_adventures", o -> lng(o, "user_id") == user && lng(o, "adventure_id") == adventureId);
        if (ua == null) {
            throw new ApiError(404, "not_found", "No adventure " + adventureId + " of user " + user);
        }
        String status = str(r.json(), "status");
        if (status == null) {
            throw new ApiError(400, "invalid_body", "A status is needed");
        }
        JsonObject progress = obj(ua, "progress") != null ? obj(ua, "progress") : new JsonObject();
        progress.addProperty("status", status);
        ua.add("progress", progress);
        return null;
    }
}
