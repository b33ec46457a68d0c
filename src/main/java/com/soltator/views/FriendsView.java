package com.soltator.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * A row of small round friend photos, overlapping a little, followed by "+N" for friends not
 * shown (a wine page's header, a feed top story).
 */
public class FriendsView extends LinearLayout {
    private final TextView moreText;
    private int friendsCount;

    public FriendsView(Context context) {
        this(context, null);
    }

    public FriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        moreText = new TextView(context);
        moreText.setVisibility(GONE);
        addView(moreText);
    }

    /** Removes all photos and the "+N" count. */
    public void clear() {
        removeAllViews();
        friendsCount = 0;
        moreText.setText(null);
        moreText.setVisibility(GONE);
        addView(moreText);
    }

    /** Adds one friend's photo before the "+N" count. */
    public void addFriendImage(Uri imageUri) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(getContext());
        LayoutParams params = new LayoutParams(size, size);
        if (friendsCount > 0) {
            params.leftMargin = -size / 4;
        }
        image.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        if (imageUri != null) {
            Picasso.get().load(imageUri)
                    .placeholder(PicassoHelper.getUserPlaceholderImage())
                    .transform(PicassoHelper.profileImageTransformation)
                    .into(image);
        }
        addView(image, indexOfChild(moreText), params);
        friendsCount++;
    }

    /** Shows "+count" after the photos for the friends not shown. */
    public void setMoreCount(long count) {
        moreText.setText("+" + count);
        moreText.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** The number of photos shown. */
    public int getFriendsCount() {
        return friendsCount;
    }
}
