/*
 * Shows one page of the onboarding pager. newInstance stores the message, a last-page flag and an
 * index in the arguments. When the fragment is attached, it finds its listener by searching the
 * host activity's fragments for a child in the onboarding messages container that implements
 * OnboardingMessageListener. When the view is created, it shows the image and text at the stored
 * index, sets the button label and click handlers, and shows the skip button only on the last
 * page.
 */
package com.soltator.marketsection.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.listeners.ClickActionHandler;
import app.ui.lists.WineClubClickListener;

import models.OnboardingMessage;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

public class OnboardingMessageFragment extends Fragment {

    public OnboardingMessageListener listener;

    /**
     * drawableIndex selects an entry from both the drawables and the messages lists, so both need
     * an entry at that index.
     */
    public static OnboardingMessageFragment newInstance(OnboardingMessage onboardingMessage, boolean last, int drawableIndex) {
        OnboardingMessageFragment fragment = new OnboardingMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("onboarding message", onboardingMessage);
        bundle.putBoolean("last page", last);
        bundle.putInt("drawable index", drawableIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The listener is the fragment hosted in the onboarding messages container.
        if (context instanceof BaseActivity) {
            // The search only runs when the host is a BaseActivity. It stops at the first
            // top-level fragment whose child manager holds a matching fragment in the container;
            // if none matches, listener stays null.
            FragmentManager manager = ((BaseActivity) context).getSupportFragmentManager();
            for (Fragment fragment : manager.getFragments()) {
                Fragment childFragment = fragment.getChildFragmentManager().findFragmentById(R.id.onboarding_messages_fragment_container_view);
                if (childFragment instanceof OnboardingMessageListener) {
                    listener = (OnboardingMessageListener) childFragment;
                    return;
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Missing arguments or a missing message leave the inflated layout unfilled.
        if (getArguments() == null) return;

        OnboardingMessage onboardingMessage = (OnboardingMessage) getArguments().getSerializable("onboarding message");

        if (onboardingMessage == null) return;

        boolean last = getArguments().getBoolean("last page");
        int drawableIndex = getArguments().getInt("drawable index");
        ImageView imageView = view.findViewById(R.id.image);
        TextView message = view.findViewById(R.id.message);
        Button button = view.findViewById(R.id.button);
        Button skip = view.findViewById(R.id.remind);
        // An index past the end of either list throws here.
        imageView.setImageResource(onboardingMessage.drawables.get(drawableIndex));
        message.setText(onboardingMessage.messages.get(drawableIndex));
        button.setText(onboardingMessage.buttonLabel);
        button.setOnClickListener(new ClickActionHandler(this, 28));
        // The skip button is hidden on every page but the last, and only the last page registers
        // its click.
        skip.setVisibility(last ? View.VISIBLE : View.GONE);
        if (last) skip.setOnClickListener(new WineClubClickListener(this, 2));
    }

    public interface OnboardingMessageListener {
        void next();

        void onSkip();
    }
}
