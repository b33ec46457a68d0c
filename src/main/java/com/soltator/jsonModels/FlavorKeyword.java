package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * A flavour keyword and how many reviews mention it.
 */
public class FlavorKeyword implements Serializable {
    public String name;
    public int count;
}
