// Stand-in for the Mixpanel Android SDK's MixpanelAPI (com.mixpanel.android:mixpanel-android),
// under the renamed names that the app calls. Nothing is sent: the tracked events, the distinct
// id, aliases and the people profile stay in memory.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** One Mixpanel project client (one per token), holding its events and identity in memory. */
public class m_2 {
    public static final Map<String, m_2> instances = new HashMap<>();

    /** The project token. */
    public final String d;
    /** The people profile. */
    public final People e = new People();
    /** The stored experiment variants. */
    public final Variants f = new Variants();
    /** The stored identity. */
    public final Identity g = new Identity();
    /** The connected integrations. */
    public final d_2 i = new d_2();
    public final a_2 messages;
    /** Tracked events not yet flushed, each as {"event": name, "properties": {...}}. */
    public final List<JSONObject> trackedEvents = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** Alias to original distinct id. */
    public final Map<String, String> aliases = new HashMap<>();
    public boolean optedOut;

    public m_2(String token) {
        this.d = token;
        this.messages = new a_2(this);
    }

    /** The client for the token, created on first use. */
    public static m_2 k(Context context, String token) {
        synchronized (instances) {
            m_2 client = instances.get(token);
            if (client == null) {
                client = new m_2(token);
                instances.put(token, client);
            }
            return client;
        }
    }

    /** Whether the user opted out of tracking. */
    public boolean m() {
        return optedOut;
    }

    /** Tracks the event with its properties under the current distinct id. */
    public void r(String eventName, JSONObject properties, boolean automatic) {
        if (optedOut) {
            return;
        }
        try {
            JSONObject props = properties != null ? new JSONObject(properties.toString()) : new JSONObject();
            props.put("distinct_id", j());
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("properties", props);
            trackedEvents.add(event);
        } catch (Exception ignored) {
            // Properties that can't be copied leave the event out, as the SDK does.
        }
    }

    /** Identifies the user: later events carry this distinct id. */
    public void n(String distinctId, boolean markAsUserId) {
        synchronized (g) {
            g.distinctId = distinctId;
            g.identified = markAsUserId;
        }
    }

    /** The current distinct id; an anonymous one is made when none is stored. */
    public String j() {
        synchronized (g) {
            if (g.distinctId == null) {
                g.distinctId = UUID.randomUUID().toString();
            }
            return g.distinctId;
        }
    }

    /** Links the alias to the original id (the current distinct id when null). */
    public void c(String alias, String original) {
        aliases.put(alias, original != null ? original : j());
    }

    /** The message queue of this client. */
    public a_2 h() {
        return messages;
    }

    /** Flushes the queued events; the stand-in sends nothing, so they stay readable. */
    public void f() {
    }

    /** The people profile: its properties and identity. */
    public static class People {
        public final Map<String, Object> properties = Collections.synchronizedMap(new HashMap<String, Object>());
        public String distinctId;

        /** Identifies the profile. */
        public void a(String id) {
            distinctId = id;
        }

        /** Adds the amount to a numeric profile property. */
        public synchronized void e(String name, double amount) {
            Object old = properties.get(name);
            double value = old instanceof Number ? ((Number) old).doubleValue() : 0d;
            properties.put(name, value + amount);
        }

        public void set(String name, Object value) {
            properties.put(name, value);
        }
    }

    /** The stored experiment variants. */
    public static class Variants {
        public JSONArray variants = new JSONArray();
        public JSONArray applied = new JSONArray();

        /** Stores the variants. */
        public synchronized void c(JSONArray stored) {
            variants = stored;
        }

        /** Applies the stored variants. */
        public synchronized void e() {
            applied = variants;
        }
    }

    /** The identity kept between launches. */
    public static class Identity {
        public String distinctId;
        public boolean identified;

        /** Clears the identity; the next id asked for is a new anonymous one. */
        public synchronized void b() {
            distinctId = null;
            identified = false;
        }
    }
}
