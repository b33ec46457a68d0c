/*
 * Copies two database files to external storage, first requesting write permission if it is
 * missing, and closes once both copies succeed.
 */
package com.soltator.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import database.DaoProvider;

import java.io.IOException;

public class CopyDatabaseToExternalStorageActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // If the grant is refused, nothing is copied and the activity stays open.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            copyDatabases();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            default:
            // The default label falls into case 1, so every request code is handled in the same
            // way.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    copyDatabases();
                }
        }
    }

    public final void copyDatabases() {
        try {
            // Copies "soltator-db" as "soltator.db" and "db_default_job_manager" as
            // "job_manager.db", and discards the returned paths. An IOException skips finish(), so
            // the activity stays open.
            DaoProvider.copyToExternalStorage(this, "soltator-db", "soltator.db").getAbsolutePath();
            DaoProvider.copyToExternalStorage(this, "db_default_job_manager", "job_manager.db").getAbsolutePath();
            finish();
        } catch (IOException e) {
        }
    }
}
