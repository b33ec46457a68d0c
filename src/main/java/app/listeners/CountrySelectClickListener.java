package app.listeners;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;
import app.core.DebouncedClickListener;
import app.database.DaoProvider;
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

public class CountrySelectClickListener extends DebouncedClickListener {
    public final NewProfileActivity activity;

    public CountrySelectClickListener( NewProfileActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick( View v ) {
        // Kept on the activity while running and cleared at the end of onPostExecute, including
        // after cancellation.
        activity.countryTask = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground( Void... params ) {
                // Tracked on every click, before the countries are read or fetched.
                Analytics.getInstance().track( AnalyticsEvent.NEW_PROFILE_BUTTON_COUNTRY );
                boolean success = true;
                p00.i_2<Country> queryBuilder = DaoProvider.getCountryDao().queryBuilder();
                // Countries are read sorted by name, ascending.
                queryBuilder.m( " ASC", CountryDao.Properties.Name );

                List<Country> countries = queryBuilder.k();
                // The network is used only when the local table is empty, so a non-empty table
                // counts as success.
                if (countries.isEmpty() ) {

                    try {

                        o10.x_2 response = ApiProvider.getInstance().getService().getCountries( false, false ).d();
                        if (response.a() ) {
                            // setTransactionSuccessful is reached only if every save returns
                            // normally. endTransaction runs in the finally block either way.
                            DaoProvider.beginTransaction();
                            try {
                                CountryBackend[] backends = (CountryBackend[]) response.b;
                                for ( CountryBackend backend : backends ) {
                                    CountryUtils.saveCountry( backend );
                                }
                                DaoProvider.setTransactionSuccessful();
                            } finally {
                                DaoProvider.endTransaction();
                            }

                        } else {
                            // A non-success response or an IOException makes onPostExecute show
                            // the error dialog.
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
                   ba.f_2.a().b("onPostExecute");
                try {
                    // A cancelled task shows no dialog but still clears countryTask.
                    if (!isCancelled() ) {
                        if (result) {
                            // Set the country preference
                            if (!TextUtils.isEmpty( activity.countryCode ) ) {
                                CoreApplication.instance.getPreferences().edit()
                                        .putString( "pref_key_country", activity.countryCode ).apply();
                            }
                            FragmentManager fm = activity.getSupportFragmentManager();
                            BackStackRecord ft = new BackStackRecord( fm );
                            Fragment prev = activity.getSupportFragmentManager().G( "selectCountryDialog" );
                            if (prev != null ) {
                                ft.j( prev );
                            }
                            ft.d( null );
                            // The dialog is shown only if it is not already added. Exceptions from
                            // show are reported, not rethrown.
                            if(!activity.countryDialog.isAdded()){
                                ba.f_2.a().a.c("isAdded", Boolean.toString( false ));
                                try {
                                    activity.countryDialog.show( ft, "selectCountryDialog" );
                                } catch (Exception e ) {
                                    ba.f_2.a().c(e);
                                }
                            }
                        } else {
                            FragmentManager fm = activity.getSupportFragmentManager();
                            BackStackRecord ft = new BackStackRecord( fm );
                            Fragment prev = activity.getSupportFragmentManager().G( "countryErrorDialog" );
                            if (prev != null ) {
                                ft.j( prev );
                            }
                            ft.d( null );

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
                           ba.f_2.a().c(e);
                }
                activity.countryTask = null;
            }
        }.execute();
    }
}
