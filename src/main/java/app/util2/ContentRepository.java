package app.util2;

import com.soltator.restmanager.vivinomodels.ContentWidget;

import java.util.List;

/**
 * CMS content (widgets) shown on the app's pages: takeovers at launch, cards on the wine page.
 */
public interface ContentRepository {

    /** Receives, on the main thread, the widget to show on a page, or onEmpty when there is none. */
    interface WidgetListener {
        void onWidget(ContentWidget widget);

        void onEmpty();
    }

    /**
     * Loads the widgets of a page. types, when given, keeps only widgets of those types; source,
     * when given, keeps only widgets meant for that screen source (or for any). The listener gets
     * the one with the highest priority, or onEmpty when there is none.
     */
    void loadWidgets(String page, List<ContentWidget.CampaignType> types, String source, WidgetListener listener);
}
