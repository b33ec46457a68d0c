/*
 * Shared base for the taste-profile list screens. It inflates one layout holding a RecyclerView
 * and empty-state views, wires in the adapter made in the constructor, and shows the empty state
 * only while the adapter has no items. Subclasses supply loadItems, onDataLoaded and isLikeMode,
 * and may adjust the view after calling onCreateView. The adapter and executor live as long as the
 * fragment instance, so they survive view recreation. onResume hands this fragment to a
 * DispatchRunnable on the executor, and onStart scrolls the list back to the top.
 */
package com.soltator.marketsection.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;
import com.soltator.views.SpannableTextView;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import threading.TaskExecutor;

import app.tasks.DispatchRunnable;

import app.market.adapters.DiffItemList;

import androidx.recyclerview.widget.DividerItemDecoration;

import androidx.appcompat.content.res.AppCompatResources;

import market.clicks.WineStyleInfo;

public abstract class BaseUPPFragment extends Fragment {

    /**
     * Final and built once per fragment, so the same adapter is reattached to each new
     * RecyclerView when the view is recreated.
     */
    public final DiffItemList adapter;
    public RecyclerView recyclerView;
    public TaskExecutor executor;
    public ObjectTypeId objectTypeId;

    public BaseUPPFragment() {
        // The flag is true only for TriedFragment instances.
        this.adapter = new DiffItemList(this instanceof TriedFragment);
        executor = new TaskExecutor(2);
    }

    @Override
    public synchronized View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taste_profile_data, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.taste_profile_data);
        // The arguments must carry "object_type_id"; a null value would fail in the switch below.
        objectTypeId = (ObjectTypeId) getArguments().getSerializable("object_type_id");

        adapter.likeMode = isLikeMode();
        adapter.activity = getActivity();
        // RecyclerView.Adapter.setHasStableIds throws once the adapter has observers, which it
        // does after the first view is built, so the flag is set only once.
        if (!adapter.hasStableIds()) {
            adapter.setHasStableIds(true);
        }
        // Defaults to the signed-in user; subclasses that show another user overwrite this after
        // calling super.
        adapter.userId = CoreApplication.getAppUserId();
        adapter.objectTypeId = objectTypeId;
        recyclerView.setAdapter(adapter);

        final TextView emptyHeadline = (TextView) view.findViewById(R.id.empty_headline);
        final TextView emptyMessage = (TextView) view.findViewById(R.id.empty_message);

        // Sets the initial state, since the observer below reacts only to later changes.
        emptyHeadline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        emptyMessage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

        boolean isTastedTab = this instanceof TriedFragment;

        int headlineImageResource;
        // STYLE and any unknown type share the styles artwork. TriedFragment gets the ratings
        // variant and all other subclasses the preferences one.
        switch (objectTypeId) {
            case REGION:
                headlineImageResource = isTastedTab ? R.drawable.regions_ratings : R.drawable.regions_preferences;
                break;
            case GRAPE:
                headlineImageResource = isTastedTab ? R.drawable.grapes_ratings : R.drawable.grapes_preferences;
                break;
            case STYLE:
            default:
                headlineImageResource = isTastedTab ? R.drawable.styles_ratings : R.drawable.styles_preferences;
        }

        emptyHeadline.setCompoundDrawablesWithIntrinsicBounds(0, headlineImageResource, 0, 0);

        // Keeps the empty state in sync with the adapter's contents
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                emptyHeadline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                emptyMessage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                emptyHeadline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                emptyMessage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                emptyHeadline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                emptyMessage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                emptyHeadline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                emptyMessage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        adapter.registerAdapterDataObserver(observer);

        // 1 is DividerItemDecoration.VERTICAL, which draws a divider between rows.
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(getActivity(), 1);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.glass_backdrop_divider));
        recyclerView.addItemDecoration(dividerDecoration);

        return view;
    }

    /**
     * Returns false only for AchievementsFragment; LikeFragment and DislikeFragment override it
     * anyway.
     */
    public boolean isLikeMode() {
        return !(this instanceof AchievementsFragment);
    }

    public abstract List<WineStyleInfo> loadItems(ObjectTypeId objectTypeId);

    public abstract void onDataLoaded();

    public static SpannableString buildRatingSpan(Context context, Integer themeColor, int iconId, String label, int count) {
        // The text is two spaces, the label, a space, and the plural ratings string chosen and
        // formatted by count. The first space is later replaced by the icon and the second keeps a
        // gap.
        String rating = "  " + label + " " + context.getResources().getQuantityString(R.plurals.dot_x_ratings, count, count);
        SpannableString string = new SpannableString(rating);
        // The medium font runs from index 1 up to 2 + label length, exclusive, covering the second
        // space and the label. For the label "Gold" that is indices 1 to 5, leaving the ratings
        // text in the default font.
        string.setSpan(new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.graphik_medium)), 1, 2 + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Drawable d = AppCompatResources.getDrawable(context, iconId);

        // A null themeColor keeps the drawable's own colours; otherwise it is used as a colour
        // resource id.
        if (themeColor != null) {
            d.setTint(ContextCompat.getColor(context, themeColor));
        }

        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(d, DynamicDrawableSpan.ALIGN_CENTER);
        string.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return string;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not just the first, on the executor made in the constructor.
        this.executor.execute(new DispatchRunnable(this, 17));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null until onCreateView has run; when present, the list goes back to the top on each
        // start.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
