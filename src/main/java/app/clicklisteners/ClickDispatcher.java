/*
 * Routes a click to one of many screen actions. The action is picked by an integer type fixed at
 * construction, and the stored target object is cast to the class that action needs. Each case
 * reads fields or calls methods on its target and then returns. Cases cover preference and wine
 * club screens, taste profile questionnaires, the cart, settings photo capture, starting an
 * adventure, adding or removing a wine from the user's list, and opening all reviews. Type and
 * target must agree, because a mismatched pair fails the cast when the view is clicked.
 */
package app.clicklisteners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.lists.WineClubBanner;
import app.ui.lists.WineClubSubscriptionFragment;
import app.util2.ImageUriHelper;
import app.util2.ScreenSource;
import app.util2.UiMessages;

import com.soltator.CoreApplication;
import com.soltator.activities.ActivityNavigator;
import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.dialogfragments.QuestionDialogFragmentSupport;
import com.soltator.marketsection.activities.ReferralCodeActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.WineClubPresentationActivity;
import com.soltator.marketsection.activities.WineClubPreviewBaseActivity;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.settings.SettingsFragment2;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.winedetails.WineActionsFragment;
import com.soltator.workers.AddWineWorker;

import app.jobs.LabelScanEditTask;
import app.tasteprofile.PreferenceLevel;
import app.tasteprofile.PreferredStyleOption;
import checkout.OrderUtils;
import analytics.AnalyticsTracker;
import adventures.AdventureRepository;
import database.DaoProvider;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import network.NetworkUtils;
import cart.CartNavigator;
import reviews.ReviewNavigationFragment;
import reviews.ReviewNavigationHost;
import blur.ImageBlurHelper;
import blurconfig.BlurOptions;
import analytics.Analytics;

import java.util.Date;
import java.util.Objects;

import soltator.web.app.R;

