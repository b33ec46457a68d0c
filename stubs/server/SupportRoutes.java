// Stand-in for the app's backend server: the help centre's web page that the app's help links open,
// and the feedback that the settings' feedback form sends.
package server;

import java.nio.charset.StandardCharsets;

import server.BackendServer.Raw;

/** The help centre at /help: a plain page naming the section, topic and country asked for; feedback kept in the store. */
class SupportRoutes {
    final BackendServer server;

    SupportRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "help", r -> new Raw("text/html; charset=utf-8", ("<html><body><h1>Help centre</h1>"
                + "<p>Section " + num(r.param("section")) + ", topic " + num(r.param("topic")) + ", country "
                + (r.param("country") == null ? "" : r.param("country").replaceAll("[^a-z]", "")) + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8)));
        server.route("POST", "users/{id}/feedback", r -> {
            if (r.param("comment") == null || r.param("comment").trim().isEmpty()) {
                throw ShopRoutes.bad("invalid_feedback", "The feedback is empty");
            }
            server.store.insert("feedback", Store.json("user_id", r.self(), "comment", r.param("comment"), "rating", r.floatParam("rating")));
            return null;
        });
    }

    private static String num(String value) {
        return value == null ? "all" : value.replaceAll("[^0-9]", "");
    }
}
