/*
 * Drives the quiz through two pieces of shared state: answers keeps one chosen option per
 * question, and nextQuestionIndex, set by onOptionChosen, lets onContinue choose between scrolling
 * on and finishing. The horizontal RecyclerView shows one page for each entry of questions through
 * QuestionAdapter, whose radio buttons call back into onOptionChosen. questions must be filled in
 * onCreate before the adapter is attached, because the adapter reads the array directly for its
 * count and for binding.
 */
package com.soltator.wine_adventure.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.Analytics;
import app.clicklisteners.ViewPagerRunnable;
import soltator.web.app.R;

/**
 * A wine adventure chapter's quiz ("questions", "adventure_id", "chapter_id"): one question after
 * the other; each answer shows the continue button, which goes to the next question or, after the
 * last, returns the answers ("answers": question id -> option id) with RESULT_OK.
 */
public class QuizActivity extends BaseActivity implements quiz.OptionViewHolder.OptionListener {
    /**
     * Starts empty, so when the extra is absent or of another type getItemCount returns 0 and no
     * page is bound.
     */
    public Question[] questions = new Question[0];
    /**
     * Keyed by Question, so lookups depend on Question's equals and hashCode; answering the same
     * question again replaces the earlier option.
     */
    public final Map<Question, Option> answers = new HashMap<>();
    public long adventureId;
    public long chapterId;
    /**
     * -1 means no answer is waiting; otherwise it is the position after the answered question, and
     * a value equal to questions.length marks the end.
     */
    public int nextQuestionIndex = -1;
    public boolean scrollPending;
    public RecyclerView recyclerView;
    public Button continueButton;
    public QuestionAdapter questionAdapter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        Serializable extra = getIntent().getSerializableExtra("questions");
        // The extra may come as a List or as an array, and both end up as the array the adapter
        // reads.
        if (extra instanceof List) {
            questions = ((List<Question>) extra).toArray(new Question[0]);
        } else if (extra instanceof Question[]) {
            questions = (Question[]) extra;
        }
        // Missing ids default to 0; they only pass through to the analytics event and the result.
        adventureId = getIntent().getLongExtra("adventure_id", 0L);
        chapterId = getIntent().getLongExtra("chapter_id", 0L);
        recyclerView = (RecyclerView) findViewById(R.id.quiz_questions);
        continueButton = (Button) findViewById(R.id.quiz_continue);
        // Horizontal and not reversed, so position 0 is the first question and each following page
        // lies to its right.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        questionAdapter = new QuestionAdapter();
        recyclerView.setAdapter(questionAdapter);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onContinue();
            }
        });
    }

    /** Takes an answer: the continue button leads to the next question or to the results. */
    public void onOptionChosen(Question question, Option option) {
        answers.put(question, option);
        nextQuestionIndex = -1;
        // Finds the answered question's position by equals. If it is not in the array, the index
        // stays -1, and onContinue ignores the tap even though the button is shown.
        for (int i = 0; i < questions.length; i++) {
            if (questions[i].equals(question)) {
                nextQuestionIndex = i + 1;
                break;
            }
        }
        // Example: with three questions, answering the third (i = 2) sets the index to 3, equal to
        // the length, so the button reads see_your_results; answering the first sets 1 and shows
        // continue_button.
        continueButton.setText(nextQuestionIndex == questions.length ? R.string.see_your_results : R.string.continue_button);
        continueButton.setVisibility(View.VISIBLE);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION, "action", "answer_question_quiz",
                "adventure_id", adventureId, "chapter_id", chapterId);
    }

    public void onContinue() {
        // Ignores a tap that comes before any answer or after an answer whose question was not
        // found.
        if (nextQuestionIndex < 0) {
            return;
        }
        // Hidden until the next answer shows it again, so every question needs an answer before
        // the quiz moves on.
        continueButton.setVisibility(View.GONE);
        if (nextQuestionIndex >= questions.length) {
            // Maps question id to option id, so the result holds only longs in a HashMap, which is
            // Serializable; two questions sharing an id collapse into one entry.
            HashMap<Long, Long> result = new HashMap<>();
            for (Map.Entry<Question, Option> answer : answers.entrySet()) {
                result.put(answer.getKey().id, answer.getValue().id);
            }
            Intent data = new Intent();
            data.putExtra("answers", result);
            data.putExtra("adventure_id", adventureId);
            data.putExtra("chapter_id", chapterId);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // Marks a scroll as in progress and posts the runnable with the target index, so it runs
        // on the UI thread after this click has been handled rather than inside it.
        scrollPending = true;
        recyclerView.post(new ViewPagerRunnable(this, nextQuestionIndex, 1));
    }

    /** One page per question: its text and its options. */
    public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout page = new LinearLayout(parent.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            // 24 dp converted to pixels and truncated; at density 2.0 this gives 48 px on every
            // side.
            int padding = (int) (24 * getResources().getDisplayMetrics().density);
            page.setPadding(padding, padding, padding, padding);
            // Each page takes the list's current width so one question fills the view; before the
            // list is measured its width is 0, and MATCH_PARENT is used instead.
            page.setLayoutParams(new ViewGroup.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView text = new TextView(parent.getContext());
            text.setTextSize(20f);
            page.addView(text);
            // onBindViewHolder relies on this child order when it reads the views back: the text
            // at index 0 and the RadioGroup at index 1.
            page.addView(new RadioGroup(parent.getContext()));
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Question question = questions[position];
            LinearLayout page = (LinearLayout) holder.itemView;
            ((TextView) page.getChildAt(0)).setText(question.text);
            RadioGroup group = (RadioGroup) page.getChildAt(1);
            // Pages are recycled, so buttons from a previously bound question are cleared before
            // this question's options are added.
            group.removeAllViews();
            // Null options are treated as an empty list, which gives a page with the question text
            // and no choices.
            List<Option> options = question.options != null ? question.options : new ArrayList<Option>();
            for (final Option option : options) {
                RadioButton button = new RadioButton(page.getContext());
                button.setText(option.text);
                // Restores the saved choice on rebind, since the checked state went away with the
                // removed buttons.
                button.setChecked(option.equals(answers.get(question)));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every tap, even on an option already chosen, records the answer again
                        // and shows the continue button.
                        onOptionChosen(question, option);
                    }
                });
                group.addView(button);
            }
        }

        @Override
        public int getItemCount() {
            return questions.length;
        }
    }
}
