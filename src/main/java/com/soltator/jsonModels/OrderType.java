package com.soltator.jsonModels;

/**
 * Kind of a purchase order; CLUB orders are wine club boxes.
 */
public enum OrderType {
    CLUB
}
