// Stand-in for the app's backend server: the taste profile's part (a user's liked styles and
// grapes, from the taste signals the user sent).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.Store.has;
import static server.Store.json;
import static server.Store.lng;
import static server.Store.str;

/** A user's wine preferences, as the taste signals declared them. */
class TasteRoutes {
    private TasteRoutes() {
    }

    /** Adds to a preference profile what the user declared liking: each style and grape looked up by a signal, once. */
    static void addPreferences(Store st, long userId, JsonObject profile) {
        JsonArray interested = new JsonArray();
        for (JsonObject signal : st.where("signals", "user_id", userId)) {
            String type = "UWP_STYLE_LOOKUP".equals(str(signal, "name")) ? "STYLE"
                    : "UWP_GRAPE_LOOKUP".equals(str(signal, "name")) ? "GRAPE" : null;
            JsonObject preference = type == null || !has(signal, "object_id") ? null
                    : json("object_id", lng(signal, "object_id"), "object_type_id", type, "type_of", "DECLARED");
            if (preference != null && !interested.contains(preference)) {
                interested.add(preference);
            }
        }
        profile.add("interested", interested);
        profile.add("uninterested", new JsonArray());
    }
}
