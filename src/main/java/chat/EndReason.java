/*
 * Gson-bound end reason; getReason returns lowercase "unknown" when the reason is null.
 */
package chat;

import com.google.gson.annotations.SerializedName;

public class EndReason {
    @SerializedName("reason")
    private String reason;

    public String getReason() {
        return reason == null ? "unknown" : reason;
    }
}
