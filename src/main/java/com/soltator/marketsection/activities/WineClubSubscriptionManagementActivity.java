/*
 * Lets a member manage one wine club subscription. The club id comes from the launching intent or
 * from a deep link. ActivityTask loads the club and subscription off the main thread, and
 * ActivityCallback stores them in this activity's public fields before the address form builds the
 * cards. Results from child screens arrive in onActivityResult, which handles three things:
 * finishing a card setup from the Stripe setup result, saving a new shipping address, and walking
 * the cancel or skip flow from reason to sub-reason to optional feedback before calling the API.
 * The public fields are the state shared with the callbacks and listeners, and most successful
 * changes end in recreate() to reload everything.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.Shipments;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.WineClubReason;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.requestbodies.SkipForm;
import com.soltator.views.ViewUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.CustomTabLauncher;
import app.util2.UiMessages;

import app.listeners.ActivityTask;

import app.network2.ApiProvider;

import app.clicklisteners.SubscriptionAppBarListener;
import app.clicklisteners.SubscriptionCancelCallback;
import app.clicklisteners.SubscriptionMenuListener;
import app.clicklisteners.WineClubSubscriptionCallback;

import app.market.adapters.WineClubCardsAdapter;

import checkout.DebounceCallback;

import androidx.activity.result.contract.ActivityResultContracts;

import colors.ThemeColors;

import mn.TermsHost;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import forms.CheckoutFormData;

import network.NetworkUtils;

import okhttp3.ResponseBody;

import analytics.Analytics;

public class WineClubSubscriptionManagementActivity extends BaseActivity implements WineClubCardsAdapter.Listener,TermsHost {
    public static final int defaultCode = 0;

    private static final String TAG = "WineClubSubscriptionManagementActivity";

    public Toolbar toolbar;
    public View toolbarBackground;
    public RecyclerView recyclerView;
    public ContentLoadingProgressBar progressBar;

    /**
     * Id of the club being managed, read from the "wine_club_id" extra (which a deep link may have
     * filled) and reused for reloads and for the shipping address update.
     */
    public long wineClubId;

    /**
     * wineClub and subscriptionInfo are set by ActivityCallback once the background load finishes
     * and are null before that. The analytics calls and request builders below dereference them
     * without checks, so they rely on the load having finished.
     */
    public WineClub wineClub;
    /**
     * payment and purchaseOrder are read by the setup result handler in onActivityResult. Their
     * fields are dereferenced there without null checks, so both must be set before a card setup
     * succeeds.
     */
    public WineClubPayment payment;
    public PurchaseOrderBody purchaseOrder;
    public WineClubSubscriptionInfo subscriptionInfo;

    public WineClubCardsAdapter adapter;

    /**
     * State of the cancel or skip flow: the reason from request 9006, the optional sub-reason from
     * 9007 and the text from 9008. reasonType decides whether the last step cancels or skips, and
     * the id of an unset reason is sent as null.
     */
    public WineClubReason selectedReason;
    public WineClubReason selectedSubReason;
    public String feedbackText;
    public ReasonActivityWithBottomSheetBehaviour.ReasonType reasonType;

    /**
     * Created in onCreate. onActivityResult reads its stripe field for every result, so it must
     * exist before any child screen returns.
     */
    public DebounceCallback setupLauncher;

    public ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Created lazily by getTabLauncher and disconnected in onDestroy.
     */
    public CustomTabLauncher paymentHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_management);

        // A deep link gives the club id either as a "club_id" query parameter or as the path
        // segment of /wine_club/<id>/management. Either way the id is copied into the
        // "wine_club_id" extra, so the check below treats deep-link and normal launches the same.
        Uri deepLinkData = getIntent().getData();

        if(deepLinkData != null){
            try {
                String param = deepLinkData.getQueryParameter("club_id");

                if(param != null){
                    getIntent().putExtra("wine_club_id", Long.parseLong(param));

                } else {
                    // The capture takes everything between the two fixed segments: path
                    // "/wine_club/42/management" gives "42". An id that is not a number makes
                    // parseLong throw; the exception is only logged, no extra is set, and the
                    // screen finishes below.
                    Pattern pattern = Pattern.compile("\\/wine_club\\/(.*)\\/management");
                    String deepLinkDataPath = deepLinkData.getPath();
                    Matcher m = pattern.matcher(deepLinkDataPath);

                    if(!m.matches()){
                        // Finishing does not stop onCreate. Execution goes on to the extra check,
                        // which finishes again and returns unless the intent already carried an
                        // id.
                        supportFinishAfterTransition();
                        openMainTab();
                    } else {
                        String clubId = m.group(1);

                        if(TextUtils.isEmpty(clubId)) {
                            supportFinishAfterTransition();
                            openMainTab();
                        } else {
                            getIntent().putExtra("wine_club_id", Long.parseLong(clubId));
                        }
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
            }
        }

        // Without an id there is nothing to load, so the screen closes before any view is bound.
        if(getIntent() != null && getIntent().hasExtra("wine_club_id")){
            wineClubId = getIntent().getLongExtra("wine_club_id", 0);
        } else {
            supportFinishAfterTransition();
            return;
        }

        recyclerView = findViewById(R.id.recycler_view);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        toolbar = findViewById(R.id.toolbar);
        toolbarBackground = findViewById(R.id.toolbar_background);
        progressBar = findViewById(R.id.progress_bar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        Window window = getWindow();
        window.setStatusBarColor(ThemeColors.ColorResolver.getAttributeColor(getBaseContext(), android.R.color.transparent));

        toolbar.setVisibility(View.VISIBLE);
        toolbar.setAlpha(1);

        appBarLayout.addOnOffsetChangedListener(new SubscriptionAppBarListener(this));
        // ActivityCallback skips storing the result when the activity is already finishing.
        progressBar.show();

        // Loads the club and subscription on a new single background thread. ActivityCallback then
        // fills wineClub and subscriptionInfo and requests the address format for the
        // subscription's shipping country, or for the API's country code when no country is set.
        Executors.newSingleThreadExecutor().execute(new ActivityTask(wineClubId, new ActivityCallback(this)));

        setupLauncher = new DebounceCallback(this);

        // Activity result launchers have to be registered before the activity is started, so this
        // stays in onCreate.
        // A new selection made in the preview changes the subscription: the screen reloads it.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Any other result code leaves the screen as it is.
            if (result.getResultCode() == RESULT_OK) {
                recreate();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All tracking in the reason flow below uses the management action event.
        Analytics.AnalyticsEvent eventType = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;

        // Every result is first handed to the Stripe setup handler, with its request code and
        // data, before the other branches run.
        setupLauncher.stripe.onSetupResult(requestCode, data, new ApiResultCallback<SetupIntentResult>() {
            @Override
            public void onError(Exception e) {
                Log.e(TAG, "onError");
                progressBar.hide();
                UiMessages.showSnackbarText(WineClubSubscriptionManagementActivity.this, e.getLocalizedMessage());
            }

            @Override
            public void onSuccess(SetupIntentResult result) {
                SetupIntent.Status status = null;

                SetupIntent setupIntent = result.getIntent();
                status = setupIntent.getStatus();

                // Only a succeeded setup is saved: the payment id and the new setup intent id go
                // into the subscription update, and WineClubRefreshCallback handles the response.
                if (status == StripeIntent.Status.Succeeded) {

                    // An empty shipping address on the purchase order falls back to the
                    // subscription's current one, so the update carries the stored address instead
                    // of none.
                    if(purchaseOrder.shipping.fullAddress == null || purchaseOrder.shipping.fullAddress.isEmpty()){
                        purchaseOrder.shipping.fullAddress = subscriptionInfo.shippingAddress;
                    }

                    WineClubBody wineClubBody = new WineClubBody(payment.paymentId, setupIntent.getId(), purchaseOrder.shipping.fullAddress, purchaseOrder.payment.fullAddress, subscriptionInfo.selectedOption);

                    ApiProvider.getInstance().getRestInterface().updateWineClubSubscription(wineClub.id, subscriptionInfo.id, wineClubBody).enqueue(new WineClubRefreshCallback(WineClubSubscriptionManagementActivity.this));

                } else {
                    // Any other status shows the message of the last setup error. If reading that
                    // message throws, the generic error string is shown instead.
                    try {
                        CoreApplication.showToastText(setupIntent.getLastSetupError().getMessage());
                    } catch (Exception e) {
                        CoreApplication.showToast(com.soltator.checkout.R.string.error);
                    }
                }
            }
        });

        // Address form results for 1003 and 1004 are accepted only with RESULT_OK and a form in
        // the "ARG_ADDRESS_INTENT_DATA" extra. Of the two, only 1003 goes on to save the shipping
        // address.
        if ((requestCode == 1003 || requestCode == 1004) && resultCode == RESULT_OK && data != null && data.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
            CheckoutFormData checkoutFormData = (CheckoutFormData) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");

            // With an address id, the save is posted back to the UI thread from a background
            // thread, and the spinner is hidden first. Without an id, the address is saved
            // directly, and a null form is ignored.
            if (checkoutFormData != null && checkoutFormData.addressId != null) {
                progressBar.show();

                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> runOnUiThread(() -> {
                    progressBar.hide();
                    if (requestCode == 1003) {
                        updateShippingAddress(checkoutFormData);
                    }
                }));

            } else {
                if (requestCode == 1003) {
                    if (checkoutFormData != null) {
                        updateShippingAddress(checkoutFormData);
                    }
                }
            }
        }

        if (resultCode == RESULT_OK) {
            Analytics analyticsInstance;
            if (requestCode == 9006 || requestCode == 9007) {
                if (data != null && data.hasExtra("WINE_CLUB_SELECTED_REASON") && data.hasExtra("WINE_CLUB_REASON_TYPE")) {
                    // A top-level reason either leads straight to optional feedback or, when it
                    // has sub-reasons, opens the same picker in SUB_REASONS mode with request
                    // 9007.
                    if (requestCode == 9006) {
                        selectedReason = (WineClubReason) data.getSerializableExtra("WINE_CLUB_SELECTED_REASON");

                        if (selectedReason != null) {
                            analyticsInstance = Analytics.getInstance();
                            analyticsInstance.track(eventType,
                                    "Club ID", wineClub.id,
                                    "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                                    "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                                    "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                                    "Type", ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL.equals(reasonType) ? "Cancellation reasons" : "Skipping reasons",
                                    "Action", "Reason selected",
                                    "Reason", selectedReason.text
                            );

                            if (selectedReason.subReasons == null || selectedReason.subReasons.isEmpty()) {
                                openOptionalFeedback();
                            } else {
                                Intent intent = new Intent(this, ReasonActivityWithBottomSheetBehaviour.class);
                                intent.putExtra("WINE_CLUB_REASON_TYPE", ReasonActivityWithBottomSheetBehaviour.ReasonType.SUB_REASONS);
                                intent.putExtra("WINE_CLUB_SUB_REASONS", selectedReason.subReasons);
                                startActivityForResult(intent, 9007);
                            }
                        }
                    } else {
                        // A selected sub-reason always leads on to optional feedback.
                        selectedSubReason = (WineClubReason) data.getSerializableExtra("WINE_CLUB_SELECTED_REASON");

                        if (selectedSubReason != null) {
                            analyticsInstance = Analytics.getInstance();
                            analyticsInstance.track(eventType,
                                    "Club ID", wineClub.id,
                                    "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                                    "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                                    "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                                    "Type", ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL.equals(reasonType) ? "Cancellation reasons" : "Skipping reasons",
                                    "Action", "Sub reason selected",
                                    "Reason", selectedReason.text
                            );

                            openOptionalFeedback();
                        }
                    }
                }
            } else if (requestCode == 9008) {
                // Feedback is optional: without the extra, feedbackText keeps its previous value.
                if (data != null && data.hasExtra("OPTIONAL_FEEDBACK_TEXT")) {
                    feedbackText = data.getStringExtra("OPTIONAL_FEEDBACK_TEXT");
                }

                // The last step depends on reasonType. CANCEL unsubscribes with the reason ids and
                // the text, SKIP skips the next box with the reason id and the text, and any other
                // value does nothing.
                if (ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL.equals(reasonType)) {
                    if (NetworkUtils.isOnline()) {
                        analyticsInstance = Analytics.getInstance();
                        analyticsInstance.track(eventType,
                                "Club ID", wineClub.id,
                                "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                                "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                                "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                                "Type", "Cancellation feedback",
                                "Action", "Subscription cancelled"
                        );

                        progressBar.show();
                        // Null reason ids are passed when no reason or sub-reason was chosen, and
                        // SubscriptionCancelCallback handles the response.
                        ApiProvider.getInstance().getRestInterface().unsubscribeWineClub(wineClub.id, subscriptionInfo.id,
                                selectedReason != null ? selectedReason.id : null,
                                selectedSubReason != null ? selectedSubReason.id : null,
                                feedbackText)
                                .enqueue(new SubscriptionCancelCallback(WineClubSubscriptionManagementActivity.this));

                    } else {
                        UiMessages.showSnackbar(WineClubSubscriptionManagementActivity.this, R.string.no_internet_connection);
                    }
                } else if (ReasonActivityWithBottomSheetBehaviour.ReasonType.SKIP.equals(reasonType)) {
                    // A skip needs a next box to name. When there is none, or the device is
                    // offline, the same no-connection snackbar is shown.
                    if (NetworkUtils.isOnline() && subscriptionInfo.boxNext != null) {
                        analyticsInstance = Analytics.getInstance();
                        analyticsInstance.track(eventType,
                                "Club ID", wineClub.id,
                                "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                                "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                                "Next box status", subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                                "Type", "Skipping feedback",
                                "Action", "Delivery skipped"
                        );

                        progressBar.show();
                        // Only the top-level reason id is sent with a skip; a selected sub-reason
                        // is not part of the form.
                        Integer reasonId = selectedReason != null ? selectedReason.id : null;
                        SkipForm skipForm = new SkipForm(reasonId, feedbackText);
                        ApiProvider.getInstance().getRestInterface().skipBox(subscriptionInfo.boxNext.id, skipForm).enqueue(new WineClubSubscriptionCallback(WineClubSubscriptionManagementActivity.this));
                    } else {
                        UiMessages.showSnackbar(WineClubSubscriptionManagementActivity.this, R.string.no_internet_connection);
                    }
                }
            }
        }

        // The base class sees every result after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {

        // The launcher is null here when getTabLauncher was never called.
        if (paymentHelper != null) {
            paymentHelper.disconnect();
        }

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.soltator.checkout.R.menu.support, menu);
        MenuItem menuItem = menu.findItem(com.soltator.checkout.R.id.action_support);
        // Clicks on the support item go to SubscriptionMenuListener, which is given this activity.
        menuItem.setOnMenuItemClickListener(new SubscriptionMenuListener(WineClubSubscriptionManagementActivity.this));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up navigation closes this screen with its exit transition instead of opening a parent
        // screen.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public CustomTabLauncher getTabLauncher() {
        // One launcher per activity is reused across calls until onDestroy disconnects it.
        if (paymentHelper == null) {
            paymentHelper = new CustomTabLauncher(this);
        }

        return paymentHelper;
    }

    public boolean hasShipments() {
        // Returns false when shipments is null, its list is null, or the list is empty.
        return shipments != null && shipments.shipments != null && !shipments.shipments.isEmpty();
    }

    public Shipments shipments;

    /**
     * Reloads the club and its subscription info (blocking: call it off the main thread); the
     * screen is updated through ActivityCallback as on the first load.
     */
    public void refreshSubscriptionInfo() {
        // Runs the same task and callback as onCreate, but on the calling thread instead of a new
        // executor.
        new ActivityTask(wineClubId, new ActivityCallback(this)).run();
    }

    public final void openMainTab() {
        // MainActivity is addressed by class name, with 4 passed in its "show_tab" extra.
        Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 4);
        startActivity(intent);
    }

    public void openOrderHistory() {
        // Tracks the action with the current subscription and box statuses; wineClub and
        // subscriptionInfo must already be loaded.
        Analytics analytics = Analytics.getInstance();
        analytics.track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                "Club ID", wineClub.id,
                "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                "Type", "Subscription management",
                "Action", "Order history"
        );

        Intent intent = new Intent(this, OrderHistoryActivity.class);
        startActivity(intent);
    }

    public final void openOptionalFeedback() {
        Analytics analyticsInstance = Analytics.getInstance();
        // Tracks the show event, typed as cancellation or skipping feedback by reasonType. The
        // screen's result comes back to onActivityResult as request 9008.
        analyticsInstance.track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW,
                "Club ID", wineClub.id,
                "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                "Type", ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL.equals(reasonType) ? "Cancellation feedback" : "Skipping feedback"
        );

        Intent intent = new Intent(this, OptionalFeedbackActivityWithBottomSheetBehaviour.class);
        startActivityForResult(intent, 9008);
    }

    public final void updateShippingAddress(CheckoutFormData checkoutFormData) {
        // The local subscription takes the new address first. The request body keeps the stored
        // payment ids, billing address and selected option, so only the shipping address differs
        // from what is already stored.
        subscriptionInfo.shippingAddress = checkoutFormData.shippingAddress;
        WineClubBody wineClubBody = new WineClubBody(subscriptionInfo.payment.paymentId, subscriptionInfo.payment.setupintentId, subscriptionInfo.shippingAddress, subscriptionInfo.billingAddress, subscriptionInfo.selectedOption);

        // Any response recreates the screen so it reloads, while a failure is only logged.
        ApiProvider.getInstance().getRestInterface().updateWineClubSubscription(wineClubId, subscriptionInfo.id, wineClubBody).enqueue(new ActivityHolder<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "onFailure", t);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, ApiResponse<ResponseBody> response) {
                WineClubSubscriptionManagementActivity.this.recreate();
            }
        });
    }
}
