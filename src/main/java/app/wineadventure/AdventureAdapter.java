/*
 * Shows the user's adventures, one row each in the platform's simple_list_item_1 layout. A row's
 * text is its adventure's chapter count in plural form. The constructor copies the given list into
 * the adapter's own ArrayList, so later changes to the caller's list do not reach the rows, and a
 * null list gives an empty adapter.
 */
package app.wineadventure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ActionClickListener3;

/**
 * The user's wine adventures, one a row (no header rows: positions index the list); a tap opens
 * the adventure (ActionClickListener3 case 19).
 */
public class AdventureAdapter extends RecyclerView.Adapter<AdventureAdapter.AdventureViewHolder> {
    public final Context context;
    public final List<UserAdventure> adventures = new ArrayList<>();

    public AdventureAdapter(Context context, List<UserAdventure> adventures) {
        this.context = context;
        if (adventures != null) {
            this.adventures.addAll(adventures);
        }
    }

    @NonNull
    @Override
    public AdventureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdventureViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdventureViewHolder holder, int position) {
        UserAdventure userAdventure = adventures.get(position);
        // The count is zero when the adventure or its chapters list is null, so such a row still
        // binds.
        int chapters = userAdventure.adventure != null && userAdventure.adventure.chapters != null
                ? userAdventure.adventure.chapters.size() : 0;
        // The first chapters argument picks the plural form, and the second fills the number into
        // the text; for example, three chapters selects the form for 3 and shows 3.
        holder.title.setText(context.getResources().getQuantityString(
                soltator.web.app.R.plurals.adventure_chapter_count, chapters, chapters));
        // The listener receives the adapter and the holder, not the adventure itself.
        holder.itemView.setOnClickListener(new ActionClickListener3(this, holder, 19));
    }

    @Override
    public int getItemCount() {
        return adventures.size();
    }

    public static class AdventureViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public AdventureViewHolder(@NonNull View itemView) {
            super(itemView);
            // text1 is the single TextView inside simple_list_item_1.
            title = itemView.findViewById(android.R.id.text1);
        }
    }
}
