/*
 * Supplies the grape kind of market card. The title is the grape name, read from the local grape
 * DAO by the card's object id. The bubble color scheme comes from the grape deep-dive color code
 * when that data is present.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.views.BubblesTextureView;

import database.DaoProvider;
import nq.MarketContext;

public class GrapeCard extends MarketCard {
    public GrapeCard(MarketContext marketContext, FragmentActivity fragmentActivity) {
        super(marketContext, fragmentActivity, CardType.GRAPE);
    }
    @Override
    public String getTitle() {
        // When no grape row exists for the id, the title stays empty.
        String name = "";
        Grape grape  = DaoProvider.getGrapeDao().load(mObjectId);
        if (grape != null) {
            name = grape.getName();
        }

        return name;
    }

    @Override
    public BubblesTextureView.Scheme getColorScheme() {
        // Color codes 3 and 4 give RUBY, 2 gives CASH and 5 gives CASETTA; any other code, such as
        // 7, gives GOLDEN. With no deep-dive loaded the result is RUBY.
        GrapeDeepdive deepdive = mGrapeDeepDive;
        if (deepdive != null) {
            switch (deepdive.color) {
                case 3:
                case 4:
                    return BubblesTextureView.Scheme.RUBY;
                case 2:
                    return BubblesTextureView.Scheme.CASH;
                case 5:
                    return BubblesTextureView.Scheme.CASETTA;
                default:
                    return BubblesTextureView.Scheme.GOLDEN;
            }
        }

        return BubblesTextureView.Scheme.RUBY;
    }
}
