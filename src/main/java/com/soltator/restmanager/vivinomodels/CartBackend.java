/*
 * Holds a shopping cart as read from JSON, with its item list, amounts, merchant and shipping
 * fields, and adds helpers that read that data. Most helpers walk the null-checked chain
 * merchant.shipping_options to decide on ice packs and delivery instructions, using the numeric
 * support values 1, 2 and 3. storeDeliveryInstructions writes the shopper's text to the app-wide
 * preferences under one key, and getPreviouslyStoredDeliveryInstructions later reads that key back
 * to pick a matching merchant option. Both accept only support 2 or 3. Other helpers count valid
 * and invalid items, collect distinct wine style ids, and use feature flags to decide on a 3DS
 * info box.
 */
package com.soltator.restmanager.vivinomodels;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.PurchaseOrderBody;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;

import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;

public class CartBackend implements Serializable {

	public String pickup_location_id;
	@SerializedName("total_bottle_count")
	public int total_bottle_count;
	public ArrayList<CartItemBackend> items = new ArrayList<>();
	public Coupon coupon_discount;
	public String shipping_message;
	public String shipping_state;
	public String shipping_country;
	public String shipping_zip;
	public String purchase_order_id;

	/**
	 * Preference key shared by storeDeliveryInstructions and
	 * getPreviouslyStoredDeliveryInstructions, so text saved by one is found by the other.
	 */
	private static final String PREF_KEY_DELIVERY_INSTRUCTIONS = "PREF_KEY_DELIVERY_INSTRUCTIONS";
	
	public BigDecimal subtotal_amount;
	public BigDecimal shipping_amount;
	public BigDecimal ice_pack_amount;
	public BigDecimal ice_pack_option_amount;
	public BigDecimal tax_amount;
	public BigDecimal total_amount;

	public ArrayList<CarrierService> carrier_service_details;
	public PickupLocation pickup_location_details;

	public boolean ice_pack;
	public Currency currency;
	public String invalid_code;
	public String invalid_message;
	public boolean valid;
	public String user_key;
	public long id;
	public Date created_at;
	public Date updated_at;
	public boolean items_tax_included;
	public String carrier_service_system_id;
	public long merchant_id;

	public MerchantBackend merchant;
	
	/**
	 * Returns null both when the merchant, shipping options or ice-pack block is missing and when
	 * the support value itself is null, so callers cannot tell these cases apart.
	 */
	public IcePacksBackend.Support getIcePackSupportValue() {
		if (merchant != null && merchant.shipping_options != null && merchant.shipping_options.ice_packs != null) {
			return merchant.shipping_options.ice_packs.support;
		}

		return null;
	}

	/**
	 * A null or empty item list gives 0.
	 */
	public int getInvalidItemsCount() {
		int invalids = 0;
		if (items != null && !items.isEmpty()) {
			for (CartItemBackend item : items) {
				if (!item.valid) {
					invalids++;
				}
			}
		}
		return invalids;
	}
	
