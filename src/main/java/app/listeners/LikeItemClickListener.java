/*
 * Opens the profile of the user behind a tapped like.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.soltator.CoreApplication;
import com.soltator.activities.LikesActivity;
import com.soltator.restmanager.jsonModels.LikeBasic;

import navigation.Navigator;

public final class LikeItemClickListener implements AdapterView.OnItemClickListener {
  public final LikesActivity activity;

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    LikesActivity activity = this.activity;
    // The item is found by position through the list's adapter, not by the row id.
    LikeBasic item = (LikeBasic) activity.likesList.getAdapter().getItem(position);
    // A user id of 0 and the signed-in user's own id are both skipped, so tapping one's own like
    // does nothing.
    if (item.user.getId() != 0 && CoreApplication.getAppUserId() != item.user.getId()) {
      Navigator.openUserProfile(activity, item.user.getId());
    }
  }

  public LikeItemClickListener(LikesActivity activity) {
    this.activity = activity;
  }
}
