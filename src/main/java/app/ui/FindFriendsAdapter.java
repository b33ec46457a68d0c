/*
 * Backs a RecyclerView list of users. Each row is a UserViewHolder inflated from the find-friend
 * item layout. Binding hands that holder the activity, the row's User, that user's bio and a
 * CallbackAdapter built from this adapter.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners2.CallbackAdapter;
import tallelia.UserViewHolder;
import com.soltator.databasemanager.vivinomodels.User;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class FindFriendsAdapter extends RecyclerView.Adapter {


    /**
     * Callers fill and edit this list directly. Nothing in this adapter adds to it or calls a
     * notify method, so reporting changes to the RecyclerView is left to whoever changes the list.
     */
    public final List<User> users = new ArrayList<>();

    public int layoutRes;

    public FragmentActivity activity;

    public FindFriendsAdapter(FragmentActivity context) {
        this.layoutRes = R.layout.find_friend_user_item;

        this.activity = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userHolder = (UserViewHolder) holder;

        User user = users.get(position);
        // A new CallbackAdapter, carrying this adapter and the code 10, is built on every bind
        // rather than shared between rows.
        userHolder.bind(activity, new CallbackAdapter(this, 10), user, user.getBio());
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }
}
