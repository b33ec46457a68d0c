package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.soltator.activities.MainActivity;
import com.soltator.activities.QuantityPickerBottomSheetActivity;
import com.soltator.fragments.QuantityPickerFragment;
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
import support.AccountSteps;
import support.Backend;
import support.MainScreens;
import support.Screens;

/** The main screen's cart icon and the number of bottles on its badge. */
@RunWith(RobolectricTestRunner.class)
public class CartIconTest {

    @Test
    public void theCartHeldAtTheShopAndBottlesAddedFromAForYouCardShowOnTheCartBadge() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        MainActivity main = phone.top(MainActivity.class);
        View cart = main.findViewById(R.id.action_menu_shopping_cart);
        // The two bottles of the cart Alice holds at Cork & Crate.
        assertEquals("2", ((TextView) cart.findViewById(R.id.badge)).getText().toString());

        // The first card that shows a price, as the user scrolls the For You page.
        RecyclerView list = main.findViewById(R.id.market_list);
        View price = visible(list, R.id.add_to_cart_shop);
        for (int i = 0; i < 20 && price == null; i++) {
            list.scrollBy(0, 400);
            Backend.settle();
            price = visible(list, R.id.add_to_cart_shop);
        }
        phone.tap(price);
        QuantityPickerFragment picker = (QuantityPickerFragment) phone.top(QuantityPickerBottomSheetActivity.class)
                .getSupportFragmentManager().findFragmentByTag(QuantityPickerBottomSheetActivity.TAG_PICKER);
        phone.tap(picker.getDialog().findViewById(R.id.add_to_cart));

        // The cart opens with the bottles added (its upsell screen, whose leaving is confirmed once);
        // back on the main screen its badge counts them.
        phone.top(com.soltator.marketsection.activities.UpsellingActivity.class);
        phone.back();
        Screens.clickDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        phone.back();
        assertEquals(main, phone.top(MainActivity.class));
        Store store = Backend.start().store;
        long cartId = Store.lng(store.where("carts", "user_id", Store.lng(store.userByEmail("alice@example.com"), "id")).get(0), "id");
        assertEquals(String.valueOf(bottlesInStandInCart(cartId)), ((TextView) cart.findViewById(R.id.badge)).getText().toString());
    }

    /** The first visible view with the id under the view (null if none). */
    private static View visible(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = visible(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void noCartIconOutsideShopMarketsUntilACartHoldsBottles() throws Exception {
        MainScreens.signIn("bruno@example.com", "decanter22");
        MainScreens.chooseCountry("jp");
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
