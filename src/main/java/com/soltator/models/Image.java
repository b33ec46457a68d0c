package com.soltator.models;

import java.io.Serializable;

/**
 * An image in two sizes: the low resolution one shows (blurred) while the high one loads.
 */
public class Image implements Serializable {
    public String low_res;
    public String hi_res;
}
