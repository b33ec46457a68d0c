/*
 * Looks up the seven child views of the share engagement layout from a given root once and keeps
 * them in final fields. inflate creates a detached tree for the caller to set as content, and the
 * constructor also accepts a root inflated elsewhere.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import soltator.web.app.R;

/**
 * The views of the engagement share card screen (activity_engagement_social).
 */
public class ActivityEngagementSocialBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ImageView imageView;
    public final RatingBar wineRating;
    public final TextView title;
    public final TextView text;
    public final Button button0;
    public final Button button1;

    public ActivityEngagementSocialBinding(View root) {
        // Throws ClassCastException when the layout root is not a LinearLayout; ids absent from
        // the tree leave their fields null.
        this.root = (LinearLayout) root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.imageView = root.findViewById(R.id.image_view);
        this.wineRating = root.findViewById(R.id.wine_rating);
        this.title = root.findViewById(R.id.title);
        this.text = root.findViewById(R.id.text);
        this.button0 = root.findViewById(R.id.button0);
        this.button1 = root.findViewById(R.id.button1);
    }

    public static ActivityEngagementSocialBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the tree is returned unattached and the root's own layout
        // attributes get no container LayoutParams.
        return new ActivityEngagementSocialBinding(inflater.inflate(R.layout.activity_engagement_social, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
