/*
 * Shows the app's about text followed by a tappable line whose span runs a CallbackDispatcher.
 * onCreate builds the text once, and the up arrow just closes the screen.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.views.ClickSpan;

import app.callbacks4.CallbackDispatcher;
import soltator.web.app.R;

/**
 * The app's info screen: what the app is, and a link that opens an email to the feedback address
 * (with the feedback subject) in the user's email app.
 */
public class InfoActivity extends AppCompatActivity {
    public static final int UNSET_ID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.about_txt);
        }
        TextView text = findViewById(R.id.info_text);
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.info_text));
        builder.append("\n\n");
        // Taken before appending so the span covers only the feedback line, not the info text or
        // the blank line before it.
        int start = builder.length();
        builder.append(getString(R.string.info_send_feedback));
        builder.setSpan(new ClickSpan(new CallbackDispatcher(this, 0)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(builder);
        // Without this movement method the span never receives taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
