package sections;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter made of sections, shown one after the other in the order of the
 * sections list; each section creates and binds its own rows.
 */
public abstract class BinderHost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<SectionAdapter> sections = new ArrayList<>();

    /** Adds a section at the end. */
    public void addSection(SectionAdapter section) {
        sections.add(section);
        notifyDataSetChanged();
    }

    /** The section at this index of the sections list. */
    public SectionAdapter getItem(int index) {
        return sections.get(index);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (SectionAdapter section : sections) {
            count += section.getVisibleItemCount();
        }
        return count;
    }

    /** The section showing the row at this adapter position, or null. */
    public SectionAdapter getSectionAt(int adapterPosition) {
        int start = 0;
        for (SectionAdapter section : sections) {
            int count = section.getVisibleItemCount();
            if (adapterPosition < start + count) {
                return section;
            }
            start += count;
        }
        return null;
    }

    /** The position of the row at this adapter position within its section, or -1. */
    public int getItemIndex(int adapterPosition) {
        int start = 0;
        for (SectionAdapter section : sections) {
            int count = section.getVisibleItemCount();
            if (adapterPosition < start + count) {
                return adapterPosition - start;
            }
            start += count;
        }
        return -1;
    }

    /** The adapter position of the first row of a section, or -1 when it isn't shown. */
    public int getSectionStart(SectionAdapter target) {
        int start = 0;
        for (SectionAdapter section : sections) {
            if (section == target) {
                return start;
            }
            start += section.getVisibleItemCount();
        }
        return -1;
    }

    /** The adapter position of a section's row at indexInSection, or -1 when it isn't shown. */
    public int positionOf(SectionAdapter target, int indexInSection) {
        int start = getSectionStart(target);
        return start < 0 ? -1 : start + indexInSection;
    }

    /** A title for the section at this index; none by default. */
    public String getSectionTitle(int index) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        SectionAdapter section = getSectionAt(position);
        return section != null ? section.getViewType() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (SectionAdapter section : sections) {
            if (section.getViewType() == viewType) {
                return section.onCreateViewHolder(parent);
            }
        }
        throw new IllegalStateException("No section has view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionAdapter section = getSectionAt(position);
        if (section != null) {
            section.onBindViewHolder(holder, getItemIndex(position));
        }
    }
}
