package app.discovery;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the feed pages: keeps the page's root layout and, when its tab is tapped again, scrolls
 * the page's list back to the top.
 */
public abstract class BaseFeedFragment extends Fragment {
    public ViewGroup rootLayout;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootLayout = null;
    }

    /**
     * The page's tab was selected while the page was showing.
     */
    public void onReclick() {
        RecyclerView list = findList(rootLayout);
        if (list != null) {
            list.smoothScrollToPosition(0);
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
