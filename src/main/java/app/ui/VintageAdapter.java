/*
 * Lists vintage choices in a ListView. Each row shows a label from items, and a checkmark appears
 * where the matching entry in values equals the selected value, compared ignoring case. items and
 * values are parallel lists: values must have an entry for every position in items.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import soltator.web.app.R;

public class VintageAdapter extends BaseAdapter {

    public final ArrayList<String> values;
    /**
     * When null or empty, no row is checked.
     */
    public String selected;
    public final ArrayList<String> items;

    @NonNull
    public final LayoutInflater inflater;

    public VintageAdapter(@NonNull Context context, String selected, @NonNull ArrayList<String> items,
                   @NonNull ArrayList<String> values) {
        this.selected = selected;
        this.values = values;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VintageViewHolder vintageViewHolder;
        // Only a tagged view is reused, and an untagged view is replaced by a fresh one.
        if (convertView != null && convertView.getTag() != null) {
            vintageViewHolder = (VintageViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.select_vintage_item, parent, false);
            vintageViewHolder = new VintageViewHolder();
            vintageViewHolder.textView = convertView.findViewById(R.id.txtVintage);
            vintageViewHolder.divider = convertView.findViewById(R.id.divider2);

            convertView.setTag(vintageViewHolder);
        }

        // The divider on the last row has its margins set to zero. Other rows keep the margins
        // from the layout.
        if (position == items.size() - 1) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vintageViewHolder.divider.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
        }

        vintageViewHolder.textView.setText(items.get(position));

        // With selected "2018" and values[position] "2018", the row gets the checkmark. The label
        // shown from items can differ from the value it is compared by.
        if (!TextUtils.isEmpty(this.selected) && values.get(position).equalsIgnoreCase(this.selected)) {
            vintageViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.icon_checkmark,
                    0);
        } else {
            vintageViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0);
        }

        return convertView;
    }

    public static class VintageViewHolder {

        public TextView textView;

        public View divider;

    }
}
