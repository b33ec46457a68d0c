/*
 * Feeds quote data into the quantity picker sheet, in one of two modes chosen by the type code.
 * Type 0 receives merchant prices and picks a checkout price. For the WE results source it takes
 * the cheapest price among status-3 merchants. Otherwise it takes the first price of the first
 * merchant that has any, saves that merchant and fills merchantId if it is unset. With a price it
 * requests the subtotal for that price and enables add to cart; without one it closes the sheet.
 * Any other type receives that subtotal, caches it, shows it and refreshes the bottle label.
 */
package app.discovery;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.util2.MerchantSaver;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.fragments.QuantityPickerFragment;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class QuotePriceObserver implements Observer {
    public final int type;
    public final QuantityPickerFragment fragment;

    public QuotePriceObserver(QuantityPickerFragment quantityPickerFragment, int i) {
        this.type = i;
        this.fragment = quantityPickerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                QuantityPickerFragment quantityPickerFragment = this.fragment;
                MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability = (MerchantCheckoutPricesAndAvailability) obj;
                // A null response or null merchant list skips price selection, leaving
                // checkoutPrice as it was, so a price chosen earlier still drives the code below.
                if (!(merchantCheckoutPricesAndAvailability == null || merchantCheckoutPricesAndAvailability.merchants_with_prices == null)) {
                    if ("WE results".equals(quantityPickerFragment.sourceString)) {
                        // Cheapest price among the merchants with status 3
                        CheckoutPriceBackend cheapest = null;
                        // The first real price replaces the null start. If no status-3 merchant
                        // has prices, cheapest stays null and the sheet closes below.
                        for (MerchantWithCheckoutPrices merchantWithCheckoutPrices : merchantCheckoutPricesAndAvailability.merchants_with_prices) {
                            if (merchantWithCheckoutPrices.merchant.getStatus() == 3) {
                                ArrayList<CheckoutPriceBackend> prices = merchantWithCheckoutPrices.prices;
                                if (prices != null && !prices.isEmpty()) {
                                    for (CheckoutPriceBackend candidate : merchantWithCheckoutPrices.prices) {
                                        // Strict less-than keeps the first of equal amounts. For
                                        // example, amounts 12, 9 and 9 across merchants pick the
                                        // first 9.
                                        if (cheapest == null || candidate.amount < cheapest.amount) {
                                            cheapest = candidate;
                                        }
                                    }
                                }
                            }
                        }
                        // This assignment runs even when cheapest is null, which clears any price
                        // chosen by an earlier call.
                        quantityPickerFragment.checkoutPrice = cheapest;
                    } else {
                        Iterator it = merchantCheckoutPricesAndAvailability.merchants_with_prices.iterator();
                        while (it.hasNext()) {
                            MerchantWithCheckoutPrices merchantWithCheckoutPrices = (MerchantWithCheckoutPrices) it.next();
                            if (merchantWithCheckoutPrices.prices != null && !merchantWithCheckoutPrices.prices.isEmpty()) {
                                // Only the first price of the first merchant with a non-empty list
                                // is used; the break stops the loop, so later merchants are never
                                // inspected.
                                quantityPickerFragment.checkoutPrice = (CheckoutPriceBackend) merchantWithCheckoutPrices.prices.get(0);
                                // A merchantId that is already set is kept rather than replaced by
                                // this merchant's id.
                                if (quantityPickerFragment.merchantId == null) {
                                    quantityPickerFragment.merchantId = merchantWithCheckoutPrices.merchant.getId();
                                }
                                MerchantSaver.save(merchantWithCheckoutPrices.merchant);
                                break;
                            }
                        }
                    }
                }
                CheckoutPrice price = quantityPickerFragment.checkoutPrice;
                // A null price here, whether from either branch or left over from an earlier call,
                // closes the sheet instead of loading a subtotal.
                if (price == null) {
                    quantityPickerFragment.dismiss();
                } else {
                    quantityPickerFragment.loadSubtotal(price.id);
                    quantityPickerFragment.binding.addToCart.setEnabled(true);
                }
                return;
            default:
                QuantityPickerFragment quantityPickerFragment2 = this.fragment;
                Subtotal subtotal = (Subtotal) obj;
                // The cache key is the subtotal's own bottleCount rather than the fragment's
                // current count, so the entry is stored under the count it was computed for.
                quantityPickerFragment2.subtotalCache.put(subtotal.bottleCount, subtotal);
                quantityPickerFragment2.showSubtotal(subtotal);
                // Drops the view model's reference to the finished subtotal call.
                quantityPickerFragment2.viewModel.subtotalCall = null;
                TextView textView = quantityPickerFragment2.binding.numBottles;
                Resources resources = quantityPickerFragment2.getResources();
                int i = R.plurals.num_bottles;
                int i2 = quantityPickerFragment2.bottleCount;
                textView.setText(resources.getQuantityString(i, i2, new Object[]{Integer.valueOf(i2)}));
                return;
        }
    }
}
