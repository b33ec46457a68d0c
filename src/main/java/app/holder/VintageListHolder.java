/*
 * Holds a wine id with its vintages, plus optional lists of wine ids, int types and list ids. The
 * two-argument constructor leaves those three lists null, while the five-argument one sets all of
 * them. The three lists stay reassignable, but wineId and vintages are final.
 */
package app.holder;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

public class VintageListHolder {
   public List<Integer> types;
   public List<Long> wineIds;
   public final long wineId;
   public final List<Vintage> vintages;
   public List<Long> listIds;

   public VintageListHolder(long wineId, List<Vintage> vintages) {
      this.vintages = vintages;
      this.wineId = wineId;
   }

   public VintageListHolder(long wineId, List<Vintage> vintages, List<Long> wineIds, List<Integer> types, List<Long> listIds) {
      this.vintages = vintages;
      this.wineId = wineId;
      this.wineIds = wineIds;
      this.types = types;
      this.listIds = listIds;
   }
}
