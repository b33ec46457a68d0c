/*
 * Supplies rows for an array of category names, each inflated from category_item with a name and a
 * divider above and below. Rows are recycled through a holder kept in the view's tag. getView
 * resets the divider margins on every bind, because a recycled view still carries the margins of
 * the row it showed before. Inner dividers are inset by the side margin. The first row's top
 * divider and the last row's bottom divider span the full width, and the last row gets a small
 * bottom padding.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public class CategoryAdapter extends BaseAdapter {

    public AppCompatActivity activity;

    public String[] categories;
    public LayoutInflater inflater;

    public int sideMarginPx;
    public int bottomPaddingPx;

    public CategoryAdapter(AppCompatActivity activity, String[] categories) {

        this.activity = activity;
        this.categories = categories;
        // Fetched once here and reused for every row that getView inflates.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The pixel sizes are computed once from the density-independent values 1 and 15 and
        // truncated to int by the cast, so every row uses the same values.
        bottomPaddingPx = (int) ViewUtils.dipToPixelNew(this.activity, 1);
        sideMarginPx = (int) ViewUtils.dipToPixelNew(this.activity, 15);
    }

    @Override
    public int getCount() {
        return categories.length;
    }

    @Override
    public Object getItem(int position) {
        return categories[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names the same category only while the array keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CategoryViewHolder holder;

        // A view without a holder tag is treated like having no view and is inflated fresh, so the
        // holder is never null below.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.category_item, null);
            holder = new CategoryViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtCategoryName);
            holder.topDivider = convertView.findViewById(R.id.divider1);
            holder.bottomDivider = convertView.findViewById(R.id.divider2);
            // The layout params objects are kept in the holder and changed in place, then applied
            // again further down.
            holder.topDividerParams = (LinearLayout.LayoutParams) holder.topDivider.getLayoutParams();
            holder.bottomDividerParams =  (LinearLayout.LayoutParams) holder.bottomDivider.getLayoutParams();
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }


        // Start from the inset margins so that a recycled first or last row loses its full-width
        // dividers.
        holder.topDividerParams.setMargins(sideMarginPx, 0, sideMarginPx, 0);
        holder.bottomDividerParams.setMargins(sideMarginPx, 0, sideMarginPx, 0);


        if (position == 0) {
            holder.topDividerParams.setMargins(0, 0, 0, 0);
        }

        // With a one-element array both this and the first-row case apply, so both dividers span
        // the full width.
        if (position == categories.length - 1) {
            convertView.setPadding(0, 0, 0, bottomPaddingPx);
            holder.bottomDividerParams.setMargins(0, 0, 0, 0);
        }

        // Setting the changed params again makes the layout pick up the new margins.
        holder.topDivider.setLayoutParams(holder.topDividerParams);
        holder.bottomDivider.setLayoutParams(holder.bottomDividerParams);

        String category = categories[position];
        holder.nameView.setText(category);
        return convertView;
    }

    public static class CategoryViewHolder {

        public TextView nameView;
        public View topDivider, bottomDivider;
        public LinearLayout.LayoutParams topDividerParams, bottomDividerParams;
    }
}
