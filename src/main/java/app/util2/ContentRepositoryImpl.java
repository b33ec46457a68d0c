/*
 * Fetches a page's CMS widgets for the current country and language, filters and orders them in
 * select, and hands the listener the first one left or onEmpty. Filtering drops widgets for
 * another page, of an unrequested type, for a different screen source, or whose conditionCheck
 * fails. The rest are sorted by descending priority, so the listener gets the highest.
 */
package app.util2;

import android.content.SharedPreferences;

import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.network2.ApiProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * Loads CMS widgets from the backend for the user's market and language and filters them: by
 * type and screen source as asked, and by their remote-config condition.
 */
public class ContentRepositoryImpl implements ContentRepository {
    public final SoltatorGoRestInterface api;
    public final SharedPreferences preferences;
    public final PhotoMode dataStore;

    public ContentRepositoryImpl(SoltatorGoRestInterface api, SharedPreferences preferences, PhotoMode dataStore) {
        this.api = api;
        this.preferences = preferences;
        this.dataStore = dataStore;
    }

    @Override
    public void loadWidgets(String page, List<ContentWidget.CampaignType> types, String source, WidgetListener listener) {
        // Without an API instance no request is made and the listener gets onEmpty directly.
        if (api == null) {
            listener.onEmpty();
            return;
        }
        api.getContentWidgets(page, ApiProvider.getCountryCode(), ApiProvider.getLanguage())
                .enqueue(new ActivityHolder<List<ContentWidget>>() {
                    @Override
                    public void onResponse(Call<List<ContentWidget>> call, ApiResponse<List<ContentWidget>> response) {
                        // An unsuccessful response counts as no widgets, so it ends in onEmpty
                        // just like a network failure.
                        List<ContentWidget> shown = response.isSuccessful()
                                ? select(response.body, page, types, source) : Collections.emptyList();
                        if (shown.isEmpty()) {
                            listener.onEmpty();
                            return;
                        }
                        listener.onWidget(shown.get(0));
                    }

                    @Override
                    public void onFailure(Call<List<ContentWidget>> call, Throwable throwable) {
                        listener.onEmpty();
                    }
                });
    }

    /**
     * The widgets of the page that pass the filters, by descending priority.
     */
    public static List<ContentWidget> select(List<ContentWidget> widgets, String page,
                                             List<ContentWidget.CampaignType> types, String source) {
        List<ContentWidget> shown = new ArrayList<>();
        if (widgets == null) {
            return shown;
        }
        for (ContentWidget widget : widgets) {
            // A widget with no page matches every page; otherwise its page must equal the
            // requested one, ignoring case. A null types list means no type filter.
            if (widget == null || (widget.page != null && !widget.page.equalsIgnoreCase(page))) {
                continue;
            }
            if (types != null && !types.contains(widget.type)) {
                continue;
            }
            List<String> sources = widget.getCombinedSource();
            // A widget listing no sources fits any source, and a null source skips this check; for
            // example sources [home] with source search is dropped.
            if (source != null && !sources.isEmpty() && !sources.contains(source)) {
                continue;
            }
            if (!widget.conditionCheck()) {
                continue;
            }
            shown.add(widget);
        }
        // Comparing b to a puts the highest priority first, so priorities 1, 5, 3 come out 5, 3,
        // 1; the sort is stable, so ties keep their backend order.
        Collections.sort(shown, (a, b) -> Integer.compare(b.priority, a.priority));
        return shown;
    }
}
