package app.listeners;

import com.soltator.activities.TalleLiaActivity;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.List;

public class WineHighlightsCallback implements o10.d_2<List<WineHighlightBackend>> {
    public final TalleLiaActivity activity;
    public final long wineId;
    public final long vintageId;

    public WineHighlightsCallback(TalleLiaActivity activity, long wineId, long vintageId) {
        this.activity = activity;
        this.wineId = wineId;
        this.vintageId = vintageId;
    }

    @Override
    public void b(o10.b_2<List<WineHighlightBackend>> call, Throwable t) {
        TalleLiaActivity.onWineHighlightsLoaded(this.activity, this.wineId, this.vintageId, null);
    }

    @Override
    public void c(o10.b_2<List<WineHighlightBackend>> call, o10.x_2<List<WineHighlightBackend>> response) {
        // When response.a() is false the activity receives null, the same as on failure. The
        // activity therefore has a single no-data case.
        List<WineHighlightBackend> wineHighlights = null;
        if (response.a()) {
            wineHighlights = response.b;
        }
        TalleLiaActivity.onWineHighlightsLoaded(this.activity, this.wineId, this.vintageId, wineHighlights);
    }
}
