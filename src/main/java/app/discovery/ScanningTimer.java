/*
 * Countdown that does nothing while ticking. When it finishes, it flips the fragment's preview
 * text to the stored child index and then starts one of two animations, chosen by the fragment's
 * current label scan state.
 */
package app.discovery;

import android.os.CountDownTimer;

import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ScanningFragment;

public class ScanningTimer extends CountDownTimer {

  public final ScanningFragment fragment;
  public final int displayedChildIndex;

  public ScanningTimer(ScanningFragment fragment, long millisInFuture,
      long countDownInterval, int displayedChildIndex) {
    super(millisInFuture, countDownInterval);
    this.fragment = fragment;
    this.displayedChildIndex = displayedChildIndex;
  }

  @Override public void onFinish() {
    this.fragment.previewTextFlipper.setDisplayedChild(this.displayedChildIndex);

    UserVintage userVintage = this.fragment.userVintage;
    LabelScan labelScan =
        userVintage != null ? userVintage.getLabelScan()
            : null;

    // Only a present scan with a Completed upload status picks the upload animation. A null
    // vintage, a null scan or any other status, for example one still pending, takes the offline
    // animation.
    if (labelScan != null && UploadStatus.Completed == labelScan.getUpload_status()) {
      this.fragment.advanceUploadAnimation(true);
    } else {
      this.fragment.advanceOfflineAnimation(true);
    }
  }

  @Override public void onTick(long millisUntilFinished) {
  }
}
