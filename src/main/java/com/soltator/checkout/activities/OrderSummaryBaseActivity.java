/*
 * Runs an order summary and payment screen. onCreate sets the layout the subclass picks, wires the
 * continue and wallet buttons, requests the user prefill and, when a cart exists, fetches a fresh
 * copy of it. A shared counter lets showLoading and hideLoading keep the loading view up while
 * overlapping requests are still outstanding. When the adapter reports a selected payment method,
 * onPaymentMethodChanged reshapes the footer, legal section, note field and continue button for
 * it. onActivityResult folds returned cards, checkout data, purchase orders and wallet payment
 * data back into checkoutData, addressFormat and paymentHandler. StatusPair events, received only
 * between onStart and onStop, end the flow.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.stripe.android.Stripe;
import com.stripe.android.paymentsheet.p_2;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextInputLayoutWithEditText;

import app.callbacks3.CallbackAdapter;

import http.ActivityHolder;
import http.Call;
import http.ApiResponse;

import mn.TermsHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.checkout.callbacks.AddressFormatLoadCallback;
import app.checkout.callbacks.PrefillCallback;

import checkout.CheckoutNavigator;
import checkout.LegalTermsHelper;
import checkout.PaymentSheet;

import app.ui.dialog.DismissClickListener;

import app.holder.StatusPair;

import forms.CheckoutFormData;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.listeners2.UiEventListener;

import app.network2.ApiProvider;

import org.greenrobot.eventbus.ThreadMode;

import payment.GooglePayHelper;
import payment.PaymentHandler;
import payment.PaymentMethod2;

import paymentlist.SummaryItemAdapter;

import app.util2.ActionCallbacks;
import app.util2.CustomTabLauncher;

import wallet.WalletResult;

/**
 * Subclasses supply the country, layout, cart and payment-method setup through the abstract hooks
 * at the end; onCreate calls getLayoutId, restoreState, initGooglePay and initPaymentMethods in
 * that order.
 */
public abstract class OrderSummaryBaseActivity extends BaseActivity implements PaymentMethod2.SelectionListener, TermsHost, PaymentMethod2.LoadListener {
    /**
     * Created in onCreate; onActivityResult hands it the returned card and purchase order, and
     * reloadPayment asks it to load against the cart and address format.
     */
    public PaymentHandler paymentHandler;
    public PurchaseOrderBody purchaseOrder;
    public AlertDialog errorDialog;
    /**
     * onPaymentMethodChanged dereferences this without a null check, so it must be assigned before
     * the adapter reports any selection; the other update methods tolerate null.
     */
    public PaymentSheet orderSummaryViews;
    public ViewGroup footerContainer;
    public View loadingView;
    public RecyclerView paymentMethodsList;
    public ViewStub googlePayStub;
    public TextView continueButton;
    public View.OnClickListener continueClickListener;
    public View deliveryPaymentContainer;
    public CustomTabLauncher stripeHelper;
    /**
     * Starts from the intent extra or empty, is replaced by onActivityResult and is mirrored back
     * into the activity's intent there.
     */
    public CheckoutFormData checkoutData;
    public AddressFormat addressFormat;
    /**
     * Number of loads still outstanding; showLoading adds one and hideLoading removes one.
     */
    public final AtomicInteger pendingLoads;

    public boolean needsPaymentRefresh;
    
    /**
     * Built in the constructor so it exists before onCreate attaches it; its selected method
     * decides what gets loaded and what the continue button says.
     */
    public final SummaryItemAdapter paymentMethodsAdapter;
    
    public static final int defaultCode;
    
    /**
     * While true, onResume calls handlePaymentResult; onNewIntent clears it when the payment
     * return link arrives.
     */
    public AtomicBoolean resumeFromBrowser;

    public OrderSummaryBaseActivity() {
        super();
        this.pendingLoads = new AtomicInteger();
        this.resumeFromBrowser = new AtomicBoolean();
        this.paymentMethodsAdapter = new SummaryItemAdapter();
    }

    /**
     * Each call adds one to the loading counter before the request is sent, so the spinner stays
     * up until a matching hideLoading arrives.
     */
    public static void loadAddressFormat(OrderSummaryBaseActivity orderSummaryBaseActivity, Prefill prefill) {
        orderSummaryBaseActivity.showLoading();

        ApiProvider.getInstance().getService().getAddressFormat(orderSummaryBaseActivity.getCountryCode()).enqueue(new AddressFormatLoadCallback(orderSummaryBaseActivity, prefill));
    }
    
