/*
 * Shows a popup of actions for one quick-compare row and carries out the chosen one. onClick
 * inflates the compare_actions menu, then shows or hides items based on the state of the compare's
 * label scan. It then installs a listener that handles retry, add, edit and remove. All actions
 * share the adapter, compare and view holder given to the constructor. Add and remove change the
 * adapter's data and then notify it using the holder's layout position, so the row is redrawn or
 * disappears in place.
 */
package app.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.ChangeWineOrYearDialogFragment;
import com.soltator.dialogfragments.NotificationDialogFragment;

import analytics.Analytics;
import org.greenrobot.eventbus.EventBus;
import network.NetworkUtils;
import app.holder.QuickCompareHolder;
import app.jobs.LabelScanEditTask;
import app.util2.ImageUriHelper;

import soltator.web.app.R;

public class CompareActionsClickListener implements View.OnClickListener {

  /**
   * Supplies the context, the submit callback, the backing list and the change notifications that
   * the actions use.
   */
  public final CompareWinesAdapter compareAdapter;
  public final View anchorView;
  public final QuickCompare quickCompare;
  public final RecyclerView.ViewHolder viewHolder;

  public CompareActionsClickListener(CompareWinesAdapter compareAdapter, View anchorView, QuickCompare quickCompare, RecyclerView.ViewHolder viewHolder) {
    this.compareAdapter = compareAdapter;
    this.anchorView = anchorView;
    this.quickCompare = quickCompare;
    this.viewHolder = viewHolder;
  }

  /**
   * The popup is anchored to the stored anchorView, not to the view passed into onClick.
   */
  @Override
  public void onClick(View anchor) {

    //creating a popup menu
    PopupMenu popup = new PopupMenu(compareAdapter.context, anchorView, 0);
    //inflating menu from xml resource
    popup.getMenuInflater().inflate(R.menu.compare_actions, popup.getMenu());

    MatchStatus matchStatus = quickCompare.getLabelScan().getMatch_status();
    UploadStatus uploadStatus = quickCompare.getLabelScan().getUpload_status();

    // A scan that never matched, failed to match or failed to upload can only be retried, so add
    // and edit are hidden.
    if (MatchStatus.None == matchStatus
      || MatchStatus.Failed == matchStatus || UploadStatus.Failed == uploadStatus) {
      popup.getMenu().findItem(R.id.action_retry).setVisible(true);
      popup.getMenu().findItem(R.id.action_add).setVisible(false);
      popup.getMenu().findItem(R.id.action_edit).setVisible(false);
    }

    // This check runs after the failure block and overrides its choice for add. For example, a
    // Failed scan whose compare and scan both lack a user vintage id ends with retry and add
    // visible and edit hidden.
    if (quickCompare.getUser_vintage_id() == null
      && quickCompare.getLabelScan().getUser_vintage_id() == null) {
      popup.getMenu().findItem(R.id.action_add).setVisible(true);
    } else {
      popup.getMenu().findItem(R.id.action_add).setVisible(false);
    }

    //adding click listener
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.action_retry:
            // Retry is handed off over the EventBus; whatever subscribes to QuickCompareHolder
            // carries out the resubmission.
            EventBus.getDefault().post(new QuickCompareHolder(quickCompare));
            return true;
          case R.id.action_add: {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_ADD);
            LabelScan labelScan = quickCompare.getLabelScan();
            // Builds the user vintage for this scan. Its local id then links the compare to it,
            // and update() persists that link before the edit task is queued.
            UserVintage userVintage = ImageUriHelper.userVintageForLabelScan(labelScan, labelScan.getVintage_id());
            quickCompare.setUser_vintage_id(userVintage.getLocal_id());
            quickCompare.update();
            compareAdapter.callback.submit(new LabelScanEditTask(userVintage, true, false));
            // Redrawing the row lets it pick up the new link, which also makes the next popup hide
            // add.
            compareAdapter.notifyItemChanged(viewHolder.getLayoutPosition());
            return true;
          }
          case R.id.action_edit: {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_EDIT);
            if (NetworkUtils.isOnline()) {
              // The adapter's context must be an AppCompatActivity, or this cast throws.
              FragmentManager supportFragmentManager = ((AppCompatActivity) compareAdapter.context)
                .getSupportFragmentManager();
              FragmentTransaction transaction = supportFragmentManager.beginTransaction();
              Fragment previous = ((AppCompatActivity) compareAdapter.context).getSupportFragmentManager()
                .findFragmentByTag("ChangeWineOrYearDialog");
              // Removing any dialog still shown under the same tag keeps only one on screen.
              // addToBackStack lets Back undo the transaction.
              if (previous != null) {
                transaction.remove(previous);
              }
              transaction.addToBackStack(null);
              // The dialog receives the compare's own id under the key wine.
              long wineId = quickCompare.getId();
              Bundle bundle = new Bundle();
              bundle.putLong("wine", wineId);
              ChangeWineOrYearDialogFragment dialog = new ChangeWineOrYearDialogFragment();
              dialog.setArguments(bundle);
              dialog.show(transaction, "ChangeWineOrYearDialog");
            } else {
              FragmentManager supportFragmentManager = ((AppCompatActivity) compareAdapter.context)
                .getSupportFragmentManager();
              FragmentTransaction transaction = supportFragmentManager.beginTransaction();
              Fragment previous = ((AppCompatActivity) compareAdapter.context).getSupportFragmentManager()
                .findFragmentByTag("ChangeWineOrYearDialog");
              if (previous != null) {
                transaction.remove(previous);
              }
              transaction.addToBackStack(null);
              NotificationDialogFragment.newInstance(compareAdapter.context.getString(R.string.error),
                compareAdapter.context.getString(R.string.paused_label_heading), 0)
                .show(transaction, "ChangeWineOrYearDialog");
            }
            return true;
          }
          case R.id.action_remove: {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_REMOVE);
            // The position is read once, so the database delete, the list removal and the
            // notification all act on the same row, in that order.
            int layoutPosition = viewHolder.getLayoutPosition();
            // -1 means the holder has no position
            if (layoutPosition != -1) {
              compareAdapter.getCompareAt(layoutPosition).delete();
              compareAdapter.compares.remove(layoutPosition);
              compareAdapter.notifyItemRemoved(layoutPosition);
            }
            return true;
          }
          default:
            return false;
        }
      }
    });

    popup.show();
  }
}
