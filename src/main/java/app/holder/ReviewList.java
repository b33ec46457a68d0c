/*
 * Holds backend reviews for a long id together with a cursor string; all three fields are final
 * and set once.
 */
package app.holder;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;

public class ReviewList {
   public final String cursor;
   public final long id;
   public final List<ReviewBackend> reviews;

   public ReviewList(long id, List<ReviewBackend> reviews, String cursor) {
      this.id = id;
      this.reviews = reviews;
      this.cursor = cursor;
   }
}
