/*
 * Gives each row a stable id of view type times 100 plus item index, e.g. type 2, index 7 gives
 * 207.
 */
package app.market.adapters;

import sections.ItemListAdapter;

public class StableIdAdapter extends ItemListAdapter {

    public StableIdAdapter() {
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        int sectionType = getItemViewType(position);
        return (sectionType* 100) + getItemIndex(position);
    }

}
