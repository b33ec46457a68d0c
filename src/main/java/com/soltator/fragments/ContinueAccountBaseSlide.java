package com.soltator.fragments;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.listeners.ClickActionHandler;

/**
 * A slide of the account flow with a continue button: tapping it tells the host (the activity, or
 * the parent fragment, that implements Listener) to go on (ClickActionHandler kind 15).
 */
public abstract class ContinueAccountBaseSlide extends Fragment {
    /** The host that moves the flow on. */
    public interface Listener {
        void onContinue();
    }

    public Listener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof Listener) {
            listener = (Listener) getParentFragment();
        } else if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    /** Makes the view the slide's continue button. */
    public void setContinueButton(View button) {
        button.setOnClickListener(new ClickActionHandler(this, 15));
    }
}
