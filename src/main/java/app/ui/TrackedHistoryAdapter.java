/*
 * Lists tracked entries in two-line RecyclerView rows, with the entry's text rendered as HTML on
 * top and its timestamp below. The items list is static, so every instance shows the same entries.
 * Nothing in this adapter notifies it when that list changes.
 */
package app.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TrackedHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static final List<TrackedEntry> items = new ArrayList<>();
  /**
   * The timestamp is a long, which DateFormat formats as epoch milliseconds in the default time
   * zone. Locale.US fixes the digits used.
   */
  public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
    Locale.US);

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    TrackedViewHolder holderCasted = (TrackedViewHolder) holder;
    TrackedEntry trackedEntry = items.get(position);

    holderCasted.titleView.setText(Html.fromHtml(trackedEntry.text));
    holderCasted.subtitleView.setText("tracked at: " + dateFormat.format(trackedEntry.timestamp));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Uses the platform two-line layout, whose text1 and text2 views the holder looks up.
    return new TrackedViewHolder(
      LayoutInflater.from(parent.getContext())
        .inflate(android.R.layout.simple_list_item_2, parent, false));
  }

  @Override
  public synchronized int getItemCount() {
    return items.size();
  }

  public static class TrackedViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;

    public TrackedViewHolder(View view) {
      super(view);
      this.titleView = view.findViewById(android.R.id.text1);
      this.subtitleView = view.findViewById(android.R.id.text2);
    }
  }

  public static class TrackedEntry {
    public String text;
    public long timestamp;
  }
}
