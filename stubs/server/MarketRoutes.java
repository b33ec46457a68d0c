// Stand-in for the app's backend server: the market extras (deal sign-ups by e-mail, reports of
// users' content, a wine club's payments).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

import static server.Store.has;
import static server.Store.json;
import static server.Store.lng;
import static server.Store.str;

/**
 * Deal sign-ups (an e-mail address subscribed to a market's wine offers, once per market) and
 * reports of users' content for one of the report reasons. The takeover banner picked for a user
 * (table banners: user_id, type, and for a wine promotion card_type and vintage_id) until the user
 * acts on it; its setup is in the database tree (takeover/versions/1/country). A wine club's payment
 * (table club_payments) holds the payment provider's setup intent that a sign-up confirms with its card.
 */
class MarketRoutes {
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    final BackendServer server;
    final Store st;

    MarketRoutes(BackendServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.route("GET", "banners", r -> {
            long user = r.user();
            JsonObject b = st.first("banners", o -> lng(o, "user_id") == user && st.first("banner_actions",
                    a -> lng(a, "banner_id") == lng(o, "id") && has(a, "user_id") && lng(a, "user_id") == user) == null);
            if (b == null) {
                return null;
            }
            JsonObject banner = json("id", lng(b, "id"), "type", str(b, "type"));
            JsonArray cards = new JsonArray();
            JsonObject card = json("card_type", str(b, "card_type"));
            if (has(b, "card_type")) {
                cards.add(card);
            }
            if (has(b, "vintage_id")) {
                long vintage = lng(b, "vintage_id");
                String country = str(st.need("users", user), "country");
                card.add("vintage", st.vintage(vintage, true));
                JsonObject prices = json();
                prices.add(String.valueOf(vintage), st.availability(vintage, country));
                JsonObject price = new JsonObject();
                price.add("vintages", prices);
                price.add("market", st.market(country));
                card.add("price", price);
            }
            banner.add("cards", cards);
            return banner;
        });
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
        server.route("POST", "wine_clubs/{id}/payments", r -> {
            JsonObject club = st.need("wine_clubs", r.pathLong("id"));
            JsonObject payment = st.insert("club_payments", json("user_id", r.user(), "wine_club_id", lng(club, "id")));
            String intent = "seti_" + lng(payment, "id");
            payment.addProperty("setupintent_id", intent);
            payment.addProperty("client_secret", intent + "_secret_" + Long.toHexString(System.nanoTime()));
            return json("payment_id", lng(payment, "id"), "setupintent_id", intent, "client_secret", str(payment, "client_secret"));
        });
        server.route("POST", "ugc_reports", r -> {
            Long reason = r.longParam("report_type_id");
            boolean known = false;
            for (JsonElement type : st.config.getAsJsonArray("ugc_report_types")) {
                known |= reason != null && Store.lng(type.getAsJsonObject(), "id") == reason;
            }
            if (!known || r.param("object_type") == null || r.longParam("object_id") == null) {
                throw ShopRoutes.bad("invalid_report", "No such report reason or content");
            }
            st.insert("ugc_reports", json("user_id", r.user(), "object_type", r.param("object_type"),
                    "object_id", r.longParam("object_id"), "report_type_id", reason));
            return null;
        });
    }
}
