/*
 * Wraps an inflated engagement card layout and looks up its nine child views once, keeping them in
 * final fields so callers need no repeated findViewById calls. Either the static inflate builds
 * the tree, or a caller passes in a root it inflated itself; getRoot then returns that tree for
 * setContentView or a parent.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.soltator.views.BuyButton;

import soltator.web.app.R;

/**
 * The views of the engagement card screen (activity_engagement).
 */
public class ActivityEngagementBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ImageView imageView;
    public final FrameLayout scaledRotatedImageViewContainer;
    public final ImageView scaledRotatedImageView;
    public final TextView title;
    public final TextView text;
    public final TextView vcAlternateVintage;
    public final Button button;
    public final BuyButton vcBuyButton;

    public ActivityEngagementBinding(View root) {
        // The layout root must be a LinearLayout or this cast throws ClassCastException; any id
        // missing from the tree leaves its field null rather than failing here.
        this.root = (LinearLayout) root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.imageView = root.findViewById(R.id.image_view);
        this.scaledRotatedImageViewContainer = root.findViewById(R.id.scaled_rotated_image_view_container);
        this.scaledRotatedImageView = root.findViewById(R.id.scaled_rotated_image_view);
        this.title = root.findViewById(R.id.title);
        this.text = root.findViewById(R.id.text);
        this.vcAlternateVintage = root.findViewById(R.id.vc_alternate_vintage);
        this.button = root.findViewById(R.id.button);
        this.vcBuyButton = root.findViewById(R.id.vc_buy_button);
    }

    public static ActivityEngagementBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no LayoutParams from a container and stays
        // detached until the caller adds it or sets it as content.
        return new ActivityEngagementBinding(inflater.inflate(R.layout.activity_engagement, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
