/*
 * Shows a paged product carousel and sends the user on to account creation, registration without
 * an account, or social sign-in. onCreate inflates the layout and checks each required child view
 * before building the binding. It then wires a ViewPager to a ProductShowcaseAdapter, whose slides
 * call back into this class through ShowcaseListener. Sign-in outcomes arrive as EventBus events
 * handled on the main thread, and the success events go through handleLoginResult, which records
 * the sign-in method and opens the next screen. PageChangeListener shows the bottom layout and
 * enables its two text buttons only at position 4, the adapter's last page.
 */
package com.soltator.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import preferences.PreferenceUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.CoreApplication;
import com.soltator.settings.SocialMediaDialogFragmentCompat;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import analytics.Analytics.SignInMethod;
import http.ApiResponse;
import app.auth.SocialLoginHelper;
import androidx.viewbinding.ViewBindings;
import colors.ThemeColors;
import app.holder.WrappedX;
import app.holder.StringBox;
import app.holder.WrappedJ;
import app.holder.StringBoxK;
import events.HideProgressEvent;
import app.holder.StringHolderZ;
import analytics.AnalyticsTracker;
import app.auth.GoogleSignInListener;
import network.NetworkUtils;
import app.tasks.RegistrationTask;
import app.util2.AppComponent;
import app.util2.FacebookPermissions;
import app.util2.GoogleSignInHelper2;
import app.screens.ShowcaseViewModel;

import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.util.Objects;

import org.json.JSONObject;

import soltator.web.app.R;

public class ProductShowcaseActivity extends BaseFragmentActivity implements ProductShowcaseAdapter.ShowcaseListener, GoogleSignInListener {

    public static final int DEFAULT_INDEX = 0;
    public com.google.android.material.datepicker.b_2 binding;
    public ShowcaseViewModel viewModel;

    /**
     * Set once in onCreate from the try_us_out intent extra; the adapter uses it to choose the
     * final slide, and the authentication-step analytics event receives its negation.
     */
    public boolean tryUsOut;

    /**
     * Works in two independent halves: the profile JSON, if present, is searched for a location
     * name whose second comma-separated part is stored as facebook_state, and then loginResult
     * alone decides whether to go on to the backend login. For example, "Austin, Texas" stores "
     * Texas" with its leading space, because the part is not trimmed.
     */
    @Override public void onJsonResult(JSONObject jsonUserObject, boolean loginResult) {
        if (jsonUserObject != null) {

            jsonUserObject.toString();
            JSONObject object = jsonUserObject.optJSONObject("location");
            if (object != null) {
                object.optString("name");
                String locationName = object.optString("name");
                try {
                    if (!TextUtils.isEmpty(locationName)) {
                        String[] splitLocations = (locationName.split(","));
                        // A name with no comma splits into a single element, so nothing is stored.
                        if (splitLocations.length > 1 && splitLocations[1] != null) {
                            Log.e("ProductShowcaseActivity", "the state is" + splitLocations[1]);
                            CoreApplication.instance.getPreferences().edit().putString("facebook_state", splitLocations[1]).apply();
                        }
                    }
                } catch (Exception e) {
                    // Unable to get the user state
                    Log.e("ProductShowcaseActivity", "Exception: ", e);
                }
            }
        } else {
            Log.w("ProductShowcaseActivity", "JSONObject is null");
        }
        // Continues only when both the stored user id and the current access token are non-empty;
        // if either is missing, onSocialLoginFailed also tracks the failure event, whereas a false
        // loginResult only shows the toast.
        if (loginResult) {
            String fb_user_id = CoreApplication.instance.getPreferences().getString("facebook_user_id", "");
            AccessToken acc = AccessToken.getCurrentAccessToken();
            String fb_token = null;
            if (acc != null) {
                fb_token = acc.getToken();
            }

            if (!TextUtils.isEmpty(fb_user_id) && !TextUtils.isEmpty(fb_token)) {
                SocialLoginHelper.loginWithFacebook(fb_user_id, fb_token);
            } else {
                onSocialLoginFailed();
            }
        } else {
            showToast(getString(R.string.facebook_login_failed));
        }
    }

