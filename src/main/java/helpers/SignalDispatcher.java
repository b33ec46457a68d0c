/*
 * Removes a wine from every PolicyViolation band of a screen when the event is a negative "not for
 * me" signal that carries an id; any other event is ignored.
 */
package helpers;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.SignalType;

import java.util.Iterator;

import app.holder.SignalTypeHolder;
import app.ui.lists.PolicyViolation;
import sections.BinderHost;
import sections.SectionAdapter;

/**
 * Applies a taste signal the user just gave to a screen's bands: a wine the user said is not for
 * them leaves every strip it shows in.
 */
public final class SignalDispatcher {
    private SignalDispatcher() {
    }

    public static void dispatch(SignalTypeHolder event, BinderHost adapter, RecyclerView recyclerView) {
        if (event == null || event.id == null || event.name != SignalType.Name.MFY_WINE_NEG) {
            return;
        }
        for (SectionAdapter section : adapter.sections) {
            if (!(section instanceof PolicyViolation) || ((PolicyViolation<?>) section).listAdapter == null) {
                continue;
            }
            // Ids are compared as strings, since the event id is text; the iterator removes every
            // match, duplicates included, without a ConcurrentModificationException.
            Iterator<Vintage> it = ((PolicyViolation<?>) section).listAdapter.vintages.iterator();
            boolean removed = false;
            while (it.hasNext()) {
                Vintage vintage = it.next();
                if (vintage.getId() != null && event.id.equals(String.valueOf(vintage.getId()))) {
                    it.remove();
                    removed = true;
                }
            }
            // Only bands that actually lost a wine are redrawn.
            if (removed) {
                ((PolicyViolation<?>) section).listAdapter.notifyDataSetChanged();
            }
        }
    }
}
