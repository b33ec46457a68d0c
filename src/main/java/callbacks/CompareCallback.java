package callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.Job;
import com.soltator.databasemanager.vivinomodels.QuickCompare;

/** The compare screen as its wine list (CompareWinesAdapter) sees it. */
public interface CompareCallback {
    /** The user removed a wine from the comparison (its row and the view tapped). */
    void removeCompare(QuickCompare compare, RecyclerView.ViewHolder holder, View view);

    /** Queues background work for a compared wine (a label scan edit). */
    void submit(Job job);
}
