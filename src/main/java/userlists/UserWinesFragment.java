/*
 * onCreate reads the user from the arguments, onCreateView wires the list, the adapter and the
 * paging scroll helper, and onViewCreated calls reload, which clears the rows and fetches page 0.
 * The scroll helper, given this fragment as its callbacks, asks for later pages through
 * loadNextPage. Each page is fetched on an AsyncTask, turned into unified rows and appended by
 * showPage on the main thread. loadTask is the one shared guard: while a page is in flight further
 * requests are ignored, and the task is cancelled when the view goes or the list reloads.
 */
package userlists;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PagingScrollHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.network2.ApiProvider;
import app.util2.ImageUriHelper;
import app.util2.ScreenSource;
import database.DaoProvider;
import soltator.web.app.R;
import ui.ActivityAdapter;

/**
 * A user's rated wines (arguments "arg_user_id", "arg_user_seo"), best rated first, loaded in
 * pages of 50 as the list scrolls; a row opens the wine page. Subclasses load other lists
 * (LatestFragment: the latest activity).
 */
public class UserWinesFragment extends Fragment implements PagingScrollHelper.Callbacks {
    /**
     * Rows per request; it is also given to the scroll helper, and the page number times this
     * value is the server offset.
     */
    public static final int PAGE_SIZE = 50;

    public long userId;
    public String userSeo;
    public SoltatorGoRestInterface api;
    /** The page being loaded, or null. */
    public AsyncTask<Void, Void, List<UserVintageUnifiedBackend>> loadTask;
    public RecyclerView recyclerView;
    public View emptyView;
    public TextView emptyText;
    public View progressView;
    public ActivityAdapter adapter;
    public PagingScrollHelper scrollHelper;

    public static Bundle arguments(long userId, String userSeo) {
        Bundle args = new Bundle();
        args.putLong("arg_user_id", userId);
        args.putString("arg_user_seo", userSeo);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing user id reads as 0L, which loadNextPage passes on as null when preparing
            // rows.
            userId = getArguments().getLong("arg_user_id", 0L);
            userSeo = getArguments().getString("arg_user_seo");
        }
        api = ApiProvider.getInstance().getRestInterface();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_wines, container, false);
        recyclerView = view.findViewById(R.id.user_wines_list);
        emptyView = view.findViewById(R.id.user_wines_empty);
        emptyText = view.findViewById(R.id.user_wines_empty_text);
        progressView = view.findViewById(R.id.user_wines_progress);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ActivityAdapter(this, isReadOnly());
        recyclerView.setAdapter(adapter);
        // Passing savedInstanceState lets the helper restore what it wrote in onSaveInstanceState.
        scrollHelper = createPagingScrollHelper(savedInstanceState);
        scrollHelper.setPageSize(PAGE_SIZE);
        recyclerView.addOnScrollListener(scrollHelper);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Loading starts only once the views exist, since reload returns early without an adapter.
        reload();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (scrollHelper != null) {
            scrollHelper.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null) {
            // AsyncTask skips onPostExecute after cancel, so the finished task cannot touch views
            // that are gone; true also interrupts the background thread.
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroyView();
    }

    /** Loads the list again from its first page. */
    public void reload() {
        if (adapter == null) {
            return;
        }
        // The old task must go first, because loadNextPage ignores calls while loadTask is set,
        // and page 0 would never be requested.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        scrollHelper.reset();
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        loadNextPage(0);
    }

    /** Whether the rows are only shown (no likes): lists that are not activity. */
    public boolean isReadOnly() {
        // Only LatestFragment and its subclasses get interactive rows; this class and every other
        // subclass stay read only.
        return !(this instanceof com.soltator.profile.LatestFragment);
    }

    public PagingScrollHelper createPagingScrollHelper(Bundle savedInstanceState) {
        return new PagingScrollHelper(this, savedInstanceState);
    }

    public ScreenSource getScreenSource() {
        // The signed-in user's own list reports MY_WINES; any other user's list reports UNKNOWN.
        return CoreApplication.getAppUserId() == userId ? ScreenSource.MY_WINES : ScreenSource.UNKNOWN;
    }

    /** Loads page {@code offset} (0 first) of the user's best rated wines. */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void loadNextPage(final long offset) {
        if (loadTask != null) {
            // Repeated requests from scroll events are dropped while a page is in flight.
            return;
        }
        loadTask = new AsyncTask<Void, Void, List<UserVintageUnifiedBackend>>() {
            @Override
            protected List<UserVintageUnifiedBackend> doInBackground(Void... params) {
                try {
                    // The seo name is preferred in the path, else the numeric id is sent; example:
                    // offset 2 asks for 50 wines starting at position 100.
                    List<UserVintageBackend> data = api.getUserTopRatedVintages(
                            !TextUtils.isEmpty(userSeo) ? userSeo : Long.toString(userId), offset * PAGE_SIZE, PAGE_SIZE)
                            .execute().body;
                    List<UserVintageUnifiedBackend> rows = new ArrayList<>();
                    if (data != null) {
                        for (UserVintageBackend backend : data) {
                            ImageUriHelper.prepareUserVintage(backend, userId != 0L ? userId : null, true, false);
                            rows.add(ImageUriHelper.toUnifiedBackend(backend));
                        }
                    }
                    // The row count is reported to the helper from the background thread, before
                    // the page reaches the adapter.
                    scrollHelper.setAdded(rows.size());
                    return rows;
                } catch (IOException e) {
                    // A network failure yields null, which showPage treats like an empty list on
                    // the first page and ignores on later ones.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<UserVintageUnifiedBackend> rows) {
                showPage(offset == 0, rows);
                // loadTask is cleared only after the page is shown, so the next scroll request can
                // start only then.
                loadTask = null;
            }
        }.execute();
        if (offset == 0) {
            // The spinner is shown only for the first page, though showPage hides it after every
            // page.
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /** Adds a loaded page; an empty or failed first page shows the empty text. */
    public void showPage(boolean firstPage, List<UserVintageUnifiedBackend> rows) {
        progressView.setVisibility(View.GONE);
        if (firstPage && (rows == null || rows.isEmpty())) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // The signed-in user's own list gets one fixed message; for other users the message is
            // formatted with their locally stored alias, or an empty name when they are not
            // stored.
            if (CoreApplication.getAppUserId() == userId) {
                emptyText.setText(R.string.latest_no_recent_wine_scanned);
            } else {
                User user = DaoProvider.getUserDao().load(userId);
                emptyText.setText(getString(R.string.profile_screen_hasnt_rated_any_wines_yet,
                        user != null ? user.getAlias() : ""));
            }
        } else if (rows != null) {
            // Pages are appended in arrival order, which matches offset order because only one
            // task runs at a time.
            adapter.items.addAll(rows);
            adapter.notifyDataSetChanged();
        }
    }
}
