/*
 * Shows the deals subscription page. onCreate colours the status bar and sets up the toolbar with
 * a close icon. It then finds the offer icon, ding view, email input, subscribe button and
 * confirmation view, and hands them to an OfferFlow that it puts in state 0. Back and the toolbar
 * close icon both go through returnToMain.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import helpers.OfferFlow;
import app.listeners2.UiEventListener;

import soltator.web.app.R;

/**
 * An activity that enables users to enter their email and receive special offers.
 */
public class DealsSubscribeLandingActivity extends BaseActivity {


    /**
     * Kept as a field so the flow set up in onCreate lives as long as the activity.
     */
    public OfferFlow offerFlow;

    public static final int UNUSED_DEFAULT = 0;

    @Override
    public void onBackPressed() {
        returnToMain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_subscribe_landing);

        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.smoke));
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this, toolbar);
        }


        View offerIconImageView = findViewById(R.id.offer_icon);
        View dingView = findViewById(R.id.ding);

        // inputs
        TextInputLayoutWithEditText userEmail = (TextInputLayoutWithEditText) findViewById(R.id.user_email);

        // results

        View confirmation = findViewById(R.id.confirmation);
        // click actions
        Button subscribeButton = (Button) findViewById(R.id.subscribe_button);

        // The flow gets the page label "Offer-landing-page", the done text, a UiEventListener
        // wrapping this activity, and the activity itself.
        offerFlow = new OfferFlow("Offer-landing-page", getString(R.string.done), new UiEventListener(this), this);
        offerFlow.setState(0);
        offerFlow.setupIcons(offerIconImageView, dingView);
        offerFlow.setupSubscribe(userEmail, subscribeButton, confirmation, offerIconImageView, dingView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            returnToMain();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens MainActivity with show_tab set to 1 instead of only finishing, so leaving here always
     * lands on that tab.
     */
    public final void returnToMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("show_tab", 1);
        startActivity(mainIntent);
        supportFinishAfterTransition();
    }
}
