/*
 * Wraps each UserBackend in a Suggestion and binds them to find_friend_user_item rows with alias,
 * bio and a follow button labeled from the user's relationship. A tap goes through
 * LoginGate.requireLogin with a MultiActionListener built from the holder and the tapped button.
 * The holder carries host and outer, the bound suggestion and this adapter, for code that receives
 * only the holder. The input list is read once at construction.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.MultiActionListener;
import app.util2.LoginGate;
import soltator.web.app.R;

/**
 * A list of users suggested to follow: alias, bio and a follow button. A tap on the button, once
 * signed in, toggles following (MultiActionListener kind 4) and the list redraws.
 */
public class SuggestedUsersAdapter extends RecyclerView.Adapter<SuggestedUsersAdapter.ViewHolder> {
    private final Context context;
    private final List<Suggestion> items = new ArrayList<>();

    public SuggestedUsersAdapter(Context context, List<UserBackend> users) {
        this.context = context;
        // A null users list throws here; an empty one gives an empty adapter.
        for (UserBackend user : users) {
            items.add(new Suggestion(user));
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.find_friend_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Suggestion suggestion = items.get(position);
        // host is reassigned on every bind so a recycled holder points at its current suggestion.
        holder.host = suggestion;
        holder.name.setText(suggestion.user.getAlias());
        holder.bio.setText(suggestion.user.getBio());
        UserRelationship relationship = suggestion.user.relationship;
        // No relationship counts as not followed, so the button reads follow.
        boolean following = relationship != null && relationship.getIs_followed_by_me();
        holder.followButton.setText(context.getString(following ? R.string.following : R.string.follow));
        // The listener captures the holder, not the suggestion, so the action sees host as it is
        // when the tap happens.
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's own context is passed, not the adapter's context field.
                LoginGate.requireLogin(view.getContext(), new MultiActionListener(holder, view, 4));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One suggested user. */
    public static final class Suggestion {
        public final UserBackend user;

        public Suggestion(UserBackend user) {
            this.user = user;
        }
    }

    /** A suggestion's row; host is the suggestion bound to it. */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives code that holds only a row access to the adapter that created it.
         */
        public final SuggestedUsersAdapter outer = SuggestedUsersAdapter.this;
        public Suggestion host;
        final TextView name;
        final TextView bio;
        final Button followButton;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.user_name);
            bio = itemView.findViewById(R.id.user_bio);
            followButton = itemView.findViewById(R.id.follow_button);
        }
    }
}
