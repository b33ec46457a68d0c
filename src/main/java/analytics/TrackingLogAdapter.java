/*
 * Keeps a process-wide, in-memory list of tracked events and shows it in a RecyclerView. Producers
 * call the static addEntry, and each entry is stamped with the current time when it is created.
 * Every adapter instance reads the same static list and binds one row per entry: the event name,
 * its values as an array string and a formatted timestamp.
 */
package analytics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import analytics.Analytics.AnalyticsEvent;

import soltator.web.app.R;

public class TrackingLogAdapter extends RecyclerView.Adapter {
    /**
     * No time zone is set on this formatter, so timestamps appear in the device's default zone.
     */
    public static DateFormat dateFormat;
    public static final List<LogEntry> entries;

    /**
     * Static synchronized, so concurrent adds from tracking threads lock on the class.
     */
    public static synchronized void addEntry(AnalyticsEvent analyticsEvent, Serializable[] serializable) {
        entries.add(new LogEntry(analyticsEvent, serializable));
    }

    @Override
    public synchronized int getItemCount() {
        return entries.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EntryViewHolder entryViewHolder = (EntryViewHolder)viewHolder;
        LogEntry entry = entries.get(position);
        entryViewHolder.titleView.setText(entry.event.eventName);
        // A null values array gives the TextView null, which it shows as empty text rather than
        // "null".
        entryViewHolder.detailView.setText(entry.values != null ?
            Arrays.toString(entry.values) : null);
        entryViewHolder.timestampView.setText(dateFormat.format(entry.timestamp));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TrackingLogAdapter.EntryViewHolder(
            android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tracking_overview_item, viewGroup, false));
    }

    static {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        entries = new ArrayList<>();
    }

    public static class EntryViewHolder extends RecyclerView.ViewHolder {
        public final TextView detailView;
        public final TextView timestampView;
        public final TextView titleView;

        public EntryViewHolder(View view) {
            super(view);
            // The row layout must provide the platform text1 and text2 ids as well as
            // R.id.timestamp.
            titleView = (TextView)view.findViewById(android.R.id.text1);
            detailView = (TextView)view.findViewById(android.R.id.text2);
            timestampView = (TextView)view.findViewById(R.id.timestamp);
        }
    }

    public static class LogEntry {
        public AnalyticsEvent event;
        public Serializable[] values;
        /**
         * Epoch milliseconds, taken when the entry is constructed, not when it is shown.
         */
        public long timestamp = System.currentTimeMillis();

        public LogEntry(AnalyticsEvent event, Serializable[] values) {
            this.event = event;
            this.values = values;
        }
    }
}
