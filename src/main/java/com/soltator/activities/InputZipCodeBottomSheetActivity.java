package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;

import soltator.web.app.R;

/**
 * Shows the zip code sheet (its extras are the sheet's arguments; "source_string" is passed on
 * as the sheet's "source") and, once the zip is set, adds the pending bottles to the cart.
 */
public class InputZipCodeBottomSheetActivity extends BaseGooglePayActivity {
    public static final String TAG_ZIP = "zip_code";

    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_sheet_host);
        progressView = findViewById(R.id.bottom_sheet_progress);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            if (!args.containsKey("source") && args.containsKey("source_string")) {
                args.putString("source", args.getString("source_string"));
            }
            InputZipCodeBottomSheetDialogFragment sheet = new InputZipCodeBottomSheetDialogFragment();
            sheet.setArguments(args);
            sheet.show(getSupportFragmentManager(), TAG_ZIP);
        }
    }

    public View getProgressView() {
        return progressView;
    }
}
