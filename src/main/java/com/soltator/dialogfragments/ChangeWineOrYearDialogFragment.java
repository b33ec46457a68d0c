/*
 * Loads the compared wine by the id in the arguments, offers two choices, and on a tap finds the
 * user's vintage, either on the compare itself or through its label scan. It then starts one of
 * two activities for a result, passing that vintage's local id. The result arrives in the hosting
 * activity's onActivityResult, because the activity starts the intent, not this fragment.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.usercorrections.activities.ChangeWineActivity;
import com.soltator.usercorrections.activities.EditWineSearchActivity;

import database.DaoProvider;
import soltator.web.app.R;

/**
 * Asks what is wrong with a compared wine (argument "wine": the compare's id): its vintage opens
 * the vintage picker (ChangeWineActivity), the wine itself the wine search (EditWineSearchActivity),
 * both for a result to the hosting screen (REQUEST_CHANGE_YEAR, REQUEST_CHANGE_WINE).
 */
public class ChangeWineOrYearDialogFragment extends DialogFragment {
    /**
     * Request codes that the host uses to tell the two results apart; they must not clash with the
     * host's other request codes.
     */
    public static final int REQUEST_CHANGE_YEAR = 7;
    public static final int REQUEST_CHANGE_WINE = 8;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments the id falls back to 0. load may then return null, and the click
        // handler copes with a null compare.
        long compareId = getArguments() != null ? getArguments().getLong("wine", 0L) : 0L;
        // Loaded once, when the dialog is built, and captured by the click listener below.
        final QuickCompare compare = DaoProvider.getQuickCompareDao().load(compareId);
        // Item order matters: index 0 is the year and index 1 is the wine, matching the which test
        // in onClick.
        String[] choices = {getString(R.string.change_wine_or_year_year), getString(R.string.change_wine_or_year_wine)};
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.change_wine_or_year_title)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserVintage userVintage = compare != null ? compare.getUserVintage() : null;
                        // A compared label that the backend saved as the user's wine is linked through its scan.
                        if (userVintage == null && compare != null && compare.getLabelScan() != null) {
                            userVintage = compare.getLabelScan().getUserVintage();
                        }
                        // Without a user vintage there is nothing to edit, so the tap only closes
                        // the dialog and starts nothing.
                        if (userVintage == null) {
                            return;
                        }
                        if (which == 0) {
                            Intent intent = new Intent(requireActivity(), ChangeWineActivity.class);
                            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                            // Because the activity starts it, REQUEST_CHANGE_YEAR reaches the
                            // activity's onActivityResult, not this fragment's.
                            requireActivity().startActivityForResult(intent, REQUEST_CHANGE_YEAR);
                        } else {
                            Intent intent = new Intent(requireActivity(), EditWineSearchActivity.class);
                            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                            Vintage vintage = userVintage.getLocal_vintage();
                            // The search is prefilled with the current wine name only when both
                            // the vintage and its wine are loaded; otherwise no "query" extra is
                            // sent.
                            if (vintage != null && vintage.getLocal_wine() != null) {
                                intent.putExtra("query", vintage.getLocal_wine().getName());
                            }
                            requireActivity().startActivityForResult(intent, REQUEST_CHANGE_WINE);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
