/*
 * Runs as a background WorkManager job that posts a single wine-adventure notification. doWork
 * loads a user adventure from the repository and builds an intent that opens WineAdventureActivity
 * with the adventure id and a notification screen source. It then hands that intent to
 * createAndShowUserNotification, which registers the default channel where needed and posts the
 * notification. The job reports success once the notification code has run.
 */
package com.soltator.wine_adventure.workers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.util2.ScreenSource;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.views.R;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import androidx.core.app.NotificationCompat;

import adventures.AdventureRepository;

public class WineAdventureNotificationWorker extends Worker {

    public WineAdventureNotificationWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The adventure id is fixed at 1 rather than read from the worker's input data.
        long adventureId = 1;
        UserAdventure userAdventure = AdventureRepository.getInstance().getUserAdventure(adventureId);

        Intent notificationIntent = new Intent(getApplicationContext(), WineAdventureActivity.class);
        // The adventure id comes from the loaded record, not from the local adventureId value.
        notificationIntent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventure.id);
        notificationIntent.putExtra("FROM_SCREEN", ScreenSource.USER_NOTIFICATION);

        Context ctx = getApplicationContext();

        WineAdventureNotificationWorker.createAndShowUserNotification(
                ctx,
                com.soltator.wine_adventure.R.string.wine_adventures,
                com.soltator.wine_adventure.R.string.wine_adventure_notification,
                notificationIntent);

        return Result.success();
    }

    private static void createAndShowUserNotification(
            Context ctx,
            @StringRes int titleResId,
            @StringRes int textResId,
            Intent intent) {
        NotificationManager notificationManager =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // Notification channels exist only from Android O onward, so the channel is registered
            // only there; earlier versions skip this and post through NotificationCompat directly.
            // Creating a channel whose id is already registered leaves the existing one in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        ctx.getString(R.string.default_notification_channel_id),
                        ctx.getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_LOW
                );
                notificationManager.createNotificationChannel(channel);
            }

            // The request code 888 and FLAG_ONE_SHOT make the pending intent usable once.
            // FLAG_IMMUTABLE stops the receiver from changing the wrapped extras.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    ctx,
                    888,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            // The big-text style shows the full message when expanded, while setContentText below
            // gives the collapsed one-line form of the same string.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(ctx.getString(textResId));

            Bitmap largeIconBitmap = BitmapFactory.decodeResource(
                    ctx.getResources(),
                    R.mipmap.ic_launcher);

            // The builder uses the same channel id string as the channel registered above, so on
            // Android O and later the notification is shown on that channel.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    ctx,
                    ctx.getString(R.string.default_notification_channel_id));

            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(true);
            builder.setStyle(bigTextStyle);
            // The accent color is resolved against the context's current theme.
            builder.setColor(ctx.getResources().getColor(
                    R.color.ruby_bold,
                    ctx.getTheme()));
            builder.setContentText(ctx.getString(textResId));
            builder.setContentTitle(ctx.getString(titleResId));
            builder.setLargeIcon(largeIconBitmap);
            builder.setSmallIcon(R.drawable.ic_notification);
            // The low priority matches the channel's IMPORTANCE_LOW, so devices before Android O
            // treat the notification the same way as newer ones.
            builder.setPriority(Notification.PRIORITY_LOW);

            Notification notification = builder.build();
            // FLAG_AUTO_CANCEL is also set directly on the built notification, alongside
            // setAutoCancel, so a tap removes it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // Every run posts under the fixed id 876, so a second run replaces the notification
            // still showing instead of adding another.
            notificationManager.notify(876, notification);
        }
    }
}
