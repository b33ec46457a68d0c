/*
 * Builds a popup for a quick-compare row that depends on its status, and handles the retake and
 * remove actions. onClick reads the match and upload status of the compare's label scan, treating
 * a missing compare or scan as null. It picks one of three menu resources from them and then
 * attaches a listener. Both statuses are captured when the popup opens, so a click acts on the
 * state shown then, not the state at click time. Retake either reposts the compare for a retry or
 * ties it to a user vintage and queues an edit task; remove deletes the row.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.Date;

import analytics.Analytics;
import org.greenrobot.eventbus.EventBus;
import database.DaoProvider;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.holder.LongBoxR;
import app.holder.QuickCompareHolder;
import app.jobs.LabelScanEditTask;
import query.QueryConditions;

import soltator.web.app.R;

public class CompareMenuClickListener implements View.OnClickListener {

  public final CompareWinesAdapter compareAdapter;
  public final View anchorView;
  public final QuickCompare quickCompare;
  public final RecyclerView.ViewHolder viewHolder;

  public CompareMenuClickListener(CompareWinesAdapter compareAdapter, View anchorView, QuickCompare quickCompare, RecyclerView.ViewHolder viewHolder) {
    this.compareAdapter = compareAdapter;
    this.anchorView = anchorView;
    this.quickCompare = quickCompare;
    this.viewHolder = viewHolder;
  }

  @Override
  public void onClick(View anchor) {

    //creating a popup menu
    PopupMenu popup = new PopupMenu(compareAdapter.context, anchorView, 0);
    //inflating menu from xml resource

    MatchStatus match_status = (quickCompare != null && quickCompare.getLabelScan() != null) ? quickCompare.getLabelScan().getMatch_status() : null;
    UploadStatus upload_status = quickCompare != null && quickCompare.getLabelScan() != null ? quickCompare.getLabelScan().getUpload_status() : null;
    // Once the upload is done, the match status decides the menu. For example, Analyzing or
    // NotWine give the in-progress menu, Failed gives the failed menu, and any other status, or
    // none, gives the unidentified menu.
    if (upload_status == UploadStatus.Completed) {
      if (match_status != null) {
        switch (match_status) {
          case Analyzing:
          case UnusableBlurry:
          case UnusableDark:
          case Unusable:
          case InProgress:
          case NotWine:
            popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
            break;
          case Failed:
            popup.getMenuInflater().inflate(R.menu.compare_failed_actions, popup.getMenu());
            break;
          default:
            popup.getMenuInflater().inflate(R.menu.compare_unidentified_actions, popup.getMenu());
            break;
        }
      } else {
        popup.getMenuInflater().inflate(R.menu.compare_unidentified_actions, popup.getMenu());
      }
    } else {
      // Before the upload completes, RetryFailedUpload still gets the in-progress menu. Otherwise
      // either status being Failed gives the failed menu, for example an upload that Failed with
      // no match status.
      if (match_status == MatchStatus.RetryFailedUpload) {
        popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
      } else if (upload_status == UploadStatus.Failed || match_status == MatchStatus.Failed) {
        popup.getMenuInflater().inflate(R.menu.compare_failed_actions, popup.getMenu());
      } else {
        popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
      }
    }

    //adding click listener
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.action_retake:
            Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_RETRY);
            //handle retake
            if (MatchStatus.Failed == match_status || UploadStatus.Failed == upload_status) {
              // This is the same failure test that chooses the failed menu, so a retake from that
              // menu is reposted over the EventBus.
              EventBus.getDefault().post(new QuickCompareHolder(quickCompare));
            } else {
              // Without a label id or its scan nothing is resubmitted, but the row below is still refreshed.
              if (quickCompare != null && quickCompare.getLabel_id() != null && quickCompare.getLabelScan() != null) {
                // Looks for the current user's user vintage tied to this compare's label;
                // greenDAO's unique() returns null when no row matches.
                QueryBuilder qb = DaoProvider.getUserVintageDao().queryBuilder();
                WhereCondition userCondition = QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id);
                WhereCondition[] labelConditions = {UserVintageDao.Properties.Local_label_id.eq(quickCompare.getLabel_id())};
                qb.where(userCondition, labelConditions);
                UserVintage userVintage = (UserVintage) qb.unique();
                // If nothing matched, a new user vintage is inserted for the current user and
                // linked to the compare, and update() persists the link.
                if (userVintage == null) {
                  userVintage = new UserVintage();
                  userVintage.setUser_id(CoreApplication.getAppUserId());
                  userVintage.setCreated_at(new Date());
                  // Uses the compare's label id, the same value the query above matches on.
                  userVintage.setLocal_label_id(quickCompare.getLabel_id());
                  DaoProvider.getUserVintageDao().insert(userVintage);
                  quickCompare.setUserVintage(userVintage);
                  quickCompare.update();
                }
                // The edit task is queued for the found or newly created user vintage, together
                // with the compare's scan.
                compareAdapter.callback.submit(new LabelScanEditTask(quickCompare.getLabelScan(), userVintage, true, true, null));

                // Announces the user vintage's local id to EventBus subscribers.
                EventBus.getDefault().post(new LongBoxR(userVintage.getLocal_id()));
              }
            }
            // Runs on every retake branch, so the row redraws from whatever that branch changed.
            compareAdapter.notifyItemChanged(viewHolder.getLayoutPosition());
            return true;
          case R.id.action_remove:
            Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_REMOVE);
            // Read once, so the delete, the list removal and the notification all target the same
            // row.
            int layoutPosition = viewHolder.getLayoutPosition();
            // -1 means the holder has no position
            if (layoutPosition != -1) {
              compareAdapter.getCompareAt(layoutPosition).delete();
              compareAdapter.compares.remove(layoutPosition);
              compareAdapter.notifyItemRemoved(layoutPosition);
            }
            return true;
          default:
            return false;
        }
      }
    });

    popup.show();

  }
}
