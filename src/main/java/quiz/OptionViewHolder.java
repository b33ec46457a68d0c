package quiz;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;

import app.listeners.ActionClickListener2;

/**
 * An answer option of a quiz question; a tap answers the question with it
 * (ActionClickListener2 kind 18, the listener being the quiz screen).
 */
public class OptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView text;
    public final OptionListener listener;
    public Question question;

    /** Told which option answered a question (the quiz screen). */
    public interface OptionListener {
    }

    public OptionViewHolder(TextView text, OptionListener listener) {
        super(text);
        this.text = text;
        this.listener = listener;
    }

    /** Shows the option of the question. */
    public void bind(Question question, Option option) {
        this.question = question;
        text.setText(option.text);
        itemView.setOnClickListener(new ActionClickListener2(this, option, 18));
    }
}
