/*
 * Collects free-text feedback and sends it with the app user's id and an optional rating. The
 * TextWatcher and onCreateOptionsMenu share one rule: Done is enabled only while the trimmed text
 * is non-empty. Done disables itself, shows progress and posts the text. A success closes the form
 * through closeWithAnimation, and a failure restores Done and shows a snackbar.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.views.ViewUtils;

import app.network2.ApiProvider;
import app.util2.UiMessages;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import java.util.Objects;

import soltator.web.app.R;

/**
 * This activity consists of the following functionalities.
 * <ul>
 * <li>Text editor for feedback.</li>
 * <li>The Done button in action bar is enabled once some text is entered; it sends the feedback
 * (with the user and the "rating" extra, if any) and closes the screen once it is received.</li>
 * <li>Tapping on back arrow in action bar will close the screen.</li>
 * </ul>
 */
public class FeedbackFormActivity extends BaseActivity
{
    public EditText commentEditText;
    /**
     * Null until the options menu is created, which is why the watcher returns early before then.
     */
    public MenuItem doneMenuItem;
    public ProgressBar progressBar;
    public long userId;
    /**
     * Set to -1 when the intent has no "rating" extra; any negative value is sent as null.
     */
    public float rating;

    public final TextWatcher commentWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Do nothing.
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            // Do nothing.
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            if (doneMenuItem == null)
            {
                return;
            }
            // Whitespace-only input such as "   " keeps Done disabled.
            if (s.toString().trim().length() > 0)
            {
                doneMenuItem.setEnabled(true);
            }
            else
            {
                doneMenuItem.setEnabled(false);
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setContentView(R.layout.add_comment);

        SharedPreferences wineListPreferences = getSharedPreferences("wine_list", Context.MODE_PRIVATE);
        userId = CoreApplication.getAppUserId();
        rating = getIntent().getFloatExtra("rating", -1);

        TextView charLimitTextView = (TextView) findViewById(R.id.txtCharectersRemaining);
        // The character-limit text from the shared add_comment layout is hidden for this form.
        charLimitTextView.setVisibility(View.GONE);

        commentEditText = (EditText) findViewById(R.id.edtComments);
        commentEditText.setHint(R.string.tell_us_how_to_improve);
        commentEditText.addTextChangedListener(commentWatcher);

        progressBar = (ProgressBar) findViewById(R.id.addComment_progressBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.done, menu);

        doneMenuItem = menu.findItem(R.id.action_done);
        // As the text watcher has it: Done waits for some text.
        doneMenuItem.setEnabled(commentEditText.getText().toString().trim().length() > 0);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        int i = item.getItemId();
        if (i == android.R.id.home)
        {
            closeWithAnimation();
            return true;
        }
        else if (i == R.id.action_done)
        {
            // Done sends the text; the form closes the same way as the home arrow once it is received.
            doneMenuItem.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            // The text is sent untrimmed; the rating is null when no rating was passed in.
            ApiProvider.getInstance().getRestInterface().sendFeedback(userId,
                    Objects.requireNonNull(commentEditText.getText().toString()), rating < 0 ? null : rating)
                    .enqueue(new ActivityHolder<Void>() {
                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            // Done is re-enabled so the same text can be sent again.
                            doneMenuItem.setEnabled(true);
                            UiMessages.showSnackbarText(FeedbackFormActivity.this, getString(R.string.something_went_wrong_please_try_again_later));
                        }

                        @Override
                        public void onResponse(Call<Void> call, ApiResponse<Void> response) {
                            if (response.isSuccessful()) {
                                closeWithAnimation();
                            } else {
                                // A non-success status takes the failure path with a null
                                // throwable.
                                onFailure(call, null);
                            }
                        }
                    });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void closeWithAnimation()
    {
        this.finish();
        // The transition is set right after finish so the form slides out downward over a still
        // screen.
        this.overridePendingTransition(R.anim.steady_animation, R.anim.out_from_bottom);
    }

    @Override
    public void onBackPressed()
    {
        closeWithAnimation();
    }
}
