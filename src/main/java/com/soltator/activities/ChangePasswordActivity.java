/*
 * Sets a new password from two fields, each with a clear button and a text watcher. submitPassword
 * checks that the fields match, queues ChangePasswordWorker and flips to the waiting view. The
 * result arrives as a StringPair event: a non-null second value carries an access token, and the
 * app tries to save the credential. A null second value shows the failure and re-enables the form.
 * Back, home and both credential callbacks all open the main screen and close this one.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.auth.ResultListener;
import androidx.core.content.ContextCompat;
import app.data.DataMaps;
import app.holder.StringPair;
import app.listeners.ChangePasswordEditorListener;
import app.listeners.EditorActionListener;
import app.listeners.PasswordWatcher;
import app.listeners.RepeatPasswordWatcher;
import network.NetworkUtils;
import session.SessionManager;
import app.util2.FacebookPermissions;
import app.util2.GoogleSignInHelper2;
import androidx.work.ExistingWorkPolicy;

import com.stripe.android.paymentsheet.o_2;
import com.stripe.android.paymentsheet.p_2;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.AnimationUtils;
import com.soltator.workers.ChangePasswordWorker;
import com.soltator.workers.ConnectedWorker;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class ChangePasswordActivity extends BaseFragmentActivity implements ResultListener {

    public EditText passwordField;

    public EditText repeatPasswordField;

    public View clearPasswordButton;

    public View clearRepeatButton;

    public View passwordLayout;

    public TextView failureText;

    public MenuItem doneItem;

    public ViewFlipper passwordFlipper;

    /**
     * Comes from the "user email" extra; when it is null or empty, a successful change skips the
     * credential save.
     */
    public String userEmail;

    public boolean passwordVisible;

    public boolean submitting;

    public static final int DEFAULT_STATE = 0;

    public ChangePasswordActivity() {
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    /**
     * Tracks the cancel, opens the main screen (where the welcome-back flow continues) and closes this one.
     */
    @Override
    public void onBackPressed() {

        Analytics event = Analytics.getInstance();
        AnalyticsEvent eventName = AnalyticsEvent.SET_PASSWORD_BUTTON_CANCEL;
        event.track(eventName);
        super.onBackPressed();
        FacebookPermissions.openMainScreen(this);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics event = Analytics.getInstance();
        AnalyticsEvent eventName = AnalyticsEvent.SET_PASSWORD_SCREEN_SHOW;
        event.track(eventName);
        setContentView(R.layout.activity_change_password);

        View passwordContainer = findViewById(R.id.password_container);
        View repeatPasswordContainer = findViewById(R.id.repeat_password_container);
        // Both containers use the same child ids, so each lookup is scoped to its container; only
        // the repeat container's description text is changed.
        TextView repeatPasswordText = repeatPasswordContainer.findViewById(R.id.change_password_description);
        repeatPasswordText.setText(R.string.repeat_password);
        clearPasswordButton = passwordContainer.findViewById(R.id.btnClearPassword);
        clearRepeatButton = repeatPasswordContainer.findViewById(R.id.btnClearPassword);
        passwordLayout = findViewById(R.id.constraintLayoutForPassword);
        passwordField = passwordContainer.findViewById(R.id.edtPassword);
        repeatPasswordField = repeatPasswordContainer.findViewById(R.id.edtPassword);
        passwordFlipper = findViewById(R.id.vf);
        failureText = findViewById(R.id.txtPasswordFailure);

        clearPasswordButton.setOnClickListener(new o_2(this, 3));
        clearRepeatButton.setOnClickListener(new p_2(this, 4));
        passwordLayout.setOnClickListener(new com.stripe.android.paymentsheet.ui.a_2(this, 4));
        passwordField.addTextChangedListener(new PasswordWatcher(this));
        //submit for password
        passwordField.setOnEditorActionListener(new EditorActionListener(this, 0));
        repeatPasswordField.addTextChangedListener(new RepeatPasswordWatcher(this));
        repeatPasswordField.setOnEditorActionListener(new ChangePasswordEditorListener(this));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        Intent i = getIntent();
        userEmail = i.getStringExtra("user email");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.done, menu);
        doneItem = menu.findItem(R.id.action_done);
        // Done starts disabled; within this class it is re-enabled only after a failed result.
        doneItem.setEnabled(false);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringPair pair) {
        // The sticky event is removed so it is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(pair);
        if (pair.second != null) {
            showToast(pair.first);
            String accessToken = pair.second;
            User user = SessionManager.getCurrentUser();
            // The credential save needs a non-empty email, a non-empty token and a current user.
            // The small square profile image is passed when present, otherwise null.
            if (userEmail != null && !userEmail.isEmpty() && accessToken != null && !accessToken.isEmpty() && user != null) {
                Uri profilPic = null;
                if (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
                    profilPic = user.getWineImage().getVariation_small_square();
                }
                // Passing this as the ResultListener means onSuccess or onFailure will open the
                // main screen and finish.
                GoogleSignInHelper2.getInstance().saveEmailCredential(this, user.getAlias(), userEmail, accessToken, profilPic, this);
            } else {
                FacebookPermissions.openMainScreen(this);
                finish();
                return;
            }
        } else {
            // On failure the form comes back as child 0 with the password text in ruby_bold. The
            // server message is shown only when online and non-empty; otherwise the
            // try-again-online text is shown.
            doneItem.setEnabled(true);
            passwordFlipper.setDisplayedChild(0);
            passwordField.setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));

            if (NetworkUtils.isOnline() && !TextUtils.isEmpty(pair.first)) {
                AnimationUtils.changeText(failureText, pair.first);
            } else {
                AnimationUtils.changeText(failureText, R.string.try_again_when_you_are_online);
            }
        }
    }

    public final void submitPassword() {
        // On a mismatch the message is shown and nothing is queued; on a match any earlier failure
        // text is hidden.
        if (!passwordField.getText().toString().equals(repeatPasswordField.getText().toString())) {
            AnimationUtils.changeText(failureText, R.string.change_password_not_matching);
            return;
        } else {
            AnimationUtils.hideView(failureText);
        }

        String pw = passwordField.getText().toString();
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("password", pw);
        String processingId = "ChangePasswordWorker";
        // The unique name with REPLACE means a resubmission replaces a still-pending change. The
        // password travels in the work data.
        ConnectedWorker.enqueueUnique(processingId, DataMaps.toWorkData(paramMap), ChangePasswordWorker.class, ExistingWorkPolicy.REPLACE);
        passwordFlipper.setDisplayedChild(1);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Home does the same as back, except that the default back handling is not called.
        if (id == android.R.id.home) {
            Analytics event = Analytics.getInstance();
            AnalyticsEvent eventName = AnalyticsEvent.SET_PASSWORD_BUTTON_CANCEL;
            event.track(eventName);
            FacebookPermissions.openMainScreen(this);
            finish();
            return true;
        } else if (id == R.id.action_done) {
            Analytics event = Analytics.getInstance();
            AnalyticsEvent eventName = AnalyticsEvent.SET_PASSWORD_BUTTON_DONE;
            event.track(eventName);
            submitPassword();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onJsonResult(JSONObject response, boolean hasErrors) {
    }

    /**
     * Success and failure of the credential save both open the main screen and close this one.
     */
    @Override
    public void onSuccess() {
        FacebookPermissions.openMainScreen(this);
        finish();
    }

    @Override
    public void onFailure() {
        FacebookPermissions.openMainScreen(this);
        finish();
    }
}
