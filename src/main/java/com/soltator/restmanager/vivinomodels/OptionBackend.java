package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * A delivery instruction a merchant offers.
 */
public class OptionBackend implements Serializable {
    public int id;
    public String name;
}
