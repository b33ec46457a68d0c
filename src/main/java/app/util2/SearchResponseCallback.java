/*
 * Handles messages from the search socket stream for a SessionConnector, treating the owner's
 * listener as a CartsListener. A response whose payload holds a non-empty users list is posted to
 * the fragment's activity UI thread as a CallbackTask. A null response, null payload or empty
 * list, and any stream error, lead to showNoResults instead.
 */
package app.util2;

import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.soltator.jsonModels.WebSocketSearchResponsePayload;

import app.dispatch.CallbackTask;
import app.discovery.CartsListener;

import java.util.List;

import com.tinder.scarlet.Stream;

public class SearchResponseCallback implements Stream.Observer<Object> {
    public final SessionConnector owner;

    public SearchResponseCallback(SessionConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        int DEFAULT_CODE = SessionConnector.DEFAULT_CODE;
    }

    @Override
    public void onError(Throwable throwable) {
        int DEFAULT_CODE = SessionConnector.DEFAULT_CODE;
        ((CartsListener) owner.listener).showNoResults();
    }

    @Override
    public void onNext(Object obj) {
        // A null obj passes this cast and ends in showNoResults.
        WebSocketSearchResponse response = (WebSocketSearchResponse) obj;
        int DEFAULT_CODE = SessionConnector.DEFAULT_CODE;
        if (response != null) {
            WebSocketSearchResponsePayload payload = response.payload;
            if (payload != null) {
                List<BasicUser> list = payload.users;
                if (list != null && !list.isEmpty()) {
                    List<BasicUser> users = response.payload.users;

                    CartsListener searchResultsFragment = (CartsListener) owner.listener;
                    // If the activity is gone or finishing, the users are not delivered. The early
                    // return still skips showNoResults in that case.
                    if (searchResultsFragment.fragment.getActivity() != null
                            && !searchResultsFragment.fragment.getActivity().isFinishing()) {
                        searchResultsFragment.fragment.getActivity().runOnUiThread(
                                new CallbackTask(searchResultsFragment, users, 7));
                    }
                    return;
                }
            }
        }

        ((CartsListener) owner.listener).showNoResults();
    }
}
