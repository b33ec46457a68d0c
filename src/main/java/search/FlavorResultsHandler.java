package search;

import android.text.Editable;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.ArrayList;
import java.util.List;

import app.discovery.SpanApplier;
import app.util2.FlavorSpans;

/**
 * Takes the flavour words found in the review note (searched in the background after typing
 * pauses) and, when the note has not changed since, shows them in the flavour panel and colours
 * them in the note.
 */
public class FlavorResultsHandler implements DecimalReviewFragment.SearchResultCallback {
    public final DecimalReviewFragment fragment;
    /** When the note last changed (shared with the note's watcher). */
    public final long[] lastEditTime;
    public final int kind;

    public FlavorResultsHandler(DecimalReviewFragment fragment, long[] lastEditTime, int kind) {
        this.fragment = fragment;
        this.lastEditTime = lastEditTime;
        this.kind = kind;
    }

    public void onResults(List<FlavorKeywordAndGroup> matches, Editable text) {
        final long searchedAt = lastEditTime[0];
        final List<FlavorKeywordAndGroup> found = new ArrayList<>(matches);
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A newer edit started another search; its results will come.
                if (searchedAt != lastEditTime[0] || !fragment.isAdded() || fragment.flavourFragment == null) {
                    return;
                }
                fragment.flavourFragment.showMatches(found);
                // The flavour words in the note take their group's colour.
                new SpanApplier(fragment, text, FlavorSpans.find(text, found), lastEditTime).run();
            }
        });
    }
}
