package com.stripe.android.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import com.soltator.activities.BaseFragmentActivity;

import app.feed.CommentAdapter;

/**
 * The app's own click actions that the build merged under this name (nothing of the payment SDK);
 * the number given with the target and its argument picks the action.
 */
public final class r_2 implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final int action;

    public r_2(Object target, Object argument, int action) {
        this.target = target;
        this.argument = argument;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1:
                // BaseFragmentActivity: the notifications item's action view acts as the menu item.
                ((BaseFragmentActivity) target).onOptionsItemSelected((MenuItem) argument);
                return;
            case 21: {
                // CommentAdapter "copy text": the comment's text goes to the clipboard.
                CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) argument;
                ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("comment", holder.commentText.getText()));
                return;
            }
            default:
                throw new IllegalArgumentException("No click action " + action + " for " + target);
        }
    }
}
