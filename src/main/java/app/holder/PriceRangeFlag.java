/*
 * Holds one boolean value in a public field callers can change.
 */
package app.holder;

import com.soltator.restmanager.vivinomodels.PriceRange;

public class PriceRangeFlag {
   public boolean value;

   public PriceRangeFlag(boolean value, PriceRange setOrNot) {
      this.value = value;
   }
}
