/*
 * Static helpers for image files. They build timestamped JPEG paths in the app cache, prefetch
 * images through Picasso and decode a downscaled bitmap from a content URI. They also write
 * bitmaps as JPEG and copy a file into external media storage, registering it with MediaStore and
 * the media scanner. downloadToCameraFile chains several of them: it creates a cache file, loads
 * the image synchronously with Picasso and compresses it into that file. Cache paths come from
 * getLargeImageCacheDir, which needs CoreApplication.instance to be set.
 */
package app.util2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.soltator.CoreApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoUtils {
    public static final int NONE = 0;

    /**
     * Creates the directory if needed but not the file itself. Names use the current millisecond
     * (camera_<millis>.jpg), so two calls in the same millisecond return the same path.
     */
    public static File createCameraImageFile() {
        long timestamp = System.currentTimeMillis();
        File cacheDir = new File(getLargeImageCacheDir());
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new File(getLargeImageCacheDir(), "camera_" + timestamp + ".jpg");
    }

    /**
     * Warms Picasso's disk cache only: NO_CACHE and NO_STORE skip reading and writing the memory
     * cache, and fetch(null) runs without a completion callback.
     */
    public static void downloadFromUri(Uri imageUri) {
        com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(imageUri);
        imageRequest.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
        imageRequest.fetch(null);
    }

    /**
     * Same prefetch as downloadFromUri, for a URL string.
     */
    public static void downloadFromUrl(String imageUrl) {
        com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(imageUrl);
        imageRequest.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
        imageRequest.fetch(null);
    }

    /**
     * Built by string concatenation, so the result always ends with a slash.
     */
    public static String getLargeImageCacheDir() {
        return CoreApplication.instance.getCacheDir() + "/Wines/Large/";
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * power-of-two inSampleSize. Each pass opens a new stream from the resolver. Returns null if
     * the final decode runs out of memory.
     */
    public static Bitmap decodeSampledBitmap(ContentResolver resolver, Uri photoUri, int reqHeight, int reqWidth)
            throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(resolver.openInputStream(photoUri), null, options);
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // The factor doubles while both scaled dimensions still exceed the request. For example,
        // 4000x3000 with a 1000x1000 request goes 1, 2, 4 and then stops, because 4000/4 is not
        // above 1000. If only one side is too large, such as height 3000 with width 500, the
        // factor stays 1.
        if (height > reqHeight || width > reqWidth) {
            while ((height / inSampleSize) > reqHeight && (width / inSampleSize) > reqWidth) {
                inSampleSize = inSampleSize * 2;
            }
        }
        // The chosen factor is logged to Crashlytics so it appears alongside any later crash
        // report.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("inSampleSize: " + inSampleSize);
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        try {
            return BitmapFactory.decodeStream(resolver.openInputStream(photoUri), null, options);
        } catch (OutOfMemoryError e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Picasso's get() loads synchronously and cannot run on the main thread. The cache file is
     * returned only after the JPEG has been written into it.
     */
    public static File downloadToCameraFile(Uri imageUri)
            throws IOException {
        File file = PhotoUtils.createCameraImageFile();
        com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(imageUri);
        Bitmap bitmap = imageRequest.get();
        compressBitmapToFile(bitmap, file);
        return file;
    }

    public static void compressBitmapToFile(Bitmap bitmap, File file)
            throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Writes JPEG at quality 85 of 100. The stream is closed in finally whether or not
            // compression throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // Closing failures are ignored
            }
        }
    }

    public static void saveToGallery(File imageFile, Context context, String imageTitle)
            throws IOException {
        // Uses the first external media directory. If there is none, it logs and returns without
        // copying or registering anything.
        File[] dirs = context.getExternalMediaDirs();
        if (dirs.length == 0) {
            Log.w("f1", "No external storage available...");
            return;
        }
        InputStream inputStream = new FileInputStream(imageFile);
        // The copy goes into a Soltator subfolder of that directory, with imageTitle as its file
        // name.
        File dstFile = new File(dirs[0], "Soltator");
        dstFile.mkdirs();
        File saved = new File(dstFile, imageTitle);
        OutputStream outputStream = new FileOutputStream(saved);
        try {
            // Copies in 8192-byte chunks until read returns -1 at the end of the file.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer, 0, 8192)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } catch (Exception e) {
        }
        inputStream.close();
        outputStream.flush();
        outputStream.close();
        ContentValues values = new ContentValues();
        long timestamp = System.currentTimeMillis();
        values.put(MediaStore.Images.Media.TITLE, imageTitle);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageTitle);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Soltator");
        values.put(MediaStore.Images.Media.DATE_ADDED, timestamp);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, timestamp);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // BUCKET_ID is the hashCode of the lowercased parent path, and BUCKET_DISPLAY_NAME is the
        // lowercased folder name. These, together with DATE_TAKEN and ORIENTATION, are set only on
        // API 29 and above.
        File parent = saved.getParentFile();
        String fileLowerCase = parent.toString().toLowerCase();
        String parentLowerCase = parent.getName().toLowerCase();
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, fileLowerCase.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, parentLowerCase);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, timestamp);
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 1);
        }
        values.put(MediaStore.Images.ImageColumns.SIZE, saved.length());
        // The row stores the file's absolute path. The scan below uses the same path with the jpeg
        // MIME type and hands the lowercased parent path to its listener.
        values.put(MediaStore.Images.Media.DATA, saved.getAbsolutePath());
        CoreApplication.instance.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        MediaScannerConnection.scanFile(context, new String[]{saved.getPath()}, new String[]{"image/jpeg"},
                new ScanCompletedListener(fileLowerCase));
    }
}
