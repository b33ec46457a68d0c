package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A yes/no question (arguments arg_title, arg_message, arg_yes_text, arg_no_text and
 * arg_calling_code). The answer goes with the calling code to the target or parent fragment, else
 * to the activity, whichever implements Listener.
 */
public class QuestionDialogFragmentSupport extends DialogFragment {
    /** Told which question (calling code) was answered, and how. */
    public interface Listener {
        void onQuestionAnswered(int callingCode, boolean yes);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final int callingCode = args.getInt("arg_calling_code");
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("arg_title"))
                .setMessage(args.getString("arg_message"))
                .setPositiveButton(args.getString("arg_yes_text", getString(android.R.string.yes)),
                        (dialog, which) -> answer(callingCode, true))
                .setNegativeButton(args.getString("arg_no_text", getString(android.R.string.no)),
                        (dialog, which) -> answer(callingCode, false))
                .create();
    }

    private void answer(int callingCode, boolean yes) {
        Fragment target = getTargetFragment() != null ? getTargetFragment() : getParentFragment();
        if (target instanceof Listener) {
            ((Listener) target).onQuestionAnswered(callingCode, yes);
        } else if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onQuestionAnswered(callingCode, yes);
        }
    }
}
