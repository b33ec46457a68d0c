/*
 * Shows the bottle photo whose Uri comes in the "bottle_shot_image" argument, using the layout
 * passed to VintageBaseFragment.
 */
package com.soltator.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

public class PerfectBottleFragment extends VintageBaseFragment {

    public static final int defaultValue = 0;

    public PerfectBottleFragment() {
        super(R.layout.fragment_perfect_bottle);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // With no arguments or no Uri, the image view keeps its layout state and nothing is
        // loaded.
        if (getArguments() == null) {
            return;
        }
        Uri bottleShot = getArguments().getParcelable("bottle_shot_image");
        if (bottleShot == null) {
            return;
        }

        ImageView perfectBottle = v.findViewById(R.id.perfect_bottle);

        // Picasso shows the placeholder while loading and on error. fit() waits until the view has
        // its size, and centerInside scales the image to fit within it without cropping.
        RequestCreator imageRequest = Picasso.get()
            .load(bottleShot);
        imageRequest.noFade();
        imageRequest.placeholder(R.drawable.bottle_placeholder);
        imageRequest.error(R.drawable.bottle_placeholder);
        imageRequest.fit();
        imageRequest.centerInside();
        imageRequest.into(perfectBottle, null);
    }
}
