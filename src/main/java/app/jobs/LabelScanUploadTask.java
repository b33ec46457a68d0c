/*
 * Sends a label scan's image to the server and queues a LabelScanMatchJob to fetch the match
 * result later. run() reloads the scan, deletes any earlier server copy of the scan and of the
 * user's vintage tied to it, and reads a recent location when permitted. It then brings the image
 * into a local JPEG file, shrinking a local file in place or downloading a remote one. A
 * successful upload stores the processing id on the scan before the follow-up job is added.
 * Cancelling marks the scan failed and forwards the cancel to the follow-up job. When the error
 * handling settles on cancel, the status is reset to None.
 */
package app.jobs;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.views.helpers.BitmapFromFile;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import analytics.AnalyticsTracker;
import app.core.OccurrenceTracker;
import crash.CrashReporter;
import database.DaoProvider;
import app.holder.TimeBox;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import query.QueryConditions;
import jobqueue.RetryConstraint;
import androidx.core.content.ContextCompat;
import app.util2.GoogleSignInHelper;
import app.util2.VintageHelper;
import app.util2.PhotoUtils;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import http.ApiResponse;

public class LabelScanUploadTask extends QueuedSoltatorJob {

    private static final long serialVersionUID = -8091636315618131145L;
    public static final String TAG2 = LabelScanUploadTask.class.getSimpleName();
    public final long scanId;

    /**
     * Set only after a successful upload, so onCancel forwards cancellation to it only from then
     * on.
     */
    public LabelScanMatchJob followUpTask = null;
    /**
     * Sent as the public flag of the upload; it stays true unless changed before the job runs.
     */
    public boolean isPublic = true;


    @Override
    public void onAdded() {

    }

    public LabelScanUploadTask(long id) {
        super("queue1", 10);
        this.scanId = id;
        // only record the start time when the label exists
        LabelScan labelScan = DaoProvider.getLabelScanDao().load(scanId);
        if (labelScan == null) {
            return;
        }
        AnalyticsTracker.lastEventTime = System.currentTimeMillis();
    }

    @Override
    public void onCancel(int reason, Throwable error) {
        if (followUpTask != null) {
            followUpTask.onCancel(reason, error);
        }

        // Reloaded here because the job keeps only the scan id.
        LabelScan labelScan = DaoProvider.getLabelScanDao().load(scanId);
        if (labelScan == null) {
            return;
        }
        labelScan.setMatch_status(MatchStatus.Failed);
        labelScan.update();

        postEvent(new TimeBox(labelScan.getLocal_id()));
    }


    @Override
    public void run() throws Throwable {

        if (isCancelled())
            return;

        LabelScan labelScan = DaoProvider.getLabelScanDao().load(scanId);
        if (labelScan == null) {
            return;
        }

        // A processing id means an earlier upload reached the server. It is deleted first, and a
        // network failure there is ignored so the new upload still goes ahead.
        if (labelScan.getProcessing_id() != null) {
            try {
                getApi().deleteLabel(labelScan.getProcessing_id()).execute();
            } catch (IOException e) {
            }

        }
        Double lat = null;
        Double lon = null;
        Float acc = null;

        // Location is read only with fine-location permission. Any error while reading it is
        // logged and reported, leaving lat, lon and acc null.
        if(ContextCompat.checkSelfPermission(applicationContext,android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            GoogleSignInHelper googleSignInHelper = new GoogleSignInHelper(applicationContext);
            googleSignInHelper.buildSignInClient(null);
            try {
                Location location = googleSignInHelper.getLastKnownLocation(applicationContext);

                // If we don't have a location less than 5 mins old, don't bother using the position
                if (location != null) {
                    long now = System.currentTimeMillis();
                    // 5 * 60 * 1000 is 300000 ms. A fix taken 4 minutes ago (240000 ms) is used;
                    // one taken 6 minutes ago is not, and the upload then carries null
                    // coordinates.
                    if (now - location.getTime() < 5 * 60 * 1000) {
                        lat = location.getLatitude();
                        lon = location.getLongitude();
                        acc = location.getAccuracy();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG2, "Exception: " + e);
                CrashReporter.getInstance().recordException(e);
            }
        }
        Uri wineImageUrl = VintageHelper.getLabelImageUri(labelScan.getWineImage());
        File photoFile = null;
        InputStream is = null;
        OutputStream outputStream = null;

        // Local image: scale it down and re-compress it in place
        if (wineImageUrl != null && "file".equals(wineImageUrl.getScheme())) {
            photoFile = new File(wineImageUrl.getPath());
            Bitmap photo = null;

            // Try the image loader first, fall back to decoding the file
            try {
                RequestCreator request = Picasso.get().load(photoFile);
                // With centerInside, the image is scaled to fit within 480 by 640 while keeping
                // its aspect ratio. Both caches are bypassed, so the current file contents are
                // read rather than an earlier cached bitmap.
                request.resize(480, 640);
                request.centerInside();
                request.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
                request.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE);
                photo = request.get();
            } catch (Exception e) {
                // Fallback decode at the same bounds when the image loader throws.
                photo = BitmapFromFile.getBitmapFromFileScaled(photoFile,480,640);
            }

            try {
                if (photo == null)
                    throw new IOException("label image could not be decoded");
                // Overwrites the original file with the scaled bitmap at JPEG quality 70.
                outputStream = new BufferedOutputStream(new FileOutputStream(photoFile));
                if (!photo.compress(Bitmap.CompressFormat.JPEG, 70, outputStream))
                    throw new IOException("label image could not be compressed");
            } catch (Exception e) {
                Log.e(TAG2, "Exception: " + e);
                // Rethrown so onRunError decides whether the job is retried.
                throw e;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Log.e(TAG2, "IOException: " + e);
                    }
                }
            }
        } else if (wineImageUrl != null) {
            // Remote image: download it into a new local file
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(wineImageUrl.toString());
            Call call = client.newCall(builder.build());
            okhttp3.Response response = call.execute();
            // A non-success status closes the response and fails this run, which goes through
            // onRunError.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("label image download failed: " + response.code());
            }
            is = response.body().byteStream();
            // The downloaded bytes go to a new file from PhotoUtils.createCameraImageFile, not to
            // the original location.
            photoFile = PhotoUtils.createCameraImageFile();
            outputStream = new FileOutputStream(photoFile);
            try {
                byte[] buf = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks until read returns no more bytes.
                while ((len = is.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                }
            } finally {
                outputStream.close();
            }
            response.body().close();
        }

