/*
 * Tracks the bottles of one wine in the cellar on the device. onCreate works out the UserVintage
 * and the vintage id from the extras, wires the buttons and counts bottles from the stored cellar
 * entries; a background job syncs the history, and its event triggers a recount. Each add or
 * take-out stores an entry, updates the UserVintage count, enqueues the upload, posts the change
 * on the event bus and closes the screen. The note is edited on a separate screen whose result is
 * read back. Back, the home arrow and record all leave through finishWithResult, so the result is
 * set on those paths.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddCellarRecordWorker;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.holder.UserVintageList;
import app.util2.ImageUriHelper;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * The bottles of one wine in the user's cellar ("LOCAL_USER_VINTAGE_ID" and/or "VINTAGE_ID"):
 * how many there are (the wine's "add" entries minus its "consume" entries), a number of bottles
 * to add or take out, and the wine's personal note. Each change is stored as a cellar entry and
 * sent by AddCellarRecordWorker; the caller then gets RESULT_OK with "ARG_USER_STATE_UPDATED".
 */
public class MyCellarActivity extends BaseActivity {
    public static final String EXTRA_USER_VINTAGE_ID = "LOCAL_USER_VINTAGE_ID";
    public static final String EXTRA_VINTAGE_ID = "VINTAGE_ID";
    /**
     * Request code that identifies the note screen's result in onActivityResult.
     */
    public static final int REQUEST_NOTE = 6001;

    public Long vintageId;
    public UserVintage userVintage;
    /** Bottles in the cellar now. */
    public int inCellar;
    /** Bottles the next add / take out moves. */
    public int quantity = 1;
    /**
     * Whether anything was stored on this screen; it decides between RESULT_OK and
     * RESULT_CANCELED.
     */
    public boolean changed;

