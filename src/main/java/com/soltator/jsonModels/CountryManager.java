package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * The curator in charge of a country, as shown on editor notes.
 */
public class CountryManager {
    public UserBackend user;
}
