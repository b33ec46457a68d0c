package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.Address;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Billing (payment) part of an order: the billing address, the form values it was entered with,
 * and the payment provider's token when paying by card.
 */
public class Billing implements Serializable {
    public Address address;
    @SerializedName("full_address")
    public HashMap<String, String> fullAddress;
    public String stripe_token;
}
