/*
 * Mentions list whose users and loading flag can be pushed in from outside. setUsers and
 * setLoading store the values and post a task to the recycler view, so the update runs on its
 * message queue. onCreateView builds a new MentionsAdapter from the stored values. Both setters
 * ignore calls while the fragment is not added, so values sent earlier are not kept for the next
 * view.
 */
package com.soltator.fragments;

import dispatch.ListTask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.soltator.jsonModels.BasicUser;
import com.soltator.views.R;
import com.soltator.views.databinding.FragmentMentionsBinding;

import java.util.List;



import posting.FlagTask;

import ui.MentionsAdapter;
import ui.MentionsLoadingDiffCallback;

public class MentionsFragment extends Fragment {

    public FragmentMentionsBinding binding;

    public List<BasicUser> users;
    public boolean loading;
    /** Whether the mentions tab of the review screen is the one showing. */
    public boolean active;

    public MentionsAdapter.Listener adapterListener;
    public MentionsAdapter adapter;

    /**
     * Returns before storing when not added, so this.loading keeps its previous value.
     */
    public void setLoading(final boolean loading) {
        if (!isAdded()) {
            return;
        }
        this.loading = loading;

        binding.mentionsRecyclerView.post(new FlagTask(this, loading, 3));
    }

    /**
     * Only stores the flag; nothing here reacts to it.
     */
    public void setActive(final boolean active) {
        this.active = active;
    }

    public void setUsers(final List<BasicUser> users) {
        if (!isAdded()) {
            return;
        }
        this.users = users;

        binding.mentionsRecyclerView.post(new ListTask(this, users, 7));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMentionsBinding.inflate(inflater, container, false);

        // A new adapter is created each time the view is built, wrapping whatever adapterListener
        // was set beforehand.
        adapter = new MentionsAdapter(adapterListener);
        if (this.users != null) {
            adapter.setUsers(this.users);
        }
        // A change in the loading flag is applied through the diff from
        // MentionsLoadingDiffCallback instead of a full refresh.
        if (adapter.loading != this.loading) {
            adapter.loading = this.loading;
            DiffUtil.calculateDiff(new MentionsLoadingDiffCallback(adapter, this.loading), true).dispatchUpdatesTo(adapter);
        }

        DividerItemDecoration decorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decorator.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.glass_divider));

        binding.mentionsRecyclerView.addItemDecoration(decorator);
        binding.mentionsRecyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

}
