/*
 * Shows the comparison strip. onViewCreated loads the stored QuickCompare rows that have a label
 * id, ordered by id. When there are any, it appends a placeholder with id 0 and binds them to a
 * horizontal RecyclerView whose items can be swiped up or down. isActive and the count are fixed
 * at that point. CountUpdater writes the count and shows or hides the whole fragment view from
 * isActive. The adapter's removeAt deletes the stored row of a real compare. Thumbnails come from
 * the Picasso helper's LRU cache, else are loaded by Picasso from the label scan's image URI, else
 * show the placeholder drawable.
 */
package com.soltator.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.discovery.QuickCompareSwipeCallback;
import app.util2.VintageHelper;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * The strip of labels photographed in compare mode (camera): a thumbnail per compared label,
 * then an empty slot for the next one, and how many wines are compared. Swiping a thumbnail away
 * takes that wine out of the comparison.
 */
public class QuickCompareFragment extends Fragment {
    public RecyclerView recyclerView;
    public QuickCompareAdapter adapter;
    public CountUpdater countUpdater;
    /** True while the strip holds compared wines. */
    public boolean isActive;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_compare, container, false);
        recyclerView = view.findViewById(R.id.quick_compare_list);
        // Built here because onViewCreated uses it right after.
        countUpdater = new CountUpdater(view, (TextView) view.findViewById(R.id.quick_compare_count));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Copied into a list of its own, which gets the placeholder appended and is then owned and
        // changed by the adapter.
        List<QuickCompare> compares = new ArrayList<>(DaoProvider.getQuickCompareDao().queryBuilder()
                .where(QuickCompareDao.Properties.Label_id.isNotNull())
                .orderAsc(QuickCompareDao.Properties.Id).list());
        // Counted before the placeholder is added: two stored compares give a list of three rows
        // and a count of two.
        int count = compares.size();
        isActive = count > 0;
        if (isActive) {
            // The empty slot for the next label.
            compares.add(new QuickCompare(0L));
        }
        adapter = new QuickCompareAdapter(compares);
        recyclerView.setAdapter(adapter);
        // Drag directions 0 and swipe directions UP|DOWN: rows cannot be reordered, only swiped
        // vertically.
        new ItemTouchHelper(new QuickCompareSwipeCallback(this, 0, ItemTouchHelper.UP | ItemTouchHelper.DOWN))
                .attachToRecyclerView(recyclerView);
        countUpdater.setCount(count);
        // With nothing stored, isActive is false and the whole fragment view goes GONE.
        countUpdater.refresh();
    }

    /** The bitmap with its corners rounded to the given radius (a new bitmap). */
    public static Bitmap roundCorners(Bitmap bitmap, int radius) {
        // An ARGB_8888 bitmap keeps the area outside the rounded rectangle transparent. The
        // clamped shader paints the source pixels at the same positions. The source bitmap is not
        // changed, and the radius is in pixels for both axes.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    /** Shows how many wines are compared; the strip shows only while it is active. */
    public class CountUpdater {
        public final View root;
        public final TextView countText;

        public CountUpdater(View root, TextView countText) {
            this.root = root;
            this.countText = countText;
        }

        public void setCount(int count) {
            // The plural form is chosen by count and count is also the format argument. The
            // Fragment's getResources throws when the fragment is not attached.
            countText.setText(getResources().getQuantityString(R.plurals.quick_compare_count, count, count));
        }

        public void refresh() {
            // Reads the outer isActive, so callers must update that field before calling refresh.
            root.setVisibility(isActive ? View.VISIBLE : View.GONE);
        }
    }

    /** The thumbnails; a compare with id 0 is the empty slot. */
    public static class QuickCompareAdapter extends RecyclerView.Adapter<QuickCompareAdapter.ThumbnailHolder> {
        public final List<QuickCompare> items;

        public QuickCompareAdapter(List<QuickCompare> items) {
            this.items = items;
        }

        /**
         * Appends at the end of the list and announces only that last position.
         */
        public void add(QuickCompare compare) {
            items.add(compare);
            notifyItemInserted(items.size() - 1);
        }

        /** Takes the row out; a stored compare is deleted, so the wine leaves the comparison. */
        public void removeAt(int position) {
            // Out-of-range positions, such as -1 for a row no longer in the adapter, are ignored.
            if (position < 0 || position >= items.size()) {
                return;
            }
            QuickCompare compare = items.remove(position);
            // The placeholder (id 0) and unsaved compares (null id) only leave the list; stored
            // ones are also deleted from the database.
            if (compare.getId() != null && compare.getId() != 0L) {
                DaoProvider.getQuickCompareDao().deleteByKey(compare.getId());
            }
            notifyItemRemoved(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // getDimension returns pixels and the cast truncates them. A 120 px width gives a 20
            // px gap after each thumbnail.
            int width = (int) parent.getResources().getDimension(R.dimen.quick_compare_thumb_width);
            int height = (int) parent.getResources().getDimension(R.dimen.quick_compare_thumb_height);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, height);
            params.setMarginEnd(width / 6);
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ThumbnailHolder(image);
        }

        @Override
        public void onBindViewHolder(@NonNull ThumbnailHolder holder, int position) {
            QuickCompare compare = items.get(position);
            ImageView image = (ImageView) holder.itemView;
            // Null or 0 id marks the empty slot.
            if (compare.getId() == null || compare.getId() == 0L) {
                image.setImageResource(R.drawable.thumbnail_placeholder);
                return;
            }
            // The cache key is "quickcompare" plus the id, e.g. "quickcompare7", and a hit skips
            // loading.
            Bitmap cached = PicassoHelper.lruCache.get("quickcompare" + compare.getId());
            if (cached != null) {
                image.setImageBitmap(cached);
                return;
            }
            // A compare without a label scan gets a null URI and falls back to the placeholder.
            Uri uri = compare.getLabelScan() != null
                    ? VintageHelper.getLabelImageUri(compare.getLabelScan().getWineImage()) : null;
            if (uri != null) {
                // fit() makes Picasso wait until the view has its size. The placeholder shows
                // while the image loads.
                Picasso.get().load(uri).placeholder(R.drawable.thumbnail_placeholder).fit().centerCrop().into(image);
            } else {
                image.setImageResource(R.drawable.thumbnail_placeholder);
            }
        }

        public static class ThumbnailHolder extends RecyclerView.ViewHolder {
            public ThumbnailHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
