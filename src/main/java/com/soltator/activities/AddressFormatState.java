package com.soltator.activities;

import com.soltator.jsonModels.address.AddressFormat;

/** Outcome of loading the address format during a Google Pay checkout. */
public abstract class AddressFormatState {
    /** The format arrived. */
    public static final class Success extends AddressFormatState {
        public final AddressFormat addressFormat;

        public Success(AddressFormat addressFormat) {
            this.addressFormat = addressFormat;
        }
    }
}
