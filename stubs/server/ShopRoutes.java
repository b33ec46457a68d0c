// Stand-in for the app's backend server: the endpoints of shopping (merchants, prices, deals,
// carts, checkout, purchase orders, mixed cases) and of wine clubs.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.jsonModels.DealResponse;
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Shipments;
import com.soltator.jsonModels.Subtotal;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.restmanager.vivinomodels.PickupLocations;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.databasemanager.othermodels.WineType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import server.BackendServer.ApiError;
import server.BackendServer.Req;

import static server.Store.as;
import static server.Store.asList;
import static server.Store.bool;
import static server.Store.dbl;
import static server.Store.has;
import static server.Store.json;
import static server.Store.lng;
import static server.Store.money;
import static server.Store.now;
import static server.Store.obj;
import static server.Store.str;

/** Merchants, prices, deals, carts, checkout, purchase orders, mixed cases, wine clubs. */
class ShopRoutes {
    final BackendServer server;
    final Store st;

    ShopRoutes(BackendServer server) {
        this.server = server;
        this.st = server.store;
    }

    static ApiError bad(String code, String message) {
        return new ApiError(400, code, message);
    }

    void register() {
        BackendServer s = server;
        s.route("GET", "vintages/{id}/checkout_prices", r -> as(MerchantCheckoutPricesAndAvailability.class,
                checkoutPrices(lng(st.need("vintages", r.pathLong("id")), "id"), r.param("country_code"))));
        s.route("GET", "wines/{id}/checkout_prices", r -> {
            long wine = lng(st.need("wines", r.pathLong("id")), "id");
            JsonArray vintages = new JsonArray();
            for (JsonObject v : st.where("vintages", "wine_id", wine)) {
                vintages.add(checkoutPrices(lng(v, "id"), r.param("country_code")));
            }
            return as(WineIndexCheckoutPricesAndAvailability.class, json("vintages", vintages, "market", st.market(r.param("country_code"))));
        });
        s.route("GET", "deals", r -> {
            String country = r.param("country_code");
            List<Long> ids = r.longs("price_ids");
            List<JsonObject> prices = st.where("prices", p -> has(p, "discount_from_price") && st.buyable(p, country)
                    && (ids.isEmpty() || ids.contains(lng(p, "id"))));
            prices.sort(Comparator.comparingDouble(p -> dbl(p, "amount") / dbl(p, "discount_from_price")));
            List<DealResponse> out = new ArrayList<>();
            for (JsonObject p : r.page(prices, 20)) {
                JsonObject deal = json("vintage", st.vintage(lng(p, "vintage_id"), true),
                        "price", st.checkoutPrice(p));
                out.add(as(DealResponse.class, deal));
            }
            return out;
        });
        s.route("GET", "merchants/{id}", r -> as(MerchantBackend.class, st.merchant(r.pathLong("id"))));
        s.route("GET", "merchants/{id}/exclusive_prices", r -> {
            long merchant = lng(st.need("merchants", r.pathLong("id")), "id");
            String token = r.param("token");
            List<JsonObject> prices = st.where("prices", p -> lng(p, "merchant_id") == merchant
                    && token != null && token.equals(str(p, "exclusive_token")));
            if (prices.isEmpty()) {
                throw new ApiError(403, "invalid_token", "No exclusive offer for this link");
            }
            JsonObject out = new JsonObject();
            JsonArray list = new JsonArray();
            prices.forEach(p -> list.add(st.checkoutPrice(p)));
            out.add("prices", list);
            return as(ExclusiveCheckoutPricesAndAvailability.class, out);
        });
        s.route("GET", "merchants/{id}/temperature_control_departure", r -> {
            JsonObject m = st.need("merchants", r.pathLong("id"));
            if (!bool(m, "temperature_control") || !st.shipsTo(m, r.param("country_code"))) {
                throw new ApiError(404, "not_found", "No temperature controlled shipping");
            }
            JsonObject out = new JsonObject();
            out.addProperty("merchant_id", lng(m, "id"));
            return as(TemperatureControlDeparture.class, out);
        });
        s.route("GET", "merchants/{id}/shipping_locations", r -> {
            // The countries the merchant ships to, one {code: name} entry each.
            JsonArray entries = new JsonArray();
            for (JsonElement c : st.need("merchants", r.pathLong("id")).getAsJsonArray("ships_to")) {
                JsonObject country = st.country(c.getAsString());
                JsonObject entry = new JsonObject();
                entry.addProperty(c.getAsString(), country != null && has(country, "name") ? str(country, "name") : c.getAsString());
                entries.add(entry);
            }
            JsonObject field = new JsonObject();
            field.add("entries", entries);
            JsonObject out = new JsonObject();
            out.add("country", field);
            return as(ValidShippingLocations.class, out);
        });
        s.route("GET", "merchants/{id}/pickup_locations", r -> {
            String zip = r.param("zip");
            JsonObject out = new JsonObject();
            out.add("locations", Store.array(pickupLocations(st.need("merchants", r.pathLong("id")), zip)));
            return as(PickupLocations.class, out);
        });
        s.route("POST", "prices/{id}/clicks", r -> {
            JsonObject click = new JsonObject();
            click.addProperty("price_id", lng(st.need("prices", r.pathLong("id")), "id"));
            if (r.userId != null) {
                click.addProperty("user_id", r.userId);
            }
            click.add("properties", r.json());
            click.addProperty("created_at", now());
            st.insert("price_clicks", click);
            return null;
        });
        s.route("GET", "prices/{id}/subtotal", this::subtotal);
        s.route("GET", "address_formats/{country_code}", r -> {
            String code = r.path("country_code");
            JsonObject f = st.first("address_formats", x -> code.equalsIgnoreCase(str(x, "country")));
            if (f == null) {
                throw new ApiError(404, "not_found", "No address format for " + code);
            }
            return as(AddressFormat.class, f);
        });
        s.route("GET", "checkout/prefill", r -> prefill(r.user()));
        s.route("GET", "price_range", this::priceRange);
        // carts and orders
        s.route("POST", "carts/items", this::addToCart);
        s.route("GET", "carts", r -> {
            List<JsonObject> out = new ArrayList<>();
            st.where("carts", c -> r.userId != null && has(c, "user_id") && lng(c, "user_id") == r.userId
                    && !has(c, "purchase_order_id") && !bool(c, "quick")).forEach(c -> out.add(cart(c)));
            return Store.array(out);
        });
        s.route("GET", "carts/{id}", r -> cart(cartOf(r)));
        s.route("PUT", "carts/{id}", this::updateCart);
        s.route("POST", "carts/{id}/checkout", this::checkout);
        s.route("GET", "purchase_orders/{id}", r -> as(PurchaseOrder.class, order(orderOf(r))));
        s.route("PUT", "purchase_orders/{id}", this::cancelOrder);
        s.route("GET", "purchase_orders/{id}/authorize", this::authorize);
        s.route("GET", "purchase_orders/{id}/shipments", r -> {
            JsonObject out = new JsonObject();
            out.add("shipments", has(orderOf(r), "shipments") ? orderOf(r).get("shipments") : new JsonArray());
            return as(Shipments.class, out);
        });
        s.route("GET", "users/{id}/purchase_orders", r -> {
            List<JsonObject> orders = st.where("purchase_orders", "user_id", r.self());
            orders.sort(Comparator.comparingLong(o -> -lng(o, "id")));
            List<PurchaseOrder> out = new ArrayList<>();
            r.page(orders, 20).forEach(o -> out.add(as(PurchaseOrder.class, order(o))));
            return out;
        });
        s.route("GET", "users/{id}/mixed_cases", this::mixedCases);
        // wine clubs
        s.route("GET", "wine_clubs", r -> asList(WineClub.class, st.where("wine_clubs",
                c -> CatalogRoutes.forCountry(c, r.param("country_code")))));
        s.route("GET", "wine_clubs/{id}/preview", r -> {
            JsonObject club = st.need("wine_clubs", r.pathLong("id"));
            JsonObject option = option(club, r.intParam("position", 0));
            return as(MixedCaseWithCosts.class, clubCase(club, option, r.param("query")));
        });
        s.route("GET", "users/me/wine_club_subscriptions", r -> asList(WineClubSubscription.class,
                st.where("subscriptions", "user_id", r.user())));
        s.route("GET", "wine_clubs/{id}/subscriptions/{subscription_id}", r -> info(subscriptionOf(r)));
        s.route("POST", "wine_clubs/{id}/subscriptions", this::subscribe);
        s.route("PUT", "wine_clubs/{id}/subscriptions/{subscription_id}", r -> {
            JsonObject sub = subscriptionOf(r);
            WineClubBody body = r.body(WineClubBody.class);
            if (body.selectedOption != null) {
                sub.add("selected_option", option(st.need("wine_clubs", lng(sub, "wine_club_id")), body.selectedOption.position));
            }
            setClubFields(sub, body);
            return Store.GSON.toJsonTree(info(sub));
        });
        s.route("POST", "wine_clubs/{id}/subscriptions/{subscription_id}/cancel", r -> {
            JsonObject sub = subscriptionOf(r);
            sub.addProperty("status", "INACTIVE");
            sub.addProperty("cancel_reason_id", r.param("reason_id"));
            sub.addProperty("cancel_sub_reason_id", r.param("sub_reason_id"));
            sub.addProperty("cancel_feedback", r.param("feedback"));
            st.where("boxes", b -> lng(b, "subscription_id") == lng(sub, "id") && "SCHEDULED".equals(str(b, "status")))
                    .forEach(b -> st.delete("boxes", lng(b, "id")));
            return null;
        });
        s.route("POST", "boxes/{id}/skip", r -> {
            JsonObject box = boxOf(r);
            if (!"SCHEDULED".equals(str(box, "status")) && !"READY".equals(str(box, "status"))) {
                throw bad("box_not_skippable", "This box can't be skipped any more");
            }
            JsonObject form = r.json();
            box.addProperty("status", "SKIPPED");
            box.add("skip_reason_id", form.get("reason_id"));
            box.add("skip_feedback", form.get("feedback"));
            JsonObject next = newBox(lng(box, "subscription_id"), Store.seconds(str(box, "scheduled_for")) * 1000);
            box.addProperty("replaced_by", lng(next, "id"));
            return null;
        });
        s.route("DELETE", "boxes/{id}/skip", r -> {
            JsonObject box = boxOf(r);
            if (!"SKIPPED".equals(str(box, "status"))) {
                throw bad("box_not_skipped", "This box is not skipped");
            }
            box.addProperty("status", "SCHEDULED");
            if (has(box, "replaced_by")) {
                st.delete("boxes", lng(box, "replaced_by"));
                box.remove("replaced_by");
            }
            return null;
        });
    }

