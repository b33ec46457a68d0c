package globalsearch;

/**
 * One run of the global search: the query typed, kept while its results are shown.
 */
public class SearchSession {
    public String query;

    public SearchSession(String query) {
        this.query = query;
    }
}
