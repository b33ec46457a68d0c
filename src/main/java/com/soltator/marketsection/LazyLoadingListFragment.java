package com.soltator.marketsection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.OperationCallback;
import sections.ItemListAdapter;
import sections.SectionAdapter;

/**
 * A list screen made of sections: the subclass adds them (loadSections), the first ones (those
 * at the indexes getStaticSectionTypes lists) are bound at once, the others (bands that fetch
 * their content) load one after the other in the background and show when ready.
 */
public abstract class LazyLoadingListFragment extends Fragment {
    public RecyclerView recyclerView;
    public final ItemListAdapter adapter = new ItemListAdapter();
    public final ExecutorService loader = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean sectionsLoaded;

    public abstract int getLayoutResId();

    /** Indexes of the sections bound at once; the rest load in the background. */
    public abstract List<Integer> getStaticSectionTypes();

    /** Adds the screen's sections (addSection). */
    public abstract void loadSections();

    /** Whether the sections are added as the view is made, rather than once it is shown. */
    public boolean shouldLoadSectionsEagerly() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResId(), container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        if (shouldLoadSectionsEagerly()) {
            startLoading();
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        startLoading();
    }

    public void startLoading() {
        if (!sectionsLoaded) {
            sectionsLoaded = true;
            loadSections();
        }
    }

    /** Adds a section at the end; it shows once bound. */
    public void addSection(final SectionAdapter section) {
        final int index = adapter.sections.size();
        adapter.addSection(section);
        final OperationCallback callback = new OperationCallback() {
            @Override
            public void onSuccess() {
                redraw();
            }

            @Override
            public void onError() {
                redraw();
            }
        };
        if (getStaticSectionTypes().contains(index)) {
            bind(section, callback);
        } else {
            loader.execute(() -> bind(section, callback));
        }
    }

    private void bind(SectionAdapter section, OperationCallback callback) {
        try {
            section.bind(callback);
        } catch (Exception e) {
            // A section that could not load stays hidden.
            section.enabled = false;
            callback.onError();
        }
    }

    private void redraw() {
        mainHandler.post(() -> {
            if (isAdded()) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        loader.shutdownNow();
        super.onDestroy();
    }

}
