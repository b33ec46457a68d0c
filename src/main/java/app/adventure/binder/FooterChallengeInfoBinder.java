/*
 * Renders a chapter's footer band as one row per challenge, each styled by whether the user's
 * adventure has completed it. The heading and subheading switch to a celebratory state once every
 * challenge is done. onBindViewHolder fetches the user's adventure once from the
 * AdventureRepository singleton by the band's adventure id. It then asks the same repository about
 * each challenge and counts completions while inflating rows into the holder's challengeInfo
 * container. After the loop, that count is compared with the list size to choose the heading
 * texts, text colors, bubbles visibility and bottom padding.
 */
package app.adventure.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.views.Util;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.FooterChallengeInfoBand;

import adventures.AdventureRepository;
import sections.BinderHost;
import app.util2.ScreenSource;

public class FooterChallengeInfoBinder
        extends BaseBinder {
    public FooterChallengeInfoBinder(
            BinderHost h,
            Context context,
            FragmentManager fragmentManager,
            ScreenSource source) {
        super(h, context, fragmentManager, source);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both casts assume the adapter routes only FooterChallengeInfoBand items and this
        // binder's own Holder here; anything else throws ClassCastException.
        Holder h = (Holder) holder;
        FooterChallengeInfoBand model = (FooterChallengeInfoBand) getItem(position);
        // Holders are recycled, so visibility, texts, colors and old challenge rows are reset
        // before binding; without this, a previous band's completed state or rows would show
        // through.
        h.bubbles.setVisibility(View.GONE);
        h.heading.setText("");
        h.subHeading.setText("");
        h.challengeInfo.removeAllViews();
        h.heading.setTextColor(
                ContextCompat.getColor(context, R.color.smoke)
        );
        h.subHeading.setTextColor(
                ContextCompat.getColor(context, R.color.smoke)
        );
        // When the chapter has no challenge list, only the reset state above remains: blank texts
        // in smoke color and no rows.
        if (model.chapter.challenges != null) {
            {
                // Looked up once and reused for every challenge in the loop below.
                UserAdventure adventure =
                        AdventureRepository.getInstance().getUserAdventure(model.adventureId);
                int completedChallenges = 0;
                for (Challenge challenge : model.chapter.challenges) {
                    // Inflated with the container as parent so it gets the right layout params,
                    // but not attached (false); it is added explicitly after styling. Rows are
                    // inflated fresh on every bind, so the incomplete branch relies on the
                    // layout's defaults for the background and the check-complete image.
                    ViewGroup content = (ViewGroup) LayoutInflater.from(context).inflate(
                            R.layout.footer_challenge_info_item_view,
                            h.challengeInfo,
                            false);
                    ImageView imageViewCheck = content.findViewById(R.id.image_view);
                    ImageView imageViewCompleted = content.findViewById(R.id.image_view_check_challenge_complete);
                    TextView description = content.findViewById(R.id.description);
                    description.setText(challenge.description);
                    // Completed rows get the bright background, the visible check-complete image,
                    // the complete circle icon and cash_bold text, and they raise the counter used
                    // after the loop.
                    if (AdventureRepository.getInstance().isChallengeCompleted(
                            challenge.id,
                            adventure)) {
                        content.setBackgroundResource(R.drawable.cash_bright_background);
                        completedChallenges++;
                        imageViewCompleted.setVisibility(View.VISIBLE);
                        imageViewCheck.setBackground(
                                ResourcesCompat.getDrawable(
                                        context.getResources(),
                                        R.drawable.ic_circle_check_complete,
                                        null));
                        description.setTextColor(ContextCompat.getColor(context, R.color.cash_bold));
                    } else {
                        imageViewCheck.setBackground(
                                ResourcesCompat.getDrawable(
                                        context.getResources(),
                                        R.drawable.ic_circle_check_incomplete,
                                        null));
                        description.setTextColor(ContextCompat.getColor(context, R.color.cork_bold));
                    }
                    h.challengeInfo.addView(content);
                }
                // An empty challenge list also takes this branch, because 0 completed equals size
                // 0. Example: 3 challenges with 3 completed show the all-complete texts, while 3
                // with 2 completed show the master-this-chapter texts.
                if (completedChallenges == model.chapter.challenges.size()) {
                    h.bubbles.setVisibility(View.VISIBLE);
                    h.heading.setTextColor(
                            ContextCompat.getColor(context, R.color.glass_bright_247)
                    );
                    h.subHeading.setTextColor(
                            ContextCompat.getColor(context, R.color.glass_bright_247)
                    );
                    h.heading.setText(R.string.all_challenges_complete);
                    h.subHeading.setText(R.string.you_have_mastered_this_chapter);
                    // Bottom padding is 42 dp here and 10 dp in the other branch; both branches
                    // set it, so a recycled holder never keeps the wrong value. Util.dpToPx
                    // converts the dp values to pixels for the current display.
                    h.challengeInfo.setPadding(
                            0,
                            Util.dpToPx(context, 10.0f),
                            0,
                            Util.dpToPx(context, 42.0f));
                } else {
                    h.heading.setText(R.string.master_this_chapter);
                    h.subHeading.setText(R.string.level_up_by_completing_these_challenges);
                    h.challengeInfo.setPadding(
                            0,
                            Util.dpToPx(context, 10.0f),
                            0,
                            Util.dpToPx(context, 10.0f));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.footer_challenge_info_binder_item,
                parent,
                false);
        return new Holder(view);
    }

    /**
     * Looks up the views once per inflated item so every later bind reuses them.
     */
    public static class Holder
            extends RecyclerView.ViewHolder {
        public final View bubbles;
        public final TextView heading;
        public final TextView subHeading;
        public final LinearLayout challengeInfo;

        public Holder(View itemView) {
            super(itemView);
            bubbles = itemView.findViewById(R.id.bubbles);
            heading = itemView.findViewById(R.id.heading);
            subHeading = itemView.findViewById(R.id.sub_heading);
            challengeInfo = itemView.findViewById(R.id.challenge_info);
        }
    }
}
