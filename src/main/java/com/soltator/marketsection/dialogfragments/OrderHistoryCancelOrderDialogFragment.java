/*
 * Confirmation dialog titled with the purchase id read from the "purchase_id" argument. Only its
 * positive button acts: it passes that id to the host context, provided the host implements
 * OnCancelOrderListener.
 */
package com.soltator.marketsection.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.marketsection.R;

public class OrderHistoryCancelOrderDialogFragment extends DialogFragment {

    public static final int CANCEL_DEFAULT_CODE = 0;

    public OnCancelOrderListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires arguments to be set before showing. getArguments returns null otherwise and
        // this line then throws.
        final String purchaseId = getArguments().getString("purchase_id");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.order_cancel_id, purchaseId));

        builder.setPositiveButton(R.string.order_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A host that does not implement the interface leaves listener null, so the button
                // only closes the dialog.
                if (null != listener){
                    listener.onCancelOrder(purchaseId);
                }
            }
        });
        builder.setCancelable(true);
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Bound in onAttach, which runs before onCreateDialog, so the listener is known when the
        // button is wired.
        if (context instanceof OnCancelOrderListener){
            listener = (OnCancelOrderListener) context;
        }
    }

    /**
     * Implemented by the hosting activity to perform the actual cancellation for the given id.
     */
    public interface OnCancelOrderListener{
        void onCancelOrder(String purchaseId);
    }


}