    /**
     * Shared failure path that tracks SHOWCASE_SOCIAL_FAILED and shows the Facebook failure
     * message; onJsonResult and the WrappedX handler both use it.
     */
    public final void onSocialLoginFailed() {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SHOWCASE_SOCIAL_FAILED);
        String message = getString(R.string.facebook_login_failed);
        showToast(message);
    }

    /**
     * The code picks both the analytics sign-in method and the navigation: 1 maps to EMAIL, 2 to
     * FACEBOOK, 3 to GOOGLE and anything else, 7 included, to NONE. Only 2, 3 and 7 navigate, so
     * code 1 just records the method.
     */
    public void handleLoginResult(int loginResult) {
        DateFormat dateFormat = AnalyticsTracker.timeFormat;
        SignInMethod signInType;

        switch (loginResult) {

            case 1:
                signInType = SignInMethod.EMAIL;
                break;
            case 2:
                signInType = SignInMethod.FACEBOOK;
                break;

            case 3:
                signInType = SignInMethod.GOOGLE;
                break;

            default:
                signInType = SignInMethod.NONE;
                break;
        }
        Analytics.setLoginMethod(signInType);

        if (loginResult == 2) {

            // Only the code-2 path tracks the Facebook sign-in, here with 0; the WrappedX handler
            // tracks it with 1.
            viewModel.trackFacebookSignIn(0);

            FacebookPermissions.openMainScreen(this);

        } else if (loginResult == 3) {
            FacebookPermissions.openMainScreen(this);

        } else if (loginResult == 7) {
            // Code 7 returns to MainActivity, clearing activities above it, reports RESULT_OK to
            // any caller and closes this screen.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent, so the root becomes the content view later and is not yet
        // attached.
        View view = layoutInflater.inflate(R.layout.product_showcase, null, false);
        // Each required view is looked up in turn; missingId names the one that was not found
        int missingId = R.id.bottom_layout;
        RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.bottom_layout);
        if (bottomLayout != null) {
            missingId = R.id.indicator;
            CirclePageIndicator indicator = (CirclePageIndicator) ViewBindings.findChildViewById(view, R.id.indicator);
            if (indicator != null) {
                missingId = R.id.progressBar;
                FrameLayout progressBar = (FrameLayout) ViewBindings.findChildViewById(view, R.id.progressBar);
                if (progressBar != null) {
                    // The root is cast rather than looked up, and it is passed to the binding
                    // constructor twice.
                    RelativeLayout rootLayout = (RelativeLayout) view;
                    missingId = R.id.txtIHaveAnAccount;
                    TextView txtIHaveAnAccount = (TextView) ViewBindings.findChildViewById(view, R.id.txtIHaveAnAccount);
                    if (txtIHaveAnAccount != null) {
                        missingId = R.id.txtTryUsOut;
                        TextView txtTryUsOut = (TextView) ViewBindings.findChildViewById(view, R.id.txtTryUsOut);
                        if (txtTryUsOut != null) {
                            missingId = R.id.viewFlipperproductshowcase;
                            ViewPager pager = (ViewPager) ViewBindings.findChildViewById(view, R.id.viewFlipperproductshowcase);
                            if (pager != null) {
                                // Reached only after every lookup above found its view.
                                binding = new com.google.android.material.datepicker.b_2(rootLayout, bottomLayout, indicator,
                                        progressBar, rootLayout, txtIHaveAnAccount, txtTryUsOut, pager);

                                setContentView(rootLayout);

                                // Throws NullPointerException if the app component singleton does
                                // not exist yet, before the ViewModel is fetched.
                                Objects.requireNonNull(AppComponent.getInstance());
                                // ViewModelProvider scopes the ViewModel to this activity, so the
                                // same instance survives configuration changes.
                                viewModel = new ViewModelProvider(this).get(ShowcaseViewModel.class);

                                // Lets the layout draw behind the system bars while keeping the
                                // insets stable.
                                getWindow().getDecorView().setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                                ((RelativeLayout) binding.e)
                                        .setBackgroundResource(com.soltator.views.R.drawable.wine_shelf_background);

                                CirclePageIndicator pageIndicator = (CirclePageIndicator) binding.c;
                                Object colorLock = ThemeColors.lock;
                                pageIndicator.setFillColor(ThemeColors.ColorResolver.resolve(this, R.color.ruby_bold));
                                ((CirclePageIndicator) binding.c).setStrokeWidth(0);
                                ((CirclePageIndicator) binding.c).setPageColor(ThemeColors.ColorResolver.resolve(this, R.color.glass_backdrop));

                                // A missing intent or a missing extra both give false.
                                tryUsOut = (getIntent() != null) && getIntent().getBooleanExtra("try_us_out", false);

                                // The adapter stores this activity as its static listener, so
                                // slide buttons call onCreateAccountClick, onNoAccountClick and
                                // next here.
                                final ProductShowcaseAdapter pageAdapter = new ProductShowcaseAdapter(getSupportFragmentManager(), tryUsOut, this);

                                ((ViewPager) binding.h).addOnPageChangeListener(new PageChangeListener());
                                ((ViewPager) binding.h).setAdapter(pageAdapter);
                                ((CirclePageIndicator) binding.c).setViewPager((ViewPager) binding.h);

                                ((FrameLayout) binding.d).setVisibility(View.GONE);

                                ((TextView) binding.g).setOnClickListener(v -> onNoAccountClick());
                                ((TextView) binding.f).setOnClickListener(v -> onCreateAccountClick());

                                // Records the first page as step 1; PageChangeListener records
                                // later pages as position + 1.
                                viewModel.markStepShown(1);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; the message names the first missing view, for
        // example the indicator if bottom_layout was found but the indicator was not.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Needs connectivity; request code 11 makes onActivityResult close this screen when the form
     * returns RESULT_OK.
     */
    @Override public void onCreateAccountClick() {
        if (NetworkUtils.isOnline()) {

            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_CREATE_ACCOUNT);
            Intent intent = new Intent(ProductShowcaseActivity.this, CreateNewAccountActivity.class);
            intent.putExtra("with_animation", true);
            intent.putExtra("from", "ProductShowcaseActivity");
            startActivityForResult(intent, 11);
        } else {
            Toast.makeText(ProductShowcaseActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registration runs on a new background thread while the FrameLayout in binding.d fades from
     * alpha 0 to 1; a HideProgressEvent hides it again.
     */
    @Override public void onNoAccountClick() {
        if (NetworkUtils.isOnline()) {

            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_NO_ACCOUNT);
            ((FrameLayout) binding.d).setAlpha(0f);
            ((FrameLayout) binding.d).setVisibility(View.VISIBLE);
            ((FrameLayout) binding.d).animate().alpha(1);
            new Thread(new RegistrationTask(this, 1)).start();

        } else {
            ((FrameLayout) binding.d).setVisibility(View.GONE);
            Toast.makeText(ProductShowcaseActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Same as onCreateAccountClick, except that hide_social is added; it shares request code 11.
     */
    @Override public void onEmailClick() {
        if (NetworkUtils.isOnline()) {

            Analytics.getInstance().trackEvent(AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_EMAIL);
            Intent intent7 = new Intent(ProductShowcaseActivity.this, CreateNewAccountActivity.class);
            intent7.putExtra("with_animation", true);
            intent7.putExtra("from", "ProductShowcaseActivity");
            intent7.putExtra("hide_social", true);
            startActivityForResult(intent7, 11);
        } else {
            Toast.makeText(ProductShowcaseActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Backdates the badge and rank update times by 300000 ms (five minutes) and flags a new
     * installation; these writes happen whether or not the device is online, and only the toast
     * depends on connectivity.
     */
    @Override public void onGoogleSignInFailed() {
        if (!NetworkUtils.isOnline()) {
            Toast.makeText(ProductShowcaseActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
        CoreApplication.instance.getPreferences().edit().putLong("badgesUpdatedTime", System.currentTimeMillis() - 300000L).apply();
        CoreApplication.instance.getPreferences().edit().putLong("rankUpdatedTime", System.currentTimeMillis() - 300000L).apply();
        PreferenceUtils.putBoolean(CoreApplication.instance.getPreferences(), "new_installation", true);
    }

    /**
     * When offline it only shows a toast; when online it starts the Facebook login and then tracks
     * the button event.
     */
    @Override public void onFacebookClick() {
        if (NetworkUtils.isOnline()) {

            new CountDownTimer(2500L, 1000L) {
                @Override public void onFinish() {
                }

                @Override public void onTick(long millisUntilFinished) {
                }
            }.start();

            // Analytics is tracked after the login is started, so an exception in
            // loginWithFacebook skips the event.
            loginWithFacebook(true, false);

            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_FB);
        } else {
            Toast.makeText(ProductShowcaseActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null or empty token is treated as failure. It shows the Google error and still runs
     * onGoogleSignInFailed's preference writes.
     */
    @Override public void onGoogleSignIn(String email, String token) {

        if (!TextUtils.isEmpty(token)) {
            SocialLoginHelper.loginWithCredentials(token, email);
        } else {
            String googleError = getResources().getString(R.string.google_error_msg);
            showToast(googleError);
            onGoogleSignInFailed();
        }
    }

    /**
     * This activity implements GoogleSignInListener, so it is passed both as the host and as the
     * listener for the sign-in flow.
     */
    @Override public void onGoogleClick() {
        if (NetworkUtils.isOnline()) {
            GoogleSignInHelper2.getInstance().startGoogleSignIn(this, this);

            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_GOOGLE);
        } else {
            Toast.makeText(ProductShowcaseActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves forward one page with animation; on the last page ViewPager clamps the index, so the
     * page stays the same.
     */
    @Override public void next() {
        ((ViewPager) binding.h).setCurrentItem(((ViewPager) binding.h).getCurrentItem() + 1, true);
    }

    /**
     * Main-thread delivery lets these handlers touch views and start activities; StringBox maps to
     * code 2.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onEventMainThread(StringBox event) {
        handleLoginResult(2);
    }

    /**
     * StringBoxK maps to code 3, the Google path.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onEventMainThread(StringBoxK event) {
        handleLoginResult(3);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onEventMainThread(HideProgressEvent event) {
        ((FrameLayout) binding.d).setVisibility(View.GONE);
    }

    /**
     * StringHolderZ maps to code 7, which returns to MainActivity.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onEventMainThread(StringHolderZ event) {
        handleLoginResult(7);
    }

    /**
     * The Google helper sees every result first, whatever its request code. With RESULT_OK,
     * request codes 1, 2 and 11 all close this screen; other codes and cancelled results leave it
     * open.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GoogleSignInHelper2.getInstance().onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    finish();
                    break;
                case 2:
                    finish();
                    break;
                case 11:
                    finish();
                    break;
            }
        }
    }

    /**
     * A 403 response opens the social-media dialog for Facebook and tracks the sign-in with 1; any
     * other response, or no response, takes the plain failure path.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onEventMainThread(WrappedX event) {

        ApiResponse apiResponse = event.source;
        if (apiResponse != null && apiResponse.raw.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                viewModel.trackFacebookSignIn(1);
                FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.FB, false);
        } else {
            onSocialLoginFailed();
        }
    }

    /**
     * This is the Google counterpart of the handler above; its failure path shows the Google
     * failure toast, tracks the failure and adds an offline toast when there is no connection.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onEventMainThread(WrappedJ event) {
        ApiResponse apiResponse = event.source;
        if (apiResponse != null && apiResponse.raw.code() == HttpURLConnection.HTTP_FORBIDDEN) {
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.GOOGLE, false);
        } else {
            String message = getString(R.string.google_plus_login_failed);

            showToast(message);

            Analytics.getInstance().trackEvent(AnalyticsEvent.SHOWCASE_SOCIAL_FAILED);

            if (!NetworkUtils.isOnline()) {
                Toast.makeText(ProductShowcaseActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears the boolean preferences keyed "0" through "3" before finishing.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        for (int i = 0; i < 4; i++) {
            CoreApplication.instance.getPreferences().edit().putBoolean(String.valueOf(i), false).apply();
        }

        finish();
    }

    /**
     * Only position 4 counts as the authentication step; authStepShown limits that analytics event
     * to once per listener, which means once per onCreate.
     */
    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        public boolean authStepShown;


        @Override public void onPageSelected(int position) {
            if (position == 4) {
                if (!authStepShown) {
                    Analytics.getInstance()
                            .trackEvent(AnalyticsEvent.SHOWCASE_SCREEN_SHOW, "Step", "Authentication options", "Social networks", !tryUsOut);
                    authStepShown = true;
                }
                // The fade-in starts only when the bottom layout is GONE, and the layout is made
                // visible before its alpha rises so the animation can be seen.
                if (((RelativeLayout) binding.b).getVisibility() == View.GONE) {
                    ((RelativeLayout) binding.b).setVisibility(View.VISIBLE);
                    ((RelativeLayout) binding.b).animate().alpha(1).setListener(new AnimatorListenerAdapter() {
                        @Override public void onAnimationEnd(Animator animation) {
                            ((RelativeLayout) binding.b).setVisibility(View.VISIBLE);
                        }
                    });
                }
                ((TextView) binding.f).setEnabled(true);
                ((TextView) binding.g).setEnabled(true);
            } else {
                // Positions 0 to 3 are recorded as steps 1 to 4, matching the step 1 recorded in
                // onCreate; for example, swiping to position 2 marks step 3. The bottom layout
                // fades out and becomes GONE, and both buttons are disabled.
                viewModel.markStepShown(position + 1);
                if (((RelativeLayout) binding.b).getVisibility() == View.VISIBLE) {
                    ((RelativeLayout) binding.b).animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                        @Override public void onAnimationEnd(Animator animation) {
                            ((RelativeLayout) binding.b).setVisibility(View.GONE);
                        }
                    });
                }
                ((TextView) binding.f).setEnabled(false);
                ((TextView) binding.g).setEnabled(false);
            }
        }

        @Override public void onPageScrollStateChanged(int state) {
        }

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

    }
}
