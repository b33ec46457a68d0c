/*
 * Opens a help screen from the create-account page, picking a variant by whether the
 * email-already-registered notice is showing. The parent class debounces taps using the interval
 * passed to the constructor. Each accepted tap is logged as an analytics event before anything
 * opens.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;

import app.util2.MentionUserAdapter;
import app.core.DebouncedClickListener;
import analytics.Analytics;

import soltator.web.app.R;

public class CreateAccountHelpClickListener extends DebouncedClickListener {
    public final CreateNewAccountActivity activity;

    public CreateAccountHelpClickListener(CreateNewAccountActivity activity, long value) {
        super(value);
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_NEED_HELP);
        // Compares the label to the localized string, so the choice follows what the label
        // currently displays. Any other text, including empty, takes the no-argument open.
        if (activity.emailAlreadyRegisteredText.getText().equals(activity.getString(R.string.email_already_registered))) {
            MentionUserAdapter.open(activity, 1);
        } else {
            MentionUserAdapter.open(activity);
        }
    }
}
