package com.soltator.requestbodies;

/**
 * Body of setting where a user's wine was had; a null place id clears it.
 */
public class LocationUserVintageBody {
    public Long place_id;

    public LocationUserVintageBody(Long placeId) {
        this.place_id = placeId;
    }
}
