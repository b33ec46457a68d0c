/*
 * Shows a single prompt row whose text opens the login screen when tapped. The tap handler is
 * attached once in createViewHolder, and both bind methods only cast the holder.
 */
package app.feed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;

import sections.BinderHost;

public class RegisterNowAdapter extends FeedAdapter {
    public static final int VIEW_TYPE_REGISTER_NOW = 0;

    public RegisterNowAdapter(BinderHost binderHost, FragmentActivity activity) {
        super(binderHost, activity);
    }

    @Override
    public RegisterNowViewHolder createViewHolder(ViewGroup parent) {
        final View onboardingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_register_now, parent, false);
        final RegisterNowViewHolder registerNowViewHolder = new RegisterNowViewHolder(onboardingView);

        // The login screen is named by a class string rather than a class reference, so the intent
        // resolves only at runtime, and a missing activity shows up only when the tap happens.
        registerNowViewHolder.registerNowText.setOnClickListener((v) -> {
            Intent findFriends = new Intent();
            findFriends.setClassName(activity, "com.soltator.activities.LoginActivity");
            activity.startActivity(findFriends);
        });

        return registerNowViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binding sets nothing, so a recycled holder shows exactly what was set when it was
        // created.
        RegisterNowViewHolder registerNowViewHolder = (RegisterNowViewHolder) viewHolder;
    }

    @Override
    public void s(FeedViewHolder holder, int position) {
        RegisterNowViewHolder registerNowViewHolder = (RegisterNowViewHolder) holder;
    }

    @Override
    public FeedViewHolder createViewHolderFromView(ViewGroup parent, View view) {
        return null;
    }

    public static class RegisterNowViewHolder extends FeedViewHolder {
        public final TextView registerNowText;

        public RegisterNowViewHolder(View itemView) {
            super(itemView);
            registerNowText = itemView.findViewById(R.id.register_now);
        }
    }
}
