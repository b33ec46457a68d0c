package app.util2;

import com.soltator.databasemanager.vivinomodels.Merchant;

import database.DaoProvider;

/**
 * Stores merchants met in price and shop responses, replacing the stored copy.
 */
public final class MerchantSaver {
    private MerchantSaver() {
    }

    public static synchronized void save(Merchant merchant) {
        if (merchant == null || merchant.getId() == null) {
            return;
        }
        DaoProvider.getMerchantDao().insertOrReplace(merchant);
        DaoProvider.getMerchantDao().detach(merchant);
    }
}
