package app.util2;

import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import database.DaoProvider;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class UserWineStyleSync {

	/**
	 * <p>Save the given wine style for the given user. 
	 * It'll enter a transaction if not already in one, otherwise the wrapping transaction is used.</p>
	 * 
	 * @param backend Style to save
	 * @param user_id Id of the user this JSON object belongs to.
	 */
	public static void saveUserWineStyle(final long user_id, final UserWineStyleBackend backend, boolean skipDelete) {
		// Joins an outer transaction if one is open; only the call that began it marks it
		// successful and ends it.
		boolean transactionInProgress = DaoProvider.inTransaction();

		if (!transactionInProgress) {
			DaoProvider.beginTransaction();
		}

		// Deletes only the row with this user and style id. replaceUserWineStyles passes true
		// because it has already deleted all of the user's rows.
		if (!skipDelete) {
			// Remove old
			QueryBuilder queryBuilder = DaoProvider.getUserWineStyleDao().queryBuilder();
			queryBuilder.where(UserWineStyleDao.Properties.User_id.eq(user_id),
					new WhereCondition[]{UserWineStyleDao.Properties.Style_id.eq(backend.getStyle_id())});
			queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
		}

		try {
			// Store nested country and friends rankings if any.
			if (backend.rankings != null) {
				if (backend.rankings.country != null) {
					// Rankings are stored first so their row ids can be set on the style before it
					// is inserted.
					backend.setRanking_country_id(DaoProvider.getRankingDao().insertOrReplace(backend.rankings.country));
				}
				if (backend.rankings.friends != null) {
					backend.setRanking_friends_id(DaoProvider.getRankingDao().insertOrReplace(backend.rankings.friends));
				}
			}

			// Set user id and insert.
			backend.setUser_id(user_id);

			DaoProvider.getUserWineStyleDao().insert(backend);

			if (!transactionInProgress) {
				DaoProvider.setTransactionSuccessful();
			}
		} finally {
			if (!transactionInProgress) {
				DaoProvider.endTransaction();
			}
		}
	}

	/**
	 * <p>Replace all user wine style data for the given user in a single transaction.</p>
	 * 
	 * @param user_id - Id of user, which styles should be saved.
	 * @param styles List of users wine styles.
	 */
	public static void replaceUserWineStyles(final long user_id, final List<UserWineStyleBackend> styles) {
		// Always opens its own transaction, so each nested save sees it in progress and leaves
		// ending it to this method. If any save throws, the transaction ends without being marked
		// successful. An empty list leaves the user with no styles.
		DaoProvider.beginTransaction();

		// Remove the user's existing styles.
		QueryBuilder queryBuilder = DaoProvider.getUserWineStyleDao().queryBuilder();
		queryBuilder.where(UserWineStyleDao.Properties.User_id.eq(user_id), new WhereCondition[0]);
		queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

		try {
			for (UserWineStyleBackend style : styles) {
				saveUserWineStyle(user_id, style, true);
			}

			DaoProvider.setTransactionSuccessful();
		} finally {
			DaoProvider.endTransaction();
		}
	}
}
