package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import com.soltator.fragments.QuantityPickerFragment;

import soltator.web.app.R;

/**
 * Shows the quantity picker sheet for a wine's price (the intent's extras are its arguments) and
 * adds the chosen bottles to the cart; closing the sheet closes the screen.
 */
public class QuantityPickerBottomSheetActivity extends BaseGooglePayActivity {
    public static final String TAG_PICKER = "quantity_picker";

    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_sheet_host);
        progressView = findViewById(R.id.bottom_sheet_progress);
        if (savedInstanceState == null) {
            QuantityPickerFragment picker = new QuantityPickerFragment();
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            picker.setArguments(args);
            picker.show(getSupportFragmentManager(), TAG_PICKER);
        }
    }

    public View getProgressView() {
        return progressView;
    }
}
