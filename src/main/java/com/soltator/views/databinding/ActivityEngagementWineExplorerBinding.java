/*
 * Resolves the similar-wines engagement layout's toolbar, list, text and button from one root and
 * keeps them in final fields. The RecyclerView is returned bare, so the caller must give it a
 * layout manager and an adapter.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * The views of the similar-wines engagement card screen (activity_engagement_wine_explorer).
 */
public class ActivityEngagementWineExplorerBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final RecyclerView similarWines;
    public final TextView text;
    public final Button button;

    public ActivityEngagementWineExplorerBinding(View root) {
        // The root must be a LinearLayout or this throws ClassCastException; a missing id yields a
        // null field.
        this.root = (LinearLayout) root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.similarWines = root.findViewById(R.id.similar_wines);
        this.text = root.findViewById(R.id.text);
        this.button = root.findViewById(R.id.button);
    }

    public static ActivityEngagementWineExplorerBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches the returned tree itself.
        return new ActivityEngagementWineExplorerBinding(inflater.inflate(R.layout.activity_engagement_wine_explorer, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
