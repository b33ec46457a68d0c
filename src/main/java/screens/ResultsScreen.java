package screens;

import java.util.List;

/**
 * A screen that lists results page by page (search, explore): loaded results are handed to it to
 * show, either replacing what it shows or appended as the next page.
 */
public interface ResultsScreen {

    /** The first page a results screen loads. */
    int DEFAULT_PAGE = 1;

    /** Shows the results; with append they follow the ones shown, else they replace them. */
    void showResults(List results, boolean append);
}
