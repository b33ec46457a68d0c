/*
 * Receives a Firebase Realtime Database value and stores it as an Integer on the onboarding
 * fragment's adapter.
 */
package app.fragments;

import com.soltator.marketsection.fragments.OnboardingMessagesFragment;

import app.util2.EngagementCardRepository;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class OnboardingMessagesListener implements ValueEventListener {
    public final OnboardingMessagesFragment fragment;

    public OnboardingMessagesListener(OnboardingMessagesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cancellation is ignored, so remoteValue keeps whatever it last held.
     */
    @Override
    public void onCancelled(DatabaseError obj) {

    }

    @Override
    public void onDataChange(DataSnapshot obj) {
        // Drops the value once the activity is gone or finishing, or before the adapter exists, so
        // late callbacks after leaving the screen change nothing.
        if (fragment.getActivity() == null ||
                fragment.getActivity().isFinishing() ||
                fragment.adapter == null) {
            return;
        }
        fragment.adapter.remoteValue = EngagementCardRepository.getInstance().getValue(obj, Integer.class);
    }
}
