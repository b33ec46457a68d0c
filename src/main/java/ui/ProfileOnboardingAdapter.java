package ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.ProfileOnboardingActivity;

import java.util.List;

import app.helpers.ItemListAdapter;
import app.util2.OnboardingTips;
import soltator.web.app.R;

/**
 * The steps of the profile onboarding of one display (BASIC or LEVEL_UP), each ticked when done;
 * tapping a step opens the onboarding pager at it. Items: id = the step's ordinal, content =
 * whether it is done (Boolean); the fragment computes them off the main thread.
 */
public class ProfileOnboardingAdapter extends ItemListAdapter {
    public final FragmentActivity activity;
    public final OnboardingTips.OnboardingDisplay onboardingType;

    public ProfileOnboardingAdapter(FragmentActivity activity, OnboardingTips.OnboardingDisplay onboardingType) {
        this.activity = activity;
        this.onboardingType = onboardingType;
    }

    /** The current items of a display: every step with whether it is completed (reads the database). */
    public static List<Item> buildItems(OnboardingTips.OnboardingDisplay display, List<Item> into) {
        for (OnboardingTips.OnboardingStep step : OnboardingTips.OnboardingStep.stepsFor(display)) {
            into.add(new Item(step.ordinal(), OnboardingTips.isCompleted(step)));
        }
        return into;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        view.setCompoundDrawablePadding(Math.round(12 * parent.getResources().getDisplayMetrics().density));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        final OnboardingTips.OnboardingStep step = OnboardingTips.OnboardingStep.values()[(int) item.id];
        boolean done = Boolean.TRUE.equals(item.content);
        TextView view = (TextView) holder.itemView;
        view.setText(OnboardingTips.getTitle(step));
        view.setCompoundDrawablesWithIntrinsicBounds(done ? R.drawable.ic_circle_check_complete
                : R.drawable.ic_circle_check_incomplete, 0, 0, 0);
        final int page = position;
        view.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ProfileOnboardingActivity.class);
            intent.putExtra("onboarding type", onboardingType);
            intent.putExtra("initial page", page);
            activity.startActivity(intent);
        });
    }
}
