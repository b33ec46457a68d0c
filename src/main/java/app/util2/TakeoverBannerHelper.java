/*
 * Works with takeover banners: it queues a unique background job carrying the serialized banner,
 * finds the message for a location and answer, and marks banners skipped. skipBanner sets the skip
 * action, queues the post, then logs an analytics event.
 */
package app.util2;

import android.text.TextUtils;

import androidx.work.Data;

import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.PostTakeoverWorker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.Analytics;

public class TakeoverBannerHelper {
    public static void enqueuePostTakeover(Banner banner) {
        Map<String, Object> keyValueMap = new HashMap<>();
        keyValueMap.put("banner", ConnectedWorker.serialize(banner));

        Data inputData = new Data(keyValueMap);
        Data.toByteArrayInternal(inputData);

        // REPLACE cancels any pending job under this unique name, so only the latest banner post
        // is kept.
        ConnectedWorker.enqueueUnique("PostTakeoverWorker", inputData, PostTakeoverWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);
    }

    public static TakeoverMessage findMatchingMessage(TakeoverBanner takeOverBanner, MessageLocation messageLocation, String answerGiven) {
        TakeoverMessage takeoverMessage = null;
        if (takeOverBanner != null && takeOverBanner.messages != null) {
            for (TakeoverMessage theKeyMessage : takeOverBanner.messages) {
                // Takes the first message at the location; a null or empty answer matches any
                // answer_given, otherwise the two must be equal. A null banner or message list
                // gives null.
                if (messageLocation.equals(theKeyMessage.location) && (TextUtils.isEmpty(answerGiven) || answerGiven.equals(theKeyMessage.answer_given))) {
                    takeoverMessage = theKeyMessage;
                    break;
                }
            }
        }
        return takeoverMessage;
    }

    public static void skipBanner(Banner takeoverBanner) {
        // The action is set before queuing so that the serialized banner carries skip.
        takeoverBanner.action = BannerAction.skip;
        enqueuePostTakeover(takeoverBanner);

        Analytics.AnalyticsEvent type = Analytics.AnalyticsEvent.TAKEOVER_BANNER_ACTION;
        Serializable[] args = {"Type", takeoverBanner.type.toString(), "Action type", "Skip"};
        Analytics.getInstance().track(type, args);
    }
}
