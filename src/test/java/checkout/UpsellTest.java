package checkout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.CheckoutSteps;
import support.MainScreens;
import support.Screens;

/** The cart screen that follows adding to the cart (UpsellingActivity): leaving it is confirmed once. */
@RunWith(RobolectricTestRunner.class)
public class UpsellTest {

    @Test
    public void theFirstBackPressAsksBeforeLeavingTheCart() throws Exception {
        Activity upsell = CheckoutSteps.addTwoBottles();
        upsell.onBackPressed();
        assertFalse(upsell.isFinishing());
        assertTrue(MainScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Leave the Cork & Crate cart?"));
        Screens.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(upsell.isFinishing());

        upsell.onBackPressed();
        assertTrue(upsell.isFinishing());
    }
}
