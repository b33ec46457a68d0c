/*
 * Holds a nullable boxed vintage id and a vintage list; both start as null and are public, so they
 * can be assigned later.
 */
package app.holder;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

public class VintageIdHolder {
   public Long id;
   public List<Vintage> vintages;

   public VintageIdHolder(long wineId) {
   }
}
