/*
 * Scroll listener that keeps a running vertical offset by summing dy, which restoreState can reset
 * from a saved Bundle.
 */
package ui.list;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollStateRecorder extends RecyclerView.OnScrollListener {

    public int scrollY;

    public ScrollStateRecorder() {
        scrollY = 0;
    }

    public void restoreState(Bundle bundle) {
        // A missing key yields 0.
        scrollY = bundle.getInt("scroll_position_y_state");
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollY += dy;
    }
}
