package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.Currency;

/**
 * The market prices of a response are in: its currency.
 */
public class MarketBackend implements Serializable {
    public Currency currency;
}
