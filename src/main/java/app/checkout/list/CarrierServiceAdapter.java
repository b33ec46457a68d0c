/*
 * Lists the shipping services offered for one cart, one row per entry of the public
 * `carrierServices` list. The cart is fetched by id once, in the constructor. Each bind passes the
 * row and the cart's selected service id to CarrierServiceHelper for the common row content. Then
 * it decides whether that row also shows the cart's pickup location. Callers replace
 * `carrierServices` to fill the list, and the selection listener is kept for use outside this
 * adapter's own methods.
 */
package app.checkout.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActionClickListener2;

import app.listeners.ActionClickListener3;
import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Collections;
import java.util.List;

import app.util2.ActionCallbacks;

import checkout.CarrierServiceHelper;

import sections.BinderHost;
import sections.SectionAdapter;

import holders.ShippingOptionViewHolder;

public class CarrierServiceAdapter extends SectionAdapter {
	public BinderHost owner;
	public final Context context;
	public final long cartId;
	public final CarrierServiceHelper.CarrierServiceSelectionListener listener;
	/**
	 * Starts as an empty list, not null, so getItemCount returns 0 safely before any services are
	 * assigned.
	 */
	public List<CarrierService> carrierServices = Collections.emptyList();
	public CartBackend cart;

	public CarrierServiceAdapter(BinderHost binderHost, Context context, long cartId, CarrierServiceHelper.CarrierServiceSelectionListener listener) {
		super(binderHost);
		this.owner = binderHost;
		this.context = context;
		this.cartId = cartId;
		this.listener = listener;
		// This class never refreshes the cart field on its own, so binds read whatever was fetched
		// here until someone reassigns `cart`.
		cart = ActionCallbacks.getCart(cartId);
	}

	// region RecyclerView.Adapter

	@Override
	public int getItemCount() {
		return carrierServices.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		ShippingOptionViewHolder holder = new ShippingOptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_option, parent, false));
		// The row click listener is attached once per holder at creation and built from this
		// adapter, the holder and the value 12.
		holder.itemView.setOnClickListener(new ActionClickListener2(this, holder, 12));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ShippingOptionViewHolder serviceHolder = (ShippingOptionViewHolder) holder;
		// The helper receives the whole list plus the position, not just one service, together
		// with the cart's selected system id.
		CarrierServiceHelper.bindCarrierService(serviceHolder, position, carrierServices, cart.carrier_service_system_id, context);

		CarrierService carrierService = carrierServices.get(position);
		// Pickup text is shown only when all three hold: the cart has pickup details, the selected
		// service type is RELAY, and this row's system id equals the cart's selected id.
		if (cart.pickup_location_details != null && CarrierServiceHelper.ServiceType.RELAY.equals(CarrierServiceHelper.findSelectedService(cart))
				&& cart.carrier_service_system_id.equals(carrierService.carrierServiceSystemId)) {
			serviceHolder.pickupLocationText.setVisibility(View.VISIBLE);
			serviceHolder.pickupLocationText.setText(CarrierServiceHelper.getPickupLocationDetails(cart));
			serviceHolder.pickupLocationText.setOnClickListener(new ActionClickListener3(this, carrierService, 8));
		} else {
			// It is hidden explicitly because holders are recycled, and a row that once showed
			// pickup text would otherwise keep showing it.
			serviceHolder.pickupLocationText.setVisibility(View.GONE);
		}
	}

	// endregion
}
