/*
 * A test screen inflated from a layout: two id fields prefilled from preferences, and a form for a
 * test push message. Each id field's editor action goes to its own listener object. The send
 * button gathers the title, the message and an optional URL into a map and hands it to a new
 * background thread.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.soltator.CoreApplication;

import java.util.HashMap;
import java.util.Map;

import app.listeners.ActionEditorListener;
import app.listeners.DispatchRunnable2;
import app.listeners.EditorActionListener;
import soltator.web.app.R;

/**
 * Hidden test screen (overflow menu "push"): opens the comments of an activity id, the wines of a
 * merchant id (the last ids entered are kept), and shows a test push notification.
 */
public class SecretTestActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int defaultState = 0;

    /**
     * Null until onCreate fills it.
     */
    public Binding binding;

    /** The screen's views. */
    public static final class Binding {
        public EditText activityIdInput;
        public EditText merchantIdInput;
        public EditText pushTitleInput;
        public EditText pushMessageInput;
        public EditText pushUrlInput;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_test);
        binding = new Binding();
        binding.activityIdInput = findViewById(R.id.activity_id_input);
        binding.merchantIdInput = findViewById(R.id.merchant_id_input);
        binding.pushTitleInput = findViewById(R.id.push_title_input);
        binding.pushMessageInput = findViewById(R.id.push_message_input);
        binding.pushUrlInput = findViewById(R.id.push_url_input);

        // 0 is the default when nothing is stored, so a stored id of 0 also leaves the field
        // blank.
        long activityId = CoreApplication.instance.getPreferences().getLong("activity_id", 0L);
        if (activityId != 0L) {
            binding.activityIdInput.setText(String.valueOf(activityId));
        }
        long merchantId = CoreApplication.instance.getPreferences().getLong("merchant_id", 0L);
        if (merchantId != 0L) {
            binding.merchantIdInput.setText(String.valueOf(merchantId));
        }
        binding.activityIdInput.setOnEditorActionListener(new ActionEditorListener(this, 0));
        binding.merchantIdInput.setOnEditorActionListener(new EditorActionListener(this, 1));
        findViewById(R.id.send_push).setOnClickListener(v -> {
            Map<String, String> data = new HashMap<>();
            data.put("title", binding.pushTitleInput.getText().toString());
            data.put("message", binding.pushMessageInput.getText().toString());
            // The URL is trimmed and added only when non-blank, so the map holds two or three
            // entries; the title and message go in even when empty.
            String url = binding.pushUrlInput.getText().toString().trim();
            if (!url.isEmpty()) {
                data.put("url", url);
            }
            // Each tap starts its own thread, keeping the dispatch off the UI thread; "test" and
            // the map are passed to DispatchRunnable2.
            new Thread(new DispatchRunnable2(this, "test", data, 0)).start();
        });
    }
}
