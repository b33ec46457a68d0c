/*
 * Wraps one MenuScanFull in a public field callers can reassign.
 */
package app.holder;

import com.soltator.restmanager.jsonModels.MenuScanFull;

public class MenuScanHolder {
   public MenuScanFull menuScan;

   public MenuScanHolder(MenuScanFull menuScan) {
      this.menuScan = menuScan;
   }
}
