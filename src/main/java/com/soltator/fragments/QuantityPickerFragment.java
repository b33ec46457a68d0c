/*
 * A bottom sheet for choosing how many bottles of one price to add to the cart. onCreate reads the
 * arguments, takes country and state from the cart or from ApiProvider, resolves checkoutPrice
 * from the arguments or the stored price availability, and wires the view-model observers.
 * setupDialog inflates the binding and either fetches merchant prices or requests a subtotal.
 * Every subtotal reply is cached by bottle count and rendered by showSubtotal, which sets the
 * count, minimum and step used by the plus and minus buttons. Add to cart goes through
 * submitAddToCart and ShippingAddressCallback, and the host must implement CartActionListener.
 */
package com.soltator.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.activities.InputZipCodeBottomSheetActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.viewmodels.QuantityPickerViewModel;
import com.soltator.views.R;
import com.soltator.views.TextUtils;
import com.soltator.views.databinding.QuantityPickerBottomSheetBinding;

import app.network2.ApiProvider;
import app.core.DebouncedClickListener;
import app.discovery.QuotePriceObserver;
import app.util2.ActionCallbacks;
import app.util2.AnalyticsEvents;
import app.util2.AppComponent;
import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;
import app.util2.ScreenSource;
import bands.BandType;
import callbacks.AddressFormatCallback;
import callbacks.CheckoutPricesCallback;
import callbacks.PriceClickCallback;
import callbacks.SubtotalCallback;
import database.DaoProvider;
import java.io.Serializable;
import java.util.HashMap;
import state.LoadingState;
import network.NetworkUtils;
import payment.CartActionListener;
import app.common.util.AppHelpers;
import session.SessionManager;

public class QuantityPickerFragment extends BottomSheetDialogFragment {

    public static final int NO_VALUE = 0;

    /**
     * Step applied per plus or minus tap; showSubtotal replaces it with each reply's step, so it
     * is 1 only until the first subtotal arrives.
     */
    public int increment = 1;
    /**
     * Read from the "merchant" argument only when that key is present, otherwise null; it is
     * handed on to QuantityPickerArgs.
     */
    public Long merchantId;
    /**
     * Set in onCreate; its short name follows the per-bottle price, and an id above 1 keeps the
     * bottle warning group from being hidden outright.
     */
    public Volume volume;
    /**
     * Upper bound for the bottle count
     */
    public int maxBottleCount = Integer.MAX_VALUE;

    /**
     * Starts from the ARG_CART_BACKEND argument and is replaced whenever the view model publishes
     * cart or updatedCart. When present at onCreate, its shipping country and state win over the
     * app-wide ones.
     */
    public CartBackend cartBackend;
    /**
     * Non-null only when the cart_item_backend argument was given; then every count change is
     * posted on the event bus.
     */
    public CartItemBackend cartItemBackend;

    public BandType merchandizingBandViewType;

    public boolean showChange;
    public boolean hideCheckout;

    /**
     * Price being counted; stays null until it comes from the arguments, the stored price
     * availability or the merchant price lookup started in setupDialog.
     */
    public CheckoutPriceBackend checkoutPrice = null;
    public long vintageId;
    public int bottleCount;
    /**
     * Set by showSubtotal from each reply; minus is disabled at or below it.
     */
    public int minimumBottleCount;
    public String sourceString;
    public String errorText;
    public String userLabel;

    public ScreenSource fromScreen;

    public String countryCode;
    public String stateCode;

    public CartActionListener payHelper;

    /**
     * Subtotals keyed by bottle count and filled by every reply, so going back to a count already
     * seen shows it without a new request.
     */
    public final SparseArray<Subtotal> subtotalCache = new SparseArray<>();

    public QuantityPickerViewModel viewModel;
    public QuantityPickerBottomSheetBinding binding;

    public Integer previousBottleCount;

    /**
     * Bottle count configured for the picker, or null when it is outside 1..3
     */
    public final Integer getSelectedBottleCount() {
        // The feature flag decides the value; for example a flag of 2 gives 2, while 0 or 4 give
        // null.
        int defaultBottleCount = EngagementCardRepository.getInstance().getInt(FeatureFlag.quantity_picker_bottle_count);
        return defaultBottleCount >= 1 && defaultBottleCount <= 3 ? defaultBottleCount : null;
    }

