/*
 * Holds the seven views of the club rating engagement layout in final fields. The constructor
 * takes every view already resolved, and the static inflate does both the inflation and the id
 * lookups, so code holding its own views can build a binding without a layout.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.soltator.views.R;

/**
 * The views of the wine club engagement card screen (layout activity_engagement_club_rating).
 */
public final class ActivityEngagementClubRatingBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ImageView imageView;
    public final TextView title;
    public final TextView subTitle;
    public final Button button;
    public final View bottomMask;

    /**
     * Stores the views exactly as given with no checks, so a null argument becomes a null field.
     */
    public ActivityEngagementClubRatingBinding(LinearLayout root, Toolbar toolbar, ImageView imageView, TextView title,
                                               TextView subTitle, Button button, View bottomMask) {
        this.root = root;
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.title = title;
        this.subTitle = subTitle;
        this.button = button;
        this.bottomMask = bottomMask;
    }

    public static ActivityEngagementClubRatingBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_engagement_club_rating, null, false);
        // The root must be a LinearLayout. Each findViewById result is inferred to its parameter's
        // type, so a view of another class at that id throws ClassCastException here, while a
        // missing id passes null through.
        return new ActivityEngagementClubRatingBinding((LinearLayout) root, root.findViewById(R.id.toolbar),
                root.findViewById(R.id.image_view), root.findViewById(R.id.title), root.findViewById(R.id.sub_title),
                root.findViewById(R.id.button), root.findViewById(R.id.bottom_mask));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
