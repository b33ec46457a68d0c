/*
 * Tells RecyclerView's DiffUtil how two lists of address suggestions differ, so only changed rows
 * are rebound. Both the identity check and the content check go through compareAddresses. Because
 * the two checks are identical, an entry whose text changes is reported as a removal plus an
 * insertion, never as a changed item.
 */
package app.checkout.callbacks;

import android.text.TextUtils;

import com.soltator.jsonModels.AddressWSPayload;

import java.util.List;

public class AddressDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    public final List oldList;

    public final List newList;

    public AddressDiffCallback(com.soltator.checkout.activities.AddressSuggestionAdapter adapter, List list, List list2) {
        this.oldList = list;
        this.newList = list2;
    }

    @Override
    public boolean areItemsTheSame(int i, int i2) {
        return compareAddresses(i, i2);
    }

    @Override
    public boolean areContentsTheSame(int i, int i2) {
        return compareAddresses(i, i2);
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    /**
     * Casts the entries at each position to AddressWSPayload and treats them as equal when
     * display_text and address_type both match. TextUtils.equals counts two nulls as equal.
     */
    public final boolean compareAddresses(int i, int i2) {
        AddressWSPayload addressWSPayload = (AddressWSPayload) this.oldList.get(i);
        AddressWSPayload addressWSPayload2 = (AddressWSPayload) this.newList.get(i2);
        return TextUtils.equals(addressWSPayload.display_text, addressWSPayload2.display_text) && TextUtils.equals(addressWSPayload.address_type, addressWSPayload2.address_type);
    }
}
