/*
 * The host Listener is taken in onAttach. Sign out sets signingOut and then calls logout(false).
 * onDismiss runs however the dialog closes and reports onSignOutDismissed only when sign-out was
 * not chosen, which covers Cancel, back presses and outside taps.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Confirms signing out. The host (Listener) logs out on "Sign out", or is told that the dialog
 * was dismissed otherwise.
 */
public class SignOutDialogFragment extends DialogFragment {

    public interface Listener {
        /** accountDeleted: the account is gone, so every local preference is dropped too. */
        void logout(boolean accountDeleted);

        void onSignOutDismissed();
    }

    /**
     * Null when the host does not implement Listener; then neither logout nor the dismissal
     * callback is sent.
     */
    public Listener listener;
    /**
     * Set in the click handler before the dialog closes, so onDismiss can skip the dismissal
     * callback after a sign-out.
     */
    public boolean signingOut;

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
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.sign_out)
                .setMessage(R.string.sign_out_question)
                .setPositiveButton(R.string.sign_out, (dialog, which) -> {
                    signingOut = true;
                    if (listener != null) {
                        // false: signing out here never treats the account as deleted.
                        listener.logout(false);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!signingOut && listener != null) {
            listener.onSignOutDismissed();
        }
    }
}
