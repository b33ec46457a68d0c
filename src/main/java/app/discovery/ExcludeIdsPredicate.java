/*
 * Keeps only ids that are not in the view model's merchantIds. The set is read on each test, so
 * later changes to merchantIds apply. Inputs must be Long, or the cast throws.
 */
package app.discovery;

import com.soltator.fragments.FilterMerchantViewModel;

import java.util.function.Predicate;

public final class ExcludeIdsPredicate implements Predicate {

	public final FilterMerchantViewModel owner;

	public ExcludeIdsPredicate(final FilterMerchantViewModel owner) { this.owner = owner; }

	@Override
	public final boolean test(final Object val) {

		final FilterMerchantViewModel f = this.owner;

		final Long mId = (Long) val;

		final boolean res = !f.merchantIds.contains(mId);
		return res;
	}
}