	/**
	 * Returns the merchant option whose name matches the saved text, ignoring case, only when
	 * support is 2 or 3. If nothing was saved, instructionsName is null, equalsIgnoreCase(null) is
	 * false, and the method returns null.
	 */
	public OptionBackend getPreviouslyStoredDeliveryInstructions() {
		if (merchant != null && merchant.shipping_options != null && merchant.shipping_options.deliveryInstructions != null) {
			if (merchant.shipping_options.deliveryInstructions.support != null &&
					(merchant.shipping_options.deliveryInstructions.support == 2 ||
					merchant.shipping_options.deliveryInstructions.support == 3)) {
				String instructionsName = CoreApplication.instance.getPreferences().getString(PREF_KEY_DELIVERY_INSTRUCTIONS, null);
				List<OptionBackend> options = merchant.shipping_options.deliveryInstructions.options;
				if (options != null) {
					for (OptionBackend option : options) {
						if (option.name != null && option.name.equalsIgnoreCase(instructionsName)) {
							return option;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Keeps distinct style ids in the order they first appear, so items with style ids 5, 7, 5
	 * give [5, 7]. Items without a vintage, wine or style id are skipped.
	 */
	public List<Long> getWineStyleIds() {
		List<Long> styleIds = new ArrayList<Long>();
		if (items != null) {
			for (CartItemBackend itemBackend : items) {
				if (itemBackend.vintage != null && itemBackend.vintage.wine != null
						&& itemBackend.vintage.wine.getStyle_id() != null) {
					// Check if style id already exists in the list.
					if (!styleIds.contains(itemBackend.vintage.wine.getStyle_id())) {
						styleIds.add(itemBackend.vintage.wine.getStyle_id());
					}
				}
			}
		}
		return styleIds;
	}

	/**
	 * Stops at the first valid item. A null or empty list gives false.
	 */
	public boolean hasAtLeastOneValidItem() {
		if (items != null && !items.isEmpty()) {
			for (CartItemBackend item : items) {
				if (item.valid) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Only support value 2 counts here, while storing and reading saved instructions also accept
	 * 3.
	 */
	public boolean isDeliveryInstructionsRequired(){
		if (merchant != null && merchant.shipping_options != null && merchant.shipping_options.deliveryInstructions != null) {
			if (merchant.shipping_options.deliveryInstructions.support != null &&
					merchant.shipping_options.deliveryInstructions.support == 2) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Checks if 3DS info box should be shown or not.
	 * @return true if info box should be shown. Otherwise false.
	 */
	public boolean show3DSInfo(EngagementCardRepository appServices) {
		boolean shouldShow = false;

		// The flag must be exactly 1; any other number leaves the result false.
		if (appServices.getLong(FeatureFlag.show_3ds_info_box) == 1) {
			String availableCountries = appServices.getString(FeatureFlag.available_3ds_countries);

			if (!TextUtils.isEmpty(availableCountries)) {
				if (merchant != null && !TextUtils.isEmpty(merchant.getCountry())) {
					// The flag holds a comma-separated country list. Each entry is trimmed and
					// compared without case, so "DE, fr" matches a merchant country of "FR".
					String[] countries = availableCountries.split(",");
					for (String country : countries) {
						if (merchant.getCountry().equalsIgnoreCase(country.trim())) {
							shouldShow = true;
							break;
						}
					}
				}
			}
		}

		return shouldShow;
	}
	
	/**
	 * Saves only non-blank text, trimmed, so an empty or whitespace-only submission never replaces
	 * an earlier saved value. apply() writes in the background.
	 */
	public void storeDeliveryInstructions(PurchaseOrderBody purchaseOrderBody){
		if (purchaseOrderBody != null && purchaseOrderBody.shipping_instructions != null && !TextUtils.isEmpty(purchaseOrderBody.shipping_instructions.trim())) {
			if (merchant != null && merchant.shipping_options != null && merchant.shipping_options.deliveryInstructions != null) {
				if (merchant.shipping_options.deliveryInstructions.support != null &&
						(merchant.shipping_options.deliveryInstructions.support == 2 ||
								merchant.shipping_options.deliveryInstructions.support == 3)) {
					CoreApplication.instance.getPreferences().edit().putString(PREF_KEY_DELIVERY_INSTRUCTIONS, purchaseOrderBody.shipping_instructions.trim()).apply();
				}
			}
		}
	}
	
	/**
	 * Support values 1, 2 and 3 all count. A null or any other value gives false.
	 */
	public boolean supportsDeliveryInstructions(){
		if (merchant != null && merchant.shipping_options != null && merchant.shipping_options.deliveryInstructions != null) {
			if (merchant.shipping_options.deliveryInstructions.support != null &&
					(merchant.shipping_options.deliveryInstructions.support == 1 ||
					merchant.shipping_options.deliveryInstructions.support == 2 ||
					merchant.shipping_options.deliveryInstructions.support == 3)) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean supportsIcePack() {
		if (merchant != null && merchant.shipping_options != null && merchant.shipping_options.ice_packs != null) {
			// The constants are on the left of equals, so a null support value gives false instead
			// of throwing.
			if (IcePacksBackend.Support.FREE.equals(merchant.shipping_options.ice_packs.support) || IcePacksBackend.Support.PAID.equals(merchant.shipping_options.ice_packs.support)) {
				return true;
			}
		}

		return false;
	}
}
