// Stand-in for the Stripe Android SDK's com.stripe.android.model.PaymentMethodCreateParams (the SDK is not served by any registry).
package com.stripe.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What creating a payment method sends: a card or a Google Pay token, and billing details.
 */
public class PaymentMethodCreateParams {
    /** Card fields of a card payment method. */
    public static class Card implements Parcelable {
        public final String number;
        public final Integer expiryMonth;
        public final Integer expiryYear;
        public final String cvc;
        public final String token;

        public Card(String number, Integer expiryMonth, Integer expiryYear, String cvc, String token) {
            this.number = number;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
            this.cvc = cvc;
            this.token = token;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(number);
            dest.writeValue(expiryMonth);
            dest.writeValue(expiryYear);
            dest.writeString(cvc);
            dest.writeString(token);
        }

        public static final Creator<Card> CREATOR = new Creator<Card>() {
            @Override
            public Card createFromParcel(Parcel in) {
                return new Card(in.readString(), (Integer) in.readValue(Integer.class.getClassLoader()),
                        (Integer) in.readValue(Integer.class.getClassLoader()), in.readString(), in.readString());
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };
    }

    private final Card card;
    private final PaymentMethod.BillingDetails billingDetails;

    private PaymentMethodCreateParams(Card card, PaymentMethod.BillingDetails billingDetails) {
        this.card = card;
        this.billingDetails = billingDetails;
    }

    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams(card, billingDetails);
    }

    /**
     * Billing details are always null in this stub, whereas the SDK fills them from the card's
     * name and address.
     */
    public static PaymentMethodCreateParams createCard(CardParams cardParams) {
        return new PaymentMethodCreateParams(new Card(cardParams.number, cardParams.expMonth, cardParams.expYear,
                cardParams.cvc, null), null);
    }

    /** From Google Pay's PaymentData JSON: its card token and billing address. */
    public static PaymentMethodCreateParams createFromGooglePay(JSONObject googlePayPaymentData) throws JSONException {
        JSONObject paymentMethodData = googlePayPaymentData.getJSONObject("paymentMethodData");
        String tokenJson = paymentMethodData.getJSONObject("tokenizationData").getString("token");
        String tokenId = new JSONObject(tokenJson).getString("id");
        PaymentMethod.BillingDetails.Builder billing = new PaymentMethod.BillingDetails.Builder()
                .setEmail(googlePayPaymentData.optString("email", null));
        JSONObject info = paymentMethodData.optJSONObject("info");
        JSONObject address = info != null ? info.optJSONObject("billingAddress") : null;
        if (address != null) {
            billing.setName(address.optString("name", null))
                    .setPhone(address.optString("phoneNumber", null))
                    .setAddress(new Address.Builder()
                            .setLine1(address.optString("address1", null))
                            .setLine2(address.optString("address2", null))
                            .setCity(address.optString("locality", null))
                            .setState(address.optString("administrativeArea", null))
                            .setPostalCode(address.optString("postalCode", null))
                            .setCountry(address.optString("countryCode", null))
                            .build());
        }
        return new PaymentMethodCreateParams(new Card(null, null, null, null, tokenId), billing.build());
    }

    public Card getCard() {
        return card;
    }

    public PaymentMethod.BillingDetails getBillingDetails() {
        return billingDetails;
    }
}
