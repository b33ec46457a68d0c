/*
 * Checked exception that carries a numeric code next to the usual message or cause. Subclasses fix
 * the code for each kind of error.
 */
package app.error;

public class CodedException extends Exception {

    private static final long serialVersionUID = 3731842424390998726L;
    /**
     * Public and not final, so code can change it after construction.
     */
    public int code;

    public CodedException(int code) {
        this.code = code;
    }

    public CodedException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public CodedException(int code, Throwable throwable) {
        super(throwable);
        this.code = code;
    }

}
