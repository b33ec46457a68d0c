package androidx.appcompat.widget;

import android.widget.Toast;

import com.soltator.CoreApplication;
import com.soltator.activities.SearchWineActivity;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.checkout.callbacks.AddressFormatLoadCallback;
import database.DaoProvider;
import io.UserDataSyncViewModel;

/**
 * The app's own small background and UI-thread actions that the build merged under this name; the
 * number given with the target picks the action.
 */
public final class p0_2 implements Runnable {
    public final Object target;
    public final int action;

    public p0_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 3:
                // CoreApplication.showToastText: shows the text, keeping the toast so the next one can cancel it.
                (CoreApplication.toast = Toast.makeText(CoreApplication.instance, (String) target, Toast.LENGTH_SHORT)).show();
                return;
            case 5: {
                // SearchWineActivity: the query listener is attached once the search view is laid out.
                SearchWineActivity activity = (SearchWineActivity) target;
                activity.searchView.setOnQueryTextListener(activity.queryListener);
                return;
            }
            case 10:
                // AddressFormatLoadCallback: with the new address format in the adapter, the payment section reloads.
                ((AddressFormatLoadCallback) target).activity.reloadPayment();
                return;
            case 11: {
                // ProfileOnboardingFragment (background): reads which onboarding steps are done and hands
                // the list, with the count of done steps, to the fragment on the main thread.
                com.soltator.fragments.ProfileOnboardingFragment fragment = (com.soltator.fragments.ProfileOnboardingFragment) target;
                java.util.List<app.helpers.ItemListAdapter.Item> items = ui.ProfileOnboardingAdapter.buildItems(
                        fragment.onboardingType, new java.util.ArrayList<app.helpers.ItemListAdapter.Item>());
                int done = 0;
                for (app.helpers.ItemListAdapter.Item item : items) {
                    if (Boolean.TRUE.equals(item.content)) {
                        done++;
                    }
                }
                android.app.Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new app.tasks.ProfileUpdateTask(fragment, items, done));
                }
                return;
            }
            case 12: {
                // ReviewActionsFragment2 (background): saves the picture of the wine being rated as the
                // file an Instagram share sends (photoFile, in the cache's share folder).
                app.discovery.ReviewActionsFragment2 fragment = (app.discovery.ReviewActionsFragment2) target;
                com.soltator.viewModels.ReviewViewModel viewModel = fragment.viewModel;
                android.net.Uri uri = viewModel.userVintageData.getValue() != null
                        ? app.util2.ImageUriHelper.getImageUri(viewModel.userVintageData.getValue())
                        : app.util2.VintageHelper.getImageUri(viewModel.vintageData.getValue());
                if (uri == null) {
                    return;
                }
                java.io.File dir = new java.io.File(CoreApplication.instance.getCacheDir(), "share");
                java.io.File file = new java.io.File(dir, "review.jpg");
                try {
                    android.graphics.Bitmap bitmap = com.squareup.picasso.Picasso.get().load(uri).get();
                    dir.mkdirs();
                    try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    fragment.photoFile = file;
                } catch (java.io.IOException e) {
                    android.util.Log.w("ReviewActionsFragment", "share picture not saved", e);
                }
                return;
            }
            case 17: {
                // UserDataSyncViewModel: syncs the signed-in user's data, then reports that it is done.
                UserDataSyncViewModel viewModel = (UserDataSyncViewModel) target;
                UserDataSyncViewModel.loadUserData(CoreApplication.getAppUserId());
                viewModel.done.postValue(null);
                return;
            }
            case 6: {
                // MedianPriceCallback (background thread): the wine style's median price arrived
                // for the wine page, which redraws its price line on the UI thread.
                final com.soltator.activities.ActivityNavigator page = ((app.listeners.MedianPriceCallback) target).activity;
                page.runOnUiThread(() -> {
                    page.medianPriceUnavailable = false;
                    page.updatePriceViews();
                });
                return;
            }
            case 4:
                // ActivityTask (explore search): the saved price range was put into the list;
                // the screen redraws what it shows.
                ((com.soltator.activities.ExploreResultsActivity) target).refreshResults(true);
                return;
            case 18: {
                // VintageDetailsViewModel (background): the page opened on a vintage hands on the
                // user's own wine of it (none: the user has not added it).
                com.soltator.viewModels.VintageDetailsViewModel viewModel = (com.soltator.viewModels.VintageDetailsViewModel) target;
                viewModel.userVintage = DaoProvider.getUserVintageDao().queryBuilder()
                        .where(UserVintageDao.Properties.Vintage_id.eq(viewModel.vintage.getId()),
                                UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId()))
                        .limit(1).unique();
                viewModel.userVintageData.postValue(viewModel.userVintage);
                return;
            }
            default:
                throw new IllegalArgumentException("No action " + action + " for " + target);
        }
    }
}