    @Override
    public void onAttach(Context context) {
        // payHelper is what finally adds to the cart, so a host context that is not a
        // CartActionListener makes attaching fail with a ClassCastException.
        try {
            payHelper = (CartActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement IGPayHelper");
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);


        // getArguments() must be non-null, since every read here dereferences it. Keys checked
        // with containsKey leave their fields at the default when absent, for example showChange
        // false.
        sourceString = getArguments().getString("source_string");
        fromScreen = (ScreenSource) getArguments().getSerializable("from_screen");
        vintageId = getArguments().getLong("vintage_id");
        if (getArguments().containsKey("checkout_price"))
            checkoutPrice = (CheckoutPriceBackend) getArguments().getSerializable("checkout_price");
        if (getArguments().containsKey("merchant"))
            merchantId = getArguments().getLong("merchant");
        if (getArguments().containsKey("ARG_CART_BACKEND"))
            cartBackend = (CartBackend) getArguments().getSerializable("ARG_CART_BACKEND");
        if (getArguments().containsKey("cart_item_backend"))
            cartItemBackend = (CartItemBackend) getArguments().getSerializable("cart_item_backend");
        if (getArguments().containsKey("merchandizing_band_view_type"))
            merchandizingBandViewType = (BandType) getArguments().getSerializable("merchandizing_band_view_type");
        if (getArguments().containsKey("show_change"))
            showChange = getArguments().getBoolean("show_change");
        if (getArguments().containsKey("hide_checkout"))
            hideCheckout = getArguments().getBoolean("hide_checkout");
        userLabel = getArguments().getString("user_label");

        // The cart's shipping destination takes priority; for example a cart shipping to "de"
        // makes showSubtotal also show the per-liter price.
        if (cartBackend != null) {
            countryCode = cartBackend.shipping_country;
            stateCode = cartBackend.shipping_state;
        } else {
            countryCode = ApiProvider.getCountryCode();
            stateCode = ApiProvider.getStateCode();
        }

        // If checkout price is null, look it up in the database.
        if (checkoutPrice == null) {
            // Stored availability for this vintage; a price is built only when it names a market
            // price id, copying the currency, the amount and that id.
            PriceAvailability availability = DaoProvider.getPriceAvailabilityDao().load(vintageId);

            if (availability != null && availability.getMarket_price_id() != null) {
                checkoutPrice = new CheckoutPriceBackend();
                checkoutPrice.currency = availability.getCurrency();
                checkoutPrice.amount = availability.getMarketPrice().getAmount();
                checkoutPrice.id = availability.getMarket_price_id();
            }
        }
        // The bottle volume beside the price per bottle; a price that names none is for a standard bottle.
        volume = checkoutPrice != null && checkoutPrice.volume != null ? checkoutPrice.volume : new Volume(1L, getString(R.string.standard_bottle_volume));

        // Without a network the sheet shows the no-internet snackbar and dismisses, which through
        // onDismiss also finishes the host activity.
        if (!NetworkUtils.isOnline()) {
            CoreApplication.showNoInternetSnackbar(getActivity());
            dismiss();
        }

        AppComponent.getInstance();
        // Scoped to this fragment, so the view model survives configuration changes and keeps the
        // cart, price and subtotal streams observed below.
        viewModel = new ViewModelProvider(this).get(QuantityPickerViewModel.class);

        // Set up our observables
        viewModel.cart.observe(this, cart -> cartBackend = cart);
        // Both error streams write errorText before showError reads it.
        viewModel.subtotalError.observe(this, message -> {
            errorText = message;
            showError();
        });
        // The add button is disabled while a subtotal request runs. These observers use the
        // fragment as owner, so they deliver only once it is started, after setupDialog has
        // created binding.
        viewModel.subtotalStatus.observe(this, status -> binding.addToCart.setEnabled(status != LoadingState.RUNNING));
        // Each reply is cached under its own bottle count before it is shown; a reply for 12
        // bottles is stored at key 12.
        viewModel.subtotal.observe(this, subtotal -> {
            subtotalCache.put(subtotal.bottleCount, subtotal);
            showSubtotal(subtotal);
        });
        viewModel.pricesError.observe(this, message -> {
            errorText = message;
            showError();
        });
        // The merchant prices loaded when no price was given: one becomes checkoutPrice and its
        // subtotal is requested, or the sheet closes when there is none.
        viewModel.checkoutPrices.observe(this, new QuotePriceObserver(this, 0));

        // The address format is fetched only when showChange is false, and its arrival enables the
        // add button.
        if (!showChange) {
            // Load the address format for the Google Pay variant
            QuantityPickerViewModel model = viewModel;
            // The request goes out only when the experiment variant equals the string checked
            // here; AddressFormatCallback stores the result in the view model.
            if ("google_pay".equals(model.experiments.getVariant("google_pay_quantity_picker"))) {
                ApiProvider.getInstance().getApi().getAddressFormat(model.countryCode).enqueue(new AddressFormatCallback(model));
            }
            viewModel.addressFormat.observe(this, addressFormat -> binding.addToCart.setEnabled(true));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Close the host activity together with the sheet
        getActivity().finish();
        super.onDismiss(dialog);
    }

    /**
     * Updates the 'error' message in the quantity picker card to user
     */
    public final void showError() {
        // The divider is shown together with the error text.
        binding.divider.setVisibility(View.VISIBLE);
        binding.errorMessage.setText(errorText);
        binding.errorMessage.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    public final void showSubtotal(Subtotal subtotal) {
        // Replies can arrive after the fragment has been removed; returning then avoids touching
        // the binding or the resources of a detached fragment.
        if (!isAdded()) {
            return;
        }
        binding.progressBar.animate().alpha(0.0f);
        // The count before this reply is kept in previousBottleCount; the count, minimum and step
        // then come from the server reply.
        this.previousBottleCount = bottleCount;
        this.bottleCount = subtotal.bottleCount;
        this.minimumBottleCount = subtotal.minimumBottleCount;
        this.increment = subtotal.increment;
        binding.pricePerBottle.setText(TextUtils.avgPriceFormatter(subtotal.pricePerBottle, subtotal.currency, CoreApplication.locale) + " / " + volume.getShort_name());
        // For the country code "de" only, the per-liter price is appended, and only when it is
        // positive.
        if ("de".equals(countryCode)) {
            if (subtotal.pricePerLiter != null && subtotal.pricePerLiter > 0.0f) {
                binding.pricePerBottle.append(" ");
                binding.pricePerBottle.append(getString(R.string.price_x_per_liter, TextUtils.avgPriceFormatter(subtotal.pricePerLiter.floatValue(), subtotal.currency, CoreApplication.locale)));
            }
        }
        binding.numBottles.setText(getResources().getQuantityString(R.plurals.num_bottles, subtotal.bottleCount, subtotal.bottleCount));
        binding.errorMessage.setVisibility(View.GONE);
        // A promo message shows the divider and the minimumOrder row with that text; without one,
        // both are hidden.
        if (!android.text.TextUtils.isEmpty(subtotal.promoMessage)) {
            binding.divider.setVisibility(View.VISIBLE);
            binding.minimumOrder.setVisibility(View.VISIBLE);
            binding.minimumOrder.setText(subtotal.promoMessage);
        } else {
            binding.divider.setVisibility(View.GONE);
            binding.minimumOrder.setVisibility(View.GONE);
        }

        binding.subTotalAmount.setText(getString(R.string.total_price, TextUtils.avgPriceFormatterWithZeroes(subtotal.subtotalAmount.doubleValue(), subtotal.currency, CoreApplication.locale)));

        // Minus works only above the minimum: with a minimum of 6 and 6 bottles it is disabled and
        // dimmed to half alpha, and with 12 bottles it is enabled.
        if (bottleCount > subtotal.minimumBottleCount) {
            binding.minus.setEnabled(true);
            binding.minus.setAlpha(1.0f);
        } else {
            binding.minus.setEnabled(false);
            binding.minus.setAlpha(0.5f);
        }
        // Plus is enabled below the upper bound (a count the shop's inventory refused).
        binding.plus.setEnabled(bottleCount < maxBottleCount);

        binding.minimumOrder.animate().alpha(1.0f);

        // For a volume other than the standard id 1, the group is hidden only if both its image
        // and text are gone, checked in a posted task so pending view updates apply first; the
        // standard volume hides the group at once.
        if (volume.getId() > 1) {
            binding.bottleWarningBubble.post(() -> {
                // Hide the group when its children are gone
                if (binding.bottleWarningImage.getVisibility() == View.GONE && binding.bottleWarningText.getVisibility() == View.GONE) {
                    binding.bottleWarningGroup.setVisibility(View.GONE);
                }
            });
        } else {
            binding.bottleWarningGroup.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // binding is created here and not in onCreate, so anything that reads it must run after
        // setupDialog.
        binding = QuantityPickerBottomSheetBinding.inflate(getLayoutInflater());
        View contentView = binding.getRoot();
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        if (hideCheckout) {
            binding.addToCart.setVisibility(View.GONE);
        }
        // The change link opens zip code entry for the current country, forwarding the source
        // string.
        if (showChange) {
            binding.change.setVisibility(View.VISIBLE);
            binding.change.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), InputZipCodeBottomSheetActivity.class);
                intent.putExtra("countryCode", countryCode);
                intent.putExtra("source_string", sourceString);
                startActivity(intent);
            });
        }

        viewModel.updatedCart.observe(this, cart -> cartBackend = cart);
        viewModel.pricesStatus.observe(this, status -> binding.addToCart.setEnabled(status != LoadingState.RUNNING));

        // Without a price, the add button stays disabled and merchant prices are fetched with
        // pricesStatus set to running; the checkoutPrices observer from onCreate then settles the
        // price. With a price, the subtotal is requested straight away.
        if (checkoutPrice == null) {
            binding.addToCart.setEnabled(false);
            QuantityPickerViewModel model = viewModel;
            AppHelpers.postAndGetRestInterface(model.pricesStatus, LoadingState.RUNNING)
                    .getMerchantCheckoutPricesAndAvailability(vintageId, model.countryCode, model.stateCode)
                    .enqueue(new CheckoutPricesCallback(model));
        } else {
            loadSubtotal(checkoutPrice.id);
        }

        binding.loadingGroup.setVisibility(View.VISIBLE);

        // Both steppers start disabled; showSubtotal enables minus when the count is above the
        // minimum, and plus below the upper bound.
        binding.plus.setEnabled(false);
        binding.plus.setOnClickListener(view -> onQuantityChanged(1));

        binding.minus.setEnabled(false);
        binding.minus.setOnClickListener(view -> onQuantityChanged(-1));

        binding.addToCart.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Submitting from this button passes fromZipCode false, which becomes
                // QuantityPickerArgs.showChange.
                submitAddToCart(QuantityPickerFragment.this, false);
            }
        });

        // Dismissing also finishes the host activity through onDismiss.
        binding.cancel.setOnClickListener(view -> dismiss());
    }

    /**
     * Logs the price click and requests the subtotal for the given price.
     */
    public final void loadSubtotal(long priceId) {
        // The price click event is sent only when a price exists; its callback reports to
        // viewModel.
        if (checkoutPrice != null) {
            ApiProvider.getInstance().getApi().sendPriceClickEvent(priceId, new HashMap<>()).enqueue(new PriceClickCallback(viewModel));
        }

        // A "bottle_count" argument becomes both the requested count and the current count;
        // without it, the request carries a null target.
        Integer targetBottleCount = null;
        if (getArguments().containsKey("bottle_count")) {
            targetBottleCount = getArguments().getInt("bottle_count");
            bottleCount = targetBottleCount;
        }

        QuantityPickerViewModel model = viewModel;
        // The flag's count (1 to 3, or null) travels with the request, together with the view
        // model's shipping country and state.
        Integer selectedBottleCount = getSelectedBottleCount();
        AppHelpers.postAndGetRestInterface(model.subtotalStatus, LoadingState.RUNNING)
                .subtotal(priceId, targetBottleCount, selectedBottleCount, model.countryCode, model.stateCode)
                .enqueue(new SubtotalCallback(model));
    }

    /**
     * Handles plus and minus functionality in Quantity Picker
     */
    public final void onQuantityChanged(int i) {
        // With a step of 6 and 12 bottles, plus gives 18 and minus gives 6; the old count stays in
        // previousBottleCount.
        previousBottleCount = bottleCount;
        bottleCount += (increment * i);
        // Editing a cart's line (the cart screen's picker), each new count goes to the cart screen to be set.
        if (cartItemBackend != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new app.holder.CartPriceHolder(cartItemBackend, checkoutPrice, bottleCount));
        }
        // A cached count cancels any subtotal call still in flight, so a late reply for another
        // count cannot overwrite the one shown, and renders straight from the cache.
        if (subtotalCache.get(bottleCount) != null) {
            if (viewModel.subtotalCall != null)
                viewModel.subtotalCall.cancel();
            showSubtotal(subtotalCache.get(bottleCount));
        } else {
            // Otherwise the new count shows at once while the progress bar fades in and the promo
            // row dims until the reply arrives; checkoutPrice must be non-null here.
            binding.numBottles.setText(getResources().getQuantityString(R.plurals.num_bottles, bottleCount, bottleCount));
            viewModel.requestSubtotal(checkoutPrice.id, bottleCount, getSelectedBottleCount());
            binding.progressBar.animate().alpha(1.0f);
            binding.minimumOrder.animate().alpha(0.2f);

        }
    }

    /**
     * Serializable bundle of what adding to the cart needs; it goes to payHelper.addToCart, or
     * travels as an intent extra to the address and zip code screens.
     */
    public static class QuantityPickerArgs implements Serializable {
        public final long vintageId;
        public final String label;
        public final String userLabel;
        public final CheckoutPriceBackend checkoutPrice;
        public final BandType merchandizingType;
        public final boolean showChange;
        public final int quantity;

        public final String countryCode;
        /**
         * stateCode and sourceString stay mutable; the zip code callback writes the entered zip
         * code into sourceString before adding to the cart.
         */
        public String stateCode;
        public String sourceString;

        /**
         * showChange here carries the fromZipCode flag from submitAddToCart, and source carries
         * the session's zip code.
         */
        public QuantityPickerArgs(CartBackend cartBackend, long vintageId, String label, CheckoutPriceBackend checkoutPrice, int bottleCount, String shippingCountry, String shippingState, String source, String userLabel, Long merchantId, BandType merchandizingBandViewType, boolean showChange) {
            this.vintageId = vintageId;
            this.label = label;
            this.checkoutPrice = checkoutPrice;
            this.quantity = bottleCount;
            this.countryCode = shippingCountry;
            this.stateCode = shippingState;
            this.sourceString = source;
            this.userLabel = userLabel;
            this.merchandizingType = merchandizingBandViewType;
            this.showChange = showChange;
        }
    }

    /**
     * Tracks the tap, builds the arguments and, when online, loads the ship-to format for the
     * country; ShippingAddressCallback then chooses between address entry, zip code entry and
     * adding to the cart.
     */
    public static void submitAddToCart(QuantityPickerFragment fragment, boolean fromZipCode) {
        AnalyticsEvents.AnalyticsAction.ADD_TO_CART_BUTTON_TAPPED.track(fragment.merchandizingBandViewType);

        String userToken = SessionManager.getZipCode();
        User user = SessionManager.getUser();

        // The user's address state is used only when the address country equals the stored country
        // preference; otherwise it stays null, and a country that needs a state sends the user to
        // address selection.
        String stateCode = null;
        if (user != null) {
            Address address = user.getAddress();
            if (address != null && address.country != null && address.country.equals(CoreApplication.instance.getPreferences().getString("pref_key_country", ""))) {
                stateCode = address.state;
            }
        }

        // A missing screen source becomes UNKNOWN, so its screen name can stand in when no source
        // string was given.
        if (fragment.fromScreen == null) {
            fragment.fromScreen = ScreenSource.UNKNOWN;
        }

        // The session zip code fills the args' sourceString, and the sheet's source string, or
        // else the screen name, fills userLabel.
        QuantityPickerArgs model = new QuantityPickerArgs(fragment.cartBackend, fragment.vintageId, fragment.userLabel,
                fragment.checkoutPrice, fragment.bottleCount, fragment.countryCode,
                fragment.stateCode, userToken, fragment.sourceString == null ? fragment.fromScreen.screenName : fragment.sourceString, fragment.merchantId, fragment.merchandizingBandViewType, fromZipCode);
        if (NetworkUtils.isOnline()) {
            ActionCallbacks.loadShipTo(fragment.getActivity(), fragment.countryCode, new ShippingAddressCallback(fragment, stateCode, model, userToken));
        } else
            CoreApplication.showToast(R.string.no_internet_connection);
    }

}
