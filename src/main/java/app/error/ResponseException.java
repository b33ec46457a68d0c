/*
 * Checked response error with code 1002, the same code as RequestException, so the code alone
 * cannot tell the two apart.
 */
package app.error;

public class ResponseException extends CodedException {

    private static final long serialVersionUID = -1426533877490484964L;

    public ResponseException() {
        super(1002);
    }

    public ResponseException(String detailMessage) {
        super(1002, detailMessage);
    }

}
