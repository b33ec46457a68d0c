/*
 * Shows a dialog with a multi-line text field and, on Save, writes the trimmed text to a
 * UserVintage row, then queues a background job with that row. newInstance puts only the non-null
 * ids into the arguments. onCreateDialog builds the field, its padding frame and the two buttons.
 * save resolves the row through findOrCreateUserVintage. That method first tries the local row id,
 * then an existing row for the vintage and the current user, and inserts a new row only when both
 * fail.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.Date;
import java.util.List;

import app.jobs.UpdatePersonalNoteJob;
import dagger.hilt.android.EntryPointAccessors;
import database.DaoProvider;
import di.JobManagerEntryPoint;
import soltator.web.app.R;

/**
 * Adds or edits the personal note of a wine of the user's (the wine page's action sheet).
 * Arguments: vintage id, local user vintage id, local label scan id (each may be missing) and
 * the current note. Saving stores the note on the user's wine (made from the vintage and label
 * when the user has none yet) and sends it (UpdatePersonalNoteJob); an empty note clears it.
 */
public class AddEditPersonalNoteDialogFragmentSupport extends DialogFragment {
    public static final String ARG_VINTAGE_ID = "arg_vintage_id";
    public static final String ARG_LOCAL_USER_VINTAGE_ID = "arg_local_user_vintage_id";
    public static final String ARG_LOCAL_LABEL_ID = "arg_local_label_id";
    public static final String ARG_NOTE = "arg_note";

    /**
     * Public and reassigned on every onCreateDialog, so it points at the field of the dialog
     * currently shown.
     */
    public EditText noteInput;

    public static AddEditPersonalNoteDialogFragmentSupport newInstance(Long vintageId, Long localUserVintageId,
                                                                      Long localLabelId, String note) {
        AddEditPersonalNoteDialogFragmentSupport fragment = new AddEditPersonalNoteDialogFragmentSupport();
        Bundle args = new Bundle();
        // Null ids are left out of the bundle entirely, because findOrCreateUserVintage tests
        // presence with containsKey.
        if (vintageId != null) {
            args.putLong(ARG_VINTAGE_ID, vintageId);
        }
        if (localUserVintageId != null) {
            args.putLong(ARG_LOCAL_USER_VINTAGE_ID, localUserVintageId);
        }
        if (localLabelId != null) {
            args.putLong(ARG_LOCAL_LABEL_ID, localLabelId);
        }
        // Stored even when null; onCreateDialog then leaves the field empty.
        args.putString(ARG_NOTE, note);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        noteInput = new EditText(requireContext());
        // Giving the view an id lets Android save and restore its text when the fragment is
        // recreated.
        noteInput.setId(android.R.id.edit);
        noteInput.setHint(R.string.personal_note_hint);
        noteInput.setMinLines(3);
        String note = getArguments() != null ? getArguments().getString(ARG_NOTE) : null;
        // Prefills only on first creation, so text restored after recreation is not replaced by
        // the original note.
        if (savedInstanceState == null && note != null) {
            noteInput.setText(note);
            noteInput.setSelection(note.length());
        }
        // Converts 20 dp to pixels: at density 2.0 the frame gets 40 px left and right and 20 px
        // on top.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        android.widget.FrameLayout frame = new android.widget.FrameLayout(requireContext());
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(noteInput);
        // The negative button has no listener, so Cancel only dismisses the dialog and stores
        // nothing.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.personal_note_title)
                .setView(frame)
                .setPositiveButton(R.string.save, (dialog, which) -> save(noteInput.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Returns early when findOrCreateUserVintage gives null, so neither the database nor the job
     * sees the note.
     */
    public void save(String note) {
        UserVintage userVintage = findOrCreateUserVintage();
        if (userVintage == null) {
            return;
        }
        // The caller trims first, so a note of only spaces also becomes null and clears the stored
        // note.
        userVintage.setPersonal_note(TextUtils.isEmpty(note) ? null : note);
        // The local row holds the new note before the job is queued with the same object.
        DaoProvider.getUserVintageDao().update(userVintage);
        EntryPointAccessors.fromApplication(CoreApplication.instance, JobManagerEntryPoint.class).jobManager()
                .addJobInBackground(new UpdatePersonalNoteJob(userVintage));
    }

    public UserVintage findOrCreateUserVintage() {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        UserVintageDao dao = DaoProvider.getUserVintageDao();
        // containsKey is needed because getLong returns 0 for an absent key.
        if (args.containsKey(ARG_LOCAL_USER_VINTAGE_ID)) {
            UserVintage found = dao.load(args.getLong(ARG_LOCAL_USER_VINTAGE_ID));
            // A local id with no matching row falls through to the vintage lookup rather than
            // ending the search.
            if (found != null) {
                return found;
            }
        }
        // Without a vintage id no row can be matched or created, and save then stores nothing.
        if (!args.containsKey(ARG_VINTAGE_ID)) {
            return null;
        }
        long vintageId = args.getLong(ARG_VINTAGE_ID);
        long userId = CoreApplication.getAppUserId();
        // limit(1) takes a single row when several match this vintage and user; no ordering is
        // given.
        List<UserVintage> existing = dao.queryBuilder()
                .where(UserVintageDao.Properties.Vintage_id.eq(vintageId), UserVintageDao.Properties.User_id.eq(userId))
                .limit(1).list();
        if (!existing.isEmpty()) {
            return existing.get(0);
        }
        UserVintage created = new UserVintage();
        created.setUser_id(userId);
        created.setVintage_id(vintageId);
        // The label id applies only to a newly made row; a row found above keeps its own.
        if (args.containsKey(ARG_LOCAL_LABEL_ID)) {
            created.setLocal_label_id(args.getLong(ARG_LOCAL_LABEL_ID));
        }
        created.setCreated_at(new Date());
        // Inserted at once so that the update in save writes to a stored row.
        dao.insert(created);
        return created;
    }
}
