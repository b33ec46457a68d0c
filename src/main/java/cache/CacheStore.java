package cache;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.CommunityReview;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.HelpfulReview;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.LatestReview;
import com.soltator.databasemanager.vivinomodels.LatestReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.squareup.picasso.Picasso;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.util2.VintageHelper;
import database.DaoProvider;

/**
 * Local store of the reviews shown on a wine's page: the reviews with their authors, and per wine
 * which reviews are community, helpful, latest and friends' (following) reviews.
 */
public final class CacheStore {

    /** Reviews saved this session, by server id (cleared at sign-out). */
    public static final app.cache.MemoryCache<Long, ReviewBackend> reviews = new app.cache.MemoryCache<>(200);

    private CacheStore() {
    }

    /**
     * Saves a review from the backend with its author. userId is the author's id for a review that
     * names no user; wineId, when given, lists the review among the wine's
     * community reviews, and {@code following} also among its friends' reviews. Returns the stored
     * review (with its local id).
     */
    public static synchronized Review saveReview(ReviewBackend review, Long userId, Long wineId, boolean following) {
        if (review == null) {
            return null;
        }
        UserBackend user = review.user;
        if (user != null && user.getId() != null) {
            if (user.image != null && user.image.getLocation() != null) {
                VintageHelper.saveImage(user.image);
                user.setImage_id(user.image.getLocation());
            }
            DaoProvider.getUserDao().insertOrReplace(user);
            DaoProvider.getUserDao().detach(user);
        }
        // The author is the review's user; the given id only fills in a review that names none.
        if (user != null && user.getId() != null) {
            review.setUserId(user.getId());
        } else if (review.getUserId() == null && userId != null) {
            review.setUserId(userId);
        }
        if (review.getLocal_id() == null && review.getId() != null) {
            Review stored = DaoProvider.getReviewDao().queryBuilder()
                    .where(ReviewDao.Properties.Id.eq(review.getId())).limit(1).unique();
            if (stored != null) {
                review.setLocal_id(stored.getLocal_id());
            }
        }
        DaoProvider.getReviewDao().insertOrReplace(review);
        DaoProvider.getReviewDao().detach(review);
        if (review.getId() != null) {
            reviews.put(review.getId(), review);
        }
        Long localId = review.getLocal_id();
        if (wineId != null && localId != null) {
            CommunityReviewDao communityDao = DaoProvider.getCommunityReviewDao();
            if (communityDao.queryBuilder().where(CommunityReviewDao.Properties.WineId.eq(wineId),
                    CommunityReviewDao.Properties.ReviewId.eq(localId)).count() == 0) {
                communityDao.insert(new CommunityReview(null, wineId, localId));
            }
            if (following) {
                FollowingReviewDao followingDao = DaoProvider.getDaoSession().getFollowingReviewDao();
                if (followingDao.queryBuilder().where(FollowingReviewDao.Properties.WineId.eq(wineId),
                        FollowingReviewDao.Properties.ReviewId.eq(localId)).count() == 0) {
                    followingDao.insert(new FollowingReview(null, wineId, localId));
                }
            }
        }
        return review;
    }

    /** Replaces the wine's helpful reviews with the given ones (in order). */
    public static synchronized void saveHelpfulReviews(long wineId, List<ReviewBackend> reviews, long userId) {
        HelpfulReviewDao dao = DaoProvider.getHelpfulReviewDao();
        dao.queryBuilder().where(HelpfulReviewDao.Properties.WineId.eq(wineId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        if (reviews == null) {
            return;
        }
        for (ReviewBackend backend : reviews) {
            Review review = saveReview(backend, null, wineId, isFriend(backend, userId));
            if (review != null && review.getLocal_id() != null) {
                dao.insert(new HelpfulReview(null, wineId, review.getLocal_id()));
            }
        }
    }

    /** Replaces the wine's latest reviews with the given ones (in order). */
    public static synchronized void saveLatestReviews(long wineId, List<ReviewBackend> reviews, long userId) {
        LatestReviewDao dao = DaoProvider.getLatestReviewDao();
        dao.queryBuilder().where(LatestReviewDao.Properties.WineId.eq(wineId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        if (reviews == null) {
            return;
        }
        for (ReviewBackend backend : reviews) {
            Review review = saveReview(backend, null, wineId, isFriend(backend, userId));
            if (review != null && review.getLocal_id() != null) {
                dao.insert(new LatestReview(null, wineId, review.getLocal_id()));
            }
        }
    }

    /** Up to {@code limit} reviews of the wine written by people the user follows. */
    public static List<Review> getFriendReviews(long wineId, int limit) {
        List<Review> reviews = new ArrayList<>();
        List<FollowingReview> links = DaoProvider.getDaoSession().getFollowingReviewDao().queryBuilder()
                .where(FollowingReviewDao.Properties.WineId.eq(wineId)).limit(limit).list();
        for (FollowingReview link : links) {
            Review review = DaoProvider.getReviewDao().load(link.getReviewId());
            if (review != null) {
                reviews.add(review);
            }
        }
        return reviews;
    }

    /** The distinct authors of up to {@code limit} friends' reviews of the wine. */
    public static List<User> getFriends(long wineId, int limit) {
        return authorsOf(getFriendReviews(wineId, Integer.MAX_VALUE), limit);
    }

    /** The distinct authors of up to {@code limit} community reviews of the wine. */
    public static List<User> loadReviewUsers(long wineId, int limit) {
        List<Review> reviews = new ArrayList<>();
        List<CommunityReview> links = DaoProvider.getCommunityReviewDao().queryBuilder()
                .where(CommunityReviewDao.Properties.WineId.eq(wineId)).list();
        for (CommunityReview link : links) {
            Review review = DaoProvider.getReviewDao().load(link.getReviewId());
            if (review != null) {
                reviews.add(review);
            }
        }
        return authorsOf(reviews, limit);
    }

    /** Warms the image cache with the vintages' pictures, so their list shows without waiting. */
    public static void cacheVintages(List<Vintage> vintages) {
        if (vintages == null) {
            return;
        }
        for (Vintage vintage : vintages) {
            Uri uri = VintageHelper.getImageUri(vintage);
            if (uri != null) {
                Picasso.get().load(uri).fetch();
            }
        }
    }

    private static boolean isFriend(ReviewBackend review, long userId) {
        return review != null && review.user != null && review.user.relationship != null
                && review.user.relationship.getIs_followed_by_me()
                && (review.user.getId() == null || review.user.getId() != userId);
    }

    private static List<User> authorsOf(List<Review> reviews, int limit) {
        Set<Long> userIds = new LinkedHashSet<>();
        for (Review review : reviews) {
            if (review.getUserId() != null) {
                userIds.add(review.getUserId());
            }
        }
        List<User> users = new ArrayList<>();
        for (Long id : userIds) {
            if (users.size() >= limit) {
                break;
            }
            User user = DaoProvider.getUserDao().load(id);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }
}
