/*
 * Wraps a list of label scans, replacing every null match status with MatchStatus.None so readers
 * need no null check; the list itself is kept, not copied.
 */
package app.holder;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.List;

public class LabelScanListChecked {
   public final List<LabelScan> labelScans;

   public LabelScanListChecked(List<LabelScan> labelScans) {
      this.labelScans = labelScans;
      // A null list throws NullPointerException here; an empty list is stored as it is.
      if (!labelScans.isEmpty()) {
         for (LabelScan labelScan : labelScans) {
            if (labelScan.getMatch_status() == null) {
               labelScan.setMatch_status(MatchStatus.None);
            }
         }
      }
   }
}
