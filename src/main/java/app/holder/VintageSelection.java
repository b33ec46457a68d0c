/*
 * Pairs two vintages under a long id, with optional prices and filter lists. Both prices start
 * null and the three lists stay unset until assigned; only id, first and second come from the
 * constructor.
 */
package app.holder;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;

public class VintageSelection {
   public Float firstPrice = null;
   public Float secondPrice = null;
   public ArrayList<WineType> types;

   public long id;
   public Vintage first;
   public Vintage second;

   public ArrayList<Long> wineIds;
   public ArrayList<Long> vintageIds;

   public VintageSelection(long id, Vintage first, Vintage second) {
      this.id = id;
      this.first = first;
      this.second = second;
   }
}
