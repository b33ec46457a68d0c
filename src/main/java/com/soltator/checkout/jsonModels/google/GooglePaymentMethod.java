package com.soltator.checkout.jsonModels.google;

/**
 * The PaymentData JSON Google Pay returns: the payer's e-mail and shipping address, and the
 * chosen card with its billing address.
 */
public class GooglePaymentMethod {
    public String email;
    public Address shippingAddress;
    public PaymentMethodData paymentMethodData;

    /**
     * The payment method chosen in Google Pay.
     */
    public static class PaymentMethodData {
        public String description;
        public Info info;
    }

    /**
     * Card details: network, last digits and billing address.
     */
    public static class Info {
        public String cardNetwork;
        public String cardDetails;
        public Address billingAddress;
    }

    /**
     * An address in Google Pay's format.
     */
    public static class Address {
        public String name;
        public String address1;
        public String address2;
        public String address3;
        public String locality;
        public String administrativeArea;
        public String countryCode;
        public String postalCode;
        public String phoneNumber;
    }
}
