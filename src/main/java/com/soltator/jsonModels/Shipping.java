package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.Address;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Shipping part of an order: the address, the form values it was entered with, and the e-mail
 * to send order news to.
 */
public class Shipping implements Serializable {
    public Address address;
    @SerializedName("full_address")
    public HashMap<String, String> fullAddress;
    public String email;
}
