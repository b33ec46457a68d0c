/*
 * Shows an explainer screen for the wine-list scanner, with a button that prepares a demo image
 * and opens the scanning screen with it. Opening the screen records in the "wine_list" preferences
 * that this explainer has been seen. The "from" extra controls whether finish plays a slide
 * animation or none. Back and home return RESULT_OK (-1), while moving on to the scanner returns
 * RESULT_CANCELED (0).
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import callbacks.TaskCallback;

import com.soltator.views.ViewUtils;

import app.util2.FacebookPermissions;

import java.io.File;

import org.json.JSONObject;

import scanning.DemoImageTask;

import soltator.web.app.R;

public class AboutWineListScannerActivity extends BaseFragmentActivity {

    @Override
    public void finish() {
        super.finish();
        // onComplete writes its own class name into this intent before finishing, so that path
        // closes without an animation. Every other path uses the slide transition.
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from) && from.equals("AboutWineListScannerActivity")) {
            overridePendingTransition(0, 0);
        } else {
            String tag = FacebookPermissions.TAG;
            overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
        }
    }

    @Override
    public void onBackPressed() {
        // -1 is RESULT_OK.
        setResult(-1);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.about_winelist_scanner);
        ScrollView scrollView = (ScrollView) findViewById(com.facebook.R.id.scrollView);
        // Marks the same "learn_more_about_wine_style_shown" flag that AboutWineStylesActivity
        // sets, so opening either screen counts as having seen it.
        getSharedPreferences("wine_list", 0).edit().putBoolean("learn_more_about_wine_style_shown", true).apply();
        ((TextView) findViewById(R.id.txtTryItOutNow)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // Keeps the button disabled until DemoImageTask reports completion, so repeated
                // taps cannot start several tasks writing the same cache file.
                view.setEnabled(false);
                // The demo image file lives in the app cache directory. Its path is passed to the
                // task and later to the scanner screen as "high_res_image".
                final File file = new File(AboutWineListScannerActivity.this.getCacheDir(), "demoWinelistFull.jpg");
                new DemoImageTask(AboutWineListScannerActivity.this, new TaskCallback() {

                    @Override
                    public void onComplete() {
                        view.setEnabled(true);
                        Intent intent = new Intent(AboutWineListScannerActivity.this, ScanningWineListImageActivity.class);
                        AboutWineListScannerActivity.this.getIntent().putExtra("from", "AboutWineListScannerActivity");
                        intent.putExtra("from", "AboutWineListScannerActivity");
                        intent.putExtra("high_res_image", file);
                        AboutWineListScannerActivity.this.startActivity(intent);
                        // 0 is RESULT_CANCELED, set because this screen closes only after handing
                        // off to the scanner screen.
                        AboutWineListScannerActivity.this.setResult(0);
                        AboutWineListScannerActivity.this.finish();
                        AboutWineListScannerActivity.this.overridePendingTransition(0, 0);
                    }
                }).execute(new File[]{file});
            }
        });
        // Assumes the theme supplies an action bar; getSupportActionBar returning null would throw
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        setResult(-1);
        finish();
        return true;
    }

    @Override
    public void onJsonResult(JSONObject jSONObject, boolean z) {
    }
}
