/*
 * Turns an incoming push message's data map into a system notification. handleMessage reads the
 * title and text, then picks the tap target: a view intent for the link, kept inside this app's
 * package, or else the main activity. It wraps that target in a PendingIntent, makes sure the
 * default channel exists on Android 8 and later, and posts the notification under an id derived
 * from the sender. Messages with neither title nor text are dropped, and nothing is posted when
 * the notification service is unavailable.
 */
package com.soltator.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.soltator.activities.MainActivity;

import java.util.Map;

import soltator.web.app.R;

/**
 * Handles a push message: shows it as a notification that opens its link ("url" / "deeplink")
 * in the app, or the main screen. Data keys: "title", "message" (or "body"), "url"/"deeplink".
 */
public final class FcmListenerService {
    private FcmListenerService() {
    }

    public static void handleMessage(Context context, String from, Map<String, String> data) {
        if (data == null) {
            return;
        }
        String title = data.get("title");
        // A "message" key, even an empty one, takes precedence over "body"; "body" is read only
        // when "message" is absent.
        String message = data.get("message") != null ? data.get("message") : data.get("body");
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            return;
        }
        // Links follow the same precedence: an empty "url" still hides "deeplink", and an empty
        // link falls through to the main activity.
        String link = data.get("url") != null ? data.get("url") : data.get("deeplink");
        Intent intent;
        if (!TextUtils.isEmpty(link)) {
            // setPackage limits resolution to this app's own activities, so the link opens inside
            // the app.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.getPackageName());
        } else {
            intent = new Intent(context, MainActivity.class);
        }
        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP brings
        // an existing instance forward and drops the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android 12 and later reject PendingIntents without a mutability flag; FLAG_IMMUTABLE
        // exists from API 23, so older versions add 0.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        // The request code varies with the clock so each notification keeps its own PendingIntent;
        // with equal codes and equal intents, FLAG_UPDATE_CURRENT would reuse and overwrite one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, flags);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channelId = context.getString(R.string.default_notification_channel_id);
        // Channels exist only from Android 8; creating an existing channel again keeps the
        // importance the user set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        // Notifications from the same sender share an id and replace each other; a null sender
        // always uses id 0.
        manager.notify(from != null ? from.hashCode() : 0, notification);
    }
}
