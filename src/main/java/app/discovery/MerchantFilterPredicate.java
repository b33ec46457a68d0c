/*
 * Accepts a merchant when the given list holds one with the same id, testing each entry with a new
 * MerchantIdMatcher; an empty list accepts none.
 */
package app.discovery;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.List;
import java.util.function.Predicate;

public final class MerchantFilterPredicate implements Predicate<Merchant> {
public final List merchants;

public MerchantFilterPredicate(final List merchants) { this.merchants = merchants; }

@Override
public final boolean test(final Merchant val) {
	final Merchant mo = (Merchant)val;

	final List merchants = this.merchants;
    // anyMatch stops at the first matching entry.
    boolean res = merchants.stream().anyMatch(new MerchantIdMatcher(mo));
    return res;
}
}
