/*
 * Single-method callback type that receives a TranslationActivity instance.
 */
package app.listeners;

import com.soltator.activities.TranslationActivity;

public interface TranslationVisitor {
    void visitTranslation(TranslationActivity translationActivity);
}
