/*
 * Shared base for takeover banner screens. Subclasses supply the banner type, the action and its
 * analytics label, and reuse the button wiring and blurred image loading here. A button that
 * triggers the action calls handleBannerAction. That method marks and enqueues the server banner
 * when one exists, runs the subclass action, and then records an analytics event.
 */
package com.soltator.fragments.takeover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.models.BannerType;
import com.soltator.models.Image;
import com.soltator.models.TakeoverBanner;
import com.soltator.views.PicassoHelper;

import images.BlurredImageCallback;

import java.io.Serializable;

import app.util2.TakeoverBannerHelper;

import soltator.web.app.R;

import analytics.Analytics;

public abstract class BaseFragment extends Fragment {
    public static final int FAKE_INDEX = 0;

    public abstract BannerType getBannerType();
    public abstract void performAction();
    public abstract String getActionLabel();

    public void handleBannerAction(Banner banner) {
        if (banner != null) {
            // setClickAction runs before enqueueing, so the queued banner already carries the
            // click action and any payload an override adds.
            setClickAction(banner);
            TakeoverBannerHelper.enqueuePostTakeover(banner);
        }

        // The subclass action runs even when no server banner was given, for example from the
        // signup button.
        performAction();

        // Analytics arguments are alternating key and value entries: the banner type's name, then
        // the action label.
        Serializable[] args = {
                "Type", getBannerType().toString(),
                "Action type", getActionLabel()
        };

        Analytics.getInstance().track(Analytics.AnalyticsEvent.TAKEOVER_BANNER_ACTION, args);
    }

    public Banner setClickAction(Banner banner) {
        banner.action = BannerAction.click;
        return banner;
    }

    public void showBlurredImage(ImageView view, Image image) {
        PicassoHelper.loadBlurredImage(image.low_res, image.hi_res, view, new BlurredImageCallback(this));
    }

    public void setupButtons(View view, TakeoverBanner takeoverBanner, Banner serverBanner) {
        TextView signup = view.findViewById(R.id.signup);
        TextView skip = view.findViewById(R.id.skip);

        // The signup button is optional in a layout. The skip button is used without a null check,
        // so any layout passed here must contain it.
        if (signup != null) {
            signup.setText(takeoverBanner.action_button_text);
            signup.setOnClickListener(v -> {
                handleBannerAction(serverBanner);
            });
        }

        skip.setText(takeoverBanner.skip_button_text);
        skip.setOnClickListener(v -> {
            // Without a server banner, skip only closes the activity. With one, skip records the
            // banner action through the same path as signup.
            if(serverBanner == null) {
                getActivity().supportFinishAfterTransition();
            } else {
                handleBannerAction(serverBanner);
            }
        });
    }
}
