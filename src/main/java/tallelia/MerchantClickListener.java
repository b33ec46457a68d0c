/*
 * Opens the merchant's explore results screen, first storing a copy of the merchant locally when
 * the database has no row for its id.
 */
package tallelia;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import database.DaoProvider;
import app.util2.MerchantSaver;

public class MerchantClickListener implements View.OnClickListener {

    public final OnlineItemViewHolder holder;
    public final MerchantBackend merchant;

    public MerchantClickListener(final OnlineItemViewHolder holder, MerchantBackend merchant) {
        this.holder = holder;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        RecyclerView.ViewHolder holder = this.holder;
        MerchantBackend merchant = this.merchant;


        // Checking by id first leaves an existing row as it is; only missing merchants are saved,
        // and the lookup runs on the click's thread.
        if (DaoProvider.getMerchantDao().load(merchant.getId()) == null) {
            MerchantSaver.save(merchant.getCopy());
        }

        // The merchant id travels as the "merchant_id" extra, and the start uses the item view's
        // context.
        Intent intent = new Intent(holder.itemView.getContext(), ExploreResultsActivity.class);
        intent.putExtra("merchant_id", merchant.getId());
        holder.itemView.getContext().startActivity(intent);
    }
}
