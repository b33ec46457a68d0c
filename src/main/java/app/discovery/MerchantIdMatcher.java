/*
 * Matches list entries against one fixed merchant by comparing their getId() results with ==.
 * Entries must be Merchant instances, or the cast throws.
 */
package app.discovery;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.function.Predicate;

public final class MerchantIdMatcher implements Predicate {
	public final Merchant merchant;

	public MerchantIdMatcher(final Merchant merchant) {
		this.merchant = merchant;
	}

	@Override
	public final boolean test(final Object val) {
		final Merchant merchant = this.merchant;

		final Merchant otherMerchant = (Merchant) val;

		final boolean res = otherMerchant.getId() == merchant.getId();
		return res;
	}
}
