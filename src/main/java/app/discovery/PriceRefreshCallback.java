/*
 * Redraws one page of rows in the search fragment's wine list when checkout prices arrive, using
 * the fragment's paging page size to locate that page's rows.
 */
package app.discovery;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.List;

import nq.MarketContext;
import app.util2.CheckoutPriceUpdater;

public final class PriceRefreshCallback implements CheckoutPriceUpdater.PriceCallback {

	public final SearchAllSoltatorFragment2 owner;

	/**
	 * Zero-based page index; the page's first row is this index times the page size.
	 */
	public final long page;

	public final List wines;

	public PriceRefreshCallback(
		final SearchAllSoltatorFragment2 owner,
	 	long page,
	 	List wines) {

		this.owner = owner;
		this.page = page;
		this.wines = wines;
	}

	@Override
	public final void onPricesUpdated(final PriceAvailabilityResponse response) {

		MarketContext adapter = this.owner.wineListAdapter;

		// Only refresh the page if all of its rows are already in the adapter
		if (	adapter != null &&
				adapter.getItemCount() >= this.owner.pagingScrollHelper.getPageSize() * this.page + this.wines.size()) {

			// For example, with page size 20, page 2 and 20 wines, at least 60 items are needed,
			// and then rows 40 to 59 are redrawn.
			adapter.notifyItemRangeChanged((int)(this.page * this.owner.pagingScrollHelper.getPageSize()), this.wines.size());
		}

	}
}
