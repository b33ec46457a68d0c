/*
 * Shows and edits the review's rating with a seek bar whose progress counts tenths above 1.0. The
 * rating lives in the activity-scoped ReviewViewModel. User drags write it there, and the LiveData
 * observer redraws the value text, hint and slider position from it. Each user change is also
 * handed, formatted, to a Debouncer created per view, which is cancelled when the view is
 * destroyed.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.viewModels.ReviewViewModel;

import java.util.Locale;

import app.callbacks4.CallbackDispatcher;
import helpers.Debouncer;
import soltator.web.app.R;

/**
 * The rating part of the review screen: a slider from 1.0 to 5.0 in tenths that sets the rating in
 * the activity's ReviewViewModel; once the user settles on a value, the review counts as edited.
 */
public class DecimalRatingFragment extends Fragment {
    /**
     * The rating at slider progress 0; both conversions offset by it.
     */
    public static final float MIN_RATING = 1.0f;

    public ReviewViewModel viewModel;
    /** True once the user changed the rating on this screen. */
    public boolean reviewEdited;
    public Debouncer debouncer;
    public TextView ratingValue;
    public TextView ratingHint;
    public SeekBar slider;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_decimal_rating, container, false);
        ratingValue = view.findViewById(R.id.rating_value);
        ratingHint = view.findViewById(R.id.rating_hint);
        slider = view.findViewById(R.id.rating_slider);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Activity scope gives every fragment of the same activity one ReviewViewModel and one
        // rating.
        viewModel = new ViewModelProvider(requireActivity()).get(ReviewViewModel.class);
        debouncer = new Debouncer(300, new CallbackDispatcher(this, 0));
        viewModel.ratingData.observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float rating) {
                showRating(rating);
            }
        });
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // showRating's own setProgress calls also arrive here, with fromUser false;
                // skipping them keeps the rating from being written back into the LiveData in a
                // loop.
                if (fromUser) {
                    float rating = toRating(progress);
                    viewModel.ratingData.setValue(rating);
                    debouncer.submit(formatRating(rating), false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (debouncer != null) {
            debouncer.cancel();
        }
        super.onDestroyView();
    }

    public void showRating(Float rating) {
        // With no rating yet, the slider is parked mid-range without setting a value, because
        // fromUser is false there.
        if (rating == null) {
            ratingValue.setText(R.string.review_no_rating);
            ratingHint.setVisibility(View.VISIBLE);
            slider.setProgress(slider.getMax() / 2);
            return;
        }
        ratingValue.setText(formatRating(rating));
        ratingHint.setVisibility(View.GONE);
        // Math.round absorbs float error: (3.7 - 1.0) * 10 may come out slightly off 27, and
        // rounding gives exactly progress 27.
        slider.setProgress(Math.round((rating - MIN_RATING) * 10));
    }

    /** Slider steps are tenths from 1.0: step 27 is 3.7. */
    public static float toRating(int progress) {
        // Progress 27 gives 1.0 + 2.7 = 3.7; multiplying by 10, rounding to 37 and dividing back
        // trims any float error to one decimal.
        return Math.round((MIN_RATING + progress / 10f) * 10) / 10f;
    }

    public static String formatRating(float rating) {
        // Uses the device locale, so the separator may be a comma, as in "3,7".
        return String.format(Locale.getDefault(), "%.1f", rating);
    }
}
