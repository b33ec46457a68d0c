package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * One line of a cart: the vintage, its checkout price, the bottle count, and whether it can still
 * be bought.
 */
public class CartItemBackend implements Serializable {
    public long id;
    public VintageBackend vintage;
    public CheckoutPriceBackend price;
    public int bottle_count;
    public boolean valid;
}
