/*
 * Dispatches each click to one of six behaviours chosen by the integer given at construction,
 * casting the stored target to the type that behaviour needs. Callers must pair each action code
 * with a matching target, because a mismatch fails with ClassCastException only when clicked. Any
 * code other than 0 to 4 falls to the default branch, which expects a WineActionsFragment. The
 * branches reach shared state through CoreApplication preferences, SessionManager,
 * AdventureRepository and a unique queued work request.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.ScannedAtOfflineActivity;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.settings.LogoPreference;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PicassoHelper;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;
import com.soltator.winedetails.WineActionsFragment;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserPhotoWorker;

import java.util.Objects;

import app.adventure.AdventureVoteFragment;
import app.adventure.binder.HeaderBinder;
import adventures.AdventureRepository;
import network.NetworkUtils;
import session.SessionManager;
import app.tasteprofile.PreferenceLevel;

/**
 * Click handler shared by several screens; {@code action} selects what a click on {@code target} does.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Typed as Object so one class can serve unrelated screens; its real type is fixed by the
     * action code.
     */
    public final Object target;
    public final int action;

    public ActionClickListener(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final android.view.View view) {
        // Codes 0 to 4 each expect a specific target type; every other value, negatives included,
        // reaches the default branch.
        switch (action) {
            case 0: {
                final TasteProfileQuestionnaireAlternativeStyleFragment fragment = (TasteProfileQuestionnaireAlternativeStyleFragment) target;
                final int defaultIndex = TasteProfileQuestionnaireAlternativeStyleFragment.DEFAULT_INDEX;
                // Applies the RARELY preference level to the clicked option view.
                fragment.setupOptions(view, PreferenceLevel.RARELY);
                break;
            }
            case 1: {
                final LogoPreference preference = (LogoPreference) target;
                Objects.requireNonNull(preference);
                // Clears the stored logo key first, so the local preference stops pointing at a
                // photo even when no user is signed in.
                CoreApplication.instance.getPreferences().edit().remove("pref_key_logo").apply();
                final User user = SessionManager.getCurrentUser();
                // With no current user only the preference and queued deletion run; otherwise the
                // user's image row is deleted and the image id cleared before the user is saved.
                if (user != null) {
                    final WineImage wineImage = user.getWineImage();
                    if (wineImage != null) {
                        wineImage.delete();
                    }
                    user.setImage_id(null);
                    user.update();
                }
                // REPLACE swaps out any deletion already queued under this name, so repeated
                // clicks leave a single pending job.
                ConnectedWorker.enqueueUnique("queue_user_photo", androidx.work.Data.EMPTY, DeleteUserPhotoWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);
                // Shows the placeholder immediately instead of waiting for the queued deletion to
                // finish.
                preference.iconView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
                break;
            }
            case 2: {
                final MerchandizingFlurpActivity activity = (MerchandizingFlurpActivity) target;
                activity.onBackPressed();
                break;
            }
            case 3: {
                final AdventureVoteFragment fragment2 = (AdventureVoteFragment) target;
                Objects.requireNonNull(fragment2);
                // Records the VOTED status in the repository before touching the UI, then turns
                // voting off and hides the vote view.
                AdventureRepository.getInstance().updateProgress(fragment2.userAdventure, new ProgressBackend(Progress.ProgressStatus.VOTED));
                fragment2.updateVoteState(false);
                AnimationUtils.hideView(fragment2.voteView);
                break;
            }
            case 4: {
                final HeaderBinder binder = (HeaderBinder) target;
                // Forwards to the binder's chapter callback, which must be set before any click or
                // this throws NullPointerException.
                binder.chapterBinderCallback.onItemSelected(Adventure.ItemType.FOOTER_CHALLENGE_INFO);
                break;
            }
            default: {
                final WineActionsFragment fragment3 = (WineActionsFragment) target;
                final int default_INT = WineActionsFragment.DEFAULT_INT;
                Objects.requireNonNull(fragment3);
                // The online and offline branches open different screens, and only the online one
                // carries the label scan id.
                if (NetworkUtils.isOnline()) {
                    final Intent intent = new Intent(view.getContext(), ScannedAtActivity.class);
                    // Each extra is added only when its source object exists, so the opened screen
                    // must cope with any of them being absent.
                    if (fragment3.localUserVintage != null) {
                        intent.putExtra("LOCAL_USER_VINTAGE_ID", fragment3.localUserVintage.getLocal_id());
                    }
                    if (fragment3.labelScan != null) {
                        intent.putExtra("local_label_id", fragment3.labelScan.getLocal_id());
                    }
                    if (fragment3.vintage != null) {
                        intent.putExtra("VINTAGE_ID", fragment3.vintage.getId());
                    }
                    // getActivity() returns null once the fragment is detached, which would throw
                    // here; both branches use the same request code, so the activity's result
                    // handler sees one code either way.
                    fragment3.getActivity().startActivityForResult(intent, 14634);
                } else {
                    final Intent intent2 = new Intent(view.getContext(), ScannedAtOfflineActivity.class);
                    if (fragment3.localUserVintage != null) {
                        intent2.putExtra("LOCAL_USER_VINTAGE_ID", fragment3.localUserVintage.getLocal_id());
                    }
                    if (fragment3.vintage != null) {
                        intent2.putExtra("VINTAGE_ID", fragment3.vintage.getId());
                    }
                    fragment3.getActivity().startActivityForResult(intent2, 14634);
                }
                // The sheet is dismissed after launching in both branches.
                fragment3.dismiss();
                break;
            }
        }
    }
}
