/*
 * Immutable pairing of a census segment configuration with a name string.
 */
package app.holder;

import com.soltator.models.CensusSegmentConfig;

public class CensusSegment2 {

   public final CensusSegmentConfig config;
   public final String name;

   public CensusSegment2(CensusSegmentConfig config, String name) {
      this.config = config;
      this.name = name;
   }
}
