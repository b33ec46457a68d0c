/*
 * Drives the order review step of checkout. It loads the cart stored under the intent's id, builds
 * the summary, merchant and shipping-option views, and rebinds them through refreshCart2 whenever
 * the cart changes. Before a payment method is used, validateShippingAddress compares the entered
 * state, zip and country with the cart. When one differs, it chains a ship-to lookup, a cart
 * update and finally a CheckoutCallback. Order placement runs through prepareCheckout,
 * CheckoutAddressCallback and submitPurchaseOrder. Results from the screens started here return by
 * request code to onActivityResult.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.WebViewActivity;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.views.FancyPriceView;
import com.soltator.views.ViewUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.listeners2.MultiActionListener;

import adapters.SummaryAdapter;

import analytics.Analytics.AnalyticsEvent;

import app.network2.ApiProvider;

import org.greenrobot.eventbus.Subscribe;

import app.callbacks3.CallbackAdapter;

import checkout.CarrierServiceHelper;
import checkout.CheckoutAnalytics;
import checkout.CheckoutNavigator;
import checkout.LegalTermsHelper;
import checkout.MerchantSection;
import checkout.OrderSummarySection;
import checkout.OrderUtils;
import checkout.PaymentSheet;

import app.ui.dialog.ActionClickListener;

import network.NetworkUtils;

import app.checkout.callbacks.DialogCancelListener;

import enums.Ordinals;

import app.util.AppUtils;

import app.holder.PurchaseOrderHolder;

import app.util2.ActionCallbacks;
import app.util2.ActionCallbacks.ShipToCallback;
import app.util2.EngagementCardRepository;
import app.util2.CartActions;
import app.util2.FeatureFlag;
import app.util2.UiMessages;

import http.ActivityHolder;
import http.Call;
import http.ApiResponse;

import app.listeners.DialogClickListener2;
import listeners.DialogDismissListener;

import payments.BePaymentMethod;
import payment.GooglePayHelper;
import payments.NlPaymentMethod;
import payments.OptionalPaymentMethod;
import payment.PaymentMethod2;

import app.wine.helpers.WineHelper;

import java.io.Serializable;
import java.util.Currency;
import java.util.Locale;

public class OrderSummaryActivity
        extends OrderSummaryBaseActivity
        implements CartActions.CartActionsListener2,
                OrderSummarySection.OrderSummaryHost,
                CartActions.CartActionsCallback,
                AddDeliveryInstructionsDialogFragment.DeliveryInstructionsListener,
                CarrierServiceHelper.CarrierServiceSelectionListener {

    /**
     * Request code for IcePackInfoActivity, whose accepted result is applied in onActivityResult.
     */
    private static final int REQUEST_CODE_SHOW_ICE_PACK = 1006;
    /**
     * Only checked in onActivityResult, where an OK result with data is tracked as a successful
     * checkout event.
     */
    private static final int REQUEST_CODE_CHECKOUT_GOOGLE_PAY = 4456;

    public static final int DEFAULT_INT = 0;

    /**
     * Id from the ARG_SHOPPING_CART_ID extra, used to reload the stored cart and passed to the ice
     * pack screen.
     */
    public long shoppingCartId;
    /**
     * Order returned by checkoutCart. It is saved across recreation under purchase_order_full and
     * handed to the payment method on a redirect.
     */
    public PurchaseOrderFull purchaseOrder2;
    /**
     * In-memory cart, replaced by updateCart, onCartLoaded and updateCartShipping, and then by
     * refreshCart2 with the stored copy of the same id.
     */
    public CartBackend cart;
    public OrderSummarySection summaryViews;
    public SummaryAdapter summaryAdapter;
    public FancyPriceView totalPrice;
    /**
     * True until the feedback dialog has been shown. While true, back and home open the dialog
     * instead of leaving.
     */
    public boolean feedbackPending;

    public View ageLimitView;
    /**
     * Last selected carrier service, kept so that a pickup location returned under request 1009
     * can be sent along with its id.
     */
    public CarrierService carrierService;
    public NestedScrollView scrollView;

    /**
     * Set when the checkout starter succeeds, then reported in the review screen analytics and
     * passed to onOrderPlaced.
     */
    public boolean googlePayEnabled;

    @Override
    public int getLayoutId() {
        // Only a stored flag value of exactly 1 selects the reordered layout; every other value
        // uses the default one.
        long savedResultLong = EngagementCardRepository.getInstance().getLong(FeatureFlag.checkout_overview_change_address);
        if (savedResultLong == 1) {
            return R.layout.content_order_summary_tweak_reorder;
        } else {
            return R.layout.content_order_summary;
        }
    }

    @Override
    public CartBackend getCart2() {
        return cart;
    }

    @Override
    public void restoreState(Bundle originalOldBundle) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);

        totalPrice = (FancyPriceView) findViewById(R.id.order_total);
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        final RecyclerView shippingOptions = (RecyclerView) findViewById(R.id.shipping_options_recyclerview);
        final Bundle extras = getIntent().getExtras();
        // Without extras there is no cart id, so the screen closes before any view is bound.
        if (extras == null) {
            supportFinishAfterTransition();
            return;
        }

        CoreApplication.instance.getPreferences().edit()
                .putLong("checkout_flow_start_time", System.currentTimeMillis())
                .apply();
        OrderUtils.startFlow();

        shoppingCartId = extras.getLong("ARG_SHOPPING_CART_ID");
        // A cart must be stored under this id, because cart.id is read at the end of this method.
        cart = ActionCallbacks.getCart(shoppingCartId);

        summaryViews = new OrderSummarySection(
                this,
                this,
                this,
                cart,
                findViewById(R.id.order_summary),
                scrollView
        );

        // Merchant section
        new MerchantSection(
                this,
                cart,
                findViewById(R.id.content_merchant_section)
        ).show();

        ageLimitView = findViewById(R.id.age_limit_dk);

        summaryAdapter = new SummaryAdapter(this, cart, this, this);
        shippingOptions.setAdapter(summaryAdapter);

        // Once showFeedbackDialog has stored this preference as true, feedbackPending stays false
        // on later visits.
        if (!CoreApplication.instance.getPreferences().getBoolean("feedback requested", false)) {
            feedbackPending = true;
        }

        // On recreation the placed order comes back from the key that onSaveInstanceState writes.
        if (originalOldBundle != null) {
            purchaseOrder2 = (PurchaseOrderFull) originalOldBundle.getSerializable("purchase_order_full");
        }

        paymentMethodsAdapter.cartId = cart.id;
    }

    @Override
    public void initGooglePay() {
        googlePayStub.setLayoutResource(R.layout.buy_with_googlepay_button);
    }

    @Override
    public void prepareState() {
        CheckoutAnalytics.trackEvent(cart, AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ANDROID_PAY);
    }

    /**
     * Updates the cart when the entered state, zip or country differ from the cart's shipping fields.
     */
    public final void validateShippingAddress(final CheckoutCallback callback) {
        boolean countryChanged = false;
        String addressFieldState = getShippingAddressField("state");
        String addressFieldZip = getShippingAddressField("zip");
        String addressFieldCountry = getShippingAddressField("country");

        // A field counts as changed only when both the entered and the cart values are non-empty
        // and they differ. Example: an entered zip "10115" against cart zip "10117" starts an
        // update, but an empty entered zip or an empty cart zip never does. Any one of the three
        // fields is enough to set the flag.
        if (
                !TextUtils.isEmpty(addressFieldState)
                && !TextUtils.isEmpty(cart.shipping_state)
                && !addressFieldState.equals(cart.shipping_state)
            ||
                !TextUtils.isEmpty(addressFieldZip)
                && !TextUtils.isEmpty(cart.shipping_zip)
                && !addressFieldZip.equals(cart.shipping_zip)
            ||
                !TextUtils.isEmpty(addressFieldCountry)
                && !TextUtils.isEmpty(cart.shipping_country)
                && !addressFieldCountry.equals(cart.shipping_country)
            ){
                countryChanged = true;
        }

        if (countryChanged) {
            if (NetworkUtils.isOnline()) {
                String addressSectionState = getShippingAddressField("state");
                String addressSectionZip = getShippingAddressField("zip");
                String addressSectionCountry = getShippingAddressField("country");

                // Loading is hidden later by AddressUpdateCallback on a failed lookup, or by
                // CartUpdateCallback once the cart update ends.
                showLoading();

                // The format is looked up for the cart's current shipping country, not for the
                // entered one.
                ActionCallbacks.loadShipTo(
                        OrderSummaryActivity.this,
                        cart.shipping_country,
                        new AddressUpdateCallback(
                                OrderSummaryActivity.this,
                                addressSectionCountry,
                                addressSectionState,
                                addressSectionZip,
                                callback
                        )
                );
            } else {
                // Offline, the check reports false without touching the cart.
                UiMessages.showSnackbarText(OrderSummaryActivity.this, getString(R.string.no_internet_connection));
                callback.onResult(false);
            }
        } else {
            // When nothing differs, any error on the address field is cleared and validation
            // passes at once.
            orderSummaryViews.addressField.getEditText().setError(null);
            orderSummaryViews.addressField.setSmokeColor();
            callback.onSuccess();
        }
    }

    /**
     * Starts order placement by loading the ship-to format for the cart's country.
     * CheckoutAddressCallback then either updates the shipping address or submits the body under
     * the given cart id.
     */
    public void prepareCheckout(long shoppingCartId, PurchaseOrderBody body) {
        if (NetworkUtils.isOnline()) {
            OrderSummaryActivity.this.showLoading();
            ActionCallbacks.loadShipTo(
                    OrderSummaryActivity.this,
                    cart.shipping_country,
                    new CheckoutAddressCallback(this, body, shoppingCartId)
            );
        } else {
            // Offline, nothing is sent; loading is hidden and the view returns to the top.
            CoreApplication.showToast(R.string.no_internet_connection);

            OrderSummaryActivity.this.hideLoading();
            OrderSummaryActivity.this.scrollToPosition(0);
        }
    }

    @Override
    public void refreshCart() {
        // Each call builds a new PaymentSheet and replaces the previous one. The second argument
        // is the value from getCountryCode, which is the cart's shipping country.
        orderSummaryViews = new PaymentSheet(
                this,
                getCountryCode(),
                getCurrencyCode2(),
                cart,
                null,
                addressFormat,
                deliveryPaymentContainer,
                checkoutData,
                "Review order",
                true,
                this
        );
        orderSummaryViews.show(true);
    }

    @Override
    public void handlePaymentResult() {
        CheckoutNavigator.openPaymentScreen(this);
    }

    @Override
    public void resetPaymentForm() {
        // Uses the same legal terms listener that a true result in onPaymentMethodSelected's
        // callback uses.
        LegalTermsHelper.checkAgreed(footerContainer, new CallbackAdapter(this, 3));
    }

    @Override
    public synchronized void showProgress() {
        // Both progress methods are synchronized on the activity and only delegate to the base
        // class loading indicator.
        super.showLoading();
    }

    @Override
    public synchronized void hideProgress() {
        super.hideLoading();
    }

    public String getCurrencyCode2() {
        // Falls back to the default locale's currency when there is no cart or no cart currency.
        // Example: no cart under locale en_US gives "USD".
        return cart != null && cart.currency != null
                ? cart.currency.getCurrencyCode()
                : Currency.getInstance(Locale.getDefault()).getCurrencyCode();
    }

    @Override
    public String getCountryCode() {
        // With a cart, this is the cart's shipping country, which can differ from the app-wide
        // country that initPaymentMethods tests.
        return cart != null
            ? cart.shipping_country
            : ApiProvider.getCountryCode();
    }

    @Override
    public void initPaymentMethods() {
        // The base handler and the country methods are added only when
        // WineHelper.containsPaymentMethod(1, cart) holds. The "nl" and "be" checks use the
        // app-wide country from ApiProvider, not the cart's.
        if (WineHelper.containsPaymentMethod(1, cart)) {
            paymentMethodsAdapter.items.add(paymentHandler);
            if ("nl".equals(ApiProvider.getCountryCode())) {
                paymentMethodsAdapter.items.add(new NlPaymentMethod());
            }

            if ("be".equals(ApiProvider.getCountryCode())) {
                paymentMethodsAdapter.items.add(new BePaymentMethod());
            }

            // The shipping country is read from the stored copy of the cart.
            String region = ActionCallbacks.getCart(shoppingCartId).shipping_country;
            int cartShippingCountry = 0;

            // A region that Ordinals cannot map leaves the value at 0, and its exception is not
            // rethrown.
            try {
                cartShippingCountry = Ordinals.ordinalOf(region);
            } catch (final Exception exc) {
            }

            // The starter runs only when Ordinals.matches(17, ...) is false for the cart's
            // country. Both of its outcomes reload the payment list.
            if (!Ordinals.matches(17, cartShippingCountry)) {
                CheckoutNavigator.getStarter().start(this, new CheckoutNavigator.CheckoutResultCallback() {
                    @Override public void onFailure() {
                        reloadPayment();
                    }

                    @Override public void onSuccess() {
                        googlePayEnabled = true;
                        // Inserting at index 0 puts GooglePayHelper first and shifts the other
                        // methods down by one row.
                        paymentMethodsAdapter.items.add(0, new GooglePayHelper());
                        paymentMethodsAdapter.notifyItemInserted(0);
                        reloadPayment();
                    }
                });
            }
        }
        if (WineHelper.containsPaymentMethod(2, cart)) {
            paymentMethodsAdapter.items.add(new OptionalPaymentMethod());
            paymentMethodsAdapter.notifyItemInserted(paymentMethodsAdapter.getItemCount());
        }
        // reloadPayment always runs here once, and the starter callbacks run it again when they
        // report back.
        reloadPayment();
    }

    @Override
    public void trackReviewOrderScreen() {
        // Does nothing without a cart.
        if (cart != null) {

            // The prefill label is "Full" when the address exists and is validated, and
            // "Partial-Shipping" when only the prefilled shipping part is validated; otherwise it
            // stays "None".
            String prefill = "None";
            if (OrderUtils.hasAddress(addressFormat) && OrderUtils.isValidated(addressFormat)) {
                prefill = "Full";
            } else if (addressFormat != null && addressFormat.prefill != null
                    && addressFormat.prefill.shipping != null && addressFormat.prefill.shipping.validated) {
                prefill = "Partial-Shipping";
            }

            boolean canPickupAtDelivery = false;
            if (cart.carrier_service_details != null) {
                CarrierServiceHelper.removeUnavailableServices(cart.id);
                // The scan stops at the first relay service, since one is enough to report pickup
                // locations as available.
                for (CarrierService carrierService : cart.carrier_service_details) {
                    if (CarrierServiceHelper.ServiceType.RELAY.equals(CarrierServiceHelper.serviceTypeOf(carrierService))) {
                        canPickupAtDelivery = true;
                        break;
                    }
                }
            }

            // The array alternates label and value, giving six pairs.
            CheckoutAnalytics.trackEvent(
                    cart,
                    AnalyticsEvent.CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN,
                    new Serializable[] {
                            "Google Pay enabled",
                            googlePayEnabled,
                            "Cart total",
                            cart.total_amount,
                            "Cart shipping",
                            cart.shipping_amount,
                            "Existing customer",
                            CheckoutNavigator.isExistingCustomer(),
                            "Prefill",
                            prefill,
                            "Pickup locations",
                            canPickupAtDelivery
                    }
            );
        }
    }

    @Override
    public void updateFooter() {
        // Same guard as onPaymentMethodSelected. When instructions are required but missing, the
        // user gets a snackbar and a scroll to the delivery section instead of the base footer
        // update.
        if (cart.isDeliveryInstructionsRequired() && TextUtils.isEmpty(checkoutData.deliveryInstructions)) {
            UiMessages.showSnackbar(this, R.string.please_choose_delivery_instruction);
            scrollToPosition(deliveryPaymentContainer.getTop());
            hideLoading();
        } else {
            super.updateFooter();
        }
    }

    @Override
    public void onOrderConfirmed(final String paymentResult) {
        CheckoutNavigator.openOrderConfirmation(OrderSummaryActivity.this, cart, purchaseOrder, purchaseOrder2,
                paymentMethodsAdapter.getSelectedPaymentMethod(), shoppingCartId, checkoutData, addressFormat,
                paymentResult, false, false);
    }

    @Override
    public void onPurchaseOrderUpdated(PurchaseOrderBody purchaseOrder) {
        // The body is stored before submission so that later confirmation uses the same order.
        this.purchaseOrder = purchaseOrder;
        submitPurchaseOrder(cart.id, purchaseOrder);
    }

    public final void showFeedbackDialog() {
        // The flag and the preference are set before the dialog opens, so the dialog is not
        // offered again whichever button is chosen.
        feedbackPending = false;
        CoreApplication.instance.getPreferences().edit()
                .putBoolean("feedback requested", true)
                .apply();
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.tell_us_how_to_improve);
        alertDialogBuilder.setMessage(R.string.checkout_feedback_message);
        alertDialogBuilder.setNegativeButton(R.string.close, new ActionClickListener(this, 4));
        alertDialogBuilder.setPositiveButton(R.string.give_feedback, new DialogClickListener2(this, 3));
        DialogDismissListener dismissListener = new DialogDismissListener(this, 1);
        alertDialogBuilder.setOnDismissListener(dismissListener);
        alertDialogBuilder.setOnCancelListener(new DialogCancelListener(this, 0));

        alertDialogBuilder.create().show();
    }

    @Override
    public void onCarrierServiceSelected(CarrierService carrierService) {
        // Kept so the pickup location result in onActivityResult can be sent with this service's
        // id.
        this.carrierService = carrierService;

        // A relay service needs a pickup location first, so the cart is updated only after
        // LocationPickerActivity returns under request 1009. Other services update the cart right
        // away with no location.
        if (CarrierServiceHelper.ServiceType.RELAY.equals(CarrierServiceHelper.serviceTypeOf(carrierService))) {
            final Intent locationPickerIntent = new Intent(OrderSummaryActivity.this, LocationPickerActivity.class);
            final PickupLocation currentLocation = cart.pickup_location_details;
            if (currentLocation != null && currentLocation.location != null) {
                locationPickerIntent.putExtra("location", currentLocation.location);
            }
            locationPickerIntent.putExtra("merchant_id", cart.merchant_id);
            startActivityForResult(locationPickerIntent, 1009);
        } else {
            final String carrierServiceId = carrierService.carrierServiceSystemId;
            updateCartShipping(carrierServiceId, null);
        }
    }

    /**
     * Sends a cart update that keeps the stored coupon, country, state, ice pack and zip, and sets
     * only the carrier service and the pickup location.
     */
    public final void updateCartShipping(String carrierServiceId, String pickupLocationId) {
        showLoading();
        // The body is built from the stored copy under shoppingCartId, not from the in-memory cart
        // field.
        final CartBackend localCart = ActionCallbacks.getCart(shoppingCartId);
        final PutCartBody putCartBody = new PutCartBody(localCart.coupon_discount != null ? localCart.coupon_discount.code : null,
                localCart.shipping_country,
                localCart.shipping_state,
                localCart.ice_pack,
                localCart.shipping_zip,
                carrierServiceId,
                pickupLocationId
        );
        ApiProvider.getInstance().getService().updateCart(shoppingCartId, putCartBody).enqueue(new ActivityHolder<CartBackend>() {
            @Override
            public void onResponse(final Call<CartBackend> call, final ApiResponse<CartBackend> response) {
                if (response.isSuccessful()) {
                    final CartBackend newCart = response.body;
                    // The cart must be saved before refreshCart2, which reloads it from storage by
                    // id and would otherwise put back the old copy.
                    ActionCallbacks.saveCart(newCart);
                    cart = newCart;
                    refreshCart2();
                } else {
                    handleError(response);
                }
                // Loading is hidden after either branch.
                hideLoading();
            }

            @Override
            public void onFailure(final Call<CartBackend> call, final Throwable t) {
                handleError(null);
                hideLoading();
            }

            public final void handleError(final ApiResponse response) {
                // On error the cart stays as it was, and the shipping options adapter is refreshed
                // before the message is shown.
                summaryAdapter.refresh();
                final ErrorResponse errorResponse = AppUtils.parseErrorResponse(response);
                // When no ErrorResponse carrying an error can be parsed, including for a network
                // failure where the response is null, the generic oops_error text is used.
                String message = errorResponse != null && errorResponse.getError() != null
                        ? errorResponse.getError().getMessage()
                        : getString(R.string.oops_error);
                showErrorDialog(message);
            }
        });
    }

    @Override
    public void onIcePackInfoRequested() {
        final Intent icePackInfoIntent = new Intent(this, IcePackInfoActivity.class);
        // The info screen receives the cart id, and an accepted result comes back under
        // REQUEST_CODE_SHOW_ICE_PACK.
        icePackInfoIntent.putExtra("ARG_SHOPPING_CART_ID", shoppingCartId);
        startActivityForResult(icePackInfoIntent, REQUEST_CODE_SHOW_ICE_PACK);
    }

    @Override
    public void onDeliveryInstructionsChanged(String deliveryInstructions) {
        // Keeps checkoutData and the visible field in step. checkoutData.deliveryInstructions is
        // what submitPurchaseOrder sends and what the required-instructions guards test.
        checkoutData.deliveryInstructions = deliveryInstructions;
        orderSummaryViews.deliveryInstructionsField.getEditText().setText(deliveryInstructions);
    }

    @Override
    public void onIcePackSelected(boolean iceAdded) {
        CartActions.acceptIcePack(this, this, cart, iceAdded);
    }

    @Override
    public void updateCart(CartBackend cart) {
        // Saving first matters, because refreshCart2 reloads the cart by id from storage.
        ActionCallbacks.saveCart(cart);
        this.cart = cart;
        refreshCart2();
    }

    @Override
    public void onCartLoaded(CartBackend cart) {
        // The cart is not saved here, so refreshCart2 replaces it with whatever copy is stored
        // under the same id.
        this.cart = cart;
        refreshCart2();
    }

    public void refreshCart2() {
        // The cart must be non-null on entry, because its id is read first to find the stored
        // copy.
        final CartBackend storedCart = ActionCallbacks.getCart(cart.id);
        // A cart that is missing from storage closes the screen.
        if (storedCart == null) {
            supportFinishAfterTransition();
            return;
        }
        cart = storedCart;

        summaryViews.summaryPresenter.bind(cart, false);

        if (cart.currency != null && cart.total_amount != null) {
            totalPrice.setPrice(cart);
        }

        // An empty cart also starts closing the screen, while the rest of this method still runs.
        if (
                cart == null
                || cart.items == null
                || cart.items.isEmpty()
            ) {
            supportFinishAfterTransition();
        }
        summaryViews.updateCouponVisibility(cart);
        summaryAdapter.refresh();

        // The presenter is bound twice: first without ship-to data, then again when the format
        // arrives. A failed lookup keeps the first binding.
        ActionCallbacks.loadShipTo(
                this,
                this.cart.shipping_country,
                new ShipToCallback() {
                    @Override
                    public void onSuccess(AddressFormat addressFormat) {
                        final ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
                        summaryViews.summaryPresenter.shipTo = shipTo;
                        summaryViews.summaryPresenter.bind(cart, false);
                    }
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                    }
                });

        // The age limit notice is shown only for a merchant whose country is "dk", compared
        // without regard to case.
        if (    cart.merchant != null
                && cart.merchant.getCountry() != null
                &&  "dk".equalsIgnoreCase(cart.merchant.getCountry())
            ) {
            ageLimitView.setVisibility(View.VISIBLE);
        } else {
            ageLimitView.setVisibility(View.GONE);
        }
        // orderSummaryViews is built in refreshCart and can still be null at this point.
        if (orderSummaryViews != null) {
            orderSummaryViews.cart = cart;
            orderSummaryViews.refreshSummary();
        }
    }

    @Override
    public void setupViews() {
        // Runs validation with a callback that ignores both results, so a mismatch only triggers
        // the cart update and its error display.
        validateShippingAddress(new CheckoutCallback() {
            @Override
            public void onResult(boolean success) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Returns the entered address field, or the prefilled shipping value when nothing was entered.
     */
    public final String getShippingAddressField(String field) {
        // Once addressFields exists it is the only source: a field missing from it gives null even
        // when the prefill has a value. The prefill is read only while checkoutData or its
        // addressFields is null.
        if (checkoutData != null && checkoutData.addressFields != null) {
            return checkoutData.addressFields.containsKey(field) ? checkoutData.addressFields.get(field) : null;
        } else if (addressFormat != null
                && addressFormat.prefill != null
                && addressFormat.prefill.shipping != null
                && addressFormat.prefill.shipping.address != null
                && addressFormat.prefill.shipping.address.containsKey(field)) {
            return addressFormat.prefill.shipping.address.get(field);
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PurchaseOrderHolder purchaseOrderHolder) throws Throwable {
        // Events without an id are ignored.
        if (purchaseOrderHolder.id == null) {
            return;
        }
        // The same body object goes to prepareCheckout, whose callback later fills its seen_total
        // and pay_confirm_url.
        prepareCheckout(purchaseOrderHolder.id, purchaseOrderHolder.body);
        this.purchaseOrder = purchaseOrderHolder.body;
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (newIntent != null && newIntent.getData() != null) {
            final Uri callbackUri = newIntent.getData();
            // Only "winepayment2" URIs are handled. The selected payment method continues the
            // redirect with purchaseOrder2, and nothing happens when no method is selected.
            if ("winepayment2".equals(callbackUri.getScheme())) {
                final PaymentMethod2 selectedPaymentMethod = paymentMethodsAdapter.getSelectedPaymentMethod();
                if (selectedPaymentMethod != null) {
                    showLoading();
                    selectedPaymentMethod.handleRedirect(callbackUri, purchaseOrder2);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // With feedback pending, home consumes the event to show the dialog. Otherwise the
            // exit is tracked and the base class handles home.
            if (feedbackPending) {
                showFeedbackDialog();
                summaryViews.hideKeyboard();
                return true;
            } else {
                OrderUtils.trackExit("Review order", "", cart);
                summaryViews.hideKeyboard();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        summaryViews.hideKeyboard();
        // With feedback pending, back shows the dialog and stays on the screen. The next back
        // press leaves, because showFeedbackDialog cleared the flag.
        if (feedbackPending) {
            showFeedbackDialog();
        } else {
            OrderUtils.trackExit("Review order", "", cart);
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while returning from the pay-confirm page, which submitPurchaseOrder marks by
        // setting resumeFromBrowser.
        if (!resumeFromBrowser.get()) {
            refreshCart2();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (purchaseOrder2 != null) {
            bundle.putSerializable("purchase_order_full", purchaseOrder2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        switch (requestCode) {
            case REQUEST_CODE_CHECKOUT_GOOGLE_PAY:
                if (resultCode == RESULT_OK && null != intent) {
                    CheckoutAnalytics.trackEvent(cart, AnalyticsEvent.CHECKOUT_FLOW_ANDROID_PAY_SUCCESS);
                }
                break;
            case REQUEST_CODE_SHOW_ICE_PACK:
                if (resultCode == RESULT_OK && intent != null && intent.hasExtra("ARG_ICE_PACK_ACCEPTED")) {
                    final boolean iceAdded = intent.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false);
                    // Only an acceptance is applied; a decline leaves the cart unchanged.
                    if (iceAdded) {
                        CartActions.acceptIcePack(this, this, cart, true);
                    }
                }
                break;
            // Case 1000 reads an OptionBackend extra and applies its name as the delivery
            // instruction, whatever the result code.
            case 1000:
                if (intent != null && intent.hasExtra("ARG_SELECTED_OPTION")) {
                    final OptionBackend deliveryInstruction = (OptionBackend)
                            intent.getSerializableExtra("ARG_SELECTED_OPTION");
                    if (deliveryInstruction != null) {
                        final String instructionName = deliveryInstruction.name;
                        checkoutData.deliveryInstructions = instructionName;
                        orderSummaryViews.deliveryInstructionsField.getEditText().setText(instructionName);
                    }
                }
                break;
            case 564:
                // On OK the stored cart is reloaded and the screen rebound.
                if (resultCode == RESULT_OK) {
                    cart = ActionCallbacks.getCart(shoppingCartId);
                    refreshCart2();
                }
                break;
            case 1009:
                // This is the result of the LocationPickerActivity started in
                // onCarrierServiceSelected. It needs both the remembered carrier service and the
                // returned location.
                if (resultCode == RESULT_OK && intent != null && intent.hasExtra("pickup_location")) {
                    final PickupLocation selectedPickupLocation = (PickupLocation) intent.getSerializableExtra("pickup_location");

                    if (carrierService != null && selectedPickupLocation != null) {
                        updateCartShipping(carrierService.carrierServiceSystemId, selectedPickupLocation.id);
                    }
                }
                break;
            case 1003:
            case 1004:

                if (
                        resultCode == RESULT_OK
                        && intent != null
                        && intent.hasExtra("ARG_ADDRESS_INTENT_DATA")
                        && intent.hasExtra("PURCHASE_ORDER")
                ) {
                    // When the current order has no coupon code, the promo controls return to
                    // their add state with an empty input.
                    if (purchaseOrder != null && purchaseOrder.coupon_code == null) {
                        summaryViews.addPromoButton.setVisibility(View.VISIBLE);
                        summaryViews.removeCouponButton.setVisibility(View.GONE);
                        summaryViews.promoCodeInput.setText(null);
                    }
                }
                break;
            default:
                break;
        }
        // The base class receives every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public final void submitPurchaseOrder(final long shoppingCartId, final PurchaseOrderBody body) {
            // Fills the body from checkoutData and sends it to checkoutCart. Loading shown by the
            // caller is hidden only on the failure paths.
            body.shipping_instructions = checkoutData.deliveryInstructions;
            // The email is taken from the payment address first, and from the stored shipping
            // address only when the payment address map is null. An email already in the body is
            // never replaced.
            if (
                    body.shipping.email == null
                    && body.payment.fullAddress != null
                ) {
                    body.shipping.email = body.payment.fullAddress.get("email");
                } else if (
                    body.shipping.email == null
                    && checkoutData.shippingAddress != null
                    ){
                        body.shipping.email = checkoutData.shippingAddress.get("email");
                }
            // The shipping address is filled only when the body has none.
            if (body.shipping.fullAddress == null) {
                body.shipping.fullAddress = checkoutData.shippingAddress;
            }

            Call<PurchaseOrderFull> apiCall = ApiProvider.getInstance().getService().checkoutCart(shoppingCartId, body);
        apiCall.enqueue(new ActivityHolder<PurchaseOrderFull>() {
            @Override
            public void onResponse(Call<PurchaseOrderFull> call, ApiResponse<PurchaseOrderFull> response) {
                if (response.isSuccessful()) {
                    purchaseOrder2 = response.body;

                    CheckoutNavigator.onOrderPlaced(cart, googlePayEnabled);

                    // An order awaiting payment authorisation opens its pay-confirm URL. That is
                    // WebViewActivity when the flag equals 1, and otherwise an external viewer
                    // started as a new, cleared task.
                    if (Status.Awaiting_Payment_Auth.equals(purchaseOrder2.status)) {
                        Intent intent;
                        if (EngagementCardRepository.getInstance().getLong(FeatureFlag.android_pay_confirm_url_in_webview) == 1) {
                            intent = new Intent(OrderSummaryActivity.this, WebViewActivity.class);
                            intent.putExtra("web_url", purchaseOrder2.pay_confirm_url);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(purchaseOrder2.pay_confirm_url));
                            intent.setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                            );
                        }
                        startActivity(intent);
                        // Set so that onResume does not rebind the cart when the user comes back.
                        resumeFromBrowser.set(true);
                    } else {
                        // Any other status goes straight to confirmation, with the order id passed
                        // in the slot that onOrderConfirmed fills with the payment result.
                        CheckoutNavigator.openOrderConfirmation(
                                OrderSummaryActivity.this,
                                OrderSummaryActivity.this.cart,
                                body,
                                OrderSummaryActivity.this.purchaseOrder2,
                                paymentMethodsAdapter.getSelectedPaymentMethod(),
                                shoppingCartId,
                                checkoutData,
                                addressFormat,
                                purchaseOrder2.id,
                                false,
                                false
                        );
                    }
                } else {
                    hideLoading();

                    final ErrorResponse errorResponse = AppUtils.parseErrorResponse(response);
                    String message = errorResponse != null && errorResponse.getError() != null
                            ? errorResponse.getError().getMessage()
                            : getString(R.string.oops_error);
                    showErrorDialog(message);
                }
            }

            @Override
            public void onFailure(Call<PurchaseOrderFull> call, Throwable t) {
                // A network failure only hides loading, and no message is shown.
                hideLoading();
            }
        });
    }

    @Override
    public synchronized void onPaymentMethodChanged(PaymentMethod2 paymentMethod2, boolean silentFailure) {
        super.onPaymentMethodChanged(paymentMethod2, silentFailure);
        // The address is rechecked after the base class has handled the change, and both results
        // are ignored.
        validateShippingAddress(new CheckoutCallback() {
            @Override
            public void onResult(boolean success) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    public void onPaymentMethodSelected(final PaymentMethod2 paymentMethod2) {

        // Required delivery instructions must be chosen before the address is validated at all.
        if (cart.isDeliveryInstructionsRequired() && TextUtils.isEmpty(checkoutData.deliveryInstructions)) {
            UiMessages.showSnackbar(this, R.string.please_choose_delivery_instruction);
            scrollToPosition(deliveryPaymentContainer.getTop());
            hideLoading();
        } else {
            validateShippingAddress(new CheckoutCallback() {
                @Override
                public void onResult(boolean success) {

                    // validateShippingAddress and CartUpdateCallback report success through
                    // onSuccess and failure as onResult(false), so this branch acts only on a true
                    // result.
                    if (success) {
                        LegalTermsHelper.checkAgreed(footerContainer, new CallbackAdapter(OrderSummaryActivity.this, 3));
                    }
                }

                @Override
                public void onSuccess() {
                    // A passed validation hands the selected payment method on to the legal terms
                    // check.
                    LegalTermsHelper.checkAgreed(footerContainer, new MultiActionListener(this, paymentMethod2, 6));
                }
            });
        }
    }

    public static void reportUpdateFailure(final OrderSummaryActivity summaryActivity, final CheckoutCallback checkoutCallback, final String message) {
        // Shared failure path for address validation. It shows the message both as a snackbar and
        // on the address field, scrolls to the delivery section, shows the continue button and
        // reports false. orderSummaryViews must already have been built by refreshCart.
        UiMessages.showSnackbarText(summaryActivity, message);
        final PaymentSheet paymentSheet = summaryActivity.orderSummaryViews;
        OrderUtils.showFieldError(paymentSheet.container, paymentSheet.addressField, message);
        summaryActivity.scrollToPosition(summaryActivity.deliveryPaymentContainer.getTop());
        summaryActivity.showContinueButton();
        checkoutCallback.onResult(false);
    }

    /**
     * Receives the outcome of the shipping address validation.
     */
    public abstract class CheckoutCallback {
        /** The screen that asked; a payment method loaded on success continues there. */
        public final OrderSummaryActivity outer = OrderSummaryActivity.this;

        public abstract void onResult(boolean success);

        public abstract void onSuccess();
    }

    public void scrollToPosition(final int position) {
        if (scrollView != null) {
            // Scrolls so that the given y offset ends at the top and x returns to 0, animated over
            // 250 ms; with no scroll view nothing happens. Example: at scrollY 600, position 0
            // scrolls by -600.
            scrollView.smoothScrollBy(0 - scrollView.getScrollX(), position - scrollView.getScrollY(), 250);
        }
    }
}
