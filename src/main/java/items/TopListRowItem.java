package items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.TopListsFragment;
import com.squareup.picasso.Picasso;

import soltator.web.app.R;
import ui.TopListsAdapter;

/**
 * One top list: its image, name and description. A tap goes to the fragment's click handler
 * with the list as the row's tag; featured rows use the featured id so they open with their image.
 */
public class TopListRowItem implements TopListsAdapter.Item {
    public final TopListsFragment fragment;
    public final boolean featured;
    public final TopList topList;
    /** The last row draws no divider below it. */
    public boolean isLast;

    public TopListRowItem(TopListsFragment fragment, boolean featured, TopList topList) {
        this.fragment = fragment;
        this.featured = featured;
        this.topList = topList;
    }

    @Override
    public int getViewType() {
        return TopListsAdapter.VIEW_TYPE_ROW;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.top_lists_row_item, parent, false);
        View row = view.findViewById(R.id.rlForMoreTopListsItem);
        if (row == null) {
            row = view.findViewById(R.id.rlForFeatured);
        }
        row.setId(featured ? R.id.rlForFeatured : R.id.rlForMoreTopListsItem);
        row.setTag(topList);
        row.setOnClickListener(fragment);

        ((TextView) view.findViewById(R.id.top_list_name)).setText(topList.getName());
        TextView description = view.findViewById(R.id.top_list_description);
        description.setText(topList.getDescription());
        description.setVisibility(topList.getDescription() == null ? View.GONE : View.VISIBLE);

        ImageView image = view.findViewById(R.id.top_list_image);
        WineImage wineImage = null;
        try {
            wineImage = topList.getImage_id() != null ? topList.getWineImage() : null;
        } catch (RuntimeException detached) {
            // A list read from the server and not stored has no image record to resolve.
        }
        if (wineImage != null && wineImage.getVariation_medium_square() != null) {
            Picasso.get().load(wineImage.getVariation_medium_square())
                    .placeholder(R.drawable.thumbnail_placeholder_square).into(image);
        } else {
            image.setImageResource(R.drawable.thumbnail_placeholder_square);
        }
        view.findViewById(R.id.top_list_divider).setVisibility(isLast ? View.GONE : View.VISIBLE);
        return view;
    }
}
