/*
 * Routes clicks in a rank list by the clicked item's item_view_type. Type 0 opens the ranked
 * user's profile when the user id is non-zero, 1 asks the activity to load more, and 2 runs the
 * footer action; other types and non-Rank items do nothing.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.WineStyleRankActivity;
import com.soltator.jsonModels.Rank;
import navigation.Navigator;

public class RankItemClickListener implements AdapterView.OnItemClickListener {
    public final WineStyleRankActivity activity;

    public RankItemClickListener(WineStyleRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception, such as a Rank with a null user, is logged under the activity's tag so
        // the click does not crash the screen.
        try {
            // The item is read from the rank list's adapter at the click position, not from the
            // parent argument.
            Object item = activity.rankList.getAdapter().getItem(position);
            if (item != null && item instanceof Rank) {
                Rank rank = (Rank) item;
                if (rank.item_view_type == 0) {
                    long userId = rank.user.getId();
                    // A user id of 0 opens nothing.
                    if (userId != 0) {
                        Navigator.openUserProfile(activity, userId);
                    }
                } else if (rank.item_view_type == 1) {
                    activity.onLoadMoreClick();
                } else if (rank.item_view_type == 2) {
                    activity.onFooterClick();
                }
            }
        } catch (Exception ex) {
            Log.e(activity.tag, "Exception : ", ex);
        }
    }
}
