/*
 * Click handler that serves two targets, chosen by kind. Kind 0 treats the target as the profile
 * screen and opens the terms page. Any other kind treats it as a likes adapter and opens a user
 * profile or the full likes list, based on the clicked view's tag.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

public final class MultiTargetClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MultiTargetClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                NewProfileActivity activity = (NewProfileActivity) this.target;
                activity.openWebPage("https://www.wineapp.example/terms", "Android - Terms of use");
                return;
            default:
                // The target must have the type its kind expects, or this cast throws
                // ClassCastException.
                app.feed.LikesAdapter adapter = (app.feed.LikesAdapter) this.target;
                String tag = (String) v.getTag();
                if (!"others".equals(tag)) {
                    // A null, empty or "0" tag does nothing. Any other tag is parsed as a user id,
                    // so "42" opens profile 42, and a non-numeric tag throws
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(tag) && !"0".equals(tag)) {
                        adapter.openUserProfile(adapter.activity, Long.parseLong(tag));
                    }
                } else {
                    // Open the full list of likes for this feed activity
                    Context context = adapter.activity;
                    long id = adapter.activityItem.id;
                    Intent intent = new Intent();
                    // The likes screen is addressed by class name and receives the feed item's id
                    // as activity_id.
                    intent.setClassName(context, "com.soltator.activities.LikesActivity");
                    intent.putExtra("activity_id", id);
                    context.startActivity(intent);
                }
        }
    }
}
