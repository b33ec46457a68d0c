/*
 * Loads the data that engagement card screens share from intent extras and the local database, and
 * exposes it as public fields for subclasses. onCreate inflates the binding and reads the extras.
 * It then loads the vintage and user vintage, and finishes early if the user vintage is missing.
 * Otherwise it derives the place, wine and winery names, the review and the image path, marks the
 * card as seen, and fills the image, rating and card text. onDestroy clears the card's shared
 * flag, so that flag only lasts while the screen exists.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.databinding.ActivityEngagementSocialBinding;

import java.io.File;

import app.util2.ImageUriHelper;
import corrections.LocalCorrectionUtils;
import engagement.EngagementCardType;
import vintages.VintageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import query.QueryConditions;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import database.DaoProvider;
import analytics.Analytics;

import soltator.web.app.R;

@SuppressLint("Registered")
public class EngagementSocialBaseActivity extends EngagementBaseActivity {

	public static final int defaultPosition = 0;

	/**
	 * Current vintage
	 */
	public Vintage vintage;

	/**
	 * Current vintage id
	 */
	public long vintageId;

	/**
	 * Current user vintage.
	 */
	public UserVintage userVintage;

	/**
	 * Current rating
	 */
	public float currentRating;

	/**
	 * Current user vintage id.
	 */
	public Long localUserVintageId;

	/**
	 * Engagement card.
	 */
	public EngagementCardType engagementCard;

	/**
	 * Image path.
	 */
	public String imagePath;

	/**
	 * Wine name.
	 */
	public String wineName;

	/**
	 * Winery name.
	 */
	public String wineryName;

	/**
	 * Place name.
	 */
	public String placeName;

	/**
	 * Current tasting note.
	 */
	public String note;

	/**
	 * Databinding of layout.
	 */
	public ActivityEngagementSocialBinding binding;

	/**
	 * Review.
	 */
	public Review review;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		binding = ActivityEngagementSocialBinding.inflate(getLayoutInflater());

		setContentView(binding.getRoot());
		setupToolbar(binding.getRoot(), binding.toolbar);

		/**
		 * Get params sent to activity.
		 */
		Intent intent = getIntent();
		// Each extra is optional. A missing one leaves its default: vintageId 0,
		// localUserVintageId null, currentRating 0 and note null.
		if (intent.hasExtra("engagement_id")) {
			engagementId = getIntent().getIntExtra("engagement_id", 0);
		}
		if (getIntent().hasExtra("vintage")) {
			vintageId = getIntent().getLongExtra("vintage", 0L);
		}
		if (getIntent().hasExtra("current_rating")) {
			currentRating = getIntent().getFloatExtra("current_rating", 0.0F);
		}
		if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
			localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
		}
		if (getIntent().hasExtra("ARG_NOTE")) {
			note = getIntent().getStringExtra("ARG_NOTE");
		}

		Analytics.getInstance().track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW,
						"Card id", engagementId
						);
		vintage = DaoProvider.getVintageDao().load(vintageId);

		// No matching row leaves userVintage null, and the screen then finishes. The return below
		// skips all the remaining setup, although the binding has already been inflated.
		userVintage = DaoProvider.getUserVintageDao().load(localUserVintageId);
		if (userVintage == null) {
			Log.w("EngagementSocialBaseActivity", "no user vintage");
			supportFinishAfterTransition();
			return;
		}

		if (userVintage.getPlace() != null) {
			placeName = userVintage.getPlace().getName();
		}

		// Unresolved local corrections take priority: the name comes from the corrected winery
		// name plus a year. A missing vintage gives no vintage year.
		if (userVintage.getLocal_corrections() != null && !LocalCorrectionUtils.isResolved(userVintage)) {
			// For example, a corrected winery name "Rioja" with year "2015" gives "Rioja 2015".
			// With no year, the name stays "Rioja".
			wineName = userVintage.getLocal_corrections().getWinery_name();

			String year;
			if (!VintageUtils.usesVintageYear(userVintage)) {
				year = userVintage.getLocal_corrections().getVintage_year();
			} else {
				year = vintage != null ? vintage.getYear() : null;
			}
			if (!TextUtils.isEmpty(year)) {
				wineName = wineName + " " + year;
			}
		} else {
			// A wine name with a year gives "name year". A null name with year "2015" gives "
			// 2015". If the vintage is null, wineName stays null.
			if (vintage != null) {
				if (!TextUtils.isEmpty(vintage.getLocal_wine().getName())) {
					wineName = vintage.getLocal_wine().getName();
				}
				if (!TextUtils.isEmpty(vintage.getYear())) {
					wineName = (vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "") + " " + vintage.getYear();
				} else {
					wineName = vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "";
				}
			}
		}

		// The user vintage is reloaded from the database before its review is read, so a review
		// saved since the first load is picked up.
		userVintage.refresh();

		review = userVintage.getLocal_review();
		// Fallback for when the user vintage has a remote review id but no linked local review. It
		// looks for a review row with this user vintage id and a non-null user id, and unique()
		// expects at most one such row.
		if (review == null && userVintage.getReview_id() != null) {
			QueryBuilder queryBuilder = DaoProvider.getReviewDao().queryBuilder();
			WhereCondition condition = ReviewDao.Properties.User_vintage_id.eq(userVintage.getId());
			WhereCondition[] moreConditions = {ReviewDao.Properties.UserId.isNotNull()};
			queryBuilder.where(condition, moreConditions);
			review = (Review) queryBuilder.unique();
		}

		if (vintage != null) {
			// The full winery's name is preferred, with the light winery as the fallback. If
			// neither has a name, wineryName stays null.
			if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null && !TextUtils.isEmpty(vintage.getLocal_wine().getLocal_winery().getName())) {
				wineryName = vintage.getLocal_wine().getLocal_winery().getName();
			} else if(vintage.getLocal_wine() != null && vintage.getLocal_wine().getLightWinery()!=null && !TextUtils.isEmpty(vintage.getLocal_wine().getLightWinery().getName())){
				wineryName = vintage.getLocal_wine().getLightWinery().getName();
			}
		}

		// For example, wineName "Rioja 2015" gives <cache dir>/tmp/Rioja 2015.jpg. A null wineName
		// gives "null.jpg".
		imagePath = new File(getCacheDir(), "/tmp").getAbsolutePath() + "/" + wineName + ".jpg";

		engagementCard = EngagementCardType.fromId(engagementId);

		//Set seen to true
		CoreApplication.instance.getPreferences().edit().putBoolean("EngagementCard-"
				+ engagementId + CoreApplication.getAppUserId(), true).apply();

		Uri imageUri = ImageUriHelper.getImageUri(userVintage);
		RequestCreator request = Picasso.get().load(imageUri);
		request.noFade();
		request.placeholder(R.drawable.engagement_background);
		request.fit();
		request.fit();
		request.into(binding.imageView, null);

    	binding.wineRating.setRating(currentRating);

		// When no card type is found, the title and text keep whatever the layout sets.
		if (engagementCard != null) {
			binding.title.setText(engagementCard.content.titleRes);
			binding.text.setText(engagementCard.content.subtitleRes);
		}
    }

	@Override
	public void onDestroy() {

		// Reset the shared flag
		CoreApplication.instance.getPreferences().edit().putBoolean("EngagementCardShared-"
				+ engagementId + CoreApplication.getAppUserId(), false).apply();
		super.onDestroy();
	}

}
