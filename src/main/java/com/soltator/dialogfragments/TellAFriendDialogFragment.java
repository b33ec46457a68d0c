package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * "Tell a friend": lets the user pick how to share the app (text message, e-mail, Twitter); the
 * host activity (a TellAFriendListener) does the sharing.
 */
public class TellAFriendDialogFragment extends DialogFragment {

    /** The host that shares the app the chosen way. */
    public interface TellAFriendListener {
        void shareViaSms();

        void shareViaEmail();

        void shareViaTwitter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] options = {getString(R.string.share_via_sms), getString(R.string.share_via_email), getString(R.string.twitter)};
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tell_a_friend)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!(getActivity() instanceof TellAFriendListener)) {
                            return;
                        }
                        TellAFriendListener listener = (TellAFriendListener) getActivity();
                        if (which == 0) {
                            listener.shareViaSms();
                        } else if (which == 1) {
                            listener.shareViaEmail();
                        } else {
                            listener.shareViaTwitter();
                        }
                    }
                })
                .create();
    }
}
