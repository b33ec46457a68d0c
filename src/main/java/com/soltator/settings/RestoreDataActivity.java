package com.soltator.settings;

import android.app.AlertDialog;
import android.os.Bundle;

import com.soltator.activities.BaseActivity;

import app.listeners.ActionDialogListener;
import app.listeners.ConfirmDialogListener;
import soltator.web.app.R;

/**
 * Asks whether to restore the user's data: on OK the app starts over from the splash screen with
 * REMOVE_DATA (local data dropped and loaded again), on Cancel the screen closes.
 */
public class RestoreDataActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1003;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.restore_data_title)
                .setMessage(R.string.restore_data_message)
                .setPositiveButton(R.string.ok_cpital, new ActionDialogListener(this, 5))
                .setNegativeButton(R.string.cancel, new ConfirmDialogListener(this, 3))
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }
}
