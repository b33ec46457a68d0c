/*
 * Collects a new account's first and last name, country and wine-offers choice, then starts
 * account creation with the e-mail and password passed in. saveProfile checks the first name and
 * the connection, disables saving, shows a non-cancelable progress dialog and hands everything to
 * AuthRequests; the outcome arrives on the main thread as bus events. A StringHolderZ event
 * records the change and finishes with RESULT_OK, a WrappedY event with HTTP 409 offers to sign in
 * instead, and other failures go through showError. countryCode is shared state: it is set from
 * ApiProvider at start, replaced by CountryPickerDialog, and read by showCountry and saveProfile.
 */
package com.soltator.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.jsonModels.ErrorResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

import analytics.Analytics;
import app.auth.AuthRequests;
import app.holder.FailedLoginEmailEvent;
import app.holder.StringHolderZ;
import app.holder.WrappedY;
import app.listeners.ConfirmDialogListener;
import app.listeners.CountrySelectClickListener;
import app.listeners.LocaleChangeListener;
import app.listeners.LoginConfirmListener;
import app.listeners.MultiTargetClickListener;
import app.listeners.PrivacyClickListener;
import app.listeners.ProfileFieldTouchListener;
import app.listeners.ProfileNameWatcher;
import app.listeners.ProfileSearchTouchListener;
import app.listeners.WineOffersSwitchListener;
import app.network2.ApiProvider;
import app.util.AppUtils;
import app.util2.FacebookPermissions;
import database.DaoProvider;
import network.NetworkUtils;
import soltator.web.app.R;

/**
 * Second step of the e-mail sign-up (after CreateNewAccountActivity, extras "email" and
 * "password"): name, country and wine-offers choice, then the account is created and signed in
 * (CreateUserWorker). Finishes with RESULT_OK once signed in.
 */
public class NewProfileActivity extends BaseFragmentActivity {
    public static final int REQUEST_CODE = 1;

    public EditText firstField;
    public EditText secondField;
    public EditText nameInput;
    public View firstClearButton;
    public View secondClearButton;
    public View nameMissingView;
    public View namePresentView;
    public ImageView profileImage;
    public View placeholderView;
    public TextView countryText;
    public CompoundButton wineOffersSwitch;
    public View saveButton;

