package com.soltator.viewmodels;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State of the photo crop screen (CropPhotoActivity): the action the user asked for (action) and
 * how the screen ends (resultLiveData); crops the photo to its centred square and saves it.
 */
public class CropPhotoViewModel extends ViewModel {
    /** What the user asked the screen to do. */
    public enum Action {
        CropAndSaveImage
    }

    /** How the screen ends. */
    public enum CropPhotoResult {
        FinishTransitionWithResultOk, FinishTransitionWithResultCancel
    }

    public final MutableLiveData<Action> action = new MutableLiveData<>();
    public final MutableLiveData<CropPhotoResult> resultLiveData = new MutableLiveData<>();
    /** The saved crop, once done. */
    public File croppedFile;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Off the main thread: crops the photo read from input to its centred square, saves it as JPEG
     * to output and posts the result (cancel when the photo can't be read or written).
     */
    public void cropAndSave(final InputStreamSource input, final File output) {
        executor.execute(() -> {
            File saved = null;
            try (InputStream in = input.open()) {
                Bitmap bitmap = in != null ? BitmapFactory.decodeStream(in) : null;
                if (bitmap != null) {
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
                    try (FileOutputStream out = new FileOutputStream(output)) {
                        square.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    saved = output;
                }
            } catch (IOException e) {
                Log.e("CropPhotoViewModel", "IOException", e);
            }
            croppedFile = saved;
            resultLiveData.postValue(saved != null ? CropPhotoResult.FinishTransitionWithResultOk : CropPhotoResult.FinishTransitionWithResultCancel);
        });
    }

    /** Opens the photo to crop. */
    public interface InputStreamSource {
        InputStream open() throws IOException;
    }

    @Override
    protected void onCleared() {
        executor.shutdown();
    }
}
