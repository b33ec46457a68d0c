/*
 * The action int passed to newInstance is stored in the arguments and handed back unchanged in
 * either callback, so the host can tell which flow asked the question. The listener is taken from
 * the host in onAttach. If the host does not implement Listener, both buttons only close the
 * dialog.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Asks whether the wines and ratings kept on this device should be combined with the account
 * just signed in to. The host activity implements Listener and gets the answer with the action
 * it passed to newInstance.
 */
public class MergeAccountDialogFragment extends DialogFragment {
    /**
     * Arguments key for the caller's action code.
     */
    private static final String ARG_ACTION = "arg_action";

    public interface Listener {
        void onMergeConfirmed(int action);

        void onMergeDeclined(int action);
    }

    public static MergeAccountDialogFragment newInstance(int action) {
        MergeAccountDialogFragment fragment = new MergeAccountDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ACTION, action);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null when the host does not implement Listener. It is reassigned on each attach to an
     * implementing context, so after recreation it refers to the new activity.
     */
    public Listener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments give action 0.
        final int action = getArguments() != null ? getArguments().getInt(ARG_ACTION) : 0;
        // Back presses and outside taps cannot close the dialog, so it ends only through one of
        // the two buttons, each of which reports to the listener when one is set.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.merge_accounts_title)
                .setMessage(R.string.merge_accounts_message)
                .setPositiveButton(R.string.merge_accounts_combine, (dialog, which) -> {
                    if (listener != null) {
                        listener.onMergeConfirmed(action);
                    }
                })
                .setNegativeButton(R.string.merge_accounts_keep_separate, (dialog, which) -> {
                    if (listener != null) {
                        listener.onMergeDeclined(action);
                    }
                })
                .create();
    }
}
