/*
 * Wraps a raw Class reference in a final field for passing along.
 */
package app.holder;

public class ClassHolder {
   public final Class type;
   
   public ClassHolder(Class type) {
      this.type = type;
   }
}
