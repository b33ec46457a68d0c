/*
 * Debounced click handler that opens GrapeDetailActivity for the object shown on the current
 * GrapePageDetailActivity.
 */
package app.clicklisteners;

import android.content.Intent;
import android.view.View;

import app.core.DebouncedClickListener;
import com.soltator.marketsection.activities.GrapeDetailActivity;
import com.soltator.marketsection.activities.GrapePageDetailActivity;

public class GrapeDetailClickListener extends DebouncedClickListener {
    public final GrapePageDetailActivity activity;

    public GrapeDetailClickListener(GrapePageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        Intent intent = new Intent(activity, GrapeDetailActivity.class);
        // The id is read from the activity at click time and passed under the same "object_id" key
        // that GrapePageClickListener uses to open this page.
        intent.putExtra("object_id", activity.objectId);
        activity.startActivity(intent);
    }
}
