/*
 * Adds the posted result as a card at the saved position and reports the insertion to the
 * RecyclerView.
 */
package app.market.adapters;

import app.ui.lists.BaseBannerBand;

public final class ItemInsertRunnable implements Runnable {
    public final ItemInsertCallback owner;
    public final int position;
    public final BaseBannerBand item;
    public final Object[] args;

    public ItemInsertRunnable(ItemInsertCallback owner, int position, BaseBannerBand item, Object[] args) {
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.args = args;
    }

    @Override
    public final void run() {
        ItemInsertCallback owner = this.owner;
        int position = this.position;
        BaseBannerBand item = this.item;
        Object[] args = this.args;
        try {
            // The card must be in the adapter before notifyItemInserted, or the RecyclerView would
            // see a count that does not match its data. args[0] on an empty array throws
            // ArrayIndexOutOfBoundsException, a subclass caught below, and so does a position that
            // no longer fits the list. In either case nothing is notified.
            owner.host.addCard(position, item.getBandType(), args[0]);
            owner.host.notifyItemInserted(position);
        } catch (IndexOutOfBoundsException e) {
            // the position is no longer valid
        }
    }
}
