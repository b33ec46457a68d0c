// Stand-in for the app's backend server: the social graph's lists (a user's followers and
// followings) and unfollowing (or withdrawing a request to follow).
package server;

import com.google.gson.JsonObject;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import static server.Store.as;
import static server.Store.lng;

/** Followers and followings of a user, as the signed-in user sees them, and unfollowing a user. */
class SocialRoutes {
    final BackendServer server;
    final Store st;

    SocialRoutes(BackendServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.route("GET", "users/{id}/followers", r -> users(r, "followed_id", "user_id"));
        server.route("GET", "users/{id}/followings", r -> users(r, "user_id", "followed_id"));
        server.route("DELETE", "users/{id}/followers", r -> {
            long me = r.user();
            long id = lng(st.need("users", r.uid()), "id");
            // Also withdraws a request to follow a private user (FollowRequestRoutes).
            for (String table : new String[] {"follows", "follow_requests"}) {
                st.where(table, f -> lng(f, "user_id") == me && lng(f, "followed_id") == id)
                        .forEach(f -> st.delete(table, lng(f, "id")));
            }
            return null;
        });
    }

    /** The users on the other side ({@code other}) of the follows whose {@code side} is the {id} user. */
    List<UserBackend> users(BackendServer.Req r, String side, String other) {
        long id = lng(st.need("users", r.uid()), "id");
        List<UserBackend> out = new ArrayList<>();
        for (JsonObject f : r.page(st.where("follows", side, id), 20)) {
            out.add(as(UserBackend.class, st.user(lng(f, other), r.userId)));
        }
        return out;
    }
}
