/*
 * Shows wine style names in a ListView, using the shared WineStyleViewHolder layout in its
 * simplest form. The icon, subtitle and badge are hidden, and every row shows the "not tried yet"
 * label with an empty progress bar.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import tallelia.WineStyleViewHolder;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.List;

import soltator.web.app.R;

public class WineStyleAdapter extends BaseAdapter {

    public List<WineStyle> styles;
    public LayoutInflater inflater;

    public WineStyleAdapter(Context context, List<WineStyle> styles) {
        this.styles = styles;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return styles.size();
    }

    @Override
    public Object getItem(int i) {
        return styles.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WineStyleViewHolder styleViewHolder;
        if (view != null && view.getTag() != null) {
            styleViewHolder = (WineStyleViewHolder) view.getTag();
        } else {
            // Inflated without a parent, so layout params from the root of the item layout are not
            // applied.
            view = inflater.inflate(R.layout.wine_style_item, null);
            styleViewHolder = new WineStyleViewHolder(view);

            // These views are hidden once, when the row is created. Recycled rows keep them hidden
            // because no bind shows them again.
            styleViewHolder.iconView.setVisibility(View.GONE);
            styleViewHolder.subtitleView.setVisibility(View.GONE);
            styleViewHolder.badgeView.setVisibility(View.GONE);

            view.setTag(styleViewHolder);
        }

        styleViewHolder.progressLabel.setText(R.string.you_have_not_tried_this_style_yet);
        // The progress is reset on every bind without animating.
        styleViewHolder.progressBar.setProgress(0, false);

        WineStyle wineStyle = styles.get(i);
        // A null entry leaves the name view unchanged.
        if (wineStyle != null) {
            styleViewHolder.nameView.setText(wineStyle.getName());
        }

        return view;
    }
}
