/*
 * Lists the places stored in the local Place table, each row showing name, category, distance,
 * street and bought-wine count, with a search box that filters the list by name. onCreate builds
 * the view flipper, list and adapter, wires the search view and its suggestion adapter, then loads
 * the vintage, user vintage and label scan named by intent extras. PlaceAdapter queries the Place
 * DAO and adds a footer row after the places. A location listener, started only when fine location
 * is granted, writes latitude and longitude into shared fields and rebinds every row so each
 * distance is recomputed.
 */
package com.soltator.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import java.util.Collections;
import java.util.List;

import app.util2.FacebookPermissions;
import app.util2.LocationCallbacks;
import app.util2.LocationHelper;

import database.DaoProvider;
import query.QueryConditions;
import com.lapism.searchview.a_2;

import org.json.JSONObject;

import soltator.web.app.R;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ScannedAtOfflineActivity extends BaseFragmentActivity {

    public static final int defaultIndex = 0;

    public LabelScan labelScan;
    public UserVintage localUserVintage;
    public Vintage vintage;
    /**
     * Set from the provide_data extra; stays false when that extra is absent.
     */
    public boolean provideData;

    public PlaceAdapter placeAdapter;
    public a_2 suggestionAdapter;

    public SearchView searchView;
    public RecyclerView locationList;
    public ViewFlipper viewFlipper;
    public String fromSource;
    /**
     * Device coordinates from the location callback. They are null until the first fix, and stay
     * null if fine location is not granted; while null, every row is given a distance of 0.
     */
    public Double latitude;
    public Double longitude;

    /**
     * Inflates one nearby_list_item row against the parent without attaching it, because
     * RecyclerView attaches it, and caches its five text views. txtDistanceToAddress must be a
     * SpannableTextView in that layout or the cast fails.
     */
    public class PlaceViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView categoryView;
        public final TextView wineCountView;
        public final TextView winesLabelView;
        public final SpannableTextView distanceView;

        public PlaceViewHolder(ViewGroup view) {
            super(android.view.LayoutInflater.from(view.getContext()).inflate(R.layout.nearby_list_item, view, false));
            this.nameView = (TextView) itemView.findViewById(R.id.txtLocationName);
            this.categoryView = (TextView) itemView.findViewById(R.id.txtLocationCategory);
            this.wineCountView = (TextView) itemView.findViewById(R.id.txtNoOfWines);
            this.winesLabelView = (TextView) itemView.findViewById(R.id.txtWines);
            this.distanceView = (SpannableTextView) itemView.findViewById(R.id.txtDistanceToAddress);
        }
    }

    public class PoweredByFooterViewHolder extends RecyclerView.ViewHolder {

        public PoweredByFooterViewHolder(ViewGroup view) {
            super(android.view.LayoutInflater.from(view.getContext()).inflate(R.layout.powered_by_four_square_footer, view, false));
        }
    }

    /**
     * Rows are places.size() place rows plus one footer. filterPlaces replaces the list whole and
     * rebinds everything with notifyDataSetChanged.
     */
    public class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<Place> places = Collections.emptyList();

        /**
         * Runs inside onCreate, so viewFlipper must already be assigned. With no stored places it
         * flips to child 1, and the list shows zero items.
         */
        public PlaceAdapter() {
            QueryBuilder<Place> sql = DaoProvider.getPlaceDao().queryBuilder();
            sql.orderAsc(PlaceDao.Properties.Name);
            places = sql.list();

            if (places.isEmpty()) {
                viewFlipper.setDisplayedChild(1);
            }
        }

        /**
         * A null or empty query reloads every place ordered by name. Otherwise the text is bound
         * twice, e.g. "bar" becomes "%bar%" for LIKE and "*bar*" for GLOB. Under SQLite, LIKE
         * matches case-insensitively for ASCII and GLOB case-sensitively, and a % or _ typed by
         * the user still acts as a LIKE wildcard.
         */
        public void filterPlaces(String query) {
            if (TextUtils.isEmpty(query)) {
                QueryBuilder<Place> sql = DaoProvider.getPlaceDao().queryBuilder();
                sql.orderAsc(PlaceDao.Properties.Name);
                places = sql.list();
            } else {
                places = DaoProvider.getPlaceDao().queryRaw(new StringBuilder(" where ")
                        .append(PlaceDao.Properties.Name.columnName).append(" like ? OR  ")
                        .append(PlaceDao.Properties.Name.columnName).append(" glob ? ORDER BY ")
                        .append(PlaceDao.Properties.Name.columnName).toString(),
                        "%" + query + "%",
                        "*" + query + "*");
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // the row after the last place is the footer
            if (position == places.size()) {
                return 1;
            } else {
                // Each place row gets the default type 0, which onCreateViewHolder maps to
                // PlaceViewHolder.
                return super.getItemViewType(position);
            }
        }

        @Override
        public int getItemCount() {
            // An empty list yields 0 rather than 1, so the footer never shows alone. For example,
            // 3 places give 4 rows: positions 0 to 2 are places and 3 is the footer.
            return places.size() != 0 ? places.size() + 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != 1) {
                return new PlaceViewHolder(parent);
            }
            return new PoweredByFooterViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Only the last position, the footer, is skipped. Because the count is size + 1, every
            // other position indexes places directly.
            if (position != getItemCount() - 1) {
                PlaceViewHolder placeViewHolder = (PlaceViewHolder) holder;

                Place place = places.get(position);

                placeViewHolder.nameView.setText(place.getName());

                // Visibility is set in both branches because rows are recycled; otherwise a row
                // reused from a place that had a category would keep showing it.
                if (TextUtils.isEmpty(place.getCategory())) {
                    placeViewHolder.categoryView.setVisibility(View.GONE);
                } else {
                    placeViewHolder.categoryView.setVisibility(View.VISIBLE);
                    placeViewHolder.categoryView.setText(place.getCategory());
                }
                placeViewHolder.categoryView.setText(place.getCategory());

                // Stays 0 unless both the place's coordinates and the device fix are known.
                // distanceBetween writes meters into results[0], and the cast truncates, e.g.
                // 152.8 becomes 152.
                long meters = 0;
                if (place.getLat() != null && place.getLng() != null && latitude != null && longitude != null) {
                    float[] results = new float[1];
                    Location.distanceBetween(latitude, longitude, place.getLat(), place.getLng(), results);
                    meters = (long) results[0];
                }

                // A place without an address passes an empty street.
                String address = place.getAddress() != null ? place.getAddress().street : "";

                // The flag is true only when pref_key_country is "us", which is also the default
                // when the preference is unset.
                boolean usaPref = "us".equals(CoreApplication.instance.getPreferences().getString("pref_key_country", "us"));
                FacebookPermissions.showDistance(placeViewHolder.distanceView,
                        meters,
                        address,
                        usaPref ? true : false);

                // A new listener is made on each bind, so the click carries this row's current
                // place and not the one the recycled view held before.
                placeViewHolder.itemView.setOnClickListener(new FocusHelper(placeViewHolder, place));

                // The plural label is set first and swapped for the singular only when the count
                // is exactly 1. A count of 0 or less clears both views, so a recycled row shows no
                // stale count.
                if (place.getBought_vintages_count() > 0) {
                    placeViewHolder.winesLabelView.setText(R.string.wines);
                    placeViewHolder.wineCountView.setText(String.valueOf(place.getBought_vintages_count()));
                    if (place.getBought_vintages_count() == 1) {
                        placeViewHolder.winesLabelView.setText(R.string.wine);
                    }
                } else {
                    placeViewHolder.wineCountView.setText("");
                    placeViewHolder.winesLabelView.setText("");
                }
            }
        }
    }

    /**
     * While the search view's a2 flag is set, back calls c(true) on it and restores the unfiltered
     * list instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (searchView.a2) {
            searchView.c(true);
            placeAdapter.filterPlaces(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.offline_scanned_at_layout);

        // Order matters: viewFlipper is assigned before the adapter is built, because the
        // PlaceAdapter constructor flips it when no places are stored.
        viewFlipper = findViewById(R.id.viewFlipper);
        locationList = findViewById(R.id.locationListView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        locationList.setLayoutManager(linearLayoutManager);

        placeAdapter = new PlaceAdapter();
        locationList.setAdapter(placeAdapter);

        searchView = findViewById(R.id.searchView);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        searchView.setVoice(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text is skipped, so clearing the box keeps the last filtered list until
                // back or an empty submit reloads it.
                if (!TextUtils.isEmpty(newText)) {
                    placeAdapter.filterPlaces(newText);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit passes the query to the suggestion adapter's f, filters the list with it
                // and then calls i() on the search view.
                suggestionAdapter.f(query);
                placeAdapter.filterPlaces(query);
                searchView.i();

                return true;
            }
        });

        searchView.setOnMenuClickListener(new SearchView.OnMenuClickListener() {
            @Override
            public void a() {
                if (searchView.a2) {
                    searchView.c(true);
                }
            }

        });
        // suggestionAdapter stays null until this line. The submit listener above reads it, so it
        // relies on onCreate finishing before any submit arrives.
        suggestionAdapter = new a_2(this);
        searchView.setAdapter(suggestionAdapter);
        searchView.setVersion(1001);

        View editText = searchView.findViewById(R.id.editText_input);
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchView.a();
            }
        });

        suggestionAdapter.a = new com.lapism.searchview.a_2.a_3() {

            // Reads the tapped suggestion row's text and sets it as the search query.
            @Override
            public void c(View view, int position) {
                TextView tv = view.findViewById(R.id.textView_item_text);
                String text = tv.getText().toString();
                searchView.setQuery(text);
            }
        };

        // getExtras() is dereferenced without a check, so the launching intent must carry at least
        // one extra.
        Bundle extras = getIntent().getExtras();

        fromSource = extras.getString("from");

        if (getIntent().hasExtra("LABEL_ID")) {
            long labelID = getIntent().getLongExtra("LABEL_ID", 0);
        }
        if (getIntent().hasExtra("VINTAGE_ID")) {
            long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
            // greenDAO's load returns null for an id with no row, which leaves vintage null.
            vintage = DaoProvider.getVintageDao().load(vintageId);
        }

        if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
            long localUserVintageID = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
            localUserVintage = DaoProvider.getUserVintageDao().load(localUserVintageID);
        }

        // Runs after the LOCAL_USER_VINTAGE_ID branch, so when the label scan exists its lookup
        // replaces that value. The result is the current user's UserVintage whose local label id
        // equals the scan's local id, or null when none matches.
        if (getIntent().hasExtra("local_label_id")) {
            long labelID = getIntent().getLongExtra("local_label_id", 0);
            labelScan = DaoProvider.getLabelScanDao().load(labelID);
            if (labelScan != null) {
                QueryBuilder<UserVintage> sql = DaoProvider.getUserVintageDao().queryBuilder();
                sql.where(QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id),
                        new WhereCondition[] {UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())});
                localUserVintage = sql.unique();
            }
        }

        if (getIntent().hasExtra("provide_data")) {
            provideData = getIntent().getBooleanExtra("provide_data", false);
        }


        // Check location permissions
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Create location listener
            new LocationHelper(this, new LocationCallbacks() {
                @Override
                public void onLocationChanged(Location location) {
                    // Stores the fix, then rebinds every row, footer included, so each place row
                    // recomputes its distance. The rebind is skipped while the list is empty.
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                        if (placeAdapter != null) {
                            if (placeAdapter.getItemCount() > 0) {
                                placeAdapter.notifyItemRangeChanged(0, placeAdapter.getItemCount());
                            }
                        }
                }

                // The remaining callbacks are empty; only onLocationChanged updates state.
                @Override
                public void onCoordinatesChanged(double latitude, double longitude) {}
                @Override
                public void onLocationResumed() {}
                @Override
                public void onLocationPaused() {}
                @Override
                public void onSessionStart() {}
                @Override
                public void onSessionStop() {}
                @Override
                public void onReset() {}
                @Override
                public void onLocationUnavailable() {}
                @Override
                public void onLocationStale() {}
            });
        }
    }

    @Override
    public void onJsonResult(JSONObject response, boolean fail) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.near_by, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The search action calls h(true) on the search view and consumes the click; other items
        // go to the base class.
        if (id == R.id.action_search) {
            searchView.h(true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
