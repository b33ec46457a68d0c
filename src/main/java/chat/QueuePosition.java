/*
 * Holds the queue position and estimated wait time, read from JSON by Gson as ints and left at 0
 * when a key is absent.
 */
package chat;

import com.google.gson.annotations.SerializedName;

public class QueuePosition {
    @SerializedName("position")
    private int position;
    @SerializedName("estimatedWaitTime")
    private int estimatedWaitTime;

    public int getEstimatedWaitTime() {
        return estimatedWaitTime;
    }

    public int getPosition() {
        return position;
    }
}
