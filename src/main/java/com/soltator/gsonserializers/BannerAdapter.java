package com.soltator.gsonserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.soltator.jsonModels.Banner;
import com.soltator.models.BannerType;

import java.lang.reflect.Type;

import app.common.util.CardListTypeToken;

/**
 * Reads a takeover banner from the backend: only the fields the backend sets (id, type and the
 * cards), since action, answer and payload are the user's and are sent back, never read.
 */
public class BannerAdapter implements JsonDeserializer<Banner> {

    @Override
    public Banner deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        Banner banner = new Banner();
        JsonElement id = object.get("id");
        if (id != null && !id.isJsonNull()) {
            banner.id = id.getAsLong();
        }
        banner.type = context.deserialize(object.get("type"), BannerType.class);
        JsonElement cards = object.get("cards");
        if (cards != null && cards.isJsonArray()) {
            banner.cards = context.deserialize(cards, new CardListTypeToken(this).getType());
        }
        return banner;
    }
}
