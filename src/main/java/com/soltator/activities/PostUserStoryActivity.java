/*
 * When the post button is tapped, this builds one of two backend calls: a text update for an
 * existing story id, or a new story that uploads the photo as a multipart body held fully in
 * memory. While the call runs, the button is disabled and the progress view is shown. Both
 * callbacks undo that unless the screen is already finishing. On success, an edit is also written
 * to the local story row before the screen returns RESULT_OK; a failure leaves the screen open
 * with a snackbar.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Story;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.network2.ApiProvider;
import app.util2.UiMessages;
import database.DaoProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import soltator.web.app.R;

/**
 * Posts a story (the photo in the intent's data with a text), or edits the text of one (extras
 * "story_id", "story_text"). Finishes once the backend took it.
 */
public class PostUserStoryActivity extends BaseActivity {
    /**
     * 0 means a new story; any other id makes post() send a text update and ignore the photo.
     */
    public long storyId;
    public Uri imageUri;
    public EditText textInput;
    public View postButton;
    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_user_story);
        ImageView image = findViewById(R.id.story_image);
        textInput = findViewById(R.id.story_text);
        postButton = findViewById(R.id.post_story);
        progressView = findViewById(R.id.story_progress);

        storyId = getIntent().getLongExtra("story_id", 0L);
        // Only needed for a new story; an edit may arrive without data, and then no image is
        // loaded.
        imageUri = getIntent().getData();
        if (getIntent().hasExtra("story_text")) {
            textInput.setText(getIntent().getStringExtra("story_text"));
        }
        if (imageUri != null) {
            Picasso.get().load(imageUri).fit().centerCrop().into(image);
        }
        postButton.setOnClickListener(v -> post());
    }

    public final void post() {
        // Captured as final so the callback stores exactly the text that was sent.
        final String text = textInput.getText().toString().trim();
        Call<Void> call;
        if (storyId != 0L) {
            call = ApiProvider.getInstance().getApi().updateStory(storyId, text);
        } else {
            // The photo is read on the main thread before anything is enqueued. A null part stops
            // here with a snackbar, and the button stays enabled.
            MultipartBody.Part image = readImage();
            if (image == null) {
                UiMessages.showSnackbar(this, R.string.story_not_posted);
                return;
            }
            call = ApiProvider.getInstance().getApi().postStory(CoreApplication.getAppUserId(), text, image);
        }
        // Keeps a second tap from enqueuing a duplicate request while this one runs; each callback
        // enables the button again.
        postButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        call.enqueue(new ActivityHolder<Void>() {
            @Override
            public void onResponse(Call<Void> c, ApiResponse<Void> response) {
                // A response that arrives while the screen is closing touches no views and stores
                // nothing.
                if (isFinishing()) {
                    return;
                }
                progressView.setVisibility(View.GONE);
                postButton.setEnabled(true);
                if (response.isSuccessful()) {
                    if (storyId != 0L) {
                        // The local copy changes only after the backend accepted the edit. If no
                        // row exists for the id, nothing is written locally.
                        Story story = DaoProvider.getStoryDao().load(storyId);
                        if (story != null) {
                            story.setText(text);
                            DaoProvider.getStoryDao().update(story);
                        }
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {
                    UiMessages.showSnackbar(PostUserStoryActivity.this, R.string.story_not_posted);
                }
            }

            @Override
            public void onFailure(Call<Void> c, Throwable t) {
                if (!isFinishing()) {
                    progressView.setVisibility(View.GONE);
                    postButton.setEnabled(true);
                    UiMessages.showSnackbar(PostUserStoryActivity.this, R.string.story_not_posted);
                }
            }
        });
    }

    /** The photo as the request's "image" part, or null when it can't be read. */
    private MultipartBody.Part readImage() {
        if (imageUri == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the whole stream into memory in 8 KB chunks; read returns -1 at the end of
            // the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The part is always labelled image/jpeg and named story.jpg, whatever the URI
            // actually holds.
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray());
            return MultipartBody.Part.createFormData("image", "story.jpg", body);
        } catch (IOException e) {
            // An I/O error, including one while the stream is closed, yields null, the same as an
            // unreadable URI.
            return null;
        }
    }
}
