/*
 * Stores four of six constructor strings in public fields; the fourth argument goes into field
 * third and the fifth into field fourth.
 */
package app.holder;

public class FourStrings {

   public String first;
   public String fourth;
   public String second;
   public String third;

   /**
    * @param third not stored
    * @param sixth not stored
    */
   public FourStrings(String first, String second, String third, String fourth, String fifth, String sixth) {
      this.first = first;
      this.second = second;
      this.third = fourth;
      this.fourth = fifth;
   }
}
