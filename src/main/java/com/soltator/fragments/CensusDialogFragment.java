/*
 * Builds the census invitation dialog from its arguments and records with CensusManager that the
 * segment's dialog was shown. Title and message fall back to string resources when the config or
 * its texts are missing. The take-survey button appears only when the config has a survey address;
 * tapping it opens that address in a browser, tagged with the group.
 */
package com.soltator.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.models.CensusSegmentConfig;

import app.util2.CensusManager;
import soltator.web.app.R;

/**
 * Invites the user to a census (in-app survey): arguments "census segment config" (its texts and
 * survey address) and "group" (the segment, passed on to the survey). Taking it opens the survey
 * in the browser.
 */
public class CensusDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        final CensusSegmentConfig config = (CensusSegmentConfig) arguments.getSerializable("census segment config");
        final String group = arguments.getString("group");
        // Runs on each dialog creation, including when the system recreates the fragment after a
        // configuration change.
        CensusManager.getInstance().recordShown(group);
        String title = config != null && !TextUtils.isEmpty(config.title) ? config.title : getString(R.string.census_title);
        String message = config != null && !TextUtils.isEmpty(config.message) ? config.message : getString(R.string.census_message);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.not_now, null);
        // Without a survey address the dialog offers only "not now".
        if (config != null && !TextUtils.isEmpty(config.surveyUrl)) {
            builder.setPositiveButton(R.string.census_take_survey, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse(config.surveyUrl);
                    if (group != null) {
                        // The segment is appended as a "group" query parameter, keeping any
                        // parameters the address already has.
                        uri = uri.buildUpon().appendQueryParameter("group", group).build();
                    }
                    try {
                        // When no activity can show the address, startActivity throws and the tap
                        // does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception ignored) {
                        // No browser to open it with.
                    }
                }
            });
        }
        return builder.create();
    }
}
