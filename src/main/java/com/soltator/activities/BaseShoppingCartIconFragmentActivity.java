/*
 * Base activity that shows a shopping-cart icon with an item-count badge in the action bar, but
 * only when the user is in a shop market or already has items in the cart. Tapping the icon tracks
 * the tap with the subclass's getSource and opens the cart screen. The badge is refreshed on
 * resume, and again when an IntHolderI event carries a new count.
 */
package com.soltator.activities;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import analytics.Analytics;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.marketsection.activities.ShoppingCartActivity;

import org.greenrobot.eventbus.Subscribe;

import app.holder.IntHolderI;

import app.util2.ActionCallbacks;
import app.util2.BadgeUpdater;
import app.util2.CountryUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public abstract class BaseShoppingCartIconFragmentActivity extends BaseFragmentActivity
{
	public abstract int getSource();

	public View shoppingCartIcon;

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		// When neither condition holds, no menu is inflated and shoppingCartIcon stays as it was,
		// so later badge updates are skipped while it is null.
		if (CountryUtils.isInShopMarkets() || ActionCallbacks.getCartItemCount() > 0) {
			getMenuInflater().inflate(R.menu.shopping_cart, menu);

			shoppingCartIcon = menu.findItem(R.id.action_menu_shopping_cart).getActionView();

			shoppingCartIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_NAVBAR_SHOPPING_CART,
							"Source", androidx.appcompat.widget.d_2.a(getSource()));
					final Intent main = new Intent(BaseShoppingCartIconFragmentActivity.this.getBaseContext(), ShoppingCartActivity.class);
					// CLEAR_TOP brings back a cart screen already in the task instead of stacking
					// another one.
					main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					BaseShoppingCartIconFragmentActivity.this.startActivity(main);
				}
			});

			if (shoppingCartIcon != null) {
				BadgeUpdater.updateBadge(ActionCallbacks.getCartItemCount(), shoppingCartIcon, false);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final IntHolderI holder)
	{
		if (shoppingCartIcon != null) {
			// The event's value is the new count; it passes true where the resume refresh passes
			// false, and it also expands the app bar so the badge is visible.
			BadgeUpdater.updateBadge(holder.value, shoppingCartIcon, true);
			AppBarLayout bar = this.findViewById(R.id.appBar);
			if (bar != null) {
				bar.setExpanded(true, true);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refresh the cart badge
		if (shoppingCartIcon != null) {
			BadgeUpdater.updateBadge(ActionCallbacks.getCartItemCount(), shoppingCartIcon, false);
		}
	}

	@Override
	public void onJsonResult(JSONObject response, boolean readFromCache) {

	}
}
