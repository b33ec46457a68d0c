/*
 * Handles a scan request carried in a Uri. The constructor reads the image Uri and the scan mode
 * from its query parameters. Run downloads that image, scans it with Mode.LISTED, and posts the
 * file as an event. It extends Job directly, so SoltatorJob's retry policy and helpers do not
 * apply.
 */
package app.jobs;

import android.net.Uri;
import android.util.Log;

import com.soltator.jsonModels.Mode;

import java.io.File;
import java.util.Objects;

import app.camera.core.LabelScanner;
import app.camera.core.ScanMode;
import app.holder.FileFlags;
import app.holder.FileFlagsT;
import app.util2.PhotoUtils;
import org.greenrobot.eventbus.EventBus;
import jobqueue.Job;
import jobqueue.Params;
import jobqueue.RetryConstraint;

public class ScanLabelJob extends Job {

	public static final String TAG = ScanLabelJob.class.getSimpleName();
	public Uri labelUri;
	public ScanMode scanMode = ScanMode.SINGLE;

	public ScanLabelJob(Uri data) {
		super(new Params(1));

		if (data != null) {
			try {
				// valueOf throws when scan_mode is missing or unknown; the catch then leaves
				// labelUri already parsed and scanMode at SINGLE.
				labelUri = Uri.parse(data.getQueryParameter("scan_label_url"));
				scanMode = ScanMode.valueOf(data.getQueryParameter("scan_mode"));

				Objects.toString(labelUri);
				Objects.toString(scanMode);
				data.toString();
			} catch (Exception e) {
				Log.w(TAG, "Exception: ", e);
			}
		}
	}

	@Override
	public void onCancel(int i, Throwable throwable) {
		Log.e(TAG, "cancelled");
	}

	@Override
	public void run() throws Throwable {
		if (isCancelled()) {
			return;
		}

		if (labelUri != null && scanMode != null) {
			try {
				// Run first waits two seconds; an interrupt only cuts the wait short.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}

			try {
				File labelFile = PhotoUtils.downloadToCameraFile(labelUri);

				new LabelScanner().scan(labelFile, scanMode, Mode.LISTED);

				// Wine-list scans post FileFlags and every other mode posts FileFlagsT, both with
				// the same flags.
				if (ScanMode.WINE_LIST.equals(scanMode)) {
					EventBus.getDefault().post(new FileFlags(labelFile, true, false));
				} else {
					EventBus.getDefault().post(new FileFlagsT(labelFile, true, false));
				}
			} catch (Exception e) {
				// Download or scan failures are only logged, so run returns normally.
				Log.w(TAG, "Exception: ", e);
			}
		}
	}

	@Override
	public void onAdded() {
	}

	@Override
	public RetryConstraint onRunError(Throwable throwable, int i, int i2) {
		return null;
	}

}