/**
 * Click listener that runs one of several actions on its target, chosen by its type.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 12 have their own case, and every other value,
     * negatives included, falls to the default case that opens all reviews.
     */
    public final int type;
    /**
     * The object the chosen case acts on. Its runtime class must pass that case's cast; for type
     * 9, for example, it must be a View whose context is an Activity.
     */
    public final Object target;

    /**
     * Both fields are final, so one instance repeats the same action on the same target for every
     * click.
     */
    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // These locals are shared across cases: vintage collects the user vintage that case 12
        // builds or finds, and i2 gives case 11 a default step of 0.
        UserVintage vintage = null;
        int i2 = 0;
        switch (this.type) {
            case 0:
                ((PreferenceDetailBaseActivity) this.target).setLoading(true);
                return;
            case 1:
                ReferralCodeActivity referralCodeActivity = (ReferralCodeActivity) this.target;
                referralCodeActivity.submit();
                return;
            case 2:
                UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) this.target;
                // Switches the preference screen to its regions section, reveals the region
                // container and relabels the add button so it adds a region.
                userPreferenceActivity.selectSection(com.soltator.marketsection.R.id.regions);
                userPreferenceActivity.revealView(userPreferenceActivity.regionContainer);
                userPreferenceActivity.binding.addButton.setText(com.soltator.marketsection.R.string.add_a_region);
                return;
            case 3:
                WineClubPresentationActivity wineClubPresentationActivity = (WineClubPresentationActivity) this.target;
                // A null target passes the cast, so this check is what throws, and it does so
                // before the analytics event is tracked.
                Objects.requireNonNull(wineClubPresentationActivity);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", wineClubPresentationActivity.clubId, "Type", "Signup", "Page", "You’re in control", "Action", "Preview");
                // -1 is Activity.RESULT_OK, handed back to the launching screen before this one
                // finishes.
                wineClubPresentationActivity.setResult(-1);
                wineClubPresentationActivity.finish();
                return;
            case 4:
                WineClubPreviewBaseActivity wineClubPreviewBaseActivity = (WineClubPreviewBaseActivity) this.target;
                wineClubPreviewBaseActivity.proceed();
                return;
            case 5:
                WineClubSubscriptionFragment wineClubSubscriptionFragment = (WineClubSubscriptionFragment) this.target;
                OrderUtils.showSubscription(wineClubSubscriptionFragment.activity, wineClubSubscriptionFragment.subscription, "Subscription management", false);
                return;
            case 6:
                // The cast needs a WineClubBanner; any other target throws here.
                WineClubBanner wineClubBanner = (WineClubBanner) this.target;
                OrderUtils.showWineClubSubscription(wineClubBanner.activity, wineClubBanner.wineClub.id, wineClubBanner.subscriptionInfo, "Wine Club Subscription Management");
                return;
            case 7:
                TasteProfileQuestionnaireAlternativeStyleFragment tasteProfileQuestionnaireAlternativeStyleFragment = (TasteProfileQuestionnaireAlternativeStyleFragment) this.target;
                tasteProfileQuestionnaireAlternativeStyleFragment.setupOptions(view, PreferenceLevel.OFTEN);
                return;
            case 8:
                TasteProfileQuestionnairePreferredStyleFragment tasteProfileQuestionnairePreferredStyleFragment = (TasteProfileQuestionnairePreferredStyleFragment) this.target;
                Objects.requireNonNull(tasteProfileQuestionnairePreferredStyleFragment);
                tasteProfileQuestionnairePreferredStyleFragment.bindOptions(view, PreferredStyleOption.WHITE);
                return;
            case 9:
                // Here the target is a View, and its context is cast straight to Activity, so the
                // view must be attached with an Activity context rather than a wrapped one.
                CartNavigator.open(null, (Activity) ((View) this.target).getContext(), null);
                return;
            case 10:
                Fragment settingsFragment = (SettingsFragment2) this.target;
                Objects.requireNonNull(settingsFragment);
                // Photo capture starts only when online. Offline, a snackbar appears and no
                // activity is launched.
                if (NetworkUtils.isOnline()) {
                    Intent intent = new Intent(settingsFragment.getActivity(), CapturePostPhotoActivity.class);
                    intent.putExtra("FROM_SCREEN", ScreenSource.SETTINGS);
                    // The 3.0 and 1.0 extras request a crop three times as wide as it is tall.
                    intent.putExtra("CROP_ASPECT_RATIO_X", 3.0f);
                    intent.putExtra("CROP_ASPECT_RATIO_Y", 1.0f);
                    // The fragment receives 9009 as the request code in its result callback when
                    // capture returns.
                    settingsFragment.startActivityForResult(intent, 9009);
                } else {
                    UiMessages.showSnackbar(settingsFragment.getActivity(), R.string.not_online_message);
                }
                return;
            case 11:
                WineAdventureActivity wineAdventureActivity = (WineAdventureActivity) this.target;
                Objects.requireNonNull(wineAdventureActivity);
                UserAdventure adventure = AdventureRepository.getInstance().getUserAdventure(wineAdventureActivity.adventureId);
                // Only an adventure still marked NOT_STARTED is started, so clicking on one
                // already begun does not restart it. An adventure that cannot be found is skipped.
                if (adventure != null && Progress.ProgressStatus.NOT_STARTED.equals(adventure.progress.status)) {
                    AdventureRepository.getInstance().startAdventure(adventure);
                }
                // The header is blurred only when it holds a drawable. That drawable is cast to
                // BitmapDrawable, so any other drawable type throws here.
                Drawable drawable = wineAdventureActivity.headerImageView.getDrawable();
                if (drawable != null) {
                    Context context = wineAdventureActivity.headerImageView.getContext();
                    new View(context).setTag("a");
                    BlurOptions blurOptions = new BlurOptions();
                    blurOptions.radius = 10;
                    blurOptions.sampling = 2;
                    new ImageBlurHelper.ImageBlurTask(context, ((BitmapDrawable) drawable).getBitmap(), blurOptions, false, null).applyTo(wineAdventureActivity.headerImageView);
                }
                ((MotionLayout) wineAdventureActivity.findViewById(com.soltator.wine_adventure.R.id.motion_layout)).transitionToEnd();
                wineAdventureActivity.hideView(wineAdventureActivity.introContainer);
                wineAdventureActivity.hideView(wineAdventureActivity.startButton);
                // currentStep is null when no step is stored, and then i2 stays 0, so showStep(0)
                // opens the first step. A stored 3 resumes at step 3.
                Integer currentStep = wineAdventureActivity.currentStep;
                if (currentStep != null) {
                    i2 = currentStep.intValue();
                }
                wineAdventureActivity.showStep(i2);
                return;
            case 12:
                final WineActionsFragment wineActionsFragment = (WineActionsFragment) this.target;
                // A non-null localUserVintage leads to a confirmation dialog for removing the
                // wine. Otherwise a user vintage is built or found and the add path runs.
                if (wineActionsFragment.localUserVintage != null) {
                    FragmentManager fragmentManager = wineActionsFragment.getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Any dialog already shown under the same tag is removed in the same
                    // transaction, so only one confirmation dialog is shown at a time.
                    Fragment existingDialog = wineActionsFragment.getFragmentManager().findFragmentByTag("notificationDialog");
                    if (existingDialog != null) {
                        transaction.remove(existingDialog);
                    }
                    // Putting the transaction on the back stack lets Back reverse it and close the
                    // dialog.
                    transaction.addToBackStack(null);
                    String string = wineActionsFragment.getString(R.string.remove_from_my_wines_confirm_text);
                    String string2 = wineActionsFragment.getString(R.string.remove);
                    String string3 = wineActionsFragment.getString(R.string.cancel);
                    QuestionDialogFragmentSupport questionDialogFragmentSupport = new QuestionDialogFragmentSupport();
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_title", string);
                    bundle.putString("arg_yes_text", string2);
                    bundle.putString("arg_no_text", string3);
                    bundle.putInt("arg_calling_code", 3);
                    questionDialogFragmentSupport.setArguments(bundle);
                    // show commits the transaction, so the old dialog is removed and the new one
                    // added together.
                    questionDialogFragmentSupport.show(transaction, "notificationDialog");
                } else {
                    Vintage vintage2 = wineActionsFragment.vintage;
                    if (vintage2 != null) {
                        LabelScan labelScan2 = wineActionsFragment.labelScan;
                        long longValue = vintage2.getId().longValue();
                        // With a label scan, the new user vintage is tied to that scan. Without
                        // one, a bare user vintage is made from the vintage id.
                        if (labelScan2 != null) {
                            vintage = ImageUriHelper.userVintageForLabelScan(labelScan2, Long.valueOf(longValue));
                        } else {
                            vintage = ImageUriHelper.createUserVintage(longValue);
                        }
                        QueryBuilder<UserVintage> queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
                        // Copies any wishlist date the user already has for this vintage onto the
                        // new record, so the add keeps an earlier wishlist mark.
                        queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId()), UserVintageDao.Properties.Vintage_id.eq(wineActionsFragment.vintage.getId()), UserVintageDao.Properties.Wishlisted_at.isNotNull());
                        if (queryBuilder.count() > 0) {
                            // greenDAO's unique throws when more than one row matches, so limiting
                            // to one keeps several wishlisted rows from breaking the lookup.
                            queryBuilder.limit(1);
                            vintage.setWishlisted_at(queryBuilder.unique().getWishlisted_at());
                        }
                        QueryBuilder<UserVintage> queryBuilder2 = DaoProvider.getUserVintageDao().queryBuilder();
                        queryBuilder2.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId()), UserVintageDao.Properties.Vintage_id.eq(wineActionsFragment.vintage.getId()), UserVintageDao.Properties.Cellar_count.gt(0));
                        // Rows with a cellar count of 0 are excluded, and the highest remaining
                        // count is copied. For example, rows holding 2 and 5 give 5.
                        queryBuilder2.orderDesc(UserVintageDao.Properties.Cellar_count);
                        queryBuilder2.limit(1);
                        UserVintage uv = queryBuilder2.unique();
                        if (uv != null) {
                            vintage.setCellar_count(uv.getCellar_count());
                        }
                        // The add itself runs later in the background through AddWineWorker.
                        AddWineWorker.schedule(vintage);
                    } else if (wineActionsFragment.labelScan != null) {
                        // With no vintage, a label scan still leads to an add, but only if it has
                        // a quick compare entry and neither its matching nor its upload has
                        // failed.
                        QueryBuilder<QuickCompare> queryBuilder3 = DaoProvider.getQuickCompareDao().queryBuilder();
                        queryBuilder3.where(QuickCompareDao.Properties.Label_id.eq(wineActionsFragment.labelScan.getLocal_id()), new WhereCondition[0]);
                        QuickCompare quickCompare = queryBuilder3.unique();
                        if (quickCompare != null && wineActionsFragment.labelScan.getMatch_status() != MatchStatus.Failed && wineActionsFragment.labelScan.getUpload_status() != UploadStatus.Failed) {
                            QueryBuilder<UserVintage> queryBuilder4 = DaoProvider.getUserVintageDao().queryBuilder();
                            queryBuilder4.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId()), UserVintageDao.Properties.Local_label_id.eq(wineActionsFragment.labelScan.getLocal_id()));
                            // An existing user vintage for this scan is reused. Only when none
                            // exists is one inserted, linked to the quick compare and queued for a
                            // label scan edit task.
                            UserVintage existingVintage = queryBuilder4.unique();
                            vintage = existingVintage;
                            if (existingVintage == null) {
                                UserVintage userVintage2 = new UserVintage();
                                userVintage2.setUser_id(CoreApplication.getAppUserId());
                                userVintage2.setCreated_at(new Date());
                                userVintage2.setLocal_label_id(wineActionsFragment.labelScan.getLocal_id());
                                DaoProvider.getUserVintageDao().insert(userVintage2);
                                quickCompare.setUserVintage(userVintage2);
                                quickCompare.update();
                                Boolean bool = Boolean.TRUE;
                                wineActionsFragment.extraHelper.addJobInBackground(new LabelScanEditTask(userVintage2, bool, bool));
                                vintage = userVintage2;
                            }
                        }
                    } else {
                        // Neither a vintage nor a label scan is present, so nothing is added and
                        // only a log line is written.
                        AnalyticsTracker.getInstance().log("No vintage nor labelscan!");
                    }
                    // vintage stays null when no row was built or found; in that case neither the
                    // update nor the listener call happens.
                    if (vintage != null) {
                        vintage.update();
                        wineActionsFragment.actionsListener.onVintageUpdated(vintage);
                    }
                    wineActionsFragment.dismiss();
                }
                wineActionsFragment.dismiss();
                return;
            default:
                // Opens all reviews through the fragment's navigation host, which must also be an
                // ActivityNavigator, using request code 20011.
                ReviewNavigationFragment reviewNavigationFragment = (ReviewNavigationFragment) this.target;
                ReviewNavigationHost reviewNavigationHost = reviewNavigationFragment.navigationHost;
                Long localUserVintageId = reviewNavigationFragment.localUserVintageId;
                Long vintageId = reviewNavigationFragment.vintageId;
                Long labelId = reviewNavigationFragment.labelId;
                Bundle bundle2 = new Bundle();
                // Each id goes into the bundle only when it is non-null, because unboxing a null
                // Long would throw.
                if (localUserVintageId != null) {
                    bundle2.putLong("LOCAL_USER_VINTAGE_ID", localUserVintageId.longValue());
                }
                if (vintageId != null) {
                    bundle2.putLong("VINTAGE_ID", vintageId.longValue());
                }
                if (labelId != null) {
                    bundle2.putLong("LABEL_ID", labelId.longValue());
                }
                ((ActivityNavigator) reviewNavigationHost).launchActivity(AllReviewActivity.class, bundle2, 20011);
                return;
        }
    }
}
