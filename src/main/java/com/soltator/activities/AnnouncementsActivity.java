/*
 * Fetches the announcements and lays out each unseen one as a title, a text and an optional link
 * button, in a vertical list built in code. The response goes through show. show skips ids already
 * in the "seen_announcements" preference set, adds the rest and writes the larger set back. When
 * the call fails, is unsuccessful, has no body or shows nothing new, the screen finishes. Field
 * values are looked up through first, which tries several key names in order.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.Announcement;

import java.util.HashSet;
import java.util.Set;

import app.network2.ApiProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * The backend's announcements for the user (MainActivity opens it when there are any): each
 * one's title, text and link. Announcements shown once are remembered ("seen_announcements") and
 * not shown again; with nothing new the screen closes at once.
 */
public class AnnouncementsActivity extends BaseActivity {
    public static final String PREF_SEEN = "seen_announcements";

    public LinearLayout list;

    /**
     * Starting an activity from a context that is not an Activity, such as the application,
     * requires FLAG_ACTIVITY_NEW_TASK, hence the check.
     */
    public static void startActivity(Context context, Bundle options) {
        Intent intent = new Intent(context, AnnouncementsActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent, options);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // The padding is 16dp converted to pixels; at density 2.0 that gives 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        scroll.addView(list);
        setContentView(scroll);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.announcements_title);
        }
        ApiProvider.getInstance().getApi().getAnnouncements().enqueue(new ActivityHolder<Announcement>() {
            @Override
            public void onResponse(Call<Announcement> call, ApiResponse<Announcement> response) {
                // The reply can arrive after the user has left, so a finishing screen gets no
                // views added.
                if (isFinishing()) {
                    return;
                }
                if (!response.isSuccessful() || response.body == null || !show(response.body)) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Announcement> call, Throwable t) {
                finish();
            }
        });
    }

    /** Shows the announcements not seen before; false when there are none. */
    public boolean show(Announcement announcements) {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        // The set returned by getStringSet must not be modified, so it is copied before ids are
        // added.
        Set<String> seen = new HashSet<>(preferences.getStringSet(PREF_SEEN, new HashSet<>()));
        int shown = 0;
        for (JsonObject announcement : announcements) {
            String id = text(announcement, "id");
            // An announcement without an id is always shown and never remembered, so it reappears
            // on every visit.
            if (id != null && seen.contains(id)) {
                continue;
            }
            addAnnouncement(announcement);
            if (id != null) {
                seen.add(id);
            }
            shown++;
        }
        // The set is written even when nothing was added; apply saves it in the background.
        preferences.edit().putStringSet(PREF_SEEN, seen).apply();
        return shown > 0;
    }

    private void addAnnouncement(JsonObject announcement) {
        String title = first(announcement, "title", "header", "headline");
        String body = first(announcement, "message", "text", "body", "subheader", "description");
        // The link is final because the button's click lambda captures it.
        final String link = first(announcement, "url", "link", "action_url");
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(this);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setPadding(0, gap * 2, 0, gap);
            titleView.setText(title);
            list.addView(titleView);
        }
        if (!TextUtils.isEmpty(body)) {
            TextView bodyView = new TextView(this);
            bodyView.setText(body);
            list.addView(bodyView);
        }
        if (!TextUtils.isEmpty(link)) {
            Button open = new Button(this);
            // The button text comes from "action_button" or "button_text" when present, and
            // otherwise from the default open string.
            open.setText(first(announcement, "action_button", "button_text") != null
                    ? first(announcement, "action_button", "button_text") : getString(R.string.announcements_open));
            open.setOnClickListener(v -> {
                // A link that no installed app can open is caught here, so the tap does nothing
                // instead of crashing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (android.content.ActivityNotFoundException ignored) {
                    // no app for the link
                }
            });
            list.addView(open);
        }
    }

    /**
     * Returns the value of the first key holding a non-empty primitive, or null when none does.
     * For example, "title": "" with "header": "News" gives "News".
     */
    private static String first(JsonObject object, String... keys) {
        for (String key : keys) {
            String value = text(object, key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // Objects, arrays and JSON null give null instead of making getAsString throw. Numbers and
        // booleans come back as their string form.
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
