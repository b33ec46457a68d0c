/*
 * Binds an image band by loading the node's image URL into an ImageView with Picasso. When the
 * node's content is a video entry, the image also becomes a play target. If ChapterContentHelper
 * can parse a size from the URL, a placeholder sized to the image's aspect ratio and a progress
 * bar are shown until ImageLoadCallback hides them on success or error. The play button and the
 * image's click listener are set or cleared on every bind.
 */
package app.adventure.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.ImageBand;

import java.util.regex.Pattern;

import sections.BinderHost;
import app.content.ImageNode;
import app.content.VideoNode;
import app.listeners.ActionClickListener3;
import app.util2.ChapterContentHelper;
import app.util2.ScreenSource;

public class ImageBinder
        extends BaseBinder {
    public static final int DEFAULT_INT = 0;

    static {
        Pattern.compile("(\\d+)x(\\d+).(.*)");
    }

    public ImageBinder(
            BinderHost h,
            Context context,
            FragmentManager fragmentManager,
            ScreenSource source) {
        super(h, context, fragmentManager, source);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        ImageBand model = (ImageBand) getItem(position);
        String imageUrl = ((ImageNode) model.node).url;
        // A null result means no size could be parsed, and the placeholder and progress bar stay
        // hidden.
        Pair<Integer, Integer> size = ChapterContentHelper.parseSize(imageUrl);
        if (size != null) {
            ViewGroup.LayoutParams layoutParams = h.loadingView.getLayoutParams();
            // Uses the image view's width at bind time and scales the pair's second value over its
            // first to it. Example: a pair of 1200 and 800 with a width of 1080 gives 800 / 1200 *
            // 1080 = 720 px. The float cast keeps the division from truncating to a whole number.
            float w = h.image.getWidth();
            layoutParams.height =
                    (int)
                            (
                                    (float) size.second.intValue()
                                            /
                                            size.first.intValue()
                                            *
                                            w);
            h.loadingView.setLayoutParams(layoutParams);
            h.loadingView.setVisibility(View.VISIBLE);
            h.progressBar.setVisibility(View.VISIBLE);
        } else {
            h.loadingView.setVisibility(View.GONE);
            h.progressBar.setVisibility(View.GONE);
        }
        // The callback holds this holder, so whichever of success or error fires hides the
        // placeholder views.
        Picasso
                .get()
                .load(imageUrl)
                .into(
                        h.image,
                        new ImageLoadCallback(this, h));
        // Every branch below sets both the click listener and the play button's visibility, so a
        // recycled holder never keeps an earlier band's video action.
        if (model.node.content instanceof VideoNode) {
            if (!TextUtils.isEmpty(((VideoNode) model.node.content).value) && ((VideoNode) model.node.content).value.startsWith("vid ")) {
                // Strips the leading marker, so a value of 'vid X' yields the candidate X, which
                // must pass URLUtil.isValidUrl before the image becomes clickable.
                String videoUrl = (((VideoNode) model.node.content).value).replaceFirst("vid ", "");
                if (URLUtil.isValidUrl(videoUrl)) {
                    h.image.setOnClickListener(new ActionClickListener3(this, videoUrl, 21));
                    h.playButton.setVisibility(View.VISIBLE);
                } else {
                    h.image.setOnClickListener(null);
                    h.playButton.setVisibility(View.GONE);
                }
            } else {
                h.image.setOnClickListener(null);
                h.playButton.setVisibility(View.GONE);
            }
        } else {
            h.image.setOnClickListener(null);
            h.playButton.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_binder_item, parent, false);
        return new Holder(view);
    }

    public static class Holder
            extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView playButton;
        public View loadingView;
        public View progressBar;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
            playButton = itemView.findViewById(R.id.play);
            loadingView = itemView.findViewById(R.id.loading_view);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
