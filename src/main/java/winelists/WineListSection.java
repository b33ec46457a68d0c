package winelists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import helpers.DataChangeNotifier;

/**
 * A section listing the names of the user's wine lists; its rows are redrawn whenever the lists
 * change (a DataChangeNotifier listener does so through CallbackAdapter).
 */
public class WineListSection {

    /** The rows: one wine list name each. */
    public static class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemHolder> {
        public final List<String> names = new ArrayList<>();

        public void setNames(List<String> names) {
            this.names.clear();
            if (names != null) {
                this.names.addAll(names);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            holder.name.setText(names.get(position));
        }

        @Override
        public int getItemCount() {
            return names.size();
        }

        public static class ItemHolder extends RecyclerView.ViewHolder {
            public final TextView name;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(android.R.id.text1);
            }
        }
    }

    public final ItemsAdapter adapter = new ItemsAdapter();

    /** Redraws the rows each time the notifier says the lists changed. */
    public void observe(DataChangeNotifier notifier) {
        notifier.addListener(new app.listeners2.CallbackAdapter(adapter, 0));
    }
}
