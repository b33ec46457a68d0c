// Stand-in for the Mixpanel Android SDK's message queue (AnalyticsMessages), under the renamed
// names that the app calls. Its worker runs each message at once, in memory.
package com.mixpanel.android.mpmetrics;

import android.os.Message;

/** The message queue of one Mixpanel client. */
public class a_2 {
    public final Worker a;

    public a_2(m_2 client) {
        this.a = new Worker(client);
    }

    /** Names the project that a message is about. */
    public static class c_2 {
        public final String token;

        public c_2(String token) {
            this.token = token;
        }
    }

    /** Runs the queue's messages. */
    public static class Worker {
        public final m_2 client;

        public Worker(m_2 client) {
            this.client = client;
        }

        /** Message 7 empties the project's queued events. */
        public void b(Message message) {
            if (message.what == 7 && message.obj instanceof c_2
                    && client.d.equals(((c_2) message.obj).token)) {
                client.trackedEvents.clear();
            }
        }
    }
}
