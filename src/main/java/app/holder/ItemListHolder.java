/*
 * Pairs a list of ranked items with a separate list of Long ids. Both ArrayLists are kept by
 * reference in public fields that can be reassigned.
 */
package app.holder;

import java.util.ArrayList;

public class ItemListHolder {
   public ArrayList<Long> ids;
   public ArrayList<RankedItem> items;

   public ItemListHolder(ArrayList<RankedItem> items, ArrayList<Long> ids) {
      this.items = items;
      this.ids = ids;
   }

   /**
    * One entry holding two nullable Long values, an int rank and a text label, all public and
    * mutable.
    */
   public static class RankedItem {
      public String label;
      public Long first;
      public Long second;
      public int rank;

      public RankedItem(Long first, Long second, int rank, String label) {
         this.first = first;
         this.second = second;
         this.rank = rank;
         this.label = label;
      }
   }
}
