/*
 * Another set of callbacks that share one target and kind: each method casts target to the single
 * type it serves and passes the event on. The events covered are failures, debounced search text,
 * database rows, list refreshes and paging, follow toggles, settings links and the chips of a
 * review screen. Only onFailure reads kind. The longest path, onCheckedChanged, keeps a review
 * screen's child fragments, keyboard and the chip group in binding.tabs in step with the chip the
 * user picked, all inside one fragment transaction.
 */
package app.callbacks4;

import android.app.Activity;
import android.database.Cursor;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.Analytics;
import app.ui.binding.SearchBinding;
import app.chat.model.ConversationInfo;
import network.NetworkUtils;
import app.discovery.HomeFeedFragment2;
import app.dispatch.CallbackTask;
import app.market.listeners.FriendListItemAdapter;
import soltator.callbacks.CallbackAdapter;
import pages.PageState;
import sections.SectionAdapter;
import navigation.CartNavigator;
import app.network2.ApiProvider;
import database.DaoProvider;
import helpers.DataChangeNotifier;
import uitasks.UiUpdateTask;
import functions.ExecutorCallback;
import cache.DraftCache;
import helpers.Debouncer;
import app.util2.LoginGate;
import app.util2.MentionHelper;


import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.play.core.assetpacks.j1_2;
import com.soltator.CoreApplication;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.settings.SettingsFragment2;
import com.soltator.views.PaginatedRecyclerView;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.workers.SendFriendActionWorker;

