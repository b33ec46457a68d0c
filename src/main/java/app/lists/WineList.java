package app.lists;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * A list of wines whose rows open the wine they show through the list's controller.
 */
public final class WineList {
    private WineList() {
    }

    /** Opens the wines of the list. */
    public interface Controller {
        /** Shows this wine (the row at position). */
        void showWine(Vintage wine, boolean animate, int position);

        /** Shows the wine at position of the list; wine may be null (found by position). */
        void showWineAt(Vintage wine, boolean animate, int position, boolean fromList);
    }

    /** A row: its wine and the controller that opens it. */
    public static class WineListViewHolder extends RecyclerView.ViewHolder {
        public final Controller controller;
        public Vintage wine;

        public WineListViewHolder(@NonNull View itemView, Controller controller) {
            super(itemView);
            this.controller = controller;
        }

        public Controller getController() {
            return controller;
        }

        public Vintage getWine() {
            return wine;
        }
    }
}
