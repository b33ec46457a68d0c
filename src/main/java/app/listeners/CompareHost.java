package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.dialogfragments.ChangeWineOrYearDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.holder.QuickCompareHolder;
import app.holder.TimeBox;
import app.jobs.ChangeUserVintageVintageJob;
import app.jobs.LabelScanUploadTask;
import app.ui.CompareActionsClickListener;
import app.ui.CompareMenuClickListener;
import app.ui.CompareWinesAdapter;
import callbacks.CompareCallback;
import database.DaoProvider;
import soltator.web.app.R;
import tallelia.CompareViewHolder;

/**
 * The compare screen: the labels photographed in compare mode, side by side (oldest first), each
 * with its wine's rating, price and region once matched, or its matching state until then.
 * Tapping a wine opens its page (request 7); the list follows the scans as they are matched.
 */
public abstract class CompareHost extends BaseActivity implements CompareCallback {
    public static final int REQUEST_WINE_PAGE = 7;

    public RecyclerView compareList;
    public TextView emptyView;
    public CompareWinesAdapter adapter;
    /** The compared wine whose page was opened last. */
    public QuickCompare selectedCompare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_wines);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.menu_compare);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        compareList = findViewById(R.id.compare_list);
        emptyView = findViewById(R.id.compare_empty);
        compareList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompareWinesAdapter(this, this);
        compareList.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Back from the camera or a wine page: the labels scanned meanwhile show.
        loadCompares();
    }

    /** The camera in compare mode: each label photographed joins the comparison. */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        menu.add(android.view.Menu.NONE, R.id.compare_scan, android.view.Menu.NONE, R.string.profile_onboarding_scan_label)
                .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == R.id.compare_scan) {
            navigation.Navigator.openScanner(this, app.camera.core.ScanMode.QUICK_COMPARE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** Reads the stored compares (those with a label) into the list. */
    public void loadCompares() {
        List<QuickCompare> compares = new ArrayList<>();
        for (QuickCompare compare : DaoProvider.getQuickCompareDao().queryBuilder()
                .where(QuickCompareDao.Properties.Label_id.isNotNull())
                .orderAsc(QuickCompareDao.Properties.Id).list()) {
            compares.add(compare);
        }
        adapter.compares = compares;
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(compares.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A scan changed (uploaded, matched, failed): redraw the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeBox changedScan) {
        loadCompares();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ChangeWineOrYearDialogFragment.REQUEST_CHANGE_WINE && resultCode == RESULT_OK && data != null) {
            changeWine(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L), data.getLongExtra("wine_id", 0L));
        }
        if (requestCode == REQUEST_WINE_PAGE || requestCode == ChangeWineOrYearDialogFragment.REQUEST_CHANGE_WINE) {
            loadCompares();
        }
    }

    /**
     * The user picked the right wine for a compared label: their wine takes the stored vintage of
     * that wine with the same year (else its first stored vintage) and the change is sent.
     */
    public void changeWine(long localUserVintageId, long wineId) {
        UserVintage userVintage = DaoProvider.getUserVintageDao().load(localUserVintageId);
        if (userVintage == null || wineId == 0L) {
            return;
        }
        Vintage current = userVintage.getLocal_vintage();
        List<Vintage> vintages = DaoProvider.getVintageDao().queryBuilder()
                .where(VintageDao.Properties.Wine_id.eq(wineId)).orderAsc(VintageDao.Properties.Year).list();
        if (vintages.isEmpty()) {
            return;
        }
        Vintage chosen = vintages.get(0);
        for (Vintage vintage : vintages) {
            if (current != null && current.getYear() != null && current.getYear().equals(vintage.getYear())) {
                chosen = vintage;
                break;
            }
        }
        userVintage.setVintage_id(chosen.getId());
        userVintage.update();
        jobManager.addJobInBackground(new ChangeUserVintageVintageJob(userVintage));
    }

    /** A row's button opens its actions: a matched wine's (add, edit, remove), else its scan's (retake, remove). */
    @Override
    public void removeCompare(QuickCompare compare, RecyclerView.ViewHolder holder, View view) {
        if (holder instanceof CompareViewHolder) {
            new CompareActionsClickListener(adapter, view, compare, holder).onClick(view);
        } else {
            new CompareMenuClickListener(adapter, view, compare, holder).onClick(view);
        }
    }

    @Override
    public void submit(Job job) {
        jobManager.addJobInBackground(job);
    }

    /**
     * Tries a compared label again (posted as a QuickCompareHolder when its upload or match
     * failed): the scan starts over and is uploaded anew.
     */
    public static void handleQuickCompare(QuickCompareHolder holder, JobManager jobManager) {
        if (holder == null || holder.quickCompare == null) {
            return;
        }
        LabelScan labelScan = holder.quickCompare.getLabelScan();
        if (labelScan == null) {
            return;
        }
        labelScan.setMatch_status(MatchStatus.Created);
        labelScan.setUpload_status(null);
        labelScan.update();
        EventBus.getDefault().post(new TimeBox(labelScan.getLocal_id()));
        jobManager.addJobInBackground(new LabelScanUploadTask(labelScan.getLocal_id()));
    }
}
