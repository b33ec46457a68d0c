/*
 * Binds a list of answer options to a RecyclerView as one button-like TextView per option, showing
 * each option's text field. Each holder is inflated from item_survey_button and gets its click
 * handler once, at creation, so rebinding a recycled holder only swaps the text. The list is held
 * by reference rather than copied, so later changes to it show up only after the usual adapter
 * notifications.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.AnswerOption;

import app.tweets.ClickHandler;

import java.util.List;

import soltator.web.app.R;

public class AnswerOptionAdapter extends RecyclerView.Adapter<AnswerOptionAdapter.AnswerViewHolder> {
    /**
     * Shared with the caller as given; getItemCount and onBindViewHolder read it live on every
     * call.
     */
    public final List<AnswerOption> answers;
    public final AnswerClickListener listener;

    public AnswerOptionAdapter(List<AnswerOption> answers, AnswerClickListener listener) {
        this.answers = answers;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Tracks the list size directly, so an empty list shows no rows.
        return answers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerViewHolder holder, int position) {
        // Only the text changes per bind, because the click handler was attached once in
        // onCreateViewHolder.
        holder.surveyButton.setText(answers.get(position).text);
    }

    @NonNull
    @Override
    public AnswerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_survey_button, parent, false);
        AnswerViewHolder holder = new AnswerViewHolder(view);
        // The position is read at click time, not captured at creation, so a recycled holder
        // answers with the row it currently shows.
        holder.surveyButton.setOnClickListener(new ClickHandler(this, holder, 2));

        return holder;
    }

    /**
     * Caches the button lookup so that binding avoids a findViewById call per row.
     */
    public class AnswerViewHolder extends RecyclerView.ViewHolder {
        public final TextView surveyButton;

        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            surveyButton = itemView.findViewById(R.id.survey_button);
        }
    }

    public interface AnswerClickListener {
    }
}
