/*
 * Adds an "add more from merchant" card to the owning MerchandizingAdapter at a fixed position,
 * then refreshes and scrolls its list to show it. A call does nothing when the stored position is
 * -1. If the owner's pendingReload flag is set, the last item is first removed from both the band
 * list and the owner's cards. That flag is then set again, so each later call takes the removal
 * path before inserting.
 */
package app.market.adapters;

import app.market.band.MerchantAdapter;
import bands.BandType;

public class AddMoreCallback implements MerchantAdapter.Callback{
    /**
     * Target index for the new card, fixed at construction; -1 turns addMoreItem into a no-op.
     */
    public final int position;
    public final MerchandizingAdapter owner;
    public final MerchantAdapter list;

    public AddMoreCallback(MerchandizingAdapter owner, int position, MerchantAdapter list){
        this.owner = owner;
        this.position = position;
        this.list = list;
    }

    public void addMoreItem(){
        // Locks on this callback instance, so concurrent calls on the same callback run one at a
        // time; calls on other callbacks sharing the owner are not serialized by it.
        synchronized(this){
            // A local copy is adjusted rather than the field, so each call starts from the
            // original target.
            int addPosition = position;
            if(addPosition != -1){
                // If a reload is pending, the last added item is removed first. If it was
                // before the target, the target shifts up by one.
                if(owner.pendingReload) {
                    // Any exception from the removal steps is swallowed, and the insertion below
                    // still goes ahead at the unadjusted position.
                    try {
                        int addAt = list.removeLastItem();
                        owner.removeCardAt(addAt);
                        owner.notifyItemRemoved(addAt);
                        // Example: target 5, last item removed at 3, so the card goes to 4; a
                        // removal at 5 or later leaves the target at 5.
                        if(addAt < addPosition){
                            addPosition = addPosition - 1;
                        }
                    }catch(Exception ignored){

                    }
                }

                owner.addCard(addPosition, BandType.ADD_MORE_FROM_MERCHANT, null);
                // Update the list.
                owner.notifyItemInserted(addPosition);
                owner.recyclerView.smoothScrollToPosition(addPosition);
                // Marks the owner so the next addMoreItem call first removes the last list item
                // before inserting.
                owner.pendingReload = true;
            }

        }
    }
}
