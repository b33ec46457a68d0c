/*
 * A settings row whose look comes from four public fields read in onBindViewHolder on each bind,
 * so new values show only once the list rebinds the row. Both constructors use the same layout,
 * which must hold the title, the image and the remove button by the ids looked up there.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.squareup.picasso.Picasso;

import soltator.web.app.R;

/**
 * The profile background entry of the settings: shows the background image (imageUrl) with an
 * add/change title (titleRes); tapping it runs uploadAction, its remove button removeAction.
 * The settings fragment sets these fields and redraws the list.
 */
public class ProfileBackgroundPreference extends Preference {
    public int titleRes;
    public String imageUrl;
    public View.OnClickListener uploadAction;
    public View.OnClickListener removeAction;

    public ProfileBackgroundPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.preference_profile_background);
    }

    public ProfileBackgroundPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_profile_background);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        // Zero means no resource was given, so the title set elsewhere on the preference stays.
        if (titleRes != 0) {
            title.setText(titleRes);
        }
        ImageView image = (ImageView) holder.findViewById(R.id.profile_background_image);
        View remove = holder.findViewById(R.id.profile_background_remove);
        // A null or empty URL hides both the image and the remove button, so removal is offered
        // only when there is an image.
        if (TextUtils.isEmpty(imageUrl)) {
            image.setVisibility(View.GONE);
            remove.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            remove.setVisibility(View.VISIBLE);
            // fit() waits until the view is measured, then centerCrop fills it at that size.
            Picasso.get().load(imageUrl).fit().centerCrop().into(image);
        }
        // This replaces the click listener that super.onBindViewHolder attached, so taps go to
        // uploadAction; a null action leaves the row with no click listener.
        holder.itemView.setOnClickListener(uploadAction);
        remove.setOnClickListener(removeAction);
    }
}
