package checkout;

import android.app.Activity;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;

import soltator.web.app.R;

/**
 * Saves a card for later payments (a wine club subscription) with the payment provider: confirms
 * a setup intent for the screen; the outcome comes back through stripe.onSetupResult in the
 * screen's onActivityResult.
 */
public class DebounceCallback {
    public final Activity activity;
    public final Stripe stripe;

    public DebounceCallback(Activity activity) {
        this.activity = activity;
        this.stripe = new Stripe(activity, activity.getString(R.string.STRIPE_PUBLISHABLE_KEY));
    }

    /** Confirms the setup intent (clientSecret) with a newly entered card. */
    public void confirmSetup(PaymentMethodCreateParams params, String clientSecret) {
        PaymentConfiguration.init(activity, activity.getString(R.string.STRIPE_PUBLISHABLE_KEY));
        stripe.confirmSetupIntent(activity, ConfirmSetupIntentParams.create(params, clientSecret));
    }
}
