/*
 * Lists every merchant stored in the local database in a RecyclerView built in code, with
 * merchants of the current API country ahead of the rest. onCreate queries all merchants sorted by
 * name and splits them into those two groups in the merchants field. Each bound row gets the name,
 * a fixed icon, a per-merchant transition name and a MerchantClickListener given parentHolder, the
 * merchant and its holder. The up button finishes with the reverse transition.
 */
package com.soltator.marketsection.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.MerchantDao;

import java.util.ArrayList;
import java.util.List;

import app.network2.ApiProvider;
import database.DaoProvider;
import ho.MerchantViewHolder;
import soltator.web.app.R;

/**
 * The shops the app knows (stored merchants), those of the user's market first, then by name; a
 * shop opens its wines (MerchantClickListener: ExploreResultsActivity with "merchant_id", the
 * logo as shared element).
 */
public class AllMerchantsActivity extends BaseActivity {
    /**
     * Filled once in onCreate and read by the adapter by position; it isn't changed afterwards.
     */
    public final List<Merchant> merchants = new ArrayList<>();
    public MerchantParentHolder parentHolder;

    /** What the rows' click listeners reach: this screen. */
    public final class MerchantParentHolder {
        /**
         * Both fields point at the same activity, one typed as this class and one as a plain
         * Activity.
         */
        public final AllMerchantsActivity outer = AllMerchantsActivity.this;
        public final Activity activity = AllMerchantsActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the adapter, so every bound row gets the same holder.
        parentHolder = new MerchantParentHolder();
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        setContentView(list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.all_merchants_title);
        }

        String country = ApiProvider.getCountryCode();
        // Already sorted by name, so both passes below keep alphabetical order within their group.
        List<Merchant> all = DaoProvider.getMerchantDao().queryBuilder().orderAsc(MerchantDao.Properties.Name).list();
        // The first pass takes merchants whose country matches the API country ignoring case, so
        // "us" matches "US". With no country code this pass adds nothing.
        for (Merchant merchant : all) {
            if (country != null && country.equalsIgnoreCase(merchant.getCountry())) {
                merchants.add(merchant);
            }
        }
        // The second pass takes all the others, including merchants with a null country, since
        // equalsIgnoreCase returns false for null. Together the passes add each merchant exactly
        // once.
        for (Merchant merchant : all) {
            if (country == null || !country.equalsIgnoreCase(merchant.getCountry())) {
                merchants.add(merchant);
            }
        }

        list.setAdapter(new RecyclerView.Adapter<MerchantViewHolder>() {
            @NonNull
            @Override
            public MerchantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MerchantViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_all_merchants, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull MerchantViewHolder holder, int position) {
                Merchant merchant = merchants.get(position);
                holder.name.setText(merchant.getName());
                holder.image.setImageResource(R.drawable.ic_handpicked_16dp);
                // Unique per merchant id, so the shared-element transition can find this row's
                // image.
                ViewCompat.setTransitionName(holder.image, "merchant_logo_" + merchant.getId());
                holder.itemView.setOnClickListener(new MerchantClickListener(parentHolder, merchant, holder));
            }

            @Override
            public int getItemCount() {
                return merchants.size();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Runs any reverse shared-element transition before finishing instead of closing at
            // once.
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
