/*
 * Checked request error. Its constructors fix the code at 1002 and optionally add a message or
 * cause.
 */
package app.error;

public class RequestException extends CodedException {

    private static final long serialVersionUID = -9016496369828887591L;

    public RequestException() {
        super(1002);
    }

    public RequestException(String detailMessage) {
        super(1002, detailMessage);
    }

    public RequestException(Throwable throwable) {
        super(1002, throwable);
    }

}
