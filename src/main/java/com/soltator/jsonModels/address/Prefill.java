package com.soltator.jsonModels.address;

import java.io.Serializable;

/**
 * The user's saved billing and shipping details used to prefill checkout.
 */
public class Prefill implements Serializable {
    public PrefillBase billing;
    public PrefillBase shipping;
}
