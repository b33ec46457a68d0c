/*
 * Shows every stored notification in a list, newest first, and records the visit time each time
 * the screen comes to the front. onCreate loads the notifications once from the local database,
 * hands the list to NotificationAdapter and shows the empty text when there are none. onResume
 * writes the current time to preferences and posts the same value on the default EventBus. Each
 * row shows the notification's type with underscores turned into spaces, plus a relative time.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Notification;
import com.soltator.databasemanager.vivinomodels.NotificationDao;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.holder.LongBoxU;
import app.listeners.InjectableActivity3;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * The user's notifications, newest first. Opening it marks them seen ("last_visit_to_notifications")
 * and asks the screens to recount their badge (LongBoxU).
 */
public class NotificationsActivity extends InjectableActivity3 {
    public RecyclerView listView;
    public TextView emptyView;
    public List<Notification> notifications;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        setTitle(R.string.menu_notifications);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        listView = (RecyclerView) findViewById(R.id.notifications_list);
        emptyView = (TextView) findViewById(R.id.notifications_empty);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Loaded once in onCreate; onResume does not reload it, so notifications stored while the
        // screen is open appear only after it is recreated.
        notifications = DaoProvider.getDaoSession().getNotificationDao().queryBuilder()
                .orderDesc(NotificationDao.Properties.Created_at)
                .list();
        listView.setAdapter(new NotificationAdapter(notifications));
        // The empty text shows only when the query returned no rows.
        emptyView.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // One timestamp is used for both the preference and the event, so the stored visit time
        // and the posted value are equal.
        long now = System.currentTimeMillis();
        CoreApplication.instance.getPreferences().edit().putLong("last_visit_to_notifications", now).apply();
        EventBus.getDefault().post(new LongBoxU(now));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // supportFinishAfterTransition runs any shared-element return transition before
            // closing, unlike a plain finish.
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** One row per notification: its kind and when it came. */
    public static class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
        /**
         * The same list instance the activity queried; the adapter only reads it.
         */
        public final List<Notification> items;

        public NotificationAdapter(List<Notification> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The platform two-line row: text1 holds the type, text2 the time.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Notification notification = items.get(position);
            // A null type gives an empty title; e.g. a type "a_b_c" shows as "a b c".
            String type = notification.getType() == null ? "" : notification.getType().replace('_', ' ');
            holder.title.setText(type);
            // The time is relative to now, e.g. a notification created two hours ago reads "2
            // hours ago"; a null date leaves the line empty.
            holder.time.setText(notification.getCreated_at() == null ? ""
                    : DateUtils.getRelativeTimeSpanString(notification.getCreated_at().getTime()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView time;

            public Holder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(android.R.id.text1);
                time = (TextView) itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
