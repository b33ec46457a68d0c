/*
 * Feeds a list view of users as plain text rows, each a padded TextView reading "@" plus the
 * alias, and passes a row tap to the Listener with that row's user. The users list is kept as the
 * given reference, so the caller's later changes to it are what getCount and getView read.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltator.jsonModels.BasicUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the mention suggestions popup: one "@alias" row per found user; a tap hands the
 * user to the listener (which puts the mention into the text).
 */
public class MentionUserAdapter extends BaseAdapter {

    /** Told which user was picked. */
    public interface Listener {
        void onUserPicked(BasicUser user);
    }

    public final Context context;
    public final Listener listener;
    public final List<BasicUser> users;

    public MentionUserAdapter(Context context, Listener listener, List<BasicUser> users) {
        this.context = context;
        this.listener = listener;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.users = users != null ? users : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public BasicUser getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long id = users.get(position).id;
        // A user without an id falls back to its position.
        return id != null ? id : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; anything else gets a fresh row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12dp in pixels; at density 2.0 this is 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        final BasicUser user = users.get(position);
        row.setText("@" + (user.alias != null ? user.alias : ""));
        // The click is set again on every bind so a recycled row does not keep its previous user.
        row.setOnClickListener(v -> listener.onUserPicked(user));
        return row;
    }
}
