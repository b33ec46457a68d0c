package com.soltator.wine_adventure.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.wine_adventure.R;

import app.tasks.DispatchRunnable;
import sections.ItemListAdapter;

/**
 * One chapter of a wine adventure (argument "chapter"): its cards in a sectioned list, and over
 * the rows below the first one an overlay saying why the chapter is still locked. Once laid out
 * it posts DispatchRunnable kind 19, which prepares the cards in the background (ActionRunnable)
 * and sizes the overlay.
 */
public class WineAdventureChapterFragment extends Fragment {
    public static final int DEFAULT_PAGE = 0;

    public Chapter chapter;
    /** The chapter's card sections; the list shows this adapter. */
    public final ItemListAdapter cards = new ItemListAdapter();
    public View rootView;
    public RecyclerView recyclerView;
    public View lockedOverlay;

    public static WineAdventureChapterFragment newInstance(Chapter chapter) {
        WineAdventureChapterFragment fragment = new WineAdventureChapterFragment();
        Bundle args = new Bundle();
        args.putSerializable("chapter", chapter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            chapter = (Chapter) getArguments().getSerializable("chapter");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wine_adventure_chapter, container, false);
        recyclerView = rootView.findViewById(R.id.chapter_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(cards);
        lockedOverlay = rootView.findViewById(R.id.chapter_locked_overlay);
        if (chapter != null) {
            ((TextView) lockedOverlay).setText(chapter.dependencyExplanation);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (chapter != null) {
            view.post(new DispatchRunnable(this, 19));
        }
    }
}
