package androidx.emoji2.text;

import app.market.adapters.MerchandizingAdapter;

/**
 * Small app actions passed around as Runnables (a shrinker merged them into this class); kind
 * chooses the action and target is what it acts on.
 */
public final class k_2 implements Runnable {
    public final Object target;
    public final int kind;

    public k_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                // A campaign was placed at the top of the market: show it.
                MerchandizingAdapter adapter = (MerchandizingAdapter) target;
                if (adapter.recyclerView != null) {
                    adapter.recyclerView.smoothScrollToPosition(0);
                }
                return;
            }
            case 16: {
                // VintageDetailsViewModel (background): the page opened on the user's own wine
                // hands on that wine's vintage (none yet for a wine not known).
                com.soltator.viewModels.VintageDetailsViewModel viewModel = (com.soltator.viewModels.VintageDetailsViewModel) target;
                viewModel.vintageData.postValue(viewModel.vintage);
                return;
            }
            default:
                throw new IllegalStateException("No action " + kind);
        }
    }
}
