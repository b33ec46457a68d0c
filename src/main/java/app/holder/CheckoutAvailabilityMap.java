/*
 * Indexes merchant checkout price and availability entries by vintage id, built once from a
 * WineIndexCheckoutPricesAndAvailability. The constructor walks the vintages list and keeps only
 * entries whose availability and nested vintage are both present. It stamps each kept entry with
 * the parent's market, then stores it under that vintage's id.
 */
package app.holder;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckoutAvailabilityMap {
   public final Map<Long, MerchantCheckoutPricesAndAvailability> availabilityByVintage = new HashMap();
   public String id;

   public CheckoutAvailabilityMap(String id, WineIndexCheckoutPricesAndAvailability map) {
      this.id = id;
      if (map != null) {
         List<MerchantCheckoutPricesAndAvailability> vintages = map.vintages;
         if (vintages != null) {
            for (MerchantCheckoutPricesAndAvailability vintage : vintages) {
               PriceAvailabilityBackend availability = vintage.availability;
               if (availability != null) {
                  PriceAvailabilityBackend.MyVintage myVintage = availability.vintage;
                  if (myVintage != null) {
                     // This changes the passed entry object itself, so any other holder of that
                     // entry also sees the market.
                     vintage.market = map.market;
                     // A later entry with the same vintage id replaces the earlier one; a null map
                     // or null list leaves the map empty.
                     this.availabilityByVintage.put(myVintage.id, vintage);
                  }
               }
            }
         }
      }
   }
}
