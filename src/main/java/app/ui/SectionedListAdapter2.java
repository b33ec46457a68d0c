/*
 * Builds a list of filter sections for the inherited ItemListAdapter by appending binders to its
 * sections list in display order: a header, an optional switch row, the item block and, for longer
 * lists, a show-all row. The two shorter add methods fill in defaults and pass everything on to
 * addSection.
 */
package app.ui;

import android.text.TextUtils;

import com.stripe.android.view.r_2;

import java.util.List;

import app.callbacks.ShowAllAdapter;
import ui.binder.ExpandableItemBinder;
import ui.binder.SectionHeaderBinder;
import ui.binder.SwitchBinder;
import app.callbacks4.CallbackDispatcher;
import filters.FilterCategory;
import sections.ItemListAdapter;

public class SectionedListAdapter2 extends ItemListAdapter{
   public static final int VIEW_TYPE_HEADER = 0;

    public SectionedListAdapter2() {
        setHasStableIds(true);
    }

    /**
     * @return an id combining the view type and the position of the item at {@code position}
     */
    @Override public long getItemId(int position) {
        int type = getItemViewType(position);
        // With stable ids on, ids must be unique: type 2 at position 5 gives 2005, and ids stay
        // distinct while positions are below 1000.
        return type * 1000 + position;
    }

    public final void addSection(String sectionName, String switchName, boolean enableMultiSelection,
        List<FilterItem> list, List<FilterItem> alternateList, boolean isSelected,
        FilterCategory filterCategory, Integer imageHeight) {
        SectionHeaderBinder sectionHeaderBinder = new SectionHeaderBinder(this, sectionName);
        sections.add(sectionHeaderBinder);

        ExpandableItemBinder itemBinder = new ExpandableItemBinder(this, list, alternateList,
                isSelected, filterCategory, enableMultiSelection);
        itemBinder.imageHeight = imageHeight;

        // The switch row is added only for a non-empty switchName, and its callback reaches the
        // item binder through CallbackDispatcher action 9.
        if (!TextUtils.isEmpty(switchName)) {
            // Add switch line
            SwitchBinder switchBinder = new SwitchBinder(
                    this,
                    switchName,
                    enableMultiSelection,
                    new CallbackDispatcher(itemBinder, 9)
            );
            sections.add(switchBinder);
        }
        sections.add(itemBinder);

        // A show-all row follows when either list has more than three items; with exactly three,
        // nothing is added.
        if (list.size() > 3 || (alternateList != null &&
            alternateList.size() > 3)) {
            ShowAllAdapter showAllAdapter = new ShowAllAdapter(this);
            showAllAdapter.clickListener = new r_2(showAllAdapter, itemBinder, 8);
            sections.add(showAllAdapter);
        }
    }

    public void addPlainSection(String sectionName, List<FilterItem> list, boolean isSelected, FilterCategory type) {
        // Passes a null imageHeight, and addSectionWithImageHeight then adds a null switch name
        // and alternate list with multi-selection off.
        addSectionWithImageHeight(sectionName, list, isSelected, type, null);
    }

    public void addSectionWithImageHeight(String sectionName, List<FilterItem> list, boolean isSelected, FilterCategory type, Integer imageHeight) {
        addSection(sectionName, null, false, list, null, isSelected, type, imageHeight);
    }
}
