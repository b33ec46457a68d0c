/*
 * Lets an object attach itself to an AverageRatingActivity through a single call.
 */
package app.listeners;

import com.soltator.activities.AverageRatingActivity;

public interface ActivityAttachable {
    void attachTo(AverageRatingActivity activity);
}