        if (photoFile != null) {
            photoFile.exists();
        }

        // Finds the current user's vintage linked to this scan's local id. unique() expects at
        // most one match.
        QueryBuilder<UserVintage> builder = DaoProvider.getUserVintageDao().queryBuilder()
                .where(QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id),
                UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id()));


        UserVintage existingUserVintage = builder.unique();
        // Only a vintage that already has a server id is deleted there, and any error from that
        // call is ignored.
        if (existingUserVintage != null && existingUserVintage.getId() != null) {
            try {
                getApi().deleteUserVintage(existingUserVintage.getId()).execute();
            } catch (Exception e) {
            }
        }


        // With no image URI, photoFile stays null, nothing is uploaded, and the run still ends
        // normally.
        if (photoFile != null) {
            ApiResponse<BasicLabelScan> response = null;
            // Sent as a multipart part named "image", with the local file name.
            RequestBody photo = RequestBody.create(MediaType.parse("image/jpeg"), photoFile);
            MultipartBody.Part imagePart =
                    MultipartBody.Part.createFormData("image", photoFile.getName(), photo);

            response = getApi().uploadImageFile(lat, lon, acc, isPublic,  false, false,  null, null, imagePart).execute();

            if (response.isSuccessful()) {
                BasicLabelScan upload = response.body;
                // Any status other than "Created" is thrown, so it goes through onRunError like a
                // failed upload.
                if (!"Created".equals(upload.status))
                    throw new RuntimeException("upload not created");

                // save the id the server assigns for the label image
                labelScan.setProcessing_id(upload.processing_id);

                labelScan.setId(null);
                labelScan.update();

                // wait for upload to be picked up by the server before checking for search result
                followUpTask = new LabelScanMatchJob(upload.matches_after_msec, upload.processing_id, CoreApplication.getAppUserId());
                followUpTask.updateLocal = true;
                addJob(followUpTask);

            } else {
                throw new RuntimeException("upload failed");
            }
        }
    }

    @Override
    public RetryConstraint onRunError(Throwable t, int runCount, int maxRunCount) {
        // The base class chooses between retry and cancel; only cancel triggers the extra steps
        // below.
        RetryConstraint retryConstraint = super.onRunError(t, runCount, maxRunCount);

        if (RetryConstraint.CANCEL == retryConstraint) {
            ((HashMap) OccurrenceTracker.eventCounts).put("API - Upload status", "failed");

            LabelScan labelScan = DaoProvider.getLabelScanDao().load(scanId);
            labelScan.setMatch_status(MatchStatus.None);
            labelScan.update();
        }

        return retryConstraint;
    }
}
