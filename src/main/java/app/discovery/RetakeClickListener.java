/*
 * Forwards each click to ScanningFragmentForRetake's static requestCapture, passing the fragment
 * given at construction.
 */
package app.discovery;

import android.view.View;

import com.soltator.fragments.ScanningFragmentForRetake;

public class RetakeClickListener implements View.OnClickListener {
	public final ScanningFragmentForRetake retakeFragment;

	public RetakeClickListener(final ScanningFragmentForRetake retakeFragment) {
		this.retakeFragment = retakeFragment;
	}

	@Override
	public void onClick(View v) {
		ScanningFragmentForRetake.requestCapture(this.retakeFragment);
	}
}
