/*
 * Single-method callback type that receives a MagicLinkActivity instance.
 */
package app.listeners;

import com.soltator.activities.MagicLinkActivity;

public interface MagicLinkVisitor {
    void visitMagicLink(MagicLinkActivity magicLinkActivity);
}
