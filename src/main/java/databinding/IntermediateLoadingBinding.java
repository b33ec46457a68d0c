/*
 * Wraps one inflated intermediate_loading view: the constructor keeps the root and looks up the
 * progress bar once, and inflate builds the layout and wraps it in one step.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import soltator.web.app.R;

/** The views of a checkout step that only loads before moving on (intermediate_loading). */
public class IntermediateLoadingBinding {
    public final ConstraintLayout root;
    public final ProgressBar progressBar;

    public IntermediateLoadingBinding(View root) {
        // A cast, so passing a root of another type throws ClassCastException.
        this.root = (ConstraintLayout) root;
        this.progressBar = root.findViewById(R.id.intermediate_progress);
    }

    public static IntermediateLoadingBinding inflate(LayoutInflater inflater) {
        return new IntermediateLoadingBinding(inflater.inflate(R.layout.intermediate_loading, null, false));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
