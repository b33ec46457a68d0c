/*
 * Wraps a list of label scans by reference in a public reassignable field.
 */
package app.holder;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.List;

public class LabelScanList {
   public List<LabelScan> labelScans;

   public LabelScanList(List<LabelScan> labelScans) {
      this.labelScans = labelScans;
   }
}
