package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.soltator.activities.MainActivity;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network2.ApiProvider;
import app.util2.ActionCallbacks;
import http.ApiResponse;
import server.Store;
import session.SessionManager;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;

/** The main screen's cart icon and the number of bottles on its badge. */
@RunWith(RobolectricTestRunner.class)
public class CartIconTest {

    @Test
    public void cartBadgeCountsTheBottlesInTheUsersCarts() throws Exception {
        MainScreens.signIn("alice@example.com", "corkscrew1");
        MainScreens.chooseCountry("us");
        MainActivity main = (MainActivity) MainScreens.start();
        View cart = main.findViewById(R.id.action_menu_shopping_cart);
        assertEquals(View.GONE, cart.findViewById(R.id.badge).getVisibility());

        // Three bottles of a US merchant's wine go into the cart, as the app's add-to-cart does it.
        CartBackend added = addToCart(2, 102, 3);
        Backend.settle();
        assertEquals(String.valueOf(bottlesInStandInCart(added.id)),
                ((TextView) cart.findViewById(R.id.badge)).getText().toString());
    }

    @Test
    public void noCartIconOutsideShopMarketsUntilACartHoldsBottles() throws Exception {
        MainScreens.signIn("bruno@example.com", "decanter22");
        MainActivity main = (MainActivity) MainScreens.start();
        assertNull(main.findViewById(R.id.action_menu_shopping_cart));

        CartBackend added = addToCart(1, 101, 2);
        main = (MainActivity) MainScreens.start();
        assertEquals(String.valueOf(bottlesInStandInCart(added.id)), ((TextView) main.findViewById(R.id.action_menu_shopping_cart).findViewById(R.id.badge))
                .getText().toString());
    }

    /** The app's add-to-cart steps (AddToCartTask): the stand-in adds the bottles, the app stores the cart. */
    private static CartBackend addToCart(long priceId, long vintageId, int bottles) throws Exception {
        ApiResponse<CartBackend> added = ApiProvider.getInstance().getService().addItemToCart(
                new PostCartBody(priceId, null, vintageId, bottles), "us", null, SessionManager.getToken(), null).execute();
        ActionCallbacks.saveCart(added.body);
        return added.body;
    }

    /** The bottles in the stand-in's own copy of the cart. */
    private static long bottlesInStandInCart(long cartId) throws Exception {
        long bottles = 0;
        for (JsonElement item : Backend.start().store.get("carts", cartId).getAsJsonArray("items")) {
            bottles += Store.lng(item.getAsJsonObject(), "bottle_count");
        }
        return bottles;
    }
}
