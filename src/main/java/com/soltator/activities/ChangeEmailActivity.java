/*
 * Lets the user change their email address. The field is prefilled from the "email" extra. The
 * done item validates the input, saves it under "prefs_email" and queues a unique
 * SendSettingsWorker job. A StringBoxS event copies the stored address into "user_name".
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.Subscribe;
import app.data.DataMaps;
import app.holder.StringBoxS;
import app.listeners.DialogOkListener;
import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.views.ViewUtils;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendSettingsWorker;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class ChangeEmailActivity extends BaseFragmentActivity {

    public ProgressBar progressBar;

    public EditText emailField;

    public MenuItem doneItem;

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-out animation replaces the default closing
        // transition.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenTracker.trackScreen("ChangeEmailActivity");
        setContentView(R.layout.activity_change_email);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        emailField = findViewById(R.id.edtUserEmail);

        Intent intent = getIntent();

        String email = intent.getStringExtra("email");

        // The cursor is placed after the prefilled address so typing continues at its end.
        if (!TextUtils.isEmpty(email)) {
            emailField.setText(email);
            emailField.setSelection(email.length());
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.done, menu);
        doneItem = menu.findItem(R.id.action_done);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringBoxS hasErrors) {
        // Whatever the event carries, the handler copies the stored prefs_email value into
        // user_name; if no email is stored, user_name becomes null.
        CoreApplication.instance.getPreferences().edit().putString("user_name", CoreApplication.instance.getPreferences().getString("prefs_email", null)).apply();
    }

    @Override
    public void onJsonResult(JSONObject response, boolean hasErrors) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean dataOk;

        boolean errors = false;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_done: {
                String email = emailField.getText().toString();

                String errorMessage = "";
                // Empty or whitespace-only input gets the "must specify" message. Otherwise a
                // pattern mismatch, such as "name@", gets the "valid email" message.
                if (TextUtils.isEmpty(email) || email.trim().length() == 0) {
                    errorMessage = getString(R.string.you_must_specify_a_address);
                    errors = true;
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    errorMessage = getString(R.string.please_enter_a_valid_email);
                    errors = true;
                }

                if (errors) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChangeEmailActivity.this);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage(errorMessage);
                    builder.setPositiveButton(getString(R.string.dialog_ok), new DialogOkListener(this));
                    AlertDialog dialog = builder.create();

                    dialog.show();
                    dataOk = false;
                } else {
                    dataOk = true;
                }

                if (dataOk) {
                    String newEmail = emailField.getText().toString();

                    progressBar.setVisibility(View.VISIBLE);

                    Toast.makeText(this, getString(R.string.updating_email), Toast.LENGTH_SHORT).show();

                    // The address is saved to preferences before the job is enqueued. The job's
                    // parameter map is empty, and REPLACE under the name "queue_settings" leaves a
                    // single pending job however often done is tapped.
                    CoreApplication.instance.getPreferences().edit().putString("prefs_email", newEmail).apply();

                    HashMap<String, Object> paramMap = new HashMap<>();
                    ConnectedWorker.enqueueUnique("queue_settings", DataMaps.toWorkData(paramMap), SendSettingsWorker.class, ExistingWorkPolicy.REPLACE);
                }
            }
            // Done always returns true, including after a validation error.
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
