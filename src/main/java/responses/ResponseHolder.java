package responses;

/**
 * The outcome of a request with its payload.
 */
public class ResponseHolder {
    public final Object payload;

    public ResponseHolder(Object payload) {
        this.payload = payload;
    }
}
