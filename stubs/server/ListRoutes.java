// Stand-in for the app's backend server: the endpoints of the user's lists (the wishlist).
package server;

import com.google.gson.JsonObject;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import server.BackendServer.ApiError;
import server.BackendServer.Req;

import static server.Store.as;
import static server.Store.lng;
import static server.Store.str;

/** A user's lists: the wishlist by user id or SEO name, last wishlisted first, a page at a time. */
class ListRoutes {
    final BackendServer server;
    final Store st;

    ListRoutes(BackendServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.route("GET", "users/{id}/wishlist", this::wishlist);
    }

    Object wishlist(Req r) {
        String key = r.path("id");
        JsonObject user = st.first("users", u -> String.valueOf(lng(u, "id")).equals(key) || key.equals(str(u, "seo_name")));
        if (user == null) {
            throw new ApiError(404, "not_found", "No such user: " + key);
        }
        List<JsonObject> wished = st.where("user_vintages", uv -> lng(uv, "user_id") == lng(user, "id") && str(uv, "wishlisted_at") != null);
        wished.sort(Comparator.comparing((JsonObject uv) -> str(uv, "wishlisted_at")).reversed());
        List<UserVintageBackend> page = new ArrayList<>();
        for (JsonObject uv : r.page(wished, 20)) {
            page.add(as(UserVintageBackend.class, st.userVintage(lng(uv, "id"), r.userId)));
        }
        return page;
    }
}
