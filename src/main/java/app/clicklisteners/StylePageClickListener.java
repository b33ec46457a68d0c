/*
 * Click listener that opens StylePageDetailActivity for a stored id, then records the click
 * through the search signal activity.
 */
package app.clicklisteners;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.marketsection.activities.TasteProfileSearchSignalBaseActivity;

public final class StylePageClickListener implements View.OnClickListener {

    public final TasteProfileSearchSignalBaseActivity activity;
    public final long objectId;
    public final String name;

    public StylePageClickListener(TasteProfileSearchSignalBaseActivity activity, long objectId, String name) {
        this.activity = activity;
        this.objectId = objectId;
        this.name = name;
    }

    @Override
    public final void onClick(View view) {
        // The id and name are fixed when the listener is built.
        Intent intent = new Intent(activity, StylePageDetailActivity.class);
        intent.putExtra("object_id", objectId);
        activity.startActivity(intent);
        // The detail screen is started first, then the click is tracked under the activity's
        // current tracking event, with the stored name.
        activity.trackClick(activity.getTrackingEvent(), name);
    }
}
