/*
 * Hosts FindFriendsFragment and routes the search box, the menu and callbacks to it. Typed text
 * goes through a 600 ms Debouncer to the fragment's onQueryTextChange. Expanding the search shows
 * the network pills, and collapsing it either resets the lists or searches again within the
 * selected network. Activity results and Facebook login results are passed on to the fragment.
 * SearchHelper and PillsHelper get the source title and current query from here, and can ask for
 * the query to be cleared.
 */
package com.soltator.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.ui.SocialPillAdapter;

import app.helpers.PillsHelper;
import app.helpers.SearchHelper;

import helpers.Debouncer;

import app.util.AppUtils;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Here the user can do a search for other users or look for friends on other networks.
 */
public class FindFriendsActivity extends BaseFragmentActivity implements SearchHelper.Listener, PillsHelper.Listener
{
    public static final int UNSET_ID = 0;

    public SearchView searchView;
    public Debouncer searchDebouncer;
    public MenuItem searchMenuItem;
    public FindFriendsFragment findFriendsFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_friends);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        // The fragment comes from the layout and is used below without null checks, so the layout
        // must contain R.id.find_friends.
        findFriendsFragment = (FindFriendsFragment) getSupportFragmentManager().findFragmentById(R.id.find_friends);
        // Text changes pass through this Debouncer, whose callback hands the text to the
        // fragment (a new text searches from the first page).
        searchDebouncer = new Debouncer(600L, new Debouncer.Callback()
        {
            @Override
            public void onText(final String text, final boolean isChanged)
            {
                findFriendsFragment.onQueryTextChange(text);
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        findFriendsFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onJsonResult(final JSONObject user, final boolean success)
    {
        findFriendsFragment.loadFacebookFriends(user, success);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate(R.menu.new_find_friends, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener()
        {
            @Override
            public boolean onMenuItemActionExpand(final MenuItem item)
            {
                // The pills are animated in only when fully gone, so a repeated expand does not
                // replay the animation.
                View pills = findFriendsFragment.pillsRecyclerView;
                if (pills.getVisibility() == View.GONE)
                {
                    AnimationUtils.showView(pills);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(final MenuItem item)
            {
                // When no social account is logged in, collapsing the search hides the pills, both
                // above the list and in it.
                if (!AppUtils.isSocialLoggedIn())
                {
                    View pills = findFriendsFragment.pillsRecyclerView;
                    if (pills.getVisibility() == View.VISIBLE)
                    {
                        AnimationUtils.hideView(pills);
                    }
                    findFriendsFragment.friendsAdapter.setPillsVisible(false);
                }

                // With no network source selected, the found users and top users are cleared and it is
                // refreshed. With a source, the current query is searched again within it.
                if (findFriendsFragment.source == null)
                {
                    findFriendsFragment.friendsAdapter.clearList();
                    findFriendsFragment.friendsAdapter.rankingsHelper.rankings.clear();
                    findFriendsFragment.friendsAdapter.refresh();
                }
                else
                {
                    findFriendsFragment.search(searchView.getQuery().toString());
                }

                return true;
            }
        });

        searchView = (SearchView) searchMenuItem.getActionView();
        // The query text area is recoloured, given a hint and kept expanded. Its searchable info
        // comes from the system search service for this activity.
        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) searchView.findViewById(com.facebook.R.id.search_src_text);
        theTextArea.setTextColor(getResources().getColor(R.color.glass_bright_247));
        searchView.setQueryHint(getString(R.string.search_friends));
        searchView.setIconifiedByDefault(false);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Focus is dropped so the keyboard does not open when the menu appears.
        searchView.clearFocus();
        ImageView closeBtn = (ImageView) searchView.findViewById(com.facebook.R.id.search_close_btn);
        closeBtn.setImageResource(R.drawable.ic_close_gray_24dp);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(final String query)
            {
                // Returning true consumes the submit, so SearchView takes no default action;
                // searching happens only through text changes.
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText)
            {
                // Each change is sent with a flag telling whether a network source is selected;
                // the callback in onCreate forwards only the text.
                searchDebouncer.submit(newText, findFriendsFragment.source != null);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        if (android.R.id.home == item.getItemId())
        {
            // Finishes with the exit transition, if one is set, instead of a plain finish.
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSearchDismissed()
    {
        if (searchView != null)
        {
            // Setting an empty query fires the text listener, so an empty search reaches the
            // fragment after the debounce delay.
            searchView.setQuery("", true);
        }
    }

    @Override
    public String getSourceTitle()
    {
        SocialPillAdapter.SocialNetwork2 source = findFriendsFragment.source;
        // Returns an empty string when no network source is selected.
        return source != null ? getString(source.titleRes) : "";
    }

    @Override
    public String getSearchText()
    {
        // Returns an empty string before the menu is created or when the query is empty.
        return searchView != null && !TextUtils.isEmpty(searchView.getQuery()) ? searchView.getQuery().toString() : "";
    }
}
