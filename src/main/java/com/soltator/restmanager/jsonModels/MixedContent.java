package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * One line of a mixed case: a wine and how many bottles of it.
 */
public class MixedContent implements Serializable {
    public MixedCaseItem item;
    public int quantity;
}
