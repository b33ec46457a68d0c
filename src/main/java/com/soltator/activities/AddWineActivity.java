/*
 * Loads the user vintage named by "local_wine_id", builds a three-field form in code, and on Done
 * checks the fields and joins them into one note. If the user vintage has a vintage id, the note
 * is sent as a "new_wine" report on that vintage. If it has a label scan, a LabelScanEditTask is
 * queued. The screen then closes with RESULT_OK, whatever happens on the network.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.jobs.LabelScanEditTask;
import app.network2.ApiProvider;
import database.DaoProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * "Add a new wine" for a scanned wine that is not the one matched ("local_wine_id": the local
 * user vintage of the scan; "ARG_IS_FROM_ACTION_SHEET" when opened from the wine page's action
 * sheet): the user names the winery, wine and year; the description goes to the backend as a
 * report on the matched wine, and the scan to the experts to be matched to the new wine.
 */
public class AddWineActivity extends BaseActivity {
    public static final int MENU_SEND = 1;

    public UserVintage userVintage;
    public boolean fromActionSheet;
    public EditText wineryInput;
    public EditText wineInput;
    public EditText yearInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which skips the load and closes the screen.
        long localId = getIntent().getLongExtra("local_wine_id", 0L);
        fromActionSheet = getIntent().getBooleanExtra("ARG_IS_FROM_ACTION_SHEET", false);
        userVintage = localId != 0L ? DaoProvider.getUserVintageDao().load(localId) : null;
        if (userVintage == null) {
            finish();
            return;
        }

        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        // 16 dp turned into pixels, for example 32 px at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding, padding, padding);
        wineryInput = field(form, R.string.add_wine_winery, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        wineInput = field(form, R.string.add_wine_name, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        yearInput = field(form, R.string.add_wine_year, InputType.TYPE_CLASS_NUMBER);
        setContentView(form);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.add_a_new_wine);
        }
    }

    /**
     * Creates an input with the given hint and type, full width, and appends it to the form;
     * calling it in order stacks winery, wine and year.
     */
    private EditText field(LinearLayout form, int hint, int inputType) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setInputType(inputType);
        form.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return input;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SEND, Menu.NONE, R.string.done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        if (item.getItemId() == MENU_SEND) {
            send();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sends the description: winery and wine name are needed, the year is optional. */
    public void send() {
        String winery = wineryInput.getText().toString().trim();
        String wine = wineInput.getText().toString().trim();
        String year = yearInput.getText().toString().trim();
        // The checks run in order and stop at the first empty field. The year is never checked and
        // may be empty.
        if (TextUtils.isEmpty(winery)) {
            wineryInput.setError(getString(R.string.add_wine_winery));
            return;
        }
        if (TextUtils.isEmpty(wine)) {
            wineInput.setError(getString(R.string.add_wine_name));
            return;
        }
        // For example "Winery | Wine | 2015", or "Winery | Wine" when no year is given.
        String note = winery + " | " + wine + (TextUtils.isEmpty(year) ? "" : " | " + year);
        if (userVintage.getVintage_id() != null) {
            // Both callbacks are empty, so neither a failure nor a success changes what the screen
            // does next.
            ApiProvider.getInstance().getApi().reportVintageInfo(userVintage.getVintage_id(), "new_wine", note)
                    .enqueue(new ActivityHolder<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, ApiResponse<Void> response) {
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                        }
                    });
        }
        // Queued only when the wine has a label scan and a job manager is present.
        if (userVintage.getLabelScan() != null && jobManager != null) {
            jobManager.addJobInBackground(new LabelScanEditTask(userVintage, Boolean.TRUE, Boolean.TRUE));
        }
        // The toast and result come right after queuing, without waiting for the report's
        // response.
        Toast.makeText(this, R.string.add_wine_sent, Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }
}
