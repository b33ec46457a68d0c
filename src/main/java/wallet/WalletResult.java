package wallet;

import android.content.Intent;

/**
 * Status of a failed Google Pay (Wallet) request, as its result intent carries it.
 */
public class WalletResult {
    /** Extra of the status code in a Wallet result intent. */
    public static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";
    /** Status when the intent says nothing (an internal error). */
    public static final int INTERNAL_ERROR = 8;

    public final int statusCode;

    public WalletResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public static WalletResult fromIntent(Intent intent) {
        if (intent == null) {
            return new WalletResult(INTERNAL_ERROR);
        }
        return new WalletResult(intent.getIntExtra(EXTRA_STATUS, INTERNAL_ERROR));
    }
}
