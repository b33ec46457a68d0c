package com.soltator.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import app.network2.ApiProvider;

import app.listeners.AddressFormatCallback;
import app.listeners.PurchaseOrderCallback;

import app.wine.helpers.AddToCartCallback;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerFragment;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.viewmodels.QuantityPickerViewModel;
import com.soltator.views.R;

import database.DaoProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.holder.PurchaseOrderHolder;
import app.holder.StatusPair;

import forms.CheckoutFormData;

import app.util2.ActionCallbacks;
import app.util2.AppComponent;
import helpers.SmartOrderScores;
import app.util2.VintageHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import payment.CartActionListener;

import checkout.CheckoutNavigator;

import network.NetworkUtils;

import org.greenrobot.eventbus.ThreadMode;

import payment.GooglePayHelper;
import payment.PaymentMethod2;

import app.common.util.AppHelpers;

import state.LoadingState;

/**
 * Base for screens that add a wine to the cart through the quantity picker and then pay with
 * Google Pay or go on to the cart. Cart, order and payment state live in fields so the LiveData
 * and EventBus callbacks can reach them.
 */
public abstract class BaseGooglePayActivity extends BaseActivity implements CartActionListener {

	public static final int NO_REQUEST_CODE = 0;

	public AlertDialog alertDialog;
	/**
	 * While this is true, onResume reopens the cart; any "vivinopayment2" link coming back into
	 * the activity clears it.
	 */
	public AtomicBoolean resumePending = new AtomicBoolean();

	public QuantityPickerFragment.QuantityPickerArgs pickerArgs;
	public PostCartBody postCartBody;

	public CheckoutFormData paymentState;
	public PurchaseOrderFull purchaseOrder;
	public PurchaseOrderBody purchaseOrderBody;
	public AddressFormat addressFormat;
	public CartBackend cart;
	public GooglePayHelper googlePayHelper;

	public QuantityPickerViewModel quantityPickerViewModel;

	/**
	 * Shows progress before the request; PurchaseOrderCallback handles the reply. This changes the
	 * body: a missing shipping email is filled from the payment address's "email" entry, and stays
	 * null if there is no address either.
	 */
	public static void checkout(final BaseGooglePayActivity activity, final long cartId, final PurchaseOrderBody body)
	{
		activity.showProgress();

		if (body.shipping.email == null && body.payment.fullAddress != null) {
			body.shipping.email = body.payment.fullAddress.get("email");
		}

		ApiProvider.getInstance().getService().checkoutCart(cartId, body).enqueue(new PurchaseOrderCallback(activity,body));
	}

	/** The spinner shown while cart and checkout requests run (null if the screen has none). */
	public abstract View getProgressView();

	public void showProgress()
	{
		if (getProgressView() != null) {
			getProgressView().setVisibility(View.VISIBLE);
		}
	}

