/*
 * Drives an e-mail subscription form on an activity: setupSubscribe binds the views and click
 * handling, subscribe checks the address and calls the offers API, and setState maps the current
 * state onto view visibility and enabled flags. The state field is the only record of progress;
 * the click handler reads it to choose between subscribing, doing nothing while a request is out,
 * and leaving. Views are kept as fields, so setupSubscribe (and setupIcons for the icons) must run
 * before subscribe or a state change touches them.
 */
package helpers;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;

import com.soltator.CoreApplication;
import com.soltator.activities.DealsSubscribeLandingActivity;
import com.soltator.views.TextInputLayoutWithEditText;

import analytics.Analytics;
import app.listeners2.UiEventListener;
import app.network2.ApiProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * The "get wine offers by e-mail" flow of a landing page: the address (prefilled with the
 * user's), the subscribe button, then the confirmation with the offer icon's "ding". States:
 * 0 entering, 1 sending, 2 subscribed (the button, labelled with the done label, leaves).
 */
public class OfferFlow {
    public static final int STATE_ENTER = 0;
    public static final int STATE_SENDING = 1;
    public static final int STATE_SUBSCRIBED = 2;

    /** The page, as analytics and the backend name it. */
    public final String source;
    public final String doneLabel;
    public final UiEventListener listener;
    public final Activity activity;
    public int state = STATE_ENTER;

    public TextInputLayoutWithEditText emailInput;
    public Button subscribeButton;
    public View confirmation;
    public View offerIcon;
    public View ding;

    public OfferFlow(String source, String doneLabel, UiEventListener listener, Activity activity) {
        this.source = source;
        this.doneLabel = doneLabel;
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Before setupSubscribe has set the button, only the field is stored; setupSubscribe calls
     * setState again to apply it. Entering shows an editable field; sending keeps the field
     * visible but disables it and the button; subscribed hides the field, shows the confirmation
     * and the ding, and relabels the button.
     */
    public void setState(int state) {
        this.state = state;
        if (subscribeButton == null) {
            return;
        }
        emailInput.setVisibility(state == STATE_SUBSCRIBED ? View.GONE : View.VISIBLE);
        emailInput.setEnabled(state == STATE_ENTER);
        subscribeButton.setEnabled(state != STATE_SENDING);
        confirmation.setVisibility(state == STATE_SUBSCRIBED ? View.VISIBLE : View.GONE);
        if (state == STATE_SUBSCRIBED) {
            subscribeButton.setText(doneLabel);
            ding.setVisibility(View.VISIBLE);
        }
    }

    /** The offer icon shows; the "ding" waits for the confirmation. */
    public void setupIcons(View offerIcon, View ding) {
        this.offerIcon = offerIcon;
        this.ding = ding;
        offerIcon.setVisibility(View.VISIBLE);
        ding.setVisibility(View.INVISIBLE);
    }

    public void setupSubscribe(TextInputLayoutWithEditText emailInput, Button subscribeButton, View confirmation,
                               View offerIcon, View ding) {
        this.emailInput = emailInput;
        this.subscribeButton = subscribeButton;
        this.confirmation = confirmation;
        this.offerIcon = offerIcon;
        this.ding = ding;
        // The saved address fills the field only while it is still empty, so text already there is
        // kept.
        String email = CoreApplication.instance.getPreferences().getString("prefs_email", null);
        if (!TextUtils.isEmpty(email) && TextUtils.isEmpty(emailInput.getText())) {
            emailInput.setText(email);
        }
        // While sending, a click does nothing; in the subscribed state the same button leaves the
        // page.
        subscribeButton.setOnClickListener(v -> {
            if (state == STATE_SUBSCRIBED) {
                leave();
            } else if (state == STATE_ENTER) {
                subscribe();
            }
        });
        // Applies the state held so far to the freshly bound views.
        setState(state);
    }

    public void subscribe() {
        // Surrounding spaces are trimmed before the check; an address failing
        // Patterns.EMAIL_ADDRESS puts an error on the field and nothing is sent.
        final String email = emailInput.getText() != null ? emailInput.getText().trim() : "";
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError(activity.getString(R.string.offers_invalid_email));
            return;
        }
        emailInput.setError(null);
        setState(STATE_SENDING);
        ApiProvider.getInstance().getApi().subscribeToOffers(email, ApiProvider.getCountryCode(), source)
                .enqueue(new ActivityHolder<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, ApiResponse<Void> response) {
                        // The reply can arrive after the page has begun closing; its views are
                        // then left alone.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action,
                                    "Action", "Subscribe", "Banner", source);
                            setState(STATE_SUBSCRIBED);
                            // setState has just made the ding visible; starting it at scale 0
                            // makes it grow to full size over 300 ms.
                            ding.setScaleX(0f);
                            ding.setScaleY(0f);
                            ding.animate().scaleX(1f).scaleY(1f).setDuration(300L).start();
                        } else {
                            failed();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        if (!activity.isFinishing()) {
                            failed();
                        }
                    }
                });
    }

    /**
     * Back to entering so the user can try again, with a generic error shown on the field.
     */
    private void failed() {
        setState(STATE_ENTER);
        emailInput.setError(activity.getString(R.string.oops_error));
    }

    /** After subscribing: back to the main screen (or just away). */
    public void leave() {
        if (activity instanceof DealsSubscribeLandingActivity) {
            ((DealsSubscribeLandingActivity) activity).returnToMain();
        } else {
            activity.finish();
        }
    }
}
