/*
 * Inflates a layout holding a text field. On Send it builds a mailto intent with a subject and a
 * body made of the typed text plus a score line, tracks an analytics event, and starts a mail app.
 * If starting the mail app throws, the exception is swallowed and nothing is sent.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import analytics.Analytics;
import soltator.web.app.R;

/**
 * Asks a user who gave a low promoter score ("score" argument) how the app could improve, and
 * sends the answer by e-mail to the feedback address.
 */
public class HowToImproveDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments give a score of 0, which still appears in the score line.
        final int score = getArguments() != null ? getArguments().getInt("score") : 0;
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_how_to_improve, null);
        // Captured here but read only on Send, so everything typed up to the tap is included.
        final EditText text = (EditText) view.findViewById(R.id.how_to_improve_text);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tell_us_how_to_improve)
                .setView(view)
                .setPositiveButton(R.string.send_feedback, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendFeedback(score, text.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public void sendFeedback(int score, String feedback) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject));
        // The body is the typed feedback, a blank line, then the score line formatted from a
        // string resource, for example the feedback followed by a line carrying 3.
        intent.putExtra(Intent.EXTRA_TEXT, feedback + "\n\n" + getString(R.string.feedback_score_line, score));
        // Tracked before the start attempt, so the event is recorded even when no mail app opens.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Banner", "How to improve", "Action", "Send");
        try {
            startActivity(intent);
        } catch (Exception e) {
            // No mail app: nothing to send with.
        }
    }
}
