// Stand-in for ConstraintLayout 2's androidx.constraintlayout.motion.widget.MotionLayout: the project keeps
// constraintlayout 1.1.3, whose resources Debian's aapt compiles (2.x's do not). It switches between constraint sets
// kept per state id, at once and without animation, and tells its transition listeners.
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A constraint layout with named states (constraint sets) and transitions between them.
 */
public class MotionLayout extends ConstraintLayout {
    /** Told of transitions between states. */
    public interface TransitionListener {
        void onTransitionStarted(MotionLayout motionLayout, int startId, int endId);

        void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress);

        void onTransitionCompleted(MotionLayout motionLayout, int currentId);

        void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress);
    }

    private final SparseArray<ConstraintSet> states = new SparseArray<>();
    private final List<TransitionListener> listeners = new ArrayList<>();
    private int currentState = -1;
    private int endState = -1;

    public MotionLayout(Context context) {
        super(context);
    }

    public MotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The constraint set of a state; a state not set yet starts from the layout as it is now. */
    public ConstraintSet getConstraintSet(int id) {
        ConstraintSet set = states.get(id);
        if (set == null) {
            set = new ConstraintSet();
            set.clone(this);
            states.put(id, set);
        }
        return set;
    }

    /** Replaces the constraint set of a state, and applies it when that state is showing. */
    public void updateState(int stateId, ConstraintSet set) {
        states.put(stateId, set);
        if (stateId == currentState) {
            set.applyTo(this);
        }
    }

    /** Sets the start and end states of the transition that transitionToEnd runs. */
    public void setTransition(int beginId, int endId) {
        endState = endId;
    }

    public void transitionToState(int id) {
        int from = currentState;
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionStarted(this, from, id);
        }
        ConstraintSet set = states.get(id);
        if (set != null) {
            set.applyTo(this);
        }
        currentState = id;
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionChange(this, from, id, 1f);
        }
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionCompleted(this, id);
        }
    }

    public void transitionToEnd() {
        if (endState != -1) {
            transitionToState(endState);
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public void addTransitionListener(TransitionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
