package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Asks a user who gave a high promoter score to rate the app in the store; "Rate now" opens the
 * app's store page.
 */
public class ShareRatingDialogFragment extends DialogFragment {
    /** The screen that opened the dialog. */
    public Callback callback;

    /** Marks a screen that opens this dialog. */
    public interface Callback {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.share_rating_title)
                .setMessage(R.string.share_rating_message)
                .setPositiveButton(R.string.share_rating_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage();
                    }
                })
                .setNegativeButton(R.string.not_now, null)
                .create();
    }

    public void openStorePage() {
        String packageName = requireContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
