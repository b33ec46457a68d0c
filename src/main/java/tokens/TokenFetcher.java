package tokens;

/**
 * Token fetching for signed-in accounts: the {@link Listener} type that is told about a fetched
 * token.
 */
public final class TokenFetcher {

    private TokenFetcher() {
    }

    /** Told about a fetched token (see {@link TokenCallback}). */
    public interface Listener {
    }
}
