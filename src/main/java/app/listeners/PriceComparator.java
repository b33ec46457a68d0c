/*
 * Orders TalleLiaActivity option items by ascending checkout price, for use as a Comparator when
 * sorting. Each item's data must be a Pair whose second element is a price list. The activity's
 * findCheckoutPrice picks one CheckoutPrice from each list, and the two amounts are compared.
 */
package app.listeners;

import android.util.Pair;

import com.soltator.activities.TalleLiaActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Objects;
import java.util.Random;

public final class PriceComparator implements Comparator {
    public final TalleLiaActivity activity;

    public PriceComparator(TalleLiaActivity talleLiaActivity) {
        this.activity = talleLiaActivity;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        TalleLiaActivity talleLiaActivity = this.activity;
        TalleLiaActivity.OptionItem first = (TalleLiaActivity.OptionItem) obj;
        TalleLiaActivity.OptionItem second = (TalleLiaActivity.OptionItem) obj2;
        Random random = TalleLiaActivity.RANDOM;
        Objects.requireNonNull(talleLiaActivity);
        CheckoutPrice firstPrice = talleLiaActivity.findCheckoutPrice((ArrayList) ((Pair) first.data).second);
        CheckoutPrice secondPrice = talleLiaActivity.findCheckoutPrice((ArrayList) ((Pair) second.data).second);
        // Float.compare ranks NaN above every other amount and treats 0.0 and -0.0 as different.
        // For example, 9.5 against 12.0 gives a negative result, so the 9.5 item sorts first.
        return Float.compare(firstPrice.amount, secondPrice.amount);
    }
}
