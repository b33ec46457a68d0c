/*
 * Handles a tap on a keyword row by inserting that keyword's name into the review input of the
 * activity held by the binder's listener.
 */
package ui.binder;

import android.view.View;

import app.util2.MentionHelper;

import callbacks.KeywordListener;

import com.soltator.activities.ReviewActivity;

public class KeywordClickListener implements View.OnClickListener
{

    public final FlavorKeywordBinder.KeywordAdapter adapter;
    public final FlavorKeywordBinder.KeywordAdapter.KeywordViewHolder viewHolder;

    public KeywordClickListener(FlavorKeywordBinder.KeywordAdapter flavorKeywordBinder, FlavorKeywordBinder.KeywordAdapter.KeywordViewHolder viewHolder)
    {
        this.adapter = flavorKeywordBinder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v)
    {
        // An adapter position of -1 or one past the list means the row is not currently mapped to
        // a keyword, so the tap is ignored.
        if (viewHolder.getAdapterPosition() >= 0 && viewHolder.getAdapterPosition() < adapter.keywords.size())
        {
            KeywordListener listener = adapter.binder.listener;
            String name = adapter.keywords.get(viewHolder.getAdapterPosition()).flavorKeyword.name;
            // The listener must be a ReviewActivity.KeywordCallback; any other KeywordListener
            // makes this cast throw.
            ReviewActivity.KeywordCallback callback = (ReviewActivity.KeywordCallback) listener;
            synchronized (callback)
            {
                // Insert the keyword into the activity's text input
                MentionHelper.getInstance().insertMention(callback.activity.reviewInput, 512, name, true);
            }
        }
    }
}
