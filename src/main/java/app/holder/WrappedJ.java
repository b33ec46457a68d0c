/*
 * Wraps one ApiResponse in a final field.
 */
package app.holder;

import http.ApiResponse;

public class WrappedJ {
   public final ApiResponse source;

   public WrappedJ(ApiResponse source) {
      this.source = source;
   }
}
