/*
 * Takeover screen that asks for an email to subscribe to deals. onCreateView binds the views into
 * fields, prefills the logged-in user's email unless a saved entry exists, and wires the buttons.
 * handleBannerAction validates the email before the base flow attaches it to the banner payload,
 * enqueues the banner and calls performAction. performAction then swaps the form for a success or
 * confirmation message plus a close button. The view fields it uses are assigned only in
 * onCreateView, so these methods depend on the view having been created.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.stripe.android.paymentsheet.ui.b_2;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.jsonModels.BannerPayload;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.views.AnimationUtils;

import app.util2.ChapterContentHelper;
import app.util2.TakeoverBannerHelper;

import app.network2.ApiProvider;

import soltator.web.app.R;

public class DealSubscribeFragment extends BaseFragment {
    public static final int FAKE_INDEX = 0;
    public TextView headerMessage;
    public TextView successHeader;
    public TextView confirmationHeader;
    public TextView errorMessage;

    public EditText emailField;
    public TextView skipButton;
    public TextView signupButton;
    public TextView closeButton;

    public TakeoverBanner takeoverBanner;

    @Override
    public BannerType getBannerType() {
        return BannerType.DEAL_SUBSCRIBE;
    }

    @Override
    public void performAction() {
        String loggedInEmail = ApiProvider.getUserEmail();
        String enteredEmail = getEmail();
        final MessageLocation messageLocation = loggedInEmail != null && loggedInEmail.equals(enteredEmail)
                ? MessageLocation.success
                : MessageLocation.confirm;

        // The matched message's header replaces the banner text by hiding the header view and
        // showing the success view. If the header is empty, the original header stays visible.
        TakeoverMessage headerTakeover = TakeoverBannerHelper.findMatchingMessage(takeoverBanner, messageLocation, null);
        String headerText = headerTakeover != null ? headerTakeover.header : null;
        if (!TextUtils.isEmpty(headerText)) {
            headerMessage.setVisibility(View.GONE);
            ChapterContentHelper.setMarkdownText(successHeader, headerText);
            successHeader.setVisibility(View.VISIBLE);
        }

        // The same location is looked up again, and this time its body text fills the confirmation
        // header.
        TakeoverMessage bodyTakeover = TakeoverBannerHelper.findMatchingMessage(takeoverBanner, messageLocation, null);
        String bodyText = bodyTakeover != null ? bodyTakeover.text : null;
        if (!TextUtils.isEmpty(bodyText)) {
            ChapterContentHelper.setMarkdownText(confirmationHeader, bodyText);
            confirmationHeader.setVisibility(View.VISIBLE);
        }

        // The email field and the signup and skip buttons are hidden, leaving close as the only
        // button shown.
        emailField.setVisibility(View.GONE);
        signupButton.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public Banner setClickAction(Banner banner) {
        // Note we don't call super here
        banner.action = BannerAction.click;
        // The payload carries the email read at this moment, which handleBannerAction has already
        // checked against the address pattern.
        BannerPayload bannerPayload = new BannerPayload();
        bannerPayload.email = getEmail();
        banner.payload = bannerPayload;
        return banner;
    }

    @Override
    public void handleBannerAction(Banner banner) {
        // Validation happens before any banner work. An invalid or empty address shows the error
        // and returns, so nothing is enqueued, performAction does not run and no analytics event
        // is sent.
        if (!Patterns.EMAIL_ADDRESS.matcher(getEmail()).matches()) {
            errorMessage.setText(R.string.error_email);
            AnimationUtils.showView(errorMessage);
            return;
        }

        super.handleBannerAction(banner);
        // The error view is hidden only after a valid submission, which clears an error left by an
        // earlier failed attempt.
        AnimationUtils.hideView(errorMessage);
    }

    public final String getEmail() {
        return emailField.getText().toString();
    }

    @Override
    public String getActionLabel() {
        return "Sign up";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deal_subscribe, container, false);

        // Stored in a field because performAction later needs it to find the success or confirm
        // message.
        takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");

        Banner serverBanner = (Banner) getArguments().getSerializable("server_banner");

        ImageView topImage = view.findViewById(R.id.top_image);
        headerMessage = view.findViewById(R.id.header_message);
        successHeader = view.findViewById(R.id.header_success);
        confirmationHeader = view.findViewById(R.id.header_confirmation);
        errorMessage = view.findViewById(R.id.error_message);
        signupButton = view.findViewById(R.id.signup);
        skipButton = view.findViewById(R.id.skip);
        closeButton = view.findViewById(R.id.close);

        emailField = view.findViewById(R.id.email);

        setupButtons(view, takeoverBanner, serverBanner);

        // The blurred image is loaded only when the banner has a top image.
        if (takeoverBanner.top_image_url != null) {
            showBlurredImage(topImage, takeoverBanner.top_image_url);
        }

        // The banner-location message supplies the initial header text. When it is missing or
        // empty, the layout's own text remains.
        TakeoverMessage messageTakeover = TakeoverBannerHelper.findMatchingMessage(takeoverBanner, MessageLocation.banner, null);
        String messageText = messageTakeover != null ? messageTakeover.text : null;
        if (!TextUtils.isEmpty(messageText)) {
            ChapterContentHelper.setMarkdownText(headerMessage, messageText);
        }

        // A non-empty saved entry means the user had typed something before the fragment was
        // recreated, so the logged-in email is not written over it.
        String savedEmail = savedInstanceState == null ? null : savedInstanceState.getString(ENTERED_EMAIL);

        final boolean emailWasPreviouslyEntered = !TextUtils.isEmpty(savedEmail);
        if (!emailWasPreviouslyEntered) { // don't override user's input on screen rotation
            final String loggedInEmail = ApiProvider.getUserEmail();

            if (loggedInEmail != null) {
                emailField.setText(loggedInEmail);
            }
        }

        closeButton.setOnClickListener(new b_2(this, 28));

        return view;
    }

    private static final String ENTERED_EMAIL = "entered email";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The field text is saved as-is, even when empty. onCreateView treats empty text the same
        // as no saved entry and prefills the logged-in email.
        outState.putString(ENTERED_EMAIL, emailField.getText().toString());
        super.onSaveInstanceState(outState);
    }
}
