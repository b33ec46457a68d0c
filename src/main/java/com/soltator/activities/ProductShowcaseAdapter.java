/*
 * Supplies the showcase pages: four illustrated slides and then one account slide chosen by the
 * constructor flag. Each slide inflates its own layout, checks that its required views exist and
 * wires its buttons to the static listener. Building the adapter sets that listener, so the slides
 * call back into whichever activity built the most recent adapter. PresentSlide keeps its image,
 * text and page number in its arguments bundle, so the values are still there when the fragment is
 * recreated.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.soltator.activities.fragments.ContinueAccountSlide;
import com.soltator.views.R;

import java.util.ArrayList;
import java.util.List;

import androidx.viewbinding.ViewBindings;

/**
 * Fragment pages
 */

public class ProductShowcaseAdapter extends FragmentStatePagerAdapter {

    /**
     * Static so the slide fragments can reach it without a reference to the adapter; each new
     * adapter overwrites it.
     */
    public static ShowcaseListener listener;
    public List<Fragment> fragments;


    public ProductShowcaseAdapter(FragmentManager fragmentManager, boolean isS1, ShowcaseListener showcaseListener) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // the resumed state.
        super(fragmentManager, 1);
        // Capacity 5 matches the four slides plus the one account slide.
        fragments = new ArrayList<>(5);

        listener = showcaseListener;
        fragments.add(PresentSlide.newInstance(R.drawable.wine_shelf_ratings, soltator.web.app.R.string.get_honest_wine_ratings, 1));
        fragments.add(PresentSlide.newInstance(R.drawable.wine_shelf_buying_from_phone, soltator.web.app.R.string.shop_the_worlds_largest, 2));
        fragments.add(PresentSlide.newInstance(R.drawable.wine_shelf_supermarket_scan, soltator.web.app.R.string.scan_any_bottle, 3));
        fragments.add(PresentSlide.newInstance(R.drawable.wine_shelf_list_scan, soltator.web.app.R.string.scan_a_restaurant_wine_list, 4));

        // The activity passes its try_us_out flag here: true selects CreateAccountSlide and false
        // selects ContinueAccountSlide.
        if (isS1) {
            fragments.add(new CreateAccountSlide());
        } else {
            fragments.add(new ContinueAccountSlide());
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor; a position outside 0 to 4 throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public static class CreateAccountSlide extends androidx.fragment.app.Fragment {
        public static final int DEFAULT_INDEX = 0;

        /**
         * A missing view throws with its resource name, checked in the order continue, create,
         * image; the image is only checked for presence.
         */
        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(soltator.web.app.R.layout.productshowcase_create_item, container, false);
            int missingId = soltator.web.app.R.id.continue_without_account;
            Button continueButton = (Button) ViewBindings.findChildViewById(view, soltator.web.app.R.id.continue_without_account);
            if (continueButton != null) {
                missingId = soltator.web.app.R.id.create_free_account;
                Button createButton = (Button) ViewBindings.findChildViewById(view, soltator.web.app.R.id.create_free_account);
                if (createButton != null) {
                    missingId = com.facebook.R.id.image;
                    if ((ImageView) ViewBindings.findChildViewById(view, com.facebook.R.id.image) != null) {
                        LinearLayout root = (LinearLayout) view;
                        // The lambdas read the static listener when clicked, so they reach the
                        // activity that built the newest adapter.
                        createButton.setOnClickListener(v -> listener.onCreateAccountClick());
                        continueButton.setOnClickListener(v -> listener.onNoAccountClick());
                        return root;
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }


    public static class PresentSlide extends Fragment {

        public static final int DEFAULT_INDEX = 0;

        /**
         * Resource ids go into the arguments bundle rather than into fields, because arguments are
         * kept when the fragment is recreated.
         */
        public static PresentSlide newInstance(int imageId, int text, int pagenNumber) {
            Bundle b = new Bundle();
            b.putInt("image", imageId);
            b.putInt("text", text);
            b.putInt("page_number", pagenNumber);
            PresentSlide present = new PresentSlide();
            present.setArguments(b);
            return present;
        }

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(soltator.web.app.R.layout.productshowcase_view_item, container, false);
            int missingId = soltator.web.app.R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(view, soltator.web.app.R.id.description);
            if (description != null) {
                missingId = com.facebook.R.id.image;
                ImageView image = (ImageView) ViewBindings.findChildViewById(view, com.facebook.R.id.image);
                if (image != null) {
                    missingId = soltator.web.app.R.id.next;
                    TextView next = (TextView) ViewBindings.findChildViewById(view, soltator.web.app.R.id.next);
                    if (next != null) {
                        LinearLayout root = (LinearLayout) view;
                        // Text and image come from the arguments set by newInstance.
                        description.setText(getArguments().getInt("text"));
                        image.setImageResource(getArguments().getInt("image"));
                        next.setOnClickListener(v -> listener.next());
                        return root;
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

    }

    /**
     * ProductShowcaseActivity implements this, and slide buttons call it on click.
     */
    public interface ShowcaseListener {
        void onCreateAccountClick();

        void onNoAccountClick();

        void onEmailClick();

        void onFacebookClick();

        void onGoogleClick();

        void next();
    }
}
