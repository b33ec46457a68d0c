package ac;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.FilterMerchantViewModel;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.discovery.ExcludeIdsPredicate;
import app.tasks2.DispatchTask;
import app.util2.MerchantSaver;
import http.ApiResponse;

/**
 * Fetches the merchants of a merchant filter that the view model does not hold yet (GET
 * merchants/{id} each), stores them and loads them into the view model (DispatchTask 3).
 */
public final class MerchantLoadTask implements Runnable {
    public final FilterMerchantViewModel viewModel;
    public final List<String> ids;
    public final int kind;

    public MerchantLoadTask(FilterMerchantViewModel viewModel, List<String> ids, int kind) {
        this.viewModel = viewModel;
        this.ids = ids;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        List<Long> missing;
        synchronized (viewModel) {
            missing = (List<Long>) FilterMerchantViewModel.parseIds(ids).stream()
                    .filter(new ExcludeIdsPredicate(viewModel)).collect(Collectors.toList());
        }
        List<Long> loaded = new ArrayList<>();
        for (Long id : missing) {
            try {
                ApiResponse<MerchantBackend> response =
                        app.network2.ApiProvider.getInstance().getApi().getMerchant(String.valueOf(id)).execute();
                if (response != null && response.isSuccessful() && response.body != null) {
                    Merchant merchant = response.body.getCopy();
                    MerchantSaver.save(merchant);
                    loaded.add(id);
                }
            } catch (IOException e) {
                // a merchant that can't be fetched is left out of the list
            }
        }
        // Loads the stored merchants into the view model; no listener, so no further fetch starts.
        new DispatchTask(viewModel, loaded, null).run();
    }
}
