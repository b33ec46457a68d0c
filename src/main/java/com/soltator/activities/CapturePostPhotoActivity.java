package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltator.fragments.MediaStoreFragment;

import java.io.File;

import app.ui.MediaPagerAdapter;
import soltator.web.app.R;

/**
 * Takes or picks a photo to post (a profile background, a story): the gallery and the camera as
 * two tabs. The chosen photo is the result's data (a file Uri), RESULT_OK. The callers' extras
 * ("FROM_SCREEN", "CROP_ASPECT_RATIO_X/Y") travel with the result.
 */
public class CapturePostPhotoActivity extends BaseActivity implements MediaStoreFragment.SelectionListener {
    public ViewPager pager;
    public MediaPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_post_photo);
        pager = findViewById(R.id.pager);
        adapter = new MediaPagerAdapter(getResources(), getSupportFragmentManager());
        pager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }

    @Override
    public void onMediaSelected(String localPath) {
        if (localPath == null) {
            return;
        }
        Intent result = new Intent();
        result.setData(Uri.fromFile(new File(localPath)));
        if (getIntent().getExtras() != null) {
            result.putExtras(getIntent().getExtras());
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
