/*
 * One click listener class serves many screens, and the int action chosen at construction selects
 * the branch that runs. The three Object fields are cast to different types for each action, so a
 * listener built with a mismatched host, item or extra fails with a ClassCastException only when
 * it is clicked. The branches cover several flows: opening a review's comment feed, toggling a
 * wishlist entry, forwarding a price tap, revealing the coupon input, launching the log flow for a
 * feed item, and submitting taste structure feedback. Any action id without its own case falls
 * through to the filter tab click handler.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;

import com.soltator.CoreApplication;
import com.soltator.activities.ActivityNavigator;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.marketsection.activities.TasteCharacteristicsStructureFeedbackFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.FilterTabLayout;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SubmitTasteCharacteristicsWorker;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import analytics.Analytics;
import app.feed.FeedAdapter;
import app.ui.TopListFragment;
import app.util2.LogActionLauncher;
import app.util2.ScreenSource;
import app.util2.VintageLogLauncher;
import checkout.OrderSummarySection;
import database.DaoProvider;
import filters.FilterItem;
import app.util2.ImageUriHelper;
import sections.PriceAvailabilitySection;
import sections.TasteSection;
import soltator.web.app.R;
import org.greenrobot.greendao.query.QueryBuilder;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * The kind of click to handle.
     */
    public final int action;

    /**
     * The receiver object.
     */
    public final Object host;

    /**
     * The argument object.
     */
    public final Object item;

    /**
     * The extra object.
     */
    public final Object extra;

    /**
     * Create a new click action listener.
     *
     * @param host   The host object.
     * @param item   The argument object.
     * @param extra  The extra object.
     * @param action The click action id to handle.
     */
    public ClickActionListener(final Object host, final Object item, final Object extra, final int action) {
        // The constructor only stores its arguments, and nothing is checked until onClick casts
        // them for the selected action.
        this.action = action;
        this.host = host;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(final View view) {
        // Each case ends with return, so exactly one branch runs per click.
        switch (this.action) {
            case 0: {
                final VintageListAdapter adapter = (VintageListAdapter) host;
                final RecyclerView.ViewHolder viewHolder = (ReviewViewHolder) item;
                final ReviewBackend review = (ReviewBackend) extra;
                // The analytics properties alternate key, value, key, value. "Position of the
                // band" is sent with a null value, and "Layout" is derived from the adapter flag.
                final Serializable[] properties = {"Band type", adapter.bandType, "Action", "Tap on review", "Position in band",
                        viewHolder.getAdapterPosition(), "Position of the band", null, "Layout",
                        adapter.perfectBottlesLayout ? "Perfect Bottles" : "Labels"};
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, properties);
                final Context context = viewHolder.itemView.getContext();
                final Long activityId = review.activity.id;
                // The target activity is named by string through setClassName rather than by class
                // reference, and the review's activity id is passed as the "activity_id" extra.
                final Intent intent = new Intent();
                intent.setClassName(context, "com.soltator.activities.CommentFeedActivity");
                intent.putExtra("activity_id", activityId);
                context.startActivity(intent);
                return;
            }
            case 1: {
                final TopListFragment fragment = (TopListFragment) host;
                final TopListFragment.ViewHolder holder = (TopListFragment.ViewHolder) item;
                // The top list item.
                final TopListItem topListItem = (TopListItem) extra;

                // A missing item or vintage makes the click a no-op, and the wishlistStates map is
                // left untouched.
                if (topListItem != null && topListItem.getVintage() != null) {
                    UserVintage userVintage = null;
                    // A checked button means the vintage is shown as wishlisted, so this branch
                    // attempts to remove it. The matching local row is one for the current user
                    // and this vintage that has a non-null Wishlisted_at.
                    if (holder.wishlistButton.isChecked()) {
                        final QueryBuilder query = DaoProvider.getUserVintageDao().queryBuilder();
                        query.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId()),
                                UserVintageDao.Properties.Vintage_id.eq(topListItem.getVintage().getId()),
                                UserVintageDao.Properties.Wishlisted_at.isNotNull());
                        // The count query guards the fetch. A second builder with the same
                        // conditions and limit(1) then returns that single row through unique().
                        if (query.count() > 0) {
                            final QueryBuilder query2 = DaoProvider.getUserVintageDao().queryBuilder();
                            query2.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId()),
                                    UserVintageDao.Properties.Vintage_id.eq(topListItem.getVintage().getId()),
                                    UserVintageDao.Properties.Wishlisted_at.isNotNull());

                            query2.limit(1);
                            userVintage = (UserVintage) query2.unique();
                        }

                        // If no wishlisted row is found locally, the button stays checked and no
                        // log launcher runs, so the state recorded below remains true.
                        if (userVintage != null) {
                            holder.wishlistButton.setChecked(false);
                            holder.wishlistButton.setText(R.string.wish_list);
                            new VintageLogLauncher(userVintage).execute();
                        }
                    } else {
                        // The button is checked before the launcher is built, so isChecked()
                        // passes true as the wishlist flag.
                        holder.wishlistButton.setChecked(true);
                        holder.wishlistButton.setText(R.string.wish_listed);
                        new VintageLogLauncher(topListItem.getVintage(), null, holder.wishlistButton.isChecked()).execute();
                    }

                    // The map is keyed by vintage id and records the button's final state after
                    // either branch, so the fragment can restore it when rows are rebound.
                    fragment.wishlistStates.put(topListItem.getVintage().getId(), holder.wishlistButton.isChecked());
                }
                return;
            }
            case 2: {
                // Price taps are only forwarded; the section decides what to do with the vintage
                // and price entry.
                final PriceAvailabilitySection fragment = (PriceAvailabilitySection) host;
                final Vintage vintage = (Vintage) item;
                final PriceAvailabilityBackend price = (PriceAvailabilityBackend) extra;
                fragment.onPriceClicked(vintage, price);
                return;
            }
            case 3: {
                final OrderSummarySection orderSummarySection = (OrderSummarySection) host;
                final NestedScrollView scrollView = (NestedScrollView) item;
                final Context context = (Context) extra;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ADD_COUPON);
                // getLocationOnScreen fills [x, y]. Only the y value is used, and it serves as the
                // scroll target so the promo frame moves into view.
                final int[] location = new int[2];
                orderSummarySection.promoFrame.getLocationOnScreen(location);
                scrollView.scrollTo(0, location[1]);
                // The add-coupon button is swapped for the code entry frame before the keyboard is
                // forced open and focus is moved to the input.
                orderSummarySection.addPromoButton.setVisibility(View.GONE);
                orderSummarySection.promoCodeFrame.setVisibility(View.VISIBLE);
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInputFromWindow(orderSummarySection.promoCodeInput.getApplicationWindowToken(),
                                InputMethodManager.SHOW_FORCED, 0);
                orderSummarySection.promoCodeInput.requestFocus();
                return;
            }
            case 4: {
                final FeedAdapter fragment = (FeedAdapter) host;
                final UserVintage userVintage = (UserVintage) item;
                final app.ui.FeedViewHolder holder = (app.ui.FeedViewHolder) extra;

                // The launcher is configured with the vintage id, the label scan and the feed
                // image view before launch(). The screen source is NOTIFICATION_CENTER when the
                // adapter came from the notification center, and NEWSFEED otherwise.
                final FragmentActivity activity = fragment.activity;
                final LogActionLauncher launcher = new LogActionLauncher(activity);
                launcher.setVintageId(userVintage.getVintage_id());
                launcher.setLabelScan(userVintage.getLabelScan());
                launcher.imageView = holder.wineImage;
                launcher.screenSource = fragment.fromNotificationCenter ? ScreenSource.NOTIFICATION_CENTER : ScreenSource.NEWSFEED;
                launcher.launch();
                return;
            }
            case 5: {
                final TasteCharacteristicsStructureFeedbackFragment fragment = (TasteCharacteristicsStructureFeedbackFragment) host;
                final List entries = (List) item;
                final Vintage vintage = (Vintage) extra;

                // The structure starts empty and each entry fills the field for its type. If two
                // entries share a type, the later one wins. Types without a matching case are
                // skipped, and a type that never appears keeps the structure's default value.
                final TasteCharacteristics.Structure structure = new TasteCharacteristics.Structure();
                for (TasteCharacteristicsStructureFeedbackFragment.StructureEntry entry
                        : (List<TasteCharacteristicsStructureFeedbackFragment.StructureEntry>) entries) {
                    switch (entry.type) {
                        case INTENSITY:
                            structure.intensity = entry.value;
                            continue;
                        case TANNIN:
                            structure.tannin = entry.value;
                            continue;
                        case SWEETNESS:
                            structure.sweetness = entry.value;
                            continue;
                        case ACIDITY:
                            structure.acidity = entry.value;
                            continue;
                        case FIZZINESS:
                            structure.fizziness = entry.value;
                            continue;
                        default:
                            continue;
                    }
                }

                // Create the user vintage locally when it does not exist yet
                if (fragment.userVintageLocalId == null) {
                    // A new local UserVintage is created for the current user and this vintage,
                    // with the current time and the local id of the vintage's label. The id that
                    // insert returns is stored on the fragment. This insert must come before the
                    // background submission below, which unboxes fragment.userVintageLocalId into
                    // a long.
                    final UserVintage userVintage = new UserVintage();
                    userVintage.setUser_id(CoreApplication.getAppUserId());
                    userVintage.setVintage_id(fragment.vintageId);
                    userVintage.setCreated_at(new Date());
                    userVintage.setLocal_label_id(ImageUriHelper.getLabel(vintage).getLocal_id());
                    fragment.userVintageLocalId = DaoProvider.getUserVintageDao().insert(userVintage);
                    final TasteCharacteristicsStructureFeedbackFragment.Listener listener = fragment.listener;
                    if (listener != null) {
                        final ActivityNavigator.StructureFeedbackListener feedbackListener =
                                (ActivityNavigator.StructureFeedbackListener) listener;
                        final ActivityNavigator navigator = feedbackListener.this$0;
                        // The navigator adopts the new record only if it has none yet. It copies
                        // the local id into the taste section and calls notifyDataSetChanged, so
                        // the list rebinds with the new id.
                        if (navigator.userVintage == null) {
                            navigator.userVintage = userVintage;
                            navigator.userVintageLocalId = userVintage.getLocal_id();
                            final ActivityNavigator navigator1 = feedbackListener.this$0;
                            navigator1.tasteSection.userVintageLocalId = navigator1.userVintageLocalId;
                            navigator1.adapter.notifyDataSetChanged();
                        }
                    }
                }

                // Two analytics events are possible: one when the dialog was opened for structure
                // feedback, and one when it was opened as an edit.
                if (fragment.fromStructureFeedback) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT);
                } else {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.TASTE_SUMMARY_EDIT_SUBMIT);
                }

                // Submit the structure in the background
                final long vintageId = fragment.vintageId;
                // After the block above, this field is non-null in both paths. It also names the
                // unique work, so there is one queue slot per local user vintage.
                final long localUserVintageId = fragment.userVintageLocalId;
                final HashMap map = new HashMap<>();
                map.put("vintage id", vintageId);
                map.put("local user vintage id", localUserVintageId);
                // The structure is serialized to a string, encoded as UTF-8 bytes, and boxed into
                // a Byte[] so it can be stored as a Data value under "body".
                map.put("body", Data.convertPrimitiveByteArray(ConnectedWorker.serialize(structure).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                final Data data = new Data(map);
                Data.toByteArrayInternal(data);
                // Because the policy is REPLACE, a new submission for the same local user vintage
                // replaces any unfinished earlier one.
                ConnectedWorker.enqueueUnique("SubmitTasteCharacteristicsWorker" + localUserVintageId, data,
                        SubmitTasteCharacteristicsWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);

                // The screen's taste state is updated optimistically without waiting for the
                // worker. It is marked submitted, pending changes are dropped, the selection is
                // reset to the saved one, and the new structure is stored before the structure
                // section is refreshed.
                final TasteCharacteristicsStructureFeedbackFragment.Listener listener = fragment.listener;
                if (listener != null) {
                    final ActivityNavigator.StructureFeedbackListener feedbackListener =
                            (ActivityNavigator.StructureFeedbackListener) listener;
                    final TasteSection.TasteState state = feedbackListener.this$0.tasteSection.tasteState;
                    state.submitted = true;
                    state.pendingChanges.clear();
                    state.selection = state.savedSelection;
                    final ActivityNavigator navigator = feedbackListener.this$0;
                    final TasteSection.TasteState state1 = navigator.tasteSection.tasteState;
                    state1.hasStructure = true;
                    state1.structure = structure;
                    navigator.refreshSection(navigator.structureSection);
                }
                // The fragment is dismissed only after the work is queued and the local state is
                // updated.
                fragment.dismiss();
                return;
            }

            default:
                // Every other action id is treated as a filter tab click, and the clicked view is
                // passed through unchanged.
                FilterTabLayout.onTabClick((FilterTabLayout) host, (FilterItem) item, (FilterTabLayout.IHelper) extra, view);
                break;
        }
    }
}
