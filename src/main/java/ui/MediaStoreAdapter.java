/*
 * Shows device image file paths as square thumbnails in a RecyclerView. items is shared with a
 * loader, so reads here lock the adapter, as the caller's writes do. A tap passes the file path to
 * the activity only when it is a MediaStoreFragment.SelectionListener.
 */
package ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.fragments.MediaStoreFragment;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The device images as square thumbnails; tapping one hands its path to the activity when it is a
 * MediaStoreFragment.SelectionListener. items is filled by the caller (under this adapter's lock).
 */
public class MediaStoreAdapter extends RecyclerView.Adapter<MediaStoreAdapter.ImageHolder> {
    public final Activity activity;
    public final List<String> items = new ArrayList<>();

    public MediaStoreAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Each thumbnail is a third of the screen width on both sides, e.g. 1080 px gives 360 by
        // 360.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        final String path;
        // items is read under the same lock the caller holds while filling it, so a read never
        // overlaps a change.
        synchronized (this) {
            path = items.get(position);
        }
        Picasso.get().load(new File(path)).fit().centerCrop().placeholder(R.drawable.thumbnail_placeholder_square)
                .into(holder.imageView);
        // The listener keeps the path read under the lock, so a tap reports that file even if
        // items changes later.
        holder.imageView.setOnClickListener(v -> {
            // Checked at tap time; any other activity makes the tap do nothing.
            if (activity instanceof MediaStoreFragment.SelectionListener) {
                ((MediaStoreFragment.SelectionListener) activity).onMediaSelected(path);
            }
        });
    }

    @Override
    public synchronized int getItemCount() {
        return items.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ImageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
