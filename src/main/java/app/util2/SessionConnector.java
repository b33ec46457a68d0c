/*
 * Keeps a search listener and a SearchSocketService, created by ApiProvider for the given
 * lifecycle owner. After both fields are set, it starts a new thread built with this connector.
 */
package app.util2;

import app.network2.ApiProvider;
import app.network2.SearchSocketService;

public class SessionConnector {
    public static final int DEFAULT_CODE = 0;
    public final SearchListener listener;
    public SearchSocketService session;

    public SessionConnector(SearchListener searchListener, androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.listener = searchListener;
        this.session = ApiProvider.getInstance().createSearchService(null, lifecycleOwner);
        new Thread(new androidx.activity.d_2(this, 16)).start();
    }

    public interface SearchListener {
        void onError();
    }
}
