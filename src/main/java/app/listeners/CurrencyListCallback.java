package app.listeners;

import com.soltator.activities.SelectCurrencyActivity;
import com.soltator.databasemanager.vivinomodels.DbCurrency;

import wm.DaoProvider;

import java.util.List;

public class CurrencyListCallback implements o10.d_2<List<DbCurrency>> {
    public final SelectCurrencyActivity activity;

    public CurrencyListCallback(SelectCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(o10.b_2<List<DbCurrency>> call, o10.x_2<List<DbCurrency>> response) {
        List<DbCurrency> data;
        // Only a successful, non-empty list is stored, with each currency inserted or replaced,
        // and then shown. Any other result leaves the screen unchanged.
        if (response.a() && (data = response.b) != null && !data.isEmpty()) {
            for (DbCurrency dbCurrency : data) {
                DaoProvider.getDaoSession().insertOrReplace(dbCurrency);
            }
            int currencyRequestCode = SelectCurrencyActivity.REQUEST_CODE;
            this.activity.showCurrencies();
        }
    }

    @Override
    public void b(o10.b_2<List<DbCurrency>> call, Throwable t) {
    }
}
