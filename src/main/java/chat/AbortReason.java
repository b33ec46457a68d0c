/*
 * Gson-bound abort reason; getReason returns "Unknown" when the reason is missing or null.
 */
package chat;

import com.google.gson.annotations.SerializedName;

public class AbortReason {
    @SerializedName("reason")
    private String reason;

    public String getReason() {
        return reason == null ? "Unknown" : reason;
    }
}