    public TextView wineNameText;
    public TextView cellarCountText;
    public TextView quantityText;
    public Button addButton;
    public Button takeOutButton;
    public TextView personalNoteText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cellar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.my_cellar_title);
        }
        wineNameText = findViewById(R.id.wine_name);
        cellarCountText = findViewById(R.id.cellar_count);
        quantityText = findViewById(R.id.bottle_quantity);
        addButton = findViewById(R.id.add_to_cellar_button);
        takeOutButton = findViewById(R.id.take_out_button);
        personalNoteText = findViewById(R.id.personal_note);

        Intent intent = getIntent();
        // The user-vintage extra comes first; if it loads nothing, the vintage-id extra is tried
        // next.
        if (intent.hasExtra(EXTRA_USER_VINTAGE_ID)) {
            userVintage = DaoProvider.getUserVintageDao().load(intent.getLongExtra(EXTRA_USER_VINTAGE_ID, 0L));
        }
        if (userVintage != null) {
            vintageId = userVintage.getVintage_id();
        } else if (intent.hasExtra(EXTRA_VINTAGE_ID)) {
            vintageId = intent.getLongExtra(EXTRA_VINTAGE_ID, 0L);
            userVintage = ImageUriHelper.findUserVintage(vintageId);
        }
        // Neither extra gave a usable id (0 included), so the screen closes with an error toast.
        if (vintageId == null || vintageId == 0L) {
            CoreApplication.showToast(R.string.error);
            finish();
            return;
        }

        Vintage vintage = DaoProvider.getVintageDao().load(vintageId);
        if (vintage != null && vintage.getLocal_wine() != null) {
            String name = vintage.getLocal_wine().getName();
            // The name and year are joined with a space, as in "Reserva 2015"; without a year only
            // the name is shown.
            wineNameText.setText(TextUtils.isEmpty(vintage.getYear()) ? name : name + " " + vintage.getYear());
        }

        findViewById(R.id.cellar_add).setOnClickListener(v -> setQuantity(quantity + 1));
        // setQuantity clamps the value, so pressing minus at 1 keeps 1.
        findViewById(R.id.cellar_remove).setOnClickListener(v -> setQuantity(quantity - 1));
        addButton.setOnClickListener(v -> record(CellarHistoryType.add));
        takeOutButton.setOnClickListener(v -> record(CellarHistoryType.consume));
        personalNoteText.setOnClickListener(v -> openNote());

        inCellar = countInCellar(vintageId);
        setQuantity(1);
        showNote();
        // The cellar's history as the backend holds it; it replaces the stored one (LongBoxK when done).
        if (vintage != null) {
            jobManager.addJobInBackground(new app.jobs.CellarHistorySyncJob(vintage));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice, hence the check; onStop
        // unregisters, so events arrive only while the screen is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The vintage's cellar history was synced: the bottles are counted again. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(app.holder.LongBoxK synced) {
        // Only the sync of this screen's vintage triggers a recount; setQuantity(quantity) redraws
        // the counts and the take-out button's state.
        if (vintageId != null && synced.value == vintageId) {
            inCellar = countInCellar(vintageId);
            setQuantity(quantity);
        }
    }

    /** Bottles of the vintage in the cellar: its added bottles minus the ones taken out. */
    public static int countInCellar(long vintageId) {
        List<UserCellar> entries = DaoProvider.getUserCellarDao().queryBuilder()
                .where(UserCellarDao.Properties.Local_cellar_id.eq(vintageId))
                .list();
        int count = 0;
        for (UserCellar entry : entries) {
            int bottles = entry.getCount() != null ? entry.getCount() : 0;
            // Any type other than consume, null included, adds bottles, and a null count counts as
            // 0. For add 6, consume 2 and consume 5 the sum is -1, which the max below turns into
            // 0.
            count += CellarHistoryType.consume.equals(entry.getType()) ? -bottles : bottles;
        }
        return Math.max(count, 0);
    }

    public void setQuantity(int value) {
        quantity = Math.max(1, value);
        quantityText.setText(getResources().getQuantityString(R.plurals.bottle_quantity, quantity, quantity));
        cellarCountText.setText(getString(R.string.cellar_in_cellar, inCellar));
        // Take-out works only when the cellar holds at least the chosen number: with 2 bottles and
        // a quantity of 3 the button is disabled.
        takeOutButton.setEnabled(inCellar >= quantity);
    }

    /** Stores the change as a cellar entry of the wine (created if the user has none) and sends it. */
    public void record(CellarHistoryType type) {
        // Checked again here, so a take-out above the count stores nothing even when record is
        // reached some other way.
        if (type == CellarHistoryType.consume && quantity > inCellar) {
            return;
        }
        if (userVintage == null) {
            // A wine the user has no record of gets one, so the count and the date have somewhere
            // to go.
            userVintage = ImageUriHelper.createUserVintage(vintageId);
        }
        UserCellar entry = new UserCellar();
        entry.setLocal_cellar_id(vintageId);
        entry.setType(type);
        entry.setCount(quantity);
        entry.setCreated_at(new Date());
        DaoProvider.getUserCellarDao().insert(entry);

        // Updated from the stored quantity instead of a recount: 4 in the cellar and a take-out of
        // 3 leave 1.
        inCellar += type == CellarHistoryType.add ? quantity : -quantity;
        userVintage.setCellar_count(inCellar);
        if (type == CellarHistoryType.add) {
            userVintage.setCellared_at(new Date());
        }
        DaoProvider.getUserVintageDao().update(userVintage);
        // The stored entry goes to the upload worker together with the updated UserVintage.
        AddCellarRecordWorker.enqueue(entry, userVintage, false);
        EventBus.getDefault().post(new UserVintageList(Collections.singletonList(userVintage)));

        changed = true;
        setQuantity(1);
        // One change per visit: the screen closes right after recording it.
        finishWithResult();
    }

    public void showNote() {
        String note = userVintage != null ? userVintage.getPersonal_note() : null;
        personalNoteText.setText(TextUtils.isEmpty(note) ? getString(R.string.cellar_personal_note_empty)
                : getString(R.string.cellar_personal_note) + ": " + note);
    }

    public void openNote() {
        // Created first, so the note screen gets a local id it can load.
        if (userVintage == null) {
            userVintage = ImageUriHelper.createUserVintage(vintageId);
        }
        Intent intent = new Intent(this, MyCellarNoteActivity.class);
        intent.putExtra(EXTRA_USER_VINTAGE_ID, userVintage.getLocal_id());
        startActivityForResult(intent, REQUEST_NOTE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NOTE && resultCode == RESULT_OK && userVintage != null) {
            // Reloaded from the database, so the note that the note screen stored is shown here.
            userVintage = DaoProvider.getUserVintageDao().load(userVintage.getLocal_id());
            changed = true;
            showNote();
        }
    }

    public void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("ARG_USER_STATE_UPDATED", changed);
        if (userVintage != null) {
            data.putExtra(EXTRA_USER_VINTAGE_ID, userVintage.getLocal_id());
        }
        // A visit that stored nothing returns RESULT_CANCELED, still with the extras.
        setResult(changed ? RESULT_OK : RESULT_CANCELED, data);
        // Finishes with the shared-element return transition if one was set up.
        supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
