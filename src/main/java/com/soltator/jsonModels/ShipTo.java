package com.soltator.jsonModels;

/**
 * Which part of an address decides where a country's merchants can ship: the whole country, the
 * state, or the zip code.
 */
public enum ShipTo {
    COUNTRY, STATE, ZIP
}
