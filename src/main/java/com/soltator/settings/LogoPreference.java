/*
 * Shows an image for a preference whose text is an image URL, with a delete button next to it.
 * onBindViewHolder grabs both views, and setText re-renders them through refresh, which loads the
 * URL with Picasso using a placeholder, fit and the profile transformation.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceViewHolder;

import app.fragments.ActionClickListener;

import com.facebook.R;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class LogoPreference extends EditTextPreference {
    public ImageView iconView;
    public ImageView deleteView;

    public LogoPreference(Context context) {
        super(context);
    }

    public LogoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogoPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LogoPreference(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setText(String newVal) {
        super.setText(newVal);
        // Before the row is bound both views are null, so refresh does nothing until
        // onBindViewHolder runs.
        refresh();
    }

    public final void refresh() {
        if (deleteView != null) {
            // Visibility tests only for null, while loading needs non-empty text, so "" shows the
            // delete button but loads no image.
            deleteView.setVisibility(getText() == null ? View.GONE : View.VISIBLE);
        }

        if (iconView != null && !TextUtils.isEmpty(getText())) {
            RequestCreator request = Picasso.get().load(getText());
            request.placeholder(PicassoHelper.getUserPlaceholderImage());
            request.fit();
            Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
            request.transform(profileImageTransformation);
            request.into(iconView, null);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // R here is the imported com.facebook.R, so the icon id comes from that class while delete
        // uses the app's R.
        iconView = (ImageView) holder.findViewById(R.id.icon);
        deleteView = (ImageView) holder.findViewById(soltator.web.app.R.id.delete);
        deleteView.setOnClickListener(new ActionClickListener(this, 1));
        refresh();
    }
}
