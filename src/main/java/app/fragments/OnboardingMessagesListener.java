package app.fragments;

import com.soltator.marketsection.fragments.OnboardingMessagesFragment;

import app.util2.AppServices;

import qa.o_2;

public class OnboardingMessagesListener implements o_2 {
    public final OnboardingMessagesFragment fragment;

    public OnboardingMessagesListener(OnboardingMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(qa.a_2 obj) {

    }

    @Override
    public void b(d1.d_2 obj) {
        // Skips the update once the activity is gone or finishing, or before the adapter exists.
        if (fragment.getActivity() == null ||
                fragment.getActivity().isFinishing() ||
                fragment.adapter == null) {
            return;
        }
        // The remote value is read as an Integer.
        fragment.adapter.remoteValue = AppServices.getInstance().getValue(obj, Integer.class);
    }
}
