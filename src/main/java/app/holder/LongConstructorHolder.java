/*
 * Has no fields, so instances carry no data beyond their type.
 */
package app.holder;

public class LongConstructorHolder {
   public LongConstructorHolder(long ignore) {
   }
}
