/*
 * Lists the report reasons; a tap opens the note screen with that reason's backend code, and the
 * note screen's result brings the code and the note back here. The report is then sent
 * synchronously on a new thread. A toast confirms only a successful send, and ReportResultRunnable
 * runs on the main thread with a copy of the launching intent whether or not the send worked.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.listeners.ReportResultRunnable;
import app.network2.ApiProvider;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * Reports incorrect or missing information about a wine ("VINTAGE_ID", "LOCAL_USER_VINTAGE_ID"):
 * the user picks what is wrong, adds a note (ReportInfoNoteActivity), and the report goes to the
 * backend; then the screen closes with RESULT_OK.
 */
public class ReportInfoActivity extends BaseActivity {
    public static final int NOTE_REQUEST = 1;
    /** The reasons, as sent to the backend, in the order shown. */
    public static final String[] REASONS = {"wrong_wine", "wrong_vintage", "wrong_price", "missing_info", "other"};
    /**
     * Must stay index-aligned with REASONS, because the tapped position is used as an index into
     * both.
     */
    public static final int[] REASON_LABELS = {R.string.report_reason_wrong_wine, R.string.report_reason_wrong_vintage,
            R.string.report_reason_wrong_price, R.string.report_reason_missing_info, R.string.report_reason_other};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_picker);
        setTitle(R.string.report_incorrect_missing_info);
        String[] labels = new String[REASON_LABELS.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getString(REASON_LABELS[i]);
        }
        ListView list = (ListView) findViewById(R.id.picker_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReportInfoActivity.this, ReportInfoNoteActivity.class);
                // The adapter's position equals the index into labels, so it selects the matching
                // code.
                intent.putExtra("reason", REASONS[position]);
                startActivityForResult(intent, NOTE_REQUEST);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores a cancelled note screen, results for other requests, and results without data.
        if (requestCode != NOTE_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Opened for the user's wine alone, the report goes to that wine's vintage.
        long localId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        UserVintage userVintage = localId != 0L ? DaoProvider.getUserVintageDao().load(localId) : null;
        // An explicit VINTAGE_ID extra wins; otherwise the stored wine's vintage id is the
        // default, and 0 when neither is known.
        final long vintageId = getIntent().getLongExtra("VINTAGE_ID",
                userVintage != null && userVintage.getVintage_id() != null ? userVintage.getVintage_id() : 0L);
        final String reason = data.getStringExtra("reason");
        final String note = data.getStringExtra("note");
        final Intent result = new Intent(getIntent());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent = false;
                // Without a vintage id nothing is sent, but the result runnable still runs below.
                if (vintageId > 0) {
                    try {
                        // execute() blocks until the response arrives, which is why this runs off
                        // the main thread; any exception counts as not sent.
                        sent = ApiProvider.getInstance().getRestInterface()
                                .reportVintageInfo(vintageId, reason, note).execute().isSuccessful();
                    } catch (Exception ignored) {
                        // Not sent.
                    }
                }
                if (sent) {
                    CoreApplication.showToast(R.string.report_sent);
                }
                runOnUiThread(new ReportResultRunnable(ReportInfoActivity.this, result));
            }
        }).start();
    }
}
