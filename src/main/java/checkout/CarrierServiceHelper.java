/*
 * Static helpers for the shipping step of checkout. They turn a pickup location into a multi-line
 * string, bind one carrier service row into a ShippingOptionViewHolder, and map a service's raw
 * type string onto ServiceType. They also find the type of the cart's selected service and prune
 * the cart's service list in place. serviceTypeOf is the shared classifier behind both
 * findSelectedService and removeUnavailableServices, so relay handling follows one rule.
 * removeUnavailableServices mutates the list inside the cart returned by ActionCallbacks.getCart,
 * so later readers of that cart no longer see the removed entries.
 */
package checkout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.views.TextUtils;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import comparators.KnownComparators;
import app.util2.ActionCallbacks;
import app.util2.EngagementCardRepository;
import app.util2.CountryUtils;
import app.util2.FeatureFlag;
import holders.ShippingOptionViewHolder;

public class CarrierServiceHelper {

    /**
     * Coarse grouping of carrier services, with one display label kept per constant.
     */
    public enum ServiceType {
        STANDARD("Standard"),
        EXPRESS("Express"),
        /**
         * Through the two-argument constructor RELAY gets the label "Other", the same as OTHER. It
         * stays a separate constant so removeUnavailableServices can still filter relay services
         * on their own.
         */
        RELAY("Relay", "Other"),
        OTHER("Other");

        public final String label;

        ServiceType(String label_) {
            this.label = label_;
        }

        // Only the second argument is kept as the label.
        ServiceType(String name_, String label_) {
            this.label = label_;
        }
    }

    /**
     * Shared ordering for carrier service lists, taken from KnownComparators so callers sort the
     * same way.
     */
    public final static Comparator<CarrierService> carrierServiceOrder = KnownComparators.CARRIER_SERVICE;

    /**
     * Formats the cart's pickup_location_details; a cart without them yields an empty string
     * through formatPickupLocation.
     */
    public static String getPickupLocationDetails(CartBackend cart) {
        return formatPickupLocation(cart.pickup_location_details);
    }

