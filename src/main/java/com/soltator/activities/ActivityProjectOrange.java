/*
 * Hosts one of two full-screen fragments, chosen by boolean intent extras: a bubble game or a logo
 * game. The layout's fragment container is checked first, and a missing one throws before anything
 * is shown. If neither extra is true, the activity finishes without adding a fragment.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.fragments.BubbleGameFragment;
import com.soltator.fragments.SoltatorLogoGameFragment;

import gamebinding.ActivityProjectOrangeBinding;

import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

public class ActivityProjectOrange extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, which lets the layout draw under the status
        // bar.
        getWindow().getDecorView().setSystemUiVisibility(1024);
        View view = getLayoutInflater().inflate(R.layout.activity_project_orange, null, false);
        FragmentContainerView containerView = (FragmentContainerView) ViewBindings.findChildViewById(view,
                R.id.fragment_container_view);
        if (containerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.fragment_container_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout root must be a FrameLayout; the binding's root is what gets set as the
        // content view.
        setContentView((FrameLayout) new ActivityProjectOrangeBinding((FrameLayout) view, containerView).root);
        // The bubble extra is checked first, so if both extras are true only BubbleGameFragment is
        // added.
        if (getIntent().getBooleanExtra("from_bubble_texture_view", false)) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container_view, new BubbleGameFragment());
            transaction.commit();
        } else if (getIntent().getBooleanExtra("soltator_logo_texture_view", false)) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container_view, new SoltatorLogoGameFragment());
            transaction.commit();
        } else {
            finish();
        }
    }
}
