/*
 * Runs one UI-thread step picked by kind, from a target and an argument passed as plain Objects
 * and cast to the types that kind needs. Kind 12 expects a StylePageDetailActivity.TopListsLoader
 * and a List<TopList>. It hands the page_top_lists section and the top_lists string to
 * startSection, adds one clickable line per list, then shows the section. Any other kind throws.
 */
package tasks;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.marketsection.activities.StylePageDetailActivity;

import java.util.List;

/**
 * A UI-thread step chosen by kind. 12: the style page's top lists (TaskRunnable2 kind 10 loaded
 * them from the database) fill the page's top-lists section; a tap opens the list.
 */
public final class MultiRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public MultiRunnable(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                // A target of the wrong type fails here with a ClassCastException. The list cast
                // is unchecked, so a list holding other elements fails only inside the loop.
                final StylePageDetailActivity activity = ((StylePageDetailActivity.TopListsLoader) target).activity;
                List<TopList> topLists = (List<TopList>) argument;
                // A finishing activity, a null list or an empty list returns early and leaves the
                // section with whatever visibility it already had.
                if (activity.isFinishing() || topLists == null || topLists.isEmpty()) {
                    return;
                }
                LinearLayout section = activity.findViewById(R.id.page_top_lists);
                PageDetailBaseActivity.startSection(section, activity.getString(R.string.top_lists));
                for (final TopList topList : topLists) {
                    // The for-each variable is new on each pass, so every line's listener opens
                    // its own list.
                    PageDetailBaseActivity.addLine(section, topList.getName()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, TopListsDetailsActivity.class);
                            // A style's top list opens by wine style: the list for the header, the style for its rows.
                            intent.putExtra("TopListIdWineStyle", topList.getId());
                            intent.putExtra("TopListWineStyle", activity.objectId);
                            intent.putExtra("from", "StylePageDetailActivity");
                            activity.startActivity(intent);
                        }
                    });
                }
                // The section is made visible only after all its lines are added.
                section.setVisibility(View.VISIBLE);
                return;
            }
            default:
                throw new IllegalArgumentException("No action of kind " + kind);
        }
    }
}
