package xl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import soltator.web.app.R;

/**
 * The wine page's mixed case offer: one row with the case's bottles and total price, shown once a
 * case with the wine is found (mixedCase set); a tap opens the case (the banner's ClickActionHandler kind 10).
 */
public class MixedCaseSection extends winepage.MixedCaseBanner {
    public MixedCaseSection(Host page) {
        super(page);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        view.setOnClickListener(new app.ui.listeners.ClickActionHandler(this, 10));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView title = (TextView) holder.itemView.findViewById(android.R.id.text1);
        TextView detail = (TextView) holder.itemView.findViewById(android.R.id.text2);
        int bottles = mixedCase.contents != null ? mixedCase.contents.size() : 0;
        title.setText(holder.itemView.getResources().getString(R.string.mixed_case_with_this_wine, bottles));
        detail.setText(String.format(Locale.getDefault(), "%.2f", mixedCase.totalPrice));
    }
}
