/*
 * Packs one deferred action into a Runnable as two operands plus an integer kind; run() switches
 * on kind and casts each operand to the type that branch expects. Most branches apply a finished
 * result to views: they load images with Picasso, fill in text, or swap list rows. Kind 0 instead
 * posts DispatchRunnable kind 0 to the main looper 5 to 6 seconds later, and that step starts
 * RegistrationTask in the background. All three fields are final and set once in the constructor,
 * so an instance performs the same action each time it runs.
 */
package app.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.os.HandlerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.activities.ActivityNavigator;
import com.soltator.jsonModels.CountryManager;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PicassoHelper;

import app.discovery.SearchAllSoltatorFragment2;

import app.util2.VintageHelper;

import app.tasks2.ActionRunnable;

import app.listeners.ProfileImageUploadThread;
import app.listeners.ReviewTranslationActivity;

import app.auth.SocialLoginHelper;

import app.tasks.ResultListener;

import holders.CountryLoadResult;

import com.twitter.sdk.android.core.models.User;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import reviews.ReviewsLoader;
import reviews.ReviewsTask;
import reviews.TasteBandHolder;

import app.adapters.WineListAdapter;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class BinaryDispatchRunnable implements Runnable {
    /**
     * Operands of the action, whose types depend on kind: kind 2 expects a
     * ProfileImageUploadThread and a User, and kind 10 a VintageBackend and an ImageView. run()
     * casts them without checks, so a mismatched pair throws ClassCastException when the runnable
     * runs, not when it is built.
     */
    public final Object first;
    public final Object obj;
    /**
     * Selects the branch in run(). 0 schedules the delayed startup step, 1 to 10 have their own
     * cases, and any other value falls through to the Google login in the default branch.
     */
    public final int kind;

    public BinaryDispatchRunnable(Object first, Object obj, int kind) {
        this.kind = kind;
        this.first = first;
        this.obj = obj;
    }

    @Override
    public final void run() {
        Object first = this.first;
        Object second = this.obj;
        int i = this.kind;
        if (i != 0) {
            switch (i) {
                case 1:
                    ((ResultListener.AsyncListener) first).onResult((String) second);
                    return;
                case 2:
                    ProfileImageUploadThread profileImageUploadThread = (ProfileImageUploadThread) first;
                    User profile = (User) second;

                    // TextUtils.isEmpty treats null and an empty string alike, so a user without a
                    // profile image URL leaves both the image view and the placeholder view
                    // untouched.
                    if (!TextUtils.isEmpty(profile.profileImageUrlHttps)) {
                        RequestCreator request = Picasso.get().load(profile.profileImageUrlHttps);
                        // fit() waits until the target view has been measured and sizes the image
                        // to its bounds; centerCrop then fills those bounds and crops the
                        // overflow.
                        request.fit();
                        request.centerCrop();
                        request.placeholder(PicassoHelper.getUserPlaceholderImage());
                        Transformation transformation = PicassoHelper.profileImageTransformation;
                        request.transform(transformation);
                        request.into(profileImageUploadThread.activity.profileImage, null);
                        // The placeholder view is hidden as soon as the load is requested, not
                        // when it completes.
                        profileImageUploadThread.activity.placeholderView.setVisibility(View.GONE);
                        return;
                    }
                    return;
                case 3:
                    ReviewTranslationActivity reviewTranslationActivity = (ReviewTranslationActivity) first;

                    reviewTranslationActivity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                    String str = (String) second;
                    reviewTranslationActivity.translationText.setText(str);
                    String fromLanguage = reviewTranslationActivity.getIntent().getStringExtra("BUNDLE_KEY_FROM");
                    // Falls back to English when no source language was passed
                    String language = TextUtils.isEmpty(fromLanguage) ? Locale.ENGLISH.getLanguage() : fromLanguage;
                    // getDisplayLanguage names the language in the device's default locale, so a
                    // source of fr shows as French on an English device; that name is the format
                    // argument of the translated_from_language_by string.
                    reviewTranslationActivity.translatedFromText.setText(String.format(reviewTranslationActivity.getResources().getString(soltator.web.app.R.string.translated_from_language_by), new Locale(language).getDisplayLanguage()));
                    return;
                case 4:
                    ActivityNavigator activityNavigator = (ActivityNavigator) first;

                    // noFade skips Picasso's fade-in, and centerInside scales the whole header
                    // image to fit within the view without cropping, unlike the centerCrop used by
                    // the other image branches here.
                    RequestCreator headerRequest = Picasso.get().load((Uri) second);
                    headerRequest.transform(activityNavigator.headerTransformation);
                    headerRequest.noFade();
                    headerRequest.fit();
                    headerRequest.centerInside();
                    headerRequest.into(activityNavigator.binding.headerImage, null);
                    return;
                case 5:
                    ActivityNavigator activityNavigator2 = (ActivityNavigator) first;
                    RecyclerView.OnScrollListener onScrollListener = (RecyclerView.OnScrollListener) second;

                    // Nothing happens until page data exists and the summary row is attached to
                    // the RecyclerView; while findViewById returns null, the listener passed in
                    // stays registered.
                    if (activityNavigator2.pageData != null) {
                        View summaryView = activityNavigator2.binding.recyclerView.findViewById(soltator.web.app.R.id.taste_characteristics_summary_container);
                        if (summaryView != null) {
                            int[] location = new int[2];
                            summaryView.getLocationOnScreen(location);
                            // Shown once the summary has at least 150dp of room below its top
                            if (activityNavigator2.binding.recyclerView.getHeight() - summaryView.getTop() >= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150.0f, activityNavigator2.getResources().getDisplayMetrics())) {
                                RecyclerView recyclerView = activityNavigator2.binding.recyclerView;
                                // Removing the scroll listener stops further checks once the
                                // condition has held; a null listener is simply skipped.
                                if (onScrollListener != null) {
                                    recyclerView.removeOnScrollListener(onScrollListener);
                                }
                                TasteBandHolder.TasteBandState tasteBandState = activityNavigator2.tasteBandHolder.state;
                                // The shown flag limits the reset and refresh to once per
                                // TasteBandState: items are cleared and pending is dropped before
                                // updateTasteCharacteristics rebuilds the band from
                                // currentVintage.
                                if (!tasteBandState.shown) {
                                    tasteBandState.shown = true;
                                    tasteBandState.items.clear();
                                    activityNavigator2.tasteBandHolder.state.pending = null;
                                    activityNavigator2.updateTasteCharacteristics(activityNavigator2.currentVintage);
                                    return;
                                }
                                return;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                case 6:
                    ReviewsTask reviewsTask = (ReviewsTask) first;
                    ReviewsLoader.ReviewsSnapshot snapshot = (ReviewsLoader.ReviewsSnapshot) second;

                    // The flag is set on the current thread before the follow-up action is queued
                    // on the snapshot's handler, so it is already true when that action runs
                    // there.
                    reviewsTask.dispatched = true;
                    snapshot.handler.post(new ActionRunnable(reviewsTask, 12));
                    return;
                case 7:
                    SearchAllSoltatorFragment2 searchAllSoltatorFragment2 = (SearchAllSoltatorFragment2) first;
                    // Page 0 is the first result page. Its loading row is removed and its rows
                    // replaced while the adapter's monitor is held, the same lock DispatchRunnable
                    // kind 9 takes to remove the loading row. Later pages are appended to the
                    // existing rows.
                    if (searchAllSoltatorFragment2.page == 0) {
                        WineListAdapter wineListAdapter = searchAllSoltatorFragment2.wineListAdapter;
                        List list = (List) second;
                        synchronized (wineListAdapter) {
                            wineListAdapter.removeLoadingRow();
                            wineListAdapter.setRows(list);
                        }
                        return;
                    }
                    searchAllSoltatorFragment2.wineListAdapter.addRows((List) second);
                    return;
                case 8:
                    WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = (WineClubSubscriptionManagementActivity) first;
                    // Confirms the setup with the new payment-method params and the client secret
                    // of the activity's current payment, which must already be set.
                    wineClubSubscriptionManagementActivity.setupLauncher.confirmSetup((PaymentMethodCreateParams) second, wineClubSubscriptionManagementActivity.payment.clientSecret);
                    return;
                case 9:
                    CountryLoadResult countryLoadResult = (CountryLoadResult) first;

                    CountryManager userDetailCallback = (CountryManager) second;
                    // The alias is set on every path. The avatar is loaded only when the user has
                    // an image with a usable URI; otherwise the avatar view keeps its current
                    // visibility.
                    countryLoadResult.aliasText.setText(userDetailCallback.user.getAlias());
                    WineImageBackend wineImage = userDetailCallback.user.image;
                    if (wineImage != null && VintageHelper.getImageUri(wineImage.variations) != null) {
                        RequestCreator avatarRequest = Picasso.get().load(VintageHelper.getImageUri(userDetailCallback.user.image.variations));
                        avatarRequest.fit();
                        avatarRequest.centerCrop();
                        avatarRequest.placeholder(PicassoHelper.getUserPlaceholderImage());
                        Transformation avatarTransformation = PicassoHelper.profileImageTransformation;
                        avatarRequest.transform(avatarTransformation);
                        // A failed load falls back to the same placeholder that is shown while
                        // loading.
                        avatarRequest.error(PicassoHelper.getUserPlaceholderImage());
                        avatarRequest.into(countryLoadResult.avatarImage, null);
                        countryLoadResult.avatarImage.setVisibility(View.VISIBLE);
                    }
                    // The content is revealed and the progress view hidden whether or not an
                    // avatar was found.
                    AnimationUtils.showView(countryLoadResult.contentView);
                    countryLoadResult.progressView.setVisibility(View.GONE);
                    return;
                case 10:
                    VintageBackend vintage = (VintageBackend) first;
                    // Here first is the vintage and second the target ImageView, the reverse of
                    // the owner-first order the other kinds use.
                    RequestCreator thumbnailRequest = Picasso.get().load(VintageHelper.getImageUri(vintage));
                    thumbnailRequest.placeholder(com.soltator.marketsection.R.drawable.thumbnail_placeholder);
                    thumbnailRequest.noFade();
                    thumbnailRequest.fit();
                    thumbnailRequest.centerCrop();
                    Transformation whiteBorderTransformation = PicassoHelper.whiteBorderTransformation;
                    thumbnailRequest.transform(whiteBorderTransformation);
                    thumbnailRequest.into((ImageView) second, null);
                    return;
                default:
                    // Covers every kind outside 0 to 10, passing both operands as strings and null
                    // as the third argument.
                    SocialLoginHelper.loginWithGoogle((String) first, (String) second, null);
            }
        } else {
            Context context = (Context) second;

            // On API 28 and above the handler is created asynchronous, so its messages are not
            // held back by synchronization barriers on the main looper; older versions use a plain
            // main-looper handler.
            Handler mainHandler = Build.VERSION.SDK_INT >= 28
                    ? HandlerCompat.createAsync(Looper.getMainLooper())
                    : new Handler(Looper.getMainLooper());
            Random random = new Random();
            int minAvailableStartupDelayMillis = 1000;
            long randomDelayMillis = Math.max(minAvailableStartupDelayMillis, 1);
            // max(1000, 1) is 1000, so nextInt returns 0 to 999 and the post runs 5000 to 5999 ms
            // later, with a spread of up to a second.
            long currentDelayMillis = random.nextInt(Long.valueOf(randomDelayMillis).intValue());
            // The delayed DispatchRunnable kind 0 then starts RegistrationTask with this context
            // on a background executor.
            mainHandler.postDelayed(new DispatchRunnable(context, 0), currentDelayMillis + 5000);
        }
    }
}
