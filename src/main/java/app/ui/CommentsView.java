package app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.CommentAdapter;

/**
 * The list of an activity's comments on the comments screen: shows the comments section
 * (commentAdapter) through the list adapter that hosts it.
 */
public class CommentsView extends RecyclerView {
    public CommentAdapter commentAdapter;

    public CommentsView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** Shows the comments section, hosted by the given list adapter. */
    public void setComments(CommentAdapter commentAdapter, RecyclerView.Adapter<?> host) {
        this.commentAdapter = commentAdapter;
        setAdapter(host);
    }
}
