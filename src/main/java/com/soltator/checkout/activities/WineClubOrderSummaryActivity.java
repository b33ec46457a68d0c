/*
 * Drives the sign-up screen for a wine club subscription, optionally with a preview mixed case.
 * restoreState reads the club, preview case and price tier from the launching intent and binds the
 * views. initPaymentMethods builds the payment list, with Google Pay put first once the
 * availability check succeeds, and refreshCart loads a PaymentSheet once a club, a chosen option
 * and the refresh flag are all present. Payment goes through a Stripe SetupIntent: either a card
 * (entered or prefilled) is confirmed with the clientSecret in wineClubPayment, or a Google Pay
 * result is handed to a background order task. onOrderConfirmed opens the success screen, and
 * onDestroy logs a subscribed or abandoned event based on the subscribed flag.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.wallet.PaymentData;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.Address;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Customer;
import com.soltator.jsonModels.address.PaymentMethod;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import paymentlist.SummaryItemAdapter;
import analytics.Analytics;
import tracking.EventType;
import tracking.EventParameter;
import app.callbacks3.CallbackAdapter;
import app.dispatch.CallbackTask;
import app.dispatch.DispatchRunnable;
import services.EventLogger;
import org.greenrobot.eventbus.EventBus;
import events.StickyCheckoutEvent;
import forms.CheckoutFormData;
import json.GsonProvider;
import localehelper.LocaleHolder;
import app.checkout.callbacks.ClubMenuItemClickListener;
import app.network2.ApiProvider;
import payment.GooglePayHelper;
import payment.PaymentMethod2;
import tasks.GooglePayOrderTask;
import types.CensusTrigger;

import java.util.Currency;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executors;

import checkout.CheckoutNavigator;
import checkout.DebounceCallback;
import checkout.LegalTermsHelper;
import checkout.OrderUtils;
import checkout.PaymentSheet;

import org.json.JSONException;
import org.json.JSONObject;

public class WineClubOrderSummaryActivity extends OrderSummaryBaseActivity {
    public static final int ZERO_VALUE = 0;
    /**
     * View group holding the price and payment section, looked up in restoreState.
     */
    public Group priceAndPaymentGroup;
    public RecyclerView faqRecyclerView;
    /**
     * Shows the average-price text for the selected option and is rewritten on each
     * selectPriceTier call.
     */
    public SpannableTextView maximumPriceAverage;
    /**
     * The option currently chosen from wineClub.options; its price and currency feed Google Pay,
     * the payment adapter, analytics and the success screen.
     */
    public WineClubOptions wineClubOptions;
    /**
     * Holds the clientSecret that both card paths need to confirm the SetupIntent; without it no
     * confirmation is started.
     */
    public WineClubPayment wineClubPayment;
    /**
     * Card details returned by activity results 1003 or 1004; when non-null,
     * onPaymentMethodSelected takes the entered-card path instead of the prefilled one.
     */
    public PaymentMethodCreateParams.Card card;
    /**
     * Set only in onOrderConfirmed and read in onDestroy to choose between subscribed and
     * abandoned events.
     */
    public boolean subscribed;
    public WineClub wineClub;
    /**
     * Read from the "wine_club_id" extra, defaulting to 0, and sent with every analytics event and
     * to the success screen.
     */
    public long wineClubId;
    /**
     * Wraps the Stripe client used for confirmSetupIntent and onSetupResult; created in
     * restoreState, so it must exist before any activity result arrives.
     */
    public DebounceCallback stripeSetupHelper;
    /**
     * Defaults to 1 when the intent carries no "price_tier" extra.
     */
    public int priceTier = 1;
    public View yourFirstBox;
    public View maximumPriceContainer;
    public TextView paymentContainerInfo;
    public TextView maximumPriceContainerDescription;
    /**
     * Non-null only after the Google Pay availability check succeeds, so reloadPayment can report
     * whether Google Pay is enabled.
     */
    public GooglePayHelper previewHeaderItem;
    /**
     * A non-null value marks the preview flow, which changes the analytics, the census events and
     * the extras sent to the success screen.
     */
    public MixedCaseWithCosts mixedCase;

    @Override
    public CartBackend getCart2() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wine_club_order_summary;
    }

    @Override
    public void onPurchaseOrderUpdated(PurchaseOrderBody purchaseOrderBody) {
    }

    @Override
    public String getCountryCode() {
        // A country code, as the base class reads it (the address format, the prefill).
        return ApiProvider.getCountryCode();
    }

    /**
     * Shows the loading state, then asks Google Pay for payment data priced from the selected
     * option; the answer comes back through onActivityResult under request code 4456.
     */
    public void payWithGooglePay() {
        showLoading();
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", this.wineClubId, "Type", "Price and payment", "Payment method", "Google Pay", "Action", "Subscribe");
        try {
            WineClubOptions wineClubOptions = this.wineClubOptions;
            CheckoutNavigator.requestPayment(this, CheckoutNavigator.createPaymentDataRequest(wineClubOptions.price, wineClubOptions.currencyCode, "Example Merchant", getString(R.string.STRIPE_PUBLISHABLE_KEY)));
        } catch (JSONException e) {
            // A JSON error is only logged here.
            Log.e("WineClubOrderSummaryActivity", "JSONException", e);
        }
    }

    /**
     * Opens the main activity by class name with a "show_tab" extra, then closes this screen.
     */
    @Override
    public void handlePaymentResult() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 4);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    @Override
    public void trackReviewOrderScreen() {
    }

    /**
     * Synchronized with reloadPayment and onPaymentMethodChanged. Each qualifying call builds a
     * new PaymentSheet for the club's currency and id and replaces orderSummaryViews before
     * loading it.
     */
    @Override
    public synchronized void refreshCart() {
        if (this.wineClub != null && this.wineClubOptions != null && this.needsPaymentRefresh) {
            PaymentSheet orderSummaryViews = new PaymentSheet(this, ApiProvider.getCountryCode(), getClubCurrencyCode(), null, this.wineClubId, addressFormat, deliveryPaymentContainer, checkoutData, "Review order", true, this);
            this.orderSummaryViews = orderSummaryViews;
            orderSummaryViews.load(true);
        }
    }

    @Override
    public void prepareState() {
    }

    /**
     * Passes the footer container to LegalTermsHelper.checkAgreed with a callback bound to this
     * activity.
     */
    @Override
    public void resetPaymentForm() {
        LegalTermsHelper.checkAgreed(this.footerContainer, new CallbackAdapter(this, 5));
    }

    /**
     * After the base reload and a cart refresh, reports the sign-up screen with a prefill label:
     * "None" when the address format has no prefill or no customer, "Full" when the customer's
     * Stripe method type is CARD, and "Partial-Shipping" otherwise.
     */
    @Override
    public synchronized void reloadPayment() {
        super.reloadPayment();
        refreshCart();
        String prefillType = "None";
        Customer customer;
        if (OrderUtils.hasPrefill(addressFormat) && (customer = checkoutData.customer) != null) {
            String cardPrefillType = "Full";
            if (!PaymentMethod.CARD.equals(customer.stripePaymentMethodType)) {
                cardPrefillType = "Partial-Shipping";
            }
            prefillType = cardPrefillType;
        }
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", this.wineClubId, "Type", "Price and payment", "Google Pay enabled", this.previewHeaderItem != null, "Prefill", prefillType, "Preview present", this.mixedCase != null);
    }

    @Override
    public void setupViews() {
    }

    /**
     * Needs an intent that carries "wine_club_id" or a data URI; anything else closes the screen
     * at once.
     */
    @Override
    public void restoreState(Bundle bundle) {
        getWindow().getDecorView().setSystemUiVisibility(1024);
        if (getIntent() != null && (getIntent().hasExtra("wine_club_id") || getIntent().getData() != null)) {
            Bundle extras = getIntent().getExtras();
            // Missing extras fall back to an id of 0 and a price tier of 1; the club and preview
            // case stay null if absent.
            this.wineClubId = extras.getLong("wine_club_id", 0L);
            this.wineClub = (WineClub) extras.getSerializable("wine_club");
            this.mixedCase = (MixedCaseWithCosts) extras.getSerializable("mixed_case");
            this.priceTier = extras.getInt("price_tier", 1);
            // Must be created before any card or setup result is handled, since both paths go
            // through its Stripe client.
            this.stripeSetupHelper = new DebounceCallback(this);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setElevation(0.0f);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setTitle(R.string.join_the_club);
            }
            ViewUtils.setActionBarTypeface(this, toolbar);
            this.priceAndPaymentGroup = (Group) findViewById(R.id.price_payment_group);
            this.maximumPriceAverage = (SpannableTextView) findViewById(R.id.maximum_price_average);
            this.faqRecyclerView = (RecyclerView) findViewById(R.id.wine_club_faq_recycler_view);
            this.yourFirstBox = findViewById(R.id.your_first_box);
            this.maximumPriceContainer = findViewById(R.id.maximum_price_container);
            this.paymentContainerInfo = (TextView) findViewById(R.id.payment_container_info);
            this.maximumPriceContainerDescription = (TextView) findViewById(R.id.maximum_price_container_description);
            // The maximum-price block is hidden (View.GONE) whenever a club object came with the
            // intent.
            if (this.wineClub != null) {
                this.maximumPriceContainer.setVisibility(8);
            }
            // Runs a task for this activity on its own single-thread executor, off the main
            // thread.
            Executors.newSingleThreadExecutor().execute(new androidx.emoji2.text.k_2(this, 9));
            // Clears any sticky checkout event still posted on the default EventBus.
            EventBus.getDefault().removeStickyEvent(StickyCheckoutEvent.class);
            return;
        }
        supportFinishAfterTransition();
    }

    @Override
    public void initGooglePay() {
        this.googlePayStub.setLayoutResource(R.layout.subscribe_with_googlepay_button);
    }

    /**
     * The payment handler is always added first. When Google Pay is supported, its entry is
     * inserted at index 0 only if the availability check succeeds, and reloadPayment runs again on
     * either answer so the reported Google Pay state stays current. The last reloadPayment call
     * runs at once, without waiting for the check.
     */
    @Override
    public void initPaymentMethods() {
        this.paymentMethodsAdapter.items.add(this.paymentHandler);
        if (CheckoutNavigator.isSupported()) {
            CheckoutNavigator.getInstance().checkAvailability(this, new CheckoutNavigator.ReadyCallback() {
                @Override
                public void onFailure() {
                    reloadPayment();
                }

                @Override
                public void onSuccess() {
                    WineClubOrderSummaryActivity.this.previewHeaderItem = new GooglePayHelper();
                    SummaryItemAdapter summaryItemAdapter = WineClubOrderSummaryActivity.this.paymentMethodsAdapter;
                    WineClubOrderSummaryActivity wineClubOrderSummaryActivity = WineClubOrderSummaryActivity.this;
                    GooglePayHelper googlePayHelper = wineClubOrderSummaryActivity.previewHeaderItem;
                    // Inserting at position 0 pushes the card entry down, so Google Pay is listed
                    // first.
                    summaryItemAdapter.items.add(0, googlePayHelper);
                    WineClubOrderSummaryActivity.this.paymentMethodsAdapter.notifyItemInserted(0);
                    reloadPayment();
                }
            });
        }
        reloadPayment();
    }

    /**
     * Marks the subscription as done, then opens the success screen with the club id, address
     * format, form data and a currency code, closes this screen, and sends a sign-up event with
     * the club id and the option price.
     */
    @Override
    public void onOrderConfirmed(String orderId) {
        PaymentMethod2 selectedItem = this.paymentMethodsAdapter.getSelectedItem();
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", this.wineClubId, "Payment", getString(selectedItem.titleResId), "Price", this.wineClubOptions.price, "Type", "Success subscription");
        this.subscribed = true;
        Intent intent = new Intent(this, WineClubSubscriptionSuccessActivity.class);
        intent.putExtra("wine_club_id", this.wineClubId);
        intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", addressFormat);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", checkoutData);
        // Currency order: the preview case's currency, then the option's, then the locale's. With
        // no preview case and an option priced in USD, "USD" is sent.
        Currency currency = this.mixedCase != null ? this.mixedCase.currencyCode : null;
        intent.putExtra("CurrencyCode", currency != null ? currency.getCurrencyCode() : getClubCurrencyCode());
        MixedCaseWithCosts mixedCaseWithCosts = this.mixedCase;
        // The preview case and the selected option are passed on only in the preview flow.
        if (mixedCaseWithCosts != null) {
            intent.putExtra("mixed_case", mixedCaseWithCosts);
            intent.putExtra("ARG_SELECTED_OPTION", this.wineClubOptions);
        }
        startActivity(intent);
        supportFinishAfterTransition();
        CoreApplication.instance.trackEvent(EventType.WINE_CLUB_SIGN_UP, new EventParameter("Club ID", String.valueOf(this.wineClubId), true, true), new EventParameter("Club Tier", String.valueOf(this.wineClubOptions.price), true, true));
    }

    /**
     * Returns the option's currency code, or the currency of the current locale when the option
     * has none; for a German locale with no option currency this gives "EUR".
     */
    public String getClubCurrencyCode() {
        Currency currency = this.wineClubOptions.currencyCode;
        if (currency == null) {
            currency = Currency.getInstance(LocaleHolder.getInstance().getLocale());
        }
        return currency.getCurrencyCode();
    }

    /**
     * Picks the option at the given index in wineClub.options, so the index must be in range. It
     * updates the average-price text and pushes the new price to the payment adapter while
     * clearing any discount and promo code.
     */
    public final void selectPriceTier(int index) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", this.wineClubId, "Type", "Price and payment", "Action", "Price tier");
        WineClubOptions wineClubOptions = this.wineClub.options.get(index);
        this.wineClubOptions = wineClubOptions;
        this.maximumPriceAverage.setText(getString(R.string.wine_club_maximum_average, new Object[]{TextUtils.avgPriceFormatter(wineClubOptions.averagePrice, wineClubOptions.currencyCode, CoreApplication.locale)}));
        SummaryItemAdapter summaryItemAdapter = this.paymentMethodsAdapter;
        summaryItemAdapter.price = this.wineClubOptions.price;
        summaryItemAdapter.discount = null;
        summaryItemAdapter.promoCode = "";
        summaryItemAdapter.promoDetails = null;
    }

    /**
     * Forces the method off when the prefilled billing customer has a Stripe method type other
     * than CARD. It also always hides the order total, and relabels the continue button only when
     * the method stays enabled.
     */
    @Override
    public synchronized void onPaymentMethodChanged(PaymentMethod2 paymentMethodItem, boolean enabled) {
        AddressFormat addressFormat;
        Customer customer;
        PaymentMethod paymentMethod;
        // A prefilled billing method other than a card cannot be used for the subscription
        if ((addressFormat = this.addressFormat) != null && addressFormat.prefill != null && addressFormat.prefill.billing != null && (customer = addressFormat.prefill.billing.customer) != null && (paymentMethod = customer.stripePaymentMethodType) != null && !PaymentMethod.CARD.equals(paymentMethod)) {
            enabled = false;
        }
        super.onPaymentMethodChanged(paymentMethodItem, enabled);
        setOrderTotalVisible(false);
        if (enabled) {
            this.continueButton.setText(R.string.activate_subscription);
        }
    }

    /**
     * Codes 1003 and 1004 both store a returned card, but only when the result is RESULT_OK (-1)
     * and a "card" extra is present. Every code except 4456 is then passed to the Stripe
     * setup-result handler and to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1003) {
            if (requestCode != 1004) {
                // Google Pay result
                if (requestCode == 4456) {
                    try {
                        PaymentData paymentData = PaymentData.getFromIntent(intent);
                        // The Google Pay JSON is parsed twice: once into Stripe create params and
                        // once through Gson into a GooglePaymentMethod for the order task.
                        JSONObject paymentJson = new JSONObject(paymentData.toJson());
                        PaymentMethodCreateParams createFromGooglePay = PaymentMethodCreateParams.createFromGooglePay(paymentJson);
                        GooglePaymentMethod googlePaymentMethod = GsonProvider.gson.fromJson(paymentJson.toString(), GooglePaymentMethod.class);
                        GooglePayHelper googlePayHelper = new GooglePayHelper();
                        // A new purchase order with empty shipping and payment address maps
                        // replaces the previous one before the background task runs.
                        this.purchaseOrder = new PurchaseOrderBody();
                        this.purchaseOrder.shipping.fullAddress = new HashMap<>();
                        this.purchaseOrder.payment.fullAddress = new HashMap<>();
                        Executors.newSingleThreadExecutor().execute(new GooglePayOrderTask(this, googlePayHelper, googlePaymentMethod, createFromGooglePay, 1));
                    } catch (Exception e) {
                        Log.e("WineClubOrderSummaryActivity", "Exception", e);
                        // On any parsing failure the loading state is cleared and nothing more is
                        // done.
                        hideLoading();
                    }
                    // Returning here skips both the Stripe setup-result handler and the base
                    // handler for Google Pay results.
                    return;
                }
            } else if (resultCode == -1 && intent != null && intent.hasExtra("card")) {
                this.card = (PaymentMethodCreateParams.Card) intent.getParcelableExtra("card");
            }
        } else if (resultCode == -1 && intent != null && intent.hasExtra("card")) {
            this.card = (PaymentMethodCreateParams.Card) intent.getParcelableExtra("card");
        }
        // Both outcomes are moved onto the UI thread before they touch the screen.
        this.stripeSetupHelper.stripe.onSetupResult(requestCode, intent, new ApiResultCallback<SetupIntentResult>() {
            @Override
            public void onError(Exception exc) {
                WineClubOrderSummaryActivity.this.runOnUiThread(new DispatchRunnable(WineClubOrderSummaryActivity.this, exc, 5));
            }

            @Override
            public void onSuccess(SetupIntentResult setupIntentResult) {
                WineClubOrderSummaryActivity.this.runOnUiThread(new CallbackTask(WineClubOrderSummaryActivity.this, setupIntentResult, 6));
            }
        });
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the support menu and attaches a club click listener to its support item.
        getMenuInflater().inflate(R.menu.support, menu);
        menu.findItem(R.id.action_support).setOnMenuItemClickListener(new ClubMenuItemClickListener(this, 0));
        return true;
    }

    /**
     * Logs one of four census events: subscribed or abandoned, each in a preview or a regular form
     * depending on whether a preview case is set.
     */
    @Override
    public void onDestroy() {
        if (this.subscribed) {
            EventLogger.getInstance().logEvent(this.mixedCase != null ? CensusTrigger.CLUB_PREVIEW_SUBSCRIBED : CensusTrigger.CLUB_SUBSCRIBED);
        } else {
            EventLogger.getInstance().logEvent(this.mixedCase != null ? CensusTrigger.CLUB_PREVIEW_ABANDONED : CensusTrigger.CLUB_ABANDONED);
        }
        super.onDestroy();
    }

    /**
     * Handles card payment. An entered card is confirmed together with billing details from the
     * form, while a prefilled CARD customer is confirmed with its stored Stripe payment method id.
     * The loading state is shown before either path starts.
     */
    @Override
    public void onPaymentMethodSelected(final PaymentMethod2 paymentMethodItem) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", this.wineClubId, "Type", "Price and payment", "Payment method", "Card", "Action", "Subscribe");
        showLoading();
        if (this.card != null) {
            // Sets the method's price to the option price and clears discount and promo before the
            // card is confirmed.
            paymentMethodItem.updatePrice(this.wineClubOptions.price, null, "", null);
            AddressFormat addressFormat = this.addressFormat;
            CheckoutFormData formData = this.checkoutData;
            com.stripe.android.model.PaymentMethod.BillingDetails.Builder builder = new com.stripe.android.model.PaymentMethod.BillingDetails.Builder();
            Address.Builder addressBuilder = new Address.Builder();
            // Each billing field is read from the form values under the key that the address
            // format maps to that field, so the address format and the form data must both be set.
            addressBuilder.setState(formData.values.get(OrderUtils.getFieldKey(addressFormat, AddressMappingField.STATE)));
            addressBuilder.setCity(formData.values.get(OrderUtils.getFieldKey(addressFormat, AddressMappingField.CITY)));
            addressBuilder.setCountry(formData.values.get(OrderUtils.getFieldKey(addressFormat, AddressMappingField.COUNTRY_CODE)));
            addressBuilder.setPostalCode(formData.values.get(OrderUtils.getFieldKey(addressFormat, AddressMappingField.POSTAL_CODE)));
            addressBuilder.setLine1(formData.values.get(OrderUtils.getFieldKey(addressFormat, AddressMappingField.STREET)));
            addressBuilder.setLine2(formData.values.get(OrderUtils.getFieldKey(addressFormat, AddressMappingField.STREET2)));
            com.stripe.android.model.PaymentMethod.BillingDetails build = builder.setAddress(addressBuilder.build()).setEmail(formData.values.get(OrderUtils.getFieldKey(addressFormat, AddressMappingField.EMAIL_ADDRESS))).setName(formData.values.get(OrderUtils.getFieldKey(addressFormat, AddressMappingField.NAME))).setPhone(formData.values.get(OrderUtils.getFieldKey(addressFormat, AddressMappingField.PHONE_NUMBER))).build();
            PaymentMethodCreateParams create = PaymentMethodCreateParams.create(this.card, build);
            WineClubPayment wineClubPayment = this.wineClubPayment;
            if (wineClubPayment != null) {
                this.stripeSetupHelper.confirmSetup(create, wineClubPayment.clientSecret);
                return;
            } else {
                CoreApplication.showToast(R.string.error);
                supportFinishAfterTransition();
                return;
            }
        }
        // Reached only when no card was entered, so this path depends on prefill.billing.customer
        // being present.
        if (PaymentMethod.CARD.equals(this.addressFormat.prefill.billing.customer.stripePaymentMethodType)) {
            WineClubPayment wineClubPayment2 = this.wineClubPayment;
            if (wineClubPayment2 != null) {
                final DebounceCallback debounceCallback = this.stripeSetupHelper;
                String paymentMethodId = this.addressFormat.prefill.billing.customer.stripePaymentMethodId;
                String clientSecret = wineClubPayment2.clientSecret;
                Objects.requireNonNull(debounceCallback);
                ConfirmSetupIntentParams confirmParams = ConfirmSetupIntentParams.create(paymentMethodId, clientSecret);
                // Stripe is configured with the publishable key before the setup intent is
                // confirmed with the stored payment method id and the clientSecret.
                PaymentConfiguration.init(debounceCallback.activity, debounceCallback.activity.getString(R.string.STRIPE_PUBLISHABLE_KEY));
                debounceCallback.stripe.confirmSetupIntent(debounceCallback.activity, confirmParams);
                return;
            }
            return;
        }
        // A prefilled non-card method is only logged and no confirmation is started.
        Log.w("WineClubOrderSummaryActivity", "stripePaymentMethodType is not of type CARD - ignoring...");
    }
}
