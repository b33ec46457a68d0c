/*
 * Grid of device images that asks for storage permission when needed. onResume checks
 * READ_EXTERNAL_STORAGE: when granted, loadImages runs; otherwise the permissions prompt is shown.
 * loadImages hides the prompt, reuses or creates the MediaStoreAdapter, and runs a
 * MediaStoreImagesTask. When that task finishes, it swaps the adapter's items and sends range
 * notifications sized from the old and new counts.
 */
package com.soltator.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;
import com.soltator.views.AnimationUtils;

import java.util.List;

import util.MediaStoreImagesTask;

import ui.MediaStoreAdapter;

public class MediaStoreFragment extends Fragment {

    public static final int defaultCount = 0;
    public RecyclerView imagesRecyclerView;
    public View permissionsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_media_store, container, false);

        this.imagesRecyclerView = root.findViewById(R.id.images);
        this.permissionsContainer = root.findViewById(R.id.permissions_container);

        Button button = (Button)root.findViewById(R.id.permissions_button);
        button.setOnClickListener(new com.stripe.android.paymentsheet.f_2(this, 16));
        return root;
    }

    /**
     * Runs on every resume while permission is granted, so the image list is reloaded each time.
     */
    public void loadImages() {
        // Hide the permissions prompt once images can be loaded
        if (permissionsContainer.getVisibility() == View.VISIBLE) {
            AnimationUtils.hideView(permissionsContainer);
        }
        MediaStoreAdapter adapter = (MediaStoreAdapter)imagesRecyclerView.getAdapter();
        // The adapter is created once and reused by later loads, so the old item count can be
        // compared with the new one.
        if(adapter == null) {
            adapter = new MediaStoreAdapter(getActivity());
            imagesRecyclerView.setAdapter(adapter);
        }

        final MediaStoreAdapter f = adapter;

        final MediaStoreImagesTask imagesLoader = new MediaStoreImagesTask(getActivity()) {
            @Override
            public void onPostExecute(Object result) {
                List images = (List) result;
                int unusedCount = MediaStoreFragment.defaultCount;
                images.size();

                int retrySize = images.size();
                // Read before the items are replaced; it is the old size that the range
                // notifications are based on.
                int itemsCount = f.getItemCount();

                // The clear and addAll run inside one lock on the adapter, so other code that
                // locks the same adapter never sees a half-replaced list.
                synchronized (f) {
                    f.items.clear();
                    f.items.addAll(images);
                }

                // In case the new resulting list is smaller than the last state then blow away
                // the old part of the view using notifyItemRangeRemoved
                if(itemsCount > retrySize) {
                    f.notifyItemRangeRemoved(retrySize, itemsCount - retrySize);
                } else if(retrySize > itemsCount) {
                    f.notifyItemRangeInserted(itemsCount, retrySize - itemsCount);
                }

                // The overlapping prefix is always refreshed, because its contents may differ even
                // when the count stays the same.
                f.notifyItemRangeChanged(0, Math.min(itemsCount, retrySize));
            }
        };

        imagesLoader.execute();
    }

    /**
     * Callback that receives the local file path of a chosen media item.
     */
    public interface SelectionListener {
        void onMediaSelected(final String localPath);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() == null) {
            return;
        }
        // Load images if storage permission is granted, otherwise show the permissions prompt
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else if (View.GONE == permissionsContainer.getVisibility()) {
            AnimationUtils.showView(permissionsContainer);
        }
    }
}
