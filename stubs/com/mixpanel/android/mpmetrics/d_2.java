// Stand-in for the Mixpanel Android SDK's connected-integrations state, under the renamed names
// that the app calls.
package com.mixpanel.android.mpmetrics;

/** The connected integrations: the last id sent to them and the retries left. */
public class d_2 {
    public String c;
    public int d;
}
