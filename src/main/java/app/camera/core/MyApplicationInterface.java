/*
 * Adapts the preview library's ApplicationInterface to this app. Camera settings live in the
 * default SharedPreferences, while camera id, zoom and scan mode are held in fields, and captured
 * JPEG data is handed to a LabelScanner. The constructor either restores camera id and zoom from a
 * saved Bundle or writes a device-dependent default resolution; setPhotoMode later rewrites that
 * resolution and reopens the camera through host.getPreview(). saveImage writes each capture to a
 * file on a background thread and reports back to the host on the UI thread. Per-camera keys from
 * PreferenceKeys depend on cameraId, so changing it switches which stored flash, focus, save
 * location and resolution values are used.
 */
package app.camera.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;
import com.soltator.CoreApplication;
import com.soltator.android.camera.R;
import com.soltator.jsonModels.Mode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;
import app.util2.PhotoUtils;

import host.HostActivity;

import cameracontroller.CameraController;
import cameracontroller.SaveItem;

import preview.ApplicationInterface;
import preview.PreferenceKeys;
import preview.Preview;
import preview.VideoProfile;

public class MyApplicationInterface implements ApplicationInterface
{
	// models that get a default resolution of 800x600 instead of 640x480
	public static final List<String> LOW_RES_PREVIEW_MODELS = Arrays.asList("HTC One M9", "HTC_M9u", "0PJA2", "0PJA10", "HTC6535LVW");

	/**
	 * Also returned by getContext, so every preference read and write here goes through this
	 * activity's default SharedPreferences.
	 */
	public FragmentActivity  activity;
	/**
	 * Selects the per-camera preference keys for resolution, flash, focus and save location; kept
	 * only in memory and seeded from the saved Bundle.
	 */
	public int cameraId = 0;
	/**
	 * Zoom level handed to the preview through getZoomPref; like cameraId it is never written to
	 * SharedPreferences.
	 */
	public int zoomFactor = 0;
	public final HostActivity host;
	public final FocusHelper focusHelper;
	/**
	 * Null until setPhotoMode is first called; saveImage's worker thread reads it once, and
	 * setPhotoMode compares it against ScanMode.WINE_LIST.
	 */
	public ScanMode photoMode;

	public MyApplicationInterface(final FragmentActivity activity, final Bundle savedInstanceState, final HostActivity host) {
		this.host = host;
		this.activity = activity;
		focusHelper = new FocusHelper(activity, host);
		// A restored instance keeps whatever resolution preference is already stored; only a fresh
		// start writes a default.
		if (savedInstanceState != null)
		{
			cameraId = savedInstanceState.getInt("cameraId", 0);
			this.zoomFactor = savedInstanceState.getInt("zoom_factor", 0);
			savedInstanceState.getFloat("focus_distance", 0.0f);
		} else {
			// cameraId is still 0 here, so the default lands under camera 0's resolution key.
			// Listed models of the first brand, and one model of the second, get 800x600; every
			// other device gets 640x480.
			if (("htc".equals(Build.BRAND) && LOW_RES_PREVIEW_MODELS.contains(Build.MODEL)) ||
					("Sony".equals(Build.BRAND) && "G8441".equals(Build.MODEL))) {
				setSavedSize(800, 600); // need to set default
			} else {
				setSavedSize(640, 480); // need to set default
			}
		}
	}

	@Override
	public Context getContext()
	{
		return activity;
	}

	@Override
	public boolean useCamera2()
	{
		// A comma-separated model list in the force_camera2 flag overrides use_camera2; entries
		// must equal Build.MODEL exactly, so with the flag "A,B" a device reporting "B" returns
		// true.
		String force_camera_2_s = EngagementCardRepository.getInstance().getString(FeatureFlag.force_camera2);
		if(!TextUtils.isEmpty(force_camera_2_s))
		{
			List<String> list = Arrays.asList(EngagementCardRepository.getInstance().getString(FeatureFlag.force_camera2).split(","));
			if(list.contains(Build.MODEL))
			{
				return true;
			}
		}

		// Without a matching model, the result is true only when use_camera2 is exactly 1; 0 or
		// any other value gives false.
		return EngagementCardRepository.getInstance().getLong(FeatureFlag.use_camera2) == 1;
	}

