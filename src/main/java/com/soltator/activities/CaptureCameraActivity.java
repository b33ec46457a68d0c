/*
 * Drives a label-scanning screen that stacks a camera fragment under a scanning-progress fragment
 * and switches between them as photos are captured, scans finish or the user retakes. The scan
 * mode can come from a deep link path or query, or from an intent extra, and is handed to the
 * camera fragment as arguments. Most of the flow arrives as EventBus events received between
 * onStart and onStop. A captured-file event finds the matching user vintage and shows the scanning
 * fragment. Later result events open a detail screen only if they refer to the scan on screen
 * (currentLocalId) and back was not pressed since.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Fade;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.Analytics;
import database.DaoProvider;
import app.holder.ActivityHolder;
import app.holder.ActivityHolderX;
import events.CameraPreviewEvent;
import events.CompareWineEvent;
import app.holder.FileFlags;
import app.holder.FileFlagsT;
import app.holder.HolderY;
import events.LabelCapturedEvent;
import events.LabelScanEvent;
import app.holder.LabelScanIntent;
import app.holder.LabelScanList;
import app.core.SessionCounter;
import app.holder.LabelScanView;
import events.LocationCheckEvent;
import app.holder.QuickCompareHolder;
import events.ScanErrorEvent;
import app.holder.UserVintageHolder;
import app.holder.ViewBundle;
import app.jobs.ProcessLabelScansJob;
import app.jobs.SaveLabelImageJob;
import app.listeners.CaptureCameraCloseListener;
import app.listeners.CompareHost;
import app.listeners.HideViewRunnable;
import navigation.Navigator;
import network.NetworkUtils;
import preferences.PreferenceUtils;
import query.QueryConditions;
import app.camera.core.ScanMode;
import app.tasks2.ActionRunnable;
import app.util2.LogActionLauncher;
import app.util2.ScreenSource;
import app.util2.UiMessages;

import com.soltator.camera.CameraFragment;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.ScanningFragment;
import com.soltator.winedetails.NonVintageLabelActivity;

import java.io.File;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

public class CaptureCameraActivity extends BaseActivity implements ScanningFragment.ScanHost {
	public static final int UNSET_VALUE;
	/**
	 * Photo of the scan on screen, set when a FileFlagsT event finds a matching vintage and handed
	 * to the scanning fragment through getImageFile.
	 */
	public File scanFile;
	/**
	 * Wall-clock millis when the scanning fragment was last shown; onRetake uses it to keep that
	 * screen up for at least 2 seconds.
	 */
	public long lastScanTime;
	public View scanningFragmentContainer;
	public View dummyView;
	/**
	 * Set when back leaves the scanning screen so that late result events for the abandoned scan
	 * do not navigate; cleared when the next scan is shown.
	 */
	public boolean backPressed;
	/**
	 * Local label id of the scan on screen; every navigating event handler compares its scan's id
	 * against this before acting.
	 */
	public Long currentLocalId;
	public Uri scanLabelUri;
	/**
	 * Last message from a ScanErrorEvent; while non-null, a LabelScanIntent shows an error dialog
	 * instead of a result screen. Nothing in this class resets it.
	 */
	public String errorMessage;
	public ScanMode scanMode;
	/**
	 * Vintages already seen by the UserVintageHolder handler, so each one queues at most one save
	 * job per activity instance; membership depends on UserVintage equality.
	 */
	public final Set<UserVintage> handledVintages;
	
	static {
		UNSET_VALUE = 0;
	}
	
	public CaptureCameraActivity() {
		this.errorMessage = null;
		this.scanMode = ScanMode.SINGLE;
		this.handledVintages = new HashSet<UserVintage>();
	}
	
	@Override
	public void onRetake() {
		final CameraFragment cameraFragment = (CameraFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if(cameraFragment != null) {
			if(this.getIntent() != null && this.getIntent().getExtras() != null) {
				// Re-applies the launch extras to the existing fragment before it is resumed
				// again.
				cameraFragment.setArguments(this.getIntent().getExtras());
			}
			this.dummyView.setVisibility(View.VISIBLE);
			this.dummyView.animate().alpha(1.0f);
			final View viewById = this.findViewById(R.id.fragment_container);
			// A scan shown under 2 s ago keeps the overlay until 2 s have passed. Example:
			// lastScanTime = now − 500 gives a delay of lastScanTime − (now − 2000) = 1500 ms.
			if(this.lastScanTime > System.currentTimeMillis() - 2000L) {
				final Runnable runnable = new Runnable() {
					@Override
					public void run() {
						scanningFragmentContainer.setVisibility(View.INVISIBLE);
						viewById.setVisibility(View.VISIBLE);
						viewById.setAlpha(1.0f);
						// Calls the fragment's lifecycle method directly, pairing with the direct
						// onPause call in onScanDone.
						cameraFragment.onResume();
					}
				};
				viewById.postDelayed(
						runnable, 
						this.lastScanTime - (System.currentTimeMillis() - 2000L));
			} else {
				this.scanningFragmentContainer.setVisibility(View.INVISIBLE);
				viewById.setVisibility(View.VISIBLE);
				viewById.setAlpha(1.0f);
				cameraFragment.onResume();
			}
		} else {
			final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
			final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
			final ScanMode mode = this.scanMode;
			final boolean booleanExtra = this.getIntent() != null && this.getIntent().getBooleanExtra("KeyFlashStatus", false);
			final Fragment fragment = new CameraFragment();
			final Bundle arguments = new Bundle();
			arguments.putSerializable("scan_mode", mode);
			arguments.putBoolean("KeyFlashStatus", booleanExtra);
			fragment.setArguments(arguments);
			transaction.add(R.id.fragment_container, fragment);
			transaction.commit();
		}
	}
	
	@Override
	public File getImageFile() {
		return this.scanFile;
	}

	@Override
	public void onScanDone() {
		if(this.isFinishing()) {
			return;
		}
		final View view = this.getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container).getView();
		if(view != null) {
			view.setAlpha(1.0f);
		}
		final View viewById = this.findViewById(R.id.fragment_container);
		if(viewById != null) {
			viewById.setVisibility(View.INVISIBLE);
		}
		final CameraFragment cameraFragment = (CameraFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if(cameraFragment != null) {
			cameraFragment.onPause();
		}
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// 0 and -1 below are Activity.RESULT_CANCELED and RESULT_OK. The superclass still receives
		// every result after the switch.
		switch(requestCode) {
		case 1: {
			// Syncs each stored quick-compare row with the current user's vintages: unlinked rows
			// get a vintage whose local label id matches, and linked rows lose theirs when no such
			// vintage exists any more.
			for(final QuickCompare quickCompare : DaoProvider.getQuickCompareDao().loadAll()) {
				if(quickCompare.getUserVintage() == null) {
					final QueryBuilder<UserVintage> queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
					final WhereCondition userCondition = QueryConditions.forCurrentUser(com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties.User_id);
					queryBuilder.where(userCondition, new WhereCondition[] { com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties.Local_label_id.eq(quickCompare.getLabel_id()) });
					queryBuilder.limit(1);
					UserVintage userVintage = queryBuilder.unique();
					// Fallback when no vintage has the row's label id: joins vintages to label
					// scans and matches on the row's label scan id, still restricted to the
					// current user.
					if(userVintage == null && quickCompare.getLabelScan().getId() != null) {
						final QueryBuilder<UserVintage> joinQueryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
						final Join<UserVintage, LabelScan> join = joinQueryBuilder.join(com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties.Local_label_id, LabelScan.class);
						join.where(com.soltator.databasemanager.vivinomodels.LabelScanDao.Properties.Id.eq(quickCompare.getLabelScan().getId()), new WhereCondition[0]);
						final WhereCondition joinUserCondition = QueryConditions.forCurrentUser(com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties.User_id);
						joinQueryBuilder.where(joinUserCondition, new WhereCondition[0]);
						joinQueryBuilder.limit(1);
						userVintage = joinQueryBuilder.unique();
					}
					if(userVintage != null) {
						quickCompare.setUserVintage(userVintage);
						quickCompare.update();
					}
				} else {
					// Linked rows are checked only by label id; the join fallback above is not
					// tried here.
					final QueryBuilder<UserVintage> queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
					final WhereCondition userCondition = QueryConditions.forCurrentUser(com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties.User_id);
					queryBuilder.where(userCondition, new WhereCondition[] { com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties.Local_label_id.eq(quickCompare.getLabel_id()) });
					queryBuilder.limit(1);
					if(queryBuilder.unique() == null) {
						quickCompare.setUserVintage(null);
						quickCompare.update();
					}
				}
			}
			break;
		}
		case 10: {
			// Result from the wine-list scanning screen: cancel closes this screen with a
			// slide-down; any other result shows child 1 of the camera fragment's flipper with
			// animations removed so it switches at once.
			if(resultCode == 0) {
				this.supportFinishAfterTransition();
				this.overridePendingTransition(R.anim.nothing, R.anim.slide_in_down);
			} else {
				final CameraFragment cameraFragment = (CameraFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
				if(cameraFragment != null) {
					cameraFragment.viewFlipper.setOutAnimation(null);
					cameraFragment.viewFlipper.setInAnimation(null);
					cameraFragment.viewFlipper.setDisplayedChild(1);
				}
			}
			break;
		}
		case 11: {
			// Result from picture import: success closes this screen, while a cancel carrying
			// invalid_picture keeps it open and shows a snackbar.
			if(resultCode == -1) {
				this.supportFinishAfterTransition();
				break;
			}
			if(resultCode == 0 && intent != null && intent.getBooleanExtra("invalid_picture", false)) {
				UiMessages.showSnackbar(this, R.string.please_select_a_valid_picture);
			}
			break;
		}
		case 12: {
			if(resultCode == 0) {
				this.supportFinishAfterTransition();
				this.overridePendingTransition(0, 0);
			}
			break;
		}
		case 13: {
			// Result from the compare screen, started with code 13 by the ActivityHolderX handler;
			// only success closes this screen.
			if(resultCode == -1) {
				this.supportFinishAfterTransition();
			}
			break;
		}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@Override
	public void onBackPressed() {
		// While the scanning overlay is up, back returns to the camera instead of leaving. The
		// vintage is deleted only if the fragment has not started its scan.
		if(this.scanningFragmentContainer.getVisibility() == View.VISIBLE) {
			final ScanningFragment scanningFragment = (ScanningFragment)this.getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container);
			if(scanningFragment != null && !scanningFragment.scanStarted) {
				scanningFragment.deleteVintage();
			}
			this.backPressed = true;
			this.onRetake();
		} else {
			// Leaving from the camera: the presenter is told back was pressed before the default
			// handling finishes the activity.
			final CameraFragment cameraFragment = (CameraFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			if(cameraFragment != null) {
				cameraFragment.presenter.setBackPressed(true);
			}
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		final Uri data = this.getIntent().getData();
		// Deep link handling: query parameters first, then the path, so a recognised path
		// overrides a mode taken from the query.
		if(data != null) {
			
			// set scan link url
			try {
				scanLabelUri = Uri.parse(data.getQueryParameter("scan_label_url"));
				// ScanMode.valueOf throws on a missing or unknown name. The catch then leaves
				// scanMode at its default while scanLabelUri, assigned just before, stays set.
				scanMode = ScanMode.valueOf(data.getQueryParameter("scan_mode"));
				Objects.toString(scanLabelUri);
				Objects.toString(scanMode);
				data.toString();
			} catch(Exception ex) {
				Log.e("CaptureCameraActivity", "Exception: " + ex);
			}
			
			// set mode
			try {
				// matches() needs the whole path, so only "/scanner/label", "/scanner/winelist" or
				// "/scanner/quick_compare" select a mode. Example: "/scanner/winelist" gives
				// WINE_LIST. A null path throws, and that is ignored.
				final Matcher matcher = Pattern.compile("/scanner/\\b(label|winelist|quick_compare)\\b").matcher(data.getPath());
				if(matcher.matches()) {
					final String group = matcher.group(1);
					if(group != null) {
						switch(group) {
						case "quick_compare": {
							this.scanMode = ScanMode.QUICK_COMPARE;
							break;
						}
						case "label": {
							this.scanMode = ScanMode.SINGLE;
							break;
						}
						case "winelist": {
							this.scanMode = ScanMode.WINE_LIST;
							break;
						}
						}
					}
				}
			} catch(Exception ex2) {}
		}
		final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		// Screens taller than 4:3 get the main layout. Example: 1920/1080 ≈ 1.78 picks
		// activity_camera; 1024/768 is exactly 1.333, not greater, and picks activity_camera43.
		if(displayMetrics.heightPixels / (double)displayMetrics.widthPixels > 1.3333333333333333) {
			this.setContentView(R.layout.activity_camera);
		} else {
			this.setContentView(R.layout.activity_camera43);
		}
		// 1024 is View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, letting the layout extend under the
		// status bar.
		this.getWindow().getDecorView().setSystemUiVisibility(1024);
		this.scanningFragmentContainer = this.findViewById(R.id.scanning_fragment_container);
		this.dummyView = this.findViewById(R.id.dummy);
		// Only on first creation: after recreation the fragment manager restores the camera
		// fragment, so adding one again would duplicate it. An intent "scan_mode" extra overrides
		// any deep-link mode.
		if(bundle == null) {
			if(this.getIntent().hasExtra("scan_mode")) {
				final String string = this.getIntent().getExtras().getString("scan_mode");
				if(string != null) {
					this.scanMode = ScanMode.valueOf(string);
				}
			}
			final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
			final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
			final ScanMode mode = this.scanMode;
			final boolean b = this.getIntent() != null && this.getIntent().getBooleanExtra("KeyFlashStatus", false);
			final Fragment fragment = new CameraFragment();
			final Bundle arguments = new Bundle();
			arguments.putSerializable("scan_mode", mode);
			arguments.putBoolean("KeyFlashStatus", b);
			fragment.setArguments(arguments);
			transaction.add(R.id.fragment_container, fragment);
			transaction.commit();
			// The background action runs only when the deep link supplied a parseable
			// scan_label_url.
			if(data != null && this.scanLabelUri != null && this.scanMode != null) {
				new Thread(new ActionRunnable(this, 3)).start();
			}
		}
		Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.CAMERA_FLOW_SCREEN_SHOW;
		final Integer eventOccurenceCount = Analytics.getOccurrences(analyticsEvent);
		Analytics.getInstance().trackEvent(analyticsEvent, "Event occurences", eventOccurenceCount);
	}
	
	@Subscribe
	public void onEvent(final LabelScanList list) {
		this.jobManager.addJobInBackground(new ProcessLabelScansJob(list.labelScans));
	}
	
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEventBackgroundThread(final QuickCompareHolder holder) {
		CompareHost.handleQuickCompare(holder, this.jobManager);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ScanErrorEvent scanErrorEvent) {
		this.errorMessage = scanErrorEvent.message;
	}
	
	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		if(requestCode == 1) {
			if(grantResults.length > 0) {
				if(grantResults[0] != 0 && grantResults[0] == -1) {
					this.supportFinishAfterTransition();
				}
			} else {
				this.supportFinishAfterTransition();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 0 is PERMISSION_GRANTED. The request repeats on every resume until the camera permission
		// is granted.
		if(ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
			ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA");
			ActivityCompat.requestPermissions(this, new String[] { "android.permission.CAMERA" }, 1);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
		// The user's scans whose upload failed are uploaded again (ProcessLabelScansJob).
		EventBus.getDefault().post(new LabelScanList(SessionCounter.getScans()));
	}
	
	@Override
	public void onStop() {
		// Unregisters before the fragment report and super.onStop, so no event reaches this
		// activity once it is stopping.
		EventBus.getDefault().unregister(this);
		final CameraFragment cameraFragment = (CameraFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if(cameraFragment != null) {
			cameraFragment.analytics.report("flash_off");
		}
		super.onStop();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final CameraPreviewEvent cameraPreviewEvent) {
		// Posting to the preview view runs the runnable on the main thread's queue after the
		// current work, not inside this event dispatch.
		this.findViewById(R.id.camera_preview).post(new HideViewRunnable(this));
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ActivityHolder activityHolder) {
		// The event's activity is used as the Intent context, not this one.
		this.startActivity(new Intent(activityHolder.activity, AboutWineListScannerActivity.class));
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ViewBundle viewBundle) {
		Objects.toString(viewBundle.userVintage == null ? "null" : viewBundle.userVintage.getLabelScan().getLocal_id());
		final UserVintage userVintage = viewBundle.userVintage;
		// Launches the log screen when the event has no vintage, or when its scan is the one on
		// screen and back was not pressed. Only the vintage case also closes this screen, with a
		// fade.
		if(userVintage == null || !this.backPressed && this.currentLocalId != null && this.currentLocalId.equals(userVintage.getLabelScan().getLocal_id())) {
			FragmentActivity activity = viewBundle.activity;
			LogActionLauncher logActionLauncher = new LogActionLauncher(activity);
			logActionLauncher.setUserVintage(viewBundle.userVintage);
			logActionLauncher.imageView = viewBundle.view;
			logActionLauncher.selectedVintageId = null;
			logActionLauncher.screenSource = ScreenSource.SCAN;
			logActionLauncher.launch();
			if(viewBundle.userVintage != null) {
				this.getWindow().setReturnTransition(new Fade());
				this.supportFinishAfterTransition();
			}
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final CompareWineEvent compareWineEvent) {
		FragmentActivity fragmentActivity = compareWineEvent.activity;
		LogActionLauncher logActionLauncher = new LogActionLauncher(fragmentActivity);
		logActionLauncher.setUserVintage(compareWineEvent.userVintage);
		logActionLauncher.setStyleRes(compareWineEvent.styleRes);
		// Loads the vintage by the event's id before launching. This screen stays open, unlike the
		// scan result handlers.
		logActionLauncher.setVintage(DaoProvider.getVintageDao().load(compareWineEvent.vintageId));
		logActionLauncher.imageView = compareWineEvent.view;
		logActionLauncher.selectedVintageId = compareWineEvent.selectedVintageId;
		logActionLauncher.screenSource = ScreenSource.SCAN_CM;
		logActionLauncher.launch();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final LabelScanEvent labelScanEvent) {
		Navigator.showLabelScan(labelScanEvent.activity, labelScanEvent.labelScan, labelScanEvent.userVintage, labelScanEvent.view, labelScanEvent.options);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final LabelScanView labelScanView) {
		labelScanView.labelScan.getLocal_id();
		// Same current-scan guard as the ViewBundle handler; on a match it opens the label scan
		// and closes this screen with a fade.
		if(!this.backPressed && this.currentLocalId != null && this.currentLocalId.equals(labelScanView.labelScan.getLocal_id())) {
			Navigator.showLabelScan(this, labelScanView.labelScan, labelScanView.userVintage, labelScanView.view, null);
			this.getWindow().setReturnTransition(new Fade());
			this.supportFinishAfterTransition();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ActivityHolderX activityHolderX) {
		this.startActivityForResult(new Intent(activityHolderX.activity, CompareWinesActivity.class), 13);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final FileFlagsT fileFlagsT) {
		QueryBuilder<UserVintage> queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
		Join<UserVintage, LabelScan> join = queryBuilder.join(UserVintageDao.Properties.Local_label_id, LabelScan.class);
		join.where(LabelScanDao.Properties.Image_id.eq("file://" + fileFlagsT.file.getAbsolutePath()), new WhereCondition[0]);
		queryBuilder.where(QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id), new WhereCondition[0]);
		UserVintage userVintage = queryBuilder.unique();
		if (userVintage != null) {
			// Marks this scan as current and re-enables navigation before the scanning fragment
			// replaces any earlier one in its container.
			this.currentLocalId = userVintage.getLocal_label_id();
			this.backPressed = false;
			File file = fileFlagsT.file;
			boolean enabled = fileFlagsT.enabled;
			boolean cached = fileFlagsT.cached;
			this.scanFile = file;
			this.scanningFragmentContainer.setVisibility(View.VISIBLE);
			ScanningFragment scanningFragment = ScanningFragment.newInstance(userVintage, enabled, false, cached);
			FragmentManager supportFragmentManager = this.getSupportFragmentManager();
			FragmentTransaction transaction = supportFragmentManager.beginTransaction();
			transaction.replace(R.id.scanning_fragment_container, scanningFragment, null);
			transaction.commit();
			// Recorded after the commit; onRetake measures its 2-second hold from this time.
			this.lastScanTime = System.currentTimeMillis();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final FileFlags fileFlags) {
		final Intent intent = new Intent();
		intent.setClass(this, ScanningWineListImageActivity.class);
		intent.putExtra("high_res_image", fileFlags.file);
		intent.putExtra("KeyFlashStatus", fileFlags.cached);
		intent.putExtra("arg_use", fileFlags.enabled);
		this.startActivityForResult(intent, 10);
		this.overridePendingTransition(0, 0);
		this.supportFinishAfterTransition();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final HolderY holderY) {
		// Opens picture import under request code 11 with the event's value as "mode".
		final Intent intent = new Intent(this, ImportPictureActivity.class);
		intent.putExtra("mode", holderY.value);
		this.startActivityForResult(intent, 11);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final LocationCheckEvent locationCheckEvent) {
		ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final LabelCapturedEvent labelCapturedEvent) {
		// Tracks the first captured photo once per install. Offline captures leave the flag unset,
		// so a later online capture is the one counted.
		final boolean booleanValue = this.preferences.getBoolean("GA_LabelCaptured", false);
		if (NetworkUtils.isOnline() && !booleanValue) {
			this.tracker.trackItemEvent("Main KPIs", "First photo", "First photo", 1L);
			PreferenceUtils.putBoolean(this.preferences, "GA_LabelCaptured", true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UserVintageHolder holder) {
		UserVintage userVintage = holder.userVintage;
		if (userVintage != null) {
			// Seen vintages return early. A vintage is recorded even when saving is off, so
			// enabling the preference later does not save it.
			if (this.handledVintages.contains(userVintage)) {
				return;
			}
			this.handledVintages.add(holder.userVintage);
			if (this.preferences.getBoolean("save_photo", false) && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
				// File name is the label_hint string, an underscore and Unix seconds. Example:
				// hint "Label" at 1700000000 s gives "Label_1700000000.jpg".
				String fullFileName = this.getApplicationContext().getString(R.string.label_hint) + "_"
						+ System.currentTimeMillis() / 1000L + ".jpg";
				this.jobManager.addJobInBackground(new SaveLabelImageJob(holder.userVintage, fullFileName));
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final LabelScanIntent labelScanIntent) {
		// A stored scan error takes precedence: a non-cancelable dialog is shown and no result
		// screen opens.
		String message = this.errorMessage;
		if (message != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.error);
			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.yes, new CaptureCameraCloseListener(this));
			builder.setCancelable(false);
			builder.show();
			return;
		}

		Intent intent = labelScanIntent.intent;
		MatchStatus matchStatus = labelScanIntent.labelScan.getMatch_status();
		if (matchStatus != MatchStatus.Unusable && matchStatus != MatchStatus.UnusableBlurry) {
			MatchStatus status = MatchStatus.UnusableDark;
		}
		// Failed upload or failed match goes to the non-vintage label screen; every other status
		// goes to the unmatched preview.
		if (!UploadStatus.Failed.equals(labelScanIntent.labelScan.getUpload_status()) && !MatchStatus.Failed.equals(matchStatus)) {
			intent.setClass(this, UnmatchedPreviewActivity.class);
		} else {
			intent.setClass(this, NonVintageLabelActivity.class);
		}
		labelScanIntent.labelScan.getLocal_id();
		// Navigates only for the scan on screen when back was not pressed; otherwise
		// currentLocalId becomes 0, so later events for the old id no longer match.
		if (!this.backPressed && this.currentLocalId != null && this.currentLocalId.equals(labelScanIntent.labelScan.getLocal_id())) {
			ContextCompat.startActivity(this, intent, labelScanIntent.extras);
			this.supportFinishAfterTransition();
		} else {
			this.currentLocalId = 0L;
		}
	}
}
