/*
 * Serves two unrelated callbacks through three untyped fields whose meaning depends on the caller.
 * As a DbHelper.DbFunction, the fields hold a DbHelper, an SQL statement and an SQL query for an
 * event cleanup. As a chip listener, they hold a RankingPresenter, a RankingPair and a ViewGroup
 * for switching ranking tabs. Each method casts the fields to its own types, so an instance works
 * only for the callback it was built for.
 */
package app.callbacks4;

import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;

import analytics.Analytics;
import app.ui.lists.RankingPresenter;

import com.google.android.material.chip.ChipGroup;
import com.soltator.marketsection.R;

import java.util.Objects;

public final class ClubTabSwitchCallbacks implements DbHelper.DbFunction, ChipGroup.OnCheckedChangeListener {
    public final Object helper;
    public final Object clearSql;
    public final Object selectSql;

    @Override
    public Object apply(Object obj) {
        DbHelper dbHelper = (DbHelper) this.helper;
        String clearStatement = (String) this.clearSql;
        String selectQuery = (String) this.selectSql;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Objects.requireNonNull(dbHelper);
        // Runs the clear statement first, then reads the select query's rows and records each as
        // dropped through CallbackDispatcher kind 0, and last deletes every event with 16 or more
        // attempts. A row at 15 attempts stays; one at 16 is removed.
        database.compileStatement(clearStatement).execute();
        DbHelper.tryWithCursor(database.rawQuery(selectQuery, null), new CallbackDispatcher(dbHelper, 0));
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        RankingPresenter rankingPresenter = (RankingPresenter) this.helper;
        RankingPresenter.RankingPair rankingPair = (RankingPresenter.RankingPair) this.clearSql;
        ViewGroup viewGroup = (ViewGroup) this.selectSql;
        Objects.requireNonNull(rankingPresenter);
        // ChipGroup reports -1 when no chip is checked; in that case the tab, adapter and
        // analytics are all left unchanged.
        if (-1 != chipGroup.getCheckedChipId()) {
            rankingPresenter.selectTab(rankingPair.indicator, viewGroup.findViewById(chipGroup.getCheckedChipId()));
            // The liked adapter is used only when the checked chip is R.id.like; any other chip
            // shows otherAdapter.
            rankingPair.list.setAdapter(chipGroup.getCheckedChipId() == R.id.like ? rankingPresenter.likedAdapter : rankingPresenter.otherAdapter);
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", rankingPresenter.clubId, "Type", "Signup", "Page", rankingPresenter.getPageName(), "Action", "Switch tab");
        }
    }

    public ClubTabSwitchCallbacks(Object helper, Object clearSql, Object selectSql) {
        this.helper = helper;
        this.clearSql = clearSql;
        this.selectSql = selectSql;
    }
}
