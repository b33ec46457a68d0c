/*
 * Looks up, for each purchase item with a vintage, the checkout prices offered in the user's
 * country and state, and asks the one given merchant for a subtotal. Items that get a subtotal
 * become RankedItems. Vintages that do not stay in an insufficient list, and both are posted
 * together in an ItemListHolder. If nothing matched, or the input is empty, a StringFlag is posted
 * instead, carrying the query and whether any merchant reached had status 3. Every network call
 * runs synchronously inside run().
 */
package app.jobs;

import android.content.SharedPreferences;
import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.Subtotal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.holder.ItemListHolder;
import app.holder.ItemListHolder.RankedItem;
import app.holder.StringFlag;
import app.network2.ApiProvider;
import orders.OrderUtils;
import http.ApiResponse;

public class CheckoutPriceLookupTask extends SoltatorJob {

    public final String query;
    public final List<PurchaseItem> purchaseItems;
    public final Long merchantId;

    public CheckoutPriceLookupTask(String query, List<PurchaseItem> purchaseItems, Long merchantId) {
        // Passes 2 and the class's simple name to the SoltatorJob constructor, which decides what
        // they control.
        super(2, CheckoutPriceLookupTask.class.getSimpleName());
        this.query = query;
        this.purchaseItems = purchaseItems;
        this.merchantId = merchantId;
    }

    @Override
    public void run() throws Throwable {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        String countryCode = preferences.getString("pref_key_country", "");
        String state2 = preferences.getString("pref_key_state", null);
        // state is the preference value converted by Address.getStateCode. state2 stays the raw
        // preference and, with its null default, may be null when no state was ever chosen.
        String state = Address.getStateCode(state2, getResources());

        // With no items or no merchant there is nothing to price, so a flag with false is posted
        // and no request is sent.
        if(purchaseItems == null || purchaseItems.isEmpty() || merchantId == null ){

            postEvent(new StringFlag(query,false));

        } else {

            boolean needToDeliverToYourState = false;
            ArrayList<RankedItem> rankedItems = new ArrayList<>();
            // Each priced vintage id is added here first and removed later once it yields a
            // RankedItem, so what remains are the vintages the merchant gave no subtotal for.
            ArrayList<Long> insufficientVintages = new ArrayList<>();

            for (PurchaseItem pi : purchaseItems) {
                if (pi.vintage != null) {
                    insufficientVintages.add(pi.vintage.getId());
                    ApiResponse<MerchantCheckoutPricesAndAvailability> pricesResponse;
                    try {
                        pricesResponse = ApiProvider.getInstance().getRestInterface().getMerchantCheckoutPricesAndAvailability(pi.vintage.getId(), countryCode, state2).execute();
                    } catch (IOException e) {
                        // A failed price request is handled like an unsuccessful response: the
                        // item is skipped and its vintage stays in the insufficient list.
                        pricesResponse = null;
                    }
                    if (pricesResponse != null && pricesResponse.isSuccessful()) {
                        MerchantCheckoutPricesAndAvailability prices = pricesResponse.body;
                        if (prices.merchants_with_prices != null && !prices.merchants_with_prices.isEmpty()) {
                            try {
                                for (MerchantWithCheckoutPrices merchantWithCheckoutPrices : prices.merchants_with_prices) {
                                    if (merchantWithCheckoutPrices.merchant != null) {
                                        if (merchantWithCheckoutPrices.merchant.getId() == merchantId.longValue()) {
                                            if (merchantWithCheckoutPrices.prices != null && !merchantWithCheckoutPrices.prices.isEmpty()) {
                                                // Only the first price of the matching merchant is
                                                // sent for a subtotal, for the order's bottles. This
                                                // call gets the converted state code, while the price
                                                // lookup above gets the raw preference value.
                                                ApiResponse<Subtotal> subtotalResponse = ApiProvider.getInstance().getRestInterface().subtotal(merchantWithCheckoutPrices.prices.get(0).id,pi.bottleCount,null,countryCode,state).execute();
                                                if (subtotalResponse.isSuccessful()) {
                                                    Subtotal subtotal = subtotalResponse.body;
                                                    Uri labelUrl = OrderUtils.getItemImageUri(pi);
                                                    rankedItems.add(new RankedItem(pi.vintage.getId(), merchantWithCheckoutPrices.prices.get(0).id, subtotal.bottleCount, labelUrl != null ? labelUrl.toString() : null));
                                                }
                                                // Leaves the merchant loop once the matching
                                                // merchant with prices is found, whether or not the
                                                // subtotal succeeded. Later merchants, and their
                                                // status check, are not looked at for this vintage.
                                                break;
                                            }
                                        }

                                        // Checked for each merchant reached, matching or not. The
                                        // flag only matters when no RankedItem is produced.
                                        if(merchantWithCheckoutPrices.merchant.getStatus() == 3){
                                            needToDeliverToYourState = true;
                                        }

                                    }
                                }
                            } catch (IOException e) {
                                // skip the remaining merchants of this vintage
                            }
                        }
                    }
                }
            }


            if(!rankedItems.isEmpty()){

                for(RankedItem i : rankedItems){
                    // Removes one matching entry per ranked item, so only vintages without a
                    // subtotal are reported as insufficient.
                    insufficientVintages.remove(i.first);
                }

                postEvent(new ItemListHolder(rankedItems, insufficientVintages));

            } else {
                // Example: two items, where the merchant is missing from both price lists but
                // another listed merchant has status 3, gives StringFlag(query, true).
                postEvent(new StringFlag(query, needToDeliverToYourState));
            }

        }

    }

}
