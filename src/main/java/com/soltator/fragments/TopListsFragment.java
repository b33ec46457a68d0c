/*
 * Shows the user's top lists in a ListView as a region header followed by one row per list, or a
 * region header with a login prompt. onResume chooses between the two with the "profile_modified"
 * preference, and loadTopLists starts a TopListsLoadTask only while no lists are held and the user
 * id is positive. The ViewFlipper shows child 1 while loading and child 0 for the list content.
 * Row clicks read the TopList from the view tag and open TopListsDetailsActivity with the list id
 * and "TopListsFragment" as caller, the string the details fragment maps to the "top_lists"
 * analytics source.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.soltator.CoreApplication;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import app.discovery.ListScrollEndListener;
import app.discovery.TopListsLoadTask;

import java.util.ArrayList;
import java.util.List;

import app.util2.FacebookPermissions;
import util.TopListStore;

import network.NetworkUtils;

import items.LoginPromptItem;
import items.RegionHeaderItem;
import items.TopListRowItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.holder.StringBox;

import ui.TopListsAdapter;

import soltator.web.app.R;

public class TopListsFragment extends BaseFragment implements View.OnClickListener
{
    public View rootView;
    /**
     * Reset to an empty list in onCreateView; loadTopLists only acts while it is empty, and
     * showTopLists renders it.
     */
    public List<TopListBackend> topLists;
    public ViewFlipper flipper;
    public TextView errorMessageView;
    public TextView tryAgainView;
    public TopListsAdapter adapter;
    /**
     * Cancelled in onDestroy when set.
     */
    public AsyncTask<Void, Void, List<TopListBackend>> loadTask;
    public ListView listView;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        analytics.AnalyticsTracker.getInstance().trackScreen("TopListsFragment");
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.top_lists_fragment, container, false);
        // Reset each time the view is created, so the next loadTopLists call loads again.
        topLists = new ArrayList<TopListBackend>();
        flipper = (ViewFlipper) rootView.findViewById(R.id.toplistflipper);
        final Button btnRetry = (Button) rootView.findViewById(R.id.btnRetry);
        errorMessageView = (TextView) rootView.findViewById(R.id.txtErrorMessage);
        tryAgainView = (TextView) rootView.findViewById(R.id.txtTryAgain);
        btnRetry.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setNestedScrollingEnabled(true);
        adapter = new TopListsAdapter(CoreApplication.instance);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollEndListener(TopListsFragment.this));

        return rootView;
    }

    public final void loadTopLists()
    {
        // Nothing happens once lists are held, so repeated resumes do not reload them.
        if (topLists.isEmpty())
        {
            flipper.setDisplayedChild(1);

            // Without a positive user id no task starts, and the login prompt is shown instead.
            if (CoreApplication.getAppUserId() > 0)
            {
                if (topLists.isEmpty())
                {
                    loadTask = new TopListsLoadTask(this).execute();
                }
                else
                {
                    showTopLists();
                }
            }
            else
            {
                showLoginPrompt();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        if (loadTask != null)
        {
            loadTask.cancel(true);
        }

        super.onDestroy();
    }

    public void showTopLists()
    {
        // Does nothing while the fragment is not added.
        if (!isAdded())
        {
            return;
        }

        flipper.setDisplayedChild(0);
        // Cleared first so repeated calls do not duplicate rows.
        adapter.clear();
        if (topLists != null && topLists.size() > 0)
        {
            // The header takes its state and country from the first list only; for three lists the
            // adapter holds the header plus three rows, and only the row at index 2 is marked
            // isLast.
            RegionHeaderItem regionHeaderItem = new RegionHeaderItem();
            TopList topList = topLists.get(0);
            String state = topList.getState();
            String country = topList.getCountry();

            regionHeaderItem.state = state;
            regionHeaderItem.country = country;

            adapter.add(regionHeaderItem);

            for (int i = 0; i < topLists.size(); i++)
            {
                TopList list = topLists.get(i);
                TopListRowItem row = new TopListRowItem(this, false, list);
                if (i == topLists.size() - 1)
                {
                    row.isLast = true;
                }
                adapter.add(row);
            }

        }
        adapter.notifyDataSetChanged();
    }

    public final void showLoginPrompt()
    {
        if (!isAdded())
        {
            return;
        }

        flipper.setDisplayedChild(0);
        adapter.clear();
        // This header has no state or country set.
        RegionHeaderItem regionHeaderItem = new RegionHeaderItem();
        adapter.add(regionHeaderItem);
        LoginPromptItem promptItem = new LoginPromptItem(this);
        adapter.add(promptItem);
        adapter.notifyDataSetChanged();
    }

  public void openTopList(TopList currentList, View view) {
    // Marks the list as viewed using its id as an int, then refreshes the adapter before the
    // detail screen opens.
    FacebookPermissions.markTopListViewed(currentList.getId().intValue());
    adapter.notifyDataSetChanged();
    final Intent intent = new Intent(getActivity(), TopListsDetailsActivity.class);
    intent.putExtra("TopListId", currentList.getId());
    intent.putExtra("from", "TopListsFragment");
    // Shared-element pairs: the activity's fab always, as "EXTRA_FAB", and the tapped view, as
    // "EXTRA_IMAGE", only when one is given.
    ArrayList<Pair<View, String>> pairs = new ArrayList<>();

    View fab = getActivity().findViewById(R.id.fab);
    pairs.add(new Pair<>(fab, "EXTRA_FAB"));

    if(view != null){
      pairs.add(new Pair<>(view, "EXTRA_IMAGE"));
    }
    ActivityOptionsCompat transitionCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairs.toArray(new Pair[pairs.size()]));
    ContextCompat.startActivity(getActivity(), intent, transitionCompat.toBundle());
  }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnRetry:
                // Retry does nothing while offline.
                if (NetworkUtils.isOnline())
                {
                    loadTopLists();
                }
                break;
            case R.id.llForTopChartsItem:
                // This row type caches its list in TopListStore and opens the details without
                // shared elements.
                if (view.getTag(com.facebook.R.id.top) != null && view.getTag(com.facebook.R.id.top) instanceof TopList)
                {
                    TopListStore.store((TopListBackend) view.getTag(com.facebook.R.id.top));
                    TopList currentList = (TopList) view.getTag(com.facebook.R.id.top);
                    FacebookPermissions.markTopListViewed(currentList.getId().intValue());
                    adapter.notifyDataSetChanged();
                    final Intent intent = new Intent(getActivity(), TopListsDetailsActivity.class);
                    intent.putExtra("TopListId", currentList.getId());
                    intent.putExtra("from", "TopListsFragment");

                    ActivityOptionsCompat transitionCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                    ContextCompat.startActivity(getActivity(), intent, transitionCompat.toBundle());
                }
                break;
            case R.id.rlForFeatured:
                if (view.getTag() != null && view.getTag() instanceof TopList) {
                    TopList currentList = (TopList) view.getTag();
                    // A featured view serves as the shared image only when it directly contains an
                    // ImageView; the other row types check their parent instead.
                    View sharedView = hasImageView((ViewGroup) view) ? view : null;
                    openTopList(currentList, sharedView);
                }
                break;
            case R.id.rlForMoreTopListsItem:
                if (view.getTag() != null && view.getTag() instanceof TopList) {
                    TopList topList = (TopList) view.getTag();
                    View sharedView = hasImageView((ViewGroup) view.getParent()) ? view : null;
                    openTopList(topList, sharedView);
                }
                break;
            case R.id.llForFeaturedEntryHeader:
                if (view.getTag() != null && view.getTag() instanceof TopList) {
                    TopList topList = (TopList) view.getTag();
                    View sharedView = hasImageView((ViewGroup) view.getParent()) ? view : null;
                    openTopList(topList, sharedView);
                }
                break;
            case R.id.txtLetsDoIt:
                // Opens registration from the login prompt row.
                final Intent intent = new Intent(getActivity(), RegisterActivity.class);
                intent.putExtra("from", "TopListsFragment");
                getActivity().startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The preference defaults to true, so the list path is taken until it is set to false.
        if (CoreApplication.instance.getPreferences().getBoolean("profile_modified", true))
        {
            loadTopLists();
        }
        else
        {
            showLoginPrompt();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Checked first so unregister is skipped when the fragment was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // Whether any direct child of the group is an ImageView
    private boolean hasImageView(ViewGroup viewGroup){
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof ImageView) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringBox event) {
    }
}
