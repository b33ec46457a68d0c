package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.fragments.WineAdventureChapterFragment;
import com.squareup.picasso.Picasso;

import adventures.AdventureRepository;
import app.clicklisteners.ClickDispatcher;
import soltator.web.app.R;

/**
 * One wine adventure (extra ARG_ADVENTURE_ID, optionally ARG_CHAPTER_ID to open at a chapter): an
 * intro with a start button (ClickDispatcher kind 11 starts it and blurs the header), then its
 * chapters one step at a time, each with its cards; the action button goes to the next chapter, or
 * closes the screen after the last.
 */
public class WineAdventureActivity extends BaseActivity {
    public long adventureId;
    /** The step shown after the intro; null until a step is shown or when none was asked for. */
    public Integer currentStep;
    public ImageView headerImageView;
    public View introContainer;
    public Button startButton;
    public Button actionButton;
    public View stepContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_adventure);
        adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", 0L);
        headerImageView = findViewById(R.id.header_image);
        introContainer = findViewById(R.id.intro_container);
        startButton = findViewById(R.id.start_button);
        actionButton = findViewById(R.id.action_button);
        stepContainer = findViewById(R.id.step_container);

        startButton.setOnClickListener(new ClickDispatcher(this, 11));
        actionButton.setOnClickListener(v -> {
            int next = currentStep == null ? 0 : currentStep + 1;
            if (AdventureRepository.getInstance().getChapter(adventureId, next) != null) {
                showStep(next);
            } else {
                finish();
            }
        });

        Chapter first = AdventureRepository.getInstance().getChapter(adventureId, 0);
        if (first != null && !TextUtils.isEmpty(first.image)) {
            Picasso.get().load(first.image).into(headerImageView);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("current_step")) {
            currentStep = savedInstanceState.getInt("current_step");
        }
        UserAdventure adventure = AdventureRepository.getInstance().getUserAdventure(adventureId);
        boolean started = adventure != null && adventure.progress != null
                && !Progress.ProgressStatus.NOT_STARTED.equals(adventure.progress.status);
        if (currentStep == null && getIntent().hasExtra("ARG_CHAPTER_ID")) {
            currentStep = stepOfChapter(getIntent().getLongExtra("ARG_CHAPTER_ID", 0L));
        }
        // An adventure under way (or a chapter asked for) opens past the intro.
        if (started || currentStep != null) {
            startButton.performClick();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentStep != null) {
            outState.putInt("current_step", currentStep);
        }
    }

    /** The index of the adventure's chapter with this id, or null when it has none such. */
    private Integer stepOfChapter(long chapterId) {
        for (int i = 0; ; i++) {
            Chapter chapter = AdventureRepository.getInstance().getChapter(adventureId, i);
            if (chapter == null) {
                return null;
            }
            if (chapter.id == chapterId) {
                return i;
            }
        }
    }

    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /** Shows the adventure's chapter at this index: its image and name, or why it is locked. */
    public void showStep(int step) {
        currentStep = step;
        Chapter chapter = AdventureRepository.getInstance().getChapter(adventureId, step);
        stepContainer.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        ImageView image = findViewById(R.id.step_image);
        TextView title = findViewById(R.id.step_title);
        TextView locked = findViewById(R.id.step_locked);
        if (chapter == null) {
            title.setText(null);
            locked.setVisibility(View.GONE);
            actionButton.setText(R.string.see_your_results);
            return;
        }
        title.setText(chapter.name);
        // The chapter's cards: its header, wines and challenges (WineAdventureChapterFragment loads them).
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.chapter_container, WineAdventureChapterFragment.newInstance(chapter)).commitNow();
        if (!TextUtils.isEmpty(chapter.image)) {
            Picasso.get().load(chapter.image).into(image);
        }
        locked.setVisibility(chapter.unlocked ? View.GONE : View.VISIBLE);
        locked.setText(chapter.dependencyExplanation);
        boolean last = AdventureRepository.getInstance().getChapter(adventureId, step + 1) == null;
        actionButton.setText(last ? R.string.see_your_results : R.string.continue_button);
    }
}
