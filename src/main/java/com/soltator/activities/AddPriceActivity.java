/*
 * Resolves the user's wine from the intent ids, fills the price field, currency label and "other
 * currency" part from any stored price, and builds the menu from that state. onCreate sets
 * userVintage, isEditMode, source and the input views, which onCreateOptionsMenu and savePrice
 * read later, so it must run first. If no user vintage can be found or made, the screen closes
 * before any field is bound. savePrice parses the typed amount, picks the currency, writes or
 * updates the Price row, links it to the user vintage, queues a sync and returns the amount and
 * currency code.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.jobs.SyncUserVintageJob;
import app.listeners.ActionDialogListener;
import app.listeners.AddPriceCheckedListener;
import app.listeners.AddPriceTextWatcher;
import app.util2.LocaleCode;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * The price the user paid for a wine of their list. Extras: "VINTAGE_ID", "LOCAL_USER_VINTAGE_ID",
 * "local_label_id" (any may be missing; the user's wine is found or made from them) and "from"
 * (the opening screen; from ScannedAtActivity an empty price may be skipped). Saving stores the
 * price on the user's wine and syncs it (SyncUserVintageJob); in edit mode the price can be
 * removed (ActionDialogListener 0). The result is RESULT_OK, with action DELETE when removed.
 */
public class AddPriceActivity extends BaseActivity {
    /**
     * Ids given to the items added in onCreateOptionsMenu with menu.add and matched again in
     * onOptionsItemSelected.
     */
    public static final int MENU_SAVE = 1;
    public static final int MENU_DELETE = 2;

