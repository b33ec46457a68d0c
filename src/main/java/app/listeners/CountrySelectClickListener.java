/*
 * On a debounced click, runs an AsyncTask that makes sure the local country table has rows, then
 * shows the country picker or, on failure, an error dialog. The background step reads stored
 * countries sorted by name and fetches them from the API only when none are stored, saving them in
 * one transaction. The task is kept in activity.countryTask from creation until the end of
 * onPostExecute, which reads the activity's countryCode and countryDialog.
 */
package app.listeners;

import http.ApiResponse;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.core.DebouncedClickListener;
import database.DaoProvider;
import app.network2.ApiProvider;
import app.util2.CountryUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.NewProfileActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.io.IOException;
import java.util.List;

import soltator.web.app.R;
import org.greenrobot.greendao.query.QueryBuilder;

public class CountrySelectClickListener extends DebouncedClickListener {
    public final NewProfileActivity activity;

    public CountrySelectClickListener( NewProfileActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick( View v ) {
        // Keeping the task on the activity gives it a reference while the task runs; the last step
        // of onPostExecute resets it to null.
        activity.countryTask = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground( Void... params ) {
                // Tracked on the worker thread, once per click that passes the debounce.
                Analytics.getInstance().track( AnalyticsEvent.NEW_PROFILE_BUTTON_COUNTRY );
                // Stays true when countries are already stored or the fetch and save both succeed;
                // it turns false only on a non-successful response or an IOException.
                boolean success = true;
                QueryBuilder<Country> queryBuilder = DaoProvider.getCountryDao().queryBuilder();
                queryBuilder.orderAsc(CountryDao.Properties.Name );

                // Only the emptiness of this list is used here.
                List<Country> countries = queryBuilder.list();
                if (countries.isEmpty() ) {

                    try {

                        // execute is a blocking call, which is acceptable because doInBackground
                        // runs off the main thread.
                        ApiResponse response = ApiProvider.getInstance().getService().getCountries( false, false ).execute();
                        if (response.isSuccessful() ) {
                            // endTransaction sits in finally so the transaction is closed even if
                            // a save throws, and setTransactionSuccessful is reached only after
                            // every country was saved.
                            DaoProvider.beginTransaction();
                            try {
                                CountryBackend[] backends = (CountryBackend[]) response.body;
                                for ( CountryBackend backend : backends ) {
                                    CountryUtils.saveCountry( backend );
                                }
                                DaoProvider.setTransactionSuccessful();
                            } finally {
                                DaoProvider.endTransaction();
                            }

                        } else {
                            success = false;
                        }
                    } catch (IOException e ) {
                        success = false;
                    }
                }

                return success;
            }

            @Override
            protected void onPostExecute( Boolean result ) {
                   // Breadcrumb log that shows in Crashlytics reports when the UI step below
                   // fails.
                   com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("onPostExecute");
                try {
                    // A cancelled task shows nothing but still reaches the reset of countryTask.
                    if (!isCancelled() ) {
                        if (result) {
                            // Set the country preference
                            if (!TextUtils.isEmpty( activity.countryCode ) ) {
                                // The preference is written only when countryCode holds text, so
                                // an empty code never replaces a stored one.
                                CoreApplication.instance.getPreferences().edit()
                                        .putString( "pref_key_country", activity.countryCode ).apply();
                            }
                            FragmentManager fm = activity.getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            // An earlier fragment with the same tag is removed in the same
                            // transaction, so the picker is not stacked twice.
                            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag( "selectCountryDialog" );
                            if (prev != null ) {
                                ft.remove( prev );
                            }
                            // Adding the transaction to the back stack lets Back undo it and close
                            // the dialog.
                            ft.addToBackStack( null );
                            // The dialog is shown only when its instance is not already added; the
                            // Crashlytics key marks that this path was taken.
                            if(!activity.countryDialog.isAdded()){
                                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("isAdded", Boolean.toString( false ));
                                try {
                                    // show commits the transaction; any exception it throws is
                                    // recorded to Crashlytics instead of propagating.
                                    activity.countryDialog.show( ft, "selectCountryDialog" );
                                } catch (Exception e ) {
                                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }
                        } else {
                            FragmentManager fm = activity.getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            // Same replace-by-tag step as the picker, using the error dialog's own
                            // tag.
                            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag( "countryErrorDialog" );
                            if (prev != null ) {
                                ft.remove( prev );
                            }
                            ft.addToBackStack( null );

                            DialogFragment
                                    notificationDialogFragment =
                                    NotificationDialogFragment.newInstance( activity.getString( R.string.error ),
                                                                         activity.getString( R.string.networkconnectivity_title ), 0 );
                            try {
                                notificationDialogFragment.show( ft, "countryErrorDialog" );
                            } catch (Exception ignored ) {
                                // Failing to show the error dialog is ignored.
                            }
                        }
                    }
                } catch (IllegalStateException e ) {
                           // An IllegalStateException from the fragment-manager calls outside the
                           // inner try blocks is recorded, and execution still reaches the reset
                           // of countryTask.
                           com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
                activity.countryTask = null;
            }
        }.execute();
    }
}
