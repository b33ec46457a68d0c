/*
 * Tells the user that a reorder failed and offers to open the order's details. The purchase id
 * from the "purchase_id" argument is forwarded to OrderHistoryDetailsActivity when the positive
 * button is pressed.
 */
package com.soltator.marketsection.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.OrderHistoryDetailsActivity;

public class OrderHistoryReorderFailedDialogFragment extends DialogFragment {

    public static final int REORDER_DEFAULT_CODE = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Declared final so the anonymous click listener can capture it. This is read once, when
        // the dialog is built.
        final String purchaseId = getArguments().getString("purchase_id");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.order_history_reorder_failed_title);

        builder.setMessage(R.string.order_history_reorder_failed_message_overview);

        builder.setPositiveButton(R.string.order_history_open_details, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), OrderHistoryDetailsActivity.class);
                intent.putExtra("purchase_id", purchaseId);
                // Started through the fragment, so the result for request code 4554 is delivered
                // to this fragment's onActivityResult rather than directly to the activity.
                startActivityForResult(intent, 4554);
            }
        });
        // No negative button is added; closing the dialog any other way opens nothing.
        builder.setCancelable(true);
        return builder.create();
    }
}
