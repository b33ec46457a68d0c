/*
 * Dispatches a click to one of several actions chosen by the integer kind given at construction.
 * It reads its collaborators from three untyped fields whose meaning depends on that kind. Each
 * branch casts those fields to the types it expects, so a listener built with the wrong objects
 * for its kind fails with a ClassCastException on click. Kinds 0 to 4 each have their own case,
 * and any other value takes the rating branch.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.activities.MyCellarActivity;
import com.soltator.checkout.activities.FieldTypeListActivity;
import com.soltator.checkout.activities.FieldTypeListActivityWithBottomSheetBehaviour;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.TopStory;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.Analytics;
import app.market.band.EditorialBand;
import app.tasks.MultiCallback;
import app.util2.LogActionLauncher;
import app.util2.ScreenSource;
import app.adapters.VintageAdapter;
import checkout.OrderUtils;
import database.DaoProvider;
import navigation.Navigator;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 4 have their own case and every other value falls
     * to the rating action.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;
    public final Object item;

    /**
     * Takes the item second and the extra third; the overload at the end of the class takes them
     * in the opposite order.
     */
    public ActionClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.item = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TopStoryDelegate topStoryDelegate = (TopStoryDelegate) this.owner;
                TopStory topStory = (TopStory) this.item;
                UserVintage topStoryVintage = (UserVintage) this.extra;
                ((MultiCallback) topStoryDelegate.listener).resetItemState();
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.FEED_TOP_STORIES_OPEN, "type", topStory.type.getTrackingTypeName());
                FragmentActivity fragmentActivity = topStoryDelegate.activity;
                LogActionLauncher logActionLauncher = new LogActionLauncher(fragmentActivity);
                // The screen is opened by vintage id alone, with the newsfeed recorded as its
                // source.
                logActionLauncher.setVintageId(topStoryVintage.getVintage_id());
                logActionLauncher.screenSource = ScreenSource.NEWSFEED;
                logActionLauncher.launch();
                return;
            case 1:
                VintageAdapter vintageAdapter = (VintageAdapter) this.owner;
                UserVintage cellarUserVintage = (UserVintage) this.extra;
                Vintage cellarVintage = (Vintage) this.item;
                Intent cellarIntent = new Intent(vintageAdapter.activity, MyCellarActivity.class);
                // The user's own vintage wins over the plain vintage and is passed by local id;
                // with both null no screen is started. Either launch uses request code 6000, so
                // the result arrives in the adapter's activity.
                if (cellarUserVintage != null) {
                    cellarIntent.putExtra("LOCAL_USER_VINTAGE_ID", cellarUserVintage.getLocal_id());
                    vintageAdapter.activity.startActivityForResult(cellarIntent, 6000);
                } else if (cellarVintage == null) {
                } else {
                    cellarIntent.putExtra("VINTAGE_ID", cellarVintage.getId());
                    vintageAdapter.activity.startActivityForResult(cellarIntent, 6000);
                }
                return;
            case 2:
                OrderUtils orderUtils = (OrderUtils) this.owner;
                Field field = (Field) this.item;
                String fieldKey = (String) this.extra;
                java.util.List<HashMap<String, String>> entries = field.list.entries;
                // For the state field, the location list replaces the field's own entries only
                // when it exists and has at least one entry; otherwise the generic list is kept.
                boolean isState = "state".equals(fieldKey);
                if (isState) {
                    FieldListEntry fieldListEntry = field.availableLocationsList;
                    if (!(fieldListEntry == null || fieldListEntry.entries == null || fieldListEntry.entries.isEmpty())) {
                        entries = field.availableLocationsList.entries;
                    }
                }
                String fieldTitle = field.title;
                // Nothing opens when there are no entries, or when a non-state field has one entry
                // or none; a state field opens even with a single entry.
                if (entries != null) {
                    if (isState || entries.size() > 1) {
                        // Short lists open in a bottom sheet
                        Intent fieldIntent = entries.size() < 10 ? new Intent(orderUtils.activity, FieldTypeListActivityWithBottomSheetBehaviour.class) : new Intent(orderUtils.activity, FieldTypeListActivity.class);
                        fieldIntent.putExtra("ARG_FIELD_KEY", fieldKey);
                        fieldIntent.putExtra("ARG_FIELD_TITLE", fieldTitle);
                        // Entries travel as a JSON string together with the currently selected
                        // key, and the picker answers under request code 1001.
                        fieldIntent.putExtra("ARG_LIST_ENTRIES", new Gson().toJson(entries));
                        fieldIntent.putExtra("ARG_SELECTED_KEY", orderUtils.getSelectedKey(fieldKey));
                        orderUtils.activity.startActivityForResult(fieldIntent, 1001);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.item;
                String url = (String) this.extra;
                Context context = viewHolder.itemView.getContext();
                try {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    viewIntent.setData(Uri.parse(url));
                    context.startActivity(viewIntent);
                } catch (Exception ignored) {
                }
                return;
            case 4:
                EditorialBand editorialBand = (EditorialBand) this.owner;
                MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) this.item;
                EditorialBand.EditorialViewHolder editorialViewHolder = (EditorialBand.EditorialViewHolder) this.extra;
                // Opens the campaign's article and passes the holder's top image view along.
                editorialBand.openArticle(merchandizingCampaign, editorialViewHolder.topImage);
                return;
            default:
                RecyclerView.ViewHolder cardHolder = (RecyclerView.ViewHolder) this.owner;
                UserVintage ratedUserVintage = (UserVintage) this.extra;
                Vintage ratedVintage = (Vintage) this.item;
                // The item view's context must be an AppCompatActivity or the cast fails.
                AppCompatActivity appCompatActivity = (AppCompatActivity) cardHolder.itemView.getContext();
                Review review = null;
                Float rating = null;
                if (ratedUserVintage != null) {
                    // Look up the current user's review of this user vintage
                    QueryBuilder queryBuilder = DaoProvider.getReviewDao().queryBuilder();
                    WhereCondition userVintageCondition = ReviewDao.Properties.User_vintage_id.eq(ratedUserVintage.getId());
                    WhereCondition[] moreConditions = {ReviewDao.Properties.UserId.eq(CoreApplication.getAppUserId())};
                    // Matches on both the user vintage id and the signed-in user id; greenDAO's
                    // unique returns null when no row matches and throws when more than one does.
                    queryBuilder.where(userVintageCondition, moreConditions);
                    review = (Review) queryBuilder.unique();
                }
                // The rating stays null when there is no user vintage or no stored review, so the
                // rate screen opens without a preset value.
                if (review != null) {
                    rating = Float.valueOf(review.getRating());
                }
                Navigator.openRateWine(appCompatActivity, ratedUserVintage, ratedVintage, rating);
        }
    }

    /**
     * Overload for vintage-based kinds: the user vintage becomes extra and the vintage becomes
     * item, matching how case 1 and the fallback read them.
     */
    public ActionClickListener(Object obj, UserVintage userVintage, Vintage vintage, int i) {
        this.kind = i;
        this.owner = obj;
        this.extra = userVintage;
        this.item = vintage;
    }
}