    /**
     * saveProfile sends this URI only while profileImageLoaded is true; a URI on its own is passed
     * as null.
     */
    public Uri profileImageUri;
    public boolean profileImageLoaded;
    /**
     * Country code for the label and the sign-up request; null or empty shows the generic Country
     * label.
     */
    public String countryCode;
    public DialogFragment countryDialog = new CountryPickerDialog();
    public AsyncTask<Void, Void, Boolean> countryTask;
    public ProgressDialog progressDialog;
    public String loginEmail;
    public String loginPassword;
    public final LocaleChangeListener localeListener = new LocaleChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_profile);
        profileImage = findViewById(R.id.profile_image);
        placeholderView = findViewById(R.id.profile_image_placeholder);
        firstField = findViewById(R.id.first_name);
        // nameInput is the same EditText as firstField, so the ProfileNameWatcher added below
        // watches the first-name field.
        nameInput = firstField;
        secondField = findViewById(R.id.last_name);
        firstClearButton = findViewById(R.id.first_name_clear);
        secondClearButton = findViewById(R.id.last_name_clear);
        nameMissingView = findViewById(R.id.first_name_missing);
        namePresentView = findViewById(R.id.first_name_present);
        countryText = findViewById(R.id.country_select);
        wineOffersSwitch = findViewById(R.id.wine_offers_switch);
        saveButton = findViewById(R.id.save_profile);

        // The credentials are kept for account creation and, on a 409, for the sign-in offer.
        loginEmail = getIntent().getStringExtra("email");
        loginPassword = getIntent().getStringExtra("password");
        countryCode = ApiProvider.getCountryCode();
        showCountry();

        firstField.setOnTouchListener(new ProfileFieldTouchListener(this));
        secondField.setOnTouchListener(new ProfileSearchTouchListener(this));
        nameInput.addTextChangedListener(new ProfileNameWatcher(this));
        firstClearButton.setOnClickListener(v -> firstField.setText(""));
        secondClearButton.setOnClickListener(v -> secondField.setText(""));
        countryText.setOnClickListener(new CountrySelectClickListener(this));
        wineOffersSwitch.setOnCheckedChangeListener(WineOffersSwitchListener.INSTANCE);
        findViewById(R.id.terms_link).setOnClickListener(new MultiTargetClickListener(this, 0));
        findViewById(R.id.privacy_link).setOnClickListener(new PrivacyClickListener(this));
        saveButton.setOnClickListener(v -> saveProfile());

        // Registered here and unregistered in onDestroy, so the listener is active only for the
        // activity's lifetime.
        CoreApplication.instance.getPreferences().registerOnSharedPreferenceChangeListener(localeListener);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        CoreApplication.instance.getPreferences().unregisterOnSharedPreferenceChangeListener(localeListener);
        if (countryTask != null) {
            // cancel(true) also asks a running task to be interrupted, and onPostExecute is then
            // not run for a destroyed screen.
            countryTask.cancel(true);
        }
        super.onDestroy();
    }

    public final void showCountry() {
        if (TextUtils.isEmpty(countryCode)) {
            countryText.setText(R.string.country);
        } else {
            // A Locale with an empty language and the upper-cased code yields the country name in
            // the device language, e.g. "de" becomes "DE" and shows "Germany" on an English
            // device; a code with no known name displays as the code itself.
            countryText.setText(new Locale("", countryCode.toUpperCase(Locale.US)).getDisplayCountry());
        }
    }

    /** Creates the account with the entered profile; the sign-in events report the outcome. */
    public final void saveProfile() {
        String firstName = firstField.getText().toString().trim();
        // A first name that is empty after trimming shows the missing-name hint and sends nothing;
        // the last name may be empty.
        if (firstName.isEmpty()) {
            nameMissingView.setVisibility(View.VISIBLE);
            return;
        }
        if (!NetworkUtils.isOnline()) {
            showToast(getString(R.string.internet_not_available));
            return;
        }
        FacebookPermissions.hideKeyboard(this);
        // Disabling save and showing the non-cancelable dialog keep a second tap from starting a
        // second creation request.
        saveButton.setEnabled(false);
        showProgress();
        // Besides the names, this passes the state code from ApiProvider, the current countryCode
        // (may be null), the device language such as "en", and the switch state.
        AuthRequests.createUserAccount(loginEmail, loginPassword, firstName, secondField.getText().toString().trim(),
                profileImageLoaded ? profileImageUri : null, ApiProvider.getStateCode(), countryCode,
                Locale.getDefault().getLanguage(), wineOffersSwitch.isChecked());
    }

    public final void showProgress() {
        // Created once and reused on later saves; setCancelable(false) keeps Back from hiding it
        // while the request runs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.signing_in_txt);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public final void dismissProgress() {
        // Does nothing when the dialog was never created or is already hidden, so every event
        // handler can call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Opens a web page (terms, privacy) and records the screen. */
    public void openWebPage(String url, String screenName) {
        screenTracker.trackScreen(screenName);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.oops_error));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolderZ signedIn) {
        dismissProgress();
        // OOTB.onResume reads this flag, together with a positive app user id, to go straight to
        // the main screen.
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        // Setting the result before finish lets a caller that started this screen for a result see
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WrappedY failure) {
        dismissProgress();
        // Only status 409 takes the sign-in branch; a WrappedY with no source response, or with
        // any other status, falls through to showError.
        if (failure.source != null && failure.source.raw.code() == 409) {
            // The e-mail is taken: offer to sign in with the entered password.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.account_exists_sign_in)
                    .setPositiveButton(R.string.sign_in, new LoginConfirmListener(this, loginEmail, loginPassword))
                    .setNegativeButton(R.string.cancel, new ConfirmDialogListener(this, 1))
                    .show();
            return;
        }
        // With no source response the null error leads showError to the offline or generic text.
        showError(failure.source != null ? AppUtils.parseErrorResponse(failure.source) : null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FailedLoginEmailEvent failure) {
        dismissProgress();
        // This event carries no server details, so the message is the offline or the generic text.
        showError(null);
    }

    public final void showError(ErrorResponse error) {
        String message;
        // Order of choice: the offline text first, then the server's nested message, then the
        // generic error; e.g. a parsed error whose message is null shows oops_error when online.
        if (!NetworkUtils.isOnline()) {
            message = getString(R.string.networkconnectivity_title);
        } else if (error != null && error.getError() != null && error.getError().getMessage() != null) {
            message = error.getError().getMessage();
        } else {
            message = getString(R.string.oops_error);
        }
        // Not cancelable, so the user must press OK, which runs ConfirmDialogListener with
        // argument 1.
        new AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new ConfirmDialogListener(this, 1))
                .setCancelable(false)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onJsonResult(JSONObject json, boolean isLogged) {
    }

    /** Lists the countries stored locally (CountrySelectClickListener loads them first). */
    public static class CountryPickerDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads every stored country each time the dialog is built, sorted by name ascending;
            // an empty table gives a dialog with no items.
            final List<Country> countries = DaoProvider.getCountryDao().queryBuilder()
                    .orderAsc(CountryDao.Properties.Name).list();
            // names keeps the order of countries, so the tapped index "which" selects the matching
            // Country below.
            String[] names = new String[countries.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = countries.get(i).getName();
            }
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.country)
                    .setItems(names, (dialog, which) -> {
                        NewProfileActivity activity = (NewProfileActivity) getActivity();
                        // getActivity is null once the fragment is detached, and the tap is then
                        // ignored.
                        if (activity != null) {
                            Analytics.getInstance().track(Analytics.AnalyticsEvent.NEW_PROFILE_BUTTON_COUNTRY, "country", countries.get(which).getCode());
                            activity.countryCode = countries.get(which).getCode();
                            // Stored under pref_key_country as well as on the activity, so the
                            // choice outlives this screen.
                            CoreApplication.instance.getPreferences().edit().putString("pref_key_country", activity.countryCode).apply();
                            activity.showCountry();
                        }
                    })
                    .create();
        }
    }
}
