/*
 * Binds the mentions panel, a FrameLayout root holding one RecyclerView. Its inflate takes a
 * parent, so the root can get LayoutParams from the container it will live in.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

/**
 * The views of the mention suggestions panel (layout fragment_mentions).
 */
public final class FragmentMentionsBinding {
    public final FrameLayout root;
    public final RecyclerView mentionsRecyclerView;

    public FragmentMentionsBinding(FrameLayout root, RecyclerView mentionsRecyclerView) {
        this.root = root;
        this.mentionsRecyclerView = mentionsRecyclerView;
    }

    public static FragmentMentionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With a non-null parent and attachToParent false, the root takes its LayoutParams from
        // parent but is not added to it, and the caller adds it.
        View root = inflater.inflate(R.layout.fragment_mentions, parent, attachToParent);
        // The list is searched for only under the inflated view; a missing id leaves
        // mentionsRecyclerView null.
        return new FragmentMentionsBinding((FrameLayout) root, root.findViewById(R.id.mentions_recycler_view));
    }

    public FrameLayout getRoot() {
        return root;
    }
}
