/*
 * Keeps a label scan, its related user vintage and an Android view together in final fields that
 * are set once at construction.
 */
package app.holder;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

public class LabelScanView {

   public final LabelScan labelScan;
   public final UserVintage userVintage;
   public final View view;

   public LabelScanView(LabelScan labelScan, UserVintage userVintage, View view, View labelView) {
      this.labelScan = labelScan;
      this.userVintage = userVintage;
      this.view = view;
   }
}
