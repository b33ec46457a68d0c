package tallelia;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import soltator.web.app.R;

/**
 * The views of a wine style row (layout wine_style_item): icon, name, subtitle, progress towards
 * the next level with its label, and a badge.
 */
public class WineStyleViewHolder {
    public final View itemView;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView subtitleView;
    public final ProgressBar progressBar;
    public final TextView progressLabel;
    public final ImageView badgeView;

    public WineStyleViewHolder(View itemView) {
        this.itemView = itemView;
        iconView = itemView.findViewById(R.id.icon_view);
        nameView = itemView.findViewById(R.id.name_view);
        subtitleView = itemView.findViewById(R.id.subtitle_view);
        progressBar = itemView.findViewById(R.id.progress_bar);
        progressLabel = itemView.findViewById(R.id.progress_label);
        badgeView = itemView.findViewById(R.id.badge_view);
    }
}
