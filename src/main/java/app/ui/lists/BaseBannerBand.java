package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.Analytics;
import app.callbacks.ResultCallback;
import bands.BandType;
import nq.MarketContext;
import sections.SectionAdapter;

/**
 * A band of the market list. The market adapter shows one row per item of the band, in the order
 * the rows were added; loadItems fetches the band's data (off the UI thread) and hands it to the
 * callback, which adds the rows.
 */
public abstract class BaseBannerBand<T, VH extends RecyclerView.ViewHolder> extends SectionAdapter {
    public final MarketContext context;
    /** The data of the band's rows, in the order they were added. Guarded by this band. */
    public final List<T> items = new ArrayList<>();

    public BaseBannerBand(MarketContext context) {
        super(context);
        this.context = context;
    }

    /** The band's kind; the market adapter keys the band by it. */
    public abstract BandType getBandType();

    /**
     * Loads the band's data and passes it to callback.onResult (one row per result), or calls
     * onError when there is nothing to show. By default the band has nothing to load.
     */
    public void loadItems(ResultCallback callback) throws IOException {
        callback.onError();
    }

    public abstract VH createViewHolder(ViewGroup parent);

    /** Shows the row's item; by default the holder keeps what createViewHolder set up. */
    public void bindViewHolder(VH holder, int position) {
    }

    public synchronized T getItem(int position) {
        return items.get(position);
    }

    @Override
    public synchronized int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((VH) holder, position);
    }

    /** Inflates a row layout of the band. */
    public View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /** The band's name in analytics. */
    public String getBandName() {
        return getBandType().name();
    }

    /** The event the band's actions are tracked under. */
    public Analytics.AnalyticsEvent getSource() {
        return Analytics.AnalyticsEvent.MARKET_SHOW_BAND;
    }

    /** The adapter position of the band's first row, or -1 while it has none. */
    public int getBandPosition() {
        return context.globalPositionOf(this, 0);
    }

    /** Tracks an event of this band, with its name and position before the given properties. */
    public void trackEvent(Analytics.AnalyticsEvent event, Serializable... params) {
        List<Serializable> all = new ArrayList<>();
        all.add("Band type");
        all.add(getBandName());
        all.add("Position of the band");
        all.add(getBandPosition());
        if (params != null) {
            Collections.addAll(all, params);
        }
        Analytics.getInstance().track(event, all.toArray(new Serializable[0]));
    }
}
