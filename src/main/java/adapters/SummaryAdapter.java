package adapters;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.checkout.list.AdditionalShippingOptionsAdapter;
import app.checkout.list.CarrierServiceAdapter;
import app.checkout.list.IcePackAdapter;
import app.checkout.list.ShippingOptionsHeaderAdapter;
import app.util2.ActionCallbacks;
import app.util2.CartActions;
import checkout.CarrierServiceHelper;
import sections.BinderHost;

/**
 * The shipping part of the order summary: a header, the cart's carrier services (the first
 * three, with a row offering the others until it is tapped) and the ice pack option. refresh()
 * rereads the cart from the store after it changed.
 */
public class SummaryAdapter extends BinderHost {
    /** How many carrier services show before the "more options" row. */
    public static final int VISIBLE_SERVICES = 3;

    public final AppCompatActivity activity;
    public final long cartId;
    public final ShippingOptionsHeaderAdapter header;
    public final CarrierServiceAdapter carrierServices;
    public final AdditionalShippingOptionsAdapter additionalOptions;
    public final IcePackAdapter icePack;
    /** Set once the user asked for every carrier service. */
    public boolean showAllServices;

    public SummaryAdapter(AppCompatActivity activity, CartBackend cart, CarrierServiceHelper.CarrierServiceSelectionListener carrierListener,
                          CartActions.CartActionsCallback icePackCallback) {
        this.activity = activity;
        this.cartId = cart.id;
        header = new ShippingOptionsHeaderAdapter(this);
        carrierServices = new CarrierServiceAdapter(this, activity, cartId, carrierListener);
        additionalOptions = new AdditionalShippingOptionsAdapter(this, activity, cartId);
        icePack = new IcePackAdapter(this, activity, cartId, icePackCallback);
        sections.add(header);
        sections.add(carrierServices);
        sections.add(additionalOptions);
        sections.add(icePack);
        refresh();
    }

    /** Rereads the cart: its usable carrier services, in their display order, and the ice pack. */
    public void refresh() {
        CarrierServiceHelper.removeUnavailableServices(cartId);
        CartBackend cart = ActionCallbacks.getCart(cartId);
        List<CarrierService> services = new ArrayList<>();
        if (cart != null && cart.carrier_service_details != null) {
            services.addAll(cart.carrier_service_details);
        }
        Collections.sort(services, CarrierServiceHelper.carrierServiceOrder);
        carrierServices.cart = cart;
        boolean collapsed = !showAllServices && services.size() > VISIBLE_SERVICES;
        carrierServices.carrierServices = collapsed ? new ArrayList<>(services.subList(0, VISIBLE_SERVICES)) : services;
        additionalOptions.shippingOptions = services;
        additionalOptions.expanded = collapsed;
        header.enabled = !services.isEmpty();
        notifyDataSetChanged();
    }

    /** The "more options" row was tapped: every carrier service shows. */
    public void expandServices() {
        showAllServices = true;
        refresh();
    }
}