    public void updateFooter() {
        // The agreement check runs when there is no cart, when the cart needs no delivery
        // instructions, or when instructions are already filled; a cart requiring them with an
        // empty field skips it.
        if (getCart2() == null || !getCart2().isDeliveryInstructionsRequired() || !TextUtils.isEmpty(this.checkoutData.deliveryInstructions)) {
            LegalTermsHelper.checkAgreed(this.footerContainer, new CallbackAdapter(this, 4));
        }
    }
    
    /** Redraws the shipping address and delivery instructions from the checkout data. */
    public void updateAddresses() {
        if (orderSummaryViews != null) {
            orderSummaryViews.checkoutData = checkoutData;
            orderSummaryViews.refresh(false);
        }
    }

    /** Redraws what depends on the cart's amounts. */
    public void updateSummary() {
        if (orderSummaryViews != null) {
            orderSummaryViews.refreshSummary();
        }
    }

    public void setOrderTotalVisible(boolean b) {
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so hiding the total keeps its layout space.
        findViewById(R.id.lbl_order_total).setVisibility(b ? 0 : 4);
        findViewById(R.id.order_total).setVisibility(b ? 0 : 4);
    }
    
    /**
     * Hook called after a fresh cart has been fetched and stored in ActionCallbacks. A null
     * response body never reaches it.
     */
    public void onCartLoaded(CartBackend cartBackend) {
    }
    
    /**
     * Shares its monitor with showLoading, hideLoading and onPaymentMethodChanged, so these never
     * interleave on one activity.
     */
    public synchronized void reloadPayment() {
        if (addressFormat != null) {
            // Without an address format the handler is not asked to load; instead the selection
            // falls back to the first entry and the list is redrawn.
            paymentHandler.load(getCart2(), addressFormat, new UiEventListener(this));
        }else{
            paymentMethodsAdapter.setSelectedIndex(0);
            paymentMethodsAdapter.notifyDataSetChanged();
        }
        // Whatever method is selected then loads itself; any exception from it is discarded rather
        // than reaching the caller.
        try {
            paymentMethodsAdapter.getSelectedPaymentMethod().load(getCart2(), addressFormat, this);
        } catch (Exception ignored) {

        }
    }

    public void showErrorDialog(String str) {
        // A message arriving while the dialog is already open is dropped, so the first error stays
        // on screen.
        if (!errorDialog.isShowing()) {
            errorDialog.setMessage(str);

            errorDialog.show();
        }
    }
    
