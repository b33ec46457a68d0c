package app.ui.lists;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.callbacks.OperationCallback;
import app.ui.ImagePlaceholders;
import app.util2.ScreenSource;
import sections.BinderHost;
import sections.SectionAdapter;

/**
 * A band of a list screen that loads its own content (off the UI thread, through load) and then
 * shows one row, or nothing when there is nothing to show. Bands of wines keep their wines in
 * listAdapter, a horizontal strip.
 */
public abstract class PolicyViolation<VH extends RecyclerView.ViewHolder> extends SectionAdapter {
    public FragmentActivity hostActivity;
    public FragmentManager fragmentManager;
    public CartBackend cart;
    /** True once load has shown content or found none. */
    public boolean loaded;
    /** The strip of wines of a wine band. */
    public ImagePlaceholders listAdapter;
    public List<Vintage> vintages = new ArrayList<>();

    public PolicyViolation(BinderHost host) {
        super(host);
        // Nothing is shown until the content has loaded.
        enabled = false;
    }

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(VH holder, int position);

    /**
     * Loads the band's content; called off the UI thread. Ends with showContent or showEmpty.
     * By default there is nothing to load.
     */
    public void load(OperationCallback callback) throws IOException {
        loading = false;
        this.callback = callback;
        showContent();
    }

    /** A band binds by loading its content. */
    @Override
    public void bind(OperationCallback callback) throws IOException {
        load(callback);
    }

    /** The cart the band is shown for. */
    public void setCart(CartBackend cart) {
        this.cart = cart;
    }

    public void setVintages(List<Vintage> vintages) {
        this.vintages = vintages != null ? vintages : new ArrayList<Vintage>();
    }

    /** Builds the strip of wines the band shows. */
    public void addBand(List<Vintage> vintages, FragmentActivity activity, FragmentManager manager,
                        Analytics.AnalyticsEvent event, ScreenSource screenSource) {
        setVintages(vintages);
        listAdapter = new ImagePlaceholders(activity, event, screenSource, false, manager, null);
        listAdapter.setVintages(vintages);
    }

    /** Shows the strip in the band's list, scrolling sideways. */
    public void attachAdapter(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        }
        if (listAdapter != null) {
            recyclerView.setAdapter(listAdapter);
        }
    }

    /**
     * Sets how the strip looks: the first visible wine, the number of wines shown whole, and a
     * title for its header (none when null).
     */
    public void configureLayout(int firstPosition, int visibleCount, String title) {
        if (listAdapter == null) {
            return;
        }
        listAdapter.bandPosition = firstPosition;
        listAdapter.title = title;
        listAdapter.showHeader = title != null;
    }

    /** How the strip is laid out, for analytics. */
    public static String layoutName(ImagePlaceholders adapter) {
        if (adapter == null) {
            return "None";
        }
        return adapter.vintages.size() > 1 ? "Carousel" : "Single";
    }

    /** The content has loaded: the band is shown. */
    public void showContent() {
        show(true);
    }

    /** Nothing to show: the band stays hidden. */
    public void showEmpty() {
        show(false);
    }

    /**
     * Load ends off the UI thread; the band's row count changes on the UI thread, so the list
     * never lays out with a count it was not told of.
     */
    private void show(final boolean content) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            loaded = true;
            enabled = content;
            if (callback != null) {
                if (content) {
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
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
}
