/*
 * Defers one of two search-screen steps until the runnable runs, choosing the step by kind and
 * casting target and argument to the types that step needs; any other kind throws. Kind 3 animates
 * rows back to full scale, full opacity and no offset and drops them from the activity's list, and
 * kind 9 records the presentation's name on the fragment and hands it to the wine list adapter.
 */
package actions;

import android.view.View;

import com.soltator.activities.SearchWineActivity;

import java.util.ArrayList;

import app.adapters.WineListAdapter;
import app.discovery.SearchAllSoltatorFragment2;
import results.ResultsPresentation;

/**
 * A deferred step of the search screen, chosen by kind: 3 puts the long-pressed result rows back
 * (all but the given view), 9 shows the wine results in the presentation picked.
 */
public final class ShoppingCartFragment2 implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public ShoppingCartFragment2(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                SearchWineActivity activity = (SearchWineActivity) target;
                View keep = (View) argument;
                // Iterates over a copy because the loop removes entries from viewsList; the kept
                // view is neither animated nor removed.
                for (View view : new ArrayList<>(activity.viewsList)) {
                    if (view == keep) {
                        continue;
                    }
                    view.animate().scaleX(1f).scaleY(1f).alpha(1f).translationX(0f).setDuration(150L).start();
                    activity.viewsList.remove(view);
                }
                return;
            }
            case 9: {
                SearchAllSoltatorFragment2 fragment = (SearchAllSoltatorFragment2) target;
                ResultsPresentation.Type type = (ResultsPresentation.Type) argument;
                fragment.presentationType = type.name();
                if (fragment.wineListAdapter != null) {
                    // Relies on the two enums sharing constant names, since Enum.valueOf throws
                    // when no constant has the given name; without an adapter only the name is
                    // stored.
                    fragment.wineListAdapter.setPresentationType(WineListAdapter.PresentationType.valueOf(type.name()));
                }
                return;
            }
            default:
                throw new IllegalArgumentException("No search step of kind " + kind);
        }
    }
}
