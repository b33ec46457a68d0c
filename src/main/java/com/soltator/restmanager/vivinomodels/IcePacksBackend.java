package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

/**
 * A merchant's ice pack offer: whether ice packs are free or paid, and the price tiers by the
 * most bottles each covers.
 */
public class IcePacksBackend implements Serializable {
    public Support support;
    public List<Price> prices;

    /**
     * How a merchant offers ice packs.
     */
    public enum Support {
        FREE, PAID
    }

    /**
     * An ice pack price tier, for up to bottles_ceiling bottles.
     */
    public static class Price implements Serializable {
        public int bottles_ceiling;
    }
}
