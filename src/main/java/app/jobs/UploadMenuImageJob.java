/*
 * Uploads a menu photo with its location and starts polling for the scan result. run() sends the
 * file as a WebP multipart part. On success it posts a MenuScanEvent with the new scan id and
 * queues a PollMenuScanJob for the same id; an unsuccessful response does neither.
 */
package app.jobs;

import http.ApiResponse;
import android.util.Log;

import com.soltator.restmanager.jsonModels.MenuScanBasic;

import java.io.File;

public class UploadMenuImageJob extends SoltatorJob {
    public final File imageFile;
    public static final String TAG = UploadMenuImageJob.class.getSimpleName();
    public final double latitude;
    public final double longitude;
    public float accuracy;

    public UploadMenuImageJob(File imageFile, double latitude, double longitude,float accuracy) {
        super(params());
        this.imageFile = imageFile;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    /**
     * Priority 1, persistent and network-bound, with one group id for all uploads.
     */
    private static jobqueue.Params params() {
        final jobqueue.Params p = new jobqueue.Params(1);
        p.requireNetwork();
        p.persistent = true;
        p.groupId = UploadMenuImageJob.class
                .getSimpleName();
        return p;
    }

    @Override
    public void run() throws Throwable {
        // An empty file is deleted, and the job ends without an upload or an event.
        if (imageFile.length() == 0) {
            imageFile.delete();
            Log.e(TAG,
                    "File is 0 bytes long");
            return;
        }

        final okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType
                .parse("image/webp"), imageFile);
        // The form field is named image and keeps the file's own name. The format argument webp
        // matches the declared media type.
        final okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("image",
                imageFile.getName(),
                body);

        final ApiResponse response = getApi().uploadMenuImageFile(latitude, longitude, accuracy, "webp", part).execute();
        if (response.isSuccessful()) {
            final MenuScanBasic menuScanBasic = (MenuScanBasic) response.body;
            postEvent(new MenuScanEvent(menuScanBasic.getId()));
            addJob(new PollMenuScanJob(menuScanBasic.getId()));
        }

    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }

}
