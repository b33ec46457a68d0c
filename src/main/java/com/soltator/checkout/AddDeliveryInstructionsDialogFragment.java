/*
 * Shows an AlertDialog with a single multi-line text field, titled and prefilled from the
 * arguments that newInstance sets. OK trims the text and hands it to the host activity when that
 * activity implements DeliveryInstructionsListener; Cancel just closes the dialog.
 */
package com.soltator.checkout;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Lets the user type delivery instructions of their own; the host activity gets them through
 * DeliveryInstructionsListener.
 */
public class AddDeliveryInstructionsDialogFragment extends DialogFragment {
    public static final String ARG_TITLE = "title";
    /**
     * Argument key for the text shown in the field when the dialog opens.
     */
    public static final String ARG_TEXT = "delivery_instructions_text";

    /** A screen that takes the delivery instructions the user typed. */
    public interface DeliveryInstructionsListener {
        void onDeliveryInstructionsChanged(String deliveryInstructions);
    }

    public static AddDeliveryInstructionsDialogFragment newInstance(String title, String text) {
        AddDeliveryInstructionsDialogFragment fragment = new AddDeliveryInstructionsDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments an empty Bundle is used, so the title and text lookups both return
        // null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final EditText input = new EditText(requireContext());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // A null text leaves the field empty.
        input.setText(args.getString(ARG_TEXT));
        FrameLayout frame = new FrameLayout(requireContext());
        // 16dp converted to pixels, for example 32 at density 2; the top padding is half of that
        // and the bottom is zero.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(input);
        String title = args.getString(ARG_TITLE);
        return new AlertDialog.Builder(requireContext())
                .setTitle(title != null ? title : getString(R.string.delivery_instructions))
                .setView(frame)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed before it is handed on, so input made only of spaces arrives as
                        // an empty string.
                        String text = input.getText().toString().trim();
                        // When the host is not a listener, the typed text is dropped.
                        if (getActivity() instanceof DeliveryInstructionsListener) {
                            ((DeliveryInstructionsListener) getActivity()).onDeliveryInstructionsChanged(text);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
