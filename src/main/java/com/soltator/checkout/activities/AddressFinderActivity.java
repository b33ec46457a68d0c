/*
 * Finds shipping addresses as the user types. Queries of three or more characters go to an
 * AddressFinderClient, built once from the API base url and the country code, and its callbacks
 * fill the suggestion list on the UI thread. When a suggestion resolves, onAddressResolved keeps
 * it as pendingAddress and asks the AddressViewModel to check its country. The next
 * CartUpdatedEvent then opens DeliveryAddressActivity prefilled with that address, while manual
 * entry opens the same form empty. The form's RESULT_OK data goes back to this screen's caller,
 * and the EventBus subscription lasts only from onStart to onStop.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.restmanager.vivinomodels.CartBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import addressing.AddressViewModel;
import app.checkout.callbacks.AddressFinderCallback;
import app.checkout.callbacks.AddressFinderObserver;
import app.listeners2.UiEventListener;
import app.network2.ApiProvider;
import app.util2.ActionCallbacks;
import app.util2.AddressFinderClient;
import app.util2.RequestState;
import app.util2.UiMessages;
import events.CartUpdatedEvent;
import forms.CheckoutFormData;
import soltator.web.app.R;

/**
 * Finds the shipping address as the user types (the backend's address autocomplete). A chosen
 * address is resolved, checked against the countries the shop delivers to, set on the cart, and
 * then completed in the address form; that form's result is handed back to the caller.
 */
public class AddressFinderActivity extends BaseActivity implements AddressFinderClient.AddressFinderListener {
    /**
     * Request code for DeliveryAddressActivity, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_FORM = 1003;

    /** The views of this screen. */
    public static class Binding {
        public SearchView searchView;
        public EditText searchInput;
        public RecyclerView suggestions;
        public View progress;
    }

