package app.jobs;

import android.util.Log;

import com.soltator.restmanager.jsonModels.MenuScanBasic;

import java.io.File;

/**
 * Uploads a menu photo with its location. On success it posts the scan id and queues a poll for
 * the scan result.
 */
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

    private static t4.p_2 params() {
        final t4.p_2 p = new t4.p_2(1);
        p.a();
        p.c = true;
        p.b = UploadMenuImageJob.class
                .getSimpleName();
        return p;
    }

    @Override
    public void h() throws Throwable {
        // An empty file is deleted and the job ends with no upload and no event.
        if (imageFile.length() == 0) {
            imageFile.delete();
            Log.e(TAG,
                    "File is 0 bytes long");
            return;
        }

        // The part name "image" and the webp media type go with the "webp" format argument of the
        // upload.
        final rv.f0_2 body = rv.f0_2.c(rv.y_2
                .c("image/webp"), imageFile);
        final rv.z_2.c_2 part = rv.z_2.c_2.a("image",
                imageFile.getName(),
                body);

        final o10.x_2 response = getApi().uploadMenuImageFile(latitude, longitude, accuracy, "webp", part).d();
        if (response.a()) {
            final MenuScanBasic menuScanBasic = (MenuScanBasic) response.b;
            postEvent(new ClientState(menuScanBasic.getId()));
            // The poll is queued only after the scan id has been posted.
            addJob(new PollMenuScanJob(menuScanBasic.getId()));
        }

    }

    @Override
    public void d() {

    }

    @Override
    public void e(int cancelReason, Throwable throwable) {

    }

}
