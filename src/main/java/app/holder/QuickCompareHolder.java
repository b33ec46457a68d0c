/*
 * Wraps one QuickCompare in a public field callers can reassign.
 */
package app.holder;

import com.soltator.databasemanager.vivinomodels.QuickCompare;

public class QuickCompareHolder {
   public QuickCompare quickCompare;

   public QuickCompareHolder(QuickCompare compare) {
      this.quickCompare = compare;
   }
}
