// Stand-in for the app's backend server: the follow requests that a private user (visibility
// "authorized") receives instead of followers, and their answers.
package server;

import com.google.gson.JsonObject;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer.ApiError;

import static server.Store.as;
import static server.Store.json;
import static server.Store.lng;

/**
 * Table follow_requests (user_id asks to follow followed_id), filled by following a private user.
 * The asked user lists them, accepts one (the asker then follows) or declines it.
 */
class FollowRequestRoutes {
    final BackendServer server;
    final Store st;

    FollowRequestRoutes(BackendServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.route("GET", "users/{id}/follow_requests", r -> {
            long me = r.self();
            List<UserBackend> out = new ArrayList<>();
            for (JsonObject f : st.where("follow_requests", "followed_id", me)) {
                out.add(as(UserBackend.class, st.user(lng(f, "user_id"), me)));
            }
            return out;
        });
        server.route("PUT", "users/{id}/follow_requests/{user_id}", r -> {
            long me = r.self();
            long asker = lng(answer(me, r.pathLong("user_id")), "user_id");
            if (!st.follows(asker, me)) {
                st.insert("follows", json("user_id", asker, "followed_id", me, "created_at", Store.now()));
            }
            return null;
        });
        server.route("DELETE", "users/{id}/follow_requests/{user_id}", r -> {
            answer(r.self(), r.pathLong("user_id"));
            return null;
        });
    }

    /** Takes the request of {@code asker} to follow {@code me} off the table (404 if there is none). */
    JsonObject answer(long me, long asker) {
        JsonObject f = st.first("follow_requests", x -> lng(x, "user_id") == asker && lng(x, "followed_id") == me);
        if (f == null) {
            throw new ApiError(404, "not_found", "No follow request of user " + asker);
        }
        st.delete("follow_requests", lng(f, "id"));
        return f;
    }
}
