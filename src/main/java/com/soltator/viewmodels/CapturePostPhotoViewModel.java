package com.soltator.viewmodels;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dispatch.CallbackTask;

/**
 * State of the screen that posts a photo: the picked image, copied to a camera file in the
 * background and published through imageFile.
 */
public class CapturePostPhotoViewModel extends ViewModel {
    public final MutableLiveData<File> imageFile = new MutableLiveData<>();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Copies the picked image to a camera file off the main thread (CallbackTask 15). */
    public void loadImage(Uri imageUri) {
        executor.execute(new CallbackTask(this, imageUri, 15));
    }

    @Override
    protected void onCleared() {
        executor.shutdown();
    }
}
