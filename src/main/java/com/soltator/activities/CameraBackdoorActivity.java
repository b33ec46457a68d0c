/*
 * Takes the image URI from the launching intent's data, queues a ScanLabelJob for it in the
 * background, and finishes immediately without showing anything.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;

import app.jobs.ScanLabelJob;

public class CameraBackdoorActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstances) {
		super.onCreate(savedInstances);
		Uri imageUri = getIntent().getData();
		jobManager.addJobInBackground(new ScanLabelJob(imageUri));
		finish();
	}
}
