package com.soltator.databasemanager.othermodels;

import android.content.res.Resources;
import android.text.TextUtils;

import java.io.Serializable;

import soltator.web.app.R;

/**
 * A postal address (shipping, billing or a user's), with the state-code lookup used for markets
 * that have states.
 */
public class Address implements Serializable {

    public String name;

    public String street;

    public String street2;

    public String city;

    public String state;

    public String zip;

    /** Country code, e.g. "us". */
    public String country;

    public String vat_number;

    public String vat_code;

    public String getStreet() {
        return street;
    }

    public String getStreet2() {
        return street2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Brazilian addresses are sent with digits only in the postal code (CEP) and the tax number
     * (CPF/CNPJ); other countries are left as they are.
     */
    public void applyBrazilStripping() {
        if (!"br".equalsIgnoreCase(country)) {
            return;
        }
        zip = digitsOnly(zip);
        vat_number = digitsOnly(vat_number);
    }

    private static String digitsOnly(String value) {
        return value == null ? null : value.replaceAll("[^0-9]", "");
    }

    /** The name of a US state given by code (or name), or the given value when it is none (W1: NumberOneWineSuperCard). */
    public static String getStateName(String state, Resources resources) {
        if (TextUtils.isEmpty(state)) {
            return state;
        }
        String[] names = resources.getStringArray(R.array.us_state_names);
        String[] codes = resources.getStringArray(R.array.us_state_codes);
        for (int i = 0; i < codes.length && i < names.length; i++) {
            if (codes[i].equalsIgnoreCase(state) || names[i].equalsIgnoreCase(state)) {
                return names[i];
            }
        }
        return state;
    }

    /** The US state code for a state name or code, or null when it is none. */
    public static String getStateCode(String state, Resources resources) {
        return getStateCode(state, "us", resources);
    }

    /**
     * The state code for a state name or code of the given country, or null when the country has
     * no states here or the state is unknown.
     */
    public static String getStateCode(String state, String country, Resources resources) {
        if (TextUtils.isEmpty(state) || !"us".equalsIgnoreCase(country)) {
            return null;
        }
        String[] names = resources.getStringArray(R.array.us_state_names);
        String[] codes = resources.getStringArray(R.array.us_state_codes);
        for (int i = 0; i < codes.length && i < names.length; i++) {
            if (codes[i].equalsIgnoreCase(state) || names[i].equalsIgnoreCase(state)) {
                return codes[i];
            }
        }
        return null;
    }
}
