package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.runtime.TaskRunnable2;

/**
 * Opens the app's links from e-mails: the mail's links go through SendGrid's click tracking, so
 * the link that arrives here is resolved first (TaskRunnable2 4 follows the redirect off the main
 * thread) and the real link is then opened in the app; the screen itself shows nothing.
 */
public class SendgridActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null || intent.getDataString() == null) {
            finish();
            return;
        }
        new Thread(new TaskRunnable2(this, intent, 4)).start();
    }
}
