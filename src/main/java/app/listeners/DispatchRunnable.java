/*
 * Covers two deferred tasks in one runnable type, chosen by kind. Kind 0 binds an item of a filter
 * list adapter into a view group at a position, with an extra value. Any other kind animates a
 * view inside a recycler view, using the current value of an AtomicInteger.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.FilterSelectActivity;

import java.util.concurrent.atomic.AtomicInteger;

import checkout.RecyclerAnimationHelper;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object view;
    public final int position;
    public final Object extra;

    /**
     * target, view and extra must have the types that kind expects, or run throws
     * ClassCastException; note that kind is the last argument.
     */
    public DispatchRunnable(Object target, View view, int position, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.position = position;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                FilterSelectActivity.FilterListAdapter adapter = (FilterSelectActivity.FilterListAdapter) target;
                FilterSelectActivity.FilterListAdapter.bindItem(adapter, (ViewGroup) this.view, this.position, this.extra);
                break;
            default:
                RecyclerView recyclerView = (RecyclerView) target;
                View view = (View) this.view;
                int position = this.position;
                AtomicInteger extra = (AtomicInteger) this.extra;
                Handler handler = RecyclerAnimationHelper.handler;
                // extra.get() is read when the runnable executes, so changes to the counter made
                // after posting are seen here.
                RecyclerAnimationHelper.animate(recyclerView, view, position, extra.get());
                break;
        }
    }
}
