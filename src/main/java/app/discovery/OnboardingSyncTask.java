/*
 * Runnable whose work is picked by mode. Mode 0 treats target as a ProfileContentFragment, shows
 * value as the onboarding percentage and animates the progress bar toward it. Any other mode
 * treats target as a list of UserVintageBackend records. It saves them in one database transaction
 * and refreshes checkout prices for their vintage ids. When value is not 100 it also starts a
 * user-properties update, posts an EmptyF event and clears the downloading_user_wine_data
 * preference.
 */
package app.discovery;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.workers.DownloadUserWineDataWorker;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.AnalyticsTracker;
import analytics.UserPropertiesUpdater;
import database.DaoProvider;
import app.holder.EmptyF;
import app.util2.CheckoutPriceUpdater;
import org.greenrobot.eventbus.EventBus;

import soltator.web.app.R;

public final class OnboardingSyncTask implements Runnable {
    public final int mode;
    public final Object target;
    public final int value;

    public OnboardingSyncTask(final Object target, final int value, final int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Only 0 is told apart: mode 1 and mode 7 both take the default branch.
        switch (this.mode) {
            case 0: {
                final ProfileContentFragment profileContentFragment = (ProfileContentFragment)this.target;
                final int value = this.value;
                profileContentFragment.onboardingPercentText.setText(profileContentFragment.getString(R.string.profile_onboarding_percent_complete, new Object[] { value }));
                // When the bar's layout params are not ConstraintLayout params, only the text is
                // updated and no animation starts.
                if (!(profileContentFragment.onboardingPercentBar.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
                    return;
                }
                // A single value is taken as the animation's end value, e.g. 40 animates toward
                // 40.0 over 1000 ms, moving quickly at first and slowing under
                // DecelerateInterpolator.
                final ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[] { value });
                ofFloat.setDuration(1000L);
                ofFloat.setInterpolator(new DecelerateInterpolator());
                ofFloat.addUpdateListener(new LayoutWeightAnimator(profileContentFragment, ofFloat));
                ofFloat.start();
                return;
            }
            default: {
                final List list = (List)this.target;
                final int value2 = this.value;
                final ExecutorService executor = DownloadUserWineDataWorker.EXECUTOR;
                // All records are saved inside one transaction. If saveUserVintages throws,
                // setTransactionSuccessful is skipped, endTransaction still runs in finally, and
                // the exception leaves run before prices or flags are touched.
                DaoProvider.beginTransaction();
                try {
                    System.currentTimeMillis();
                    DownloadUserWineDataWorker.saveUserVintages(list);
                    System.currentTimeMillis();
                    DaoProvider.setTransactionSuccessful();
                }
                finally {
                    DaoProvider.endTransaction();
                }
                // Every element must be a UserVintageBackend or the cast below throws. Records
                // with a null vintage id are skipped, so 3 records with one missing id give 2 ids.
                final ArrayList<Long> list2 = new ArrayList<>(list.size());
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    final UserVintage userVintage = (UserVintageBackend)iterator.next();
                    if (userVintage.getVintage_id() != null) {
                        list2.add(userVintage.getVintage_id());
                    }
                }
                CheckoutPriceUpdater.updatePrices(list2);
                // When value is 100 the task stops after the price update, leaving the preference
                // flag, event and properties update untouched.
                if (value2 != 100) {
                    final long userId = CoreApplication.getAppUserId();
                    final DateFormat timeFormat = AnalyticsTracker.timeFormat;
                    Executors.newSingleThreadExecutor().execute(new UserPropertiesUpdater(userId));
                    EventBus.getDefault().post(new EmptyF());
                    // SharedPreferences.apply stores the change in memory at once and writes it to
                    // disk in the background.
                    CoreApplication.instance.getPreferences().edit().putBoolean("downloading_user_wine_data", false).apply();
                    return;
                }
                return;
            }
        }
    }
}
