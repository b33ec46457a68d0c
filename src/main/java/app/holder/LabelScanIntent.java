/*
 * Groups an Android Intent, an extras Bundle and a LabelScan; the extras reference is final, while
 * the intent and the scan can be reassigned.
 */
package app.holder;

import android.content.Intent;
import android.os.Bundle;

import com.soltator.databasemanager.vivinomodels.LabelScan;

public class LabelScanIntent {
   public final Bundle extras;
   public Intent intent;
   public LabelScan labelScan;

   public LabelScanIntent(Intent intent, Bundle extras, LabelScan labelScan) {
      this.intent = intent;
      this.extras = extras;
      this.labelScan = labelScan;
   }
}
