/*
 * Wraps a single ScanMode value in a final field.
 */
package app.holder;

import app.camera.core.ScanMode;

public class HolderY {

   public final ScanMode value;

   public HolderY(ScanMode value) {
      this.value = value;
   }
}
