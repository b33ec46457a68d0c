package com.soltator.databasemanager.othermodels;

import java.io.Serializable;
import java.util.Currency;

/**
 * One price a merchant offers at checkout.
 */
public class CheckoutPrice implements Serializable {

    public long id;

    public float amount;

    public Currency currency;
}