    public final Binding binding = new Binding();
    public AddressFinderClient addressSearch;
    public AddressViewModel addressViewModel;
    public AddressSuggestionAdapter suggestionAdapter;
    public CartBackend cart;
    /**
     * Used in the autocomplete url and for a form opened without an address.
     */
    public String countryCode;
    public String currencyCode;
    public String addressType;
    public boolean returnAddressOnly;
    public CheckoutFormData checkoutData;
    /** The address waiting for the cart update before the form opens. */
    public Address pendingAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_finder);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.shipping_address);
        }
        Intent intent = getIntent();
        countryCode = intent.getStringExtra("countryCode");
        // Falls back to the API's country code when the caller passes none.
        if (countryCode == null) {
            countryCode = ApiProvider.getCountryCode();
        }
        currencyCode = intent.getStringExtra("CurrencyCode");
        long cartId = intent.getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        // A missing or non-positive cart id leaves cart null.
        cart = cartId > 0 ? ActionCallbacks.getCart(cartId) : null;
        returnAddressOnly = intent.getBooleanExtra("ARG_RETURN_ADDRESS_ONLY", false);
        checkoutData = (CheckoutFormData) intent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        // A new CheckoutFormData is made when none is passed, so openForm always has one to
        // forward.
        if (checkoutData == null) {
            checkoutData = new CheckoutFormData();
        }

        binding.searchView = findViewById(R.id.address_search_view);
        // The SearchView's own text field, looked up by its AppCompat id.
        binding.searchInput = binding.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        binding.suggestions = findViewById(R.id.address_suggestions);
        binding.progress = findViewById(R.id.address_finder_progress);
        suggestionAdapter = new AddressSuggestionAdapter(new UiEventListener(this));
        binding.suggestions.setLayoutManager(new LinearLayoutManager(this));
        binding.suggestions.setAdapter(suggestionAdapter);
        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change searches as well, not only a submit.
                search(newText);
                return true;
            }
        });
        findViewById(R.id.address_manual_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null opens the form with nothing prefilled.
                openForm(null);
            }
        });
    }

    private void search(String query) {
        // Fewer than three characters after trimming, for example "ab ", clears the list and sends
        // nothing.
        if (query == null || query.trim().length() < 3) {
            suggestionAdapter.setItems(null);
            return;
        }
        if (addressSearch == null) {
            // Built on the first long enough query. A leading "http" becomes "ws", so an https
            // base url becomes wss; then "ws/address_formats/", the country code and
            // "/autocomplete" are appended.
            String url = ApiProvider.getBaseUrl().replaceFirst("^http", "ws") + "ws/address_formats/" + countryCode + "/autocomplete";
            try {
                addressSearch = new AddressFinderClient(url, this);
            } catch (RuntimeException e) {
                // A client that cannot be created is handled like a search error, and
                // addressSearch stays null, so the next query tries to build it again.
                onError(e.getMessage());
                return;
            }
        }
        addressSearch.findAddress(query, addressType, null);
    }

    @Override
    public void onAddresses(final List<AddressWSPayload> list) {
        // Client callbacks are moved onto the UI thread before the adapter is touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                suggestionAdapter.setItems(list);
            }
        });
    }

    @Override
    public void onError(final String message) {
        // The message is not shown; progress hides and the list is cleared.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setProgressVisible(false);
                suggestionAdapter.setItems(null);
            }
        });
    }

    public void setProgressVisible(boolean visible) {
        binding.progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A suggestion resolved to an address: the shop must deliver to its country. */
    public void onAddressResolved(Object state) {
        // Any state that is not RequestState.Success hides progress and shows a generic error
        // snackbar.
        if (!(state instanceof RequestState.Success)) {
            setProgressVisible(false);
            UiMessages.showSnackbarText(this, getString(R.string.error));
            return;
        }
        Address address = (Address) ((RequestState.Success) state).data;
        // Kept until a CartUpdatedEvent arrives, when onEvent opens the form with it.
        pendingAddress = address;
        // Earlier observers are removed first, so picking a second suggestion does not leave two
        // observers reacting to the country check.
        addressViewModel.countrySupport.removeObservers(this);
        addressViewModel.checkCountry(address);
        addressViewModel.countrySupport.observe(this, new AddressFinderObserver(new AddressFinderCallback(this), address));
    }

    /** The cart now ships to the resolved address: the form opens with it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartUpdatedEvent event) {
        // Cart updates are ignored while no address is pending; clearing it before opening means
        // one address opens the form only once.
        if (pendingAddress != null) {
            Address address = pendingAddress;
            pendingAddress = null;
            setProgressVisible(false);
            openForm(address);
        }
    }

    /** Opens the address form, prefilled with the address when there is one. */
    public void openForm(Address address) {
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        // Copies every extra this screen received, such as the cart id, and then overrides the
        // country and the form data.
        intent.putExtras(getIntent());
        // Uses the address's country code in lower case, for example "DE" becomes "de"; without an
        // address or code, this screen's country is used.
        intent.putExtra("countryCode", address != null && address.getCountryCode() != null ? address.getCountryCode().toLowerCase() : countryCode);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", checkoutData);
        if (address != null) {
            HashMap<String, String> values = new HashMap<>();
            // Takes the first address line when there is one; getMaxAddressLineIndex is -1 when
            // the address has no lines.
            putIfSet(values, "street", address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
            putIfSet(values, "city", address.getLocality());
            putIfSet(values, "state", address.getAdminArea());
            putIfSet(values, "zip", address.getPostalCode());
            putIfSet(values, "country", address.getCountryCode() != null ? address.getCountryCode().toLowerCase() : null);
            // Only keys with non-null values are included; the cast makes the call pick the
            // Serializable putExtra overload.
            intent.putExtra("ARG_PREFILL_VALUES", (Serializable) values);
        }
        startActivityForResult(intent, REQUEST_CODE_FORM);
    }

    private static void putIfSet(HashMap<String, String> values, String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result keeps the finder open so the user can pick again.
        if (requestCode == REQUEST_CODE_FORM && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps a repeated onStart from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // After onStop, a CartUpdatedEvent posted while the screen is stopped does not reach
        // onEvent, and pendingAddress stays set.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
