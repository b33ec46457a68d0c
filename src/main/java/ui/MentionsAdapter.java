/*
 * Lists mention suggestions, one row per BasicUser in items, and adds one spinner row at the end
 * while loading is true. getItemCount and getItemViewType both use the position against
 * items.size(), so the spinner is always the last row. setUsers replaces the list and refreshes
 * everything. A change to loading needs its own notify, for example through
 * MentionsLoadingDiffCallback.
 */
package ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.BasicUser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ActionClickListener2;
import soltator.web.app.R;

/**
 * The people that can be mentioned in a review (the suggestions for the name being typed), and a
 * spinner row while they load. Tapping a person mentions them (ActionClickListener2, action 2,
 * hands the pick to the listener's review screen).
 */
public class MentionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_USER = 0;
    public static final int TYPE_LOADING = 1;

    /** The review screen that takes the picked person (a UiEventListener on it). */
    public interface Listener {
    }

    public final Listener listener;
    public final List<BasicUser> items = new ArrayList<>();
    /**
     * Only adds or removes the trailing spinner row; whoever changes it must notify the adapter.
     */
    public boolean loading;

    public MentionsAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setUsers(List<BasicUser> users) {
        // The old users are dropped first, so a null list leaves no rows apart from a possible
        // spinner.
        items.clear();
        if (users != null) {
            items.addAll(users);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // E.g. three users while loading gives four rows, and the fourth (position 3) is the
        // spinner.
        return items.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the users is the spinner, which is why it can only sit last.
        return position < items.size() ? TYPE_USER : TYPE_LOADING;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The spinner row is built in code, full width and as tall as its content.
        if (viewType == TYPE_LOADING) {
            ProgressBar progress = new ProgressBar(parent.getContext());
            progress.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new LoadingViewHolder(progress);
        }
        return new SuggestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mention_suggestion_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Spinner rows show nothing that depends on data, so they are not bound.
        if (!(holder instanceof SuggestionViewHolder)) {
            return;
        }
        SuggestionViewHolder row = (SuggestionViewHolder) holder;
        BasicUser user = items.get(position);
        row.name.setText(user.alias);
        // Uses the small square variant of the picture; a missing picture or missing variations
        // leaves no image.
        Uri image = user.image != null && user.image.variations != null ? user.image.variations.small_square : null;
        if (image != null) {
            Picasso.get().load(image).fit().centerCrop().into(row.image);
        } else {
            // Cancels a pending load so a reused row doesn't later show the previous person's
            // picture.
            Picasso.get().cancelRequest(row.image);
            row.image.setImageDrawable(null);
        }
        // A new listener is set on each bind, so a reused row acts on the person now shown in it.
        row.itemView.setOnClickListener(new ActionClickListener2(this, row, 2));
    }

    /** A person row. */
    public static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.user_image);
            name = itemView.findViewById(R.id.user_name);
        }
    }

    /** The spinner row. */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
