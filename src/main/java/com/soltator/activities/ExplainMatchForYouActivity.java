/*
 * Popup that explains how well a wine matches the user's taste. It requires a MatchPercentage
 * extra and finishes without further setup when that extra is absent. onCreate builds staggered
 * enter and return window transitions and colors the chip and title by percentage band. It also
 * wires like and dislike feedback listeners that share one signals map, plus a link to the taste
 * profile. A result with request code 9003 switches the popup to a thank-you state, and a tap on
 * the root closes it.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.transition.Visibility;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.models.ColorSet;

import java.io.Serializable;
import java.util.HashMap;

import app.listeners.MatchFeedbackClickListener;
import app.listeners.NegativeFeedbackClickListener;
import transitions.VisibilityTransition;
import colors.ThemeColors;

import soltator.web.app.R;

public class ExplainMatchForYouActivity extends BaseActivity {

    public static final int defaultFlag = 0;

    public TextView titleView;
    public TextView messageView;
    public View mysteryIcon;
    public TextView positiveButton;
    public TextView negativeButton;
    public View stardustView;
    public View preferencesView;
    public Chip matchChip;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 9003, the thank-you state is shown whatever the result code, and the
        // result is not passed to the superclass.
        if(requestCode == 9003) {
            showFeedbackThanks();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explain_match_for_you);

        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        mysteryIcon = findViewById(R.id.mystery_icon);
        stardustView = findViewById(R.id.stardust);
        preferencesView = findViewById(R.id.preferences);
        Button moreInfo = findViewById(R.id.go_to_your_taste_profile);
        matchChip = findViewById(R.id.match_for_you_value);

        findViewById(R.id.root).setOnClickListener((e)->supportFinishAfterTransition());

        positiveButton = findViewById(R.id.positive);
        negativeButton = findViewById(R.id.negative);

        MatchPercentage matchPercentage = (MatchPercentage) getIntent().getSerializableExtra("match_percentage");
        // A missing wine id or vintage id defaults to 0.
        long wineId = getIntent().getLongExtra("wine_id", defaultFlag);
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", defaultFlag);
        CheckoutPrice checkoutPrice = (CheckoutPrice) getIntent().getSerializableExtra("checkout_price");

        // The view fields are already assigned at this point, so showFeedbackThanks can use them.
        // Returning here skips the transitions and all listeners except the root tap.
        if (matchPercentage == null) {
            supportFinishAfterTransition();
            return;
        }

        // The parts of a TransitionSet run together by default, so only their start delays stagger
        // them. The background pops in first, the dislike button follows at 200 ms, and the like
        // button and the fading text, chip and icons start at 400 ms.
        TransitionSet enterTransition = new TransitionSet();
        enterTransition.setDuration(400);
        {
            Visibility background;
            background = new VisibilityTransition();
            background.addTarget(R.id.popup_background);
            background.setInterpolator(new AnticipateOvershootInterpolator());

            enterTransition.addTransition(background);
        }
        {
            Visibility likeButton = new VisibilityTransition();
            likeButton.addTarget(R.id.positive);
            likeButton.setStartDelay(400);
            likeButton.setInterpolator(new OvershootInterpolator());
            enterTransition.addTransition(likeButton);
        }
        {
            Visibility dislikeButton = new VisibilityTransition();
            dislikeButton.addTarget(R.id.negative);
            dislikeButton.setStartDelay(200);
            dislikeButton.setInterpolator(new OvershootInterpolator());
            enterTransition.addTransition(dislikeButton);
        }

        {

            Fade others = new Fade();
            others.addTarget(R.id.title);
            others.addTarget(R.id.message);
            others.addTarget(R.id.go_to_your_taste_profile);
            others.addTarget(R.id.stardust);
            others.addTarget(R.id.match_for_you_value);
            others.addTarget(R.id.mystery_icon);

            others.setStartDelay(400);
            enterTransition.addTransition(others);
        }
        getWindow().setEnterTransition(enterTransition);

        // No duration is set here, so each return transition keeps its own default. The background
        // shrinks with acceleration, the text and icons fade out, and the two buttons explode
        // outward.
        TransitionSet returnTransitions = new TransitionSet();
        {
            // Reverse of enter background
            Visibility background = new VisibilityTransition(Visibility.MODE_OUT);
            background.addTarget(R.id.popup_background);
            background.setInterpolator(new AccelerateInterpolator());
            returnTransitions.addTransition(background);
        }
        {
            // Reverse of enter others
            Fade fade = new Fade(Visibility.MODE_OUT);
            fade.addTarget(R.id.title);
            fade.addTarget(R.id.message);
            fade.addTarget(R.id.go_to_your_taste_profile);
            fade.addTarget(R.id.stardust);
            fade.addTarget(R.id.match_for_you_value);
            fade.addTarget(R.id.mystery_icon);

            returnTransitions.addTransition(fade);
        }

        // Reverse of enter others
        {
            Fade fade = new Fade(Visibility.MODE_OUT);
            fade.addTarget(R.id.go_to_your_taste_profile);
            returnTransitions.addTransition(fade);
        }

        {
            Explode explode =  new Explode();
            explode.addTarget(R.id.positive);
            explode.addTarget(R.id.negative);
            returnTransitions.addTransition(explode);
        }

        getWindow().setReturnTransition(returnTransitions);



        matchChip.setText(getString(R.string.x_percent, matchPercentage.matchPercentage));
        // The taste-profile link is made visible only when there are enough ratings. Otherwise it
        // keeps the visibility set by the layout.
        if (!MatchPercentage.Status.INSUFFICIENT_RATING.equals(matchPercentage.status)) {
            moreInfo.setVisibility(View.VISIBLE);
        }
        // Opens the taste profile for this wine id with an animation anchored on the link, then
        // closes the popup.
        moreInfo.setOnClickListener(v -> {
                final Bottle bottle = new Bottle();
                bottle.setWineId(wineId);
                new TasteProfileAnimationLauncher(this, moreInfo).launch(bottle, ExplainMatchForYouActivity.this);
                supportFinishAfterTransition();
        });

        // With too few ratings, the popup shows the mystery icon in place of the percentage chip,
        // and hides both feedback buttons.
        if (MatchPercentage.Status.INSUFFICIENT_RATING.equals(matchPercentage.status)) {
            titleView.setText(R.string.you_are_a_mystery_to_us);
            messageView.setText(R.string.we_dont_know_your_taste_yet);
            matchChip.setVisibility(View.INVISIBLE);
            mysteryIcon.setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.INVISIBLE);
            negativeButton.setVisibility(View.INVISIBLE);
        } else {
            // Bands: 70 and above uses CASH, at least 40 but below 70 uses CORK, and anything
            // lower uses RUBY. For example, 55 falls in the CORK band.
            if(matchPercentage.matchPercentage >= 70) {
                applyMatchColors(ColorSet.CASH);
                titleView.setText(R.string.thats_a_great_match);
            } else if (matchPercentage.matchPercentage >= 40) {
                applyMatchColors(ColorSet.CORK);
                titleView.setText(R.string.not_your_perfect_match_but_worth_tasting);
            } else {
                applyMatchColors(ColorSet.RUBY);
                titleView.setText(R.string.unlikely_your_thing_maybe_just_a_sip);
            }
        }

        // Both listeners receive this same map instance, keyed "match_percentage".
        HashMap<String, Serializable> signals = new HashMap<>();
        signals.put("match_percentage", matchPercentage);

        positiveButton.setOnClickListener(
                new MatchFeedbackClickListener(
                        this,
                        wineId,
                        signals,
                        matchPercentage
                )
        );
        negativeButton.setOnClickListener(
                new NegativeFeedbackClickListener(
                        this,
                        wineId,
                        signals,
                        vintageId,
                        checkoutPrice,
                        matchPercentage
                )
        );
    }

    /**
     * Replaces the match explanation with a thank-you message. It hides the icon, chip, stardust
     * and both buttons, and shows the preferences view.
     */
    public final void showFeedbackThanks() {
        mysteryIcon.setVisibility(View.INVISIBLE);
        matchChip.setVisibility(View.INVISIBLE);
        stardustView.setVisibility(View.INVISIBLE);
        preferencesView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.thanks_for_your_feedback);
        messageView.setText(R.string.your_soltator_experience_personalized);
        positiveButton.setVisibility(View.INVISIBLE);
        negativeButton.setVisibility(View.INVISIBLE);
    }



    /**
     * The chip background uses the set's bright color resource. The text uses the set's bold
     * color, resolved through ThemeColors with the base context.
     */
    public final void applyMatchColors(ColorSet colorSet) {
        matchChip.setChipBackgroundColorResource(colorSet.bright);
        matchChip.setTextColor(
                ThemeColors.ColorResolver.getColor(getBaseContext(), colorSet.bold)
        );
    }
}
