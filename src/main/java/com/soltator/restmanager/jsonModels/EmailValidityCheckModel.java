package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's check of an e-mail address at sign-up: an error, a warning, or a suggested
 * correction with its message.
 */
public class EmailValidityCheckModel {
    public String error;
    public String warning;
    @SerializedName("suggestion")
    public SuggestionModel suggestionModel;

    /**
     * A suggested correction of a mistyped address.
     */
    public static class SuggestionModel {
        public String message;
    }
}