    public UserVintage userVintage;
    public Vintage vintage;
    /** The wine had no price yet. */
    public boolean isNewPrice = true;
    /** A price is being changed (the save item reads "Save", else "Add"). */
    public boolean isEditMode;
    /** The screen that opened this one ("from"). */
    public String source;
    public MenuItem saveMenuItem;
    public EditText priceInput;
    public EditText currencyInput;
    public TextView currencyLabel;
    public CompoundButton otherCurrencySwitch;
    public View detailsContainer;
    public View detailsDivider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_price);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.add_price_title);
        }

        source = getIntent().getStringExtra("from");
        // A missing long extra reads as 0, which findUserVintage takes to mean "not given".
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        long localLabelId = getIntent().getLongExtra("local_label_id", 0L);
        userVintage = findUserVintage(localUserVintageId, vintageId, localLabelId);
        // Without a user vintage there is nothing to price, so the screen closes before the views
        // are looked up.
        if (userVintage == null) {
            finish();
            return;
        }
        // Stays null when the user vintage has no vintage id; the wine name then shows as empty.
        vintage = userVintage.getVintage_id() != null ? DaoProvider.getVintageDao().load(userVintage.getVintage_id()) : null;

        priceInput = findViewById(R.id.price_input);
        currencyInput = findViewById(R.id.currency_input);
        currencyLabel = findViewById(R.id.currency_label);
        otherCurrencySwitch = findViewById(R.id.other_currency_switch);
        detailsContainer = findViewById(R.id.details_container);
        detailsDivider = findViewById(R.id.details_divider);
        ((TextView) findViewById(R.id.wine_name)).setText(vintage != null ? vintage.getName() : "");

        // The market currency is the default. The switch, code field and details only come up
        // pre-filled when the stored price uses another currency: a stored price in USD with EUR
        // as market currency shows the USD symbol, a checked switch and "USD".
        Currency marketCurrency = LocaleCode.getCurrency();
        Price price = userVintage.getLocal_price();
        // Edit mode needs a stored Price with an amount; a Price row whose amount is null counts
        // as a new price.
        isEditMode = price != null && price.getAmount() != null;
        isNewPrice = !isEditMode;
        Currency shown = isEditMode && price.getCurrency() != null ? price.getCurrency() : marketCurrency;
        currencyLabel.setText(shown != null ? shown.getSymbol() : "");
        if (isEditMode) {
            priceInput.setText(String.valueOf(price.getAmount()));
            if (price.getCurrency() != null && !price.getCurrency().equals(marketCurrency)) {
                otherCurrencySwitch.setChecked(true);
                currencyInput.setText(price.getCurrency().getCurrencyCode());
                detailsContainer.setVisibility(View.VISIBLE);
                detailsDivider.setVisibility(View.VISIBLE);
            }
        }
        // The listeners are attached only after the pre-fill, so the setChecked and setText calls
        // above do not reach them.
        otherCurrencySwitch.setOnCheckedChangeListener(new AddPriceCheckedListener(this));
        priceInput.addTextChangedListener(new AddPriceTextWatcher(this));
    }

    /** The user's wine the price belongs to: by local id, else by vintage, else a new one. */
    public UserVintage findUserVintage(long localUserVintageId, long vintageId, long localLabelId) {
        // Lookup order: the local id, then the current user's row for the vintage, then a new row.
        UserVintageDao dao = DaoProvider.getUserVintageDao();
        // A local id that no longer loads falls through to the vintage lookup instead of failing.
        if (localUserVintageId != 0L) {
            UserVintage found = dao.load(localUserVintageId);
            if (found != null) {
                return found;
            }
        }
        // Without a vintage id no row can be looked up or created.
        if (vintageId == 0L) {
            return null;
        }
        long userId = CoreApplication.getAppUserId();
        // Matches both vintage and current user; limit(1) takes the first row if there are
        // several.
        List<UserVintage> existing = dao.queryBuilder()
                .where(UserVintageDao.Properties.Vintage_id.eq(vintageId), UserVintageDao.Properties.User_id.eq(userId))
                .limit(1).list();
        if (!existing.isEmpty()) {
            return existing.get(0);
        }
        // The new row is inserted at once, so it stays stored even if the user leaves without
        // saving a price.
        UserVintage created = new UserVintage();
        created.setUser_id(userId);
        created.setVintage_id(vintageId);
        if (localLabelId != 0L) {
            created.setLocal_label_id(localLabelId);
        }
        created.setCreated_at(new Date());
        dao.insert(created);
        return created;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The title depends on isEditMode, which onCreate sets.
        saveMenuItem = menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, isEditMode ? R.string.save : R.string.add);
        saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The text is not trimmed here, so spaces alone enable the item; savePrice trims and then
        // treats that input as empty.
        boolean hasPrice = !TextUtils.isEmpty(priceInput.getText().toString());
        saveMenuItem.setEnabled(hasPrice);
        // Coming from ScannedAtActivity, an empty field turns the item into an enabled "Skip",
        // which savePrice handles by returning RESULT_OK with no data.
        if (!hasPrice && "ScannedAtActivity".equalsIgnoreCase(source)) {
            saveMenuItem.setEnabled(true);
            saveMenuItem.setTitle(R.string.skip);
        }
        // Only a stored price can be deleted, so the delete item exists only in edit mode.
        if (isEditMode) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        if (item.getItemId() == MENU_SAVE) {
            savePrice();
            return true;
        }
        if (item.getItemId() == MENU_DELETE) {
            // The delete goes through a confirmation; the positive button hands over to
            // ActionDialogListener with 0, and the null cancel listener only dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.add_price_delete_confirm)
                    .setPositiveButton(R.string.delete, new ActionDialogListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Stores the typed price (an empty one skips) and hands the result back. */
    public void savePrice() {
        // The comma is replaced so that "12,50" parses as 12.5.
        String text = priceInput.getText().toString().trim().replace(',', '.');
        // An empty price writes nothing and returns RESULT_OK without an intent.
        if (TextUtils.isEmpty(text)) {
            setResult(RESULT_OK);
            supportFinishAfterTransition();
            return;
        }
        float amount;
        try {
            amount = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            // A text that does not parse keeps the screen open with an error on the field.
            priceInput.setError(getString(R.string.add_price_hint));
            return;
        }
        // The code is upper-cased with Locale.ROOT, so "usd" becomes "USD". It is used only when
        // the switch is checked and the code is not empty; otherwise the market currency is
        // stored.
        Currency currency = LocaleCode.getCurrency();
        String code = currencyInput.getText().toString().trim().toUpperCase(Locale.ROOT);
        if (otherCurrencySwitch.isChecked() && !TextUtils.isEmpty(code)) {
            try {
                currency = Currency.getInstance(code);
            } catch (IllegalArgumentException e) {
                currencyInput.setError(getString(R.string.add_price_currency_hint));
                return;
            }
        }

        // An existing Price row is updated in place; otherwise a new one is inserted. Either way
        // it is then linked to the user vintage and stored.
        Price price = userVintage.getLocal_price();
        if (price == null) {
            price = new Price();
            price.setAmount(amount);
            price.setCurrency(currency);
            DaoProvider.getDaoSession().getPriceDao().insert(price);
        } else {
            price.setAmount(amount);
            price.setCurrency(currency);
            DaoProvider.getDaoSession().getPriceDao().update(price);
        }
        userVintage.setLocal_price(price);
        DaoProvider.getUserVintageDao().update(userVintage);
        // Without a job manager the price stays local and no sync is queued.
        if (jobManager != null) {
            jobManager.addJobInBackground(new SyncUserVintageJob(userVintage));
        }

        Intent result = new Intent();
        result.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        result.putExtra("PRICE_AMOUNT", amount);
        // PRICE_CURRENCY is left out when no currency could be determined.
        if (currency != null) {
            result.putExtra("PRICE_CURRENCY", currency.getCurrencyCode());
        }
        setResult(RESULT_OK, result);
        supportFinishAfterTransition();
    }
}
