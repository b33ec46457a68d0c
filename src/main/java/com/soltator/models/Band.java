package com.soltator.models;

import java.io.Serializable;

/**
 * The market band a band-promo takeover leads to: either an explore query with its image and
 * description, or one of the market's band types.
 */
public class Band implements Serializable {
    public Type type;
    public String explore_query;
    public String image;
    public String description;

    /**
     * Market bands a takeover can open.
     */
    public enum Type {
        computational, offers, price_agent, MIXED_CASES
    }
}
