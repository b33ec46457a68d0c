package app.util2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

public class NotificationPermissions {

	/**
	 * Checks if notifications are allowed and no notification channel has been turned off.
	 *
	 * @param context The context.
	 * @return True if notifications are enabled.
	 */
	public static boolean areNotificationsEnabled(final Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From O on, a single channel with importance none counts as notifications being off.
			NotificationManager manager =
					(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			boolean allow = manager.areNotificationsEnabled();
			if (!allow) {
				return false;
			}
			// One blocked channel makes the result false even if every other channel is on; with
			// no channels the result is true.
			for (NotificationChannel channel : manager.getNotificationChannels()) {
				int importance = channel.getImportance();
				if (importance == NotificationManager.IMPORTANCE_NONE) {
					return false;
				}
			}
			return true;
		} else {
			// Below O there are no channels to inspect.
			return NotificationManagerCompat.from(context).areNotificationsEnabled();
		}
	}

}
