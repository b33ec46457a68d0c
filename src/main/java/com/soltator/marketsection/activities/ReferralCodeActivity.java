/*
 * Runs a two-step flow on one screen. The email step validates an email and stores it in the app
 * preferences. The code step shows that email and shares an invite text built from the friend
 * discount flag and the email. The email field carries the accepted address between submit,
 * showCodeStep and submitCode. Because onCreate reads the stored email, a returning user lands
 * directly on the code step with the field already filled in.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;

import app.clicklisteners.ActionClickListener;
import app.clicklisteners.ClickDispatcher;
import app.listeners.AppBarOffsetListener;
import app.market.adapters.ReferralCodeAdapter;
import app.market.listeners.OnClickDispatcher;
import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;
import soltator.web.app.R;

/**
 * Refer-a-friend screen (opened from the market's referral banner): how the programme works, the
 * email the invites are linked to (submit) and the invite itself, shared through the system's
 * share sheet (submitCode). "Different email" goes back to the email step.
 */
public class ReferralCodeActivity extends BaseActivity {
    public static final int defaultState = 0;
    /**
     * Preference key under which submit saves the accepted email and from which onCreate reads it
     * back.
     */
    public static final String PREF_EMAIL = "referral_email";

    public ImageView headerImage;
    public EditText emailView;
    public TextView codeEmailView;
    public View emailStep;
    public View codeStep;
    public String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_code);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        headerImage = findViewById(R.id.header_image);
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarOffsetListener(headerImage, 1));

        // Both discount percentages come from feature-flag longs and are narrowed to int for the
        // string formats. The friend percentage is shown with a percent sign appended, while the
        // step texts take the numbers as format arguments.
        int friendPercent = (int) EngagementCardRepository.getInstance().getLong(FeatureFlag.referral_percent_friend);
        int advocatePercent = (int) EngagementCardRepository.getInstance().getLong(FeatureFlag.referral_percent_advocate);
        ((TextView) findViewById(R.id.message)).setText(getString(R.string.refer_a_friend_banner_message, friendPercent + "%"));
        RecyclerView steps = findViewById(R.id.steps);
        steps.setLayoutManager(new LinearLayoutManager(this));
        steps.setAdapter(new ReferralCodeAdapter(this, new String[]{
                getString(R.string.referral_step_invite),
                getString(R.string.referral_step_friend_discount, friendPercent),
                getString(R.string.referral_step_advocate_discount, advocatePercent)}));

        emailStep = findViewById(R.id.email_step);
        codeStep = findViewById(R.id.code_step);
        emailView = findViewById(R.id.email);
        codeEmailView = findViewById(R.id.code_email);
        findViewById(R.id.submit).setOnClickListener(new ClickDispatcher(this, 1));
        findViewById(R.id.submit_code).setOnClickListener(new OnClickDispatcher(this, 4));
        findViewById(R.id.different_email).setOnClickListener(new ActionClickListener(this, 0));

        // Null means no email was ever accepted; otherwise the email step is skipped.
        email = CoreApplication.instance.getPreferences().getString(PREF_EMAIL, null);
        if (email != null) {
            emailView.setText(email);
            showCodeStep();
        }
    }

    /** Takes the typed email as the one the invites are linked to, then shows the invite step. */
    public void submit() {
        // The text is trimmed first, so surrounding spaces from the keyboard neither fail the
        // pattern nor get stored.
        String typed = emailView.getText().toString().trim();
        // An address that does not match Android's email pattern only sets an error on the field;
        // the email field and the stored preference keep their earlier values.
        if (!Patterns.EMAIL_ADDRESS.matcher(typed).matches()) {
            emailView.setError(getString(R.string.referral_invalid_email));
            return;
        }
        email = typed;
        CoreApplication.instance.getPreferences().edit().putString(PREF_EMAIL, email).apply();
        showCodeStep();
    }

    /** Shares the invite (friend's discount and the inviting email) through the share sheet. */
    public void submitCode() {
        // The flag is read again here rather than reused from onCreate, so the shared text uses
        // the value current at share time.
        int friendPercent = (int) EngagementCardRepository.getInstance().getLong(FeatureFlag.referral_percent_friend);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.referral_share_text, friendPercent, email));
        // The chooser lets the user pick any app that handles plain-text sends.
        startActivity(Intent.createChooser(send, getString(R.string.refer_a_friend)));
    }

    /** Back to the email step, to link the invites to another email. */
    public void showEmailStep() {
        codeStep.setVisibility(View.GONE);
        emailStep.setVisibility(View.VISIBLE);
        // Focus moves to the field, which still holds the previous email, so it can be edited in
        // place.
        emailView.requestFocus();
    }

    private void showCodeStep() {
        // The invite step's label is rebuilt from the current email each time, so it follows a
        // changed address.
        codeEmailView.setText(getString(R.string.referral_invite_from, email));
        emailStep.setVisibility(View.GONE);
        codeStep.setVisibility(View.VISIBLE);
    }
}
