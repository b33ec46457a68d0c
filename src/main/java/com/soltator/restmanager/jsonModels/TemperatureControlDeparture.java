package com.soltator.restmanager.jsonModels;

/**
 * A temperature-controlled shipping departure; merchant_id names the merchant it ships for.
 */
public class TemperatureControlDeparture {
    public Long merchant_id;
}
