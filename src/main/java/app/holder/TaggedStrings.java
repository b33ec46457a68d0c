/*
 * Attaches a label string and a detail string to an ApiResponse; all three fields are final.
 */
package app.holder;

import http.ApiResponse;

public class TaggedStrings {

   public final String detail;
   public final String label;
   public final ApiResponse source;

   public TaggedStrings(ApiResponse source, String label, String detail) {
      this.source = source;
      this.label = label;
      this.detail = detail;
   }
}