    public synchronized void showLoading() {
        pendingLoads.incrementAndGet();
        loadingView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Calls must pair with showLoading: with two loads running the counter goes 2, 1, 0 and only
     * the last call posts the work to the loading view; an extra call pushes it below zero, after
     * which a later pair no longer reaches zero.
     */
    public synchronized void hideLoading() {
        if (pendingLoads.decrementAndGet() == 0) {
            loadingView.post(new androidx.activity.d_2(this, 10));
        }
    }
    
    @Override
    public CustomTabLauncher getTabLauncher() {
        // Created on first request and reused for the life of the activity.
        if (stripeHelper == null) {
            stripeHelper = new CustomTabLauncher(this);
        }

        return stripeHelper;
    }
    
    public void showContinueButton() {
        // The label combines the selected method's title; restoring the stored listener undoes the
        // place-order listener set in onPaymentMethodChanged.
        continueButton.setText(getString(R.string.continue_with_, getString(paymentMethodsAdapter.getSelectedPaymentMethod().titleResId)));
        continueButton.setOnClickListener(continueClickListener);
    }
    
    @Override
    public void onError() {
        // Only logs; the selection and screen state stay as they were.
        Log.e("OrderSummaryBaseActivity", "onError");
    }
    
    @Override
    public synchronized void onPaymentMethodChanged(final PaymentMethod2 paymentMethod2, final boolean b) {
        final PaymentSheet orderSummaryViews = this.orderSummaryViews;
        // The 3DS note shows only when the summary has a cart whose show3DSInfo accepts the
        // current option and the method is not a GooglePayHelper.
        if (!(orderSummaryViews.cart != null && orderSummaryViews.cart.show3DSInfo(orderSummaryViews.threeDsOption)) || paymentMethod2 instanceof GooglePayHelper) {
            orderSummaryViews.threeDsInfoView.setVisibility(View.GONE);
        }
        else {
            orderSummaryViews.threeDsInfoView.setVisibility(View.VISIBLE);
        }
        final boolean b2 = paymentMethod2 instanceof GooglePayHelper;
        final TextInputLayoutWithEditText orderSummaryNote = this.orderSummaryViews.noteInput;
        int visibility;
        // The note field stays visible only for a non-GooglePayHelper method whose note text is
        // not empty.
        if (!b2 && !TextUtils.isEmpty(orderSummaryNote.getEditText().getText().toString())) {
            visibility = View.VISIBLE;
        }
        else {
            visibility = View.GONE;
        }
        orderSummaryNote.setVisibility(visibility);
        // For a GooglePayHelper the wallet button takes the continue button's place; delivery
        // instructions are shown, and the method bound, only when the cart supports them.
        if (b2) {
            this.continueButton.setVisibility(View.INVISIBLE);
            this.googlePayStub.setVisibility(View.VISIBLE);
            if (this.getCart2() != null && this.getCart2().supportsDeliveryInstructions()) {
                final PaymentSheet orderSummaryViews2 = this.orderSummaryViews;
                orderSummaryViews2.deliveryInstructionsLabel.setVisibility(0);
                orderSummaryViews2.deliveryInstructionsInput.setVisibility(0);
                this.orderSummaryViews.bindPaymentMethod(paymentMethod2);
            }
            LegalTermsHelper.setupLegalSection(this.footerContainer, this.getCountryCode(), this.getCart2(), this);
        }
        else {
            this.continueButton.setVisibility(View.VISIBLE);
            this.googlePayStub.setVisibility(View.GONE);
            this.footerContainer.findViewById(R.id.legal_container).setVisibility(View.GONE);
            this.orderSummaryViews.bindPaymentMethod(paymentMethod2);
            int visibility2;
            // visibility3 ends up INVISIBLE only for a PaymentHandler and VISIBLE for every other
            // method, and the order total follows the same rule.
            if (!(paymentMethod2 instanceof PaymentHandler)) {
                visibility2 = 1;
            }
            else {
                visibility2 = 0;
            }
            int visibility3;
            if (visibility2 != 0) {
                visibility3 = View.VISIBLE;
            }
            else {
                visibility3 = View.INVISIBLE;
            }
            ((SpannableTextView)this.findViewById(R.id.i_agree)).setVisibility(visibility3);
            this.setOrderTotalVisible(!(paymentMethod2 instanceof PaymentHandler));
            // When b is false the continue button returns to its default label and listener; when
            // true it becomes a place-order button, the agreement text and total are forced
            // visible even for a PaymentHandler, and the method is stored in checkoutData.
            if (!b) {
                this.showContinueButton();
            }
            else {
                LegalTermsHelper.setupLegalSection(this.footerContainer, this.getCountryCode(), this.getCart2(), this);
                ((SpannableTextView)this.findViewById(R.id.i_agree)).setVisibility(View.VISIBLE);
                this.setOrderTotalVisible(true);
                this.continueButton.setText(R.string.place_order);
                this.continueButton.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, paymentMethod2, 15));
                this.checkoutData.paymentMethod = paymentMethod2;
            }
        }
    }
    
    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        // Both request codes share this handling, and only a result of -1 (Activity.RESULT_OK)
        // that carries data is read.
        if (n == 1003 || n == 1004) {
            if (n2 == -1 && intent != null) {
                if (intent.hasExtra("card")) {
                    // The card entered on the billing screen is paid with when the order is placed.
                    this.paymentHandler.card = (com.stripe.android.model.PaymentMethodCreateParams.Card) intent.getParcelableExtra("card");
                }
                if (intent.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                    // Writing the data back into the activity's intent makes later getIntent reads
                    // see the updated addresses, not the ones the screen started with.
                    this.checkoutData = (CheckoutFormData)intent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
                    Intent i = this.getIntent();
                    if (i == null) {
                        i = new Intent();
                    }
                    i.putExtra("ARG_ADDRESS_INTENT_DATA", this.checkoutData);
                    this.setIntent(i);
                    if (this.orderSummaryViews != null) {
                        this.orderSummaryViews.checkoutData = this.checkoutData;
                        this.orderSummaryViews.refresh(true);
                    }
                    if (this.addressFormat != null) {
                        if (this.checkoutData != null) {
                            // Missing prefill containers are created first so the copies below
                            // cannot hit null; addresses replace the prefill only when non-empty,
                            // while the customer is copied as is.
                            if (this.addressFormat.prefill == null) {
                                this.addressFormat.prefill = new Prefill();
                            }
                            if (this.addressFormat.prefill.billing == null) {
                                this.addressFormat.prefill.billing = new PrefillBase();
                            }
                            if (this.addressFormat.prefill.shipping == null) {
                                this.addressFormat.prefill.shipping = new PrefillBase();
                            }
                            if (this.checkoutData.billingAddress != null && !this.checkoutData.billingAddress.isEmpty()) {
                                this.addressFormat.prefill.billing.address = this.checkoutData.billingAddress;
                            }
                            if (this.addressFormat.prefill.billing != null) {
                                this.addressFormat.prefill.billing.customer = this.checkoutData.customer;
                            }
                            if (this.checkoutData.shippingAddress != null && !this.checkoutData.shippingAddress.isEmpty()) {
                                this.addressFormat.prefill.shipping.address = this.checkoutData.shippingAddress;
                            }
                        }
                        // The selected method reloads so it picks up the updated prefill.
                        this.paymentMethodsAdapter.getSelectedPaymentMethod().load(this.getCart2(), this.addressFormat, this);
                    }
                }
                if (intent.hasExtra("PURCHASE_ORDER")) {
                    this.purchaseOrder = (PurchaseOrderBody)intent.getSerializableExtra("PURCHASE_ORDER");
                    if (this.purchaseOrder != null) {
                        // A null purchase order leaves the handler's existing one in place.
                        this.paymentHandler.purchaseOrder = this.purchaseOrder;
                    }
                }
            }
        }
        else if (n == 4456 && n2 != -1) {
            // Of the non-OK results only code 1 shows a message, carrying the status code from
            // WalletResult; a cancelled result (0) is silently ignored.
            if (n2 == 1) {
                final int statusCode = WalletResult.fromIntent(intent).statusCode;
                Toast.makeText(this, this.getString(com.soltator.views.R.string.google_wallet_unavailable) + "\n" + this.getString(com.soltator.views.R.string.error_code, Integer.valueOf(statusCode)), 1).show();
            }
        }
        else if (n == 4456 && n2 == -1 && intent != null) {
            // Adds one to the loading counter while the selected method processes the result; the
            // payment data and method are then kept in checkoutData.
            this.showLoading();
            this.paymentMethodsAdapter.getSelectedPaymentMethod().handleActivityResult(n, n2, intent);
            this.checkoutData.paymentData = GooglePayHelper.getPaymentData(intent);
            this.checkoutData.paymentMethod = this.paymentMethodsAdapter.getSelectedPaymentMethod();
        }
        // The superclass always sees the result, whichever branch ran.
        super.onActivityResult(n, n2, intent);
    }

    static {
        defaultCode = 0;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId());
        // Subclass state is restored after the layout is set but before any view is looked up
        // here.
        restoreState(bundle);

        new Stripe(this, getString(R.string.STRIPE_PUBLISHABLE_KEY));

        paymentHandler = new PaymentHandler();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error);
        // The dialog is built once; showErrorDialog reuses it by swapping its message.
        builder.setNegativeButton(android.R.string.ok, DismissClickListener.CANCEL);

        errorDialog = builder.create();
        continueButton = (TextView) findViewById(R.id.continue_flow);
        footerContainer = (ViewGroup) findViewById(R.id.footer_container);
        loadingView = findViewById(R.id.loading);
        paymentMethodsList = (RecyclerView) findViewById(R.id.payment_methods);
        googlePayStub = (ViewStub) findViewById(R.id.google_pay);

        deliveryPaymentContainer = findViewById(R.id.content_delivery_payment_container);

        // The wallet button lives inside the stub, so the stub must be inflated before
        // findViewById can return it.
        initGooglePay();
        googlePayStub.inflate();
        findViewById(R.id.google_pay_button).setOnClickListener(new p_2(this, 22));

        Bundle extras = getIntent().getExtras();

        // Without the extra the screen starts from an empty CheckoutFormData.
        if (extras != null && extras.containsKey("ARG_ADDRESS_INTENT_DATA")) {
            checkoutData = (CheckoutFormData) extras.getSerializable("ARG_ADDRESS_INTENT_DATA");
        } else {
            checkoutData = new CheckoutFormData();
        }

        View.OnClickListener continueClickListener = new com.stripe.android.paymentsheet.ui.a_2(this, 20);
        // Kept in a field so showContinueButton can reinstate it after the place-order branch
        // swapped it out.
        this.continueClickListener = continueClickListener;

        continueButton.setOnClickListener(continueClickListener);
        paymentMethodsList.setAdapter(paymentMethodsAdapter);
        initPaymentMethods();

        // The adapter's listener is set only after initPaymentMethods has filled it.
        paymentMethodsAdapter.listener = this;

        // This count covers the prefill request sent next.
        showLoading();

        ApiProvider.getInstance().getService().getUserPrefill(getCountryCode()).enqueue(new PrefillCallback(this));

        CheckoutNavigator.initialize(this, getCountryCode(), null);

        CartBackend cart2 = getCart2();

        // With no cart nothing is fetched; a fetched body is saved through ActionCallbacks before
        // onCartLoaded runs, and a failure is only logged.
        if (cart2 != null) {
            ApiProvider.getInstance().getService().getCart(cart2.id).enqueue(new ActivityHolder<CartBackend>() {
                @Override
                public void onResponse(Call<CartBackend> call,
                              ApiResponse<CartBackend> apiResponse) {
                    CartBackend body = apiResponse.body;

                    if (body != null) {
                        ActionCallbacks.saveCart(body);
                        onCartLoaded(body);
                    }
                }

                @Override
                public void onFailure(Call<CartBackend> call, Throwable th) {
                    Log.e("OrderSummaryBaseActivity", "onFailure: " + th);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StatusPair event) {
        // Built up front because the Cancelled branch puts it beneath the details screen.
        Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        // NEW_TASK | CLEAR_TOP | CLEAR_TASK
        intent.addFlags(335577088);
        // New and Confirmed both count as a placed order passed to onOrderConfirmed with
        // event.text; Cancelled opens that purchase's details over the main screen; any other
        // status goes to handlePaymentResult.
        if (!Status.New.equals(event.status) && !Status.Confirmed.equals(event.status)) {
            if (Status.Cancelled.equals(event.status)) {
                hideLoading();
                Intent detailsIntent = new Intent();
                detailsIntent.setClassName(this, "com.soltator.marketsection.activities.OrderHistoryDetailsActivity");
                detailsIntent.putExtra("purchase_id", event.text);
                startActivities(new Intent[]{intent, detailsIntent});
                supportFinishAfterTransition();
            } else {
                handlePaymentResult();
            }
        } else {
            onOrderConfirmed(event.text);
        }
    }
    
    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Only a return link with the payment scheme clears the flag, so the next onResume skips
        // handlePaymentResult.
        if (intent != null && intent.getData() != null && "vivinopayment2".equals(intent.getData().getScheme())) {
            this.resumeFromBrowser.set(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar home button finishes the screen with its transition instead of navigating
        // up.
        if (menuItem.getItemId() == android.R.id.home) {
            this.supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.resumeFromBrowser.get()) {
            this.handlePaymentResult();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means status events reach the screen
        // only while it is visible, and on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Read for the prefill request, the navigator setup and every legal-section setup.
     */
    public abstract String getCountryCode();

    public abstract void onPaymentMethodSelected(PaymentMethod2 paymentMethod2);

    public abstract void trackReviewOrderScreen();

    public abstract int getLayoutId();

    public abstract void initPaymentMethods();

    public abstract void initGooglePay();

    public abstract void setupViews();

    public abstract void restoreState(Bundle bundle);

    public abstract void refreshCart();

    public abstract void prepareState();

    public abstract void handlePaymentResult();

    public abstract void onOrderConfirmed(String str);

    public abstract void resetPaymentForm();

    /**
     * May return null; the code here checks it before dereferencing, apart from passing it on to
     * the payment loads.
     */
    public abstract CartBackend getCart2();
}
