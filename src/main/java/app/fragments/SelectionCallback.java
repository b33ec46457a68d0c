/*
 * Relays a ValueMapHelper selection to a questionnaire fragment's listener, with kind choosing
 * both the fragment type and the argument type. Kind 0 expects an alternative-style fragment with
 * a PreferenceLevel; any other kind expects a price-range fragment with a PriceRangeSelection. A
 * wrong pairing throws ClassCastException only when a selection happens.
 */
package app.fragments;

import androidx.fragment.app.Fragment;

import com.soltator.marketsection.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.restmanager.vivinomodels.PriceRange;

import helpers.ValueMapHelper;
import app.pricing.PriceRangeSelection;
import app.tasteprofile.PreferenceLevel;

public final class SelectionCallback implements ValueMapHelper.OnSelectedListener {
    public final int kind;
    public final Object fragment;
    public final Object argument;

    public SelectionCallback(final Fragment fragment, final Object argument, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public final void onSelected() {
        switch (kind) {
            case 0: {
                final TasteProfileQuestionnaireAlternativeStyleFragment fragment = (TasteProfileQuestionnaireAlternativeStyleFragment) this.fragment;
                final PreferenceLevel level = (PreferenceLevel) this.argument;
                // Passes the fragment's current alternativeStyle together with the chosen level;
                // the listener must already be set.
                fragment.listener.onStyleSelected(fragment.alternativeStyle, level);
                break;
            }
            default: {
                final TasteProfileQuestionnairePriceRangeFragment fragment2 = (TasteProfileQuestionnairePriceRangeFragment) this.fragment;
                final PriceRangeSelection range = (PriceRangeSelection) this.argument;
                final TasteProfileQuestionnairePriceRangeFragment.PriceRangeListener listener = fragment2.listener;
                // The casts narrow the bounds to int; if getMin returns a floating value the
                // fraction is dropped, so 12.9 becomes 12.
                final int min = (int) range.getMin();
                final int max = (int) range.getMax();
                final PriceRange priceRange = range.priceRange;
                // Currency is null when the selection carries no price range.
                listener.onPriceRangeSelected(min, max, (priceRange != null) ? priceRange.currency : null);
                break;
            }
        }
    }
}
