/*
 * Wraps a list of Long ids by reference in a final field.
 */
package app.holder;

import java.util.List;

public class LongListHolder {
   public final List<Long> ids;

   public LongListHolder(List<Long> ids) {
      this.ids = ids;
   }
}
