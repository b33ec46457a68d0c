// Stand-in for the Stripe Android SDK's com.stripe.android.model.CardBrand (the SDK is not served by any registry).
package com.stripe.android.model;

/**
 * Card networks, told apart by the number's leading digits.
 */
public enum CardBrand {
    AmericanExpress("^3[47]"),
    Discover("^(60|64|65)"),
    JCB("^(352[89]|35[3-8])"),
    DinersClub("^(36|30|38|39)"),
    Visa("^4"),
    MasterCard("^(2221|222[2-9]|22[3-9]|2[3-6]|27[0-1]|2720|5[1-5])"),
    UnionPay("^62"),
    Unknown(null);

    private final String prefixPattern;

    CardBrand(String prefixPattern) {
        this.prefixPattern = prefixPattern;
    }

    /** The brand of a (possibly partial) card number. */
    public static CardBrand fromCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return Unknown;
        }
        String digits = cardNumber.replaceAll("\\D", "");
        for (CardBrand brand : values()) {
            if (brand.prefixPattern != null && java.util.regex.Pattern.compile(brand.prefixPattern).matcher(digits).find()) {
                return brand;
            }
        }
        return Unknown;
    }
}
