/*
 * Reads the network from the arguments, builds the title and message around its name, and reports
 * the answer to the host Listener taken in onAttach. Disconnect sets answered and calls onSignOut.
 * onDismiss then reports onSignOutCancelled only when Disconnect was not chosen, so Cancel, back
 * presses and outside taps each count as cancelling.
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
 * Confirms disconnecting a social network from the account: argument "arg_type" 0 for Facebook,
 * 1 for Twitter. The host (Listener) is told which setting the answer is about.
 */
public class SignOutFromDialogFragment extends DialogFragment {

    /** The account setting being changed. */
    public enum Entry {
        FACEBOOK,
        TWITTER
    }

    public interface Listener {
        void onSignOut(Entry settingToChange);

        void onSignOutCancelled(Entry settingToChange);
    }

    public Listener listener;
    /**
     * Set before the click closes the dialog, so onDismiss does not also report a cancel.
     */
    public boolean answered;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    public Entry getEntry() {
        // Only 1 means Twitter. Any other value, a missing key or missing arguments mean Facebook,
        // so 2 gives FACEBOOK.
        return getArguments() != null && getArguments().getInt("arg_type", 0) == 1 ? Entry.TWITTER : Entry.FACEBOOK;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Resolved once for the texts and the click handler. onDismiss calls getEntry again and
        // gets the same value from the same arguments.
        final Entry entry = getEntry();
        String network = getString(entry == Entry.TWITTER ? R.string.twitter : R.string.facebook);
        return new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.disconnect_network_title, network))
                .setMessage(getString(R.string.disconnect_network_message, network))
                .setPositiveButton(R.string.disconnect, (dialog, which) -> {
                    answered = true;
                    if (listener != null) {
                        listener.onSignOut(entry);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!answered && listener != null) {
            // The host gets the same Entry as on disconnect, so it can restore that setting, for
            // example switching the Twitter toggle back.
            listener.onSignOutCancelled(getEntry());
        }
    }
}
