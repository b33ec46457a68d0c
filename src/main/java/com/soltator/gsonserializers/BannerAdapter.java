/*
 * A Gson deserializer that builds a Banner field by field. Only id is read directly from the JSON.
 * Every other field, the card list included, is deserialized through the context into its declared
 * type.
 */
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
 * Reads a takeover banner: the fields the backend sets (id, type and the cards), and the user's
 * action, question, answer and payload, which the banner carries into the worker that posts them.
 */
public class BannerAdapter implements JsonDeserializer<Banner> {

    @Override
    public Banner deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null, array or primitive element gives a null banner instead of an exception.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        Banner banner = new Banner();
        JsonElement id = object.get("id");
        // A missing or JSON-null id leaves id at 0.
        if (id != null && !id.isJsonNull()) {
            banner.id = id.getAsLong();
        }
        // A missing key hands null to the context, which yields null for the field.
        banner.type = context.deserialize(object.get("type"), BannerType.class);
        JsonElement cards = object.get("cards");
        if (cards != null && cards.isJsonArray()) {
            // Cards are read only from an array, as the list type CardListTypeToken gives;
            // otherwise the field keeps its default.
            banner.cards = context.deserialize(cards, new CardListTypeToken(this).getType());
        }
        banner.action = context.deserialize(object.get("action"), com.soltator.jsonModels.BannerAction.class);
        banner.question = context.deserialize(object.get("question"), String.class);
        banner.answer = context.deserialize(object.get("answer"), String.class);
        banner.payload = context.deserialize(object.get("payload"), com.soltator.jsonModels.BannerPayload.class);
        return banner;
    }
}
