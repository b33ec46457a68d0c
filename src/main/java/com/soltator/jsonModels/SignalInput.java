package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A taste signal sent about the user: its name, the object it is about, and optional data.
 */
public class SignalInput {
    public SignalType.Name name;
    @SerializedName("object_id")
    public Long objectId;
    public Map<String, Object> data;

    public SignalInput(SignalType.Name name, Long objectId) {
        this(name, objectId, null);
    }

    public SignalInput(SignalType.Name name, Long objectId, Map<String, Object> data) {
        this.name = name;
        this.objectId = objectId;
        this.data = data;
    }
}
