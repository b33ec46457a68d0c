package app.util2;

import com.soltator.CoreApplication;

import java.util.Random;

import analytics.Analytics;
import bands.BandType;

/**
 * The market experiment: which variant of the market this install sees, and the band actions
 * tracked with it. Variant 1 orders the market by the user's band interactions and places
 * campaigns in their own sections; variant 2 follows the stored smart order. The variant is drawn
 * once per install while the experiment (remote flag experimentation_poc) runs, else it follows
 * smart_order_on_shop; it is kept in the app preferences.
 */
public final class AnalyticsEvents {
    public static final String PREF_VARIANT = "market_experiment_variant";
    public static final int VARIANT_INTERACTIONS = 1;
    public static final int VARIANT_SMART_ORDER = 2;

    private static int variant;

    private AnalyticsEvents() {
    }

    /** Band actions tracked with the market experiment's variant. */
    public enum AnalyticsAction {
        PRICE_TAPPED("Price tapped"),
        ADD_TO_CART_BUTTON_TAPPED("Add to cart"),
        PREFERENCE_BUTTON_TAPPED("Preference"),
        WHAT_IS_IN_THE_CASE_BUTTON_TAPPED("What is in the case"),
        SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE("See your preview or learn more"),
        LETS_DO_IT_BUTTON_TAPPED("Let's do it");

        public final String label;

        AnalyticsAction(String label) {
            this.label = label;
        }

        /** Tracks this action on a band of the given type (which may be null). */
        public void track(BandType bandType) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                    "Action", label,
                    "Band type", bandType != null ? bandType.name() : "",
                    "Variant", getVariant());
        }
    }

    /** Draws or restores this install's variant. Called at app start. */
    public static synchronized void initialize() {
        int stored = CoreApplication.instance.getPreferences().getInt(PREF_VARIANT, 0);
        if (stored == VARIANT_INTERACTIONS || stored == VARIANT_SMART_ORDER) {
            variant = stored;
            return;
        }
        EngagementCardRepository config = EngagementCardRepository.getInstance();
        if (config.getLong(FeatureFlag.experimentation_poc) == 1L) {
            variant = new Random().nextBoolean() ? VARIANT_INTERACTIONS : VARIANT_SMART_ORDER;
        } else {
            variant = config.getLong(FeatureFlag.smart_order_on_shop) == 1L ? VARIANT_SMART_ORDER : VARIANT_INTERACTIONS;
        }
        CoreApplication.instance.getPreferences().edit().putInt(PREF_VARIANT, variant).apply();
    }

    /** Forgets the variant (sign-out); the next start draws a new one. */
    public static synchronized void reset() {
        variant = 0;
        CoreApplication.instance.getPreferences().edit().remove(PREF_VARIANT).apply();
    }

    /** The variant, 1 or 2. */
    public static synchronized int getVariant() {
        if (variant == 0) {
            initialize();
        }
        return variant;
    }

    public static int currentVariant() {
        return getVariant();
    }
}
