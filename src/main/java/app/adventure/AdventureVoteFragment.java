package app.adventure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

import app.fragments.ActionClickListener;
import soltator.web.app.R;

/**
 * Asks the user to vote for a wine adventure. The vote view shows until the adventure's progress
 * says the user voted; the vote button sends the vote (ActionClickListener action 3).
 */
public class AdventureVoteFragment extends Fragment {
    public static final String ARG_USER_ADVENTURE = "ARG_USER_ADVENTURE";

    public UserAdventure userAdventure;
    public View voteView;
    public View votedText;
    /** True while the user may still vote. */
    public boolean canVote;

    public static AdventureVoteFragment newInstance(UserAdventure userAdventure) {
        AdventureVoteFragment fragment = new AdventureVoteFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER_ADVENTURE, userAdventure);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userAdventure = (UserAdventure) getArguments().getSerializable(ARG_USER_ADVENTURE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adventure_vote, container, false);
        voteView = view.findViewById(R.id.adventure_vote_view);
        votedText = view.findViewById(R.id.adventure_voted_text);
        view.findViewById(R.id.adventure_vote_button).setOnClickListener(new ActionClickListener(this, 3));
        boolean voted = userAdventure != null && userAdventure.progress != null
                && userAdventure.progress.status == Progress.ProgressStatus.VOTED;
        voteView.setVisibility(voted ? View.GONE : View.VISIBLE);
        updateVoteState(!voted);
        return view;
    }

    /** Records whether the user may still vote; once voted the thank-you text shows. */
    public void updateVoteState(boolean canVote) {
        this.canVote = canVote;
        if (votedText != null) {
            votedText.setVisibility(canVote ? View.GONE : View.VISIBLE);
        }
    }
}
