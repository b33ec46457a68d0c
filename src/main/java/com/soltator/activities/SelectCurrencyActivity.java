/*
 * Builds the currency picker from the currencies stored in the local database. onCreate wires the
 * list and its tap listener, and asks the backend for currencies only when the table is empty.
 * showCurrencies then splits the stored rows into a popular section and an all section under one
 * sectioned adapter. The request runs asynchronously, so the first listing shows only what is
 * already stored, which may be nothing.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.DbCurrency;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

import app.listeners.CurrencyItemClickListener;
import app.listeners.CurrencyListCallback;
import app.network2.ApiProvider;
import app.ui.CurrencyAdapter;
import app.ui.SectionedListAdapter;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * Picks a currency ("CurrencyCode" in the result; "CurrencyCode" extra = the current one): the
 * popular ones first, then every currency the backend knows (stored, loaded when missing).
 */
public class SelectCurrencyActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1004;
    /** Currencies listed first. */
    public static final List<String> POPULAR = Arrays.asList("USD", "EUR", "GBP", "CAD", "AUD", "DKK", "SEK", "CHF");

    public SectionedListAdapter adapter;
    public ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_picker);
        setTitle(R.string.select_currency);
        list = (ListView) findViewById(R.id.picker_list);
        list.setOnItemClickListener(new CurrencyItemClickListener(this));
        if (DaoProvider.getDaoSession().getDbCurrencyDao().count() == 0) {
            ApiProvider.getInstance().getRestInterface().getCurrencies().enqueue(new CurrencyListCallback(this));
        }
        showCurrencies();
    }

    /** Lists the stored currencies in two sections, popular and all. */
    public void showCurrencies() {
        String selected = getIntent().getStringExtra("CurrencyCode");
        List<Currency> popular = new ArrayList<>();
        List<Currency> all = new ArrayList<>();
        for (DbCurrency stored : DaoProvider.getDaoSession().getDbCurrencyDao().loadAll()) {
            Currency currency = stored.getCode();
            // Rows whose code gives no Currency are skipped, so they appear in neither section and
            // are left out of both counts.
            if (currency == null) {
                continue;
            }
            all.add(currency);
            // A popular currency is listed twice, in its own section and in the all section. The
            // popular section follows database order, not the order of POPULAR.
            if (POPULAR.contains(currency.getCurrencyCode())) {
                popular.add(currency);
            }
        }
        adapter = new SectionedListAdapter(this);
        // With no popular currency stored, that section is left out rather than shown empty. The
        // all section is always added, even with a count of "0".
        if (!popular.isEmpty()) {
            adapter.addSection(getString(R.string.currencies_popular), String.valueOf(popular.size()),
                    new CurrencyAdapter(this, popular, selected));
        }
        adapter.addSection(getString(R.string.currencies_all), String.valueOf(all.size()),
                new CurrencyAdapter(this, all, selected));
        list.setAdapter(adapter);
    }
}
