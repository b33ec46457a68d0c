/*
 * Single-method callback type that receives a SelectShippingDestinationActivity instance.
 */
package app.listeners;

import com.soltator.activities.SelectShippingDestinationActivity;

public interface ShippingDestinationVisitor {
    void visitShippingDestination(SelectShippingDestinationActivity selectShippingDestinationActivity);
}
