package credentials;

/**
 * Holds the OAuth token that requests to the support (cases) service are signed with.
 */
public interface TokenStore {
    /** The token type, for example "Bearer". */
    String getTokenType();

    String getAccessToken();
}
