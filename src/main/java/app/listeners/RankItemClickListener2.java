/*
 * Handles taps in the rank list according to the tapped Rank's item_view_type: type 0 opens the
 * profile of that row's user, type 1 asks the pager for the next page and type 2 for the previous
 * one. Items that are not a Rank, and other types, do nothing.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltator.activities.RankActivity;
import com.soltator.jsonModels.Rank;
import navigation.Navigator;

public class RankItemClickListener2 implements AdapterView.OnItemClickListener {
    public final RankActivity activity;

    public RankItemClickListener2(RankActivity rankActivity) {
        this.activity = rankActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long rowId) {
        try {
            Object item = ((ListView) this.activity.binding.list).getAdapter().getItem(pos);
            if (!(item instanceof Rank)) {
                return;
            }
            Rank rank = (Rank) item;
            if (rank.item_view_type == 0) {
                long id = rank.user.getId();
                RankActivity rankActivity = this.activity;
                // Ids of 0 and the activity's own userId are skipped, so tapping an empty user or
                // the viewer's own row opens nothing.
                if (id != 0 && id != rankActivity.userId) {
                    Navigator.openUserProfile(rankActivity, id);
                    return;
                }
            } else if (rank.item_view_type == 1) {
                this.activity.pager.loadMore();
            } else if (rank.item_view_type == 2) {
                this.activity.pager.loadPrevious();
            }
        } catch (Exception e) {
            Log.e(this.activity.tag, "Exception : ", e);
        }
    }
}
