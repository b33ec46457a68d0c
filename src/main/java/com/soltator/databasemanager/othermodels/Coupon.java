package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/**
 * A discount coupon applied to a cart.
 */
public class Coupon implements Serializable {

    public String code;

    /** What the server says about the coupon (e.g. why it does not apply). */
    public String message;
}
