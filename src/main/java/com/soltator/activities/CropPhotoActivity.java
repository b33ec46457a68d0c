/*
 * Lets the user confirm one photo and save it cropped. onCreate builds the layout in code: a
 * fragment container above a Done button. PhotoFragment is added to it on first creation.
 * CropPhotoViewModel is observed twice: a CropAndSaveImage action starts the crop into a new cache
 * file, and any result ends the screen. The screen returns RESULT_OK with "output_path" only for
 * FinishTransitionWithResultOk with a cropped file, and cancelled otherwise.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.viewmodels.CropPhotoViewModel;

import java.io.File;

import app.ui.listeners.ClickActionHandler;
import soltator.web.app.R;

/**
 * Crops a photo for a story ("image_uri"; "from_gallery" tells where it came from): the photo is
 * shown, "Done" (ClickActionHandler kind 2) crops it to its centred square and saves it; the
 * screen then ends with RESULT_OK and the file's path ("output_path"), or cancelled.
 */
public class CropPhotoActivity extends AppCompatActivity {
    public CropPhotoViewModel cropPhotoViewModel;
    public boolean fromGallery;
    public Fragment currentFragment;
    public Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropPhotoViewModel = new ViewModelProvider(this).get(CropPhotoViewModel.class);
        fromGallery = getIntent().getBooleanExtra("from_gallery", false);
        imageUri = getIntent().getParcelableExtra("image_uri");

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        // Fragment transactions need the container to have an id; with no layout file, a framework
        // id is reused.
        container.setId(android.R.id.custom);
        // A height of 0 with weight 1 gives the container all the space above the button.
        content.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText(R.string.done);
        done.setOnClickListener(new ClickActionHandler(this, 2));
        content.addView(done);
        setContentView(content);

        // After recreation the FragmentManager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putParcelable("image_uri", imageUri);
            PhotoFragment fragment = new PhotoFragment();
            fragment.setArguments(args);
            // commitNow adds the fragment at once, so findFragmentById below already finds it.
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
        }
        currentFragment = getSupportFragmentManager().findFragmentById(container.getId());

        cropPhotoViewModel.action.observe(this, action -> {
            if (action == CropPhotoViewModel.Action.CropAndSaveImage) {
                if (imageUri == null) {
                    // With no image there is nothing to crop; the cancelled result ends the screen
                    // through the result observer.
                    cropPhotoViewModel.resultLiveData.setValue(CropPhotoViewModel.CropPhotoResult.FinishTransitionWithResultCancel);
                    return;
                }
                // The timestamp in the name keeps successive crops from overwriting each other's
                // file.
                File output = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                // The stream is handed over as a lambda, so the view model opens it rather than
                // this screen.
                cropPhotoViewModel.cropAndSave(() -> getContentResolver().openInputStream(imageUri), output);
            }
        });
        cropPhotoViewModel.resultLiveData.observe(this, result -> {
            // Both checks are needed: an OK result without a file still returns cancelled.
            if (result == CropPhotoViewModel.CropPhotoResult.FinishTransitionWithResultOk && cropPhotoViewModel.croppedFile != null) {
                Intent data = new Intent();
                data.putExtra("output_path", cropPhotoViewModel.croppedFile.getAbsolutePath());
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_CANCELED);
            }
            supportFinishAfterTransition();
        });
    }

    /** Shows the photo being cropped. */
    public static class PhotoFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            // CENTER_CROP fills the view and cuts off whatever overflows it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Uri uri = getArguments() != null ? getArguments().getParcelable("image_uri") : null;
            if (uri != null) {
                imageView.setImageURI(uri);
            }
            return imageView;
        }
    }
}
