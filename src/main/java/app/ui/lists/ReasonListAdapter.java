/*
 * Lists wine club reasons in a section, one row per reason, with optional icons and an optional
 * header look on the first row. The constructor stores the reasons list, the listener and the two
 * display flags. onCreateViewHolder inflates a row and attaches a click handler that receives this
 * adapter and the holder. onBindViewHolder sets the text, icon and background for the row at its
 * position.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActionClickListener2;
import app.market.adapters.WineClubReasonsSection;
import com.soltator.jsonModels.WineClubReason;
import com.soltator.marketsection.R;
import colors.ThemeColors;
import java.util.List;
import sections.BinderHost;
import sections.SectionAdapter;

public class ReasonListAdapter extends SectionAdapter {
    public final AppCompatActivity activity;
    public final boolean showHeader;
    public final boolean showIcons;
    public final WineClubReasonsSection.ReasonsListener listener;
    /**
     * The same BinderHost that is also handed to the superclass.
     */
    public final BinderHost parentContext;
    /**
     * May be null; getItemCount then reports zero rows, so no row is ever bound against it.
     */
    public final List<WineClubReason> reasons;

    public ReasonListAdapter(BinderHost binderHost, AppCompatActivity appCompatActivity, List<WineClubReason> list, WineClubReasonsSection.ReasonsListener reasonsListener, boolean showIcons, boolean showHeader) {
        super(binderHost);
        this.parentContext = binderHost;
        this.activity = appCompatActivity;
        this.reasons = list;
        this.listener = reasonsListener;
        this.showIcons = showIcons;
        this.showHeader = showHeader;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReasonViewHolder reasonViewHolder = (ReasonViewHolder) holder;
        WineClubReason reason = reasons.get(position);
        reasonViewHolder.reasonText.setText(reason.text);
        // An icon is set only when showIcons is true and the reason has an icon type. Otherwise
        // the text view's existing compound drawable is left as it is.
        if (showIcons) {
            WineClubReason.IconType iconType = reason.iconType;
            TextView textView = reasonViewHolder.reasonText;
            if (iconType != null) {
                // The icon goes on the left only; the zeros leave the top, right and bottom empty.
                textView.setCompoundDrawablesWithIntrinsicBounds(iconType.drawableId, 0, 0, 0);
            }
        }
        if (showHeader) {
            // With showHeader, row 0 gets the header background and every other row gets a solid
            // colour. For example, three reasons give one header row and two glass-coloured rows.
            // Without showHeader, the background is not touched.
            if (position == 0) {
                reasonViewHolder.itemView.setBackgroundResource(R.drawable.field_type_list_header_item_background);
            } else {
                View view = reasonViewHolder.itemView;
                AppCompatActivity mContext = this.activity;
                int i = R.color.glass_bright;
                Object obj = ThemeColors.lock;
                // Turns the colour resource into a colour value, using the activity as the
                // context.
                view.setBackgroundColor(ThemeColors.ColorResolver.resolve(mContext, i));
            }
        }
    }

    @Override
    public int getItemCount() {
        List<WineClubReason> list = this.reasons;
        // A null list counts as empty rather than throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ReasonViewHolder holder = new ReasonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reason_item, parent, false));
        // Set once per holder when it is created, not on each bind. The handler gets both this
        // adapter and the holder, with action 17.
        holder.itemView.setOnClickListener(new ActionClickListener2(this, holder, 17));
        return holder;
    }

    public static class ReasonViewHolder extends RecyclerView.ViewHolder {
        public TextView reasonText;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            // The reason text goes in the view with ID value inside reason_item.
            this.reasonText = (TextView) itemView.findViewById(R.id.value);
        }
    }
}
