// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentData (play-services-wallet is not served by any
// registry reached here).
package com.google.android.gms.wallet;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The payment data that the Google Pay sheet returns, as its JSON.
 */
public final class PaymentData implements Parcelable {
    /** The intent extra that holds the marshalled payment data. */
    public static final String EXTRA_KEY = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    public PaymentData(String json) {
        this.json = json;
    }

    /** The payment data of a Google Pay result, or null when the intent holds none. */
    public static PaymentData getFromIntent(Intent data) {
        byte[] bytes = data != null ? data.getByteArrayExtra(EXTRA_KEY) : null;
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public String toJson() {
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    public static final Creator<PaymentData> CREATOR = new Creator<PaymentData>() {
        @Override
        public PaymentData createFromParcel(Parcel in) {
            return new PaymentData(in.readString());
        }

        @Override
        public PaymentData[] newArray(int size) {
            return new PaymentData[size];
        }
    };
}