import soltator.web.app.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class OrderHistoryCallbacks implements DbHelper.DbFunction, com.google.android.gms.tasks.OnFailureListener, Debouncer.Listener, DataChangeNotifier.Listener, ChipGroup.OnCheckedChangeListener, PaginatedRecyclerView.OnLoadMoreListener, LoginGate.LoginCallback, SwipeRefreshLayout.OnRefreshListener, CartNavigator.Listener, Preference.OnPreferenceClickListener {
    /**
     * Object every callback casts to its own type.
     */
    public final Object target;
    /** Selects which body runs where several callbacks share one method. */
    public final int kind;

    @Override
    public void onFailure(Exception exc) {
        // Kind 1 passes the failure message to an ExecutorCallback's listener, run on that
        // callback's executor. Kind 3 calls handleMenuScanMatches with null on a scanning
        // activity. Any other kind forwards the exception to a target OnFailureListener. Default
        // is written before case 3, but Java still matches case 3 first.
        switch (this.kind) {
            case 1:
                ExecutorCallback listener = (ExecutorCallback) this.target;
                String message = exc.getMessage();
                ExecutorCallback client = listener;
                client.executor.execute(new CallbackTask(client.listener, message, 3));
                return;
            default:
                ((com.google.android.gms.tasks.OnFailureListener) this.target).onFailure(exc);
                return;
            case 3:
                ScanningWineListImageActivity scanningWineListImageActivity = (ScanningWineListImageActivity) this.target;
                int i = ScanningWineListImageActivity.zeroValue;
                scanningWineListImageActivity.handleMenuScanMatches(null);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        DbHelper dbHelper = (DbHelper) this.target;
        Cursor cursor = (Cursor) obj;
        Objects.requireNonNull(dbHelper);
        // Reads rows the same way as the dropped-event reader in CallbackDispatcher, but records
        // each row's count and string with reason MESSAGE_TOO_OLD.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String string = cursor.getString(1);
            dbHelper.recordDropped(count, metrics.DroppedEvents.Reason.MESSAGE_TOO_OLD, string);
        }
        return null;
    }

    @Override
    public void onDebounced(String text) {
        FindFriendsActivity findFriendsActivity = (FindFriendsActivity) this.target;
        int i = FindFriendsActivity.UNSET_ID;
        Objects.requireNonNull(findFriendsActivity);
        // The search text goes to a UiUpdateTask posted with runOnUiThread, so the activity's
        // views change on the main thread.
        findFriendsActivity.runOnUiThread(new UiUpdateTask(findFriendsActivity, text, 2));
    }

    /**
     * Any data change redraws the whole list through notifyDataSetChanged, not single items.
     */
    @Override
    public void onDataChanged() {
        ((SectionAdapter) this.target).adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess() {
        FriendListItemAdapter friendListItemAdapter = (FriendListItemAdapter) this.target;
        SendFriendActionWorker.Action action;
        // Flips the friend's following flag. A followed friend becomes unfollowed with an UNFOLLOW
        // action; otherwise the friend becomes followed with a FOLLOWING action.
        if (friendListItemAdapter.friend.getIs_following()) {
            friendListItemAdapter.friend.setIs_following(Boolean.FALSE);
            action = SendFriendActionWorker.Action.UNFOLLOW;
        } else {
            friendListItemAdapter.friend.setIs_following(Boolean.TRUE);
            action = SendFriendActionWorker.Action.FOLLOWING;
        }
        // The action is queued for the friend's id. The updated friend, with screen set to 2, then
        // replaces the stored row, so the local table matches the new flag.
        SendFriendActionWorker.enqueue(friendListItemAdapter.friend.getFriend_soltatorId(), action);
        friendListItemAdapter.friend.setScreen(2);
        DaoProvider.getUsersFbFriendsDao().insertOrReplace(friendListItemAdapter.friend);
    }

    @Override
    public void onRefresh() {
        OrderHistoryOverviewFragment orderHistoryOverviewFragment = (OrderHistoryOverviewFragment) this.target;
        // The page tracker is reset before the network check, so even an offline refresh starts
        // from the first page on the next load.
        orderHistoryOverviewFragment.pageTracker.reset();
        if (NetworkUtils.isOnline()) {
            orderHistoryOverviewFragment.loadNextPage(0L);
        } else {
            CoreApplication.showNoInternetSnackbar(orderHistoryOverviewFragment.getActivity());
            SoltatorSwipeRefreshLayout soltatorSwipeRefreshLayout = orderHistoryOverviewFragment.swipeRefreshLayout;
            // Offline, the spinner is stopped only if the layout exists and is refreshing, since
            // no load will start that could end it.
            if (soltatorSwipeRefreshLayout != null && soltatorSwipeRefreshLayout.isInRefreshState()) {
                orderHistoryOverviewFragment.swipeRefreshLayout.setInRefreshState(false);
            }
        }
    }

    @Override
    public void onResult(Map map) {
        Activity activity = (Activity) this.target;
        List<String> list = CartNavigator.KEYS;
        CallbackAdapter callbackAdapter = new CallbackAdapter(map, 10);
        // One day in seconds, 86400, is passed to ConversationInfo with the form name and the map
        // wrapped in a CallbackAdapter of kind 10.
        long seconds = TimeUnit.DAYS.toSeconds(1);
        ConversationInfo conversationInfo = new ConversationInfo("https://support.app.example/support", "New_App_Form_Case", null, seconds, false, callbackAdapter, null, null);
        // The chat SDK's client (a session at a time) is the support stand-in: the session is the
        // support site.
        new ci.f_2(conversationInfo.key).c(activity, null);
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        DraftCache<String> cache = DecimalReviewFragment.draftCache;
        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.WINE_RATING_ACTION;
        // A detached fragment ignores the change, because getChildFragmentManager throws when the
        // fragment is not attached.
        if (((DecimalReviewFragment) this.target).isAdded()) {
            FragmentManager childFragmentManager = ((DecimalReviewFragment) this.target).getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
            // With no chip checked, the review actions return and the tabs group is cleared; any
            // checked chip hides the actions.
            if (-1 == chipGroup.getCheckedChipId()) {
                transaction.show(((DecimalReviewFragment) this.target).reviewActionsFragment);
                ((ChipGroup) ((j1_2) ((DecimalReviewFragment) this.target).binding.tabs).d).check(-1);
            } else {
                transaction.hide(((DecimalReviewFragment) this.target).reviewActionsFragment);
            }
            ((DecimalReviewFragment) this.target).adjustGuideline();
            ((MotionLayout) ((DecimalReviewFragment) this.target).binding.fab).transitionToState(R.id.state_collapsed);
            // The flavours branch runs only when flavourFragment is set. A flavours pick shows it,
            // hides the keyboard and mirrors the pick onto the tabs group; any other pick,
            // including none, hides it and opens the keyboard.
            if (((DecimalReviewFragment) this.target).flavourFragment != null) {
                Chip flavoursChip = (Chip) ((j1_2) ((PageState) ((DecimalReviewFragment) this.target).binding.pager).buttons).c;
                if (flavoursChip.getId() == chipGroup.getCheckedChipId()) {
                    transaction.show(((DecimalReviewFragment) this.target).flavourFragment);
                    // The keyboard is hidden only when an activity is present, since the input
                    // method service is fetched from it.
                    if (((DecimalReviewFragment) this.target).getActivity() != null) {
                        ((InputMethodManager) ((DecimalReviewFragment) this.target).getActivity().getSystemService("input_method")).hideSoftInputFromWindow(((SearchBinding) ((DecimalReviewFragment) this.target).binding.coordinator).input.getWindowToken(), 0);
                    }
                    j1_2 flavourTabs = (j1_2) ((DecimalReviewFragment) this.target).binding.tabs;
                    ((ChipGroup) flavourTabs.d).check(((Chip) flavourTabs.c).getId());
                    Analytics.getInstance().track(analyticsEvent, "Type", "Flavours tab");
                } else {
                    transaction.hide(((DecimalReviewFragment) this.target).flavourFragment);
                    ((DecimalReviewFragment) this.target).showKeyboard();
                }
            }
            Chip mentionsChip = (Chip) ((j1_2) ((PageState) ((DecimalReviewFragment) this.target).binding.pager).buttons).H1;
            // A mentions pick activates and shows the mentions fragment and makes sure the input
            // ends with '@'. For "great wine" an "@" is inserted, while "great @" is left alone.
            // The keyboard then opens and the pick is mirrored onto the tabs group.
            if (mentionsChip.getId() == chipGroup.getCheckedChipId()) {
                ((DecimalReviewFragment) this.target).mentionsFragment.setActive(true);
                transaction.show(((DecimalReviewFragment) this.target).mentionsFragment);
                boolean endsWithAt = false;
                try {
                    Editable editable = ((SearchBinding) ((DecimalReviewFragment) this.target).binding.coordinator).input.getText();
                    if (editable.charAt(editable.length() - 1) == '@') {
                        endsWithAt = true;
                    }
                } catch (Exception unused) {
                    // An empty text counts as not ending with '@'.
                }
                if (!endsWithAt) {
                    MentionHelper.getInstance().insertMention(((SearchBinding) ((DecimalReviewFragment) this.target).binding.coordinator).input, 512, "@", false);
                }
                ((DecimalReviewFragment) this.target).showKeyboard();
                j1_2 mentionTabs = (j1_2) ((DecimalReviewFragment) this.target).binding.tabs;
                ((ChipGroup) mentionTabs.d).check(((Chip) mentionTabs.H1).getId());
                Analytics.getInstance().track(analyticsEvent, "Type", "Mention someone tab");
            } else {
                transaction.hide(((DecimalReviewFragment) this.target).mentionsFragment);
            }
            // Applies every show and hide above at once before returning, and does not throw if
            // the fragment's state has already been saved.
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onLoadMore() {
        HomeFeedFragment2 homeFeedFragment2 = (HomeFeedFragment2) this.target;
        // The next page after lastItemId loads only when loadGate.tryAcquire returns true;
        // otherwise the request is dropped.
        if (homeFeedFragment2.loadGate.tryAcquire()) {
            homeFeedFragment2.loadActivities(homeFeedFragment2.lastItemId);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment2 settingsFragment2 = (SettingsFragment2) this.target;
        Integer num = SettingsFragment2.MAX_SHORT_LENGTH;
        Objects.requireNonNull(settingsFragment2);
        // Opens the ranking page with the country code from ApiProvider appended as its country
        // parameter; returning true marks the click as handled.
        settingsFragment2.openWebLink("https://www.app.example/ranking?country=" + ApiProvider.getCountryCode());
        return true;
    }

    public OrderHistoryCallbacks(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
