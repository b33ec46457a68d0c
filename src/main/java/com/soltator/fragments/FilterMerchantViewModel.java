/*
 * Holds merchant filter state that outlives the fragment: a set of merchants, a LiveData map of
 * merchants by id for observers, a plain set of ids and a cached thread pool for background work.
 */
package com.soltator.fragments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class FilterMerchantViewModel extends ViewModel {
    public interface FilterMerchantListener {
    }

    public final ExecutorService executor = Executors.newCachedThreadPool();

    public final Set<Merchant> merchants;
    public final MutableLiveData<Map<Long, Merchant>> merchantsById;
    public final Set<Long> merchantIds;

    public FilterMerchantViewModel() {
        super();

        merchants = new HashSet<>();
        merchantsById = new MutableLiveData<>(new HashMap<>());
        merchantIds = new HashSet<>();
    }

    /**
     * Converts string ids to Long in their original order; an empty list gives an empty list, and
     * any value that is not a decimal long, such as "12a", throws NumberFormatException.
     */
    public static List<Long> parseIds(List<String> ids) {
        return ids.stream()
                .map(Long::parseLong)
                .collect(Collectors.toList());
    }
}
