/*
 * Shows one winery named by the "winery_id" extra and finishes at once when the id is missing or
 * zero. load switches to the loading view and asks the ViewModel, whose result is observed by
 * WineryDetailsObserver. bindWinery fills the header from the winery and wineryDetails fields and
 * shows the page, and onWineryLoaded fills the wine list from the local database. While started,
 * the screen listens on EventBus for a sync event carrying this winery's id and then rereads the
 * stored wines. The error page's retry and first creation both go through load.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.viewModels.WineryDetailsViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.holder.LongBoxW;
import app.listeners.WineryDetailsObserver;
import app.util2.LogActionLauncher;
import app.util2.ScreenSource;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * A winery's page ("winery_id"): its name, its presentation and its wines (those stored, synced
 * from the backend once the winery is loaded); a wine opens its page. A failed load shows the
 * error page, where a tap tries again.
 */
public class WineryDetailsActivity extends BaseActivity {
    /**
     * Intent extra key of the winery id; an absent extra or 0 closes the screen.
     */
    public static final String EXTRA_WINERY_ID = "winery_id";

    /** The screen's views; viewFlipper shows loading (0), the page (1) or the error (2). */
    public static final class Binding {
        public final ViewFlipper viewFlipper;
        public final TextView nameText;
        public final TextView descriptionText;
        public final RecyclerView winesList;
        public final ErrorLayout errorLayout;

        public Binding(View root) {
            viewFlipper = root.findViewById(R.id.winery_flipper);
            nameText = root.findViewById(R.id.winery_name);
            descriptionText = root.findViewById(R.id.winery_description);
            winesList = root.findViewById(R.id.winery_wines);
            errorLayout = new ErrorLayout(root);
        }
    }

    /** The error page's texts. */
    public static final class ErrorLayout {
        public final TextView txtErrorMessage;
        public final TextView txtTryAgain;

        public ErrorLayout(View root) {
            txtErrorMessage = root.findViewById(R.id.txt_error_message);
            txtTryAgain = root.findViewById(R.id.txt_try_again);
        }
    }

    public Binding binding;
    public WineryDetailsViewModel viewModel;
    public long wineryId;
    /**
     * bindWinery does nothing while this is null.
     */
    public Winery winery;
    /**
     * Optional: when present its extract is preferred, and its content is used only when the
     * extract is empty.
     */
    public WinerySponsorshipBackend wineryDetails;
    public WinesAdapter winesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winery_details);
        // Built from the content root, so every id it looks up must be in this activity's layout.
        binding = new Binding(findViewById(android.R.id.content));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        wineryId = getIntent().getLongExtra(EXTRA_WINERY_ID, 0L);
        // Returns right after finish, so no adapter, listener or ViewModel is set up for a missing
        // id.
        if (wineryId == 0L) {
            finish();
            return;
        }
        winesAdapter = new WinesAdapter(this);
        binding.winesList.setLayoutManager(new LinearLayoutManager(this));
        binding.winesList.setAdapter(winesAdapter);
        binding.errorLayout.txtTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        viewModel = new ViewModelProvider(this).get(WineryDetailsViewModel.class);
        // ViewModelProvider hands back the same ViewModel after a configuration change, so a
        // recreated screen starts no new load below and the observer is told through the flag that
        // it is being restored.
        viewModel.result.observe(this, new WineryDetailsObserver(this, savedInstanceState != null));
        if (savedInstanceState == null) {
            load();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so sync events posted while stopped are not
        // received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation only finishes this screen.
        finish();
        return true;
    }

    public void load() {
        // The loading view shows first, so a retry from the error page replaces the error with the
        // spinner.
        binding.viewFlipper.setDisplayedChild(0);
        viewModel.load(wineryId);
    }

    /** Shows the loaded winery. */
    public void bindWinery() {
        if (winery == null) {
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(winery.getName());
        }
        binding.nameText.setText(winery.getName());
        // Uses the extract unless it is empty, then the content; with no details the description
        // is null and its view is hidden.
        String description = wineryDetails != null
                ? (!TextUtils.isEmpty(wineryDetails.extract) ? wineryDetails.extract : wineryDetails.content) : null;
        binding.descriptionText.setText(description);
        binding.descriptionText.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        // The page is shown only after its texts are set.
        binding.viewFlipper.setDisplayedChild(1);
    }

    /** The winery is known: its stored wines are listed (the backend's follow when synced). */
    public void onWineryLoaded(Winery winery) {
        // The wines are read from the local database by wineryId, not from the winery passed in.
        winesAdapter.setWines(loadWines());
    }

    /** The winery's wines were synced from the backend. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongBoxW synced) {
        // Events for other wineries are ignored; one for this winery rereads the whole list.
        if (synced.value == wineryId) {
            winesAdapter.setWines(loadWines());
        }
    }

    /**
     * All stored wines with this winery id, sorted by name ascending; an empty list when none are
     * stored.
     */
    public List<Wine> loadWines() {
        return DaoProvider.getDaoSession().getWineDao().queryBuilder()
                .where(WineDao.Properties.Winery_id.eq(wineryId))
                .orderAsc(WineDao.Properties.Name).list();
    }

    /** The winery's wines; a tap opens the wine's page. */
    public static class WinesAdapter extends RecyclerView.Adapter<WinesAdapter.WineHolder> {
        public final WineryDetailsActivity activity;
        public final List<Wine> wines = new ArrayList<>();
        /**
         * Fills each row's second line with this winery's name, which stays empty while this is
         * null.
         */
        public Winery winery;

        public WinesAdapter(WineryDetailsActivity activity) {
            this.activity = activity;
        }

        /**
         * Replaces the previous wines with a copy of the given list.
         */
        public void setWines(List<Wine> list) {
            wines.clear();
            wines.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return wines.size();
        }

        @NonNull
        @Override
        public WineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WineHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WineHolder holder, int position) {
            final Wine wine = wines.get(position);
            holder.name.setText(wine.getName());
            holder.winery.setText(winery != null ? winery.getName() : null);
            // Set on every bind and capturing this row's wine, so a recycled row opens the wine it
            // now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogActionLauncher launcher = new LogActionLauncher(activity);
                    launcher.setWine(wine);
                    launcher.screenSource = ScreenSource.UNKNOWN;
                    launcher.launch();
                }
            });
        }

        public static class WineHolder extends RecyclerView.ViewHolder {
            public final TextView name;
            public final TextView winery;

            public WineHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(android.R.id.text1);
                winery = itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
