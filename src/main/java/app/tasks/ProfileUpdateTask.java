/*
 * Runs one of two deferred actions, chosen by kind, which is fixed by whichever constructor built
 * the task. Kind 0 passes a code and data to a DiagnosticsCallback. Kind 1 replaces the onboarding
 * adapter's item list, sends the list changes to the adapter and updates the progress bar. All
 * fields are final, so each run repeats the same action.
 */
package app.tasks;

import androidx.recyclerview.widget.DiffUtil;

import com.soltator.fragments.ProfileOnboardingFragment;

import java.util.List;

import app.util2.OnboardingTips;

import ui.ProfileOnboardingAdapter;
import app.ui.ListDiffCallback;

public final class ProfileUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object payload;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback outer1 = (androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback) target;
                int capturedPos = index;
                Object capturedVar = payload;
                outer1.onResultReceived(capturedPos, capturedVar);
                break;
            case 1:
                ProfileOnboardingFragment outer2 = (ProfileOnboardingFragment) target;
                List<ProfileOnboardingAdapter.Item> newData = (List<ProfileOnboardingAdapter.Item>) payload;
                int currentPosition = index;
                ProfileOnboardingAdapter adapterRef = outer2.adapter;
                // The old list is captured before the swap so the diff compares old with new.
                // items is replaced before dispatch so the adapter already holds the new list when
                // it is notified.
                List<ProfileOnboardingAdapter.Item> oldData = adapterRef.items;
                adapterRef.items = newData;
                DiffUtil.Callback diffCallback = new ListDiffCallback(adapterRef, oldData, newData);
                // Passing true makes DiffUtil also detect moved items.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, true);
                diffResult.dispatchUpdatesTo(adapterRef);
                if (OnboardingTips.OnboardingDisplay.BASIC.equals(outer2.onboardingType)) {
                    // currentPosition is cast to float first, so the division is not an integer
                    // division: position 3 of 12 items gives 25.
                    outer2.progressIndicator.setPercentage(((float) currentPosition) / newData.size() * 100.0F);
                }
                break;
        }
    }

    public ProfileUpdateTask(androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback holder, int capturedCode, Object capturedData) {
        this.kind = 0;
        this.target = holder;
        this.index = capturedCode;
        this.payload = capturedData;
    }

    public ProfileUpdateTask(ProfileOnboardingFragment fragment, List newItems, int position) {
        this.kind = 1;
        this.target = fragment;
        this.payload = newItems;
        this.index = position;
    }
}
