/*
 * Takeover screen for a survey, showing a blurred image, a markdown title and message, and a list
 * of answer options. onCreateView closes the host activity when the banner-location message is
 * missing or the answer options list is null. The message check comes before the buttons are wired
 * and the options check after. performAction, reached through the base class's button handling,
 * hides the default options group and reveals the close button.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Banner;
import com.soltator.models.AnswerOption;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.views.AnimationUtils;

import java.util.List;

import app.util2.ChapterContentHelper;
import app.util2.TakeoverBannerHelper;

import app.callbacks3.CallbackAdapter;

import app.ui.AnswerOptionAdapter;

import app.ui.listeners.ClickActionHandler;

import soltator.web.app.R;

public class SurveyFragment extends BaseFragment {
    public static final int FAKE_INDEX = 0;

    public ImageView topImage;
    public TextView headerMessage;
    public TextView message;
    public Group defaultOptions;
    public TextView closeButton;

    public TakeoverBanner takeoverBanner;
    public Banner serverBanner;

    @Override
    public BannerType getBannerType() {
        return BannerType.SURVEY;
    }

    @Override
    public void performAction() {
        // Both view changes go through AnimationUtils, so the group fades out while the close
        // button appears.
        AnimationUtils.hideView(defaultOptions);
        AnimationUtils.showView(closeButton);
    }

    @Override
    public String getActionLabel() {
        return "Answer survey";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey, container, false);

        takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        serverBanner = (Banner) getArguments().getSerializable("server_banner");
        topImage = view.findViewById(R.id.top_image);
        headerMessage = view.findViewById(R.id.header_message);
        message = view.findViewById(R.id.message);
        RecyclerView surveyRecyclerview = view.findViewById(R.id.survey_recycler_view);
        defaultOptions = view.findViewById(R.id.default_options);
        closeButton = view.findViewById(R.id.close);

        // Return if there is no data from the backend
        final TakeoverMessage takeoverMessage = TakeoverBannerHelper.findMatchingMessage(takeoverBanner, MessageLocation.banner, null);

        // The lookup uses the banner location with a null third argument. A null result means
        // there is nothing to show, so the activity closes before any view is filled.
        if (takeoverMessage == null) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        // The top image comes from the matched message, not from the takeover banner itself.
        if(takeoverMessage.top_image_url != null) {
            showBlurredImage(topImage, takeoverMessage.top_image_url);
        }

        setupButtons(view, takeoverBanner, serverBanner);

        // Title and message are set only when non-empty; otherwise the layout's text stays.
        if (!TextUtils.isEmpty(takeoverMessage.title_message)) {
            ChapterContentHelper.setMarkdownText(headerMessage, takeoverMessage.title_message);
        }

        if (!TextUtils.isEmpty(takeoverMessage.message)) {
            ChapterContentHelper.setMarkdownText(message, takeoverMessage.message);
        }


        List<AnswerOption> answerOptions = takeoverBanner.answer_options;
        // Only a null list closes the activity here, after the buttons and texts were already set
        // above; an empty list passes this check.
        if (answerOptions == null) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        AnswerOptionAdapter answerOptionAdapter = new AnswerOptionAdapter(answerOptions, new CallbackAdapter(this, 11));

        surveyRecyclerview.setAdapter(answerOptionAdapter);
        closeButton.setOnClickListener(new ClickActionHandler(this, 20));

        return view;
    }
}
