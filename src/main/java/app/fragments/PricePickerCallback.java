/*
 * Closes the maximum-price picker sheet once an HTTP call finishes, whether it failed or got a
 * response.
 */
package app.fragments;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import com.soltator.marketsection.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;

import okhttp3.ResponseBody;

public class PricePickerCallback implements ActivityHolder<ResponseBody> {
    public final WineClubMaximumPricePickerBottomSheetDialogFragment fragment;

    public PricePickerCallback(WineClubMaximumPricePickerBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws after
        // the host has saved its state, which a late network callback can hit.
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, ApiResponse<ResponseBody> response) {
        int unset = WineClubMaximumPricePickerBottomSheetDialogFragment.UNSET;
        // The response content is never read; any response just closes the sheet.
        fragment.dismissAllowingStateLoss();
    }
}
