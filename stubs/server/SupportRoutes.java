// Stand-in for the app's backend server: the help centre's web page that the app's help links open.
package server;

import java.nio.charset.StandardCharsets;

import server.BackendServer.Raw;

/** The help centre at /help: a plain page naming the section, topic and country asked for. */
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
    }

    private static String num(String value) {
        return value == null ? "all" : value.replaceAll("[^0-9]", "");
    }
}
