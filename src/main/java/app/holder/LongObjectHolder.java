/*
 * Wraps a nullable boxed Long in a final field.
 */
package app.holder;

public class LongObjectHolder {
   public final Long value;

   public LongObjectHolder(Long value) {
      this.value = value;
   }
}
