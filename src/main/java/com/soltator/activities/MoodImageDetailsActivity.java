/*
 * Shows a wine's pictures on full-screen pages over a black background, with a dot indicator
 * pinned to the bottom and hidden at first. onCreate builds the views and starts loadImages on its
 * own thread. loadImages reads the stored scans of the vintage and the vintage's own image from
 * the local database, skipping duplicate URIs. Back on the UI thread it fills the adapter and
 * hands the starting item to DispatchRunnable. MoodImageAdapter keeps its own copy of the list and
 * loads each page's image with Picasso.
 */
package com.soltator.activities;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.DispatchRunnable;
import app.util2.ImageUriHelper;
import app.util2.VintageHelper;
import database.DaoProvider;
import me.relex.circleindicator.CircleIndicator3;
import soltator.web.app.R;

/**
 * The pictures of a wine ("VINTAGE_ID") full screen, one a page: the user's own label photos of
 * it, then the wine's image. Opened from the wine page ("source": where from); the pages are
 * built off the UI thread and shown by DispatchRunnable 2 at the picture the user came for.
 */
public class MoodImageDetailsActivity extends AppCompatActivity {
    /** Where the screen was opened from. */
    public enum Source {
        USER_SCAN, VINTAGE
    }

    public ViewPager2 viewPager;
    public final MoodImageAdapter adapter = new MoodImageAdapter();
    public long vintageId;
    public Source source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        // Null when the extra is missing; then no item matches it, and the start item is null.
        source = (Source) getIntent().getSerializableExtra("source");
        FrameLayout content = new FrameLayout(this);
        content.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager2(this);
        content.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CircleIndicator3 indicator = new CircleIndicator3(this);
        indicator.setId(R.id.indicator);
        indicator.setVisibility(View.GONE);
        // 32 dp in pixels: at density 2.0 the indicator is 64 px high.
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        content.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        setContentView(content);
        new Thread(this::loadImages, "MoodImages").start();
    }

    /** Off the UI thread: collects the pictures, then shows them at the one to start from. */
    public void loadImages() {
        List<MoodImageItem> items = new ArrayList<>();
        // All stored UserVintage rows of this vintage, in the order the query returns them.
        List<UserVintage> userVintages = DaoProvider.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Vintage_id.eq(vintageId)).list();
        for (UserVintage userVintage : userVintages) {
            Uri uri = ImageUriHelper.getImageUri(userVintage);
            // A URI that is already listed is skipped, so two scans that share one photo give one
            // page.
            if (uri != null && !containsUri(items, uri)) {
                items.add(new MoodImageItem(uri, Source.USER_SCAN));
            }
        }
        Vintage vintage = DaoProvider.getVintageDao().load(vintageId);
        Uri vintageUri = vintage != null ? VintageHelper.getImageUri(vintage) : null;
        // The wine's own image goes last, and only when no scan has the same URI.
        if (vintageUri != null && !containsUri(items, vintageUri)) {
            items.add(new MoodImageItem(vintageUri, Source.VINTAGE));
        }
        MoodImageItem selected = null;
        // Picks the first item whose source matches the extra: with source USER_SCAN and two
        // scans, the first scan is picked.
        for (MoodImageItem item : items) {
            if (item.source == source) {
                selected = item;
                break;
            }
        }
        final MoodImageItem start = selected;
        runOnUiThread(() -> {
            // Skips the update when the screen is already closing by the time the load ends.
            if (isFinishing()) {
                return;
            }
            // setItems copies the list into the adapter's own list and refreshes the pages.
            adapter.setItems(items);
            new DispatchRunnable(this, start, 2).run();
        });
    }

    private static boolean containsUri(List<MoodImageItem> items, Uri uri) {
        for (MoodImageItem item : items) {
            // Uri.equals compares the full URI strings.
            if (item.uri.equals(uri)) {
                return true;
            }
        }
        return false;
    }

    /** One picture and where it comes from. */
    public static class MoodImageItem {
        public final Uri uri;
        public final Source source;

        public MoodImageItem(Uri uri, Source source) {
            this.uri = uri;
            this.source = source;
        }
    }

    /** The pages: one full-screen picture each. */
    public static class MoodImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<MoodImageItem> items = new ArrayList<>();

        public void setItems(List<MoodImageItem> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        /** The page of this picture (0 when it is not shown). */
        public int positionOf(MoodImageItem item) {
            // indexOf uses equals, which MoodImageItem does not override, so only the same object
            // matches. An unknown or null item gives -1, which becomes page 0.
            int position = item != null ? items.indexOf(item) : -1;
            return Math.max(position, 0);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_CENTER keeps the whole picture visible at its own aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // An empty subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Picasso loads the image asynchronously into the recycled view, and binding the view
            // again cancels its earlier request.
            Picasso.get().load(items.get(position).uri).into((ImageView) holder.itemView);
        }
    }
}
