/*
 * HTTP callback that turns a map from vintage id to backend reviews into locally stored Review
 * rows for the top list details screen. Each review reuses the local_id of any existing row with
 * the same server id, is saved through CacheStore and is read back from the database. The new map
 * replaces the adapter's reviews, and only rows whose vintage id is a key are redrawn. onFailure,
 * an unsuccessful response or a null body leaves the adapter unchanged.
 */
package app.discovery;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.DaoProvider;
import cache.CacheStore;
import ui.TopListDetailsAdapter;
import org.greenrobot.greendao.Property;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TopListReviewsCallback implements ActivityHolder<Map<Long, List<ReviewBackend>>> {
    public final TopListsDetailsFragment fragment;
    
    public TopListReviewsCallback(final TopListsDetailsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onFailure(final Call<Map<Long, List<ReviewBackend>>> call, final Throwable t) {
    }
    
    @Override
    public void onResponse(final Call<Map<Long, List<ReviewBackend>>> call, final ApiResponse<Map<Long, List<ReviewBackend>>> apiResponse) {
        final boolean successful = apiResponse.isSuccessful();
        int n = 0;
        if (!successful) {
            return;
        }
        final Map<Long, List<ReviewBackend>> body = apiResponse.body;
        if (body == null) {
            return;
        }
        // Keys are copied unchanged from the response, so the adapter's lookups use the same Long
        // ids as the server.
        final HashMap hashMap = new HashMap(body.size());
        for (final Map.Entry<Long, List<ReviewBackend>> entry : body.entrySet()) {
            final List<ReviewBackend> list = entry.getValue();
            final ArrayList list2 = new ArrayList();
            for (final ReviewBackend reviewBackend : list) {
                // greenDAO's unique returns null when no row has this server id; when one does,
                // its local_id is copied onto the backend object before the save.
                final QueryBuilder query = DaoProvider.getReviewDao().queryBuilder();
                final Property idProperty = ReviewDao.Properties.Id;
                query.where(idProperty.eq(reviewBackend.getId()), new WhereCondition[0]);
                Review review = (Review) query.unique();
                if (review != null) {
                    reviewBackend.setLocal_id(review.getLocal_id());
                }
                // A review whose save or re-read throws is dropped without stopping the rest, so 3
                // reviews with one failure give a list of 2. The database row read back is what
                // gets added, not the backend object.
                try {
                    CacheStore.saveReview(reviewBackend, CoreApplication.getAppUserId(), null, false);
                    final QueryBuilder savedQuery = DaoProvider.getReviewDao().queryBuilder();
                    savedQuery.where(idProperty.eq(reviewBackend.getId()), new WhereCondition[0]);
                    review = (Review) savedQuery.unique();
                    list2.add(review);
                }
                catch (Exception ex) {}
            }
            // Every response key gets an entry, even when all of its reviews failed and the list
            // is empty.
            hashMap.put(entry.getKey(), list2);
        }
        final TopListDetailsAdapter adapter = this.fragment.adapter;
        if (adapter != null) {
            // The cast holds because every element added above comes from a Review query.
            adapter.reviews = (Map<Long, List<Review>>)hashMap;
            final List<TopListItem> items = adapter.items;
            // Only positions whose vintage id is a response key are notified. Items with a null
            // vintage, or none of their reviews in the response, keep their current view.
            for (int size = items.size(); n < size; ++n) {
                final TopListItem topListItem = items.get(n);
                if (topListItem.getVintage() != null && hashMap.keySet().contains(topListItem.getVintage().getId())) {
                    adapter.notifyItemChanged(n);
                }
            }
        }
    }
}
