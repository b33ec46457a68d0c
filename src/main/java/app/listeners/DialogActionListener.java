package app.listeners;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A dialog's confirming button about one row of a list: kind 1 removes the row (the list's
 * adapter, a RowRemover, drops its item and stored data).
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Object adapter;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    /** A list whose rows can be removed by position. */
    public interface RowRemover {
        void removeRow(int position);
    }

    public DialogActionListener(Object adapter, RecyclerView.ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                ((RowRemover) adapter).removeRow(position);
            }
        }
        dialog.dismiss();
    }
}
