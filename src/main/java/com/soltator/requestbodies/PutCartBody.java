package com.soltator.requestbodies;

/**
 * Body of updating a cart: coupon code, where it ships (country, state, zip), whether ice packs
 * are wanted, and the carrier service and pickup location chosen.
 */
public class PutCartBody {
    public String coupon_code;
    public String shipping_country;
    public String shipping_state;
    public boolean ice_pack;
    public String shipping_zip;
    public String carrier_service_system_id;
    public String pickup_location_id;

    public PutCartBody(String couponCode, String shippingCountry, String shippingState, boolean icePack,
                       String shippingZip, String carrierServiceSystemId, String pickupLocationId) {
        this.coupon_code = couponCode;
        this.shipping_country = shippingCountry;
        this.shipping_state = shippingState;
        this.ice_pack = icePack;
        this.shipping_zip = shippingZip;
        this.carrier_service_system_id = carrierServiceSystemId;
        this.pickup_location_id = pickupLocationId;
    }
}
