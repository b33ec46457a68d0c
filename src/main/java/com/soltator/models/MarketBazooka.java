/*
 * Plain holder filled by Firebase Realtime Database mapping, where each @PropertyName ties a field
 * to the stored key. @IgnoreExtraProperties makes stored keys without a matching field be ignored.
 * The validity bounds stay raw strings and are not parsed here.
 */
package com.soltator.models;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

@IgnoreExtraProperties
public class MarketBazooka {
    @PropertyName("id")
    public long id;

    @PropertyName("background_image_url")
    public String background_image_url;

    @PropertyName("image_url")
    public String image_url;

    @PropertyName("message_text_html")
    public String message_text_html;

    @PropertyName("valid_from")
    public String valid_from;

    @PropertyName("valid_until")
    public String valid_until;
}
