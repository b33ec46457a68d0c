/*
 * Fetches the top lists on a background thread for the stored country (default "us") and state,
 * saves each through TopListStore, and puts a level-sorted list into the fragment. onPostExecute
 * then either shows the lists from a fresh copy or switches the fragment's flipper to its error
 * page, with a message chosen by connectivity. A null result, from an IOException, an unsuccessful
 * response or a null body, selects the error page; an empty list is still shown. The fragment's
 * loadTask is cleared at the end of every run.
 */
package app.discovery;

import android.os.AsyncTask;

import com.soltator.CoreApplication;
import com.soltator.fragments.TopListsFragment;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import network.NetworkUtils;
import app.network2.ApiProvider;
import http.ApiResponse;
import util.TopListStore;

import soltator.web.app.R;

/**
 * Task that will reload the top lists data from the network and update the UI.
 */
public class TopListsLoadTask extends AsyncTask<Void, Void, List<TopListBackend>> {
	public final TopListsFragment fragment;

	public TopListsLoadTask(TopListsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public List<TopListBackend> doInBackground(Void... params) {
		List<TopListBackend> lists = null;

		try {
			CoreApplication.instance.getPreferences().getString(
					"pref_key_country",
					"us");

			// Blocks on execute() for the response; an IOException skips to the log and leaves the
			// result null.
			ApiResponse<List<TopListBackend>> topListsResponse = ApiProvider.getInstance().getRestInterface().getTopLists(CoreApplication.getAppUserId(),
					"computational",
					CoreApplication.instance.getPreferences().getString(
							"pref_key_country",
							"us"),
					CoreApplication.instance.getPreferences().getString(
							"pref_key_state",
							null), false).execute();

			if (topListsResponse.isSuccessful()) {
				List<TopListBackend> topListsList = topListsResponse.body;

				if (topListsList != null) {
					if (!topListsList.isEmpty()) {
						for (TopListBackend topListBackend : topListsList) {
							TopListStore.store(topListBackend);
						}
					}
					// The same list object is returned and stored in the fragment, then sorted in
					// place, so onPostExecute receives it already ordered.
					lists = topListsList;
					//changing the lists to the new lists that were just loaded.
					fragment.topLists = lists;
					Collections.sort(fragment.topLists, new TopListLevelComparator(this));
				}
			}
		} catch (IOException e) {
			android.util.Log.e("TopListsFragment", "IOException: ", e);
		}

		return lists;
	}

	@Override
	public void onPostExecute(List<TopListBackend> result) {
		if (result != null) {
			// Replaces the fragment's list with a new ArrayList holding the same elements before
			// showing it.
			List<TopListBackend> copy = new ArrayList<>();
			for (TopListBackend list : fragment.topLists) {
				copy.add(list);
			}
			fragment.topLists = copy;
			fragment.showTopLists();
		} else {
			try {
				// The error page is set only while the fragment is attached, since getResources
				// needs a context; any exception here is logged, not rethrown.
				if (fragment.isAdded()) {
					fragment.flipper.setDisplayedChild(2);
					// Being online selects the connectivity title and description; being offline
					// selects the no-internet pair.
					if (NetworkUtils.isOnline()) {
						fragment.errorMessageView.setText(fragment.getResources().getString(R.string.networkconnectivity_title));
						fragment.tryAgainView.setText(fragment.getResources().getString(R.string.networkconnectivity_desc));
					} else {
						fragment.errorMessageView.setText(fragment.getResources().getString(R.string.no_internet_connection));
						fragment.tryAgainView.setText(fragment.getResources().getString(R.string.try_again_when_you_are_online));
					}
				}
			} catch (Exception e) {
				android.util.Log.e("TopListsFragment", "Exception: ", e);
			}
		}
		fragment.loadTask = null;
	}
}