    /**
     * Starts with the location name, then adds each non-empty address field on its own line in a
     * fixed order: street, street2, zip, city, state, country. A null location or null address
     * skips those steps. Example: name "Depot", street "1 Main", city "Lyon" gives "Depot\n1
     * Main\nLyon".
     */
    public static String formatPickupLocation(PickupLocation location) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (location != null) {
            stringBuilder.append(location.name);
            if (location.address != null) {
                if (!android.text.TextUtils.isEmpty(location.address.getStreet())) {
                    stringBuilder.append("\n");
                    stringBuilder.append(location.address.getStreet());
                }
                if (!android.text.TextUtils.isEmpty(location.address.getStreet2())) {
                    stringBuilder.append("\n");
                    stringBuilder.append(location.address.getStreet2());
                }
                if (!android.text.TextUtils.isEmpty(location.address.getZip())) {
                    stringBuilder.append("\n");
                    stringBuilder.append(location.address.getZip());
                }
                if (!android.text.TextUtils.isEmpty(location.address.getCity())) {
                    stringBuilder.append("\n");
                    stringBuilder.append(location.address.getCity());
                }
                if (!android.text.TextUtils.isEmpty(location.address.getState())) {
                    stringBuilder.append("\n");
                    stringBuilder.append(location.address.getState());
                }
                if (!android.text.TextUtils.isEmpty(location.address.getCountry())) {
                    stringBuilder.append("\n");
                    // The country code is lowercased before CountryUtils turns it into a country
                    // name, so "FR" and "fr" resolve alike.
                    stringBuilder.append(CountryUtils.getCountryNameByCode(location.address.getCountry().toLowerCase()));
                }
            }
        }
        return stringBuilder.toString();
    }

    public interface CarrierServiceSelectionListener {
        void onCarrierServiceSelected(CarrierService service_);
    }

    @SuppressLint("SetTextI18n")
    public static void bindCarrierService(
            ShippingOptionViewHolder holder,
            int position,
            List<CarrierService> carrierServices,
            String selectedServiceProviderId,
            Context context
    ) {
        // position must be a valid index into carrierServices. selectedServiceProviderId must be
        // non-null because equals is called on it, not on the service id.
        CarrierService carrierService = carrierServices.get(position);
        holder.radio.setChecked(selectedServiceProviderId.equals(carrierService.carrierServiceSystemId));
        holder.title.setText(carrierService.serviceDisplayName);

        if (carrierService.shipping_estimate == null) {
            holder.estimate.setVisibility(View.GONE);
        } else {
            holder.estimate.setText(carrierService.shipping_estimate);
            holder.estimate.setVisibility(View.VISIBLE);
        }

        // The cart-level shipping amount wins only when both cart_total and its shipping_amount
        // exist; otherwise the service's priceIncludingTax is shown.
        BigDecimal carrierServicePrice = carrierService.cart_total != null && carrierService.cart_total.shipping_amount != null ?
                carrierService.cart_total.shipping_amount : carrierService.priceIncludingTax;

        // BigDecimal.equals also compares scale, so only a price with scale 0 matches here; 0.00
        // falls through to the formatted branch. A matching zero reads "included" for USD services
        // and "free" for any other currency.
        if (BigDecimal.ZERO.equals(carrierServicePrice)) {
            holder.price.setText(Currency.getInstance(Locale.US).getCurrencyCode().equals(carrierService.currencyCode.getCurrencyCode()) ? R.string.included : R.string.free);
            holder.price.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.cash_bold));
        } else {
            holder.price.setText(TextUtils.avgPriceFormatter(carrierServicePrice.doubleValue(), carrierService.currencyCode, CoreApplication.locale));
            holder.price.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.smoke_light));
        }
    }

    /**
     * Returns null when the cart is null, has no selected id, has no service list, or no service
     * carries that id. The first matching service decides the type.
     */
    public static ServiceType findSelectedService(CartBackend cart) {
        ServiceType type = null;
        if (cart != null && !android.text.TextUtils.isEmpty(cart.carrier_service_system_id) && cart.carrier_service_details != null) {
            for (CarrierService cs_ : cart.carrier_service_details) {
                if (cart.carrier_service_system_id.equals(cs_.carrierServiceSystemId)) {
                    type = serviceTypeOf(cs_);
                    break;
                }
            }
        }
        return type;
    }

    /**
     * Matching ignores case. A null service, a null type or an unknown type all give OTHER, so
     * this never returns null.
     */
    public static ServiceType serviceTypeOf(CarrierService service) {
        String type_ = service != null ? service.service_type : null;
        if ("standard".equalsIgnoreCase(type_)) {
            return ServiceType.STANDARD;
        }

        if ("express".equalsIgnoreCase(type_)) {
            return ServiceType.EXPRESS;
        }

        if ("relay".equalsIgnoreCase(type_)) {
            return ServiceType.RELAY;
        }

        return ServiceType.OTHER;
    }

    /**
     * The cart from getCart must be non-null, since its list is read without a check.
     */
    public static void removeUnavailableServices(long cartId) {
        final CartBackend cart_ = ActionCallbacks.getCart(cartId);

        if (cart_.carrier_service_details != null) {
            // An explicit Iterator is used because removing through it is the only way to drop
            // entries while walking the list without a ConcurrentModificationException.
            Iterator<CarrierService> s_ = cart_.carrier_service_details.iterator();

            while (s_.hasNext()) {
                CarrierService service_ = s_.next();
                // An entry is dropped when it is null, has no priceIncludingTax, or is a relay
                // service while the pickup_locations flag is anything other than 1.
                if (service_ == null ||
                        service_.priceIncludingTax == null ||
                        (ServiceType.RELAY.equals(serviceTypeOf(service_)) && EngagementCardRepository.getInstance().getLong(FeatureFlag.pickup_locations) != 1)) {
                    s_.remove();
                }
            }
        }
    }
}
