package gamebinding;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

/**
 * The views of the games screen (activity_project_orange): the frame and the container of the game
 * fragment.
 */
public class ActivityProjectOrangeBinding {
    public final FrameLayout root;
    public final FragmentContainerView fragmentContainerView;

    public ActivityProjectOrangeBinding(FrameLayout root, FragmentContainerView fragmentContainerView) {
        this.root = root;
        this.fragmentContainerView = fragmentContainerView;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
