package app.util2;

import com.soltator.databasemanager.vivinomodels.NotificationDao;

import java.util.Date;

import database.DaoProvider;

/**
 * Counts the stored notifications, for the notification badge.
 */
public final class NotificationCounts {
    private NotificationCounts() {
    }

    /** How many notifications arrived after the given time (the last visit to the list). */
    public static long countSince(Date since) {
        return DaoProvider.getDaoSession().getNotificationDao().queryBuilder()
                .where(NotificationDao.Properties.Created_at.gt(since))
                .count();
    }
}
