/*
 * Runs small jobs that touch the UI, chosen by kind, after casting the owner, arg and data slots
 * to the types that kind expects. The default branch stores the first review of a list on a grape
 * tags fragment and refreshes it. Kind 1 fills in and reveals a promo text. Kind 0 passes a
 * query's SQL and recorded bind values to the listener.
 */
package app.tasks2;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.CountryManager;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.SpannableTextView;

import java.util.List;
import java.util.Objects;

import soltator.web.app.R;

public final class UiTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;
    public final Object data;

    public UiTask(final Object owner, final Object arg, final Object data, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                final app.market.adapters.GrapeTagsFragment grapeTagsFragment = (app.market.adapters.GrapeTagsFragment)this.owner;
                final Vintage vintage = (Vintage)this.arg;
                final List list = (List)this.data;
                final long id = vintage.getId();
                // Only the first element is used; an empty list throws IndexOutOfBoundsException
                // here.
                final ReviewBackend backend = (ReviewBackend)list.get(0);
                grapeTagsFragment.reviewMap.put(id, backend);
                grapeTagsFragment.notifyDataSetChanged();
                break;
            }
            case 1: {
                final Fragment winePromoFragment = (WinePromoFragment)this.owner;
                final TextView spannableTextView = (SpannableTextView)this.arg;
                final CountryManager countryManager = (CountryManager)this.data;
                final int default_INDEX5 = WinePromoFragment.FAKE_INDEX;
                Objects.requireNonNull(winePromoFragment);
                // Any failure while formatting or showing the text, such as a null user, is caught
                // and reported to analytics instead of crashing.
                try {
                    spannableTextView.setText(winePromoFragment.getString(R.string.takeover_manager_description, countryManager.user.getAlias()));
                    AnimationUtils.showView(spannableTextView);
                }
                catch (Exception ex) {
                    analytics.AnalyticsTracker.getInstance().recordException(new Throwable("Does this still happen ?"));
                }
                break;
            }
            case 0: {
                final ListenerHolder listenerHolder = (ListenerHolder)this.owner;
                final androidx.sqlite.db.SupportSQLiteQuery query = (androidx.sqlite.db.SupportSQLiteQuery)this.arg;
                final ItemHolder itemHolder = (ItemHolder)this.data;
                // Passes the holder's live items list, not a copy, so later rebinding of the
                // ItemHolder changes what the listener holds.
                listenerHolder.listener.onQuery(query.getSql(), itemHolder.items);
                break;
            }
        }
    }
}
