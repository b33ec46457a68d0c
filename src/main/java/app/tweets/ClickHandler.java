/*
 * Routes clicks from many list adapters, activities and tweet views through one
 * View.OnClickListener, choosing the action by the integer kind given at construction. Each case
 * casts target (the owner, such as an adapter, section, band, activity or tweet view) and data
 * (the row's holder or item) to the types that case expects, so a kind paired with the wrong
 * objects fails with ClassCastException at click time. Cases read the owner's state, record
 * analytics, write local storage or start another screen through the owner's activity. Kinds 0 to
 * 14 are handled explicitly; any other value goes to EditorialShowCaseView.handleClick.
 */
package app.tweets;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.twitter.sdk.android.tweetui.BaseTweetView;
import com.twitter.sdk.android.tweetui.TweetLinkClickListener;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.MyCellarActivity;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.marketsection.activities.ShoppingCartActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.models.AnswerOption;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverMessage;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.views.EditorialShowCaseView;

import java.util.Objects;

import app.helpers.ItemListAdapter;
import app.adapters.MerchantAdapter;
import app.adapters.VintageAdapter;
import analytics.Analytics;
import app.callbacks3.CallbackAdapter;
import androidx.core.app.ActivityCompat;
import database.DaoProvider;
import app.feed.CommentAdapter;
import app.market.adapters.ShoppingCartsAdapter;
import app.market.band.RecommendedBand;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import app.tweets.model.TweetPost;
import app.twitter.LoggerProvider;
import app.ui.AnswerOptionAdapter;
import app.ui.FeedViewHolder;
import app.ui.FlavorAdapter;
import app.ui.LocalReviewAdapter;
import app.ui.TasteProfileSection;
import app.ui.WineListAdapter;
import app.ui.binding.SearchBinding;
import app.discovery.DecimalReviewFragmentHolder;
import app.users.UserUtils;
import app.util.Intents;
import app.util2.AddressTypeChecks;
import app.util2.BackendUtils;
import app.util2.ChapterContentHelper;
import app.util2.ImageUriHelper;
import app.util2.LogActionLauncher;
import app.util2.MentionHelper;
import app.util2.ScreenSource;
import app.util2.CartActions;
import app.util2.TakeoverBannerHelper;
import app.util2.VintageHelper;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; values outside 0 to 14 reach the default editorial
     * showcase branch.
     */
    public final int kind;
    /**
     * The owner object whose state and activity the chosen branch uses; its runtime type must
     * match the cast for kind.
     */
    public final Object target;
    /**
     * The clicked item or its view holder; like target, its type is fixed by kind.
     */
    public final Object data;

    /**
     * Parameters come in the order target, data, kind, which differs from the field order, so
     * callers must not pass kind first.
     */
    public ClickHandler(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BaseTweetView tweetView = (BaseTweetView) target;
                TweetPost tweet = (TweetPost) data;

                int tweetIndex = BaseTweetView.g2;
                TweetLinkClickListener tweetActionHandler = tweetView.d;
                // A link click listener installed on the tweet view takes priority and receives
                // the tweet with its URL; only without one is a plain ACTION_VIEW intent tried.
                if (tweetActionHandler != null) {
                    tweetActionHandler.onLinkClick(tweet, tweet.data.url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweet.data.url));
                    // The error is logged only when no activity could be started and the logger
                    // accepts priority 6, Android's Log.ERROR level.
                    if (!Intents.tryStart(tweetView.getContext(), intent) && LoggerProvider.getLogger().isLoggable(6)) {
                        Log.e("TweetUi", "Activity cannot be found to open URL", null);
                    }
                }
                return;
            }
            case 1: {
                FlavorAdapter adapter = (FlavorAdapter) target;
                FlavorAdapter.ViewHolder holder = (FlavorAdapter.ViewHolder) data;

                Objects.requireNonNull(adapter);
                // View type 1 is handled as a group header resolved through getGroup; every other
                // type is treated as a single flavor row resolved through getItem.
                if (holder.getItemViewType() == 1) {
                    int pos = holder.getBindingAdapterPosition();
                    FlavorGroup group = adapter.getGroup(pos);

                    // Membership in expandedGroups is toggled before notifying, so the adapter's
                    // counts already match when RecyclerView asks. Example: a header at position 3
                    // whose group has 4 items inserts or removes positions 4 to 7.
                    boolean wasSelected = adapter.expandedGroups.contains(group);

                    if (wasSelected) {
                        adapter.expandedGroups.remove(group);
                        adapter.notifyItemRangeRemoved(pos + 1, adapter.groupItems.get(group).size());
                    } else {
                        adapter.expandedGroups.add(group);
                        adapter.notifyItemRangeInserted(pos + 1, adapter.groupItems.get(group).size());
                    }

                    // Collapsing rotates the chevron from 180 back to 0 degrees and expanding from
                    // 0 to 180, both around the view's centre; setFillAfter keeps the final angle
                    // after the 250 ms run.
                    RotateAnimation anim = new RotateAnimation(
                            wasSelected ? 180.0F : 0,
                            wasSelected ? 0 : 180.0F,
                            Animation.RELATIVE_TO_SELF,
                            0.5F,
                            Animation.RELATIVE_TO_SELF,
                            0.5F);
                    anim.setDuration(250);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.setFillAfter(true);
                    holder.binding.chevron.startAnimation(anim);
                } else {
                    // Flavor rows insert the flavor keyword's name as a mention into the review
                    // fragment's search input; the adapter's listener must be a
                    // DecimalReviewFragmentHolder with a non-null fragment.
                    FlavorAdapter.Listener listener = adapter.listener;
                    String name = adapter.getItem(holder.getBindingAdapterPosition()).flavorKeyword.name;
                    DecimalReviewFragment fragment = ((DecimalReviewFragmentHolder) listener).fragment;

                    Objects.requireNonNull(fragment);
                    MentionHelper.getInstance().insertMention(((SearchBinding) fragment.binding.coordinator).input, 512, name, true);
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Flavour selected");
                }
                return;
            }
            case 2: {
                AnswerOptionAdapter adapter = (AnswerOptionAdapter) target;
                AnswerOptionAdapter.AnswerViewHolder holder = (AnswerOptionAdapter.AnswerViewHolder) data;

                AnswerOptionAdapter.AnswerClickListener listener = adapter.listener;
                // The answer is picked by the holder's current adapter position, so the answers
                // list must still match what is displayed.
                AnswerOption answer = adapter.answers.get(holder.getAdapterPosition());

                // The adapter's listener is expected to be a CallbackAdapter whose target is the
                // SurveyFragment showing this survey.
                SurveyFragment fragment = (SurveyFragment) ((CallbackAdapter) listener).target;

                // The takeover message for this answer drives every later step: close-button text,
                // the answer stored on the server banner, header, body and top image.
                TakeoverMessage message = TakeoverBannerHelper.findMatchingMessage(fragment.takeoverBanner, MessageLocation.answer, answer.option);
                fragment.closeButton.setText(message.action_button);
                // The question and answer are copied only when a server banner exists, but
                // handleBannerAction is called in both cases, receiving null when there is none.
                if (fragment.serverBanner != null) {
                    fragment.serverBanner.question = fragment.takeoverBanner.question;
                    fragment.serverBanner.answer = message.answer_given;
                }
                fragment.handleBannerAction(fragment.serverBanner);

                // A null or empty title clears the header instead of leaving the text from a
                // previous answer; the body below follows the same rule.
                if (!TextUtils.isEmpty(message.title_message)) {
                    ChapterContentHelper.setMarkdownText(fragment.headerMessage, message.title_message);
                } else {
                    fragment.headerMessage.setText(null);
                }

                if (!TextUtils.isEmpty(message.message)) {
                    ChapterContentHelper.setMarkdownText(fragment.message, message.message);
                } else {
                    fragment.message.setText(null);
                }

                // Without a top image URL the image is cleared, so an earlier answer's picture
                // does not remain.
                if (message.top_image_url != null) {
                    fragment.showBlurredImage(fragment.topImage, message.top_image_url);
                } else {
                    fragment.topImage.setImageDrawable(null);
                }
                return;
            }
            case 3: {
                WineListAdapter adapter = (WineListAdapter) target;
                FeedViewHolder holder = (FeedViewHolder) data;

                // Analytics is sent only when the adapter tracks and its list has a name.
                if (adapter.shouldTrack() && adapter.getListName() != null) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", adapter.getListName(), "Button", "Open wine");
                }

                UserVintageUnifiedBackend vintageUnified = adapter.getItem(holder);

                ImageView imageView = holder.wineImage;
                LabelScan scan = null;
                ScreenSource screenSource = adapter.screenSource;

                // For another user's list the vintage, its optional image and a label scan (label
                // id, image location, list owner's id) are stored locally before launching with
                // that scan; a null vintage makes the click do nothing.
                if (!UserUtils.isCurrentUser(adapter.userId)) {
                    if (vintageUnified.vintage != null) {
                        VintageHelper.saveVintage(vintageUnified.vintage, false);

                        if (vintageUnified.image != null) {
                            VintageHelper.saveImage(vintageUnified.image);

                            scan = new LabelScan();
                            scan.setImage_id(vintageUnified.image.getLocation());
                            scan.setId(vintageUnified.label_id);
                            scan.setUser_id(adapter.userId);
                            DaoProvider.getLabelScanDao().insertOrReplace(scan);
                        }

                        LogActionLauncher returnActionLauncher = new LogActionLauncher(adapter.activity);
                        returnActionLauncher.setVintageId(vintageUnified.vintage.getId());
                        returnActionLauncher.setLabelScan(scan);
                        returnActionLauncher.imageView = imageView;
                        returnActionLauncher.screenSource = screenSource;
                        returnActionLauncher.launch();
                    }
                } else {
                    // For the current user, the local UserVintage is looked up by the unified
                    // record's id; greenDAO's unique() gives null when no row matches.
                    QueryBuilder<UserVintage> queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
                    // The empty WhereCondition array adds no further conditions.
                    queryBuilder.where(UserVintageDao.Properties.Id.eq(vintageUnified.getId()), new WhereCondition[0]);

                    // When no local row exists, the unified record is saved first so the launched
                    // screen finds it; otherwise the launch is the same without saving.
                    if (queryBuilder.unique() == null) {
                        ImageUriHelper.saveUserVintage(vintageUnified);
                        LogActionLauncher launcher = new LogActionLauncher(adapter.activity);
                        launcher.setVintageId(vintageUnified.vintage.getId());
                        launcher.imageView = imageView;
                        launcher.screenSource = screenSource;
                        launcher.launch();
                    } else {
                        LogActionLauncher launcher = new LogActionLauncher(adapter.activity);
                        launcher.setVintageId(vintageUnified.vintage.getId());
                        launcher.imageView = imageView;
                        launcher.screenSource = screenSource;
                        launcher.launch();
                    }
                }
                return;
            }
            case 4: {
                LocalReviewAdapter adapter = (LocalReviewAdapter) target;
                FeedViewHolder holder = (FeedViewHolder) data;

                String tag = LocalReviewAdapter.TAG;
                Objects.requireNonNull(adapter);

                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", adapter.listName, "Button", "Open review");
                UserVintage userVintage = adapter.getUserVintage(holder);

                try {
                    userVintage.refresh();
                    userVintage.getLocal_review().refresh();
                } catch (Exception exception) {
                    // Refreshing is best effort; the cached review is used otherwise.
                }

                Review review = userVintage.getLocal_review();
                if (review != null) {
                    Long reviewId = review.getId();
                    Long activityId = review.getActivityId();
                    // A review with neither a review id nor an activity id is handled by
                    // simulating a tap on the row's edit button; otherwise the comment feed opens
                    // with whichever ids are present. A null local review makes the click do
                    // nothing.
                    if (reviewId == null && activityId == null) {
                        holder.edit.performClick();
                    } else {
                        Intent intent = new Intent(adapter.activity, CommentFeedActivity.class);
                        if (reviewId != null) {
                            intent.putExtra("review_id", review.getId());
                        }

                        if (activityId != null) {
                            intent.putExtra("activity_id", review.getActivityId());
                        }

                        adapter.activity.startActivity(intent);
                    }
                }
                return;
            }

            case 5: {
                TasteProfileSection section = (TasteProfileSection) target;
                TasteProfileSection.ViewHolder holder = (TasteProfileSection.ViewHolder) data;

                Objects.requireNonNull(section);
                // Opens the preference screen with a shared-element transition on the profile
                // image; the target screen must use the same "shared_profile_image" transition
                // name for the animation to match.
                Intent intent = new Intent(section.activity, UserPreferenceActivity.class);
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(section.activity, holder.profileImage, "shared_profile_image");
                section.activity.startActivity(intent, options.toBundle());
                return;
            }
            case 6: {
                ItemListAdapter adapter = (ItemListAdapter) target;
                ItemListAdapter.ViewHolder holder = (ItemListAdapter.ViewHolder) data;

                Objects.requireNonNull(adapter);
                // All item handling is left to the adapter, which receives the whole row view.
                adapter.onItemClick(holder.itemView);
                return;
            }
            case 7: {
                VintageAdapter adapter = (VintageAdapter) target;
                UserVintage vintage = (UserVintage) data;

                int wineAddedCode = VintageAdapter.WINE_ADDED_CODE;
                Objects.requireNonNull(adapter);

                // Opens the cellar screen for this vintage with both its vintage id and local id;
                // the result returns to the adapter's activity under request code 6000.
                Intent intent = new Intent(adapter.activity, MyCellarActivity.class);
                intent.putExtra("VINTAGE_ID", vintage.getVintage_id());
                intent.putExtra("LOCAL_USER_VINTAGE_ID", vintage.getLocal_id());
                adapter.activity.startActivityForResult(intent, 6000);
                return;
            }
            case 8: {
                MerchantAdapter adapter = (MerchantAdapter) target;
                MerchantBackend merchant = (MerchantBackend) data;

                int itemType = MerchantAdapter.ITEM_TYPE;
                // Opening the merchant is left entirely to the adapter.
                adapter.openMerchant(merchant);
                return;
            }
            case 9: {
                IcePackInfoActivity activity = (IcePackInfoActivity) target;
                CartBackend cart = (CartBackend) data;

                int requestCode = IcePackInfoActivity.REQUEST_CODE;
                Objects.requireNonNull(activity);

                // Returns -1 (Activity.RESULT_OK) with the cart id and an accepted ice-pack flag,
                // then finishes the screen with its exit transition.
                Intent intent = new Intent();
                intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                intent.putExtra("ARG_ICE_PACK_ACCEPTED", true);

                activity.setResult(-1, intent);
                activity.supportFinishAfterTransition();
                return;
            }
            case 10: {
                CartActions.CartItemAdapter actionResolver = (CartActions.CartItemAdapter) target;
                CartActions.CartItemAdapter.ViewHolder holder = (CartActions.CartItemAdapter.ViewHolder) data;

                Context context = actionResolver.context;
                // The cart item is opened only when the adapter's context is a FragmentActivity;
                // any other context ignores the click.
                if (context instanceof FragmentActivity) {
                    AddressTypeChecks.open(
                            context,
                            actionResolver.source,
                            "Cart",
                            holder.getItemId(),
                            false,
                            null,
                            holder.getExtras());
                }
                return;
            }
            case 11: {
                Activity featuredViewHolder = (Activity) target;
                BackendUtils.PriceInfo adapter = (BackendUtils.PriceInfo) data;

                int flags = BackendUtils.DEFAULT_FLAGS;
                Intent intent = new Intent();
                // The popup is named by a class-name string, so renaming that activity is not
                // caught at compile time and would make the start fail.
                intent.setClassName(featuredViewHolder, "com.soltator.activities.ExplainValueForMoneyPopupActivity");

                Bundle bundle = new Bundle();
                // wineStyle must be non-null; rating is passed as a float and both prices as
                // strings.
                bundle.putString("wine_style", adapter.wineStyle.getName());
                bundle.putFloat("rating", adapter.rating);
                bundle.putString("price", adapter.price);
                bundle.putString("usual_price", adapter.usualPrice);
                intent.putExtras(bundle);

                ActivityCompat.startActivity(featuredViewHolder, intent, null);
                return;
            }
            case 12: {
                // The adapter's listener must be the CommentFeedActivity, which handles the
                // clicked comment.
                CommentAdapter adapter = (CommentAdapter) target;
                CommentBasic comment = (CommentBasic) data;

                ((CommentFeedActivity) adapter.listener).onCommentClicked(comment);
                return;
            }
            case 13: {
                ShoppingCartsAdapter adapter = (ShoppingCartsAdapter) target;
                ShoppingCartsAdapter.CartViewHolder holder = (ShoppingCartsAdapter.CartViewHolder) data;

                // A null entry at the holder's position is skipped without analytics or
                // navigation.
                CartBackend cart = adapter.carts.get(holder.getAdapterPosition());
                if (cart != null) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.CARTS_OVERVIEW_SCREEN_GO_TO_CART, "Cart ID", cart.id);

                    Intent intent = new Intent(adapter.activity, ShoppingCartActivity.class);
                    intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                    adapter.activity.startActivity(intent);
                }
                return;
            }

            case 14: {
                // Same shared-element launch as kind 5, but the image view arrives directly as
                // data instead of through a holder.
                RecommendedBand band = (RecommendedBand) target;
                ImageView imageView = (ImageView) data;

                int defaultValue = RecommendedBand.DEFAULT_VALUE;
                Objects.requireNonNull(band);
                Intent intent = new Intent(band.activity, UserPreferenceActivity.class);
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(band.activity, imageView, "shared_profile_image");
                band.activity.startActivity(intent, options.toBundle());
                return;
            }
            default:
                // Any kind not listed above lands here, so target must be an EditorialShowCaseView
                // and data a String; the clicked view is passed along.
                EditorialShowCaseView.handleClick((EditorialShowCaseView) target, (String) data, view);
        }
    }
}