    // ---- prices

    List<JsonObject> pickupLocations(JsonObject merchant, String zip) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : UserRoutes.arr(merchant, "pickup_locations")) {
            JsonObject l = e.getAsJsonObject();
            String at = str(obj(l, "address"), "zip");
            if (zip == null || (at != null && at.regionMatches(0, zip, 0, Math.min(3, zip.length())))) {
                out.add(l);
            }
        }
        return out;
    }

    Object subtotal(Req r) {
        JsonObject price = st.need("prices", r.pathLong("id"));
        int minimum = has(price, "min_bottles") ? (int) lng(price, "min_bottles") : 1;
        int step = has(price, "increment") ? (int) lng(price, "increment") : 1;
        int count = r.intParam("bottle_count", r.intParam("target_bottle_count", minimum));
        count = Math.max(minimum, count);
        count = minimum + (count - minimum + step - 1) / step * step;
        JsonObject out = json("bottle_count", count, "minimum_bottle_count", minimum, "increment", step,
                "subtotal_amount", money(dbl(price, "amount") * count), "price_per_bottle", dbl(price, "amount"),
                "price_per_liter", Math.round(dbl(price, "amount") / (has(price, "volume_liters") ? dbl(price, "volume_liters") : 0.75) * 100) / 100.0,
                "currency", str(price, "currency"));
        if (has(price, "discount_from_price")) {
            out.addProperty("promo_message", "Save " + money((dbl(price, "discount_from_price") - dbl(price, "amount")) * count).toPlainString()
                    + " " + str(price, "currency"));
        }
        return as(Subtotal.class, out);
    }

    /** The market's price range (defaults) and the user's own (the prices of the user's wines), whole units. */
    PriceRange priceRange(Req r) {
        String country = r.param("country_code");
        List<Double> market = new ArrayList<>();
        st.where("prices", p -> st.buyable(p, country)).forEach(p -> market.add(dbl(p, "amount")));
        List<Double> own = new ArrayList<>();
        if (r.userId != null) {
            for (JsonObject uv : st.where("user_vintages", "user_id", r.userId)) {
                if (obj(uv, "price") != null) {
                    own.add(dbl(obj(uv, "price"), "amount"));
                }
            }
        }
        JsonObject out = json("currency", str(st.market(country), "currency"), "defaults", range(market),
                "price_range", own.isEmpty() ? range(market) : range(own));
        return as(PriceRange.class, out);
    }

    static JsonObject range(List<Double> amounts) {
        JsonObject range = json("minimum", (int) Math.floor(amounts.stream().mapToDouble(d -> d).min().orElse(0)),
                "maximum", (int) Math.ceil(amounts.stream().mapToDouble(d -> d).max().orElse(0)));
        return range;
    }

    Prefill prefill(long userId) {
        JsonObject prefill = new JsonObject();
        List<JsonObject> orders = st.where("purchase_orders", "user_id", userId);
        orders.sort(Comparator.comparingLong(o -> -lng(o, "id")));
        JsonObject user = st.need("users", userId);
        for (String side : new String[]{"shipping", "billing"}) {
            JsonObject base = new JsonObject();
            JsonObject from = orders.isEmpty() ? null : obj(orders.get(0), side);
            JsonObject address = from != null && obj(from, "full_address") != null ? obj(from, "full_address")
                    : obj(user, "address");
            if (address != null) {
                base.add("address", address);
                base.addProperty("validated", from != null);
                prefill.add(side, base);
            }
        }
        return as(Prefill.class, prefill);
    }

    // ---- carts

    JsonObject cartOf(Req r) {
        JsonObject cart = st.need("carts", r.pathLong("id"));
        if (has(cart, "user_id") && (r.userId == null || lng(cart, "user_id") != r.userId)) {
            throw new ApiError(403, "forbidden", "Not your cart");
        }
        return cart;
    }

    Object addToCart(Req r) {
        PostCartBody body = r.body(PostCartBody.class);
        JsonObject price = st.need("prices", body.price_id);
        JsonObject merchant = st.need("merchants", lng(price, "merchant_id"));
        String country = r.param("country_code");
        if (body.bottle_count == 0) {
            throw bad("invalid_bottle_count", "Add at least one bottle");
        }
        if (!st.shipsTo(merchant, country)) {
            throw bad("not_shipping_to_country", str(merchant, "name") + " does not ship to " + country);
        }
        boolean quick = PostCartBody.CartType.QUICK.value.equals(body.cart_type);
        JsonObject cart = quick || r.userId == null ? null : st.first("carts", c -> has(c, "user_id") && lng(c, "user_id") == r.userId
                && lng(c, "merchant_id") == lng(merchant, "id") && !has(c, "purchase_order_id") && !bool(c, "quick"));
        if (cart == null) {
            cart = new JsonObject();
            if (r.userId != null) {
                cart.addProperty("user_id", r.userId);
            }
            cart.addProperty("merchant_id", lng(merchant, "id"));
            cart.addProperty("quick", quick);
            cart.add("items", new JsonArray());
            cart.addProperty("created_at", now());
            st.insert("carts", cart);
        }
        JsonObject item = null;
        for (JsonElement e : cart.getAsJsonArray("items")) {
            if (lng(e.getAsJsonObject(), "price_id") == body.price_id) {
                item = e.getAsJsonObject();
            }
        }
        int count = body.bottle_count + (item == null ? 0 : (int) lng(item, "bottle_count"));
        // A negative count takes bottles off the line; a line left with none is dropped.
        if (count < 0) {
            throw bad("invalid_bottle_count", "The cart holds fewer bottles");
        }
        if (has(price, "inventory") && count > lng(price, "inventory")) {
            throw bad("not_enough_inventory", "Only " + lng(price, "inventory") + " bottles are in stock");
        }
        if (item == null) {
            item = new JsonObject();
            item.addProperty("id", st.nextId++);
            item.addProperty("price_id", body.price_id);
            cart.getAsJsonArray("items").add(item);
        }
        item.addProperty("bottle_count", count);
        if (count == 0) {
            cart.getAsJsonArray("items").remove(item);
        }
        cart.addProperty("shipping_country", country);
        // An add that names no state keeps the cart's.
        cart.addProperty("shipping_state", r.param("state_code") != null ? r.param("state_code") : str(cart, "shipping_state"));
        cart.addProperty("source", r.param("source"));
        cart.addProperty("updated_at", now());
        return cart(cart);
    }

    Object updateCart(Req r) {
        JsonObject cart = cartOf(r);
        if (has(cart, "purchase_order_id")) {
            throw bad("cart_checked_out", "This cart is already checked out");
        }
        PutCartBody body = r.body(PutCartBody.class);
        if (body.coupon_code != null && !body.coupon_code.isEmpty()) {
            coupon(body.coupon_code, lng(cart, "merchant_id"));
        }
        JsonObject merchant = st.need("merchants", lng(cart, "merchant_id"));
        if (body.pickup_location_id != null && pickupLocations(merchant, null).stream()
                .noneMatch(l -> body.pickup_location_id.equals(str(l, "id")))) {
            throw bad("invalid_pickup_location", "No such pickup location");
        }
        cart.addProperty("coupon_code", body.coupon_code);
        cart.addProperty("shipping_country", body.shipping_country != null ? body.shipping_country : str(cart, "shipping_country"));
        cart.addProperty("shipping_state", body.shipping_state);
        cart.addProperty("shipping_zip", body.shipping_zip);
        cart.addProperty("ice_pack", body.ice_pack);
        cart.addProperty("carrier_service_system_id", body.carrier_service_system_id);
        cart.addProperty("pickup_location_id", body.pickup_location_id);
        cart.addProperty("updated_at", now());
        return cart(cart);
    }

    JsonObject coupon(String code, long merchantId) {
        JsonObject c = st.first("coupons", x -> code.equalsIgnoreCase(str(x, "code"))
                && (!has(x, "merchant_id") || lng(x, "merchant_id") == merchantId));
        if (c == null) {
            throw bad("invalid_coupon", "The coupon code " + code + " is not valid");
        }
        return c;
    }

    /** The cart in CartBackend's shape: its items with vintage and price, and the totals. */
    JsonObject cart(JsonObject record) {
        JsonObject cart = record.deepCopy();
        JsonObject merchant = st.merchant(lng(record, "merchant_id"));
        String country = str(record, "shipping_country");
        JsonArray items = new JsonArray();
        double subtotal = 0;
        int bottles = 0;
        int invalid = 0;
        String currency = null;
        for (JsonElement e : record.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject price = st.get("prices", lng(line, "price_id"));
            JsonObject item = json("id", lng(line, "id"), "bottle_count", lng(line, "bottle_count"));
            boolean valid = price != null && st.shipsTo(merchant, country)
                    && (!has(price, "inventory") || lng(price, "inventory") >= lng(line, "bottle_count"));
            item.addProperty("valid", valid);
            if (price != null) {
                item.add("vintage", st.vintage(lng(price, "vintage_id"), true));
                item.add("price", st.checkoutPrice(price));
                currency = str(price, "currency");
            }
            if (valid) {
                subtotal += dbl(price, "amount") * lng(line, "bottle_count");
                bottles += lng(line, "bottle_count");
            } else {
                invalid++;
            }
            items.add(Store.GSON.toJsonTree(as(CartItemBackend.class, item)));
        }
        double discount = 0;
        if (has(record, "coupon_code")) {
            JsonObject c = coupon(str(record, "coupon_code"), lng(record, "merchant_id"));
            discount = has(c, "percent") ? subtotal * dbl(c, "percent") / 100 : Math.min(subtotal, dbl(c, "amount"));
            JsonObject applied = json("code", str(c, "code"), "message", str(c, "message"));
            cart.add("coupon_discount", applied);
        }
        JsonObject shipping = obj(record(lng(record, "merchant_id")), "shipping");
        double net = subtotal - discount;
        boolean pickup = has(record, "pickup_location_id");
        double shippingAmount = bottles == 0 || pickup || (has(shipping, "free_from") && net >= dbl(shipping, "free_from")) ? 0 : dbl(shipping, "flat");
        JsonObject icePacks = obj(obj(merchant, "shipping_options"), "ice_packs");
        double ice = bool(record, "ice_pack") && icePacks != null && "PAID".equals(str(icePacks, "support")) ? dbl(shipping, "ice_pack_price") : 0;
        boolean taxIncluded = bool(merchant, "tax_included");
        double rate = dbl(shipping, "tax_rate");
        double tax = taxIncluded ? net - net / (1 + rate) : net * rate;
        cart.remove("items");
        cart.add("items", items);
        cart.add("merchant", Store.GSON.toJsonTree(as(MerchantBackend.class, merchant)));
        cart.addProperty("total_bottle_count", bottles);
        cart.addProperty("subtotal_amount", money(subtotal));
        cart.addProperty("shipping_amount", money(shippingAmount));
        cart.addProperty("ice_pack_amount", money(ice));
        cart.addProperty("ice_pack_option_amount", money(icePacks != null && "PAID".equals(str(icePacks, "support")) ? dbl(shipping, "ice_pack_price") : 0));
        cart.addProperty("tax_amount", money(tax));
        cart.addProperty("items_tax_included", taxIncluded);
        cart.addProperty("total_amount", money(net + shippingAmount + ice + (taxIncluded ? 0 : tax)));
        cart.addProperty("currency", currency != null ? currency : str(st.market(country), "currency"));
        cart.addProperty("valid", invalid == 0 && bottles > 0);
        if (invalid > 0) {
            cart.addProperty("invalid_code", "invalid_items");
            cart.addProperty("invalid_message", invalid + " item(s) can't be bought any more");
        }
        if (pickup) {
            pickupLocations(merchant, null).stream().filter(l -> str(record, "pickup_location_id").equals(str(l, "id")))
                    .findFirst().ifPresent(l -> cart.add("pickup_location_details", Store.GSON.toJsonTree(as(PickupLocation.class, l))));
        }
        // The merchant's carrier services; the cart uses the first until the user chooses another.
        JsonArray services = UserRoutes.arr(record(lng(record, "merchant_id")), "carrier_services");
        if (services.size() > 0) {
            cart.add("carrier_service_details", services);
            if (!has(record, "carrier_service_system_id")) {
                cart.addProperty("carrier_service_system_id", str(services.get(0).getAsJsonObject(), "carrier_service_system_id"));
            }
        }
        if (has(record, "purchase_order_id")) {
            cart.addProperty("purchase_order_id", String.valueOf(lng(record, "purchase_order_id")));
        }
        if (has(shipping, "free_from") && shippingAmount > 0) {
            cart.addProperty("shipping_message", "Free shipping from " + money(dbl(shipping, "free_from")).toPlainString() + " " + cart.get("currency").getAsString());
        }
        for (String serverOnly : new String[]{"user_id", "quick", "source", "coupon_code"}) {
            cart.remove(serverOnly);
        }
        return cart;
    }

    /** A vintage's shop prices in a market, by merchant, with its availability. */
    JsonObject checkoutPrices(long vintage, String country) {
        List<JsonObject> merchants = new ArrayList<>();
        for (JsonObject price : st.marketPrices(vintage, country)) {
            JsonObject entry = merchants.stream().filter(m -> lng(m.getAsJsonObject("merchant"), "id") == lng(price, "merchant_id"))
                    .findFirst().orElse(null);
            if (entry == null) {
                entry = new JsonObject();
                entry.add("merchant", st.merchant(lng(price, "merchant_id")));
                entry.add("prices", new JsonArray());
                merchants.add(entry);
            }
            entry.getAsJsonArray("prices").add(st.checkoutPrice(price));
        }
        return json("merchants_with_prices", Store.array(merchants),
                "availability", st.availability(vintage, country), "market", st.market(country));
    }

    JsonObject record(long merchantId) {
        return st.need("merchants", merchantId);
    }

    Object checkout(Req r) {
        JsonObject record = cartOf(r);
        if (has(record, "purchase_order_id")) {
            throw bad("cart_checked_out", "This cart is already checked out");
        }
        PurchaseOrderBody body = r.body(PurchaseOrderBody.class);
        if (body.coupon_code != null && !body.coupon_code.isEmpty()) {
            coupon(body.coupon_code, lng(record, "merchant_id"));
            record.addProperty("coupon_code", body.coupon_code);
        }
        JsonObject cart = cart(record);
        if (lng(cart, "total_bottle_count") == 0) {
            throw bad("cart_empty", "The cart holds nothing to buy");
        }
        for (JsonElement e : cart.getAsJsonArray("items")) {
            if (!e.getAsJsonObject().get("valid").getAsBoolean()) {
                throw bad("not_enough_inventory", "Some wines are not in stock any more");
            }
        }
        boolean hasAddress = body.shipping != null && (body.shipping.address != null
                || (body.shipping.fullAddress != null && !body.shipping.fullAddress.isEmpty()));
        if (!hasAddress && !has(record, "pickup_location_id")) {
            throw bad("shipping_address_missing", "A shipping address is needed");
        }
        // Only the presence of a stripe_token is checked and no call to Stripe is made, so any
        // non-empty token passes here, whereas Stripe itself refuses a token it did not issue or
        // one already used.
        if (body.payment == null || body.payment.stripe_token == null || body.payment.stripe_token.isEmpty()) {
            throw bad("payment_missing", "A payment method is needed");
        }
        double total = dbl(cart, "total_amount");
        if (body.seen_total != null && Math.abs(body.seen_total.doubleValue() - total) > 0.005) {
            throw bad("total_changed", "The total is now " + money(total));
        }
        JsonObject order = new JsonObject();
        if (r.userId != null) {
            order.addProperty("user_id", r.userId);
        }
        order.addProperty("merchant_id", lng(record, "merchant_id"));
        // A card paid with a page to come back to is first authenticated by its holder at the provider's page (authorize).
        boolean authenticate = body.pay_confirm_url != null && !body.pay_confirm_url.isEmpty();
        order.addProperty("status", authenticate ? "Awaiting_Payment_Auth" : "New");
        order.addProperty("return_url", body.pay_confirm_url);
        JsonArray items = new JsonArray();
        for (JsonElement e : record.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject price = st.need("prices", lng(line, "price_id"));
            JsonObject item = json("price_id", lng(price, "id"), "vintage_id", lng(price, "vintage_id"),
                    "bottle_count", lng(line, "bottle_count"), "unit_price", money(dbl(price, "amount")));
            items.add(item);
            if (has(price, "inventory")) {
                price.addProperty("inventory", lng(price, "inventory") - lng(line, "bottle_count"));
            }
        }
        order.add("items", items);
        order.addProperty("items_units_sum", lng(cart, "total_bottle_count"));
        order.add("items_total_sum", cart.get("subtotal_amount"));
        order.addProperty("items_tax_included", bool(cart, "items_tax_included"));
        order.addProperty("currency_code", str(cart, "currency"));
        order.add("total_amount", cart.get("total_amount"));
        order.add("shipping", Store.GSON.toJsonTree(body.shipping));
        body.payment.stripe_token = null;
        order.add("billing", Store.GSON.toJsonTree(body.payment));
        order.add("pickup_location_details", cart.get("pickup_location_details"));
        order.addProperty("shipping_instructions", body.shipping_instructions);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("Cancelled", UUID.randomUUID().toString());
        tokens.addProperty("Pay", UUID.randomUUID().toString());
        order.add("tokens", tokens);
        order.addProperty("created_at", now());
        st.insert("purchase_orders", order);
        record.addProperty("purchase_order_id", lng(order, "id"));
        JsonObject full = order(order);
        full.addProperty("pay_confirm_url", !authenticate ? body.pay_confirm_url : st.baseUrl + "purchase_orders/"
                + lng(order, "id") + "/authorize?token=" + str(tokens, "Pay"));
        return as(PurchaseOrderFull.class, full);
    }

    JsonObject orderOf(Req r) {
        JsonObject o = st.need("purchase_orders", r.pathLong("id"));
        if (has(o, "user_id") && r.param("token") == null && (r.userId == null || lng(o, "user_id") != r.userId)) {
            throw new ApiError(403, "forbidden", "Not your order");
        }
        return o;
    }

    /** A PurchaseOrder: its id as text, merchant, and items with their vintages. */
    JsonObject order(JsonObject record) {
        JsonObject o = record.deepCopy();
        o.addProperty("id", String.valueOf(lng(record, "id")));
        o.add("merchant", st.merchant(lng(record, "merchant_id")));
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (st.get("vintages", lng(item, "vintage_id")) != null) {
                item.add("vintage", st.vintage(lng(item, "vintage_id"), true));
            }
        }
        return o;
    }

    /** The provider's page where the cardholder authenticates the payment of an order: the order is confirmed. */
    Object authorize(Req r) {
        JsonObject o = st.need("purchase_orders", r.pathLong("id"));
        // No cardholder authentication happens here: a request carrying the order's Pay token is
        // enough to move an order from Awaiting_Payment_Auth to Confirmed, whereas a card issuer's
        // authentication page first has the cardholder approve the payment.
        if (!str(obj(o, "tokens"), "Pay").equals(r.param("token"))) {
            throw new ApiError(403, "invalid_token", "The payment link is not valid");
        }
        if ("Awaiting_Payment_Auth".equals(str(o, "status"))) {
            o.addProperty("status", "Confirmed");
        }
        return new BackendServer.Raw("text/html", ("<a href=\"" + str(o, "return_url") + "\">Payment authorised</a>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    Object cancelOrder(Req r) {
        JsonObject o = st.need("purchase_orders", r.pathLong("id"));
        JsonObject body = r.json();
        if (!"Cancelled".equals(str(body, "status"))) {
            throw bad("invalid_status", "An order can only be cancelled");
        }
        if (!str(obj(o, "tokens"), "Cancelled").equals(r.param("token"))) {
            throw new ApiError(403, "invalid_token", "The cancel link is not valid");
        }
        if (!"New".equals(str(o, "status")) && !"Confirmed".equals(str(o, "status"))) {
            throw bad("not_cancellable", "This order can't be cancelled any more");
        }
        o.addProperty("status", "Cancelled");
        o.add("cancellation_type_id", body.get("cancellation_type_id"));
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject price = st.get("prices", lng(e.getAsJsonObject(), "price_id"));
            if (price != null && has(price, "inventory")) {
                price.addProperty("inventory", lng(price, "inventory") + lng(e.getAsJsonObject(), "bottle_count"));
            }
        }
        return as(PurchaseOrder.class, order(o));
    }

    // ---- mixed cases and clubs

    /** A MixedCase of the merchant: the given prices, best rated first, filled up to the bottle count. */
    JsonObject mixedCase(long merchantId, List<JsonObject> prices, int bottles, Float maxTotal) {
        prices.sort(Comparator.comparingDouble(p -> -dbl(st.get("vintages", lng(p, "vintage_id")), "ratings_average")));
        List<JsonObject> contents = new ArrayList<>();
        double total = 0;
        double ratingSum = 0;
        int count = 0;
        for (int round = 0; count < bottles && !prices.isEmpty() && round < bottles; round++) {
            for (JsonObject p : prices) {
                if (count >= bottles || (maxTotal != null && total + dbl(p, "amount") > maxTotal)) {
                    continue;
                }
                JsonObject line = contents.stream().filter(c -> lng(c, "price_id") == lng(p, "id")).findFirst().orElse(null);
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("price_id", lng(p, "id"));
                    JsonObject item = json("vintage", st.vintage(lng(p, "vintage_id"), true),
                            "price", st.marketPrice(p));
                    line.add("item", item);
                    contents.add(line);
                }
                line.addProperty("quantity", lng(line, "quantity") + 1);
                total += dbl(p, "amount");
                ratingSum += dbl(st.get("vintages", lng(p, "vintage_id")), "ratings_average");
                count++;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("merchant_id", merchantId);
        contents.forEach(x -> x.remove("price_id"));
        c.add("contents", Store.array(contents));
        c.addProperty("total_price", Math.round(total * 100) / 100.0);
        c.addProperty("average_rating", count == 0 ? 0 : Math.round(ratingSum / count * 10) / 10.0);
        JsonObject shipping = obj(st.need("merchants", merchantId), "shipping");
        c.addProperty("qualify_free_shipping", has(shipping, "free_from") && total >= dbl(shipping, "free_from"));
        return c;
    }

    Object mixedCases(Req r) {
        r.self();
        String country = r.param("country_code");
        Long style = r.longParam("wine_style_id");
        Long vintage = r.longParam("vintage_id");
        Float minBottle = r.floatParam("min_bottle_price");
        Float maxBottle = r.floatParam("max_bottle_price");
        Float minRating = r.floatParam("min_rating");
        Float minCase = r.floatParam("min_case_price");
        boolean offers = r.flag("offers_only", false);
        List<Long> types = r.longs("wine_type_ids");
        List<String> countries = r.list("country_codes");
        List<Long> grapes = r.longs("grape_ids");
        List<Long> regions = new ArrayList<>();
        r.longs("region_ids").forEach(id -> regions.addAll(st.regionTree(id)));
        Predicate<JsonObject> fits = p -> {
            JsonObject v = st.get("vintages", lng(p, "vintage_id"));
            JsonObject w = v == null ? null : st.get("wines", lng(v, "wine_id"));
            return w != null && st.buyable(p, country) && (style == null || lng(w, "style_id") == style)
                    && (minBottle == null || dbl(p, "amount") >= minBottle) && (maxBottle == null || dbl(p, "amount") <= maxBottle)
                    && (minRating == null || dbl(v, "ratings_average") >= minRating) && (!offers || has(p, "discount_from_price"))
                    && (types.isEmpty() || types.contains((long) WineType.valueOf(str(w, "type_id")).number()))
                    && (countries.isEmpty() || countries.stream().anyMatch(c -> c.equalsIgnoreCase(st.countryOfWine(w))))
                    && (grapes.isEmpty() || Store.ids(w, "grapes").stream().anyMatch(grapes::contains))
                    && (regions.isEmpty() || regions.contains(lng(w, "region_id")));
        };
        List<JsonObject> cases = new ArrayList<>();
        for (JsonObject m : st.all("merchants")) {
            long id = lng(m, "id");
            if ((r.longParam("merchant_id") != null && r.longParam("merchant_id") != id) || !st.shipsTo(m, country)) {
                continue;
            }
            List<JsonObject> prices = st.where("prices", p -> lng(p, "merchant_id") == id && fits.test(p));
            if (prices.isEmpty() || (vintage != null && prices.stream().noneMatch(p -> lng(p, "vintage_id") == vintage))) {
                continue;
            }
            JsonObject c = mixedCase(id, prices, 6, r.floatParam("max_case_price"));
            if (c.getAsJsonArray("contents").size() > 0 && (minCase == null || dbl(c, "total_price") >= minCase)) {
                cases.add(c);
            }
        }
        JsonObject out = new JsonObject();
        out.add("mixed_cases", Store.array(cases));
        return as(MixedCases.class, out);
    }

    JsonObject option(JsonObject club, int position) {
        for (JsonElement e : club.getAsJsonArray("options")) {
            if (lng(e.getAsJsonObject(), "position") == position) {
                return e.getAsJsonObject();
            }
        }
        throw bad("invalid_option", "The club has no option " + position);
    }

    /** The box of the club option: the club merchant's wines of the club's types, priced near the option's average. */
    JsonObject clubCase(JsonObject club, JsonObject option, String query) {
        long merchant = lng(club, "merchant_id");
        List<Long> types = Store.ids(club, "wine_type_ids");
        double average = dbl(option, "average_price");
        List<JsonObject> prices = st.where("prices", p -> {
            JsonObject v = st.get("vintages", lng(p, "vintage_id"));
            JsonObject w = v == null ? null : st.get("wines", lng(v, "wine_id"));
            return w != null && lng(p, "merchant_id") == merchant && st.buyable(p, null) && dbl(p, "amount") <= average * 1.5
                    && (types.isEmpty() || types.contains((long) WineType.valueOf(str(w, "type_id")).number()))
                    && (query == null || (str(w, "name") + " " + str(v, "name")).toLowerCase().contains(query.toLowerCase()));
        });
        JsonObject c = mixedCase(merchant, prices, (int) lng(option, "bottles"), null);
        c.addProperty("currency_code", str(option, "currency_code"));
        return c;
    }

    JsonObject subscriptionOf(Req r) {
        JsonObject sub = st.need("subscriptions", r.pathLong("subscription_id"));
        if (lng(sub, "wine_club_id") != r.pathLong("id") || lng(sub, "user_id") != r.user()) {
            throw new ApiError(403, "forbidden", "Not your subscription");
        }
        return sub;
    }

    JsonObject boxOf(Req r) {
        JsonObject box = st.need("boxes", r.pathLong("id"));
        JsonObject sub = st.need("subscriptions", lng(box, "subscription_id"));
        if (lng(sub, "user_id") != r.user()) {
            throw new ApiError(403, "forbidden", "Not your box");
        }
        return box;
    }

    JsonObject newBox(long subscriptionId, long afterMillis) {
        JsonObject box = json("subscription_id", subscriptionId, "status", "SCHEDULED");
        box.addProperty("scheduled_for", new java.text.SimpleDateFormat(Store.DATE_FORMAT, java.util.Locale.US)
                .format(new Date(Math.max(afterMillis, System.currentTimeMillis()) + 30L * 24 * 3600 * 1000)));
        return st.insert("boxes", box);
    }

    void setClubFields(JsonObject sub, WineClubBody body) {
        if (body.shippingAddress != null) {
            sub.add("shipping_address", Store.GSON.toJsonTree(body.shippingAddress));
        }
        if (body.billingAddress != null) {
            sub.add("billing_address", Store.GSON.toJsonTree(body.billingAddress));
        }
        if (body.paymentId > 0 || body.setupintentId != null) {
            JsonObject payment = json("payment_id", body.paymentId, "setupintent_id", body.setupintentId);
            sub.add("payment", payment);
        }
    }

    Object subscribe(Req r) {
        long me = r.user();
        JsonObject club = st.need("wine_clubs", r.pathLong("id"));
        WineClubBody body = r.body(WineClubBody.class);
        if (body.selectedOption == null) {
            throw bad("invalid_option", "Choose an option");
        }
        JsonObject option = option(club, body.selectedOption.position);
        if (body.shippingAddress == null || body.shippingAddress.isEmpty()) {
            throw bad("shipping_address_missing", "A shipping address is needed");
        }
        if (body.paymentId <= 0 && body.setupintentId == null) {
            throw bad("payment_missing", "A payment method is needed");
        }
        if (st.first("subscriptions", x -> lng(x, "user_id") == me && lng(x, "wine_club_id") == lng(club, "id")
                && "ACTIVE".equals(str(x, "status"))) != null) {
            throw bad("already_subscribed", "You are already a member of this club");
        }
        JsonObject sub = json("user_id", me, "wine_club_id", lng(club, "id"), "status", "ACTIVE",
                "selected_option", option, "created_at", now());
        setClubFields(sub, body);
        st.insert("subscriptions", sub);
        JsonObject box = newBox(lng(sub, "id"), 0);
        if (body.boxPreview != null) {
            box.addProperty("status", "READY");
            box.addProperty("from_preview", true);
            box.add("items", Store.GSON.toJsonTree(body.boxPreview.items));
        }
        return info(sub);
    }

    /** A WineClubSubscriptionInfo: the subscription with its last and next box. */
    WineClubSubscriptionInfo info(JsonObject sub) {
        JsonObject out = sub.deepCopy();
        List<JsonObject> boxes = st.where("boxes", "subscription_id", lng(sub, "id"));
        boxes.sort(Comparator.comparingLong(b -> Store.seconds(str(b, "scheduled_for"))));
        for (JsonObject b : boxes) {
            boolean done = "SHIPPED".equals(str(b, "status")) || "DELIVERED".equals(str(b, "status"));
            if (done) {
                out.add("box_previous", b);
            } else if (!out.has("box_next") && !"SKIPPED".equals(str(b, "status"))) {
                out.add("box_next", b);
            }
        }
        return as(WineClubSubscriptionInfo.class, out);
    }
}
