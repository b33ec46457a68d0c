/*
 * Backs the home feed RecyclerView with a list of ActivityItems and a parallel list of row kinds
 * derived from each item's object_type. Header, onboarding and register-now rows are created and
 * bound by three one-row feed sections built in the constructor. Top-stories and ordinary activity
 * rows use a two-line system layout filled in bindActivity. The mutators keep items and itemTypes
 * the same length and order under the adapter's lock. Only removeItem and removeStory notify the
 * RecyclerView themselves, so callers of addItem, addItems, addItemAt and clearItems must notify
 * afterwards.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;
import com.soltator.jsonModels.TopStory;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.format.DateStyle;
import app.ui.FeedPage;

/**
 * The home activity feed list (HomeFeedFragment2): the header, an optional pinned row (top
 * stories, onboarding or register prompt) and the friends' activities. items and itemTypes are
 * parallel lists; the app's own rows are drawn by the feed sections (HeaderAdapter...).
 */
public class ActivityFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View type of an activity row. */
    public static final int ITEM_TYPE = 0;

    /** The kind of each row, parallel to items. */
    public enum ItemType {
        /**
         * getItemViewType returns these ordinals and onCreateViewHolder maps them back through
         * values(), so both follow this order.
         */
        HEADER, ONBOARDING, REGISTER_NOW, TOP_STORIES, ACTIVITY
    }

    public final FeedPage page;
    public final FragmentActivity activity;
    public final DateStyle dateStyle;
    /**
     * items.get(i) and itemTypes.get(i) describe the same row; every add and remove below touches
     * both lists at the same index.
     */
    public final List<ActivityItem> items = new ArrayList<>();
    public final List<ItemType> itemTypes = new ArrayList<>();
    public final HeaderAdapter headerSection;
    public final OnboardingAdapter onboardingSection;
    public final RegisterNowAdapter registerNowSection;

    public ActivityFeedAdapter(FeedPage page, Activity activity, DateStyle dateStyle) {
        this.page = page;
        this.activity = (FragmentActivity) activity;
        this.dateStyle = dateStyle;
        // The sections get no BinderHost; this adapter only asks each of them to create and bind a
        // single row.
        headerSection = new HeaderAdapter(null, this.activity);
        onboardingSection = new OnboardingAdapter(null, this.activity);
        registerNowSection = new RegisterNowAdapter(null, this.activity);
    }

    /** The row kind an item is shown as. */
    public static ItemType typeOf(ActivityItem item) {
        if (item.object_type == null) {
            return ItemType.ACTIVITY;
        }
        // Any other object type, such as story or grouped, falls to the plain ACTIVITY row.
        switch (item.object_type) {
            case header:
                return ItemType.HEADER;
            case onboarding:
                return ItemType.ONBOARDING;
            case registerNow:
                return ItemType.REGISTER_NOW;
            case topStories:
                return ItemType.TOP_STORIES;
            default:
                return ItemType.ACTIVITY;
        }
    }

    /** The item at this position, or null past the end. */
    public synchronized ActivityItem getItemAt(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** The shown items (ActivityItems), the list itself: changes show after a notify. */
    @SuppressWarnings("rawtypes")
    public synchronized List getItems() {
        // Changing the returned list directly does not update itemTypes, so the row kinds would no
        // longer match the items.
        return items;
    }

    public synchronized void addItem(ActivityItem item) {
        items.add(item);
        // The row kind is fixed when the item is added; a later change to object_type does not
        // update it.
        itemTypes.add(typeOf(item));
    }

    public synchronized void addItems(List<ActivityItem> newItems) {
        for (ActivityItem item : newItems) {
            addItem(item);
        }
    }

    public synchronized void addItemAt(int position, ActivityItem item) {
        // The position is clamped into 0..size, so -3 inserts at the front and 99 on a 5-item list
        // appends at index 5.
        int at = Math.min(Math.max(position, 0), items.size());
        items.add(at, item);
        itemTypes.add(at, typeOf(item));
    }

    public synchronized void clearItems() {
        items.clear();
        itemTypes.clear();
    }

    /** Removes the activity with this id, if shown. */
    public synchronized void removeItem(Long activityId) {
        // indexOfId gives -1 when no item has this id, and then nothing changes or is notified.
        int position = app.util2.ActivityListHelper.indexOfId(activityId, items);
        if (position != -1) {
            items.remove(position);
            itemTypes.remove(position);
            notifyItemRemoved(position);
        }
    }

    /** Removes the rows of a deleted story: the story activity and groups standing for it. */
    public synchronized void removeStory(Long storyId) {
        boolean changed = false;
        // The iterator removes from items while i tracks the current item's index, so itemTypes
        // loses the entry at the same place. i advances only for kept rows because a removal
        // shifts the rest left: in [A, S, B] with S removed at i = 1, B moves to index 1 and i
        // stays 1.
        Iterator<ActivityItem> it = items.iterator();
        int i = 0;
        while (it.hasNext()) {
            ActivityItem item = it.next();
            boolean isStory = ActivityObjectType.story.equals(item.object_type) && item.id == storyId;
            // A grouped row is also dropped when its GroupedActivities object points at the
            // deleted story.
            if (!isStory && ActivityObjectType.grouped.equals(item.object_type)) {
                Object object = item.getObject();
                isStory = object instanceof GroupedActivities && ((GroupedActivities) object).story != null
                        && ((GroupedActivities) object).story.id == storyId;
            }
            if (isStory) {
                it.remove();
                itemTypes.remove(i);
                changed = true;
            } else {
                i++;
            }
        }
        if (changed) {
            // Several rows may vanish in one pass, so the whole list is redrawn rather than
            // sending per-row notices.
            notifyDataSetChanged();
        }
    }

    /** Adapter positions and item indexes are the same in this list. */
    public int mapPosition(int adapterPosition) {
        return adapterPosition;
    }

    public ActivityItem resolveItem(int index) {
        return getItemAt(index);
    }

    /** Opens the comments of an activity. */
    public void openActivityItem(Context context, long activityId) {
        openItem(context, activityId);
    }

    public void openItem(Context context, long activityId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.CommentFeedActivity");
        intent.putExtra("activity_id", activityId);
        context.startActivity(intent);
    }

    @Override
    public synchronized int getItemCount() {
        return items.size();
    }

    @Override
    public synchronized int getItemViewType(int position) {
        // Unlike getItemAt, this needs a valid position and throws past the end.
        return itemTypes.get(position).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TOP_STORIES and ACTIVITY both fall through to the default two-line row.
        switch (ItemType.values()[viewType]) {
            case HEADER:
                return headerSection.createViewHolder(parent);
            case ONBOARDING:
                return onboardingSection.createViewHolder(parent);
            case REGISTER_NOW:
                return registerNowSection.createViewHolder(parent);
            default:
                // simple_list_item_2 supplies the text1 and text2 views that
                // ActivityFeedViewHolder looks up.
                View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                return new ActivityFeedViewHolder(row);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ActivityItem item = getItemAt(position);
        switch (itemTypes.get(position)) {
            case HEADER:
                // Each section shows one row, so it is bound at its own position 0 wherever that
                // row sits in the feed.
                headerSection.onBindViewHolder(holder, 0);
                return;
            case ONBOARDING:
                onboardingSection.onBindViewHolder(holder, 0);
                return;
            case REGISTER_NOW:
                registerNowSection.onBindViewHolder(holder, 0);
                return;
            default:
                // The cast holds because onCreateViewHolder built an ActivityFeedViewHolder for
                // every kind reaching this branch.
                bindActivity((ActivityFeedViewHolder) holder, item);
        }
    }

    /** An activity row: who did it, and what (the wine's name for a wine activity). */
    public void bindActivity(ActivityFeedViewHolder holder, final ActivityItem item) {
        Object object = item.getObject();
        // For the top-stories row the title is the stories label and the subtitle is the size of
        // the object list, or 0 when the object is not a list.
        if (ActivityObjectType.topStories.equals(item.object_type)) {
            int count = object instanceof List ? ((List<?>) object).size() : 0;
            holder.title.setText(activity.getString(soltator.web.app.R.string.profile_stories));
            holder.subtitle.setText(String.valueOf(count));
            // Holders are reused, so a profile click left by an earlier activity row is cleared
            // here.
            holder.title.setOnClickListener(null);
            // The row lists the stories' activities on their own screen.
            holder.itemView.setOnClickListener(count == 0 ? null : v -> {
                // Collects the ids of every activity in every story, in order: two stories with 2
                // and 3 activities give 5 ids.
                ArrayList<Long> ids = new ArrayList<>();
                for (Object story : (List<?>) object) {
                    for (com.soltator.databasemanager.vivinomodels.Activity storyActivity : ((TopStory) story).activityItems) {
                        ids.add(storyActivity.getId());
                    }
                }
                Intent intent = new Intent(v.getContext(), com.soltator.activities.ActivitiesActivity.class);
                intent.putExtra("activity_item_ids", ids);
                intent.putExtra("subtitle", holder.title.getText().toString());
                v.getContext().startActivity(intent);
            });
            return;
        }
        // The title is blank when there is no subject or alias.
        holder.title.setText(item.subject != null && item.subject.getAlias() != null ? item.subject.getAlias() : "");
        // The line starts from the verb constant's name. For a wine activity with a named vintage,
        // the wine name is appended: a verb named V and a vintage named N give "V N".
        String what = item.verb != null ? item.verb.name() : "";
        if (object instanceof UserVintageBackend && ((UserVintageBackend) object).vintage != null) {
            String name = ((UserVintageBackend) object).vintage.getName();
            what = name != null ? what + " " + name : what;
        } else if (ActivityObjectType.story.equals(item.object_type) && item.objectJson != null && item.objectJson.isJsonObject()) {
            // A story's line is its text.
            String text = json.GsonProvider.gson.fromJson(item.objectJson, com.soltator.databasemanager.vivinomodels.Story.class).getText();
            what = text != null ? text : what;
        }
        // trim removes the leading space left when there is no verb, so " N" shows as "N".
        holder.subtitle.setText(what.trim());
        holder.itemView.setOnClickListener(v -> {
            long id = item.id;
            // A grouped activity standing for a story opens that story's id instead of the group's
            // own id.
            if (ActivityObjectType.grouped.equals(item.object_type) && object instanceof GroupedActivities
                    && ((GroupedActivities) object).story != null) {
                id = ((GroupedActivities) object).story.id;
            }
            openItem(v.getContext(), id);
        });
        // The name opens the friend's profile.
        holder.title.setOnClickListener(item.subject == null ? null
                : v -> navigation.Navigator.openUserProfile(v.getContext(), item.subject.getId()));
    }

    /** A friend's activity row. */
    public static class ActivityFeedViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        public ActivityFeedViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            subtitle = itemView.findViewById(android.R.id.text2);
        }
    }
}
