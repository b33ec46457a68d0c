/*
 * Wraps one ApiResponse in a final field.
 */
package app.holder;

import http.ApiResponse;

public class WrappedY {

   public final ApiResponse source;

   public WrappedY(ApiResponse source) {
      this.source = source;
   }
}
