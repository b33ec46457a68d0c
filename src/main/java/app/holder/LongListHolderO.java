/*
 * Wraps a list of Long ids by reference in a final field.
 */
package app.holder;

import java.util.List;

public class LongListHolderO {
   public final List<Long> ids;

   public LongListHolderO(List<Long> ids) {
      this.ids = ids;
   }
}
