package com.soltator.jsonModels;

import com.google.gson.annotations.JsonAdapter;
import com.soltator.gsonserializers.BannerAdapter;
import com.soltator.models.BannerType;

import java.io.Serializable;
import java.util.List;

/**
 * A takeover banner the backend picked for the user. It is posted back with what the user did
 * (action), the answer given and any data entered (payload).
 */
@JsonAdapter(BannerAdapter.class)
public class Banner implements Serializable {
    public long id;
    public BannerType type;
    public List<Card> cards;
    public BannerAction action;
    /** The survey question that answer replies to (set from the takeover banner when answered). */
    public String question;
    public String answer;
    public BannerPayload payload;

    public List<Card> getCards() {
        return cards;
    }
}
