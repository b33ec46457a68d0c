/*
 * newInstance packs the texts and the request code into arguments, and onAttach takes the listener
 * from the host. Only the positive button reports, through onFollowAllConfirmed with the request
 * code. The negative button, back press and outside taps close the dialog without any callback.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A yes/no question (title, optional message, the two button texts). "Yes" tells the host
 * (QuestionDialogListener) with the request code given to newInstance.
 */
public class QuestionDialogFragment extends DialogFragment {

    public interface QuestionDialogListener {
        void onFollowAllConfirmed(int requestCode);
    }

    /**
     * message may be null, and the dialog is then shown without a message.
     */
    public static QuestionDialogFragment newInstance(String title, String message, String positive, String negative, int requestCode) {
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);
        args.putInt("request_code", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null when the host does not implement QuestionDialogListener; "yes" then just closes the
     * dialog.
     */
    public QuestionDialogListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof QuestionDialogListener) {
            listener = (QuestionDialogListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without arguments, as newInstance
        // always supplies them.
        Bundle args = requireArguments();
        // Returned unchanged to the listener so the host can tell its questions apart.
        final int requestCode = args.getInt("request_code");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setPositiveButton(args.getString("positive"), (dialog, which) -> {
                    if (listener != null) {
                        listener.onFollowAllConfirmed(requestCode);
                    }
                })
                .setNegativeButton(args.getString("negative"), null);
        // The message is set only when present, so a null message leaves the dialog without a
        // message area.
        if (args.getString("message") != null) {
            builder.setMessage(args.getString("message"));
        }
        return builder.create();
    }
}