	public void hideProgress()
	{
		if (getProgressView() != null) {
			getProgressView().setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only successful results are handled here; super runs for every result either way.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 4456:
				// Google Pay result
				googlePayHelper.handleActivityResult(requestCode,resultCode,data);
				// Kept in paymentState for the checkout that follows, so paymentState must already
				// be set.
				paymentState.paymentData = GooglePayHelper.getPaymentData(data);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppComponent.getInstance();
		quantityPickerViewModel = new ViewModelProvider(this).get(QuantityPickerViewModel.class);

		// Fires after the PurchaseOrderHolder handler fetches the address format. Checkout then
		// uses cart.id and the purchaseOrderBody that handler stored, so both must be set first.
		quantityPickerViewModel.addressFormatState.observe(this, state -> {
			addressFormat = ((AddressFormatState.Success) state).addressFormat;
			checkout(BaseGooglePayActivity.this, cart.id, purchaseOrderBody);
		});

		quantityPickerViewModel.addToCartState.observe(this, state -> {
			// RUNNING / FAILED are posted too (AddToCartCallback); only a cart goes on.
			if (!(state instanceof AddToCartState.Success)) {
				if (state == LoadingState.FAILED) hideProgress();
				return;
			}
			AddToCartState.Success success = (AddToCartState.Success) state;

			// Stored before branching because the Google Pay flow and trackAddToCart both read it.
			cart = success.cartBackend;

			// No payment state unless a Google Pay sheet was chosen: the cart opens then.
			if (paymentState != null && paymentState.paymentMethod.isNative) {
				googlePayHelper.requestPayment();
			} else {
				this.trackAddToCart(cart);
				CheckoutNavigator.openCart(this);
			}
		});

		quantityPickerViewModel.purchaseOrderState.observe(this, state -> {
			PurchaseOrderState.Success success = (PurchaseOrderState.Success) state;
			checkout(BaseGooglePayActivity.this, success.cartId, success.body);
		});
	}

	@Override
	public void onDestroy()
	{
		// Pairs with the registration in onStart; the check keeps a second onDestroy from
		// unregistering twice.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final PurchaseOrderHolder holder) throws Throwable
	{
		// A holder without an id leaves the screen as it is.
		if(holder.id==null)
		{
			final Locale locale = CoreApplication.locale;
		} else {
			purchaseOrderBody = holder.body;

			final long id_purchase_order = holder.id;

			// Reads cart.shipping_country, so a cart must already exist. Offline, the user gets a
			// toast and the spinner is hidden.
			if (NetworkUtils.isOnline()) {
				showProgress();
				ActionCallbacks.loadShipTo(BaseGooglePayActivity.this, cart.shipping_country, new AddressFormatCallback(this, id_purchase_order));
			} else {
				CoreApplication.showToast(R.string.no_internet_connection);
				hideProgress();
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		final Uri uri;
		if (intent == null || intent.getData() == null) {
			return;
		} else {
			uri = intent.getData();
		}
		// Only this scheme is handled. A "billing" match anywhere in the URI string triggers the
		// billing redirect.
		if ("vivinopayment2".equals(uri.getScheme())) {
			resumePending.set(false);
			final PaymentMethod2 paymentMethod = this.googlePayHelper;
			final String callBackKey = "billing";
			if (uri.toString().contains(callBackKey)) {
				paymentMethod.onBillingRedirect();
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (resumePending.get())
		{
			CheckoutNavigator.openCart(this);
		}
	}

	@Override
	public void onStart()
	{
		// EventBus rejects a second registration of the same subscriber, so repeated onStart calls
		// are guarded.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		super.onStart();
	}

	public final void trackAddToCart(final CartBackend cartBackend)
	{
		final String label = "Merchant id", smartOrderLabel = "smart_order_score";
		// showChange marks the quick-add flow (addToCart also sets the QUICK cart type for it).
		// pickerArgs comes from addToCart, which must have run first.
		if (pickerArgs.showChange) {
			// Track purchase via quick add flow.
			Analytics.getInstance().track(
				Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ANDROID_PAY,
				label, cartBackend.merchant_id,
				"Merchant name",
				cartBackend.merchant != null
					? cartBackend.merchant.getName() : "",
				"Cart Id", cartBackend.id);
		} else {
			// Analytics arguments are key/value pairs in turn; the score pair is added only when
			// the merchandizing type has a score.
			List<Object> args = new ArrayList<>();
			args.add("Merchant id");
			args.add(cartBackend.merchant_id);
			if (pickerArgs.merchandizingType != null) {
				final Float score = SmartOrderScores.getScore(pickerArgs.merchandizingType);
				if (score != null) {
					args.add(smartOrderLabel);
					args.add(score);
				}
			}
			Analytics.getInstance().track(
				Analytics.AnalyticsEvent.QUANTITY_PICKER_BUTTON_ADD_TO_CART,
				args.toArray(new Serializable[]{})
			);
		}
	}

	/**
	 * CartActionListener implementation
	 */
	@Override
	public void addToCart(QuantityPickerFragment.QuantityPickerArgs args)
	{
		// Kept for trackAddToCart once the cart comes back.
		pickerArgs = args;
		Vintage vintage = DaoProvider.getVintageDao().load(args.vintageId);
		String label;
		// With no label, the vintage image URI is used, or null if the vintage has none.
		if (!TextUtils.isEmpty(args.label)) {
			label = args.label;
		} else {
			Uri imageUri = VintageHelper.getImageUri(vintage);
			label = imageUri != null ? imageUri.toString() : null;
		}

		postCartBody = new PostCartBody(args.checkoutPrice.id, label, args.vintageId, args.quantity);

		if (args.showChange) {
			postCartBody.setCartType(PostCartBody.CartType.QUICK.value);
		}

		if (NetworkUtils.isOnline()) {
			// A finishing activity skips the request silently, with no toast.
			if (!isFinishing()) {
				final QuantityPickerViewModel quantityPickerViewModel = this.quantityPickerViewModel;
				final PostCartBody postCartBody = this.postCartBody;

				// The state is marked RUNNING before the request; the callback's result reaches
				// the addToCartState observer set up in onCreate.
				AppHelpers.postAndGetRestInterface(quantityPickerViewModel.addToCartState, LoadingState.RUNNING)
					.addItemToCart(postCartBody, args.countryCode, args.stateCode, args.sourceString, args.userLabel)
					.enqueue(new AddToCartCallback(quantityPickerViewModel));
			}
		} else {
			CoreApplication.showToast(R.string.no_internet_connection);
		}
	}

	/**
	 * EventBus Handling
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final StatusPair statusId)
	{
		// Built up front but only used when the order is cancelled, as the root of the new task.
		final Intent feed = new Intent();
		feed.setClassName(this, "com.soltator.activities.MainActivity");
		feed.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// New or Confirmed opens the confirmation, Cancelled opens the order details, and any
		// other status returns to the cart.
		if (Status.New.equals(statusId.status)|| Status.Confirmed.equals(statusId.status))
		{
			CartBackend cartBackend = this.cart;
			CheckoutNavigator.openOrderConfirmation(this,cartBackend, purchaseOrderBody, purchaseOrder,googlePayHelper,cartBackend.id,paymentState,addressFormat,statusId.text,true,true);

		} else if (Status.Cancelled.equals(statusId.status))
		{
			hideProgress();
			Intent purchase = new Intent();
			purchase.setClassName(this, "com.soltator.marketsection.activities.OrderHistoryDetailsActivity");
			purchase.putExtra("purchase_id", statusId.text);
			// The order details open on top of a cleared task with MainActivity beneath, so Back
			// leads to the main screen, not here.
			startActivities( new Intent[] {feed, purchase });
			supportFinishAfterTransition();
		}else
		{
			CheckoutNavigator.openCart(this);
		}
	}
}
