/*
 * Polls the server for the match result of one label scan, found locally by its processing id, and
 * copies that result onto the local LabelScan and its linked user vintage. A 204 reply makes the
 * run end with an error while matching is pending, and a scan whose upload is not complete ends
 * the run early. Once the upload is complete, the counters in the shared
 * OccurrenceTracker.eventCounts map are sent as one analytics event and then cleared. On a match,
 * the job loads the vintage details and refreshes the linked user vintage from the server while
 * keeping its local fields. It also queues follow-up jobs for those fields and posts a LongFlag
 * with the match outcome. onCancel marks the scan as Failed.
 */
package app.jobs;

import http.ApiResponse;
import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.views.PicassoHelper;
import com.soltator.workers.AddReviewWorker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util2.ImageUrls;
import app.util2.ImageUriHelper;
import app.util2.VintageHelper;

import app.holder.TimeBox;
import app.holder.LongFlag;
import app.holder.LongBoxM;
import app.holder.LongBoxR;

import database.DaoProvider;
import query.QueryConditions;
import app.core.OccurrenceTracker;
import app.network2.ApiProvider;
import analytics.Analytics;
import tracking.EventParameter;
import tracking.EventType;
import analytics.AnalyticsTracker;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class LabelScanMatchJob extends QueuedSoltatorJob {
  private static final long serialVersionUID = -5381967798894889733L;

  /**
   * Public and non-final, so it defaults to false. When true, the local note, price, place and
   * similar edits on the linked user vintage are queued for upload after the result arrives.
   */
  public boolean updateLocal;

  /**
   * The only key used to find the local scan, in both run() and onCancel().
   */
  public final String processingId;
  /**
   * Used only to build the "scanfirst" preference key that makes the first-successful-scan
   * analytics fire once per scanId.
   */
  public final long scanId;

  public LabelScanMatchJob(int priority, String processingId, long scanId) {
    super("queue1", 9, priority);

    this.processingId = processingId;
    this.scanId = scanId;

    // Resets the shared ping counter to "0" so the count sent with this scan's analytics starts
    // from this job.
    OccurrenceTracker.eventCounts.put("API - Times pinged", "0");
  }

  @Override
  public void onCancel(int cancelReason, Throwable throwable) {
    // A cancelled poll leaves the scan marked Failed and posts TimeBox with its local id. If the
    // scan row no longer exists, nothing happens.
    QueryBuilder scanQuery = DaoProvider.getLabelScanDao().queryBuilder();
    scanQuery.where(LabelScanDao.Properties.Processing_id.eq(processingId), new WhereCondition[0]);
    LabelScan labelScan = (LabelScan) scanQuery.unique();
    if (labelScan != null) {
      labelScan.setMatch_status(MatchStatus.Failed);
      labelScan.update();
      postEvent(new TimeBox(labelScan.getLocal_id()));
    }
  }

  @Override
  public void run() throws Throwable {
    QueryBuilder scanQuery = DaoProvider.getLabelScanDao().queryBuilder();
    scanQuery.where(LabelScanDao.Properties.Processing_id.eq(processingId), new WhereCondition[0]);
    LabelScan labelScan = (LabelScan) scanQuery.unique();
    // A scan row deleted in the meantime ends the job without any request.
    if (labelScan == null) return;

    LabelScanBackend labelScanBackend = null;
    ApiResponse matchResponse;
    // Until the server has assigned an id, the scan can only be looked up by its processing id;
    // after that the server id is used.
    if (labelScan.getId() == null) {
      matchResponse = getApi().getLabel(labelScan.getProcessing_id()).execute();
    } else {
      matchResponse = getApi().getLabel(labelScan.getId()).execute();
    }

    if (!matchResponse.isSuccessful()) {
      if (matchResponse.raw.code() == 404) {
        // A 404 ends the run without error and without counting a ping.
        return;
      }
    } else {
      labelScanBackend = (LabelScanBackend) matchResponse.body;
    }

    Map<String, String> eventCounts = OccurrenceTracker.eventCounts;
    String timesPinged = eventCounts.get("API - Times pinged");
    // The counter is stored as a string, so it is parsed and rewritten. For example, "0" becomes
    // "1" and "3" becomes "4"; a missing entry becomes "1".
    eventCounts.put("API - Times pinged", timesPinged == null ? "1" : String.valueOf(Integer.parseInt(timesPinged) + 1));

    // Throwing after the increment means every pending poll is counted. Whether the job runs again
    // is decided by the queue's retry handling.
    if (matchResponse.raw.code() == 204) {
      throw new Throwable("Photo matching is still pending...");
    }

    // From here the server result overwrites the local scan, which is stored once the fields are
    // copied.
    labelScan.setId(labelScanBackend.getId());
    labelScan.setUpload_status(labelScanBackend.getUpload_status());
    labelScan.setMatch_status(labelScanBackend.getMatch_status());
    labelScan.setVintage_id(labelScanBackend.getVintage_id());
    labelScan.setLocation_id(labelScanBackend.getLocation_id());
    labelScan.setMatch_message(labelScanBackend.getMatch_message());
    labelScan.setUser_vintage_id(labelScanBackend.getUser_vintage_id());
    WineImageBackend wineImageBackend = labelScanBackend.image;
    if (wineImageBackend != null) {
      VintageHelper.saveImage(wineImageBackend);
      labelScan.setImage_id(wineImageBackend.getLocation());
    }
    // The scan is stored before the user-vintage lookup below matches on its local id.
    labelScan.update();
    QueryBuilder userVintageQuery = DaoProvider.getUserVintageDao().queryBuilder();
    userVintageQuery.where(QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id),
            new WhereCondition[] {UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())});
    // greenDAO's unique() returns null when nothing matches and throws when more than one row
    // does.
    UserVintage userVintage = (UserVintage) userVintageQuery.unique();
    if (userVintage != null) {
      // The server's user vintage id is adopted only when the scan carries one; otherwise the
      // local record keeps its own id.
      if (labelScan.getUser_vintage_id() != null) {
        userVintage.setId(labelScan.getUser_vintage_id());
      }
      userVintage.setLocal_label_id(labelScan.getLocal_id());
      userVintage.update();
      if (userVintage.getLocal_vintage() != null) {
        Wine localWine = userVintage.getLocal_vintage().getLocal_wine();
        if (localWine != null && localWine.getLocal_region() != null) {
          // Prefetches the region's wine image into Picasso's cache so that it is available when
          // the scan result is shown.
          PicassoHelper.fetch(VintageHelper.getImageUri(localWine.getLocal_region().getWineImage()));
        }
      }
    }

    // The check uses the upload status just copied from the server. Returning here skips the
    // analytics below, so the counters keep accumulating until a later run finds the upload
    // completed.
    if (!UploadStatus.Completed.equals(labelScan.getUpload_status())) {
      // not uploaded yet let's wait some more...
      postEvent(new TimeBox(labelScan.getLocal_id()));
      return;
    }
    WineImageBackend wineImageBack = labelScanBackend.image;
    if (wineImageBack != null && VintageHelper.getImageUri(wineImageBack.variations) != null) {
      PicassoHelper.fetch(VintageHelper.getImageUri(labelScanBackend.image.variations));
    }

    Long newVintageId = labelScan.getVintage_id();

    eventCounts.put("API - Match status", labelScan.getMatch_status().toString());
    // Milliseconds since AnalyticsTracker.lastEventTime. For example, a last event 1500 ms ago
    // gives "1500".
    eventCounts.put("API - Response time", String.valueOf(System.currentTimeMillis() - AnalyticsTracker.lastEventTime));
    String result = labelScan.getMatch_status().name();
    Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_SCAN_RESULT;
    Integer occurrenceInt = OccurrenceTracker.incrementOccurrence(event);

    // The parameters are flat key/value pairs. For example, "result", "Matched", "Event
    // occurences", "2" is followed by every counter entry. 40 is only the initial capacity; the
    // list grows if there are more entries.
    List<Serializable> parameters = new ArrayList<>(40);
    parameters.add("result");
    parameters.add(result);

    parameters.add("Event occurences");
    parameters.add(String.valueOf(occurrenceInt));

    parameters.add("Unmatched screen test");
    parameters.add("1");
    for (Map.Entry<String, String> entry : eventCounts.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      parameters.add(key);
      parameters.add(value);
    }
    Analytics.getInstance().track(event, parameters.toArray(new Serializable[parameters.size()]));
    // Clearing the shared map means the next scan's analytics carry only the counters gathered
    // since then.
    eventCounts.clear();

    if (MatchStatus.Matched.equals(labelScan.getMatch_status())) {
      boolean milestoneFirstScan = false;
      // The preference flag is written right after tracking, so later runs with the same scanId do
      // not report a first successful scan again.
      if (!CoreApplication.instance.getPreferences().getBoolean("scanfirst" + scanId, false)) {
        milestoneFirstScan = true;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW_RESPONSE_FIRST_SUCCESSFUL_SCAN);
        CoreApplication.instance.getPreferences().edit().putBoolean("scanfirst" + scanId, true).apply();
        Analytics.setUserProperty("Has scanned 1st wine", Boolean.TRUE);
      }

      long vintageId = newVintageId;
      // The vintage details are requested with the state saved under "pref_key_state", or null if
      // none is stored.
      ApiResponse response = ApiProvider.getInstance().getService().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, false, null, null, CoreApplication.instance.getPreferences().getString("pref_key_state", null)).execute();
      if (response.isSuccessful()) {
        VintageBackend vintageBackend = (VintageBackend) response.body;
        VintageHelper.saveVintage(vintageBackend, false);
        labelScan.setVintage(vintageBackend);
        // Queries the user vintage linked to this scan again, after the vintage has been saved and
        // attached to the scan.
        QueryBuilder linkedQuery = DaoProvider.getUserVintageDao().queryBuilder();
        linkedQuery.where(QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id),
                new WhereCondition[] {UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())});
        UserVintage linkedUserVintage = (UserVintage) linkedQuery.unique();
        if (linkedUserVintage != null) {
          Long userVintageId = linkedUserVintage.getId();
          if (userVintageId == null) {
            // Falls back to the server id the scan reported when the local user vintage has not
            // received one yet.
            userVintageId = labelScan.getUser_vintage_id();
          }
          if (userVintageId != null) {
            ApiResponse uservintageResponse = getApi().getUserVintage(userVintageId, Boolean.TRUE).execute();
            if (uservintageResponse.isSuccessful()) {
              UserVintageBackend backend = (UserVintageBackend) uservintageResponse.body;

              // copy the local fields onto the fetched user vintage
              backend.setLocal_id(linkedUserVintage.getLocal_id());
              backend.setPersonal_note(linkedUserVintage.getPersonal_note());
              backend.setLocal_price(linkedUserVintage.getLocal_price());
              backend.setLocal_review(linkedUserVintage.getLocal_review());
              backend.setDrinkingWindow(linkedUserVintage.getDrinkingWindow());
              backend.setLocal_label_id(labelScan.getLocal_id());
              backend.setPlace(linkedUserVintage.getPlace());

              UpdateUserVintageJob.syncDrinkingWindow(linkedUserVintage, backend);

              ImageUriHelper.saveUserVintage(backend, true);
              PicassoHelper.fetch(Uri.parse(ImageUrls.resolve(backend.image.getLocation())));
            }
          }
          // The link to the fetched vintage is stored even when the user vintage request failed or
          // no server id was known.
          linkedUserVintage.setLocal_vintage(vintageBackend);
          linkedUserVintage.update();
          // Each non-null local field gets its own upload. Reviews go through AddReviewWorker; the
          // other fields are queued as jobs.
          if (updateLocal && userVintageId != null && response.isSuccessful()) {
            if (linkedUserVintage.getPersonal_note() != null) {
              addJob(new UpdatePersonalNoteJob(linkedUserVintage));
            }
            if (linkedUserVintage.getLocal_price() != null) {
              addJob(new UpdatePriceJob(linkedUserVintage));
            }
            if (linkedUserVintage.getLocal_review() != null) {
              AddReviewWorker.n(linkedUserVintage, linkedUserVintage.getLocal_review());
            }
            if (linkedUserVintage.getDrinkingWindow() != null) {
              addJob(new UpdateUserVintageJob(linkedUserVintage));
            }
            if (linkedUserVintage.getPlace() != null) {
              addJob(new UpdatePlaceJob(linkedUserVintage));
            }
          }
        }
      }

      if (milestoneFirstScan) {
        Long wineStyleId = null;
        if (labelScan.getVintage() != null && labelScan.getVintage().getLocal_wine() != null) {
          Wine localWine = labelScan.getVintage().getLocal_wine();
          if (localWine.getStyle_id() != null) {
            wineStyleId = localWine.getStyle_id();
          }
        }
        // When the wine or its style is unknown, wineStyleId stays null and String.valueOf sends
        // "null".
        CoreApplication.instance.trackEvent(EventType.FIRST_SCAN, new EventParameter("Vintage ID", String.valueOf(newVintageId), true, true), new EventParameter("Wine Style ID", String.valueOf(wineStyleId), true, true));
      }

      // Uses the user vintage found before the match was processed. A local review with no server
      // id has never been sent, so it is handed to AddReviewWorker.
      if (userVintage != null) {
        Review review = userVintage.getLocal_review();
        if (review != null && review.getId() == null) {
          AddReviewWorker.n(userVintage, review);
        }
      }

      addJob(new ReviewsTask(labelScan.getVintage_id(), 100));

      // Winery reviews are queued only when the matched wine's winery id is known.
      if (labelScan.getVintage() != null && labelScan.getVintage().getLocal_wine() != null && labelScan.getVintage().getLocal_wine().getWinery_id() != null) {
        addJob(new WineryReviewsSyncJob(labelScan.getVintage_id(), labelScan.getVintage().getLocal_wine().getWinery_id(), null));
      }

      // Reloads the scan from the database before its local id is posted with the matched flag set
      // to true.
      labelScan.refresh();
      postEvent(new LongFlag(labelScan.getLocal_id(), true));
    } else {
      // Unmatched outcome: the scan's own label image is prefetched instead of a vintage image.
      Uri wineImageUri = VintageHelper.getLabelImageUri(labelScan.getWineImage());
      if (labelScan.getWineImage() != null && wineImageUri != null) {
        PicassoHelper.fetch(wineImageUri);
      }
      // Unlike the matched branch, no image is prefetched and no drinking-window job is queued.
      // The note, price and place jobs are queued whenever a user vintage id is known, even if the
      // server fetch failed.
      if (updateLocal) {
        QueryBuilder linkedQuery = DaoProvider.getUserVintageDao().queryBuilder();
        linkedQuery.where(QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id),
                new WhereCondition[] {UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())});
        UserVintage linkedUserVintage = (UserVintage) linkedQuery.unique();
        if (linkedUserVintage != null) {
          Long userVintageId = linkedUserVintage.getId();
          if (userVintageId == null) {
            userVintageId = labelScan.getUser_vintage_id();
          }
          if (userVintageId != null) {
            ApiResponse uservintageResponse = getApi().getUserVintage(userVintageId, Boolean.TRUE).execute();
            if (uservintageResponse.isSuccessful()) {
              UserVintageBackend backend = (UserVintageBackend) uservintageResponse.body;

              // copy the local fields onto the fetched user vintage
              backend.setLocal_id(linkedUserVintage.getLocal_id());
              backend.setPersonal_note(linkedUserVintage.getPersonal_note());
              backend.setLocal_price(linkedUserVintage.getLocal_price());
              backend.setLocal_review(linkedUserVintage.getLocal_review());
              backend.setDrinkingWindow(linkedUserVintage.getDrinkingWindow());
              backend.setLocal_label_id(labelScan.getLocal_id());
              backend.setPlace(linkedUserVintage.getPlace());

              UpdateUserVintageJob.syncDrinkingWindow(linkedUserVintage, backend);

              ImageUriHelper.saveUserVintage(backend, true);
            }
            if (linkedUserVintage.getPersonal_note() != null) {
              addJob(new UpdatePersonalNoteJob(linkedUserVintage));
            }
            if (linkedUserVintage.getLocal_price() != null) {
              addJob(new UpdatePriceJob(linkedUserVintage));
            }
            if (linkedUserVintage.getPlace() != null) {
              addJob(new UpdatePlaceJob(linkedUserVintage));
            }
          }
          // Saves the linked user vintage even when no server id was available and nothing was
          // fetched.
          linkedUserVintage.update();
        }

        if (linkedUserVintage != null) {
          Review review = linkedUserVintage.getLocal_review();
          if (review != null && review.getId() == null) {
            AddReviewWorker.n(linkedUserVintage, review);
          }
        }
      }

      labelScan.refresh();
      postEvent(new LongFlag(labelScan.getLocal_id(), false));
    }


    // Both events need the server user vintage id on the scan and the user vintage found earlier
    // in this run. Both carry that user vintage's local id.
    if (labelScan.getUser_vintage_id() != null) {
      if (userVintage != null) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new LongBoxR(userVintage.getLocal_id()));
        org.greenrobot.eventbus.EventBus.getDefault().post(new LongBoxM(userVintage.getLocal_id()));
      }
    }
  }
}
