/*
 * Redraws the block of feed rows that a PrefetchFeedTask appended, itemCount rows from itemStart,
 * once their checkout prices arrive. The response itself is not read; the adapter only rebinds
 * those rows.
 */
package app.discovery;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.util2.CheckoutPriceUpdater;

public final class PriceUpdateCallback implements CheckoutPriceUpdater.PriceCallback {

	public final HomeFeedFragment2.PrefetchFeedTask adapterTask;

	public final int itemStart;

	public final int itemCount;

	public PriceUpdateCallback(
		final HomeFeedFragment2.PrefetchFeedTask adapterTask,
		int itemStart,
		int itemCount) {

		this.adapterTask = adapterTask;
		this.itemStart = itemStart;
		this.itemCount = itemCount;
	}

	@Override
	public final void onPricesUpdated(final PriceAvailabilityResponse res) {
		this.adapterTask.adapter.notifyItemRangeChanged(this.itemStart, this.itemCount);
	}
}
