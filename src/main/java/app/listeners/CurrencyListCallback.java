/*
 * Handles the currency-list network response. A successful, non-empty body is stored currency by
 * currency in the local database, and then SelectCurrencyActivity is asked to show the currencies.
 */
package app.listeners;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import com.soltator.activities.SelectCurrencyActivity;
import com.soltator.databasemanager.vivinomodels.DbCurrency;

import database.DaoProvider;

import java.util.List;

public class CurrencyListCallback implements ActivityHolder<List<DbCurrency>> {
    public final SelectCurrencyActivity activity;

    public CurrencyListCallback(SelectCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<DbCurrency>> call, ApiResponse<List<DbCurrency>> response) {
        List<DbCurrency> data;
        // An unsuccessful response, a null body and an empty list are all ignored, so the screen
        // keeps whatever it showed before.
        if (response.isSuccessful() && (data = response.body) != null && !data.isEmpty()) {
            for (DbCurrency dbCurrency : data) {
                // insertOrReplace overwrites a currency that is already stored instead of adding a
                // duplicate row.
                DaoProvider.getDaoSession().insertOrReplace(dbCurrency);
            }
            int currencyRequestCode = SelectCurrencyActivity.REQUEST_CODE;
            this.activity.showCurrencies();
        }
    }

    /**
     * Failures are dropped with no change to the screen and no retry.
     */
    @Override
    public void onFailure(Call<List<DbCurrency>> call, Throwable t) {
    }
}
