package tokens;

/**
 * A {@link TokenFetcher.Listener} that receives the fetched token.
 */
public interface TokenCallback extends TokenFetcher.Listener {
    void onToken(String token);
}
