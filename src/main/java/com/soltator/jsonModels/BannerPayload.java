package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * Data the user entered in a takeover banner (the e-mail of a deal subscription).
 */
public class BannerPayload implements Serializable {
    public String email;
}