	@Override
	public Location getLocation()
	{
		// Any call throws an unchecked RuntimeException, as do setExposureTimeValue, the video
		// info and error callbacks and getOutputVideoUri.
		throw new RuntimeException();
	}

	@Override
	public boolean saveImage(byte[] jpegBytes, Date datetime)
	{
		// Called synchronously before the worker thread starts; the method returns true right
		// away, before the bytes are written.
		host.onPictureTaken();

		new Thread(new Runnable() {
			@Override
			public void run() {
				final LabelScanner saver = new LabelScanner();
				final byte[] data = jpegBytes;
				// Read once when the thread runs, so a later setPhotoMode call does not change
				// this save. SINGLE maps to Mode.LISTED; every other value, null included, maps to
				// Mode.PERSISTED.
				ScanMode pm = photoMode;

				Mode mode = pm == ScanMode.SINGLE ? Mode.LISTED : Mode.PERSISTED;

				// Checked before the write, so the file is still created and reported to the host
				// even when scanning is skipped.
				boolean suppress = host.skipImageSaving();
				File file = null;
				try {
					File newFile = PhotoUtils.createCameraImageFile();
					final OutputStream stream = new FileOutputStream(newFile);
					// Closing in finally releases the stream even when write throws; the exception
					// then reaches the catch blocks below.
					try {
						stream.write(data);
					} finally {
						stream.close();
					}
					// Assigned only after a complete write, so on either failure file stays null
					// and a toast reports the failed save.
					file = newFile;
				} catch (FileNotFoundException e) {
					Log.e("ImageSaver", "File not found: " + e.getMessage());
					e.printStackTrace();
					CoreApplication.showToast(net.sourceforge.opencamera.R.string.failed_to_save_photo);
				}
				catch (IOException e) {
					Log.e("ImageSaver", "I/O error writing file: " + e.getMessage());
					e.printStackTrace();
					CoreApplication.showToast(net.sourceforge.opencamera.R.string.failed_to_save_photo);
				}

				if(!suppress) {
					saver.scan(file, pm, mode);
				}

				// An effectively final copy is needed for the inner Runnable; the host receives
				// the written file, or null if writing failed.
				final File iFile = file;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						host.onImageSaved(iFile);
					}
				});
			}
		}).start();
		return true;
	}

	public void setPhotoMode(ScanMode photoMode)
	{
		// Three cases follow: leaving WINE_LIST restores the default resolution, entering or
		// re-selecting WINE_LIST picks a larger 4:3 size, and a switch between two other modes
		// only updates the field. Both resizing branches store the size first, then reopen and set
		// up the camera and unpause the preview.
		ScanMode previousMode = this.photoMode;
		this.photoMode = photoMode;
		Preview preview = host.getPreview();
		ScanMode wineList = ScanMode.WINE_LIST;
		// Calling equals on the constant keeps a null photoMode or previousMode from throwing.
		if (!wineList.equals(photoMode) && wineList.equals(previousMode)) {
			if ("htc".equals(Build.BRAND) && LOW_RES_PREVIEW_MODELS.contains(Build.MODEL)) {
				setSavedSize(800, 600);
			} else {
				setSavedSize(640, 480);
			}
			preview.reopenCamera();
			preview.setupCamera(true);
			preview.setPreviewPaused(false);
		} else if (wineList.equals(photoMode)) {
			// the wine list mode uses the widest supported 4:3 picture size
			List<CameraController.Size> sizes = preview.getSupportedPictureSizes(false);
			// Starts from the device's default size, so a supported size replaces it only if it is
			// wider and exactly 4:3; with no sizes reported the default is kept.
			CameraController.Size best;
			if ("htc".equals(Build.BRAND) && LOW_RES_PREVIEW_MODELS.contains(Build.MODEL)) {
				best = new CameraController.Size(800, 600);
			} else {
				best = new CameraController.Size(640, 480);
			}
			if (sizes != null) {
				for (CameraController.Size size : sizes) {
					int width = size.width;
					// Both ints convert exactly and the division is correctly rounded, so any true
					// 4:3 pair gives the same double as this literal. Example: from 4000x3000,
					// 1920x1080 and 640x480, only 4000x3000 is both 4:3 and wider than 640, so it
					// is chosen.
					if ((double) width / size.height == 1.3333333333333333 && width > best.width) {
						best = size;
					}
				}
			}
			setSavedSize(best.width, best.height);
			preview.reopenCamera();
			preview.setupCamera(true);
			preview.setPreviewPaused(false);
		}
	}

	/**
	 * Returns false without saving, as saveItem and saveBurstImages do; captures are stored only
	 * through saveImage.
	 */
	@Override
	public boolean saveImageList(List<SaveItem> items,
			Date current_date) {
		return false;
	}

	@Override
	public boolean saveItem(SaveItem item, Date current_date) {
		return false;
	}

	@Override
	public boolean saveBurstImages(List<byte[]> images, Date current_date) {
		return false;
	}

	@Override
	public void setExposureTimeValue(long exposure_time_value) {
		throw new RuntimeException();
	}

	@Override
	public void setExposureTime(long exposure_time) {
		Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putLong("preference_exposure_time", exposure_time);
		editor.apply();
	}

	@Override
	public String getColorEffect() {
		return PreferenceManager.getDefaultSharedPreferences(getContext()).getString("preference_color_effect", "none");
	}

	@Override
	public String getWhiteBalance() {
		// need a default
		return PreferenceManager.getDefaultSharedPreferences(getContext()).getString("preference_white_balance", "auto");
	}

	@Override
	public String getIso() {
		return PreferenceManager.getDefaultSharedPreferences(getContext()).getString("preference_iso", "auto");
	}

	@Override
	public void setWhiteBalance(String white_balance) {
		Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("preference_white_balance", white_balance);
		editor.apply();
	}

	@Override
	public void setIso(String iso)
	{
		final Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("preference_iso", iso);
		editor.apply();
	}

	@Override
	public int getImageQuality() {
		Context context = getContext();
		String image_quality_s = PreferenceManager.getDefaultSharedPreferences(context).getString("preference_quality", "95");
		int image_quality;
		try {
			image_quality = Integer.parseInt(image_quality_s);
		}
		catch(NumberFormatException exception) {
			Log.e("MyApplicationInterface", "image_quality_s invalid format: " + image_quality_s);
			image_quality = 95;
		}
		return image_quality;
	}

	@Override
	public String getPreviewSize() {
		String key = "preference_preview_size";
		String preference_preview_size = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(key, "preference_preview_size_wysiwyg");
		return preference_preview_size;
	}

	/**
	 * Orientation is reported as fixed portrait on every call.
	 */
	@Override
	public String getLockOrientationPref() {
		return "portrait";
	}

	@Override
	public boolean isMultiExposed() {
		return false;
	}

	@Override
	public boolean isVideoPicker() {
		return false;
	}

	@Override
	public boolean getPausePreviewPref() {
		return true;
	}

	@Override
	public boolean getShowToastsPref() {
		return true;
	}

	@Override
	public void setSaveLocation(String save_folder, boolean in_folder) {
		Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// The key combines cameraId and in_folder, so each camera keeps two separate save
		// locations.
		editor.putString(PreferenceKeys.getSaveLocationPreferenceKey(cameraId, in_folder), save_folder);
		editor.apply();
	}

	@Override
	public String getSaveLocation(boolean in_folder) {
		Context context = getContext();
		// Returns an empty string when nothing has been stored for this camera and folder flag.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(PreferenceKeys.getSaveLocationPreferenceKey(cameraId, in_folder), "");
	}

	@Override
	public String getFlashPref() {
		Context context = getContext();
		// Each camera has its own flash key; a camera with no stored value reports flash_off.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(PreferenceKeys.getFlashPreferenceKey(cameraId),"flash_off");
	}

	@Override
	public void setFlashPref(String flash_value) {
		Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(PreferenceKeys.getFlashPreferenceKey(cameraId), flash_value);
		editor.apply();
	}

	@Override
	public void setFocusPref(String focus_value) {
		Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// The second argument to getFocusPreferenceKey is fixed at false, so the key depends only
		// on cameraId.
		editor.putString(PreferenceKeys.getFocusPreferenceKey(cameraId, false), focus_value);
		editor.apply();
	}

	@Override
	public void setVideoPref(boolean is_video) {
		Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// A single global key, not split per camera.
		editor.putBoolean("is_video", is_video);
		editor.apply();
	}

	@Override
	public boolean usePhotoVideoRecording() {
		return false;
	}

	@Override
	public boolean isLockPortrait() {
		return false;
	}

	@Override
	public boolean isLockLandscape() {
		return false;
	}

	@Override
	public String getLockBarcode() {
		return "";
	}

	@Override
	public int getZoomPref()
	{
		return zoomFactor;
	}

	@Override
	public void setZoomPref(int zoom){
		zoomFactor = zoom;
	}

	@Override
	public Pair<Integer, Integer> getCameraResolutionPref(ApplicationInterface.CameraResolutionConstraints constraints)
	{
		return null;
	}

	@Override
	public void cameraSetup() {
		// Forwards the preview's setup callback to the host.
		host.onCameraSetup();
	}

	@Override
	public void touchEvent(MotionEvent event) {

	}

	@Override
	public void startingVideo() {

	}

	@Override
	public void startingExposure() {

	}

	@Override
	public boolean isTestAlwaysFocus() {
		return false;
	}

	@Override
	public String getSceneModePref()
	{
		Context context = getContext();
		return PreferenceManager.getDefaultSharedPreferences(context).getString("preference_scene_mode", "auto");
	}

	@Override
	public void setSceneModePref(String scene_mode_value)
	{
		Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("preference_scene_mode", scene_mode_value);
		editor.apply();
	}

	@Override
	public void clearSceneModePref()
	{
		Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// With the key removed, getSceneModePref falls back to "auto" on its next read.
		editor.remove("preference_scene_mode");
		editor.apply();
	}

	@Override
	public void setColorEffectPref(String color_effect_value) {
		Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("preference_color_effect", color_effect_value);
		editor.apply();
	}

	@Override
	public void clearColorEffectPref()
	{
		Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// After removal getColorEffect returns "none".
		editor.remove("preference_color_effect");
		editor.apply();
	}

	@Override
	public void setBurstCapture(boolean burst_tracker) {

	}

	@Override
	public void decreaseZoom() {

	}

	@Override
	public void makePhoto() {

	}

	@Override
	public void clearWhiteBalancePref()
	{
		Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// After removal getWhiteBalance returns "auto".
		editor.remove("preference_white_balance");
		editor.apply();
	}

	@Override
	public void clearIsoPref()
	{
		final Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// After removal getIso returns "auto".
		editor.remove("preference_iso");
		editor.apply();
	}

	@Override
	public void onVideoInfo(int what, int extra) {
		throw new RuntimeException();
	}

	@Override
	public void onVideoError(int what, int extra) {
		throw new RuntimeException();
	}

	@Override
	public boolean imageQueueWouldBlock(int n_raw, int n_jpegs) {
		return false;
	}

	@Override
	public void increaseZoom() {

	}

	@Override
	public void endBurst() {

	}

	@Override
	public void setExposureIndex(int exposure_index)
	{
		final Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Stored as a string in the format getExposureIndex parses; for example -2 becomes "-2"
		// and reads back as -2.
		editor.putString("preference_exposure", "" + exposure_index);
		editor.apply();
	}

	@Override
	public int getExposureIndex()
	{
		Context context = getContext();
		// A missing key gives "0", and any text that is not an integer also yields 0.
		String exposure_string = PreferenceManager.getDefaultSharedPreferences(context).getString("preference_exposure", "0");
		int exposure = 0;
		try {
			exposure = Integer.parseInt(exposure_string);
		}
		catch(NumberFormatException e) {
			exposure = 0;
		}
		return exposure;
	}

	@Override
	public boolean getShuttersoundPref() {
		Context context = getContext();
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_shutter_sound", false);
	}

	@Override
	public boolean getRequireLocationPref() {
		Context context = getContext();
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_require_location", false);
	}

	@Override
	public boolean getGeotaggingPref() {
		Context context = getContext();
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_location", false);
	}

	@Override
	public boolean getDoubleTapCapturePref() {
		Context context = getContext();
		// Both touch-capture getters read the same key, so at most one is true; the default "none"
		// makes both false.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("preference_touch_capture", "none").equals("double");
	}

	@Override
	public boolean getTouchCapturePref() {
		Context context = getContext();
		return PreferenceManager.getDefaultSharedPreferences(context).getString("preference_touch_capture", "none").equals("single");
	}

	@Override
	public void setCameraIdPref(int cameraId) {
		// Changing the id redirects every per-camera preference key used afterwards, including the
		// one setSavedSize writes.
		this.cameraId = cameraId;
	}

	@Override
	public int getCameraIdPref() {
		return cameraId;
	}

	@Override
	public ApplicationInterface.VideoMaxFileSize getVideoMaxFileSizePref() {
		ApplicationInterface.VideoMaxFileSize videoMaxFileSize = new ApplicationInterface.VideoMaxFileSize();
		videoMaxFileSize.maxFilesize = 0L;
		return videoMaxFileSize;
	}

	@Override
	public Uri getOutputVideoUri() {
		throw new RuntimeException();
	}

	@Override
	public boolean isBlackWhiteEnabled() {
		return false;
	}

	@Override
	public void onDrawPreview(Canvas canvas) {
		// Density, host preview and paint all come from focusHelper, so the ring is drawn with the
		// helper's shared Paint.
		FocusHelper helper = focusHelper;
		float scale = helper.context.getResources().getDisplayMetrics().density;
		Preview preview = helper.host.getPreview();
		// the focus ring is only drawn while focusing or just after a focus result
		if( preview.isFocusWaiting() || preview.isFocusRecentSuccess() || preview.isFocusRecentFailure() )
		{
			long time_since_focus_started = preview.getTimeSinceStartedAutoFocus();
			final int focus_animation_time = 500;
			// With density 2.0 the radius runs between 80.5 and 90.5 pixels; the added 0.5 rounds
			// when the value is truncated to int below.
			float min_radius = 40.0f * scale + 0.5f; // convert dps to pixels
			float max_radius = scale * 45.0f + 0.5f;
			float frac_radius = min_radius;
			// At zero or negative elapsed time the ring stays at min_radius.
			if( time_since_focus_started > 0 )
			{
				// grow to the maximum radius during the first half of the animation, then shrink back
				float frac = time_since_focus_started / ( float ) focus_animation_time;
				if( frac > 1.0f )
				{
					frac = 1.0f;
				}
				float from_radius;
				float to_radius;
				if( frac < 0.5f )
				{
					float step = frac * 2.0f;
					from_radius = ( 1.0f - step ) * min_radius;
					to_radius = step * max_radius;
				}
				else
				{
					float step = ( frac - 0.5f ) * 2.0f;
					from_radius = ( 1.0f - step ) * max_radius;
					to_radius = step * min_radius;
				}
				frac_radius = to_radius + from_radius;
			}
			// Truncation turns 85.5 into 85.
			int ring_radius = (int) frac_radius;
			// Success wins if both success and failure report true; while only waiting, the
			// glass_bright colour is used.
			if( preview.isFocusRecentSuccess() )
			{
				helper.paint.setColor(Color.rgb( 20 , 231, 21)); // green
			}
			else if( preview.isFocusRecentFailure() )
			{
				helper.paint.setColor(Color.rgb( 244, 67, 54 )); // red
			}
			else
			{
				helper.paint.setColor(ContextCompat.getColor(helper.context, R.color.glass_bright));
			}
			// Stroke is set for the lines and put back to FILL afterwards, leaving the shared
			// paint in fill style for other drawing; its colour is not restored.
			helper.paint.setStyle( Paint.Style.STROKE );
			int off_x, off_y;
			// With a touched focus area the ring follows the stored screen point; otherwise it is
			// centred on the canvas.
			if( preview.hasFocusArea )
			{
				off_x = preview.focusScreenX;
				off_y = preview.focusScreenY;
			}
			else
			{
				// else draw to the centre
				off_x = canvas.getWidth() / 2;
				off_y = canvas.getHeight() / 2;
			}
			// Eight segments draw four corner brackets of a square with half-side ring_radius;
			// each runs from a corner to half-way along its side. Example: radius 85 at (500, 800)
			// gives a top-left segment from (415, 715) to (457.5, 715).
			canvas.drawLine(off_x - ring_radius, off_y - ring_radius, off_x - 0.5f *
					ring_radius, off_y - ring_radius, helper.paint );
			canvas.drawLine(off_x + 0.5f * ring_radius, off_y - ring_radius, off_x + ring_radius, off_y - ring_radius, helper.paint );
			canvas.drawLine(off_x - ring_radius, off_y + ring_radius, off_x - 0.5f * ring_radius, off_y + ring_radius, helper.paint );
			canvas.drawLine(off_x + 0.5f * ring_radius, off_y + ring_radius, off_x + ring_radius, off_y + ring_radius, helper.paint );
			canvas.drawLine(off_x - ring_radius, off_y - ring_radius, off_x - ring_radius, off_y - 0.5f * ring_radius, helper.paint );
			canvas.drawLine(off_x - ring_radius, off_y + 0.5f * ring_radius, off_x - ring_radius, off_y + ring_radius, helper.paint );
			canvas.drawLine(off_x + ring_radius, off_y - ring_radius, off_x + ring_radius, off_y - 0.5f * ring_radius, helper.paint );
			canvas.drawLine(off_x + ring_radius, off_y + 0.5f * ring_radius, off_x + ring_radius, off_y + ring_radius, helper.paint );
			helper.paint.setStyle( Paint.Style.FILL );
		}
	}

	@Override
	public void clearExposure() {
		Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// After removal getExposureIndex returns 0.
		editor.remove("preference_exposure");
		editor.apply();
	}

	@Override
	public void clearExposureTimePref() {
		Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.remove("preference_exposure_time");
		editor.apply();
	}

	@Override
	public boolean getMirrorSelfie() {
		return false;
	}

	@Override
	public boolean getDisplayNextIterationSelfie() {
		return false;
	}

	@Override
	public boolean canTakeNewPhoto() {
		return true;
	}

	@Override
	public boolean isExpoBracketingRequested() {
		return false;
	}

	@Override
	public boolean isRawOnly() { return false; }

	@Override
	public int getExpoBracketingNImages() {
		return 0;
	}

	@Override
	public double getExpoBracketingStops() {
		return 2.0;
	}

	@Override
	public int getBurstNImages() {
		return 0;
	}

	@Override
	public boolean freeze() {
		return false;
	}

	@Override
	public boolean refreezePreview() {
		return false;
	}

	@Override
	public void decreaseISO() {

	}

	@Override
	public void startFrontMultitouchZoom() {

	}

	@Override
	public void increaseISO() {

	}

	@Override
	public void setEffectFilter(int filter) {

	}

    @Override
	public boolean isSelfie() {
		return false;
	}

	@Override
	public void setSavedSize(int width, int height)
	{
		// Stored as width and height separated by one space, so 800x600 becomes "800 600", under
		// the key for the current cameraId.
		String resolution_value = width + " " + height;
		Context context = getContext();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(PreferenceKeys.getResolutionPreferenceKey(cameraId), resolution_value);
		editor.apply();
	}

	@Override
	public void setFocusLock(boolean supported, boolean mode) {
		// Passes the supported flag to the host's focus-lock state.
		host.setFocusLocked(supported);
	}

	@Override
	public boolean isKeepDisplayOn(){
		return false;
	}

	@Override
	public int getPreviewRotation() { return 0; }

	@Override
	public void setWhiteBalanceTemperature(int temperature) {

	}

	@Override
	public void onVideoRecordStartError(VideoProfile profile) {

	}

	@Override
	public void onVideoRecordStopError(VideoProfile profile) {

	}

	/**
	 * From here on, the timer, video, focus-distance and other capture getters return fixed values
	 * or null and none reads SharedPreferences; the void callbacks do nothing.
	 */
	@Override
	public long getTimerPref() {
		return 0L;
	}

	@Override
	public String getRecordAudioSourcePref() {
		return "audio_src_camcorder";
	}

	@Override
	public String getVideoFpsPref() {
		return null;
	}

	@Override
	public String getVideoBitratePref() {
		return null;
	}

	@Override
	public float getVideoCaptureRateFactor() {
		return 0.0f;
	}

	@Override
	public long getVideoMaxDurationPref() {
		return 0L;
	}

	@Override
	public void onContinuousFocusMove(boolean start) {

	}

	@Override
	public ApplicationInterface.VideoMethod getOutputVideoMethod() {
		return null;
	}

	@Override
	public String getRecordAudioChannelsPref() {
		return "audio_default";
	}

	@Override
	public String getRepeatPref() {
		return "1";
	}

	@Override
	public String getVideoOutputFormatPref() {
		return "preference_video_output_format_default";
	}

	@Override
	public String getEdgeModePref() {
		return "default";
	}

	@Override
	public float getVideoLogProfileStrength() {
		return 0.0f;
	}

	@Override
	public void stoppedVideo(ApplicationInterface.VideoMethod video_method, Uri uri, String filename) {

	}

	/**
	 * No video file is created; null is returned for every extension, as with the SAF and
	 * MediaStore variants below.
	 */
	@Override
	public File createOutputVideoFile(String extension) {
		return null;
	}

	@Override
	public Uri createOutputVideoSAF(String extension) throws IOException {
		return null;
	}

	@Override
	public String getVideoQualityPref() {
		return null;
	}

	@Override
	public boolean allowZoom() {
		return true;
	}

	@Override
	public void restartedVideo(ApplicationInterface.VideoMethod video_method, Uri uri, String filename) {

	}

	@Override
	public boolean getVideoFlashPref() {
		return false;
	}

	@Override
	public int getMaxRawImages() {
		return 1;
	}

	@Override
	public int getFocusBracketingNImages() {
		return 3;
	}

	@Override
	public void setFocusDistancePref(float focus_distance, boolean is_target_distance) {

	}

	@Override
	public void onPictureCompleted() {

	}

	@Override
	public void onCaptureStarted() {

	}

	@Override
	public int getVideoRestartTimesPref() {
		return 3;
	}

	@Override
	public void onCameraError() {

	}

	@Override
	public float getVideoProfileGamma() {
		return 0.0f;
	}

	@Override
	public void onPhotoError() {

	}

	@Override
	public boolean getVideoStabilizationPref() {
		return false;
	}

	@Override
	public boolean getForce4KPref() {
		return false;
	}

	@Override
	public void deleteUnusedVideo(ApplicationInterface.VideoMethod video_method, Uri uri, String filename) {

	}

	@Override
	public void onFailedStartPreview() {

	}

	@Override
	public float getFocusDistancePref(boolean is_target_distance) {
		return 0.0f;
	}

	@Override
	public void stoppingVideo() {

	}

	@Override
	public CameraController.TonemapProfile getVideoTonemapProfile() {
		return null;
	}

	@Override
	public int getWhiteBalanceTemperaturePref() {
		return 0;
	}

	@Override
	public String getNoiseReductionModePref() {
		return "default";
	}

	@Override
	public void onFailedReconnectError() {

	}

	@Override
	public boolean getFaceDetectionPref() {
		return false;
	}

	@Override
	public Uri createOutputVideoMediaStore(String extension) {
		return null;
	}

	@Override
	public int getDisplayRotation() {
		return 0;
	}

	@Override
	public long getRepeatIntervalPref() {
		return 0L;
	}

	@Override
	public double getCalibratedLevelAngle() {
		return 0.0;
	}

	@Override
	public long getExposureTimePref() {
		return 0L;
	}

	@Override
	public float getPreviewScale() {
		return 0.0f;
	}

	@Override
	public boolean getRecordAudioPref() {
		return false;
	}

	@Override
	public String getVideoCaptureRatePref() {
		return "0";
	}
}
