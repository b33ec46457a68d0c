package com.soltator.requestbodies;

import java.util.Currency;

/**
 * A price the user paid, as sent with a new wine.
 */
public class Price {
    public Float amount;
    public Currency currency;

    /**
     * Takes the amount and currency of the stored price.
     */
    public Price(com.soltator.databasemanager.vivinomodels.Price price) {
        this.amount = price.getAmount();
        this.currency = price.getCurrency();
    }
}
