/*
 * Immutable bundle of wine ids, list ids, names, vintages and a Class token, all kept by reference
 * as passed. In the constructor the wineIds argument comes first, before listIds and names.
 */
package app.holder;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

public class VintageLists {
   public final List<Long> listIds;
   public final List<String> names;
   public final Class type;
   public final List<Vintage> vintages;
   public final List<Long> wineIds;

   public VintageLists(List<Long> wineIds, List<Long> listIds, List<String> names, List<Vintage> vintages, Class type) {
      this.vintages = vintages;
      this.listIds = listIds;
      this.names = names;
      this.wineIds = wineIds;
      this.type = type;
   }
}
