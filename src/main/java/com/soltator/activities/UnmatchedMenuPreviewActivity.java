/*
 * Shows the photo from a wine-list scan that matched nothing and offers three actions: retake,
 * discard, or read about the scanner. onCreate loads the image file from the extras into userImage
 * with Picasso, postponing the enter transition until the image is set or a direct bitmap decode
 * takes its place. Retake and Back both go through finishPreview, which deletes the menu scan
 * through the API and reopens the scanner (or the picture import screen without camera
 * permission), unless the screen was opened with fromsendto. Discard records analytics, deletes
 * the scan and closes.
 */
package com.soltator.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.camera.ImportPictureActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.views.helpers.BitmapFromFile;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;

import app.network2.ApiProvider;

import androidx.core.content.ContextCompat;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.camera.core.ScanMode;

import navigation.Navigator;

import androidx.core.view.ViewCompat;

import java.io.File;

import soltator.web.app.R;

public class UnmatchedMenuPreviewActivity extends BaseActivity {
    /**
     * Marks the absence of a scan id; deleteMenuScan2 sends no request for it.
     */
    public static final int NO_MENU_ID = 0;

    public ImageView userImage;
    public ImageView retakeButton;
    public ImageView cancelButton;
    public TextView oopsNotWineLabel;

    /**
     * Read from the menu_id extra, which defaults to NO_MENU_ID.
     */
    public int menuId = NO_MENU_ID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unmatchedmenu_preview_layout);
        userImage = (ImageView) this.findViewById(R.id.userImage);

        oopsNotWineLabel = (TextView) this.findViewById(R.id.oopsNotWineLabel_txt);
        retakeButton = (ImageView) this.findViewById(R.id.cameraRetakeImg);
        cancelButton = (ImageView) this.findViewById(R.id.cameraCancelButton);
        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finishPreview();
            }
        });
        oopsNotWineLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //show about wine list scanner screen
                Intent intent = new Intent(UnmatchedMenuPreviewActivity.this, AboutWineListScannerActivity.class);
                UnmatchedMenuPreviewActivity.this.startActivity(intent);
            }
        });

        //cancel button discards the scan
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsEvent event = AnalyticsEvent.CAMERA_FLOW__BUTTON_DISCARD;
                Integer occurrences = Analytics.getOccurrences(event);
                // A tracking failure is only logged, so the scan is still discarded and the screen
                // closed.
                try {
                    Analytics.getInstance().track(event, "Event occurences", occurrences);
                } catch (Exception e) {
                    Log.e("UnmatchedMenuPreviewActivity", "error" , e );
                }
                deleteMenuScan2();
                supportFinishAfterTransition();
            }
        });

        Fade enterTransition = new Fade();
        // The status and navigation bar backgrounds are excluded so they do not fade with the
        // content.
        enterTransition.excludeTarget(android.R.id.statusBarBackground, true);
        enterTransition.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setEnterTransition(enterTransition);
        getWindow().setReturnTransition(enterTransition);

        // This name pairs the image with the shared element of the launching screen.
        ViewCompat.setTransitionName(userImage, "EXTRA_IMAGE");
        // The transition waits for the image; each branch below restarts it.
        supportPostponeEnterTransition();

        Intent intent = getIntent();
        menuId = intent.getIntExtra("menu_id", 0);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            final File imageFile = (File) bundle.getSerializable("image");

            if (imageFile.exists()) {
                Picasso loader = Picasso.get();
                RequestCreator request = loader.load(imageFile);
                request.noFade();
                request.into(userImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        supportStartPostponedEnterTransition();
                    }
                    @Override
                    public void onError(Exception exception) {
                        // If Picasso fails, the file is decoded directly so the photo still
                        // appears.
                        userImage.setImageBitmap(BitmapFromFile.getBitmapFromFile(imageFile));
                        supportStartPostponedEnterTransition();
                    }
                });
            } else {
                // A missing file still starts the transition, leaving the image view empty.
                supportStartPostponedEnterTransition();
            }
        }
    }

    public final void finishPreview() {
        // Go to scanner and delete menu.
        ScanMode mode = ScanMode.WINE_LIST;
        // The scan is deleted before leaving, whichever route follows.
        deleteMenuScan2();

        // When opened with fromsendto, the screen only closes and opens no scanner.
        if (getIntent().getBooleanExtra("fromsendto", false)) {
            supportFinishAfterTransition();
            return;
        }
        // Without camera permission the import screen opens in the same WINE_LIST mode instead of
        // the camera scanner.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, ImportPictureActivity.class);
            intent.putExtra("mode", mode);
            startActivity(intent);
        } else {
            Navigator.openScanner(this, mode);
        }
        supportFinishAfterTransition();
    }

    public void deleteMenuScan2() {
        // Sent without waiting; both callbacks ignore the result, so a failed delete goes
        // unnoticed.
        if (menuId != NO_MENU_ID) {
            ApiProvider.getInstance().getService().deleteMenuScan(menuId).enqueue(new ActivityHolder<MenuScanFull>() {
                @Override
                public void onResponse(Call<MenuScanFull> call, ApiResponse<MenuScanFull> response) {
                    // Ignored.
                }

                @Override
                public void onFailure(Call<MenuScanFull> call, Throwable t) {
                    // Ignored.
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like retake, reopening the scanner unless opened with fromsendto.
        finishPreview();
    }
}
