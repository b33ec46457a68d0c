/*
 * Looks up a chapter in AdventureRepository using the band's adventure id and current chapter
 * number. It loads that chapter's image through Picasso with a shared transformation and shows the
 * chapter's number and name. The continue-reading view gets a click listener built from the band
 * and the chapter.
 */
package app.adventure.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.views.PicassoHelper;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.NextChallengeHintBand;

import adventures.AdventureRepository;
import sections.BinderHost;
import app.util2.ScreenSource;

/**
 * A teaser for the next chapter.
 *
 * @noinspection WeakerAccess
 */
public class NextChallengeHintBinder
    extends BaseBinder
{
    public static final int DEFAULT_INT = 0;

    public NextChallengeHintBinder(
            final BinderHost h,
            final Context context,
            final FragmentManager fragmentManager,
            final ScreenSource source)
    {
        super(h, context, fragmentManager, source);
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        Holder h = (Holder)holder;
        final NextChallengeHintBand model = (NextChallengeHintBand)getItem(position);
        // When no chapter is found, the holder's views are left untouched.
        final Chapter chapter = AdventureRepository.getInstance().getChapter(model.adventureId, model.currentChapterNumber);
        if (chapter != null)
        {
            RequestCreator request = Picasso.get().load(chapter.image);
            Transformation wineAdventureImageTransformation = PicassoHelper.wineAdventureImageTransformation;
            request.transform(wineAdventureImageTransformation);
            // fit() delays the load until the ImageView is measured and resizes to it, which gives
            // centerInside the target size Picasso requires.
            request.fit();
            request.centerInside();
            // A null callback means load results are not observed here.
            request.into(h.image, null);
            // The label uses one more than the number passed to getChapter: a currentChapterNumber
            // of 2 looks up with 2 and formats 3 into chapter_x.
            h.chapterNumber.setText(context.getString(R.string.chapter_x, model.currentChapterNumber + 1));
            h.heading.setText(chapter.name);
            // Reassigned on each bind so the listener carries this band's chapter.
            h.continueReading.setOnClickListener(
                    new com.stripe.android.stripe3ds2.views.a_2(model, chapter, 27));
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.next_challenge_hint_binder_item, parent, false);
        return new Holder(view);
    }

    public static class Holder
        extends RecyclerView.ViewHolder
    {
        public final ImageView image;
        public final TextView chapterNumber;
        public final TextView heading;
        public final View continueReading;

        public Holder(final View itemView)
        {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
            chapterNumber = itemView.findViewById(R.id.chapter_number);
            heading = itemView.findViewById(R.id.heading);
            continueReading = itemView.findViewById(R.id.continue_reading);
        }
    }
}
