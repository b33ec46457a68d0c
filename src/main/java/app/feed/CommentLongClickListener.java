package app.feed;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.soltator.restmanager.jsonModels.CommentBasic;

/**
 * A long press on someone else's comment opens its menu (reply, copy text, delete, report: item
 * ids 1 to 4); each item does what the comment's button of the same action does.
 */
public class CommentLongClickListener implements View.OnLongClickListener, PopupMenu.OnMenuItemClickListener {
    public final CommentAdapter adapter;
    public final CommentBasic comment;
    public final PopupMenu popupMenu;
    public final CommentAdapter.CommentViewHolder holder;

    public CommentLongClickListener(CommentAdapter adapter, CommentBasic comment, PopupMenu popupMenu,
                                    CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.popupMenu = popupMenu;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                return holder.replyButton.performClick();
            case 2:
                return holder.copyTextButton.performClick();
            case 3:
                return holder.deleteButton.performClick();
            case 4:
                return holder.reportButton.performClick();
            default:
                return false;
        }
    }
}
