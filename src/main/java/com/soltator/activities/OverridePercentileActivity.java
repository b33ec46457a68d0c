/*
 * Lists four fixed ranking scopes (World, Country, Region, Winery), each with its stored
 * percentile override, a number input and a reset button. onBindViewHolder reads each row's
 * preference into both the value label and the input, raising the adapter's binding flag around
 * the input write. Reset deletes the row's key and rebinds the row.
 */
package com.soltator.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * Debug screen: overrides the ranking percentiles ("top N% of wines") the wine page shows, one
 * whole number per ranking scope, stored under the item's preference key (PercentileTextWatcher
 * saves each edit; reset removes the override).
 */
public class OverridePercentileActivity extends BaseActivity {

    /** One overridable percentile. */
    public static final class PercentileItem {
        public final String label;
        public final String prefKey;

        public PercentileItem(String label, String prefKey) {
            this.label = label;
            this.prefKey = prefKey;
        }
    }

    public PercentileAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_override_tweaks);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The order here is the row order; each prefKey is the preference name the override is
        // stored under.
        List<PercentileItem> items = new ArrayList<>();
        items.add(new PercentileItem("World", "override_percentile_world"));
        items.add(new PercentileItem("Country", "override_percentile_country"));
        items.add(new PercentileItem("Region", "override_percentile_region"));
        items.add(new PercentileItem("Winery", "override_percentile_winery"));
        RecyclerView list = findViewById(R.id.override_tweaks_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The field keeps this adapter, the same instance every PercentileTextWatcher receives as
        // its first argument.
        list.setAdapter(adapter = new PercentileAdapter(items));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen.
        finish();
        return true;
    }

    /** Rows of label, stored override and an input for a new one. */
    public static final class PercentileAdapter extends RecyclerView.Adapter<PercentileAdapter.ViewHolder> {
        public final List<PercentileItem> items;
        /** True while a row is being bound, so filling the input does not count as an edit. */
        public boolean binding;

        public PercentileAdapter(List<PercentileItem> items) {
            this.items = items;
        }

        public static final class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView label;
            public final TextView value;
            public final EditText input;
            public final Button reset;

            public ViewHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.key_name);
                value = itemView.findViewById(R.id.key_value);
                input = itemView.findViewById(R.id.key_override);
                reset = itemView.findViewById(R.id.key_reset);
                // The number class without signed or decimal flags accepts digits only, so
                // negative or fractional values cannot be typed.
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_override_tweaks, parent, false));
            // Watcher and reset listener are attached once per created holder and reused as
            // RecyclerView rebinds it to other rows, so the reset looks up the position only at
            // tap time.
            holder.input.addTextChangedListener(new PercentileTextWatcher(this, holder));
            holder.reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION occurs when the holder is being removed or the data changed
                    // before layout caught up; the tap is then ignored.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        CoreApplication.instance.getPreferences().edit().remove(items.get(position).prefKey).apply();
                        // Rebinding shows "-" in the label and clears the input under the binding
                        // flag.
                        notifyItemChanged(position);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PercentileItem item = items.get(position);
            SharedPreferences preferences = CoreApplication.instance.getPreferences();
            holder.label.setText(item.label);
            // contains decides the display, so getInt's 0 default is never shown; e.g. a stored 5
            // shows "5" in label and input, while an absent key shows "-" and an empty input.
            boolean set = preferences.contains(item.prefKey);
            holder.value.setText(set ? String.valueOf(preferences.getInt(item.prefKey, 0)) : "-");
            // setText notifies text watchers synchronously, so the flag is true exactly while the
            // watcher runs for this fill.
            binding = true;
            holder.input.setText(set ? String.valueOf(preferences.getInt(item.prefKey, 0)) : "");
            binding = false;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
