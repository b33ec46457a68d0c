package reviews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.clicklisteners.ActionClickListener;
import app.clicklisteners.ClickDispatcher;
import soltator.web.app.R;

/**
 * The review buttons under a wine's reviews: "See all reviews" opens the reviews screen for the
 * wine (ClickDispatcher's default kind, with the ids from the arguments LOCAL_USER_VINTAGE_ID,
 * VINTAGE_ID and LABEL_ID), "Done" leaves the page (ActionClickListener kind 12).
 */
public class ReviewNavigationFragment extends Fragment {
    /** ClickDispatcher kind of the "See all reviews" button (any kind above its numbered cases). */
    public static final int ALL_REVIEWS_ACTION = 13;
    /** Request code of the screens opened from here for a result. */
    public static final int REQUEST_CODE = 0;

    public ReviewNavigationHost navigationHost;
    public Long localUserVintageId;
    public Long vintageId;
    public Long labelId;

    public static ReviewNavigationFragment newInstance(Long localUserVintageId, Long vintageId, Long labelId) {
        Bundle args = new Bundle();
        if (localUserVintageId != null) {
            args.putLong("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        }
        if (vintageId != null) {
            args.putLong("VINTAGE_ID", vintageId);
        }
        if (labelId != null) {
            args.putLong("LABEL_ID", labelId);
        }
        ReviewNavigationFragment fragment = new ReviewNavigationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReviewNavigationHost) {
            navigationHost = (ReviewNavigationHost) context;
        }
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        localUserVintageId = args.containsKey("LOCAL_USER_VINTAGE_ID") ? args.getLong("LOCAL_USER_VINTAGE_ID") : null;
        vintageId = args.containsKey("VINTAGE_ID") ? args.getLong("VINTAGE_ID") : null;
        labelId = args.containsKey("LABEL_ID") ? args.getLong("LABEL_ID") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_navigation, container, false);
        view.findViewById(R.id.review_navigation_all_reviews).setOnClickListener(new ClickDispatcher(this, ALL_REVIEWS_ACTION));
        view.findViewById(R.id.review_navigation_done).setOnClickListener(new ActionClickListener(this, 12));
        return view;
    }
}
