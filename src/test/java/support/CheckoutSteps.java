package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import server.Store;

import soltator.web.app.R;

/** Steps the checkout tests share: reaching a wine's price, the sheets and screens of checkout. */
public final class CheckoutSteps {
    private CheckoutSteps() {
    }

    /** Alice (signed in, shopping in the US, a cart already holding two bottles) at the app's start. */
    public static Activity startSignedIn() throws Exception {
        freshShop();
        MainScreens.signIn("alice@example.com", "corkscrew1");
        MainScreens.chooseCountry("us");
        return MainScreens.start();
    }

    /** From the app's start, two bottles of the first wine priced on the For You page go into the cart; returns the cart screen. */
    public static Activity addTwoBottles() throws Exception {
        Activity picker = tapFirstPrice(startSignedIn());
        View sheet = sheet(picker);
        Screens.tap(sheet.findViewById(R.id.plus));
        Screens.tap(sheet.findViewById(R.id.add_to_cart));
        return next(picker);
    }

    /** The stand-in's carts, orders, prices and merchants as seeded (tests of one run share the stand-in). */
    public static void freshShop() throws Exception {
        Store seed = Store.seeded();
        Store store = Backend.start().store;
        synchronized (store) {
            for (String table : new String[]{"carts", "purchase_orders", "prices", "merchants"}) {
                for (JsonObject o : store.all(table)) {
                    store.delete(table, Store.lng(o, "id"));
                }
                for (JsonObject o : seed.all(table)) {
                    store.insert(table, o);
                }
            }
        }
    }

    /** Opens the signed-in user's order history from the profile tab's "Order history" row. */
    public static Activity openOrderHistory(Activity main) throws Exception {
        MainScreens.click(main, R.id.my_profile_tab);
        clickText(main.findViewById(R.id.profile_list), "Order history");
        return next(main);
    }

    /** Clicks the (clickable parent of the) visible view showing the text, and lets the app settle. */
    public static void clickText(View root, String text) throws Exception {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" showing");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                Backend.settle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        Backend.settle();
    }

    /** Types the value into the visible text field with this hint. */
    public static void fill(View view, String hint, String value) {
        if (view instanceof android.widget.EditText && view.isShown() && hint.equals(String.valueOf(((android.widget.EditText) view).getHint()))) {
            ((android.widget.EditText) view).setText(value);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                fill(((android.view.ViewGroup) view).getChildAt(i), hint, value);
            }
        }
    }

    /** The visible text field showing the text. */
    public static android.widget.EditText editTextShowing(View root, String text) {
        return (android.widget.EditText) findText(root, text);
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bottles of a price in the stand-in's own copy of a cart. */
    public static long bottlesOfPriceInStandInCart(long cartId, long priceId) throws Exception {
        long bottles = 0;
        for (JsonElement item : Backend.start().store.get("carts", cartId).getAsJsonArray("items")) {
            if (Store.lng(item.getAsJsonObject(), "price_id") == priceId) {
                bottles += Store.lng(item.getAsJsonObject(), "bottle_count");
            }
        }
        return bottles;
    }

    /** The id of the stand-in's open cart of the signed-in user (Alice) at a merchant. */
    public static long cartOfMerchant(long merchantId) throws Exception {
        return Store.lng(Backend.start().store.first("carts", c -> Store.lng(c, "merchant_id") == merchantId
                && !c.has("purchase_order_id")), "id");
    }

    /** Scrolls the For You list to the first wine card with a price and taps the price; returns the screen it opens. */
    public static Activity tapFirstPrice(Activity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.market_list);
        for (int i = 0; i < 40; i++) {
            View price = shown(list, R.id.add_to_cart_shop);
            if (price != null) {
                Screens.tap(price);
                return next(main);
            }
            list.scrollBy(0, 400);
            Backend.settle();
        }
        throw new AssertionError("no price on the For You page");
    }

    /** Scrolls the For You list of the main screen on top to the card of the wine and taps its price. */
    public static void tapPriceOf(AccountSteps phone, String wineName) throws Exception {
        RecyclerView list = phone.top().findViewById(R.id.market_list);
        list.scrollToPosition(0);
        for (int i = 0; i < 40; i++) {
            Backend.settle();
            View price = find(list, R.id.add_to_cart_shop, wineName);
            if (price != null) {
                phone.tap(price);
                return;
            }
            list.scrollBy(0, 400);
        }
        throw new AssertionError("no price of " + wineName + " on the For You page");
    }

    /** Scrolls the list of the cart screen on top down to its checkout button and taps it. */
    public static void tapCheckout(AccountSteps phone) throws Exception {
        RecyclerView list = phone.top().findViewById(R.id.recycler_view);
        for (int i = 0; i < 20 && shown(list, R.id.checkout) == null; i++) {
            list.scrollBy(0, 400);
            Backend.settle();
        }
        phone.tap(shown(list, R.id.checkout));
    }

    /** The screen that {@code from} started last, built from its intent, shown and settled. */
    public static Activity next(Activity from) throws Exception {
        Intent next = Screens.last(from);
        if (next == null) {
            throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        }
        Activity screen = Screens.show(Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
        Backend.settle();
        return screen;
    }

    /** Hands the result of a screen that finished back to the screen that started it for a result, as the system does. */
    public static void handBack(Activity finished, Activity starter) throws Exception {
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Backend.settle();
    }

    /** The content of the bottom sheet or dialog fragment that the screen shows. */
    public static View sheet(Activity screen) {
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    /** The first view with the id that shows under the view (null if none). */
    public static View shown(View view, int id) {
        return find(view, id, null);
    }

    /** The first showing view with the id, in a card whose wine name is {@code wineName} when not null. */
    private static View find(View view, int id, String wineName) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id && (wineName == null
                || wineName.equals(((android.widget.TextView) ((View) view.getParent()).findViewById(R.id.wine_name)).getText().toString()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), id, wineName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
