package app.fragments;

import com.soltator.marketsection.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;

import rv.h0_2;

/**
 * Failure and any response both dismiss the picker; allowing state loss avoids an exception once
 * state has been saved.
 */
public class PricePickerCallback implements o10.d_2<h0_2> {
    public final WineClubMaximumPricePickerBottomSheetDialogFragment fragment;

    public PricePickerCallback(WineClubMaximumPricePickerBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(o10.b_2<h0_2> call, Throwable t) {
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public void c(o10.b_2<h0_2> call, o10.x_2<h0_2> response) {
        int unset = WineClubMaximumPricePickerBottomSheetDialogFragment.UNSET;
        fragment.dismissAllowingStateLoss();
    }
}
