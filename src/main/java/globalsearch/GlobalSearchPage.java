package globalsearch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The global search screen's page: the activity it shows in, whose results open the wine page.
 */
public class GlobalSearchPage {
    /** The tab shown first. */
    public static final int DEFAULT_TAB = 0;

    public final AppCompatActivity activity;

    public GlobalSearchPage(AppCompatActivity activity) {
        this.activity = activity;
    }
}
