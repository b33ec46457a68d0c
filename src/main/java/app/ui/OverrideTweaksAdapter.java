/*
 * Lists every FeatureFlag with its remote value and an editable override field, filtered by a
 * search text. allItems holds the full, sorted set. visibleItems is the current filtered view that
 * OverrideTweaksFilter replaces. Text and reset listeners are attached once per holder, and each
 * bind fills the holder from the remote repository and the InputTypeResolver.
 */
package app.ui;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;
import app.util2.InputTypeResolver;
import comparators.KnownComparators;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import soltator.web.app.R;

public class OverrideTweaksAdapter extends RecyclerView.Adapter implements Filterable {

    public static final Comparator<FeatureFlag> SORT_ORDER = KnownComparators.FEATURE_FLAG_ORDER;

    public final FeatureFlag[] allItems;
    public final InputTypeResolver inputTypeResolver;
    public List<FeatureFlag> visibleItems;
    public boolean binding;

    public OverrideTweaksAdapter(FeatureFlag[] allItems, InputTypeResolver inputTypeResolver) {
        this.allItems = allItems;
        // Arrays.asList is backed by the array itself, so sorting allItems on the next line also
        // reorders this initial visible list.
        this.visibleItems = Arrays.asList(allItems);

        Arrays.sort(this.allItems, SORT_ORDER);

        this.inputTypeResolver = inputTypeResolver;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_override_tweaks, parent, false);
        OverrideViewHolder holder = new OverrideViewHolder(v);
        // Listeners are added once when the holder is created, not on each bind, so they don't
        // stack up as holders are reused.
        holder.overrideInput.addTextChangedListener(new TweakTextWatcher(this, holder));
        // The reset listener is built from this adapter, the holder and the value 4.
        holder.resetButton.setOnClickListener(new com.stripe.android.view.a_2(this, holder, 4));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OverrideViewHolder viewHolder = (OverrideViewHolder) holder;

        // binding is true only while this method writes the key, value and override texts. Other
        // code reading the field can tell a bind in progress from user typing.
        binding = true;
        String key = visibleItems.get(position).toString();
        viewHolder.keyName.setText(key);
        String storedValue = EngagementCardRepository.getInstance().getRemoteString(key);
        viewHolder.keyValue.setText(storedValue);
        viewHolder.overrideInput.setText(inputTypeResolver.getOverride(key));
        // The override field gets a number keyboard when the remote value parses as a long, for
        // example "42". Any other value, such as "true" or an empty string, gets a text keyboard.
        try {
            Long.parseLong(viewHolder.keyValue.getText().toString());
            viewHolder.overrideInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } catch (Exception ignored) {
            viewHolder.overrideInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        binding = false;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public Filter getFilter() {
        return new OverrideTweaksFilter(this);
    }

    /**
     * Uses the filtered list, so positions match what is on screen rather than allItems.
     */
    public final String textAt(int position) {
        return visibleItems.get(position).toString();
    }

    public static class OverrideViewHolder extends RecyclerView.ViewHolder {

        public final TextView keyName;
        public final TextView keyValue;
        public final EditText overrideInput;
        public final Button resetButton;

        public OverrideViewHolder(View itemView) {
            super(itemView);

            keyName = (TextView) itemView.findViewById(R.id.key_name);
            keyValue = (TextView) itemView.findViewById(R.id.key_value);
            overrideInput = (EditText) itemView.findViewById(R.id.key_override);
            resetButton = (Button) itemView.findViewById(R.id.key_reset);
        }

    }

}
