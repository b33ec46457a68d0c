/*
 * Builds a form in code with country, field and value inputs; the country is pre-filled from
 * ApiProvider.getCountryCode and the field with "zip". The button passes the inputs to
 * AddressApi.validateField, and the listener writes "Valid" or the failure messages into
 * resultText. The address and isEditMode fields are not set anywhere in this class.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.network2.ApiProvider;
import app.util2.ActionCallbacks;
import app.util2.AddressApi;

/**
 * Developer screen (debug menu "address validation"): checks a value of an address field against
 * a country's address format from the backend (AddressApi.validateField) and shows the outcome.
 */
public class AddressValidationTestActivity extends AppCompatActivity {
    public EditText countryInput;
    public EditText fieldInput;
    public EditText valueInput;
    public TextView resultText;
    /** The address shown below the checks, and whether it is shown as editable fields. */
    public com.soltator.databasemanager.othermodels.Address address;
    public boolean isEditMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp turned into pixels using the screen density.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        countryInput = addInput(content, "Country code");
        countryInput.setText(ApiProvider.getCountryCode());
        fieldInput = addInput(content, "Field (e.g. zip)");
        fieldInput.setText("zip");
        valueInput = addInput(content, "Value");
        Button validate = new Button(this);
        validate.setText("Validate");
        validate.setOnClickListener(v -> validate());
        content.addView(validate);
        resultText = new TextView(this);
        content.addView(resultText);
        setContentView(content);
    }

    private EditText addInput(LinearLayout content, String hint) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setSingleLine(true);
        content.addView(input);
        return input;
    }

    public void validate() {
        // A placeholder shown until one of the listener's callbacks replaces it.
        resultText.setText("…");
        // Country and field are trimmed, but the value is passed as typed, so leading or trailing
        // spaces are part of what gets checked.
        AddressApi.validateField(this, countryInput.getText().toString().trim(), fieldInput.getText().toString().trim(),
                valueInput.getText().toString(), null, new ActionCallbacks.AddressListener() {
                    @Override
                    public void onSuccess() {
                        resultText.setText("Valid");
                    }

                    @Override
                    public void onFailure(String appMessage, String serverMessage) {
                        // Shows the server's message first, then the app's message in parentheses.
                        resultText.setText("Invalid: " + serverMessage + " (" + appMessage + ")");
                    }
                });
    }
}
