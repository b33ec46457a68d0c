/*
 * Function whose mode is picked by kind: 0 maps a Review to its activity id, and any other kind
 * maps a map entry holding an ArrayList to a summed count.
 */
package app.listeners;

import com.soltator.databasemanager.vivinomodels.Review;

import app.discovery.FlavorKeywordCounter;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Function;

public final class ReviewMapper
        implements Function
{
   public static final ReviewMapper ACTIVITY_ID_GETTER = new ReviewMapper(0);
   public static final ReviewMapper SUM_COUNTS = new ReviewMapper(1);
   public final int kind;

   public ReviewMapper( int kind ) {
      this.kind = kind;
   }

   @Override
   public final Object apply( Object input ) {
      switch(this.kind) {
         case 0:
            return ((Review) input).getActivityId();
         default:
            Map.Entry entry = (Map.Entry)input;
            // Each list element is turned into an int by FlavorKeywordCounter.INSTANCE and the
            // ints are added up; an empty list gives 0.
            return ((ArrayList)entry.getValue()).stream().mapToInt(FlavorKeywordCounter.INSTANCE).sum();
      }
   }
}
