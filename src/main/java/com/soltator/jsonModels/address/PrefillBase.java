package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A saved address (form values by field key), whether the backend validated it, and for billing
 * the saved payment customer.
 */
public class PrefillBase implements Serializable {
    public HashMap<String, String> address;
    public boolean validated;
    public Customer customer;
}
