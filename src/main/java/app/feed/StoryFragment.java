/*
 * Lists the stories stored in the local database as plain text rows in a RecyclerView built in
 * code. onResume reloads every story from the story DAO and redraws the list, so changes made
 * elsewhere appear when the screen returns. A long press on a row opens a popup menu from
 * story_actions whose choices go to ClickAndLoginCallbacks with this fragment, the pressed story
 * and the value 0.
 */
package app.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Story;

import java.util.ArrayList;
import java.util.List;

import app.callbacks4.ClickAndLoginCallbacks;
import app.discovery.BaseFeedFragment;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * The signed-in user's stories kept on the device; a long press offers editing
 * (PostUserStoryActivity) or deleting a story (ClickAndLoginCallbacks).
 */
public class StoryFragment extends BaseFeedFragment {
    public static final int DEFAULT_CODE = 0;

    public FragmentActivity activity;
    public final List<Story> stories = new ArrayList<>();
    public RecyclerView list;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireActivity throws when no activity is attached; otherwise the activity is kept for
        // later use.
        activity = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bare RecyclerView is the whole view, and its inline adapter reads the stories field
        // directly.
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final Story story = stories.get(position);
                ((TextView) holder.itemView).setText(story.getText());
                holder.itemView.setOnLongClickListener(v -> {
                    // Each long press builds a new menu anchored to the pressed row, and returning
                    // true consumes the press.
                    PopupMenu menu = new PopupMenu(v.getContext(), v);
                    menu.inflate(R.menu.story_actions);
                    menu.setOnMenuItemClickListener(new ClickAndLoginCallbacks(StoryFragment.this, story, 0));
                    menu.show();
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return stories.size();
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first replaces the contents instead of appending a second copy of every story
        // on each resume.
        stories.clear();
        stories.addAll(DaoProvider.getStoryDao().loadAll());
        // The check skips the redraw when the list or its adapter has not been created.
        if (list != null && list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
        }
    }
}
