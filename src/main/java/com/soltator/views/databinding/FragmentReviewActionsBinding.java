/*
 * Binds the review actions panel, a FrameLayout root holding one RecyclerView. Its inflate takes a
 * parent, so the root can get LayoutParams from its container.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

/**
 * The views of the review's share and place panel (layout fragment_review_actions).
 */
public final class FragmentReviewActionsBinding {
    public final FrameLayout root;
    public final RecyclerView reviewActions;

    public FragmentReviewActionsBinding(FrameLayout root, RecyclerView reviewActions) {
        this.root = root;
        this.reviewActions = reviewActions;
    }

    public static FragmentReviewActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the root gets LayoutParams from parent without being added to
        // it.
        View root = inflater.inflate(R.layout.fragment_review_actions, parent, attachToParent);
        // The field reviewActions is filled from the id review_actions_list; a missing id leaves
        // it null.
        return new FragmentReviewActionsBinding((FrameLayout) root, root.findViewById(R.id.review_actions_list));
    }

    public FrameLayout getRoot() {
        return root;
    }
}
