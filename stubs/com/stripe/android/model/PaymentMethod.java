// Stand-in for the Stripe Android SDK's com.stripe.android.model.PaymentMethod (the SDK is not served by any registry); only its billing
// details are used.
package com.stripe.android.model;

/**
 * A saved payment method.
 */
public class PaymentMethod {
    /** The payment method's id at the provider (what an order's payment names). */
    public final String id;

    public PaymentMethod(String id) {
        this.id = id;
    }

    /** Billing contact of a payment method. */
    public static class BillingDetails {
        public final Address address;
        public final String email;
        public final String name;
        public final String phone;

        private BillingDetails(Builder b) {
            address = b.address;
            email = b.email;
            name = b.name;
            phone = b.phone;
        }

        public static class Builder {
            private Address address;
            private String email, name, phone;

            public Builder setAddress(Address address) {
                this.address = address;
                return this;
            }

            public Builder setEmail(String email) {
                this.email = email;
                return this;
            }

            public Builder setName(String name) {
                this.name = name;
                return this;
            }

            public Builder setPhone(String phone) {
                this.phone = phone;
                return this;
            }

            public BillingDetails build() {
                return new BillingDetails(this);
            }
        }
    }
}
