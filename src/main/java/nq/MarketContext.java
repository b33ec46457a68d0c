package nq;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import sections.BinderHost;
import sections.SectionAdapter;

/**
 * A list whose rows each belong to a band, one band per row type (an enum): the subclass says
 * which type each row has (viewTypeAt) and the band of that type creates and binds the row, at
 * the row's index among the rows of its type.
 */
public abstract class MarketContext extends BinderHost {
    /** The band of each row type. */
    public final Map<Enum, SectionAdapter> bands = new HashMap<>();

    /** The row type at an adapter position. */
    public abstract Enum viewTypeAt(int position);

    /** The row type of a view type (getItemViewType gives the type's ordinal). */
    public abstract Enum typeAt(int viewType);

    @Override
    public abstract int getItemCount();

    @Override
    public int getItemViewType(int position) {
        return viewTypeAt(position).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SectionAdapter band = bands.get(typeAt(viewType));
        if (band == null) {
            throw new IllegalStateException("No band for row type " + typeAt(viewType));
        }
        return band.onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionAdapter band = bands.get(viewTypeAt(position));
        if (band != null) {
            band.onBindViewHolder(holder, positionInSection(position));
        }
    }

    /** The index of the row at this position among the rows of its type. */
    public int positionInSection(int position) {
        Enum type = viewTypeAt(position);
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (viewTypeAt(i) == type) {
                index++;
            }
        }
        return index;
    }

    /** The adapter position of a band's row with this index among its type's rows, or -1. */
    public int globalPositionOf(SectionAdapter section, int indexInSection) {
        Enum type = null;
        for (Map.Entry<Enum, SectionAdapter> entry : bands.entrySet()) {
            if (entry.getValue() == section) {
                type = entry.getKey();
                break;
            }
        }
        if (type == null) {
            return -1;
        }
        int index = 0;
        int count = getItemCount();
        for (int position = 0; position < count; position++) {
            if (viewTypeAt(position) == type) {
                if (index == indexInSection) {
                    return position;
                }
                index++;
            }
        }
        return -1;
    }

    @Override
    public SectionAdapter getSectionAt(int adapterPosition) {
        return adapterPosition >= 0 && adapterPosition < getItemCount() ? bands.get(viewTypeAt(adapterPosition)) : null;
    }

    @Override
    public int getItemIndex(int adapterPosition) {
        return adapterPosition >= 0 && adapterPosition < getItemCount() ? positionInSection(adapterPosition) : -1;
    }

    @Override
    public int getSectionStart(SectionAdapter target) {
        return globalPositionOf(target, 0);
    }
}
