// Stand-in for the app's backend server: the market extras (deal sign-ups by e-mail).
package server;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

import static server.Store.json;
import static server.Store.str;

/** Deal sign-ups: an e-mail address subscribed to a market's wine offers, once per market. */
class MarketRoutes {
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    final BackendServer server;
    final Store st;

    MarketRoutes(BackendServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.route("POST", "deals/subscriptions", r -> {
            String email = r.param("email");
            String country = r.param("country_code");
            if (email == null || !EMAIL.matcher(email).matches()) {
                throw ShopRoutes.bad("invalid_email", "Not an e-mail address");
            }
            JsonObject known = st.first("deal_subscriptions", o -> email.equalsIgnoreCase(str(o, "email"))
                    && String.valueOf(country).equals(String.valueOf(str(o, "country_code"))));
            if (known == null) {
                st.insert("deal_subscriptions", json("email", email, "country_code", country, "source", r.param("source")));
            }
            return null;
        });
    }
}
