// Stand-in for the Stripe Android SDK's com.stripe.android.model.Address (the SDK is not served by any registry).
package com.stripe.android.model;

/**
 * A postal address of a billing contact.
 */
public class Address {
    public final String city;
    public final String country;
    public final String line1;
    public final String line2;
    public final String postalCode;
    public final String state;

    /**
     * Unlike the SDK's Address, this stub defines no field-based equality, so two addresses built
     * with the same values are not equal here.
     */
    private Address(Builder b) {
        city = b.city;
        country = b.country;
        line1 = b.line1;
        line2 = b.line2;
        postalCode = b.postalCode;
        state = b.state;
    }

    public static class Builder {
        private String city, country, line1, line2, postalCode, state;

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setLine1(String line1) {
            this.line1 = line1;
            return this;
        }

        public Builder setLine2(String line2) {
            this.line2 = line2;
            return this;
        }

        public Builder setPostalCode(String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Address build() {
            return new Address(this);
        }
    }
}
