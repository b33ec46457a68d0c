/*
 * Binds a chapter header band: the chapter number and name, then one of three states. A locked
 * chapter shows its dependency explanation button. An unlocked chapter with challenges either
 * shows the completed button, when AdventureRepository reports every challenge done for the user's
 * adventure, or fills a ViewAnimator with a remaining-count line followed by each pending
 * challenge's description. onCreateViewHolder wires the animator's click listener once per holder
 * and, when animations are enabled, posts a DelayedTask for it two seconds later. The ChapterPage
 * callback passed to the constructor is kept in a public field that the shown methods do not read.
 */
package app.adventure.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.HeaderBand;

import java.util.ArrayList;

import app.fragments.ActionClickListener;
import app.adventure.chapter.ChapterPage;
import adventures.AdventureRepository;
import sections.BinderHost;
import app.tasks.DelayedTask;
import app.util2.ScreenSource;

public class HeaderBinder
        extends BaseBinder {
    public static final int DEFAULT_INT = 0;
    public final
    ChapterPage.Callback chapterBinderCallback;

    public HeaderBinder(
            BinderHost h,
            Context context,
            FragmentManager fragmentManager,
            ScreenSource source,
            ChapterPage.Callback chapterBinderCallback) {
        super(h, context, fragmentManager, source);
        this.chapterBinderCallback = chapterBinderCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts assume only HeaderBand items and this binder's Holder reach here.
        Holder h = (Holder) holder;
        HeaderBand model = (HeaderBand) getItem(position);
        h.chapterNumber.setText(context.getString(R.string.chapter_x, model.chapterNumber));
        h.heading.setText(model.chapter.name);
        // Reset before branching because holders are recycled: both buttons are hidden and all
        // animator children removed, so pending lines from an earlier bind never pile up.
        h.dependencyExplanation.setVisibility(View.GONE);
        h.challengesCompleted.setVisibility(View.GONE);
        h.pendingChallengesAnimator.removeAllViews();
        // Locked chapters show only the explanation, and their challenges are not examined.
        if (!model.chapter.unlocked) {
            h.dependencyExplanation.setVisibility(View.VISIBLE);
            h.dependencyExplanation.setText(model.chapter.dependencyExplanation);
        } else if (model.chapter.challenges != null) {
            int completedChallenges = 0;
            // Descriptions of incomplete challenges, in list order, become the animator's pages
            // after the summary line.
            ArrayList<String> pending = new ArrayList<>();
            UserAdventure adventure =
                    AdventureRepository.getInstance().getUserAdventure(model.adventureId);
            for (Challenge challenge : model.chapter.challenges) {
                if (AdventureRepository
                        .isChallengeCompleted(challenge.id,
                                adventure)) {
                    completedChallenges++;
                } else {
                    pending.add(challenge.description);
                }
            }
            // An empty list counts as all complete (0 == 0) and shows the completed button.
            if (completedChallenges == model.chapter.challenges.size()) {
                h.challengesCompleted.setVisibility(View.VISIBLE);
                h.challengesCompleted.setOnClickListener(
                        new market.clicks.ActionClickListener(this, 14));
            } else {
                // Example: 5 challenges with 2 completed give remaining = 3, which picks the
                // plural form and fills its placeholder. The animator then holds 4 children: the
                // summary plus 3 pending descriptions.
                int remaining = model.chapter.challenges.size() - completedChallenges;
                h.pendingChallengesAnimator.addView(
                        (View)
                                createPendingChallengesView(
                                        context.getResources().getQuantityString(
                                                R.plurals.x_challenges_remaining,
                                                remaining,
                                                remaining)
                                )
                );
                for (String description : pending) {
                    TextView descriptionView = createPendingChallengesView(description);
                    // Clearing the compound drawables leaves any drawable from the shared layout
                    // on the summary line only.
                    descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    h.pendingChallengesAnimator.addView(descriptionView);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_binder_item, parent, false);
        Holder holder = new Holder(view);
        // Set here rather than in onBindViewHolder, so each holder gets exactly one listener
        // however often it is rebound.
        holder.pendingChallengesAnimator.setOnClickListener(
                new ActionClickListener(this, 4));
        // Posted once per created holder, 2000 ms later, and only when animations are enabled
        // app-wide.
        if (CoreApplication.areAnimationsEnabled()) {
            holder.pendingChallengesAnimator.postDelayed(
                    new DelayedTask(this, holder.pendingChallengesAnimator, 11),
                    2000L);
        }
        return holder;
    }

    /**
     * Inflates a fresh TextView with no parent so the caller can add it to the animator; the cast
     * requires the layout's root to be a TextView.
     */
    private TextView createPendingChallengesView(String message) {
        TextView messageView = (TextView) View.inflate(
                context,
                R.layout.text_view_pending_challenges,
                null);
        messageView.setText(message);
        return messageView;
    }

    public static class Holder
            extends RecyclerView.ViewHolder {
        public final TextView chapterNumber;
        public final TextView heading;
        public final Button dependencyExplanation;
        public final Button challengesCompleted;
        public final ViewAnimator pendingChallengesAnimator;

        public Holder(View itemView) {
            super(itemView);
            chapterNumber = itemView.findViewById(R.id.chapter_number);
            heading = itemView.findViewById(R.id.heading);
            dependencyExplanation = itemView.findViewById(R.id.dependency_explanation);
            challengesCompleted = itemView.findViewById(R.id.challenges_completed);
            pendingChallengesAnimator = itemView.findViewById(R.id.pending_challenges_animator);
        }
    }
}
