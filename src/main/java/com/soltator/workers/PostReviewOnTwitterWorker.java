package com.soltator.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.IOException;

import app.util2.ShareTextBuilder;
import database.DaoProvider;
import retrofit2.Response;

/**
 * Tweets a review as the signed-in Twitter user (input "message"). The text is the app's share
 * text for the rated wine, naming the winery's Twitter handle when it has one.
 */
public class PostReviewOnTwitterWorker extends ConnectedWorker {

    public PostReviewOnTwitterWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Queues the tweet of a review the user just saved. */
    public static void postReview(Review review) {
        if (review == null || review.getVintageId() == null) {
            return;
        }
        Vintage vintage = DaoProvider.getVintageDao().load(review.getVintageId());
        String wineryName = null;
        String twitterHandle = null;
        if (vintage != null) {
            Wine wine = vintage.getLocal_wine();
            Winery winery = wine != null ? wine.getLocal_winery() : null;
            if (winery != null) {
                wineryName = winery.getName();
                twitterHandle = winery.getTwitter();
            }
        }
        float rating = review.getRating() != null ? review.getRating() : 0f;
        String message = buildMessage(review.getVintageId(), MatchStatus.Matched, wineryName, rating, null,
                review.getNote(), twitterHandle);
        Data input = new Data.Builder().putString("message", message).build();
        enqueueUnique("queue_review", input, PostReviewOnTwitterWorker.class, ExistingWorkPolicy.APPEND);
    }

    /**
     * The tweet for a rated wine: the share text with the rating, the note and where it was
     * tasted, addressed to the winery's Twitter handle when known (else its name).
     */
    public static String buildMessage(long vintageId, MatchStatus matchStatus, String wineryName, float rating,
                                      String placeName, String note, String twitterHandle) {
        Vintage vintage = DaoProvider.getVintageDao().load(vintageId);
        String winery = !TextUtils.isEmpty(twitterHandle) ? twitterHandle : wineryName;
        return new ShareTextBuilder().buildWineShareText(CoreApplication.instance, null, vintage, matchStatus, winery,
                rating, null, placeName, note != null ? note : "");
    }

    @NonNull
    @Override
    public Result doWork() {
        String message = getInputData().getString("message");
        if (TextUtils.isEmpty(message)) {
            return Result.failure();
        }
        try {
            Response<Tweet> response = TwitterCore.getInstance().getApiClient().getStatusesService()
                    .update(message, null, false, null, null, null, false, false, null).execute();
            if (response.isSuccessful()) {
                return Result.success();
            }
            // Not signed in or refused: trying again would not help.
            return response.code() >= 500 ? Result.retry() : Result.failure();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
