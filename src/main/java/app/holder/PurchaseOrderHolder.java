/*
 * Pairs a nullable boxed Long id with a purchase order body, both in public fields that callers
 * can reassign.
 */
package app.holder;

import com.soltator.jsonModels.PurchaseOrderBody;

public class PurchaseOrderHolder {
   public PurchaseOrderBody body;
   public Long id;

   public PurchaseOrderHolder(Long id, PurchaseOrderBody body) {
      this.id = id;
      this.body = body;
   }
}
