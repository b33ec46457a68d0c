/*
 * Supplies the gallery pager with one swipe-dismissable GalleryImageView per TweetMedia in items.
 * Pages are built on demand and removed when the pager drops them. Callers must fill items and
 * notify the adapter before pages appear.
 */
package app.tweets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.twitter.sdk.android.tweetui.internal.GalleryImageView;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Picasso;
import androidx.viewpager.widget.PagerAdapter;
import app.tweets.model.TweetMedia;

public class ImagePagerAdapter extends PagerAdapter {

    public final Context context;
    public final com.twitter.sdk.android.tweetui.internal.a_2.a_3 dimissCallback;
    public final List<TweetMedia> items = new ArrayList<>();


    public ImagePagerAdapter(Context context, com.twitter.sdk.android.tweetui.internal.a_2.a_3 dimissCallback) {
        this.context = context;
        this.dimissCallback = dimissCallback;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return this.items.size();
    }


    /**
     * Each page gets a new view registered with the shared dismiss callback and added to the
     * container before Picasso loads the media's imageUrl into it.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GalleryImageView imageView = new GalleryImageView(this.context);
        imageView.setSwipeToDismissCallback(this.dimissCallback);
        container.addView(imageView);
        TweetMedia media = this.items.get(position);
        Picasso.get().load(media.imageUrl).into(imageView);
        return imageView;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so identity comparison suffices.
        return view == object;
    }
}
