/*
 * Lists merchants by name, one simple_list_item_1 row each, from the adapter's own copy of the
 * list it is given (null gives an empty list). Each bind gives the row a ClickHandler built from
 * this adapter, the merchant and kind 8. openMerchant starts ExploreResultsActivity with the
 * merchant's id under "merchant_id", and returns without doing anything for a null merchant or one
 * without an id.
 */
package app.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.ArrayList;
import java.util.List;

import app.tweets.ClickHandler;

/**
 * A list of merchants by name; tapping one opens its storefront (the explore results limited to
 * the merchant, ClickHandler kind 8).
 */
public class MerchantAdapter extends RecyclerView.Adapter<MerchantAdapter.ViewHolder> {
    /**
     * The only row type; getItemViewType returns it for every position.
     */
    public static final int ITEM_TYPE = 0;

    public final FragmentActivity activity;
    public final List<MerchantBackend> merchants = new ArrayList<>();

    public MerchantAdapter(FragmentActivity activity, List<MerchantBackend> merchants) {
        this.activity = activity;
        if (merchants != null) {
            this.merchants.addAll(merchants);
        }
    }

    /** Opens the merchant's storefront. */
    public void openMerchant(MerchantBackend merchant) {
        if (merchant == null || merchant.getId() == null) {
            return;
        }
        Intent intent = new Intent(activity, ExploreResultsActivity.class);
        // Sent as a primitive long, so the receiving screen has to read it with getLongExtra.
        intent.putExtra("merchant_id", merchant.getId().longValue());
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MerchantBackend merchant = merchants.get(position);
        holder.name.setText(merchant.getName());
        // A new listener is set on each bind, so a recycled row always acts on the merchant now at
        // its position.
        holder.itemView.setOnClickListener(new ClickHandler(this, merchant, 8));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
