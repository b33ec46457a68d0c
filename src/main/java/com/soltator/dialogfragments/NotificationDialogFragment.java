package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A message with a title and an OK button. When it closes, the parent fragment or the activity is
 * told with the dialog's code if it implements Listener.
 */
public class NotificationDialogFragment extends DialogFragment {
    public static final String ARG_TITLE = "title";
    public static final String ARG_MESSAGE = "message";
    public static final String ARG_CODE = "code";

    /** Told that a notification dialog with this code was closed. */
    public interface Listener {
        void onNotificationDismissed(int code);
    }

    public static NotificationDialogFragment newInstance(String title, String message, int code) {
        NotificationDialogFragment fragment = new NotificationDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        int code = getArguments() != null ? getArguments().getInt(ARG_CODE) : 0;
        Fragment parent = getParentFragment();
        if (parent instanceof Listener) {
            ((Listener) parent).onNotificationDismissed(code);
        } else if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onNotificationDismissed(code);
        }
    }
}
