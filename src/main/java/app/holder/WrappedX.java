/*
 * Wraps one ApiResponse in a final field.
 */
package app.holder;

import http.ApiResponse;

public class WrappedX {
   public final ApiResponse source;

   public WrappedX(ApiResponse source) {
      this.source = source;
   }
}
